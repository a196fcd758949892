/*
 * Immutable grid description whose three numbers are fixed at construction and read back through
 * getters, with no setters.
 */
package com.jalsario.jigsawpacks.model;

/** A grid the start dialog offers: columns x rows giving pieceCount pieces. */
public class PuzzleSize {

    private final int columns;
    private final int rows;
    /**
     * Stored as passed, not computed from columns and rows, so nothing here keeps it equal to
     * their product.
     */
    private final int pieceCount;

    public PuzzleSize(int columns, int rows, int pieceCount) {
        this.columns = columns;
        this.rows = rows;
        this.pieceCount = pieceCount;
    }

    public int getColumns() {
        return columns;
    }

    public int getRows() {
        return rows;
    }

    public int getPieceCount() {
        return pieceCount;
    }
}
