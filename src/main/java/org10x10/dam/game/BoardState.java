package org10x10.dam.game;

/**
 * A position: the piece on each playable square and the side to move. Playable squares are those
 * where row + column is odd, numbered 1..getMaxField() left to right, top row first. White moves
 * up, towards row 0.
 */
public class BoardState implements DamConstants, Cloneable {
  protected int rows;
  protected int columns;
  /** indexed by field number, index 0 unused */
  protected int[] pieces;
  protected boolean whiteToMove = true;

  public BoardState(int rows, int columns) {
    this.rows = rows;
    this.columns = columns;
    pieces = new int[getMaxField() + 1];
  }

  public int getRowCount() {
    return rows;
  }

  public int getColumnCount() {
    return columns;
  }

  public int getMaxField() {
    return rows * columns / 2;
  }

  public int f2r(int f) {
    return (f - 1) / (columns / 2);
  }

  public int f2c(int f) {
    // Even rows start with a light square, odd rows with a playable one.
    return 2 * ((f - 1) % (columns / 2)) + (f2r(f) % 2 == 0 ? 1 : 0);
  }

  /**
   * Returns 0 for a light square or a square off the board.
   */
  public int rc2f(int r, int c) {
    if (r < 0 || r >= rows || c < 0 || c >= columns || (r + c) % 2 == 0) {
      return 0;
    }
    return r * (columns / 2) + c / 2 + 1;
  }

  public int getPiece(int f) {
    return pieces[f];
  }

  public void setPiece(int f, int piece) {
    pieces[f] = piece;
  }

  public boolean isWhiteToMove() {
    return whiteToMove;
  }

  public void setWhiteToMove(boolean whiteToMove) {
    this.whiteToMove = whiteToMove;
  }

  /**
   * Black men on the top rows/2-1 rows, white men on the bottom ones, white to move.
   */
  public void setBegin() {
    int men = (rows / 2 - 1) * (columns / 2);
    for (int f = 1; f <= getMaxField(); f++) {
      pieces[f] = f <= men ? BLACKPIECE : f > getMaxField() - men ? WHITEPIECE : EMPTY;
    }
    whiteToMove = true;
  }

  /**
   * Plays the move: the piece goes from its first field to its last, the captured pieces leave
   * the board, a crowning man becomes a king and the other side is to move. A SetupMove puts its
   * own position in place.
   */
  public void moveForward(Move move) {
    if (move instanceof SetupMove) {
      BoardState position = ((SetupMove) move).position;
      rows = position.rows;
      columns = position.columns;
      pieces = position.pieces.clone();
      whiteToMove = position.whiteToMove;
      return;
    }
    int piece = pieces[move.getBeginField()];
    pieces[move.getBeginField()] = EMPTY;
    for (int f : move.getCapturedFields()) {
      pieces[f] = EMPTY;
    }
    if (move.isCrowning()) {
      piece = piece == WHITEPIECE ? WHITEKING : BLACKKING;
    }
    pieces[move.getEndField()] = piece;
    whiteToMove = !whiteToMove;
  }

  @Override
  public Object clone() {
    BoardState result = new BoardState(rows, columns);
    result.pieces = pieces.clone();
    result.whiteToMove = whiteToMove;
    return result;
  }

  /**
   * One board row a line: '.' an empty playable square, w and b men, W and B kings.
   */
  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    for (int r = 0; r < rows; r++) {
      for (int c = 0; c < columns; c++) {
        int f = rc2f(r, c);
        sb.append(f == 0 ? ' ' : ".wbWB".charAt(pieces[f]));
      }
      sb.append('\n');
    }
    return sb.toString();
  }
}
