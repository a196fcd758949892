/*
 * Holds one puzzle piece: its id, its bitmap and where that bitmap's top-left sat in the source
 * image, the grid slot it belongs to, a reference pixel for that slot, and links to its four grid
 * neighbours. GameGenerator creates each piece, then sets the slot data and links. The two RectF
 * objects start empty and are handed out for callers to fill.
 */
package com.jalsario.jigsawpacks.game;

import android.graphics.Bitmap;
import android.graphics.RectF;

public class GameCell {

    /**
     * Reference pixel in the source image; GameGenerator sets it to the centre of the piece's grid
     * slot.
     */
    private int pixelX;
    private int pixelY;
    private int column;
    private int row;
    private GameCell top;
    private GameCell left;
    private GameCell right;
    private GameCell bottom;
    private short id;
    /**
     * Top-left corner of the piece's bounding box in the source image, which is also where its
     * bitmap starts.
     */
    private int originX;
    private int originY;
    private Bitmap bitmap;
    private RectF bounds;
    private RectF drawRect;

    public GameCell(short id, int originX, int originY, Bitmap bitmap) {
        this.id = id;
        this.originX = originX;
        this.originY = originY;
        this.bitmap = bitmap;
        bounds = new RectF();
        drawRect = new RectF();
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public GameCell getBottomCell() {
        return bottom;
    }

    public int getLeft() {
        return pixelX;
    }

    public int getTop() {
        return pixelY;
    }

    public short getId() {
        return id;
    }

    public GameCell getLeftCell() {
        return left;
    }

    public int getColumn() {
        return column;
    }

    public int getRow() {
        return row;
    }

    public RectF getRectF() {
        return bounds;
    }

    public GameCell getRightCell() {
        return right;
    }

    public RectF getShadowRectF() {
        return drawRect;
    }

    public GameCell getTopCell() {
        return top;
    }

    public int getBitmapLeft() {
        return originX;
    }

    public int getBitmapTop() {
        return originY;
    }

    /**
     * True for pieces on the outer edge of the grid, because GameGenerator links only neighbours
     * that exist and leaves the outward links null.
     */
    public boolean isBorder() {
        return bottom == null || top == null || left == null || right == null;
    }

    public void setBottomCell(GameCell bottom) {
        this.bottom = bottom;
    }

    public void setLeft(int pixelX) {
        this.pixelX = pixelX;
    }

    public void setTop(int pixelY) {
        this.pixelY = pixelY;
    }

    public void setLeftCell(GameCell left) {
        this.left = left;
    }

    public void setColumn(int column) {
        this.column = column;
    }

    @Override
    public String toString() {
        // Column and row are printed under the labels positionX and positionY.
        return "GameCell{" +
                "id=" + id +
                ", positionX=" + column +
                ", positionY=" + row +
                '}';
    }

    public void setRow(int row) {
        this.row = row;
    }

    public void setRightCell(GameCell right) {
        this.right = right;
    }

    public void setTopCell(GameCell top) {
        this.top = top;
    }
}
