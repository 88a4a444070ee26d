package org10x10.dam.game;

/**
 * A move with a comment, such as the PDN text between braces after it.
 */
public class AnnotatedMove extends Move {
  protected String annotation;

  public AnnotatedMove(Move move, String annotation) {
    super(move.whiteMove, move.fields, move.captured, move.crowning);
    this.annotation = annotation;
  }

  public String getAnnotation() {
    return annotation;
  }

  public void setAnnotation(String annotation) {
    this.annotation = annotation;
  }
}
