/*
 * Turns PDN text into PDNGame objects: parsePDNText splits the text into games, and parsePDNGame
 * reads each game's leading tags and picks board size and move generator from GameType.
 * parseAnnotatedMoves then replays the move text on a copy of the starting board. Each written
 * move is resolved against the legal moves generated for the current position. Each parsePDNGame
 * call resets the rows, columns and generator fields and then sets them again.
 */
package org10x10.dam.game.pdn;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org10x10.dam.game.AnnotatedMove;
import org10x10.dam.game.BoardState;
import org10x10.dam.game.DamUtil;
import org10x10.dam.game.Move;
import org10x10.dam.game.MoveGenerator;
import org10x10.dam.game.MoveGeneratorFactory;
import org10x10.dam.game.PDNUtil;
import org10x10.dam.game.SetupMove;

/**
 * Parses PDN text into PDNGame objects. A game without a GameType tag is read as International,
 * on a 10x10 board.
 */
public class SimplePDNParser {
  protected int rows = 10;
  protected int columns = 10;
  protected MoveGenerator generator = new MoveGenerator();

  /**
   * Two fields match on start and end square only, so the short form of a capture stands for its
   * full path. Any other count must equal the move's field count and match each field in order.
   */
  private boolean compareMoveFields(int[] fields, Move m) {
    if (fields.length == 2) {
      return (fields[0] == m.getBeginField() && fields[1] == m.getEndField());
    }
    if (fields.length != m.getFieldCount()) {
      return false;
    }
    for (int i = 0; i < m.getFieldCount(); i++) {
      if (fields[i] != m.getField(i)) {
        return false;
      }
    }
    return true;
  }

  /**
   * Candidates are those generated moves of the side to move whose fields match. If several match
   * and DamUtil.equalMoves judges them equal, all but the last are dropped. An empty result, or
   * one with more than one move, means the text did not pick out a single move.
   */
  public List<Move> findPDNMove(BoardState brd, List<Move> moves, int[] fields, boolean whiteToMove) {
    List<Move> result = new ArrayList<Move>();
    for (Move m : moves) {
        if (m.isWhiteMove() == whiteToMove && compareMoveFields(fields, m)) {
          result.add(m);
        }
    }
    if (result.size() > 1) {
        if (DamUtil.equalMoves(result)) {
            while (result.size() > 1) result.remove(0);
        }
    }
    return result;
  }

  private String printFields(int[] fields) {
      String result = "";
      for (int field : fields) {
        result += field + " ";
      }
      return result;
  }

  /**
   * Numeric fields pass through unchanged; algebraic ones map onto squares 1 to 32 of an 8x8
   * board, counted from the row marked 8. For "c3": column 2, row '8'-'3' = 5, so 1 + 5*4 + 2/2 =
   * 22.
   */
  public int parseField(String fieldStr) {
    if (Character.isDigit(fieldStr.charAt(0))) {
      // numeric notation: field is a number
      return Integer.parseInt(fieldStr);
    }
    else {
      // algebraic notation on an 8x8 board: field is given by 2 characters
      int colNumber = fieldStr.charAt(0) - 'a';
      int rowNumber = '8' - fieldStr.charAt(1);
      return 1 + rowNumber * 4 + colNumber / 2;
    }
  }

