package org10x10.dam.ui;

import java.awt.Container;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.util.Enumeration;

import javax.swing.ImageIcon;

import org10x10.dam.game.BoardState;
import org10x10.dam.game.DamConstants;

/**
 * Implementation of Board using graphical piece images supplied by an
 * ImageFactory.
 *
 * Contains implementation of mouse listener and invokes the board listeners
 * that are submitted.
 *
 * Updated/dirty squares are tracked to only repaint changed fields.
 *
 * The board images may be scaled to the square size.
 *
 * @see Board
 * @see BoardListener
 *
 */
public class ImageBoard extends Board implements DamConstants
{

  protected java.awt.Color borderColor = java.awt.Color.white;

  private ImageIcon images[];

  private ImageFactory imageFactory;


  /** true if images can be scaled */
  protected boolean scalable = false;

  /** square size e.g. 15 pixels */
  protected int sqsize = 1;

  /** offset from edge */
  protected int offset = 1;

  /** true if pressed fields get armed */
  private boolean armField = true;

  /** array of updated fields; indexed by field number, so of size max field + 1
   * with indexes ranging 1..<max index>
   */
  private boolean updated[] = null;

  /** array of captured fields */
  private boolean captured[] = null;

  /** array of selected fields by decorators */
  private FieldDecorator selected[] = null;
  /** default decorator */
  private FieldDecorator defaultFieldDecorator = new DefaultFieldDecorator();

  /** field being considered as going to move */
  private int armedField = -1;

  public ImageBoard(ImageFactory factory)
  {
    // Board's constructor calls the overridden setBoardState before this class's field
    // initializers run.
    super();
    init();
    imageFactory = factory;
  }


  /**
   * Returns board height.
   */
  public int getBoardHeight()
  {
    // For example, offset 1, 10 rows and square size 35 give 2 + 350 = 352.
    return 2 * offset + bs.getRowCount() * sqsize;
  }

  /**
   * @param newState
   *          the board state to set
   */
  @Override
  public void setBoardState(BoardState newState)
  {
    int mf = newState.getMaxField();
    // Arrays are rebuilt when there is no previous state or when the field count changes.
    boolean recreate = bs == null || mf != maxField;
    if (!recreate && updated != null)
    {
      // Field numbers run 1..mf; index 0 is unused.
      for (int i = 1; i <= mf; i++)
      {
        updated[i] = true;
      }
    }
    else
    {
      updated = new boolean[mf + 1];
      captured = new boolean[mf + 1];
      selected = new FieldDecorator[mf + 1];
      for (int i = 1; i <= mf; i++)
      {
        captured[i] = false;
        selected[i] = null;
        // recreate is false here only when the arrays did not exist yet. Then only fields whose
        // piece differs are marked.
        updated[i] = recreate || bs.getPiece(i) != newState.getPiece(i);
      }
    }
    // Runs after the loop above, which still needs the old bs for comparison.
    super.setBoardState(newState);

    // Only a change in field count triggers resizing and a full draw. States of the same size just
    // mark fields for repaint.
    if (recreate)
    {
      fitSquareSize();
      drawAll();
    }
  }

  /**
   * Returns board width.
   */
  public int getBoardWidth()
  {
    return 2 * offset + bs.getColumnCount() * sqsize;
  }

  /**
   * Specifies if the board images can be scaled.
   */
  public void setScalable(boolean s)
  {
    scalable = s;
  }

  /**
   * Sets image offset in pixels
   */
  public void setOffset(int offset)
  {
    this.offset = offset;
  }

  /**
   * Returns image offset in pixels
   */
  public int getOffset()
  {
    return offset;
  }

  /**
   * Sets square size in pixels
   */
  public void setSquareSize(int requestedSize)
  {
    // nothing to do if the size is unchanged
    if (sqsize == requestedSize)
    {
      return;
    }

    // When not scalable, the size snaps to an available image size, e.g. a request of 40 becomes
    // 35.
    sqsize = scalable ? requestedSize : imageFactory.selectImageSize(requestedSize);

    // The base ImageFactory always throws here, so a subclass such as JarImageFactory must be
    // supplied.
    setImages(imageFactory.getPieceImages(getComponent(), requestedSize));
  }

  /**
   * Returns square size in pixels
   */
  public int getSquareSize()
  {
    return sqsize;
  }

  public void drawAll()
  {
    if(getComponent() != null) {
      Graphics g = getComponent().getGraphics();
      drawAll(g);
      if (g != null)
      {
        g.dispose();
      }
    }
  }


