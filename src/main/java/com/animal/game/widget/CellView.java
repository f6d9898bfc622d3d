package com.animal.game.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.animal.game.GameControlListener;
import com.animal.game.model.Cell;
import com.caltatia.animalgamedemo.view.CheckerboardView;

/**
 * The view of one cell. A tap flips a face-down cell, selects a face-up piece of the side to move,
 * or moves the selected piece onto a neighbour that selectCell marked 1.
 */
public class CellView extends TextView implements View.OnClickListener {
    /**
     * Animal names by level: 0 rat beats 7 elephant, otherwise the higher level wins.
     */
    private static final String[] NAMES = {"鼠", "猫", "狗", "狼", "豹", "虎", "狮", "象"};

    public Cell cell;
    public CheckerboardView boardView;
    public GameControlListener controlListener;

    public CellView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setTextColor(Color.BLACK);
        setTextSize(24);
        setOnClickListener(this);
    }

    /**
     * Face down: dark grey; empty: white; face up: the animal on its camp's colour, green while
     * selected.
     */
    public void refresh() {
        int state = cell.getState();
        // NAMES is indexed by level, so a face-up cell needs a level from 0 to 7.
        setText(state == 1 ? NAMES[cell.getLevel()] : "");
        if (state == 0) {
            setBackgroundResource(android.R.color.darker_gray);
        } else if (state == 2) {
            setBackgroundResource(android.R.color.white);
        } else if (cell.isSelected()) {
            setBackgroundResource(android.R.color.holo_green_light);
        } else {
            setBackgroundResource(cell.getCamp() == 0 ? android.R.color.holo_blue_light : android.R.color.holo_red_light);
        }
    }

    public void setSelectStatus(boolean selected) {
        cell.setSelected(selected);
        refresh();
    }

    /**
     * switchTurn refreshes every cell, so the cells a flip or a move changes show as they now are.
     */
    @Override
    public void onClick(View v) {
        // Any face-down cell flips, whichever side owns it, and the flip ends the turn.
        if (cell.getState() == 0) {
            cell.setState(1);
            if (boardView.selectedIndex >= 0) {
                // Clears the old selection's marks so they cannot steer a later move.
                boardView.cells.get(boardView.selectedIndex).setSelected(false);
            }
            controlListener.switchTurn();
        } else if (cell.getState() == 1 && (cell.getCamp() == 0) == boardView.isBlueTurn) {
            controlListener.selectCell(cell.position);
        } else if (boardView.selectionState == 2) {
            CellView from = boardView.cellViews.get(boardView.selectedIndex);
            // The steps are -1 left, +1 right, -4 up and +4 down, and any other step reads as mark
            // 0. A step of -1 from column 0 lands on the previous row's end, but that mark stays
            // 0, so the tap does nothing.
            int step = cell.position - boardView.selectedIndex;
            int mark = step == -1 ? from.cell.getLeftMove() : step == 1 ? from.cell.getRightMove()
                    : step == -4 ? from.cell.getUpMove() : step == 4 ? from.cell.getDownMove() : 0;
            // Mark 2, for a blocked move, and mark 0 both leave the pieces and the turn unchanged.
            if (mark == 1) {
                // Capturing overwrites the target's piece, and an empty target simply receives it.
                cell.level = from.cell.level;
                cell.camp = from.cell.camp;
                cell.setState(1);
                // The source cell becomes empty, and deselecting it clears its marks.
                from.cell.setState(2);
                from.cell.setSelected(false);
                controlListener.switchTurn();
            }
        }
    }
}
