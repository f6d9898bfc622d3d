/*
 * Robolectric tests that drive the game through the launched activity, the way a player would.
 * Each test lays out pieces with put, taps cells with performClick, and then checks cell state,
 * cell text and colours, the board's turn flag and the turn label. Positions follow a 4x4 grid in
 * reading order, so position = row * 4 + column, and a step of ±1 or ±4 is a horizontal or
 * vertical neighbour.
 */
package com.caltatia.animalgamedemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;
import android.view.View;

import com.animal.game.model.Cell;
import com.animal.game.widget.CellView;
import com.caltatia.animalgamedemo.view.CheckerboardView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameTest {
    /**
     * Same level order as the names CellView shows, so substring(level, level + 1) gives the text
     * a face-up piece of that level should display.
     */
    private static final String NAMES = "鼠猫狗狼豹虎狮象";

    private MainActivity activity;
    private CheckerboardView board;

    @Before
    public void launch() {
        // A fresh activity is built for every test, so board state and whose turn it is never
        // carry over from one test to another.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        board = activity.findViewById(R.id.checkerboard);
    }

    /**
     * Writes a piece straight into the model without tapping, so the turn and the selection stay
     * unchanged. The refresh keeps the view's text and colour in step with the model; without it,
     * colour checks would read the old background.
     */
    private void put(int position, int camp, int level, int state) {
        Cell cell = board.cells.get(position);
        cell.camp = camp;
        cell.level = level;
        cell.setState(state);
        board.cellViews.get(position).refresh();
    }

    private void tap(int position) {
        board.cellViews.get(position).performClick();
    }

    /**
     * Works only while the background is a ColorDrawable; any other drawable makes the cast throw.
     */
    private int color(View view) {
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    /**
     * The flag, the label text and the label colour must all agree, so a turn switch that misses
     * one of them fails here.
     */
    private void assertTurn(boolean blue) {
        assertEquals(blue, board.isBlueTurn);
        assertEquals(blue ? "蓝色方回合" : "红色方回合", activity.turnsText.getText().toString());
        assertEquals(activity.getColor(blue ? android.R.color.holo_blue_light : android.R.color.holo_red_light),
                color(activity.turnsText));
    }

    private void assertPiece(int position, int camp, int level) {
        Cell cell = board.cells.get(position);
        assertEquals(1, cell.getState());
        assertEquals(camp, cell.getCamp());
        assertEquals(level, cell.getLevel());
        assertEquals(NAMES.substring(level, level + 1), board.cellViews.get(position).getText().toString());
    }

    @Test
    public void start() {
        assertTurn(true);
        // Each camp/level pair must appear exactly once, giving 2 camps × 8 levels = 16 pieces.
        // The layout checks compare column and row alignment. For example, i = 6 sits in column 2
        // and row 1, so it must line up on the left with child 2 and on the top with child 4.
        assertEquals(16, board.getChildCount());
        int[][] seen = new int[2][8];
        for (int i = 0; i < 16; i++) {
            CellView view = (CellView) board.getChildAt(i);
            assertEquals(0, view.cell.getState());
            assertEquals("", view.getText().toString());
            seen[view.cell.getCamp()][view.cell.getLevel()]++;
            assertEquals(board.getChildAt(i % 4).getLeft(), view.getLeft());
            assertEquals(board.getChildAt(i / 4 * 4).getTop(), view.getTop());
            if (i % 4 > 0) {
                assertTrue(view.getLeft() >= board.getChildAt(i - 1).getRight());
            }
            if (i >= 4) {
                assertTrue(view.getTop() >= board.getChildAt(i - 4).getBottom());
            }
        }
        for (int[] camp : seen) {
            for (int count : camp) {
                assertEquals(1, count);
            }
        }
    }

    @Test
    public void flip() {
        // A flip ends the turn whatever camp the flipped piece turns out to be.
        tap(0);
        Cell first = board.cells.get(0);
        assertPiece(0, first.getCamp(), first.getLevel());
        assertEquals(activity.getColor(first.getCamp() == 0 ? android.R.color.holo_blue_light : android.R.color.holo_red_light),
                color(board.cellViews.get(0)));
        assertTurn(false);
        tap(1);
        assertPiece(1, board.cells.get(1).getCamp(), board.cells.get(1).getLevel());
        assertTurn(true);
        assertEquals(1, board.selectionState);
        assertEquals(-1, board.selectedIndex);
    }

    @Test
    public void flipWhileSelectedClearsTheSelection() {
        put(5, 0, 3, 1);
        tap(5);
        tap(0);
        assertFalse(board.cells.get(5).isSelected());
        assertEquals(activity.getColor(android.R.color.holo_blue_light), color(board.cellViews.get(5)));
        assertEquals(-1, board.selectedIndex);
        assertTurn(false);
    }

    @Test
    public void select() {
        put(5, 0, 3, 1);
        put(6, 1, 1, 1);
        put(10, 0, 4, 1);
        tap(5);
        assertTrue(board.cells.get(5).isSelected());
        assertEquals(activity.getColor(android.R.color.holo_green_light), color(board.cellViews.get(5)));
        assertEquals(2, board.selectionState);
        assertEquals(5, board.selectedIndex);
        // Right is marked 1 because cell 6 holds a red level 1, which is lower than the selected
        // level 3.
        assertEquals(1, board.cells.get(5).getRightMove());
        tap(10);
        // Choosing another of the side's own pieces clears the old selection and its marks, and
        // does not end the turn.
        assertFalse(board.cells.get(5).isSelected());
        assertEquals(0, board.cells.get(5).getRightMove());
        assertTrue(board.cells.get(10).isSelected());
        assertEquals(10, board.selectedIndex);
        assertTurn(true);
    }

    @Test
    public void moveAndCapture() {
        put(5, 0, 4, 1);
        put(6, 1, 3, 1);
        put(1, 1, 2, 1);
        tap(5);
        tap(6);
        assertPiece(6, 0, 4);
        assertEquals(2, board.cells.get(5).getState());
        assertFalse(board.cells.get(5).isSelected());
        assertTurn(false);

        tap(1);
        tap(5);
        assertPiece(5, 1, 2);
        assertEquals(2, board.cells.get(1).getState());
        assertTurn(true);

        put(7, 1, 4, 1);
        // The levels are equal (4 against 4), so the test expects no capture: both pieces stay
        // where they are and blue still has the move.
        tap(6);
        tap(7);
        assertPiece(6, 0, 4);
        assertPiece(7, 1, 4);
        assertTurn(true);
    }

    @Test
    public void tapsThatDoNothing() {
        put(5, 1, 0, 1);
        put(6, 0, 2, 1);
        put(7, 0, 2, 2);
        put(4, 0, 7, 1);
        put(3, 0, 2, 2);
        // With nothing selected: a face-up enemy, then an empty cell.
        tap(5);
        tap(7);
        assertEquals(1, board.selectionState);
        assertTurn(true);
        // A cell that is no neighbour, then the cell before 4 in reading order, across the row's end.
        tap(6);
        tap(3);
        // Cell 4 is in column 0, so a step of -1 to cell 3 must find the left mark still
        // unwritten.
        tap(4);
        tap(3);
        assertEquals(2, board.cells.get(3).getState());
        assertPiece(4, 0, 7);
        assertTurn(true);
    }

    @Test
    public void selectCellMarks() {
        put(5, 0, 3, 1);
        put(4, 0, 0, 2);
        put(6, 1, 2, 1);
        put(1, 1, 3, 1);
        put(9, 0, 1, 1);
        // Left goes to an empty cell, so it is 1. Right is a lower enemy, so 1. Up is an enemy of
        // equal level, so 2. Down holds one of the side's own pieces and stays 0.
        board.selectCell(5);
        Cell cell = board.cells.get(5);
        assertEquals(1, cell.getLeftMove());
        assertEquals(1, cell.getRightMove());
        assertEquals(2, cell.getUpMove());
        assertEquals(0, cell.getDownMove());

        put(0, 0, 0, 1);
        put(1, 1, 7, 1);
        put(4, 1, 5, 0);
        // A rat may take an elephant, so right is 1. A face-down neighbour is never written.
        board.selectCell(0);
        assertEquals(1, board.cells.get(0).getRightMove());
        assertEquals(0, board.cells.get(0).getDownMove());

        put(15, 0, 7, 1);
        put(14, 1, 0, 1);
        put(11, 0, 0, 2);
        // An elephant facing a rat is marked 2, while the empty cell above is marked 1.
        board.selectCell(15);
        assertEquals(2, board.cells.get(15).getLeftMove());
        assertEquals(1, board.cells.get(15).getUpMove());
    }

    @Test
    public void edgesWriteNoDirectionOffTheBoard() {
        // Every other cell is empty, so any direction that is written comes out as 1. Only the two
        // directions pointing onto the board from each corner should be non-zero.
        for (int position : new int[] {3, 12}) {
            for (int i = 0; i < 16; i++) {
                put(i, 1, 0, 2);
            }
            put(position, 0, 7, 1);
            board.selectCell(position);
            Cell cell = board.cells.get(position);
            assertEquals(position == 3 ? 0 : 1, cell.getUpMove());
            assertEquals(position == 3 ? 1 : 0, cell.getDownMove());
            assertEquals(position == 3 ? 1 : 0, cell.getLeftMove());
            assertEquals(position == 3 ? 0 : 1, cell.getRightMove());
        }
    }
}
