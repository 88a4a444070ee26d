package org10x10.dam.game.pdn.gamebody;

/**
 * An element of a game body; PDNGame only uses it as a list's element type.
 */
public interface GameBodyElement {
}
