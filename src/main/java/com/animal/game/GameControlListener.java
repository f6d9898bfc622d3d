package com.animal.game;

/**
 * The board calls a cell makes: choosing one of the side's own pieces, and ending the turn.
 */
public interface GameControlListener {
    /**
     * position is a cell index from 0 to 15 holding a face-up piece of the side to move.
     */
    void selectCell(int position);

    /**
     * Called after a flip or a move. Choosing a piece does not end the turn.
     */
    void switchTurn();
}
