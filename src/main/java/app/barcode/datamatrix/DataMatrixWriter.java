/*
 * Encodes a string as a Data Matrix bit grid. It validates the arguments, lets shape and size
 * hints override the defaults, and high-level encodes the text into codewords. It then picks a
 * symbol size for that codeword count, appends ECC200 error correction, places the result into the
 * data area and wraps each data region with its border modules. The returned matrix has one cell
 * per module at the symbol's own size; width and height only act as the default minimum size and
 * do not scale the output.
 */
package app.barcode.datamatrix;

import com.google.zxing.common.BitMatrix;

import com.google.zxing.datamatrix.encoder.DefaultPlacement;
import com.google.zxing.datamatrix.encoder.ErrorCorrection;
import com.google.zxing.datamatrix.encoder.HighLevelEncoder;
import com.google.zxing.datamatrix.encoder.SymbolInfo;
import com.google.zxing.datamatrix.encoder.SymbolShapeHint;

import com.google.zxing.qrcode.encoder.ByteMatrix;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Dimension;
import com.google.zxing.EncodeHintType;
import com.google.zxing.Writer;

import java.util.Map;

public final class DataMatrixWriter implements Writer {

    @Override
    public BitMatrix encode(String contents, BarcodeFormat format, int width, int height) {
        return encode(contents, format, width, height, null);
    }

    @Override
    public BitMatrix encode(String contents, BarcodeFormat format, int width, int height, Map<EncodeHintType, ?> hints) {
        if (contents.isEmpty()) {
            throw new IllegalArgumentException("Found empty contents");
        } else if (format != BarcodeFormat.DATA_MATRIX) {
            throw new IllegalArgumentException("Can only encode DATA_MATRIX, but got " + format);
        } else if (width < 0 || height < 0) {
            throw new IllegalArgumentException("Requested dimensions are too small: " + width + 'x' + height);
        } else {
            SymbolShapeHint shape = SymbolShapeHint.FORCE_NONE;
            // The requested width and height become the minimum symbol size unless a MIN_SIZE hint
            // replaces them.
            Dimension minSize = new Dimension(width, height);
            Dimension maxSize2 = null;
            if (hints != null) {
                // Hint values are cast directly, so a hint holding the wrong type throws
                // ClassCastException.
                SymbolShapeHint requestedShape = (SymbolShapeHint) hints.get(EncodeHintType.DATA_MATRIX_SHAPE);
                if (requestedShape != null) {
                    shape = requestedShape;
                }
                Dimension requestedMinSize = (Dimension) hints.get(EncodeHintType.MIN_SIZE);
                if (requestedMinSize != null) {
                    minSize = requestedMinSize;
                }
                Dimension requestedMaxSize = (Dimension) hints.get(EncodeHintType.MAX_SIZE);
                if (requestedMaxSize != null) {
                    maxSize2 = requestedMaxSize;
                }
            }
            String codewords = HighLevelEncoder.encodeHighLevel(contents, shape, minSize, maxSize2);
            // The symbol is chosen from the codeword count, so the same shape and size limits
            // given to the encoder apply here too.
            SymbolInfo symbolInfo = SymbolInfo.lookup(codewords.length(), shape, minSize, maxSize2, true);
            // Placement covers only the data area (data width by data height); border modules are
            // added afterwards in placeModules.
            DefaultPlacement placement = new DefaultPlacement(ErrorCorrection.encodeECC200(codewords, symbolInfo), symbolInfo.getSymbolDataWidth(), symbolInfo.getSymbolDataHeight());
            // place() must run before getBit is read in placeModules.
            placement.place();
            return placeModules(placement, symbolInfo);
        }
    }

    /**
     * Builds the full symbol row by row. The outer loop runs over data rows i and the inner loop
     * over data columns j2. A region's rows are opened by a row alternating on/off (even x on) and
     * closed by a solid row. Each region's columns get a solid column on the left and, on the
     * right, a column that is on for even i. Example: with matrixWidth 10 and two regions across,
     * one data row writes solid x0, data x1–10, alternating x11, solid x12, data x13–22,
     * alternating x23.
     */
    private static BitMatrix placeModules(DefaultPlacement placement, SymbolInfo symbolInfo) {
        int dataRegionSizeRows = symbolInfo.getSymbolDataWidth();
        int dataRegionSizeColumns = symbolInfo.getSymbolDataHeight();
        ByteMatrix matrix = new ByteMatrix(symbolInfo.getSymbolWidth(), symbolInfo.getSymbolHeight());
        int matrixY = 0;
        for (int i = 0; i < dataRegionSizeColumns; i++) {
            // The first data row of each region band is preceded by the alternating top row
            // spanning the whole symbol width.
            if (i % symbolInfo.matrixHeight == 0) {
                int matrixX = 0;
                for (int j = 0; j < symbolInfo.getSymbolWidth(); j++) {
                    matrix.set(matrixX, matrixY, j % 2 == 0);
                    matrixX++;
                }
                matrixY++;
            }
            int matrixX2 = 0;
            for (int j2 = 0; j2 < dataRegionSizeRows; j2++) {
                if (j2 % symbolInfo.matrixWidth == 0) {
                    matrix.set(matrixX2, matrixY, true);
                    matrixX2++;
                }
                matrix.set(matrixX2, matrixY, placement.getBit(j2, i));
                matrixX2++;
                if (j2 % symbolInfo.matrixWidth == symbolInfo.matrixWidth - 1) {
                    matrix.set(matrixX2, matrixY, i % 2 == 0);
                    matrixX2++;
                }
            }
            matrixY++;
            // After the last data row of a region band, a solid row spanning the whole width is
            // written.
            if (i % symbolInfo.matrixHeight == symbolInfo.matrixHeight - 1) {
                int matrixX3 = 0;
                for (int j3 = 0; j3 < symbolInfo.getSymbolWidth(); j3++) {
                    matrix.set(matrixX3, matrixY, true);
                    matrixX3++;
                }
                matrixY++;
            }
        }
        return toBitMatrix(matrix);
    }

    /**
     * Copies the byte grid into a BitMatrix. Only cells holding 1 become set; every other value,
     * including cells never written, stays off because the output starts cleared.
     */
    private static BitMatrix toBitMatrix(ByteMatrix input) {
        int symbolWidth = input.getWidth();
        int symbolHeight = input.getHeight();
        BitMatrix output = new BitMatrix(symbolWidth, symbolHeight);
        output.clear();
        for (int y = 0; y < symbolHeight; y++) {
            for (int x = 0; x < symbolWidth; x++) {
                if (input.get(x, y) == 1) {
                    output.set(x, y);
                }
            }
        }
        return output;
    }
}