  /**
   * Find optimal piece size to fit component size after reshape
   */
  public void fitSquareSize()
  {
    if (getComponent() == null)
    {
      return;
    }

    Rectangle r = getComponent().getBounds();
    // For example, width 400, offset 1 and 10 columns give (400 - 2) / 10 = 39.
    int s_width = (r.width - 2 * offset) / bs.getColumnCount();
    int s_height = (r.height - 2 * offset) / bs.getRowCount();
    setSquareSize(Math.min(s_width, s_height));
  }


  /**
   * Marks the field as captured, drawn with the default decorator, and marks it for repainting.
   */
  public void setCaptured(int field, boolean isCaptured)
  {
    captured[field] = isCaptured;
    updated[field] = true;
  }

  /**
   * Draws the decorator over the field, or none for null, and marks it for repainting.
   */
  public void setSelected(int field, FieldDecorator decorator)
  {
    selected[field] = decorator;
    updated[field] = true;
  }


  protected ImageIcon getImage(int pieceConstant)
  {
    if (images == null)
    {
      // drawPiece paints nothing until images are loaded.
      return null;
    }
    // index = piece constant
    return images[pieceConstant];
  }


  /**
   * Sets piece images to plot in Board coordinates. When the board is
   * scalable, the images are rescaled to the current square size.
   */
  protected void setImages(ImageIcon[] si)
  {
    int s = getSquareSize();
    // A non-positive size happens when the component is too small. The current images are kept.
    if (s <= 0)
    {
      return;
    }
    // Only the first image is checked. Width -1 keeps the aspect ratio at height s. The passed
    // array is modified in place.
    if (scalable && si[0].getIconWidth() != s)
    {
      for (int i = 0; i < si.length; i++)
      {
        si[i] = new ImageIcon(
          si[i].getImage().getScaledInstance(-1, s, Image.SCALE_SMOOTH));
      }
    }
    images = si;
  }

  /**
   * Draws updated, captured and selected black fields.
   */
  private void drawBlackFields(Graphics g, int xOffset, int yOffset)
  {
    g.translate(xOffset, yOffset);
    if (bs == null)
    {
      return;
    }
    // Only dirty, captured or decorated fields are painted. The dirty flag is cleared once
    // painted.
    for (int i = 1; i <= maxField; i++)
    {
      if (!(updated[i] || captured[i] || selected[i] != null))
      {
        continue;
      }
      int row = f2r(i);
      int col = f2c(i);

      if (updated[i])
      {
        drawPiece(g, row, col);
        updated[i] = false;
      }

      // The decorator is drawn after the piece so it lies on top. A field's own decorator replaces
      // the default one.
      if (captured[i] || selected[i] != null)
      {
        int py = row * sqsize;
        int px = col * sqsize;
        FieldDecorator fd = selected[i] != null ? selected[i] : defaultFieldDecorator;
        fd.draw(g, px, py, sqsize);
      }
      if (i == armedField)
      {
        drawArmedBorder(g);
      }
    }
    g.translate(-xOffset, -yOffset);
  }

  /**
   * Draws the white (non playable) fields.
   */
  public void drawWhiteFields(Graphics g, int xOffset, int yOffset)
  {
    g.translate(xOffset, yOffset);

    for (int r = 0; r < bs.getRowCount(); r++)
    {
      for (int c = 0; c < bs.getColumnCount(); c++)
      {
        // Only squares that map to 0 (non-playable) are drawn here.
        int f = rc2f(r, c);
        if (f != 0)
        {
          continue;
        }
        drawPiece(g, r, c);
      }
    }

    g.translate(-xOffset, -yOffset);
  }

  protected void drawAll(Graphics g)
  {
    // Drawing is skipped while the component is not on screen.
    if (!getComponent().isShowing())
    {
      return;
    }
    Point p = computeUpperLeft();
    drawAll(g, p.x, p.y, getOffset());
  }

  private void drawAll(Graphics g, int x, int y, int offs)
  {
    if (g == null)
    {
      return;
    }

    int boardWidth = 2 * offs + bs.getColumnCount() * sqsize;
    int boardHeight = 2 * offs + bs.getRowCount() * sqsize;

    g.setColor(borderColor);
    // A ring is drawn every 5 pixels of the border, e.g. offset 12 draws rings at 0, 5 and 10.
    for (int i = 0; i < offs; i++)
    {
      if (i % 5 == 0)
      {
        g.drawRect(x + i, y + i, boardWidth - 1 - 2 * i, boardHeight - 1 - 2 * i);
      }
    }

    // redraw after draw all
    for (int i = 1; i <= maxField; i++)
    {
      updated[i] = true;
    }
    // Both passes use the same origin, just inside the border.
    drawBlackFields(g, x + offs, y + offs);
    drawWhiteFields(g, x + offs, y + offs);
  }

