package com.jalsario.jigsawpacks.game;

import java.util.ArrayList;
import java.util.List;

/**
 * A rectangle given by four edge coordinates, plus the game cells added to it. getCells returns
 * the live list, so callers can change its contents.
 */
class FieldCell {
    private int left, top, right, bottom;
    private List<GameCell> cells;

    public FieldCell(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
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

    public int getRight() {
        return right;
    }

    public int getBottom() {
        return bottom;
    }
}