  /**
   * Scans for three kinds of token in order of appearance: a move (optional move number, then
   * squares joined by x, : or -), a {comment}, or a /setup/ section. At the first move that does
   * not match exactly one legal move, it prints to standard error and returns the moves read so
   * far.
   */
  public List<Move> parseAnnotatedMoves(BoardState brd, String sMoves) {
    // Replaying works on a clone, so moveForward never changes the caller's board.
    BoardState brd2 = (BoardState)brd.clone();
    List<Move> moves = new ArrayList<Move>();
    Pattern p = Pattern.compile("((\\d+\\.)?\\s*([0-9a-h]\\d?([x:-]\\s*[0-9a-h]\\d?)+))|(\\{([^{]*)\\})|(/[^/]*/)", Pattern.DOTALL);
    Matcher m = p.matcher(sMoves);
    while (m.find()) {
      if (m.group(6) != null) {
          String annotation = m.group(6);
          // A comment before any move is dropped; otherwise it is set on the preceding move.
          if (moves.size() > 0) {
              Move lastMove = moves.get(moves.size() - 1);
              AnnotatedMove amove = (AnnotatedMove)lastMove;
              amove.setAnnotation(annotation);
          }
      }
      else if (m.group(7) != null) {
          String fenStr = m.group(7);
          Pattern pfen = Pattern.compile("/FEN\\s*\"(.*)\"\\s*/", Pattern.MULTILINE );
          Matcher mfen = pfen.matcher(fenStr);
          // Strips a /FEN "..."/ wrapper down to the quoted text; a section without that form is
          // passed on whole.
          fenStr = mfen.replaceAll("$1");
          BoardState fenBrd = PDNUtil.Fen2BoardState(fenStr, brd.getRowCount(), brd.getColumnCount());
          SetupMove smove = new SetupMove(fenBrd, null);
          moves.add(smove);
          // Later moves are matched against this set-up position, not the earlier board.
          brd2 = (BoardState)fenBrd.clone();
      }      
      else {
          String moveStr = m.group(3);
          String[] arrS = moveStr.split("[x:-]");
          if (arrS.length<2) {
              System.err.println("illegal move: " + moveStr);
              return moves;
          }
          int[] fields = new int[arrS.length];
          for (int i=0;i<arrS.length;i++) {
            fields[i] = parseField(arrS[i].trim());
          }
          List<Move> found = findPDNMove(brd2, generator.generateMoves(brd2), fields, brd2.isWhiteToMove());
          if (found.size() != 1) {
              System.err.println("findPDNMove failed:\n" + brd2 + "white to move = " + brd2.isWhiteToMove() + 
                      "\nmoveText = " + m.group() + "\n fields = " + printFields(fields));
              return moves;
          }
          Move oneMove = found.get(0);
          AnnotatedMove amove = new AnnotatedMove(oneMove, null);
          moves.add(amove);
          brd2.moveForward(oneMove);
      }
    }
    return moves;
  }

  public String removePDNResult(String pdnText) {
    // Removes a trailing result such as "2-0", "*" or "1/2-1/2" so the move pattern does not read
    // "2-0" as a move.
    Pattern p = Pattern.compile("(\\d-\\d)\\s*$|(\\*\\s*$)|(1/2-1/2)$");
    Matcher m = p.matcher(pdnText);
    return m.replaceAll("");
  }

