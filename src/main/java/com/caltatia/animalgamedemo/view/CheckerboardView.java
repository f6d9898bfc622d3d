/*
 * Builds a 4-by-4 board of sixteen shuffled cells, made of two camps with eight levels each, and
 * keeps track of whose turn it is and which cell is selected. The constructor creates the cells
 * and one CellView per cell, sizing each view from the screen width. On its first pass, onMeasure
 * attaches those views with RelativeLayout rules that place each view right of its left neighbour
 * and below the view above it. A cell's index in cells is also its square (row index/4, column
 * index%4), and cellViews uses the same indexing. selectCell fills in per-direction values for the
 * chosen cell from its neighbours and moves the board to selection state 2, while switchTurn flips
 * the side, redraws every cell and returns to state 1.
 */
package com.caltatia.animalgamedemo.view;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.animal.game.GameControlListener;
import com.animal.game.GameListener;
import com.animal.game.model.Cell;
import com.animal.game.widget.CellView;

import com.caltatia.animalgamedemo.MainActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Each CellView receives this board both as boardView and as controlListener, so cell views can
 * reach the board's fields and methods directly.
 */
public class CheckerboardView extends RelativeLayout implements GameControlListener {
    /**
     * Gap in pixels between cells and along the board edge. The constructor overwrites 24 with 20
     * before computing cell sizes, and onMeasure reads the field again for margins. Changing it
     * after construction would make the margins disagree with the cell sizes already computed.
     */
    public int cellGap = 24;
    /**
     * Sixteen cells in board order. Right after construction, each cell's position field equals
     * its list index, and selectCell relies on the list index as the square: row index/4, column
     * index%4.
     */
    public List<Cell> cells;
    /**
     * Holds one view per cell at the same index as cells. selectCell and switchTurn walk both
     * lists side by side, so the two must stay aligned.
     */
    public List<CellView> cellViews;
    /**
     * Cell width and height in pixels. Both are computed once in the constructor from the display
     * width, not from this view's measured size.
     */
    public int cellWidth;
    public int cellHeight;
    /**
     * Set after the first onMeasure, so the cell views are attached only once, however many
     * measure passes follow.
     */
    public boolean laidOut;
    /**
     * Blue moves first; the shown code flips this only in switchTurn.
     */
    public boolean isBlueTurn = true;

    /**
     * 1 while nothing is selected (at start and after switchTurn), 2 once selectCell has run.
     */
    public int selectionState = 1;
    /**
     * -1 means no selection; otherwise it holds the position last passed to selectCell.
     */
    public int selectedIndex = -1;
    public Context context;

    public CheckerboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Every size and margin below uses this value of 20, not the field initializer.
        cellGap = 20;
        // Turning off clipping of children and of padding lets cell views draw beyond their own
        // bounds and into padding without being cut off.
        setClipChildren(false);
        setClipToPadding(false);

        // Uses the full display width from system resources, so the cells are sized before this
        // view has ever been measured.
        int deviceWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
        // Subtracts 24dp converted to pixels, rounded to nearest by the +0.5. At density 3 that is
        // (int)72.5 = 72, so a 1080 px screen leaves 1008.
        deviceWidth = deviceWidth - (int) (this.context.getResources().getDisplayMetrics().density * 24.0F + 0.5F);


