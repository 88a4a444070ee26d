package org10x10.dam.game;

import java.util.Arrays;
import java.util.List;

public class DamUtil {

  /**
   * True when all the moves have the same start, end and set of captured fields, i.e. they are
   * different routes of one capture.
   */
  public static boolean equalMoves(List<Move> moves) {
    Move first = moves.get(0);
    int[] firstCaptures = sortedCaptures(first);
    for (Move m : moves) {
      if (m.getBeginField() != first.getBeginField() || m.getEndField() != first.getEndField()
          || !Arrays.equals(sortedCaptures(m), firstCaptures)) {
        return false;
      }
    }
    return true;
  }

  private static int[] sortedCaptures(Move m) {
    int[] result = m.getCapturedFields().clone();
    Arrays.sort(result);
    return result;
  }
}
