/*
 * Paints the board image onto a Swing panel and can label its edge fields with their numbers.
 * SwingBoardPanel calls paintAll, which draws through the inherited drawAll and then adds labels
 * when paintFieldNumbers is set. Label positions start from the board's upper-left corner,
 * recomputed on each labelling pass.
 */
package org10x10.dam.ui.swing;

import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;

import org10x10.dam.game.BoardState;
import org10x10.dam.ui.ImageBoard;
import org10x10.dam.ui.ImageFactory;

public class SwingBoard extends ImageBoard {
	protected boolean paintFieldNumbers = false;
	protected Font paintFieldNumbersFont = new Font("Dialog", Font.PLAIN, 8);

	/**
	 * Sets the supplied panel and then calls super.init() directly, so the overriding init, which
	 * would build a new panel, is skipped.
	 */
	SwingBoard(ImageFactory factory, SwingBoardPanel boardPanel) {
		super(factory);
		this.setComponent(boardPanel);
		super.init();
	}

	@Override
	protected void init() {
		this.setComponent(new SwingBoardPanel(this));
		super.init();
	}

	void paintAll(Graphics g) {
		super.drawAll(g);
		if(paintFieldNumbers)
			this.paintFieldNumbers(g);
		}

	int ulx, uly; // upper left corner of board inside panel

	/**
	 * Centres the board in the panel's inner area and adds offset; e.g. width 300, zero insets,
	 * board width 250 and offset 5 give ulx 5 + 50/2 = 30.
	 */
	private void computeUpperLeft() {
		Container container = (Container) getComponent();
		Rectangle rbounds = container.getBounds();
		Insets cInsets = container.getInsets();
		ulx = offset
				+ (rbounds.width - cInsets.left - cInsets.right - getBoardWidth()) / 2;
		uly = offset
				+ (rbounds.height - cInsets.top - cInsets.bottom - getBoardHeight()) / 2;
	}

	/**
	 * With 10 columns and maxField 50, top fields are 1 to 5, bottom 46 to 50, right 5, 15, 25 and
	 * so on, left 6, 16, 26 and so on.
	 */
	private boolean isTopField(BoardState board, int fld) {
		return fld <= (board.getColumnCount()/2);
	}

	private boolean isBottomField(BoardState board, int fld) {
		return fld > (board.getMaxField() - (board.getColumnCount()/2));
	}

	private boolean isRightField(BoardState board, int fld) {
		return (fld % board.getColumnCount()) == board.getColumnCount()/2;
	}

	private boolean isLeftField(BoardState board, int fld) {
		return (fld % board.getColumnCount()) == (board.getColumnCount()/2) + 1;
	}

	void paintFieldNumbers(Graphics g) {
		// numbers are placed on the opposite side when the board is flipped
		int incNum = this.getSwitchSides() ? -1 : 1;
		computeUpperLeft();
		g.setFont(paintFieldNumbersFont);
		g.setColor(Color.BLACK);
		int ascent = g.getFontMetrics().getAscent();
		int sq = getSquareSize();
		BoardState board = getBoardState();
		for (int fld = 1; fld <= board.getMaxField(); fld++) {
			int c = f2c(fld);
			int r = f2r(fld);
			int ax = ulx + sq / 2 + c * sq;
			int ay = uly + sq / 2 + r * sq;
			if (isTopField(board, fld))
				g.drawString("" + fld, ax, ay + ascent / 2 - incNum * (ascent + sq) / 2);
			if (isLeftField(board, fld))
				g.drawString("" + fld, ax - ascent / 2 - incNum * (ascent + sq) / 2, ay
						- ascent / 2);
			if (isRightField(board, fld))
				g.drawString("" + fld, ax - ascent / 2 + incNum * (ascent + sq) / 2, ay
						- ascent / 2);
			if (isBottomField(board, fld))
				g.drawString("" + fld, ax, ay + ascent / 2 + incNum * (sq + ascent) / 2);
			}
		}
	}
