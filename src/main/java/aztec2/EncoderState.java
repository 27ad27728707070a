/*
 * Immutable search state holding the current mode, the length of the open byte block, the bits
 * spent so far and the Edge chain that produced it. Every transition returns a new state with a
 * longer chain and a higher cost, so branches never interfere. advance grows the byte block,
 * closeBlock flushes it into the chain, latchTo and shiftTo emit codes, and dominates lets the
 * search drop worse states.
 */
package aztec2;

import com.google.zxing.common.BitArray;

import java.util.Deque;
import java.util.LinkedList;

final class EncoderState {
  static final int UPPER = 0;
  static final int LOWER = 1;
  static final int DIGIT = 2;
  static final int MIXED = 3;
  static final int PUNCT = 4;
  static final EncoderState START = new EncoderState(Edge.ROOT, UPPER, 0, 0);
  private final Edge edge;
  private final int mode;
  private final int bytes;
  private final int bits;
  private EncoderState(Edge edge, int mode, int bytes, int bits) {
    this.edge = edge;
    this.mode = mode;
    this.bytes = bytes;
    this.bits = bits;
  }
  /**
   * PUNCT and DIGIT first return to UPPER. A byte costs 18 bits when it opens a block or when the
   * block holds 31 bytes, 9 bits at 62 bytes, and 8 bits otherwise; for example, two bytes in
   * UPPER cost 18 + 8 = 26.
   */
  EncoderState advance(int pos) {
    Edge e = edge;
    int m = mode;
    int b = bits;
    if (m == PUNCT || m == DIGIT) {
      int v = AztecEncoder2.transitionCosts[m][UPPER];
      int c = v >> 16;
      e = e.addSimple(v & 0xffff, c);
      b += c;
      m = UPPER;
    }
    int extra;
    if (bytes == 0 || bytes == 31) {
      extra = 18;
    } else if (bytes == 62) {
      extra = 9;
    } else {
      extra = 8;
    }
    EncoderState s = new EncoderState(e, m, bytes+1, b+extra);
    // At 2078 bytes the block is closed at pos+1, so it ends after this byte and the next byte
    // opens a fresh block.
    if (s.bytes == 2078) {
      s = s.closeBlock(pos+1);
    }
    return s;
  }
  EncoderState closeBlock(int pos) {
    int bc = bytes;
    // With no open bytes it returns this, so callers can close unconditionally.
    if (bc == 0) return this;
    // The block covers the bc bytes that end just before pos.
    Edge e = edge.addBlock(pos - bc, bc);
    return new EncoderState(e, mode, 0, bits);
  }
  int getBytes() {
    return bytes;
  }
  int getBits() {
    return bits;
  }
  int getMode() {
    return mode;
  }
  /**
   * True when this state's bits, plus the bit count of switching to other's mode, plus 10 if other
   * has an open block that this state lacks or has longer, do not exceed other's bits.
   */
  boolean dominates(EncoderState other) {
    int sb = bits + (AztecEncoder2.transitionCosts[mode][other.mode] >> 16);
    if (other.bytes > 0 && (bytes == 0 || bytes > other.bytes)) {
      sb += 5*2;
    }
    return sb <= other.bits;
  }
  /**
   * The mode-change code is added only when the mode differs. The character code then takes 4 bits
   * in DIGIT and 5 elsewhere, and the new state has no open block.
   */
  EncoderState latchTo(int mode, int value) {
    int bc = bits;
    Edge e = edge;
    int ourMode = this.mode;
    if (mode != ourMode) {
      int v = AztecEncoder2.transitionCosts[ourMode][mode];
      int c = v >> 16;
      e = e.addSimple(v & 0xffff, c);
      bc += c;
    }
    int bits2;
    if (mode == DIGIT) {
      bits2 = 4;
    } else {
      bits2 = 5;
    }
    e = e.addSimple(value, bits2);
    return new EncoderState(e, mode, 0, bc + bits2);
  }
  /**
   * The mode is kept, so the next byte is coded in it again. The first code (the latchCosts entry)
   * takes 4 bits from DIGIT and 5 elsewhere; the second always takes 5.
   */
  EncoderState shiftTo(int mode, int value) {
    Edge e = edge;
    int bits2;
    int mc;
    int ourMode = this.mode;
    if (ourMode == DIGIT) {
      bits2 = 4;
      mc = 5;
    } else {
      bits2 = 5;
      mc = 5;
    }
    e = e.addSimple(AztecEncoder2.latchCosts[ourMode][mode], bits2);
    e = e.addSimple(value, mc);
    return new EncoderState(e, this.mode, 0, bits + bits2 + mc);
  }
  /**
   * Flushes any open block at the end of the text, pushes each edge from leaf to ROOT onto the
   * front of the deque, then writes them root first.
   */
  BitArray toBits(byte[] text) {
    Deque<Edge> edges = new LinkedList<Edge>();
    Edge e = closeBlock(text.length).edge;
    while (e != null) {
      edges.addFirst(e);
      e = e.getParent();
    }
    BitArray out = new BitArray();
    for (Edge ea : edges) {
      ea.write(out, text);
    }
    return out;
  }
  @Override
  public String toString() {
    return String.format("%s bits=%d bytes=%d", AztecEncoder2.modeNames[mode], bits, bytes);
  }
}
