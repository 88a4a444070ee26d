/*
 * Describes a draughts variant by a name and a comma-separated value string. Its two factories map
 * each PDNGameTypeConstants value to such a description and to an empty board. The two switches
 * are separate, so a variant's size is written both in its value string and in createBoardState.
 */
package org10x10.dam.game.pdn;

import org10x10.dam.game.BoardState;

public class PDNGameType {
  String name;
  int number;
  char startColor;
  int boardWidth;
  int boardHeight;
  /**
   * These defaults stay when the value string has fewer than five or six entries.
   */
  String notation  = "N2";
  boolean inverted = false;

  /**
   * Reads the values in fixed order: number, start colour (first character only), width and
   * height, then an optional notation and an optional inverted flag, where any non-zero number
   * means inverted. For example "22,W,8,8,N2,1" gives number 22, 'W', 8 by 8, N2 and inverted
   * true. Fewer than four entries, or a non-numeric number, width or height, throws.
   */
  public PDNGameType(String name, String values) {
    this.name = name;
    String[] arr = values.split(",");
    this.number = Integer.parseInt(arr[0]);
    this.startColor = arr[1].charAt(0);
    this.boardWidth = Integer.parseInt(arr[2]);
    this.boardHeight = Integer.parseInt(arr[3]);
    if (arr.length > 4)
      this.notation = arr[4];
    if (arr.length > 5)
      this.inverted = Integer.parseInt(arr[5]) != 0;
  }

  /**
   * Each variant gets a fixed name and value string; any value not listed yields null.
   */
  public static PDNGameType createGameType(PDNGameTypeConstants gameType) {
    switch (gameType) {
      case INTERNATIONAL: return new PDNGameType("International draughts","20,W,10,10,N2,0");
      case ENGLISH:       return new PDNGameType("English draughts","21,B,8,8,N1,0");
      case ITALIAN:       return new PDNGameType("Italian draughts","22,W,8,8,N2,1");
      case AMERICAN:      return new PDNGameType("American pool draughts","23,B,8,8,N1,0");
      case SPANISH:       return new PDNGameType("Spanish draughts","24,W,8,8,N1,1");
      case RUSSIAN:       return new PDNGameType("Russian draughts","25,W,8,8,A1,0");
      case BRAZILIAN:     return new PDNGameType("Brazilian draughts","26,W,8,8,A1,0");
      case CANADIAN:      return new PDNGameType("Canadian draughts ","27,W,12,12,N2,0");
      case PORTUGUESE:    return new PDNGameType("Portuguese draughts","28,W,8,8,N1,1");
      case CZECH:         return new PDNGameType("Czech draughts","29,W,8,8,A1,0");
      case TURKISH:       return new PDNGameType("Turkish draughts","30,W,8,8,A1,0");
      case THAI:          return new PDNGameType("Thai draughts","31,W,8,8,N1,0");
      case FRISIAN:       return new PDNGameType("Frisian draughts","40,W,10,10,N2,0");
      case SPANTSIRETTI:  return new PDNGameType("Spantsiretti","41,W,10,8,N2,0");
      default: return null;
    }
  }

  /**
   * Builds an empty board sized for the variant; THAI and any unlisted value yield null.
   */
  public static BoardState createBoardState(PDNGameTypeConstants gameType) {
    switch (gameType) {
      case INTERNATIONAL: return new BoardState(10,10);
      case ENGLISH:       return new BoardState(8,8);
      case ITALIAN:       return new BoardState(8,8);
      case AMERICAN:      return new BoardState(8,8);
      case SPANISH:       return new BoardState(8,8);
      case RUSSIAN:       return new BoardState(8,8);
      case BRAZILIAN:     return new BoardState(8,8);
      case CANADIAN:      return new BoardState(12,12);
      case PORTUGUESE:    return new BoardState(8,8);
      case CZECH:         return new BoardState(8,8);
      case TURKISH:       return new BoardState(8,8);
      case THAI:          return null;
      case FRISIAN:       return new BoardState(10,10);
      case SPANTSIRETTI:  return new BoardState(10,8);
      default: return null;
    }
  }
}
