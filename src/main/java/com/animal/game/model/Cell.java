package com.animal.game.model;

/**
 * One board cell: a piece's level (0 rat to 7 elephant) and camp (0 blue, 1 red), its state
 * (0 face down, 1 face up, 2 empty) and, while selected, the marks selectCell writes for each
 * direction (1 may go, 2 may not, 0 unwritten).
 */
public class Cell {
    /**
     * A move copies level and camp onto the target cell, while position stays with the cell.
     */
    public int level;
    public int camp;
    /**
     * Index 0 to 15 in reading order on a 4-wide board, so neighbours are 1 apart in a row and 4
     * apart in a column.
     */
    public int position;
    private int state;
    private boolean selected;
    /**
     * Each mark is read only while this cell is the selected one.
     */
    private int leftMove;
    private int rightMove;
    private int upMove;
    private int downMove;

    public int getLevel() {
        return level;
    }

    public int getCamp() {
        return camp;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * Deselecting clears the marks, since selectCell writes only the directions it has a rule for.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
        if (!selected) {
            leftMove = rightMove = upMove = downMove = 0;
        }
    }

    public int getLeftMove() {
        return leftMove;
    }

    public void setLeftMove(int leftMove) {
        this.leftMove = leftMove;
    }

    public int getRightMove() {
        return rightMove;
    }

    public void setRightMove(int rightMove) {
        this.rightMove = rightMove;
    }

    public int getUpMove() {
        return upMove;
    }

    public void setUpMove(int upMove) {
        this.upMove = upMove;
    }

    public int getDownMove() {
        return downMove;
    }

    public void setDownMove(int downMove) {
        this.downMove = downMove;
    }
}
