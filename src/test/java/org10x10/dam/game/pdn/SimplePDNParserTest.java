/*
 * Tests SimplePDNParser on PDN text. It covers tags, clocks, comments, several games in one text,
 * numeric and algebraic notation, FEN tags and /FEN/ blocks, and cutting a move list at the first
 * illegal or ambiguous move. The rule tests pick a rule set by GameType number and check whether
 * one move is accepted from a FEN position. They rely on compulsory capture, most pieces or most
 * kings, crowning during a capture, flying kings, and the Italian king preferences.
 */
package org10x10.dam.game.pdn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;

import org10x10.dam.game.AnnotatedMove;
import org10x10.dam.game.BoardState;
import org10x10.dam.game.DamConstants;
import org10x10.dam.game.Move;
import org10x10.dam.game.SetupMove;

public class SimplePDNParserTest implements DamConstants {
  SimplePDNParser parser = new SimplePDNParser();

  /**
   * Builds a one-game text from a GameType tag, a FEN tag and the move text, and returns the moves
   * the parser kept.
   */
  private List<Move> play(String gameType, String fen, String moves) {
    return parser.parsePDNText("[GameType \"" + gameType + "\"]\n[FEN \"" + fen + "\"]\n" + moves).get(0).getMoves();
  }

  /**
   * A move counts as legal when exactly one move survives. The failure message repeats the inputs
   * so the failing case can be found.
   */
  private void assertLegal(boolean legal, String gameType, String fen, String move) {
    assertEquals(gameType + " " + fen + " " + move, legal ? 1 : 0, play(gameType, fen, move).size());
  }

  @Test
  public void readsTwoGamesWithTagsMovesAndComments() {
    List<PDNGame> games = parser.parsePDNText("[Event \"Club\"]\n[White \"Ann\"]\n[Black \"Bob\"]\n"
        + "[Time \"01:23:45 00:59:10\"]\n[Result \"1/2-1/2\"]\n\n"
        + "1. 32-28 19-23 2. 28x19 {takes back} 14x23 1/2-1/2\n\n"
        + "[Event \"Second\"]\n[GameType \"20\"]\n1. 33-29 *\n");
    assertEquals(2, games.size());
    PDNGame game = games.get(0);
    assertEquals("Ann", game.getWhite());
    assertEquals("Bob", game.getBlack());
    // The Time tag holds two clocks: white's first, black's second.
    assertEquals("01:23:45", game.getWhiteClock());
    assertEquals("00:59:10", game.getBlackClock());
    List<Move> moves = game.getMoves();
    // The result token "1/2-1/2" is not counted as a move, so four moves remain.
    assertEquals(4, moves.size());
    assertEquals(28, moves.get(2).getBeginField());
    assertEquals(19, moves.get(2).getEndField());
    assertEquals("takes back", ((AnnotatedMove) moves.get(2)).getAnnotation());
    assertEquals("Second", games.get(1).getEvent());
    assertEquals(1, games.get(1).getMoves().size());
  }

  @Test
  public void readsAlgebraicAndFullCaptureNotation() {
    List<Move> moves = parser.parsePDNText("[GameType \"25\"]\n1. c3-d4 f6-e5 2. d4:f6 g7:e5").get(0).getMoves();
    assertEquals(4, moves.size());
    assertEquals(15, moves.get(3).getEndField());
    // 31x15 alone would be ambiguous on 8x8. The route 31 over 26 to 22 and over 18 to 15 takes
    // {26, 18}, while 31 over 27 to 24 and over 19 to 15 takes {27, 19}. Naming 22 picks the first
    // route, whose first captured field is 26.
    moves = play("21", "W:W31:B26,18,27,19", "31x22x15");
    assertEquals(1, moves.size());
    assertEquals(26, moves.get(0).getCapturedFields()[0]);
  }

  @Test
  public void startsFromFenTagAndFenBlock() {
    PDNGame game = parser.parsePDNText("[FEN \"W:W31,32,K45:B1-3,19\"]\n"
        + "1. 32-28 19-23 2. 28x19 /FEN \"B:W40:B10\"/ {set up} 10-15 3. 40-34").get(0);
    BoardState start = game.getInitialPosition();
    assertEquals(WHITEKING, start.getPiece(45));
    assertEquals(BLACKPIECE, start.getPiece(2));
    assertEquals(EMPTY, start.getPiece(4));
    List<Move> moves = game.getMoves();
    assertEquals(6, moves.size());
    assertTrue(moves.get(3) instanceof SetupMove);
    assertEquals("set up", ((AnnotatedMove) moves.get(3)).getAnnotation());
  }

