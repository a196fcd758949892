package com.jalsario.jigsawpacks.game;

import java.util.ArrayList;
import java.util.List;

/**
 * One grid slot: its column and row, its reference point in board units (left, top), plus the game
 * cells added to it. getCells returns the live list, so callers can change its contents.
 */
class FieldCell {
    private int column, row, left, top;
    private List<GameCell> cells;

    public FieldCell(int column, int row, int left, int top) {
        this.column = column;
        this.row = row;
        this.left = left;
        this.top = top;
        this.cells = new ArrayList<>();
    }

    public void addCell(GameCell cell) {
        cells.add(cell);
    }

    public List<GameCell> getCells() {
        return cells;
    }

    public int getLeft() {
        return left;
    }

    public int getTop() {
        return top;
    }

    public int getColumn() {
        return column;
    }

    public int getRow() {
        return row;
    }
}
