package org10x10.dam.ui;

import java.awt.Component;

import org10x10.dam.game.BoardState;
import org10x10.dam.game.DamConstants;

/**
 * Board is abstract graphical representation of Dama board.
 *
 * @see DamConstants
 * @see ImageBoard
 *
 */
public abstract class Board implements DamConstants
{

  private Component component;

  protected BoardState bs = null;
  protected int maxField;

  protected java.util.Vector boardListeners = new java.util.Vector();
  protected java.util.Vector moveListeners = new java.util.Vector();

  private boolean switchSides = false;

  /**
   * A new Board starts with a 10 by 10 board state.
   */
  public Board()
  {
    super();
    setBoardState(new BoardState(10, 10));
  }

  /**
   * @param bs the bs to set
   */
  public void setBoardState(BoardState bs)
  {
    // maxField is cached here and must change together with bs.
    this.bs = bs;
    maxField = this.bs.getMaxField();
  }

  /**
   * Returns BoardState, instance that could be directly altered and used to
   * specify board position directly by individual fields. Such changes are not
   * propagated as drawing is not performed.
   *
   * @return the bs
   */
  public BoardState getBoardState()
  {
    return bs;
  }

  /**
   * Returns Swing component painted by this Board
   */
  public Component getComponent()
  {
    return component;
  }

  /**
   * Returns true if board is flipped.
   *
   * @return whether flipped or not
   */
  public boolean getSwitchSides()
  {
    return switchSides;
  }

  /**
   * Flips the board: field 1 is shown at the bottom.
   */
  public void setSwitchSides(boolean switchSides)
  {
    this.switchSides = switchSides;
  }

  /**
   * Adds a listener that receives the mouse actions on fields.
   */
  public void addBoardListener(BoardListener listener)
  {
    boardListeners.addElement(listener);
  }

  /**
   * Sets Swing component where this Board will be painted
   */
  protected void setComponent(Component c)
  {
    component = c;
  }

  /**
   * Column as drawn on screen. When flipped, it is mirrored, e.g. with 10 columns, column 2
   * becomes 7.
   */
  protected int f2c(int f)
  {
    int col = bs.f2c(f);
    int ncols = bs.getColumnCount();
    col = (switchSides ? ncols - 1 - col : col);
    return col;
  }

  protected int f2r(int f)
  {
    int row = bs.f2r(f);
    int nrows = bs.getRowCount();
    row = (switchSides ? nrows - 1 - row : row);
    return row;
  }

  protected int rc2f(int rr, int cc)
  {
    int f = bs.rc2f(rr, cc);
    // 0 marks a non-playable square. Negative results also collapse to 0.
    if (f <= 0)
    {
      return 0;
    }
    // When flipped, field numbers are mirrored, e.g. with maxField 50, field 3 becomes 48.
    return switchSides ? maxField - f + 1 : f;
  }

}
