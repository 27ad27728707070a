/*
 * A chain piece that appends a fixed value of a given bit width; both numbers are narrowed to
 * short.
 */
package aztec2;

import com.google.zxing.common.BitArray;

final class SimpleEdge extends Edge {
  private final short value;
  private final short bitCount;
  SimpleEdge(Edge parent, int value, int bitCount) {
    super(parent);
    this.value = (short) value;
    this.bitCount = (short) bitCount;
  }
  @Override
  void write(BitArray out, byte[] text) {
    out.appendBits(value, bitCount);
  }
  @Override
  public String toString() {
    // Setting the bit above the width and then dropping the first digit keeps leading zeros: value
    // 3 in 5 bits prints <00011>.
    int value = (((1 << bitCount)-1) & this.value)| (1<<bitCount) | (1<<bitCount);
    return "<"+Integer.toBinaryString(value).substring(1)+">";
  }
}
