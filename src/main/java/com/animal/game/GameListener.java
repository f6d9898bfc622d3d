package com.animal.game;

/**
 * Marks the screen that shows the game; the board casts it to MainActivity to set the turn label.
 */
public interface GameListener {
}
