/*
 * Reads the PDN file named by the first argument, prints each game's players, event and moves,
 * then shows one game's final position in a Swing window and prints left and right clicks on its
 * fields. All parsing and replaying happen on the main thread. Only the finished position is
 * handed to the event dispatch thread, which builds the panel, listener and frame.
 */
package org10x10.dam.example;

import java.awt.Dimension;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org10x10.dam.game.AnnotatedMove;
import org10x10.dam.game.BoardState;
import org10x10.dam.game.Move;
import org10x10.dam.game.SetupMove;
import org10x10.dam.game.pdn.PDNGame;
import org10x10.dam.game.pdn.SimplePDNParser;
import org10x10.dam.ui.BoardListener;
import org10x10.dam.ui.swing.SwingBoardPanel;

/**
 * Example: reads the PDN file named by the first argument and prints its games, then shows the
 * position after the moves of the game numbered by the second argument (default 1) in a window,
 * and prints each click on a field.
 */
public class ShowGame {

	public static void main(String[] args) throws Exception {
		// The bytes are decoded with the platform default charset. All games of the file are kept
		// in memory, and the printing loop and the later game selection both use this list.
		List<PDNGame> games = new SimplePDNParser().parsePDNText(new String(Files.readAllBytes(Paths.get(args[0]))));
		for (int i = 0; i < games.size(); i++) {
			PDNGame game = games.get(i);
			System.out.println("Game " + (i + 1) + ": " + game.getWhite() + " - " + game.getBlack() + ", " + game.getEvent());
			for (Move move : game.getMoves()) {
				// A SetupMove has an empty fields array, so getBeginField would throw on it. It is
				// printed as "setup" instead.
				String text = move instanceof SetupMove ? "setup" : "" + move.getBeginField();
				// The loop starts at 1 so the begin field is not repeated. For example, fields
				// {31, 22, 15} with captures print as "31x22x15", and fields {32, 28} without
				// captures print as "32-28".
				for (int f = 1; f < move.getFieldCount(); f++) {
					text += (move.getCapturedFields().length > 0 ? "x" : "-") + move.getField(f);
				}
				// This cast requires every parsed move to be an AnnotatedMove; a plain Move here
				// would throw ClassCastException.
				String annotation = ((AnnotatedMove) move).getAnnotation();
				System.out.println("  " + text + (annotation != null ? " {" + annotation + "}" : ""));
			}
		}
		// The second argument is 1-based and defaults to game 1. A number outside 1..games.size()
		// throws IndexOutOfBoundsException.
		PDNGame game = games.get(args.length > 1 ? Integer.parseInt(args[1]) - 1 : 0);
		// Replaying on a clone leaves the game's own initial position unchanged; clone copies the
		// pieces array.
		BoardState position = (BoardState) game.getInitialPosition().clone();
		for (Move move : game.getMoves()) {
			// Moves are played in file order. A SetupMove replaces rows, columns, pieces and side
			// to move all at once.
			position.moveForward(move);
		}
		SwingUtilities.invokeLater(() -> {
			SwingBoardPanel panel = new SwingBoardPanel();
			panel.setPreferredSize(new Dimension(400, 400));
			panel.setPaintFieldNumbers(true);
			panel.getBoard().setBoardState(position);
			panel.getBoard().addBoardListener(new BoardListener() {
				public boolean isEnabled() {
					return true;
				}
				public void onLeftClick(int field) {
					System.out.println("left click on field " + field);
				}
				public void onRightClick(int field) {
					System.out.println("right click on field " + field);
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
			JFrame frame = new JFrame(game.getWhite() + " - " + game.getBlack());
			// Closing the window ends the JVM, which is also what ends this program.
			frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
			frame.add(panel);
			// pack sizes the frame to the panel's preferred 400 by 400 pixels.
			frame.pack();
			frame.setVisible(true);
		});
	}
}
