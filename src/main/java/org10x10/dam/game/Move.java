package org10x10.dam.game;

/**
 * One side's move: its fields in the order played (start, each landing square of a capture, end),
 * the fields it captures in the order taken, and whether the moving man is crowned.
 */
public class Move {
  protected boolean whiteMove;
  protected int[] fields;
  protected int[] captured;
  protected boolean crowning;

  public Move(boolean whiteMove, int[] fields, int[] captured, boolean crowning) {
    this.whiteMove = whiteMove;
    this.fields = fields;
    this.captured = captured;
    this.crowning = crowning;
  }

  public int getBeginField() {
    return fields[0];
  }

  public int getEndField() {
    return fields[fields.length - 1];
  }

  public int getFieldCount() {
    return fields.length;
  }

  public int getField(int i) {
    return fields[i];
  }

  public boolean isWhiteMove() {
    return whiteMove;
  }

  public int[] getCapturedFields() {
    return captured;
  }

  public boolean isCrowning() {
    return crowning;
  }
}
