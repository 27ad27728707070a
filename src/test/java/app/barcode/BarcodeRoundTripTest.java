/*
 * Checks that the project's Aztec and Data Matrix encoders produce symbols that decode back to the
 * same text. Each writer test draws its BitMatrix into a bitmap through image and reads it with
 * both the project's reader and ZXing's. The encoder test skips the picture and hands the raw bit
 * stream straight to ZXing's high-level decoder.
 */
package app.barcode;

import static org.junit.Assert.assertEquals;

import app.barcode.datamatrix.DataMatrixReader;
import app.barcode.datamatrix.DataMatrixWriter;
import aztec.AztecReader;
import aztec.AztecWriter;
import aztec2.AztecEncoder2;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.aztec.decoder.Decoder;
import com.google.zxing.common.BitArray;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import org.junit.Test;

/** The project's Aztec and Data Matrix writers, read back by its readers and by ZXing's own. */
public class BarcodeRoundTripTest {
    /**
     * Capitals, small letters, digits and punctuation ('#', ':', ',', '&') share one message, so
     * the encoding must cover several character classes.
     */
    private static final String TEXT = "Booking #1024: Lin, Sat. 14:30, cut & colour";

    @Test
    public void aztecWriterOutputIsReadByBothReaders() throws Exception {
        BitMatrix code = new AztecWriter().encode(TEXT, BarcodeFormat.AZTEC, 0, 0);
        assertEquals(TEXT, new AztecReader().decode(image(code, 3)).getText());
        assertEquals(TEXT, new com.google.zxing.aztec.AztecReader().decode(image(code, 3)).getText());
    }

    @Test
    public void aztecHighLevelEncoderBitsDecodeBack() throws Exception {
        // Letters, digits, punctuation pairs and runs of 70 and 40 bytes that no text mode holds
        // (binary shifts in their long and two-part forms).
        String text = TEXT + ". \r\n" + String.join("", Collections.nCopies(70, "\u00e9")) + " and "
                + String.join("", Collections.nCopies(40, "\u00e8")) + " end";
        // ISO-8859-1 turns each é or è into a single byte, so the runs are exactly 70 and 40 bytes
        // long.
        BitArray bits = new AztecEncoder2(text.getBytes(StandardCharsets.ISO_8859_1)).encode();
        // Decoder.highLevelDecode takes a boolean per bit, so the BitArray is copied out bit by
        // bit.
        boolean[] raw = new boolean[bits.getSize()];
        for (int i = 0; i < raw.length; i++) {
            raw[i] = bits.get(i);
        }
        // The high-level decode reads the data bits directly, with no layout or error correction,
        // so this checks the encoder's bit stream on its own.
        assertEquals(text, Decoder.highLevelDecode(raw));
    }

    @Test
    public void dataMatrixWriterOutputIsReadByBothReaders() throws Exception {
        BitMatrix code = new DataMatrixWriter().encode(TEXT, BarcodeFormat.DATA_MATRIX, 0, 0);
        assertEquals(TEXT, new DataMatrixReader().decode(image(code, 4)).getText());
        // The same picture again, this time with ZXing's PURE_BARCODE hint, so the reader's
        // pure-barcode path is used as well.
        assertEquals(TEXT, new DataMatrixReader().decode(image(code, 4),
                Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText());
        assertEquals(TEXT, new com.google.zxing.datamatrix.DataMatrixReader().decode(image(code, 4)).getText());
    }

    /** Draws the code at scale pixels a module, with a white border of four modules. */
    private static BinaryBitmap image(BitMatrix code, int scale) {
        // Four white modules on each side add 8. For example, a 15-module code at scale 3 gives
        // (15 + 8) * 3 = 69 pixels.
        int w = (code.getWidth() + 8) * scale;
        int h = (code.getHeight() + 8) * scale;
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                // At scale 3, pixels x = 0 to 11 map to module -4 to -1, which is the border; x =
                // 12 maps to module 0.
                int mx = x / scale - 4;
                int my = y / scale - 4;
                // Modules outside the matrix are drawn white and are never read from it.
                boolean black = mx >= 0 && my >= 0 && mx < code.getWidth() && my < code.getHeight() && code.get(mx, my);
                // Opaque ARGB black and white, so the binarizer sees only the two extremes.
                pixels[y * w + x] = black ? 0xff000000 : 0xffffffff;
            }
        }
        return new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)));
    }
}