  /**
   * Reads one game in a fixed order: strip the result, consume the tags at the start, choose board
   * size and generator from GameType, build the starting board, then parse the rest as moves. Keys
   * without a named setter are stored as they are.
   */
  public PDNGame parsePDNGame(String pdnText) {
    PDNGame pdnGame = new PDNGame();
    String gameType = null;
    String fenStr = null;
    int code = -1;

    // The generator and the board size reset every game.
    generator = MoveGeneratorFactory.createMoveGeneratorInternational();
    rows = 10; columns = 10;
    pdnText = removePDNResult(pdnText);

    // find all prefixed tags like [Key "Value"]
    Pattern p = Pattern.compile("^\\s*\\[([^\\]\\\\]|\\\\.)*\\]");
    Matcher m = p.matcher(pdnText);
    while (m.find()) {
      String tagMatch = m.group();
      Pattern p2 = Pattern.compile("\\[\\s*(.*)\\s*\"(.*)\"\\s*\\]");
      Matcher m2 = p2.matcher(tagMatch);
      if (m2.find()) {
        if (m2.groupCount() == 2) {
          String keyStr = m2.group(1).trim();
          String valStr = m2.group(2).trim();
          if (keyStr.equals("Event"))
            pdnGame.setEvent(valStr);
          else if (keyStr.equals("Site"))
            pdnGame.setSite(valStr);
          else if (keyStr.equals("Date"))
            pdnGame.setDate(valStr);
          else if (keyStr.equals("Round"))
            pdnGame.setRound(valStr);
          else if (keyStr.equals("White"))
            pdnGame.setWhite(valStr);
          else if (keyStr.equals("Black"))
            pdnGame.setBlack(valStr);
          else if (keyStr.equals("Result"))
            pdnGame.setResult(valStr);
          else if (keyStr.equals("GameType"))
          { pdnGame.setTag(keyStr, valStr); gameType = valStr; }
          else if (keyStr.equals("FEN"))
          { pdnGame.setTag(keyStr, valStr); fenStr = valStr; }
          else if (keyStr.equals("WhiteClock"))
            pdnGame.setWhiteClock(valStr);
          else if (keyStr.equals("BlackClock"))
            pdnGame.setBlackClock(valStr);
          else if (keyStr.equals("DamboTopLine"))
            pdnGame.setDamboTopLine(valStr);
          else if (keyStr.equals("DamboBottomLine"))
            pdnGame.setDamboBottomLine(valStr);
          else if (keyStr.equals("Time") && valStr.length() >= 17)
          { 
            // A Time value of 17 or more characters is split at fixed places: "01:02:03 04:05:06"
            // gives white "01:02:03" and black "04:05:06".
            pdnGame.setWhiteClock(valStr.substring(0,8));
            pdnGame.setBlackClock(valStr.substring(9));
          }
          else
            pdnGame.setTag(keyStr, valStr);
        }
        // Cutting off the matched tag and matching anew keeps the ^ anchor at the next tag, and
        // when the loop ends pdnText holds only the move text.
        pdnText = pdnText.substring(m.end());
        m = p.matcher(pdnText);
      }
    }
    if (gameType != null)
    {
        String[] arrS = gameType.split(",");
        // Only the first comma-separated number of GameType is used; a non-numeric one throws
        // NumberFormatException.
        code = Integer.parseInt(arrS[0]);
        switch (code) {
            case 21:
            case 22:
            case 23:  
            case 24:  
            case 25:  
            case 26: 
            case 28: 
            case 29:
            case 30:
            case 31: rows = 8; columns=8;
                break;
            case 27: rows = 12; columns=12;
                break;
            case 20: 
            default: rows = 10; columns=10;
        }
        // 26, 27 and unknown codes use the International generator.
        switch (code) {
            case 21: 
            case 23: generator = MoveGeneratorFactory.createMoveGeneratorEnglish();
                break;
            case 22: generator = MoveGeneratorFactory.createMoveGeneratorItalian();
                break;
            case 24: generator = MoveGeneratorFactory.createMoveGeneratorSpanish();
                break;
            case 25: generator = MoveGeneratorFactory.createMoveGeneratorRussian();
                break;
            case 20: 
            case 26: 
            case 27: 
            default: generator = MoveGeneratorFactory.createMoveGeneratorInternational();
        }
    }
    BoardState brd = null;
    if (fenStr != null)
        brd = PDNUtil.Fen2BoardState(fenStr, rows, columns);
    else
    {    
        brd = new BoardState(rows, columns);
        brd.setBegin();
        // Without a FEN, codes 21 and 23 start with black to move.
        if (code == 21 || code == 23)
            brd.setWhiteToMove(false);
    }
    pdnGame.setInitialPosition(brd);
    pdnGame.setMoves(parseAnnotatedMoves(pdnGame.getInitialPosition(), pdnText));
    return pdnGame;
  }
  public boolean isTagsOnly(String pdnText) {
    Pattern p = Pattern.compile("^(\\s*\\[([^\\]\\\\]|\\\\.)*\\])+\\s*$");
    return p.matcher(pdnText).find();
  }
  
  public List<PDNGame> parsePDNText(String pdnText) {
    List<PDNGame> games = new ArrayList<PDNGame>();
    String gameText = "";
    // Games are separated by blank lines. A segment holding only tags is held back and joined to
    // the next segment, with no separator, so a tag block written as its own paragraph parses
    // together with the move text after it.
    for (String line : pdnText.split("[\\r]?\\n\\s*[\\r]?\\n")) {
      if (line.trim().isEmpty()) {
        // skip blank segments
        continue;
      }
      gameText += line;
      if (!isTagsOnly(line)) {
        PDNGame game = parsePDNGame(gameText);
        games.add(game);
        gameText = "";
      }
    }
    // Tags left at the end with no move text still form a game, one without moves.
    if (!"".equals(gameText)) {
      PDNGame game = parsePDNGame(gameText);
      games.add(game);
    }
    return games;
  }
}