  protected void init()
  {
    // mouse handling is only installed when a component is present
    if (getComponent() == null)
    {
      return;
    }

    MouseHandler bh = new MouseHandler();
    getComponent().addMouseListener(bh);
    getComponent().addMouseMotionListener(bh);
  }

  protected void onArmField(int f)
  {
    // Only one field is armed at a time. The previous one is marked for repaint.
    if (armedField > 0)
    {
      onDisarmField();
    }
    armedField = f;
    // f must be in 1..maxField, because it indexes updated. Callers pass only f > 0.
    updated[armedField] = true;
    getComponent().repaint();
  }

  protected void onDisarmField()
  {
    if (armedField <= 0)
    {
      return;
    }
    updated[armedField] = true;
    armedField = -1;
    getComponent().repaint();
  }

  private Point computeUpperLeft()
  {
    Container c = (Container) getComponent();
    Rectangle r = c.getBounds();
    Insets ins = c.getInsets();
    // This centers the board, e.g. width 400, no insets and board width 352 give xp = 24.
    int xp = ins.left + (r.width - ins.left - ins.right - getBoardWidth()) / 2;
    int yp = ins.top + (r.height - ins.top - ins.bottom - getBoardHeight()) / 2;
    return new Point(xp, yp);
  }

  /**
   * Division rounding towards negative infinity, used for mapping
   * coordinates to rows and columns.
   *
   * @param a
   *          nominator
   * @param b
   *          denominator
   * @return Result of division
   */
  private int div(int a, int b)
  {
    if (a % b == 0)
    {
      return a / b;
    }
    // Signs are equal, so truncation already equals the floor.
    if (a * b >= 0)
    {
      return a / b;
    }
    // For example, div(-7, 5) is -2, whereas -7 / 5 is -1.
    return a / b - 1;
  }


  /**
   * Draws border indicating that the field was just armed for playing.
   */
  private void drawArmedBorder(Graphics g)
  {
    int row = f2r(armedField);
    int col = f2c(armedField);

    int s = getSquareSize();
    int px = col * s;
    int py = row * s;

    g.setColor(java.awt.Color.black);
    // Black on the top and left edges, white on the bottom and right.
    g.drawLine(px, py + s - 1, px, py);
    g.drawLine(px, py, px + s - 1, py);
    g.setColor(java.awt.Color.white);
    g.drawLine(px + s - 1, py, px + s - 1, py + s - 1);
    g.drawLine(px + s - 1, py + s - 1, px, py + s - 1);
  }


  /**
   * Draws piece image on the board for specified row and column. White
   * fields use image 5.
   *
   * @param row
   *          row
   * @param col
   *          column
   */
  private void drawPiece(Graphics g, int row, int col)
  {
    int f = rc2f(row, col);
    // Non-playable squares use image index 5. Playable fields use their piece constant as the
    // index.
    ImageIcon ii = getImage(f != 0 ? bs.getPiece(f) : 5);
    int s = getSquareSize();
    if (ii != null && g != null)
    {
      ii.paintIcon(getComponent(), g, col * s, row * s);
    }
  }

  /*
   * Controlling the Board
   */

  private class MouseHandler implements java.awt.event.MouseListener, java.awt.event.MouseMotionListener
  {
    /**
     * lastField is the field under the last press or drag. pressedOnLastField stays true from the
     * press until the drag leaves that field or the button is released.
     */
    private int lastField = -1;
    private boolean pressedOnLastField = false;

    public MouseHandler()
    {
      super();
    }

    public void mouseClicked(java.awt.event.MouseEvent e)
    {
    }

    public void mouseDragged(java.awt.event.MouseEvent e)
    {
      int f1 = e2f(e);

      // Listeners get onDrag once per field entered, not on every motion event.
      if (f1 == lastField)
      {
        return;
      }

      // dragging out of the pressed field disarms it
      if (pressedOnLastField && armField && lastField > 0)
      {
        onDisarmField();
      }
      pressedOnLastField = false;
      lastField = f1;
      if (lastField > 0)
      {
        Enumeration em = boardListeners.elements();
        while (em.hasMoreElements())
        {
          BoardListener bl = (BoardListener) em.nextElement();
          if (bl.isEnabled())
          {
            bl.onDrag(f1);
          }
        }
      }
    }

