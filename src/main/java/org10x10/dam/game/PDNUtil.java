package org10x10.dam.game;

import org10x10.dam.game.pdn.SimplePDNParser;

public class PDNUtil implements DamConstants {

  /**
   * Reads PDN FEN such as "W:W31,32,K45:B1-5,19": the side to move, then one part for each
   * colour's pieces, where K marks a king and a-b is a range. Squares may be algebraic, read as
   * SimplePDNParser.parseField reads them. A part that names no colour is skipped.
   */
  public static BoardState Fen2BoardState(String fen, int rows, int columns) {
    BoardState result = new BoardState(rows, columns);
    SimplePDNParser parser = new SimplePDNParser();
    String[] parts = fen.trim().split(":");
    result.setWhiteToMove(parts[0].trim().startsWith("W"));
    for (int i = 1; i < parts.length; i++) {
      String part = parts[i].trim();
      if (!part.startsWith("W") && !part.startsWith("B")) {
        continue;
      }
      boolean white = part.startsWith("W");
      for (String square : part.substring(1).split(",")) {
        square = square.trim();
        if (square.isEmpty()) {
          continue;
        }
        boolean king = square.startsWith("K");
        String[] range = (king ? square.substring(1) : square).split("-");
        int piece = white ? (king ? WHITEKING : WHITEPIECE) : (king ? BLACKKING : BLACKPIECE);
        for (int f = parser.parseField(range[0].trim()); f <= parser.parseField(range[range.length - 1].trim()); f++) {
          result.setPiece(f, piece);
        }
      }
    }
    return result;
  }
}
