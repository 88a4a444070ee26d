package org10x10.dam.game;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Generates every legal move of the side to move. A new MoveGenerator plays International rules;
 * MoveGeneratorFactory sets up the other rule sets. In all of them capturing is compulsory, a
 * capture goes on while it can, a piece is not jumped twice, and captured pieces stay on the board
 * (and block) until the move ends. The moving piece's start square counts as empty.
 */
public class MoveGenerator implements DamConstants {
  /** kings move and capture over any distance */
  protected boolean flyingKings = true;
  protected boolean menCaptureBackwards = true;
  protected boolean menCaptureKings = true;
  /** a man that reaches the far row during a capture is crowned and goes on as a king */
  protected boolean crownDuringCapture = false;
  /** the capture that takes the most pieces must be played */
  protected boolean mostPieces = true;
  /** among those, the one that takes the most kings */
  protected boolean mostKings = false;
  /** a capture by a king goes first, before the most kings; then the one that meets a king first */
  protected boolean kingCapturesFirst = false;

  private static final int[][] DIRECTIONS = { { -1, -1 }, { -1, 1 }, { 1, -1 }, { 1, 1 } };

  public List<Move> generateMoves(BoardState bs) {
    boolean white = bs.isWhiteToMove();
    int forward = white ? -1 : 1;
    List<Move> captures = new ArrayList<Move>();
    List<Move> steps = new ArrayList<Move>();
    for (int f = 1; f <= bs.getMaxField(); f++) {
      int piece = bs.getPiece(f);
      if (piece == EMPTY || isWhite(piece) != white) {
        continue;
      }
      boolean king = isKing(piece);
      int r = bs.f2r(f);
      int c = bs.f2c(f);
      List<Integer> path = new ArrayList<Integer>();
      path.add(f);
      capture(bs, r, c, king, false, path, new ArrayList<Integer>(), captures);
      for (int[] d : DIRECTIONS) {
        for (int i = 1; king || d[0] == forward; i++) {
          int to = bs.rc2f(r + i * d[0], c + i * d[1]);
          if (to == 0 || bs.getPiece(to) != EMPTY) {
            break;
          }
          steps.add(new Move(white, new int[] { f, to }, new int[0], !king && isFarRow(bs, r + i * d[0])));
          if (!king || !flyingKings) {
            break;
          }
        }
      }
    }
    if (captures.isEmpty()) {
      return steps;
    }
    List<Move> best = new ArrayList<Move>();
    int[] top = null;
    for (Move m : captures) {
      int[] rank = rank(bs, m);
      int cmp = top == null ? 1 : Arrays.compare(rank, top);
      if (cmp > 0) {
        best.clear();
        top = rank;
      }
      if (cmp >= 0) {
        best.add(m);
      }
    }
    return best;
  }

  /**
   * Adds each capture that goes on from row r, column c, the piece having come along path and
   * taken the fields in taken. Returns false when no piece can be captured from there.
   */
  private boolean capture(BoardState bs, int r, int c, boolean king, boolean crowned, List<Integer> path,
      List<Integer> taken, List<Move> result) {
    boolean white = bs.isWhiteToMove();
    boolean flying = king && flyingKings;
    boolean found = false;
    for (int[] d : DIRECTIONS) {
      if (!king && !menCaptureBackwards && d[0] != (white ? -1 : 1)) {
        continue;
      }
      int i = 1;
      int victim = bs.rc2f(r + d[0], c + d[1]);
      while (flying && victim != 0 && isEmpty(bs, victim, path.get(0))) {
        i++;
        victim = bs.rc2f(r + i * d[0], c + i * d[1]);
      }
      if (victim == 0 || isEmpty(bs, victim, path.get(0)) || taken.contains(victim)
          || isWhite(bs.getPiece(victim)) == white || (!king && !menCaptureKings && isKing(bs.getPiece(victim)))) {
        continue;
      }
      taken.add(victim);
      // Where one landing square lets the capture go on, it must be one of those.
      List<Move> ending = new ArrayList<Move>();
      List<Move> goingOn = new ArrayList<Move>();
      for (int j = i + 1;; j++) {
        int rr = r + j * d[0];
        int cc = c + j * d[1];
        int landing = bs.rc2f(rr, cc);
        if (landing == 0 || !isEmpty(bs, landing, path.get(0))) {
          break;
        }
        boolean crown = !king && isFarRow(bs, rr);
        boolean goesOnAsKing = crown && crownDuringCapture;
        path.add(landing);
        if (!capture(bs, rr, cc, king || goesOnAsKing, crowned || goesOnAsKing, path, taken, goingOn)) {
          ending.add(new Move(white, toArray(path), toArray(taken), crowned || crown));
        }
        path.remove(path.size() - 1);
        if (!flying) {
          break;
        }
      }
      taken.remove(taken.size() - 1);
      result.addAll(goingOn.isEmpty() ? ending : goingOn);
      found |= !ending.isEmpty() || !goingOn.isEmpty();
    }
    return found;
  }

  /**
   * The order in which captures are preferred, compared element by element.
   */
  private int[] rank(BoardState bs, Move m) {
    int[] taken = m.getCapturedFields();
    int kings = 0;
    int firstKing = taken.length;
    for (int i = taken.length - 1; i >= 0; i--) {
      if (isKing(bs.getPiece(taken[i]))) {
        kings++;
        firstKing = i;
      }
    }
    return new int[] { mostPieces ? taken.length : 0, kingCapturesFirst && isKing(bs.getPiece(m.getBeginField())) ? 1 : 0,
        mostKings ? kings : 0, kingCapturesFirst ? -firstKing : 0 };
  }

  private static boolean isEmpty(BoardState bs, int f, int start) {
    return f == start || bs.getPiece(f) == EMPTY;
  }

  private static boolean isWhite(int piece) {
    return piece == WHITEPIECE || piece == WHITEKING;
  }

  private static boolean isKing(int piece) {
    return piece == WHITEKING || piece == BLACKKING;
  }

  private static boolean isFarRow(BoardState bs, int row) {
    return row == (bs.isWhiteToMove() ? 0 : bs.getRowCount() - 1);
  }

  private static int[] toArray(List<Integer> list) {
    int[] result = new int[list.size()];
    for (int i = 0; i < result.length; i++) {
      result[i] = list.get(i);
    }
    return result;
  }
}
