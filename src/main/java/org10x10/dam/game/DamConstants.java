package org10x10.dam.game;

/**
 * Piece codes of a field. ImageBoard uses them as indexes into ImageFactory's image names, where
 * 5 is the light square.
 */
public interface DamConstants {
  int EMPTY = 0;
  int WHITEPIECE = 1;
  int BLACKPIECE = 2;
  int WHITEKING = 3;
  int BLACKKING = 4;
}