        // Levels come from i%8 and camps from i/8: indices 0-7 give camp 0 levels 0-7, and indices
        // 8-15 give camp 1 the same levels. Each level therefore appears exactly once per camp.
        cells = new ArrayList<Cell>();
        for (int i = 0; i < 16; i++) {
            Cell cell = new Cell();
            cell.level = i % 8;
            cell.camp = i / 8;
            cells.add(cell);
        }
        // The shuffle randomizes placement; the loop below then stamps each cell's position with
        // its new list index.
        Collections.shuffle(cells);
        for (int i = 0; i < 16; i++) {
            cells.get(i).position = i;
        }
        cellViews = new ArrayList<CellView>();
        // Starts from a quarter of the width, then trims the gaps below. With 1008 px: 1008/4 =
        // 252.
        cellWidth = deviceWidth / 4;
        // The 1.1333 height ratio matches the board height set in onMeasure. With 1008 px:
        // (int)(1008*1.1333/4) = (int)285.59 = 285.
        cellHeight = (int) (deviceWidth * 1.1333 / 4);
        // A row holds five gaps: column 0 carries a left and a right margin, and the other three
        // columns carry a right margin each. Those five gaps are shared across four cells, so each
        // cell loses gap*5/4, which is 25 for a gap of 20. This gives 252-25 = 227, and 4*227 +
        // 5*20 = 1008.
        cellWidth = cellWidth - cellGap * 5 / 4;
        // A column also holds five gaps: every cell has a top margin and the last row adds a
        // bottom one. The height becomes 285-25 = 260.
        cellHeight = cellHeight - cellGap * 5 / 4;
        for (int i = 0; i < cells.size(); i++) {
            CellView cellView = new CellView(getContext());
            // The view for index i gets id i+1, and onMeasure's RIGHT_OF and BELOW rules refer to
            // these ids. They must stay distinct across the sixteen views.
            cellView.setId(i+1);
            // Each view is bound to the cell at the same index and refreshed, so it reflects its
            // cell before it is ever attached.
            cellView.cell = cells.get(i);
            cellView.boardView = this;
            cellView.controlListener = this;
            cellView.refresh();
            cellViews.add(cellView);
        }

    }

    /**
     * switchTurn casts this to MainActivity, so any non-null value must be a MainActivity or a
     * ClassCastException follows. Null only skips the label update.
     */
    public GameListener gameListener;


    /**
     * Flips the side to move, updates the turn label, redraws all cells and clears the board's
     * selection fields. It does not touch any Cell's selected flag, which selectCell clears for
     * other cells.
     */
    public final void switchTurn() {
        isBlueTurn = !isBlueTurn;
        // The turn label is written only when a listener has been set; the flip, redraw and reset
        // below run regardless.
        if (gameListener != null) {
            // After a flip to blue, the label shows the blue-side turn text on holo_blue_light;
            // otherwise it shows the red-side text on holo_red_light.
            if (isBlueTurn) {
                ((MainActivity) gameListener).turnsText.setText("蓝色方回合");
                ((MainActivity) gameListener).turnsText.setBackgroundResource(android.R.color.holo_blue_light);
            } else {
                ((MainActivity) gameListener).turnsText.setText("红色方回合");
                ((MainActivity) gameListener).turnsText.setBackgroundResource(android.R.color.holo_red_light);
            }
        }
        // Every one of the sixteen views is refreshed after the flip and label change, not only
        // the selected one.
        for (CellView cellView : cellViews) {
            cellView.refresh();
        }
        // Returns to state 1 with no selected index; the next selectCell raises it to 2 again.
        selectionState = 1;
        selectedIndex = -1;
    }

    // Marks each neighbouring direction of the selected cell with 1 or 2,
    // depending on the neighbour's state, camp and level.
    public final void selectCell(int position) {
        // The branch is chosen by column (position%4). Within each column, the top row (position
        // equals the column) and bottom row (position equals 12 plus the column) are split off, so
        // only neighbours inside the grid are read. Position must be 0-15: larger values make
        // cells.get throw, and a negative value matches no column branch, after which
        // cellViews.get throws.
        if(position%4==0) {
            // Top-left corner: only a right (+1) and a down (+4) neighbour exist.
            if (position == 0){
                // A neighbour in state 2 yields 1 via the else branch. State 1 with a different
                // camp goes on to the level comparison. Any other state, or the same camp, sets
                // nothing, so that direction keeps whatever value the cell held before.
                if(cells.get(position+1).getState()!=2){
                    if(cells.get(position+1).getState()==1){
                        // Cells of the same camp set no value in this direction.
                        if(cells.get(position).getCamp()!=cells.get(position+1).getCamp()){
                            // A higher level yields 1, except level 7 against level 0, which
                            // yields 2. For example, 5 against 3 gives 1, while 7 against 0 gives
                            // 2.
                            if(cells.get(position).getLevel()>cells.get(position+1).getLevel()) {
                                if(cells.get(position).getLevel()==7&&cells.get(position+1).getLevel()==0){
                                    cells.get(position).setRightMove(2);
                                }else{
                                    cells.get(position).setRightMove(1);
                                }
                            }else{
                                // An equal or lower level yields 2, except level 0 against level
                                // 7, which yields 1. For example, 3 against 3 gives 2, while 0
                                // against 7 gives 1.
                                if(cells.get(position).getLevel()==0&&cells.get(position+1).getLevel()==7){
                                    cells.get(position).setRightMove(1);
                                }else{
                                    cells.get(position).setRightMove(2);
                                }
                            }

                        }
                    }
                }else{
                    // State 2 yields 1 at once, with no camp or level check.
                    cells.get(position).setRightMove(1);
                }
                // The down neighbour is four indices on, for example 0 to 4.
                if(cells.get(position+4).getState()!=2){
                    if(cells.get(position+4).getState()==1){
                        if(cells.get(position).getCamp()!=cells.get(position+4).getCamp()){
                            if(cells.get(position).getLevel()>cells.get(position+4).getLevel()) {
                                if(cells.get(position).getLevel()==7&&cells.get(position+4).getLevel()==0){
                                    cells.get(position).setDownMove(2);
                                }else{
                                    cells.get(position).setDownMove(1);
                                }
                            }else{
                                if(cells.get(position).getLevel()==0&&cells.get(position+4).getLevel()==7){
                                    cells.get(position).setDownMove(1);
                                }else{
                                    cells.get(position).setDownMove(2);
                                }
                            }
                        }
                    }
                }else{
                    cells.get(position).setDownMove(1);
                }
            }
            else if(position==12){
                if(cells.get(position+1).getState()!=2){
                    if(cells.get(position+1).getState()==1){
                        if(cells.get(position).getCamp()!=cells.get(position+1).getCamp()){
                            if(cells.get(position).getLevel()>cells.get(position+1).getLevel()) {
                                if(cells.get(position).getLevel()==7&&cells.get(position+1).getLevel()==0){
                                    cells.get(position).setRightMove(2);
                                }else{
                                    cells.get(position).setRightMove(1);
                                }
                            }else{
                                if(cells.get(position).getLevel()==0&&cells.get(position+1).getLevel()==7){
                                    cells.get(position).setRightMove(1);
                                }else{
                                    cells.get(position).setRightMove(2);
                                }
                            }

                        }
                    }
                }else{
                    cells.get(position).setRightMove(1);
                }
                // The up neighbour is four indices back, for example 12 to 8, and follows the same
                // state, camp and level rule.
                if(cells.get(position-4).getState()!=2){
                    if(cells.get(position-4).getState()==1){
                        if(cells.get(position).getCamp()!=cells.get(position-4).getCamp()){
                            if(cells.get(position).getLevel()>cells.get(position-4).getLevel()) {
                                if(cells.get(position).getLevel()==7&&cells.get(position-4).getLevel()==0){
                                    cells.get(position).setUpMove(2);
                                }else{
                                    cells.get(position).setUpMove(1);
                                }
                            }else{
                                if(cells.get(position).getLevel()==0&&cells.get(position-4).getLevel()==7){
                                    cells.get(position).setUpMove(1);
                                }else{
                                    cells.get(position).setUpMove(2);
                                }
                            }
                        }
                    }
                }else{
                    cells.get(position).setUpMove(1);
                }
            }else{
                // Positions 4 and 8 sit on the left edge between the top and bottom rows, so
                // right, up and down are all read.
                if(cells.get(position+1).getState()!=2){
                    if(cells.get(position+1).getState()==1){
                        if(cells.get(position).getCamp()!=cells.get(position+1).getCamp()){
                            if(cells.get(position).getLevel()>cells.get(position+1).getLevel()) {
                                if(cells.get(position).getLevel()==7&&cells.get(position+1).getLevel()==0){
                                    cells.get(position).setRightMove(2);
                                }else{
                                    cells.get(position).setRightMove(1);
                                }
                            }else{
                                if(cells.get(position).getLevel()==0&&cells.get(position+1).getLevel()==7){
                                    cells.get(position).setRightMove(1);
                                }else{
                                    cells.get(position).setRightMove(2);
                                }
                            }

                        }
                    }
                }else{
                    cells.get(position).setRightMove(1);
                }
                // For position 8, up is 4 and down is 12.
                if(cells.get(position-4).getState()!=2){
                    if(cells.get(position-4).getState()==1){
                        if(cells.get(position).getCamp()!=cells.get(position-4).getCamp()){
                            if(cells.get(position).getLevel()>cells.get(position-4).getLevel()) {
                                if(cells.get(position).getLevel()==7&&cells.get(position-4).getLevel()==0){
                                    cells.get(position).setUpMove(2);
                                }else{
                                    cells.get(position).setUpMove(1);
                                }
                            }else{
                                if(cells.get(position).getLevel()==0&&cells.get(position-4).getLevel()==7){
                                    cells.get(position).setUpMove(1);
                                }else{
                                    cells.get(position).setUpMove(2);
                                }
                            }
                        }
                    }
                }else{
                    cells.get(position).setUpMove(1);
                }
                if(cells.get(position+4).getState()!=2){
                    if(cells.get(position+4).getState()==1){
                        if(cells.get(position).getCamp()!=cells.get(position+4).getCamp()){
                            // For example, a level 2 cell above a level 6 cell of the other camp
                            // takes the else branch and gets 2.
                            if(cells.get(position).getLevel()>cells.get(position+4).getLevel()) {
                                if(cells.get(position).getLevel()==7&&cells.get(position+4).getLevel()==0){
                                    cells.get(position).setDownMove(2);
                                }else{
                                    cells.get(position).setDownMove(1);
                                }
                            }else{
                                if(cells.get(position).getLevel()==0&&cells.get(position+4).getLevel()==7){
                                    cells.get(position).setDownMove(1);
                                }else{
                                    cells.get(position).setDownMove(2);
                                }
                            }
                        }
                    }
                }else{
                    cells.get(position).setDownMove(1);
                }
            }
        }else if(position%4==1){
            // Position 1 sits on the top edge: left, right and down neighbours exist, but no up.
            if(position==1){
                // The left neighbour is one index back, for example 1 to 0.
                if(cells.get(position-1).getState()!=2){
                    if(cells.get(position-1).getState()==1){
                        if(cells.get(position).getCamp()!=cells.get(position-1).getCamp()){
                            // Same level rule as the other directions: level 4 against level 1 of
                            // the other camp gives 1.
                            if(cells.get(position).getLevel()>cells.get(position-1).getLevel()) {
                                if(cells.get(position).getLevel()==7&&cells.get(position-1).getLevel()==0){
                                    cells.get(position).setLeftMove(2);
                                }else{
                                    cells.get(position).setLeftMove(1);
                                }
                            }else{
                                if(cells.get(position).getLevel()==0&&cells.get(position-1).getLevel()==7){
                                    cells.get(position).setLeftMove(1);
                                }else{
                                    cells.get(position).setLeftMove(2);
                                }
                            }

                        }
                    }
                }else{
                    cells.get(position).setLeftMove(1);
                }
                if(cells.get(position+1).getState()!=2){
                    if(cells.get(position+1).getState()==1){
                        if(cells.get(position).getCamp()!=cells.get(position+1).getCamp()){
                            if(cells.get(position).getLevel()>cells.get(position+1).getLevel()) {
                                if(cells.get(position).getLevel()==7&&cells.get(position+1).getLevel()==0){
                                    cells.get(position).setRightMove(2);
                                }else{
                                    cells.get(position).setRightMove(1);
                                }
                            }else{
                                if(cells.get(position).getLevel()==0&&cells.get(position+1).getLevel()==7){
                                    cells.get(position).setRightMove(1);
                                }else{
                                    cells.get(position).setRightMove(2);
                                }
                            }

                        }
                    }
                }else{
                    cells.get(position).setRightMove(1);
                }
                if(cells.get(position+4).getState()!=2){
                    if(cells.get(position+4).getState()==1){
                        if(cells.get(position).getCamp()!=cells.get(position+4).getCamp()){
                            if(cells.get(position).getLevel()>cells.get(position+4).getLevel()) {
                                if(cells.get(position).getLevel()==7&&cells.get(position+4).getLevel()==0){
                                    cells.get(position).setDownMove(2);
                                }else{
                                    cells.get(position).setDownMove(1);
                                }
                            }else{
                                if(cells.get(position).getLevel()==0&&cells.get(position+4).getLevel()==7){
                                    cells.get(position).setDownMove(1);
                                }else{
                                    cells.get(position).setDownMove(2);
                                }
                            }
                        }
                    }
                }else{
                    cells.get(position).setDownMove(1);
                }
            }
            else if(position==13){
                // Position 13 sits on the bottom edge: left, right and up neighbours exist, but no
                // down.
                if(cells.get(position-1).getState()!=2){
                    if(cells.get(position-1).getState()==1){
                        if(cells.get(position).getCamp()!=cells.get(position-1).getCamp()){
                            if(cells.get(position).getLevel()>cells.get(position-1).getLevel()) {
                                if(cells.get(position).getLevel()==7&&cells.get(position-1).getLevel()==0){
                                    cells.get(position).setLeftMove(2);
                                }else{
                                    cells.get(position).setLeftMove(1);
                                }
                            }else{
                                if(cells.get(position).getLevel()==0&&cells.get(position-1).getLevel()==7){
                                    cells.get(position).setLeftMove(1);
                                }else{
                                    cells.get(position).setLeftMove(2);
                                }
                            }

                        }
                    }
                }else{
                    cells.get(position).setLeftMove(1);
                }
                if(cells.get(position+1).getState()!=2){
                    if(cells.get(position+1).getState()==1){
                        if(cells.get(position).getCamp()!=cells.get(position+1).getCamp()){
                            if(cells.get(position).getLevel()>cells.get(position+1).getLevel()) {
                                if(cells.get(position).getLevel()==7&&cells.get(position+1).getLevel()==0){
                                    cells.get(position).setRightMove(2);
                                }else{
                                    cells.get(position).setRightMove(1);
                                }
                            }else{
                                if(cells.get(position).getLevel()==0&&cells.get(position+1).getLevel()==7){
                                    cells.get(position).setRightMove(1);
                                }else{
                                    cells.get(position).setRightMove(2);
                                }
                            }

                        }
                    }
                }else{
                    cells.get(position).setRightMove(1);
                }
                if(cells.get(position-4).getState()!=2){
                    if(cells.get(position-4).getState()==1){
                        if(cells.get(position).getCamp()!=cells.get(position-4).getCamp()){
                            if(cells.get(position).getLevel()>cells.get(position-4).getLevel()) {
                                if(cells.get(position).getLevel()==7&&cells.get(position-4).getLevel()==0){
                                    cells.get(position).setUpMove(2);
                                }else{
                                    cells.get(position).setUpMove(1);
                                }
                            }else{
                                if(cells.get(position).getLevel()==0&&cells.get(position-4).getLevel()==7){
                                    cells.get(position).setUpMove(1);
                                }else{
                                    cells.get(position).setUpMove(2);
                                }
                            }
                        }
                    }
                }else{
                    cells.get(position).setUpMove(1);
                }
            }else{
                // Positions 5 and 9 are interior squares, so all four neighbours are read: -1, +1,
                // -4 and +4.
                if(cells.get(position-1).getState()!=2){
                    if(cells.get(position-1).getState()==1){
                        if(cells.get(position).getCamp()!=cells.get(position-1).getCamp()){
                            if(cells.get(position).getLevel()>cells.get(position-1).getLevel()) {
                                if(cells.get(position).getLevel()==7&&cells.get(position-1).getLevel()==0){
                                    cells.get(position).setLeftMove(2);
                                }else{
                                    cells.get(position).setLeftMove(1);
                                }
                            }else{
                                if(cells.get(position).getLevel()==0&&cells.get(position-1).getLevel()==7){
                                    cells.get(position).setLeftMove(1);
                                }else{
                                    cells.get(position).setLeftMove(2);
                                }
                            }

                        }
                    }
                }else{
                    cells.get(position).setLeftMove(1);
                }
                if(cells.get(position+1).getState()!=2){
                    if(cells.get(position+1).getState()==1){
                        if(cells.get(position).getCamp()!=cells.get(position+1).getCamp()){
                            // For position 5, right is 6. Level 6 against level 0 gives 1, because
                            // only level 7 is barred from beating level 0.
                            if(cells.get(position).getLevel()>cells.get(position+1).getLevel()) {
                                if(cells.get(position).getLevel()==7&&cells.get(position+1).getLevel()==0){
                                    cells.get(position).setRightMove(2);
                                }else{
                                    cells.get(position).setRightMove(1);
                                }
                            }else{
                                if(cells.get(position).getLevel()==0&&cells.get(position+1).getLevel()==7){
                                    cells.get(position).setRightMove(1);
                                }else{
                                    cells.get(position).setRightMove(2);
                                }
                            }

                        }
                    }
                }else{
                    cells.get(position).setRightMove(1);
                }
                if(cells.get(position-4).getState()!=2){
                    if(cells.get(position-4).getState()==1){
                        if(cells.get(position).getCamp()!=cells.get(position-4).getCamp()){
                            if(cells.get(position).getLevel()>cells.get(position-4).getLevel()) {
                                if(cells.get(position).getLevel()==7&&cells.get(position-4).getLevel()==0){
                                    cells.get(position).setUpMove(2);
                                }else{
                                    cells.get(position).setUpMove(1);
                                }
                            }else{
                                if(cells.get(position).getLevel()==0&&cells.get(position-4).getLevel()==7){
                                    cells.get(position).setUpMove(1);
                                }else{
                                    cells.get(position).setUpMove(2);
                                }
                            }
                        }
                    }
                }else{
                    cells.get(position).setUpMove(1);
                }
                if(cells.get(position+4).getState()!=2){
                    if(cells.get(position+4).getState()==1){
                        if(cells.get(position).getCamp()!=cells.get(position+4).getCamp()){
                            if(cells.get(position).getLevel()>cells.get(position+4).getLevel()) {
                                if(cells.get(position).getLevel()==7&&cells.get(position+4).getLevel()==0){
                                    cells.get(position).setDownMove(2);
                                }else{
                                    cells.get(position).setDownMove(1);
                                }
                            }else{
                                if(cells.get(position).getLevel()==0&&cells.get(position+4).getLevel()==7){
                                    cells.get(position).setDownMove(1);
                                }else{
                                    cells.get(position).setDownMove(2);
                                }
                            }
                        }
                    }
                }else{
                    cells.get(position).setDownMove(1);
                }
            }
        }else if(position%4==2){
            // Position 2 sits on the top edge: left, right and down neighbours exist.
            if(position==2){
                if(cells.get(position-1).getState()!=2){
                    if(cells.get(position-1).getState()==1){
                        if(cells.get(position).getCamp()!=cells.get(position-1).getCamp()){
                            if(cells.get(position).getLevel()>cells.get(position-1).getLevel()) {
                                if(cells.get(position).getLevel()==7&&cells.get(position-1).getLevel()==0){
                                    cells.get(position).setLeftMove(2);
                                }else{
                                    cells.get(position).setLeftMove(1);
                                }
                            }else{
                                if(cells.get(position).getLevel()==0&&cells.get(position-1).getLevel()==7){
                                    cells.get(position).setLeftMove(1);
                                }else{
                                    cells.get(position).setLeftMove(2);
                                }
                            }

                        }
                    }
                }else{
                    cells.get(position).setLeftMove(1);
                }
                if(cells.get(position+1).getState()!=2){
                    if(cells.get(position+1).getState()==1){
                        if(cells.get(position).getCamp()!=cells.get(position+1).getCamp()){
                            if(cells.get(position).getLevel()>cells.get(position+1).getLevel()) {
                                if(cells.get(position).getLevel()==7&&cells.get(position+1).getLevel()==0){
                                    cells.get(position).setRightMove(2);
                                }else{
                                    cells.get(position).setRightMove(1);
                                }
                            }else{
                                if(cells.get(position).getLevel()==0&&cells.get(position+1).getLevel()==7){
                                    cells.get(position).setRightMove(1);
                                }else{
                                    cells.get(position).setRightMove(2);
                                }
                            }

                        }
                    }
                }else{
                    cells.get(position).setRightMove(1);
                }
                if(cells.get(position+4).getState()!=2){
                    if(cells.get(position+4).getState()==1){
                        if(cells.get(position).getCamp()!=cells.get(position+4).getCamp()){
                            if(cells.get(position).getLevel()>cells.get(position+4).getLevel()) {
                                if(cells.get(position).getLevel()==7&&cells.get(position+4).getLevel()==0){
                                    cells.get(position).setDownMove(2);
                                }else{
                                    cells.get(position).setDownMove(1);
                                }
                            }else{
                                if(cells.get(position).getLevel()==0&&cells.get(position+4).getLevel()==7){
                                    cells.get(position).setDownMove(1);
                                }else{
                                    cells.get(position).setDownMove(2);
                                }
                            }
                        }
                    }
                }else{
                    cells.get(position).setDownMove(1);
                }
            }
            else if(position==14){
                // Position 14 sits on the bottom edge: left, right and up neighbours exist.
                if(cells.get(position-1).getState()!=2){
                    if(cells.get(position-1).getState()==1){
                        if(cells.get(position).getCamp()!=cells.get(position-1).getCamp()){
                            if(cells.get(position).getLevel()>cells.get(position-1).getLevel()) {
                                if(cells.get(position).getLevel()==7&&cells.get(position-1).getLevel()==0){
                                    cells.get(position).setLeftMove(2);
                                }else{
                                    cells.get(position).setLeftMove(1);
                                }
                            }else{
                                if(cells.get(position).getLevel()==0&&cells.get(position-1).getLevel()==7){
                                    cells.get(position).setLeftMove(1);
                                }else{
                                    cells.get(position).setLeftMove(2);
                                }
                            }
                        }
                    }
                }else{
                    cells.get(position).setLeftMove(1);
                }
                if(cells.get(position+1).getState()!=2){
                    if(cells.get(position+1).getState()==1){
                        if(cells.get(position).getCamp()!=cells.get(position+1).getCamp()){
                            if(cells.get(position).getLevel()>cells.get(position+1).getLevel()) {
                                if(cells.get(position).getLevel()==7&&cells.get(position+1).getLevel()==0){
                                    cells.get(position).setRightMove(2);
                                }else{
                                    cells.get(position).setRightMove(1);
                                }
                            }else{
                                if(cells.get(position).getLevel()==0&&cells.get(position+1).getLevel()==7){
                                    cells.get(position).setRightMove(1);
                                }else{
                                    cells.get(position).setRightMove(2);
                                }
                            }
                        }
                    }
                }else{
                    cells.get(position).setRightMove(1);
                }
                if(cells.get(position-4).getState()!=2){
                    if(cells.get(position-4).getState()==1){
                        if(cells.get(position).getCamp()!=cells.get(position-4).getCamp()){
                            if(cells.get(position).getLevel()>cells.get(position-4).getLevel()) {
                                if(cells.get(position).getLevel()==7&&cells.get(position-4).getLevel()==0){
                                    cells.get(position).setUpMove(2);
                                }else{
                                    cells.get(position).setUpMove(1);
                                }
                            }else{
                                if(cells.get(position).getLevel()==0&&cells.get(position-4).getLevel()==7){
                                    cells.get(position).setUpMove(1);
                                }else{
                                    cells.get(position).setUpMove(2);
                                }
                            }
                        }
                    }
                }else{
                    cells.get(position).setUpMove(1);
                }
            }else{
                // Positions 6 and 10 are interior, so they read all four neighbours, just like 5
                // and 9.
                if(cells.get(position-1).getState()!=2){
                    if(cells.get(position-1).getState()==1){
                        if(cells.get(position).getCamp()!=cells.get(position-1).getCamp()){
                            if(cells.get(position).getLevel()>cells.get(position-1).getLevel()) {
                                if(cells.get(position).getLevel()==7&&cells.get(position-1).getLevel()==0){
                                    cells.get(position).setLeftMove(2);
                                }else{
                                    cells.get(position).setLeftMove(1);
                                }
                            }else{
                                if(cells.get(position).getLevel()==0&&cells.get(position-1).getLevel()==7){
                                    cells.get(position).setLeftMove(1);
                                }else{
                                    cells.get(position).setLeftMove(2);
                                }
                            }

                        }
                    }
                }else{
                    cells.get(position).setLeftMove(1);
                }
                if(cells.get(position+1).getState()!=2){
                    if(cells.get(position+1).getState()==1){
                        if(cells.get(position).getCamp()!=cells.get(position+1).getCamp()){
                            if(cells.get(position).getLevel()>cells.get(position+1).getLevel()) {
                                if(cells.get(position).getLevel()==7&&cells.get(position+1).getLevel()==0){
                                    cells.get(position).setRightMove(2);
                                }else{
                                    cells.get(position).setRightMove(1);
                                }
                            }else{
                                if(cells.get(position).getLevel()==0&&cells.get(position+1).getLevel()==7){
                                    cells.get(position).setRightMove(1);
                                }else{
                                    cells.get(position).setRightMove(2);
                                }
                            }

                        }
                    }
                }else{
                    cells.get(position).setRightMove(1);
                }
                if(cells.get(position-4).getState()!=2){
                    if(cells.get(position-4).getState()==1){
                        if(cells.get(position).getCamp()!=cells.get(position-4).getCamp()){
                            if(cells.get(position).getLevel()>cells.get(position-4).getLevel()) {
                                if(cells.get(position).getLevel()==7&&cells.get(position-4).getLevel()==0){
                                    cells.get(position).setUpMove(2);
                                }else{
                                    cells.get(position).setUpMove(1);
                                }
                            }else{
                                if(cells.get(position).getLevel()==0&&cells.get(position-4).getLevel()==7){
                                    cells.get(position).setUpMove(1);
                                }else{
                                    cells.get(position).setUpMove(2);
                                }
                            }
                        }
                    }
                }else{
                    cells.get(position).setUpMove(1);
                }
                if(cells.get(position+4).getState()!=2){
                    if(cells.get(position+4).getState()==1){
                        if(cells.get(position).getCamp()!=cells.get(position+4).getCamp()){
                            if(cells.get(position).getLevel()>cells.get(position+4).getLevel()) {
                                if(cells.get(position).getLevel()==7&&cells.get(position+4).getLevel()==0){
                                    cells.get(position).setDownMove(2);
                                }else{
                                    cells.get(position).setDownMove(1);
                                }
                            }else{
                                if(cells.get(position).getLevel()==0&&cells.get(position+4).getLevel()==7){
                                    cells.get(position).setDownMove(1);
                                }else{
                                    cells.get(position).setDownMove(2);
                                }
                            }
                        }
                    }
                }else{
                    cells.get(position).setDownMove(1);
                }
            }
        }else if(position%4==3){
            // Position 3 is the top-right corner. Column 3 has no right neighbour, so only left
            // (-1) and down (+4) are read.
            if(position==3){
                if(cells.get(position-1).getState()!=2){
                    if(cells.get(position-1).getState()==1){
                        if(cells.get(position).getCamp()!=cells.get(position-1).getCamp()){
                            if(cells.get(position).getLevel()>cells.get(position-1).getLevel()) {
                                if(cells.get(position).getLevel()==7&&cells.get(position-1).getLevel()==0){
                                    cells.get(position).setLeftMove(2);
                                }else{
                                    cells.get(position).setLeftMove(1);
                                }
                            }else{
                                if(cells.get(position).getLevel()==0&&cells.get(position-1).getLevel()==7){
                                    cells.get(position).setLeftMove(1);
                                }else{
                                    cells.get(position).setLeftMove(2);
                                }
                            }
                        }
                    }
                }else{
                    cells.get(position).setLeftMove(1);
                }
                if(cells.get(position+4).getState()!=2){
                    if(cells.get(position+4).getState()==1){
                        if(cells.get(position).getCamp()!=cells.get(position+4).getCamp()){
                            if(cells.get(position).getLevel()>cells.get(position+4).getLevel()) {
                                if(cells.get(position).getLevel()==7&&cells.get(position+4).getLevel()==0){
                                    cells.get(position).setDownMove(2);
                                }else{
                                    cells.get(position).setDownMove(1);
                                }
                            }else{
                                if(cells.get(position).getLevel()==0&&cells.get(position+4).getLevel()==7){
                                    cells.get(position).setDownMove(1);
                                }else{
                                    cells.get(position).setDownMove(2);
                                }
                            }
                        }
                    }
                }else{
                    cells.get(position).setDownMove(1);
                }
            }
            else if(position==15){
                // Position 15 is the bottom-right corner: only left (14) and up (11) are read.
                if(cells.get(position-1).getState()!=2){
                    if(cells.get(position-1).getState()==1){
                        if(cells.get(position).getCamp()!=cells.get(position-1).getCamp()){
                            if(cells.get(position).getLevel()>cells.get(position-1).getLevel()) {
                                if(cells.get(position).getLevel()==7&&cells.get(position-1).getLevel()==0){
                                    cells.get(position).setLeftMove(2);
                                }else{
                                    cells.get(position).setLeftMove(1);
                                }
                            }else{
                                if(cells.get(position).getLevel()==0&&cells.get(position-1).getLevel()==7){
                                    cells.get(position).setLeftMove(1);
                                }else{
                                    cells.get(position).setLeftMove(2);
                                }
                            }
                        }
                    }
                }else{
                    cells.get(position).setLeftMove(1);
                }
                if(cells.get(position-4).getState()!=2){
                    if(cells.get(position-4).getState()==1){
                        if(cells.get(position).getCamp()!=cells.get(position-4).getCamp()){
                            if(cells.get(position).getLevel()>cells.get(position-4).getLevel()) {
                                if(cells.get(position).getLevel()==7&&cells.get(position-4).getLevel()==0){
                                    cells.get(position).setUpMove(2);
                                }else{
                                    cells.get(position).setUpMove(1);
                                }
                            }else{
                                if(cells.get(position).getLevel()==0&&cells.get(position-4).getLevel()==7){
                                    cells.get(position).setUpMove(1);
                                }else{
                                    cells.get(position).setUpMove(2);
                                }
                            }
                        }
                    }
                }else{
                    cells.get(position).setUpMove(1);
                }
            }else{
                // Positions 7 and 11 sit on the right edge: left, up and down are read, never
                // right.
                if(cells.get(position-1).getState()!=2){
                    if(cells.get(position-1).getState()==1){
                        if(cells.get(position).getCamp()!=cells.get(position-1).getCamp()){
                            if(cells.get(position).getLevel()>cells.get(position-1).getLevel()) {
                                if(cells.get(position).getLevel()==7&&cells.get(position-1).getLevel()==0){
                                    cells.get(position).setLeftMove(2);
                                }else{
                                    cells.get(position).setLeftMove(1);
                                }
                            }else{
                                if(cells.get(position).getLevel()==0&&cells.get(position-1).getLevel()==7){
                                    cells.get(position).setLeftMove(1);
                                }else{
                                    cells.get(position).setLeftMove(2);
                                }
                            }
                        }
                    }
                }else{
                    cells.get(position).setLeftMove(1);
                }
                if(cells.get(position-4).getState()!=2){
                    if(cells.get(position-4).getState()==1){
                        if(cells.get(position).getCamp()!=cells.get(position-4).getCamp()){
                            if(cells.get(position).getLevel()>cells.get(position-4).getLevel()) {
                                if(cells.get(position).getLevel()==7&&cells.get(position-4).getLevel()==0){
                                    cells.get(position).setUpMove(2);
                                }else{
                                    cells.get(position).setUpMove(1);
                                }
                            }else{
                                if(cells.get(position).getLevel()==0&&cells.get(position-4).getLevel()==7){
                                    cells.get(position).setUpMove(1);
                                }else{
                                    cells.get(position).setUpMove(2);
                                }
                            }
                        }
                    }
                }else{
                    cells.get(position).setUpMove(1);
                }
                if(cells.get(position+4).getState()!=2){
                    if(cells.get(position+4).getState()==1){
                        if(cells.get(position).getCamp()!=cells.get(position+4).getCamp()){
                            if(cells.get(position).getLevel()>cells.get(position+4).getLevel()) {
                                if(cells.get(position).getLevel()==7&&cells.get(position+4).getLevel()==0){
                                    cells.get(position).setDownMove(2);
                                }else{
                                    cells.get(position).setDownMove(1);
                                }
                            }else{
                                if(cells.get(position).getLevel()==0&&cells.get(position+4).getLevel()==7){
                                    cells.get(position).setDownMove(1);
                                }else{
                                    cells.get(position).setDownMove(2);
                                }
                            }
                        }
                    }
                }else{
                    cells.get(position).setDownMove(1);
                }
            }
        }

        // Clears the selected flag of every other cell and refreshes only those views. The chosen
        // position is skipped, so its flag is left for setSelectStatus below.
        for (int i = 0; i < cells.size(); i++) {
            if (cells.get(i).isSelected() && i != position) {
                cells.get(i).setSelected( false);
                cellViews.get(i).refresh();
            }
        }
        // Moves the board to state 2 and remembers the chosen square, which switchTurn later
        // resets to 1 and -1.
        selectionState = 2;
        selectedIndex = position;
        // The view at the same index as the cell is marked selected after all other selections are
        // cleared.
        cellViews.get(position).setSelectStatus(true);

    }


    /**
     * On the first measure pass, sets the board height from its width and attaches all sixteen
     * cell views with margins and relative rules. Later passes only keep the measured size.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measured first so that getMeasuredWidth returns this pass's width for the height
        // calculation.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (!laidOut) {
            // The cast requires this view's layout params to be RelativeLayout.LayoutParams, which
            // is what a RelativeLayout parent supplies.
            RelativeLayout.LayoutParams boardLP = (RelativeLayout.LayoutParams) getLayoutParams();
            // The board becomes 1.1333 times as tall as it is wide, for example 1008 to 1142. The
            // new height is only seen when the parent measures this view again; this pass keeps
            // the height super.onMeasure produced.
            boardLP.height = (int) (getMeasuredWidth() * 1.1333);
            for (int i = 0; i < cellViews.size(); i++) {
                // Every cell gets the fixed size computed in the constructor.
                RelativeLayout.LayoutParams cellLP = new RelativeLayout.LayoutParams(cellWidth, cellHeight);
                // Column 0 takes both a left and a right margin, so together with the right
                // margins of the other columns a row holds five gaps.
                if (i % 4 == 0) {
                    cellLP.rightMargin = cellLP.leftMargin = cellGap;
                }
                // Columns 1-3 get a right margin and sit right of the view one index back. For
                // example, index 5 goes right of id 5, which is the view at index 4.
                if (i % 4 != 0) {
                    cellLP.rightMargin = cellGap;
                    cellLP.addRule(RelativeLayout.RIGHT_OF, cellViews.get(i - 1).getId());
                }
                // Every cell gets a top margin, including the first row, which separates it from
                // the board's top edge.
                cellLP.topMargin = cellGap;
                // From index 4 on, each view sits below the view four indices back. Index 5 goes
                // below id 2, the view at index 1.
                if (i + 1 > 4) {
                    cellLP.addRule(RelativeLayout.BELOW, cellViews.get(i - 4).getId());
                }
                // Only the last row, indices 12-15, gets a bottom margin. This closes the fifth
                // vertical gap.
                if (i + 1 > 12) {
                    cellLP.bottomMargin = cellGap;
                }
                // Adding a view that already has a parent throws an IllegalStateException, which
                // is why laidOut blocks this loop from running twice.
                addView(cellViews.get(i), cellLP);
            }
        }

        // Set unconditionally, so from the second pass on onMeasure only re-reports the
        // measurement.
        laidOut = true;
        // Reports the width and height that super.onMeasure computed on this pass.
        setMeasuredDimension(getMeasuredWidth(), getMeasuredHeight());
    }
}
