package org10x10.dam.game;

/**
 * A move that sets up a position, such as a /FEN/ block in a PDN move list. It has no fields;
 * BoardState.moveForward puts its position in place.
 */
public class SetupMove extends AnnotatedMove {
  protected BoardState position;

  public SetupMove(BoardState position, String annotation) {
    super(new Move(position.isWhiteToMove(), new int[0], new int[0], false), annotation);
    this.position = position;
  }
}
