/*
 * Lists the draughts variants that PDNGameType describes.
 */
package org10x10.dam.game.pdn;

public enum PDNGameTypeConstants {
  INTERNATIONAL,
  ENGLISH,
  ITALIAN,
  AMERICAN,
  SPANISH,
  RUSSIAN,
  BRAZILIAN,
  CANADIAN,
  PORTUGUESE,
  CZECH,
  TURKISH,
  THAI,
  FRISIAN,
  SPANTSIRETTI;
}
