/*
 * Hosts a SwingBoard in a JPanel, passing settings and painting on to it. The public constructors
 * create the board with this panel, give it a 10 by 10 BoardState and listen for resizes; the
 * package constructor, used when the board builds its own panel, does neither.
 */
package org10x10.dam.ui.swing;

import java.awt.Graphics;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;

import javax.swing.JPanel;

import org10x10.dam.game.BoardState;
import org10x10.dam.ui.Board;
import org10x10.dam.ui.ImageFactory;
import org10x10.dam.ui.JarImageFactory;

public class SwingBoardPanel extends JPanel implements ComponentListener {
	SwingBoard board;

	public SwingBoardPanel() {
		this(new JarImageFactory());
	}

	public SwingBoardPanel(ImageFactory factory) {
		this.board = new SwingBoard(factory, this);
		this.board.setBoardState(new BoardState(10, 10));
		addComponentListener(this);
	}

	SwingBoardPanel(SwingBoard board) {
		super();
		this.board = board;
	}

	public void setOffset(int offset) {
		this.board.setOffset(offset);
	}

	public void setScalable(boolean scalingOnResize) {
		this.board.setScalable(scalingOnResize);
	}

	public void setPaintFieldNumbers(boolean paintFieldNumbers) {
		this.board.paintFieldNumbers = paintFieldNumbers;
	}

	/**
	 * Returning true lets the panel take keyboard focus.
	 */
	@Override
	public boolean isFocusable() {
		return true;
	}

	public Board getBoard() {
		return this.board;
	}

	public void componentHidden(ComponentEvent event) {
	}

	public void componentMoved(ComponentEvent event) {
	}

	public void componentResized(ComponentEvent event) {
        System.err.println("fit square size");
		this.board.fitSquareSize();
	}

	public void componentShown(ComponentEvent event) {
	}

	boolean drawAlternative = false;

	/**
	 * Square size is refitted before every paint, so drawing follows the current panel size even
	 * without a resize event.
	 */
	@Override
	public void paintComponent(Graphics g) {
		this.board.fitSquareSize();
		super.paintComponent(g);
        if (drawAlternative) {
			this.board.fitSquareSize();
		}
		this.board.paintAll(g);
	}

    int preferredSquareSize = 25;
}
