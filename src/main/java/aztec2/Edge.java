/*
 * Immutable, parent-linked chain of output pieces: addSimple and addBlock return a new child
 * without changing the parent, so many states share one prefix. ROOT is a zero-bit piece with no
 * parent and ends every chain.
 */
package aztec2;

import com.google.zxing.common.BitArray;

abstract class Edge {
  static final Edge ROOT = new SimpleEdge(null, 0, 0);
  private final Edge parent;
  Edge(Edge parent) {
    this.parent = parent;
  }
  abstract void write(BitArray out, byte[] text);
  final Edge addSimple(int value, int bitCount) {
    return new SimpleEdge(this, value, bitCount);
  }
  final Edge addBlock(int pos, int length) {
    return new BlockEdge(this, pos, length);
  }
  final Edge getParent() {
    return parent;
  }
}
