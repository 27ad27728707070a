package aztec;

import com.google.zxing.aztec.AztecDetectorResult;
import com.google.zxing.aztec.decoder.Decoder;
import com.google.zxing.aztec.detector.Detector;
import com.google.zxing.common.DecoderResult;

import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.Reader;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;

import java.util.List;
import java.util.Map;

/**
 * This implementation can detect and decode Aztec codes in an image.
 */
public final class AztecReader implements Reader {

  /**
   * Locates and decodes an Aztec code in an image.
   *
   * @return the result of decoding the Aztec code
   * @throws NotFoundException if an Aztec code cannot be found
   * @throws FormatException   if an Aztec code cannot be decoded
   */
  @Override
  public Result decode(com.google.zxing.BinaryBitmap image, Map<DecodeHintType,?> hints)
      throws NotFoundException, FormatException {

    // The image is binarized once by getBlackMatrix, and the same detector is used for both
    // attempts below.
    Detector detector = new Detector(image.getBlackMatrix());
    ResultPoint[] points = null;
    DecoderResult decoded = null;

    NotFoundException infException = null;
    FormatException ffe = null;
    try {
      // The first attempt passes false to detect; both its points and its decoding are kept only
      // if neither step throws.
      AztecDetectorResult detectorResult = detector.detect(false);
      points = detectorResult.getPoints();
      decoded = new Decoder().decode(detectorResult);
    } catch (NotFoundException e) {
      infException = e;
    } catch (FormatException e) {
      ffe = e;
    }
    // decoded is still null only when the first attempt threw, so the second attempt, with true,
    // runs only then.
    if (decoded == null) {
      try {
        AztecDetectorResult detectorResult = detector.detect(true);
        points = detectorResult.getPoints();
        decoded = new Decoder().decode(detectorResult);
      } catch (NotFoundException e) {
        // When both attempts fail, the first attempt's exception is thrown, NotFoundException
        // before FormatException; the second attempt's own exception is used only if the first
        // recorded none.
        if (infException != null) {
          throw infException;
        }
        if (ffe != null) {
          throw ffe;
        }
        throw e;
      } catch (FormatException e) {
        if (infException != null) {
          throw infException;
        }
        if (ffe != null) {
          throw ffe;
        }
        throw e;
      }
    }

    // points was set by the same attempt that produced decoded, so it belongs to the symbol being
    // returned.
    if (hints != null) {
      ResultPointCallback resultPointCallback =
          (ResultPointCallback) hints.get(DecodeHintType.NEED_RESULT_POINT_CALLBACK);
      if (resultPointCallback != null) {
        for (ResultPoint point : points) {
          resultPointCallback.foundPossibleResultPoint(point);
        }
      }
    }

    Result result = new Result(decoded.getText(), decoded.getRawBytes(), points,
        com.google.zxing.BarcodeFormat.AZTEC);
    // Byte segments and error-correction level are added as metadata only when the decoder
    // supplied them.
    List<byte[]> byteSegments = decoded.getByteSegments();
    if (byteSegments != null) {
      result.putMetadata(ResultMetadataType.BYTE_SEGMENTS, byteSegments);
    }
    String ecLevel = decoded.getECLevel();
    if (ecLevel != null) {
      result.putMetadata(ResultMetadataType.ERROR_CORRECTION_LEVEL, ecLevel);
    }

    return result;
  }

  @Override
  public Result decode(com.google.zxing.BinaryBitmap image)
      throws NotFoundException, FormatException {
    // Same as the two-argument form with no hints, so no point callback is made.
    return decode(image, null);
  }

  @Override
  public void reset() {
    // do nothing
  }

}
