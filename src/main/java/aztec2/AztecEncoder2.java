/*
 * Finds a low-cost bit encoding of a byte array by searching over encoder states, then writes the
 * cheapest path as bits. encode walks the input one position at a time, or two for certain byte
 * pairs. At each step it expands every live EncoderState into successors with addCharEdges or
 * addShiftEdges, then drops any state that another one dominates. Each state carries an immutable
 * Edge chain back to Edge.ROOT, so branches share their common prefix. charClasses gives a byte's
 * code in each mode, while transitionCosts and latchCosts price mode changes for both this class
 * and EncoderState.
 */
package aztec2;

import com.google.zxing.common.BitArray;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public final class AztecEncoder2 {
  /**
   * Indexed by the mode constants in EncoderState and read only by EncoderState.toString.
   */
  static final String[] modeNames = { "UPPER", "LOWER", "DIGIT", "MIXED", "PUNCT" };
  // Each entry holds the latch code in the low 16 bits and its bit count in the high 16 bits.
  static final int[][] transitionCosts = {
      { 0, 327708, 327710, 327709, 656318 },
      { 590318, 0, 327710, 327709, 656318 },
      { 262158, 590300, 0, 590301, 932798 },
      { 327709, 327708, 656318, 0, 327710 },
      { 327711, 656380, 656382, 656381, 0 }
  };
  /**
   * charClasses[mode][byte] is the byte's code in that mode, and 0 means the mode cannot hold the
   * byte.
   */
  private static final int[][] charClasses = new int[5][256];
  /**
   * An entry of -1 forbids a shift from the row mode to the column mode. A nonnegative entry both
   * permits the shift in addCharEdges and is written as the first shift code by
   * EncoderState.shiftTo.
   */
  static final int[][] latchCosts = new int[6][6];
  static {
    // Space is code 1 in the upper, lower and digit modes, and letters follow from 2, so 'A' gets
    // 2 and 'Z' gets 27.
    charClasses[0][' '] = 1; for (int i = 'A'; i <= 'Z'; i++) charClasses[0][i] = (i - 'A' + 2);
    charClasses[1][' '] = 1; for (int i = 'a'; i <= 'z'; i++) charClasses[1][i] = (i - 'a' + 2);
    // '0' gets 2 and '9' gets 11, which leaves comma and period at 12 and 13.
    charClasses[2][' '] = 1; for (int i = '0'; i <= '9'; i++) charClasses[2][i] = (i - '0' + 2);
    charClasses[2][','] = 12; charClasses[2]['.'] = 13;
    // Each byte's index in mix becomes its code, so space gets 1 and '@' gets 20; byte 0 lands on
    // code 0 and so counts as absent.
    int[] mix = new int[] { 0, ' ', 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 27, 28, 29, 30, 31, '@', '\\', '^', '_', '`', '|', '~', 127 };
    for (int i = 0; i < mix.length; i++) charClasses[3][mix[i]] = i;
    // Only positive entries are stored, so the zero placeholders leave their codes unused; '!'
    // gets 6 and byte 13 gets 1.
    int[] punct = new int[] { 0, 13, 0, 0, 0, 0, '!', '\'', '#', '$', '%', '&', '\'', '(', ')', '*', '+', ',', '-', '.', '/', ':', ';', '<', '=', '>', '?', '[', ']', '{', '}' };
    for (int i = 0; i < punct.length; i++) if (punct[i] > 0) charClasses[4][punct[i]] = i;
    // Filling with -1 first means only the pairs set below allow a shift.
    for (int i = 0; i < latchCosts.length; i++) Arrays.fill(latchCosts[i], -1);
    latchCosts[EncoderState.UPPER][EncoderState.PUNCT] = 0;
    latchCosts[EncoderState.LOWER][EncoderState.PUNCT] = 0;
    latchCosts[EncoderState.LOWER][EncoderState.UPPER] = 28;
    latchCosts[EncoderState.MIXED][EncoderState.PUNCT] = 0;
    latchCosts[EncoderState.DIGIT][EncoderState.PUNCT] = 0;
    latchCosts[EncoderState.DIGIT][EncoderState.UPPER] = 15;
  }
  private final byte[] input;
  public AztecEncoder2(byte[] input) {
    this.input = input;
  }
  /**
   * Keeps a state only if no kept state dominates it, and evicts kept states that it dominates.
   * When two states dominate each other, the one seen first survives.
   */
  private static Collection<EncoderState> pruneDominated(Iterable<EncoderState> states) {
    List<EncoderState> newStates = new LinkedList<EncoderState>();
    outer:
    for (EncoderState state : states) {
      for (Iterator<EncoderState> iter2 = newStates.iterator(); iter2.hasNext();) {
        EncoderState state2 = iter2.next();
        if (state2.dominates(state)) {
          continue outer;
        } else if (state.dominates(state2)) {
          iter2.remove();
        }
      }
      newStates.add(state);
    }
    return newStates;
  }
  /**
   * For each mode that has a code for the byte, any open byte block is closed once and the result
   * is shared as ns. A latch is added when the current mode lacks the byte, when the target is the
   * current mode, or when the target is DIGIT. A shift is added only when the current mode lacks
   * the byte and latchCosts allows it. Separately, the byte can extend a byte block if one is
   * already open or if the current mode cannot hold it.
   */
  private void addCharEdges(EncoderState state, int pos, Collection<EncoderState> out) {
    // Masking with 0xff maps signed bytes to 0..255 so they can index the 256-wide tables.
    char i = (char) (input[pos] & 0xff);
    boolean virt = charClasses[state.getMode()][i] > 0;
    EncoderState ns = null;
    for (int j = 0; j <= EncoderState.PUNCT; j++) {
      int code = charClasses[j][i];
      if (code > 0) {
        if (ns == null) ns = state.closeBlock(pos);
        if (!virt || j == state.getMode() || j == EncoderState.DIGIT) {
          out.add(ns.latchTo(j, code));
        }
        if (!virt && latchCosts[state.getMode()][j] >= 0) {
          out.add(ns.shiftTo(j, code));
        }
      }
    }
    if (state.getBytes() > 0 || charClasses[state.getMode()][i] == 0) {
      out.add(state.advance(pos));
    }
  }
  // Handles a two-character pair that has a single punctuation code.
  private static void addShiftEdges(EncoderState state, int pos, int c, Collection<EncoderState> out) {
    // Closing first puts any open byte block ahead of the pair's code.
    EncoderState s = state.closeBlock(pos);
    out.add(s.latchTo(EncoderState.PUNCT, c));
    if (state.getMode() != EncoderState.PUNCT) {
      out.add(s.shiftTo(EncoderState.PUNCT, c));
    }
    // For c of 4 or 3, a digit-mode path writes 12 or 13 (the DIGIT codes of comma and period),
    // then 1, which is space.
    if (c == 3 || c == 4) {
      EncoderState digits = s.latchTo(EncoderState.DIGIT, 16-c);
      digits = digits.latchTo(EncoderState.DIGIT, 1);
      out.add(digits);
    }
    // Both bytes of the pair can also extend an already open byte block, one position each.
    if (state.getBytes() > 0) {
      state = state.advance(pos);
      state = state.advance(pos+1);
      out.add(state);
    }
  }
  /**
   * Expands every state over the single byte at pos, then prunes.
   */
  private Collection<EncoderState> stepChar(Iterable<EncoderState> states, int pos) {
    LinkedList<EncoderState> things = new LinkedList<EncoderState>();
    for (EncoderState state : states) {
      addCharEdges(state, pos, things);
    }
    return pruneDominated(things);
  }
  private static Collection<EncoderState> stepShift(Iterable<EncoderState> states, int pos, int c) {
    LinkedList<EncoderState> things = new LinkedList<EncoderState>();
    for (EncoderState state : states) {
      addShiftEdges(state, pos, c, things);
    }
    return pruneDominated(things);
  }
  public BitArray encode() {
    Collection<EncoderState> edges = Collections.singletonList(EncoderState.START);
    for (int i = 0; i < input.length; i++) {
      // Past the end, next is 0, so a trailing byte never forms a pair.
      byte next = i+1 < input.length ? input[i+1] : 0;
      byte b = input[i];
      int c = 0;
      // A pair forms only for CR followed by LF, or for comma, period or colon followed by space;
      // c is the pair's punctuation code, and 0 means no pair.
      switch (b) {
        case 0xd:
          c = (next == 0xa) ?  2 : 0;
          break;
        case 0x2c:
          c = (next == 0x20) ?  4 : 0;
          break;
        case 0x2e:
          c = (next == 0x20) ?  3 : 0;
          break;
        case 0x3a:
          c = (next == 0x20) ?  5 : 0;
          break;
      }
      if (c > 0) {
        edges = stepShift(edges, i, c);
        // Skips the pair's second byte, which stepShift has already consumed.
        i++;
      } else {
        edges = stepChar(edges, i);
      }
    }
    // With empty input, only START remains and toBits returns an empty array, because ROOT writes
    // zero bits.
    return Collections.min(edges, new Comparator<EncoderState>() {
        @Override
        public int compare(EncoderState s1, EncoderState s2) {
          return s1.getBits()-s2.getBits();
        }
      }).toBits(input);
  }
}
