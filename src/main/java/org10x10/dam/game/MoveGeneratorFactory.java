package org10x10.dam.game;

/**
 * Makes the move generators of the rule sets that SimplePDNParser asks for.
 */
public class MoveGeneratorFactory {

  public static MoveGenerator createMoveGeneratorInternational() {
    return new MoveGenerator();
  }

  /**
   * As International, but any capture may be chosen, and a man crowned during a capture goes on
   * as a king.
   */
  public static MoveGenerator createMoveGeneratorRussian() {
    MoveGenerator result = new MoveGenerator();
    result.mostPieces = false;
    result.crownDuringCapture = true;
    return result;
  }

  /**
   * Flying kings, men capture forwards only, the most pieces and then the most kings.
   */
  public static MoveGenerator createMoveGeneratorSpanish() {
    MoveGenerator result = new MoveGenerator();
    result.menCaptureBackwards = false;
    result.mostKings = true;
    return result;
  }

  /**
   * Kings move one square, men move and capture forwards only, any capture may be chosen.
   */
  public static MoveGenerator createMoveGeneratorEnglish() {
    MoveGenerator result = new MoveGenerator();
    result.flyingKings = false;
    result.menCaptureBackwards = false;
    result.mostPieces = false;
    return result;
  }

  /**
   * As English, but men may not capture kings, and the most pieces must be taken; then a capture
   * by a king, the most kings, and the one that meets a king first.
   */
  public static MoveGenerator createMoveGeneratorItalian() {
    MoveGenerator result = createMoveGeneratorEnglish();
    result.menCaptureKings = false;
    result.mostPieces = true;
    result.mostKings = true;
    result.kingCapturesFirst = true;
    return result;
  }
}
