// Stands in for the binary-shift token of ZXing's Aztec high-level encoder (package-private there):
// an edge that writes a run of the text as raw bytes behind a binary shift (B/S) code.
package aztec2;

import com.google.zxing.common.BitArray;

final class BlockEdge extends Edge {
  private final int start;
  private final int length;

  BlockEdge(Edge parent, int start, int length) {
    super(parent);
    this.start = start;
    this.length = length;
  }

  /**
   * A run of up to 31 bytes has a 5-bit length after B/S; 32 to 62 bytes are sent as two runs
   * (31, then the rest); a longer run has 5 zero bits and then length - 31 in 11 bits.
   */
  @Override
  void write(BitArray out, byte[] text) {
    for (int i = 0; i < length; i++) {
      if (i == 0 || (i == 31 && length <= 62)) {
        out.appendBits(31, 5);
        if (length > 62) {
          out.appendBits(length - 31, 16);
        } else if (i == 0) {
          out.appendBits(Math.min(length, 31), 5);
        } else {
          out.appendBits(length - 31, 5);
        }
      }
      out.appendBits(text[start + i] & 0xff, 8);
    }
  }
}
