/*
 * Holds one parsed draughts game: its tag pairs, the starting board, the moves played from it, and
 * the game type. The named getters and setters are thin wrappers over one tag map keyed by fixed
 * tag names. The parser fills the game through them, then sets the initial position and the move
 * list last.
 */
package org10x10.dam.game.pdn;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org10x10.dam.game.BoardState;
import org10x10.dam.game.Move;
import org10x10.dam.game.pdn.gamebody.GameBodyElement;

public class PDNGame {
    PDNGameType gameType;
    /**
     * The constructor replaces this board with the International board from PDNGameType, so the
     * board built here is discarded.
     */
    BoardState initialPosition = new BoardState(10, 10);
    List<Move> moves = new ArrayList<Move>();
    /**
     * Holds every tag, whether set through a named setter or through setTag; setting a key again
     * overwrites its earlier value.
     */
    HashMap<String,String> tags = new HashMap<String,String>();
    List<GameBodyElement> body = new ArrayList<GameBodyElement>();

    @Override
    public Object clone() {
       PDNGame result = new PDNGame();
       // The map and lists are copied, so adding to the clone leaves this game unchanged.
       // ArrayList and HashMap clones are shallow, though, so Move and GameBodyElement objects
       // stay shared. The board is cloned separately and the game type is shared.
       result.tags = (HashMap<String,String>)tags.clone();
       result.gameType = gameType;
       result.initialPosition = (BoardState)initialPosition.clone();
       result.moves = (List<Move>)((ArrayList<Move>)moves).clone();
       result.body = (List<GameBodyElement>)((ArrayList<GameBodyElement>)body).clone();
       return result;
    }

    /**
     * Turns a missing tag, or one stored as null, into the empty string, so every named getter
     * returns a non-null value.
     */
    String get(String tag) {
        String result = tags.get(tag);
        if (result == null) {
            result = "";
        }
        return result;
    }

    public PDNGame() { 
        setGameType(PDNGameType.createGameType(PDNGameTypeConstants.INTERNATIONAL));
        setInitialPosition(PDNGameType.createBoardState(PDNGameTypeConstants.INTERNATIONAL));
    }

    public void setTag(String tag, String value) {
        tags.put(tag, value);
    }

    public void setGameType(PDNGameType gameType) {
        this.gameType = gameType;
    }

    public BoardState getInitialPosition() {
        return initialPosition;
    }

    public void setInitialPosition(BoardState initialPosition) {
        this.initialPosition = initialPosition;
    }

    /**
     * Returns the live list, so a caller that adds to it changes this game.
     */
    public List<Move> getMoves() {
        return moves;
    }

    public void setMoves(List<Move> moves) {
        this.moves = moves;
    }

    public String getBlack() {
        return get("Black");
    }
    public void setBlack(String value) {
        tags.put("Black", value);
    }
    public String getDate() {
        return get("Date");
    }
    public void setDate(String value) {
        tags.put("Date", value);
    }
    public String getEvent() {
        return get("Event");
    }
    public void setEvent(String value) {
        tags.put("Event", value);
    }
    public void setResult(String value) {
        tags.put("Result", value);
    }
    public String getRound() {
        return get("Round");
    }
    public void setRound(String value) {
        tags.put("Round", value);
    }
    public String getSite() {
        return get("Site");
    }
    public void setSite(String value) {
        tags.put("Site", value);
    }
    public String getWhite() {
        return get("White");
    }
    public void setWhite(String value) {
        tags.put("White", value);
    }
    public String getWhiteClock() {
        return get("WhiteClock");
    }
    public void setWhiteClock(String value) {
        tags.put("WhiteClock", value);
    }
    public String getBlackClock() {
        return get("BlackClock");
    }
    public void setBlackClock(String value) {
        tags.put("BlackClock", value);
    }
    public void setDamboTopLine(String value) {
        tags.put("DamboTopLine", value);
    }
    public void setDamboBottomLine(String value) {
        tags.put("DamboBottomLine", value);
    }
}