  @Test
  public void stopsAtAnIllegalOrAmbiguousMove() {
    // After 32-28 19-23, white can take 28 over 23 to 19, so with capture compulsory the step
    // 28-22 is rejected and only two moves stay.
    assertEquals(2, parser.parsePDNText("1. 32-28 19-23 2. 28-22 23x32").get(0).getMoves().size());
    // After black's 1-5, the two routes of 31x15 take different pieces, so the move is ambiguous
    // and only 1-5 is kept.
    assertEquals(1, play("21", "B:W31:B1,26,18,27,19", "1-5 31x15").size());
  }

  @Test
  public void internationalRules() {
    // 28 over 22 lands on 17 and takes one piece, while 28 over 23 to 19 and over 14 to 10 takes
    // two. The most-pieces rule allows only 28x10.
    assertLegal(false, "20", "W:W28:B22,23,14", "28x17");
    assertLegal(true, "20", "W:W28:B22,23,14", "28x10");
    // 33 lies behind white's man on 28, so this checks that men capture backwards.
    assertLegal(true, "20", "W:W28:B33", "28x39");
    assertLegal(true, "20", "W:WK46:B1", "46-5 *");
    // The route 38 over 32 to 27, over 22 to 18, over 23 to 29 and over 33 back to 38 works only
    // because the moving piece's start square counts as empty.
    assertLegal(true, "20", "W:W38:B32,22,23,33", "38x38");
    assertLegal(false, "26", "W:Wb6:Bc7,f6", "b6:g5");
    assertLegal(true, "27", "W:W20:B26", "20x33");
  }

  @Test
  public void russianRules() {
    List<Move> moves = play("25", "W:Wb6,a3:Bc7,f6,b4", "b6:g5");
    assertEquals(1, moves.size());
    assertTrue(moves.get(0).isCrowning());
    // Any capture may be chosen here, so a3:c5 taking one piece is accepted though b6:g5 takes
    // more.
    assertLegal(true, "25", "W:Wb6,a3:Bc7,f6,b4", "a3:c5");
    // Where a landing square lets the king capture on, it must land there. Stopping on d4 is
    // rejected; landing on e5 and taking f4 is accepted.
    assertLegal(false, "25", "W:WKa1:Bc3,f4", "a1:d4");
    assertLegal(true, "25", "W:WKa1:Bc3,f4", "a1:e5:g3");
  }

  @Test
  public void spanishRules() {
    // Both captures take one piece, and most kings decides in favour of taking the king on d4.
    assertLegal(false, "24", "W:Wc3:Bb4,Kd4", "c3:a5");
    assertLegal(true, "24", "W:Wc3:Bb4,Kd4", "c3:e5");
    // Men capture forwards only, so d2 behind the man on c3 cannot be taken and a quiet step is
    // legal.
    assertLegal(true, "24", "W:Wc3:Bd2", "c3-d4");
  }

  @Test
  public void englishAndItalianRules() {
    assertEquals(2, parser.parsePDNText("[GameType \"21\"]\n1. 11-15 22-18").get(0).getMoves().size());
    assertLegal(true, "21", "W:W22:B17,18,11", "22x13");
    // In the English rules 22x13 takes only 17, while 22 over 18 to 15 and over 11 to 8 takes two.
    // The Italian rules demand the longer capture.
    assertLegal(false, "22", "W:W22:B17,18,11", "22x13");
    // 29 to 22 is two squares along the diagonal, which non-flying kings may not move.
    assertLegal(false, "21", "W:WK29", "29-22");
    assertLegal(true, "21", "W:WK29", "29-25");
    // Italian men may not take the king on 18, so there is no capture and the step is allowed.
    assertLegal(true, "22", "W:W22:BK18", "22-17");
    // The king on 31 and the man on 24 can each take one piece, and the capture by the king must
    // be played.
    assertLegal(false, "22", "W:WK31,24:B26,19", "24x15");
    // Both routes take one man and one king. 31x15 (over 27 then 19) meets the king first and
    // beats 31x13 (over 26 then the king on 17).
    assertLegal(false, "22", "W:WK31:B26,K17,K27,19", "31x13");
    assertLegal(true, "22", "W:WK31:B26,K17,K27,19", "31x15");
  }
}
