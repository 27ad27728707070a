/*
 * Implements ZXing's Writer for Aztec. Three hints are read: character set, error-correction
 * percent and layer count, which default to ISO-8859-1, 33 and 0 when absent. The contents are
 * turned into bytes with that charset and handed to Encoder. The module matrix it returns is then
 * scaled by a whole-number factor and centred in an output at least as large as the code.
 */
package aztec;

import com.google.zxing.aztec.encoder.AztecCode;
import com.google.zxing.aztec.encoder.Encoder;
import com.google.zxing.common.BitMatrix;

import com.google.zxing.EncodeHintType;
import com.google.zxing.Writer;

import java.nio.charset.Charset;
import java.util.Map;

/**
 * Writes Aztec codes.
 */
public final class AztecWriter implements Writer {

  private static final Charset DEFAULT_CHARSET = Charset.forName("ISO-8859-1");

  private static BitMatrix encode(String contents, com.google.zxing.BarcodeFormat format, int width, int height,
                                 Charset charset, int eccPercent, int layers) {
    // Any format other than AZTEC is rejected before encoding starts.
    if (format != com.google.zxing.BarcodeFormat.AZTEC) {
      throw new IllegalArgumentException("Can only encode AZTEC, but got " + format);
    }
    return scaleMatrix(Encoder.encode(contents.getBytes(charset), eccPercent, layers), width, height);
  }

  private static BitMatrix scaleMatrix(AztecCode matrix, int width, int height) {
    BitMatrix input = matrix.getMatrix();
    if (input == null)  {
      throw new IllegalStateException();
    }

    int inputWidth = input.getWidth();
    int inputHeight = input.getHeight();
    int qrWidth = inputWidth;
    int qrHeight = inputHeight;
    // The output is never smaller than the code, so each division below is at least 1 and the
    // scale factor is never 0.
    int outputWidth = Math.max(width, qrWidth);
    int outputHeight = Math.max(height, qrHeight);

    // Example: a 15x15 code asked for 100x80 gives multiple min(6, 5) = 5, so the code is 75x75,
    // leftPadding (100-75)/2 = 12 and topPadding (80-75)/2 = 2. The odd leftover pixel goes to the
    // right and bottom.
    int multiple = Math.min(outputWidth / qrWidth, outputHeight / qrHeight);
    // Centre the scaled code inside the requested dimensions.
    int leftPadding = (outputWidth - (inputWidth * multiple)) / 2;
    int topPadding = (outputHeight - (inputHeight * multiple)) / 2;

    BitMatrix output = new BitMatrix(outputWidth, outputHeight);

    for (int inputY = 0, outputY = topPadding; inputY < inputHeight; inputY++, outputY += multiple) {
      // Write the contents of this row of the barcode
      for (int inputX = 0, outputX = leftPadding; inputX < inputWidth; inputX++, outputX += multiple) {
        if (input.get(inputX, inputY)) {
          // Each dark module becomes a multiple-by-multiple block of set pixels in the output.
          output.setRegion(outputX, outputY, multiple, multiple);
        }
      }
    }
    return output;
  }

    @Override
    public BitMatrix encode(String contents, com.google.zxing.BarcodeFormat format, int width, int height) {
        return encode(contents, format, width, height, null);
    }

    @Override
    public BitMatrix encode(String contents, com.google.zxing.BarcodeFormat format, int width, int height, Map<EncodeHintType, ?> hints) {
        // Each hint is read on its own, and a missing key leaves null so the default is used
        // below. A value of the wrong type throws ClassCastException at the cast.
        String s = null;
        if (hints == null) s = null;
        else{
            s = (String) hints.get(EncodeHintType.CHARACTER_SET);
        }
        Number number = null;
        if (hints == null) number = null;
        else {
            number = (Number) hints.get(EncodeHintType.ERROR_CORRECTION);
        }
        Number number2 = null;
        if (hints == null) number2 = null;
        else {
            number2 = (Number) hints.get(EncodeHintType.AZTEC_LAYERS);
        }

        // Charset.forName throws for an unknown or malformed name given in the hint.
        return encode(contents, format, width, height,
                s == null ? DEFAULT_CHARSET : Charset.forName(s),
                number == null ? 33 : number.intValue(),
                number2 == null ? 0 : number2.intValue());
    }

}
