/*
 * Shows a 10x10 start position, with a white king on 28 and a black king on 23, in a real frame
 * before each test. Tests paint the panel into an image and read colours at square centres, and
 * send synthetic mouse presses to the panel. This checks the field layout, piece colours, click
 * reporting, switched sides, capture outlines and field numbers. The x and y helpers turn a screen
 * row and column into panel pixels from the panel size, board size, offset and square size, so
 * they are only valid after the frame has been packed.
 */
package org10x10.dam.ui.swing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Dimension;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import org10x10.dam.game.BoardState;
import org10x10.dam.game.DamConstants;
import org10x10.dam.ui.BoardListener;
import org10x10.dam.ui.ImageBoard;

public class SwingBoardPanelTest implements DamConstants {
  JFrame frame;
  SwingBoardPanel panel;
  ImageBoard board;
  List<String> clicks = new ArrayList<String>();

  @Before
  public void showPanel() throws Exception {
    // invokeAndWait makes the test thread wait until the panel is built, packed and visible, so
    // its width and height are set before any helper reads them.
    SwingUtilities.invokeAndWait(() -> {
      panel = new SwingBoardPanel();
      // The offset is a margin around the squares; blackAboveField1 looks for field numbers in it.
      panel.setOffset(10);
      panel.setPreferredSize(new Dimension(400, 400));
      board = (ImageBoard) panel.getBoard();
      BoardState position = new BoardState(10, 10);
      position.setBegin();
      // setBegin fills fields 1-20 with black men and 31-50 with white men, so these kings sit on
      // otherwise empty squares and field 25 stays empty.
      position.setPiece(28, WHITEKING);
      position.setPiece(23, BLACKKING);
      board.setBoardState(position);
      frame = new JFrame();
      frame.add(panel);
      frame.pack();
      frame.setVisible(true);
    });
  }

  @After
  public void closeFrame() throws Exception {
    // Each test gets its own frame, so each one is disposed to avoid piling up windows.
    SwingUtilities.invokeAndWait(() -> frame.dispose());
  }

  private BufferedImage paint() throws Exception {
    BufferedImage image = new BufferedImage(panel.getWidth(), panel.getHeight(), BufferedImage.TYPE_INT_RGB);
    // Painting into an off-screen image on the event dispatch thread lets the test read exact
    // pixels without depending on the screen.
    SwingUtilities.invokeAndWait(() -> panel.paint(image.getGraphics()));
    return image;
  }

  /** x and y of the top left pixel of the square on screen row r, column c */
  private int x(int c) {
    // The board is centred, so its left edge lies half the spare width in from the panel edge; the
    // offset and c whole squares are then added. With square size 35, column 3 starts 105 pixels
    // right of column 0.
    return (panel.getWidth() - board.getBoardWidth()) / 2 + board.getOffset() + c * board.getSquareSize();
  }

  private int y(int r) {
    return (panel.getHeight() - board.getBoardHeight()) / 2 + board.getOffset() + r * board.getSquareSize();
  }

  private int colour(BufferedImage image, int r, int c) {
    int half = board.getSquareSize() / 2;
    // The alpha byte is masked off so values compare as plain RGB.
    return image.getRGB(x(c) + half, y(r) + half) & 0xffffff;
  }

  private void press(int r, int c, int button) throws Exception {
    SwingUtilities.invokeAndWait(() -> {
      // near the square's bottom right corner, inside it
      int inside = board.getSquareSize() - 3;
      for (int id : new int[] { MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED }) {
        // A press followed by a release at the same point, with click count 1, is what the tests
        // expect to be reported as one click.
        panel.dispatchEvent(new MouseEvent(panel, id, 0, 0, x(c) + inside, y(r) + inside, 1, false, button));
      }
    });
  }

  private void listen() {
    board.addBoardListener(new BoardListener() {
      public boolean isEnabled() {
        return true;
      }
      public void onLeftClick(int field) {
        clicks.add("left " + field);
      }
      public void onRightClick(int field) {
        clicks.add("right " + field);
      }
      public void onDrag(int field) {
      }
      public void onOver(int field) {
      }
      public void onLeftDown(int field) {
      }
      public void onRightDown(int field) {
      }
      public void onLeftUp(int field) {
      }
      public void onRightUp(int field) {
      }
    });
  }

  @Test
  public void paintsThePosition() throws Exception {
    BufferedImage image = paint();
    assertEquals(35, board.getSquareSize());
    assertEquals(0x000000, colour(image, 0, 1)); // field 1, black man
    assertEquals(0xffffff, colour(image, 9, 8)); // field 50, white man
    assertEquals(0xffff00, colour(image, 5, 4)); // field 28, white king
    assertEquals(0x0000ff, colour(image, 4, 5)); // field 23, black king
    assertEquals(0x8b5a2b, colour(image, 4, 9)); // field 25, empty
    assertEquals(0xf0d9b5, colour(image, 0, 0)); // light square
  }

  @Test
  public void reportsClicksOnFields() throws Exception {
    listen();
    paint();
    // Row 6, column 3 is field 32 and row 0, column 1 is field 1. Row 0, column 0 is a light
    // square with no field, so its press must not be reported.
    press(6, 3, MouseEvent.BUTTON1);
    press(0, 1, MouseEvent.BUTTON3);
    press(0, 0, MouseEvent.BUTTON1);
    assertEquals(List.of("left 32", "right 1"), clicks);
  }

  @Test
  public void switchedSidesShowField1AtTheBottom() throws Exception {
    listen();
    // With sides switched, the position is expected to appear turned half a turn. Field 1 moves
    // from row 0, column 1 to row 9, column 8, and a click there must still report field 1.
    board.setSwitchSides(true);
    BufferedImage image = paint();
    assertEquals(0x000000, colour(image, 9, 8));
    assertEquals(0xffffff, colour(image, 0, 1));
    press(9, 8, MouseEvent.BUTTON1);
    assertEquals(List.of("left 1"), clicks);
  }

  @Test
  public void outlinesCapturedFields() throws Exception {
    board.setCaptured(25, true);
    BufferedImage image = paint();
    // The outline is expected at the top left pixel of field 25 (row 4, column 9). It is not
    // expected at that pixel of the neighbouring field 30 (row 5, column 8).
    assertEquals(0xff0000, image.getRGB(x(9), y(4)) & 0xffffff);
    assertNotEquals(0xff0000, image.getRGB(x(8), y(5)) & 0xffffff);
  }

  @Test
  public void paintsFieldNumbersBesideTheEdges() throws Exception {
    // Field numbers are off by default, so the margin above field 1 has no black pixels until they
    // are enabled.
    assertEquals(0, blackAboveField1(paint()));
    panel.setPaintFieldNumbers(true);
    assertTrue(blackAboveField1(paint()) > 0);
  }

  private int blackAboveField1(BufferedImage image) {
    int count = 0;
    // This scans the pixel columns of field 1's square within the offset band just above row 0.
    for (int x = x(1); x < x(2); x++) {
      for (int y = y(0) - board.getOffset(); y < y(0); y++) {
        count += (image.getRGB(x, y) & 0xffffff) == 0 ? 1 : 0;
      }
    }
    return count;
  }
}