    public void mouseEntered(java.awt.event.MouseEvent e)
    {
    }

    public void mouseExited(java.awt.event.MouseEvent e)
    {
    }

    public void mouseMoved(java.awt.event.MouseEvent e)
    {
      int f = e2f(e);
      // Field 0 is included, so listeners also see non-playable squares.
      if (f >= 0)
      {
        Enumeration em = boardListeners.elements();
        while (em.hasMoreElements())
        {
          BoardListener bl = (BoardListener) em.nextElement();
          if (bl.isEnabled())
          {
            bl.onOver(f);
          }
        }
      }
    }

    public void mousePressed(java.awt.event.MouseEvent e)
    {
      int f = e2f(e);

      // Only playable fields get armed, but down events are sent even for field 0.
      if (armField && f > 0)
      {
        onArmField(f);
      }

      // Button 1 counts as left. Any other button is reported as right.
      if ((e.getModifiers() & InputEvent.BUTTON1_MASK)
          == InputEvent.BUTTON1_MASK)
      {
        Enumeration em = boardListeners.elements();
        while (em.hasMoreElements())
        {
          BoardListener bl = (BoardListener) em.nextElement();
          if (bl.isEnabled())
          {
            bl.onLeftDown(f);
          }
        }
      }
      else
      {
        Enumeration em = boardListeners.elements();
        while (em.hasMoreElements())
        {
          BoardListener bl = (BoardListener) em.nextElement();
          if (bl.isEnabled())
          {
            bl.onRightDown(f);
          }
        }
      }
      // The pressed field is remembered so that release can detect a click.
      lastField = f;
      pressedOnLastField = true;
    }

    public void mouseReleased(java.awt.event.MouseEvent e)
    {
      int f2 = e2f(e);
      // go for click if released over the same field that was pressed
      if (f2 == lastField && pressedOnLastField && f2 > 0)
      {
        click(f2, e);
      }
      else
      {
        // Here the release is reported as a plain up event, possibly with field 0.
        if ((e.getModifiers() & InputEvent.BUTTON1_MASK)
            == InputEvent.BUTTON1_MASK)
        {
          Enumeration em = boardListeners.elements();
          while (em.hasMoreElements())
          {
            BoardListener bl = (BoardListener) em.nextElement();
            if (bl.isEnabled())
            {
              bl.onLeftUp(f2);
            }
          }
        }
        else
        {
          Enumeration em = boardListeners.elements();
          while (em.hasMoreElements())
          {
            BoardListener bl = (BoardListener) em.nextElement();
            if (bl.isEnabled())
            {
              bl.onRightUp(f2);
            }
          }
        }
      }

      pressedOnLastField = false;
      lastField = -1;
    }

    private void click(int f, java.awt.event.MouseEvent e)
    {
      if (f > 0)
      {
        if ((e.getModifiers() & InputEvent.BUTTON1_MASK)
            == InputEvent.BUTTON1_MASK)
        {
          Enumeration em = boardListeners.elements();
          while (em.hasMoreElements())
          {
            BoardListener bl = (BoardListener) em.nextElement();
            if (bl.isEnabled())
            {
              // Click listeners get the click followed by the up event, not a separate up.
              bl.onLeftClick(f);
              bl.onLeftUp(f);
            }
          }
        }
        else
        {
          Enumeration em = boardListeners.elements();
          while (em.hasMoreElements())
          {
            BoardListener bl = (BoardListener) em.nextElement();
            if (bl.isEnabled())
            {
              bl.onRightClick(f);
              bl.onRightUp(f);
            }
          }
        }
      }

      if (armField)
      {
        onDisarmField();
      }
    }

    /**
     * Converts mouse click coordinates to field number in BoardState.
     *
     * @param e
     *          click event
     */
    private int e2f(java.awt.event.MouseEvent e)
    {
      return xy2f(e.getX(), e.getY());
    }

    /**
     * Converts bitmap offsets to field number in BoardState.
     */
    private int xy2f(int x, int y)
    {
      Point upperLeft = computeUpperLeft();

      // The row comes from y and the column from x, inside the offset border. Flooring keeps
      // points left of or above the board out of row or column 0.
      return rc2f(div(y - upperLeft.y - offset, sqsize), div(x - upperLeft.x - offset, sqsize));
    }

  }
}
