/*
 * Cuts a bitmap into columns × rows jigsaw pieces. The constructor draws wavy cut lines, with one
 * knob per piece edge, onto an alpha mask. It flood-fills the gaps between the lines to number the
 * pieces, and retries with a new seed until exactly columns × rows large enough regions appear.
 * Line pixels are then handed to neighbouring pieces, each piece is copied into its own softly
 * edged bitmap, placed on its slot and linked to its neighbours, and the list is shuffled. The
 * helpers share the pixels, cellIds and borderMask arrays, which are released when the constructor
 * ends.
 */
package com.jalsario.jigsawpacks.game;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.util.SparseIntArray;

import androidx.core.graphics.ColorUtils;

import com.jalsario.jigsawpacks.model.Level;
import com.jalsario.jigsawpacks.utils.Prefs;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Stack;

public class GameGenerator {

    /**
     * Gets coarse steps from the constructor: 30 and 40, then 50 and 75 on every layout attempt,
     * and 100 once the pieces are built.
     */
    public interface ProgressListener {
        void onProgress(int progressPercentage);
    }

    /**
     * Neighbour offsets (dx, dy); propagateCellIds tries these before the diagonal ones.
     */
    private static final int[][] ORTHO_DIRECTIONS = { {0,1},{0,-1},{1,0},{-1,0} };
    private static final int[][] DIAGONAL_DIRECTIONS = { {1,1},{1,-1},{-1,1},{-1,-1} };

    /**
     * One generator drives every random draw and the final shuffle; it is reseeded at the start of
     * each attempt.
     */
    private final Random random = new Random();

    private final Level level;
    private final int width;
    private final int height;
    private final int columns;
    private final int rows;

    /**
     * ARGB of the source image, row-major, index y * width + x; cellIds and borderMask use the
     * same indexing.
     */
    private int[] pixels;
    /**
     * Piece id per pixel: 0 until assigned, then 1 to columns * rows, matching the GameCell id.
     */
    private short[] cellIds;
    /**
     * Cut-line coverage per pixel: 0 is fillable interior and any nonzero value is line; it also
     * fades piece edges in createCell.
     */
    private byte[] borderMask;

    private final List<GameCell> cells;

    /**
     * Does all the generation work synchronously; the listener is called directly, so it must not
     * be null.
     */
    public GameGenerator(Level level, Bitmap image, int columns, int rows, ProgressListener progressCallback) {
        this.level = level;
        width = image.getWidth();
        height = image.getHeight();
        pixels = new int[width * height];
        image.getPixels(pixels, 0, width, 0, 0, width, height);
        this.columns = columns;
        this.rows = rows;
        progressCallback.onProgress(30);

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.BLACK);
        paint.setStrokeWidth(0);
        paint.setStrokeCap(Paint.Cap.SQUARE);
        paint.setStyle(Paint.Style.STROKE);

        // Example: a 1000 × 800 image in 4 columns and 5 rows gives cells of 250 × 160 pixels.
        float cellWidth = width / (float) columns;
        float cellHeight = height / (float) rows;

        // X positions at 30 % and 70 % across each column (75 and 175 for the first 250-pixel
        // column); on each horizontal cut line, a knob is drawn between every such pair.
        SparseIntArray verticalRanges = new SparseIntArray();
        for (int x = 0; x < columns; x++) {
            float startX = x * cellWidth;
            verticalRanges.put((int) (startX + cellWidth * 0.3f), 1);
            verticalRanges.put((int) (startX + cellWidth * 0.7f), 1);
        }

        // The same for rows: y positions where the vertical cut lines get their knobs.
        SparseIntArray horizontalRanges = new SparseIntArray();
        for (int y = 0; y < rows; y++) {
            float startY = y * cellHeight;
            horizontalRanges.put((int) (startY + cellHeight * 0.3f), 1);
            horizontalRanges.put((int) (startY + cellHeight * 0.7f), 1);
        }
        progressCallback.onProgress(40);

        cellIds = new short[width * height]; // 0 - none, > 0 cell id

        int expectedAreaCount = columns * rows;
        // Average pixels per piece; any region under a quarter of this rejects the attempt.
        float expectedAreaSize = (float) (width * height) / expectedAreaCount;

        long start = System.currentTimeMillis();
        long part = System.currentTimeMillis();

        long seed;
        // Each pass tries one layout. A stored seed for this level and piece count is reused so
        // the same cut comes back; with none, the clock is used.
        do {
            seed = Prefs.getSeed(level, expectedAreaCount);
            if (seed == 0) {
                seed = System.currentTimeMillis();
            }
            random.setSeed(seed);
            System.err.println("seed = " + seed);
            // An ALPHA_8 canvas is enough because only the coverage of the strokes matters; it is
            // later read as borderMask.
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ALPHA_8);
            Canvas canvas = new Canvas(bitmap);

            // One horizontal cut line between each pair of adjacent rows, a sine wave around the
            // row boundary with an amplitude of 4 % of cell height (6.4 pixels for 160-pixel
            // cells).
            for (int i = 1; i < rows; i++) {
                Path path = new Path();

                float startY = cellHeight * i;

                // The integer phase is added in radians and shifts where the wave starts.
                float phase = random.nextInt((int) cellHeight);

                // Half of the wave's period lies between half a cell width and a whole one.
                float halfPeriod = cellWidth / 2 + random.nextFloat() * (cellWidth / 2f);
                PointF firstPoint = null;
                for (int x = 0; x <= width; x++) {
                    float y = (float) Math.sin(x * (Math.PI / halfPeriod) + phase) * cellHeight * 0.04f + startY;
                    boolean border = verticalRanges.get(x, 0) == 1;
                    if (x == 0) {
                        path.moveTo(x, y);
                    } else if (border) {
                        if (firstPoint == null) {
                            firstPoint = new PointF(x, y);
                        } else {
                            PointF secondPoint = new PointF(x, y);
                            curveBorderAlongX(path, firstPoint, secondPoint);
                            firstPoint = null;
                        }
                    } else {
                        if (firstPoint == null) {
                            path.lineTo(x, y);
                        }
                    }
                }
                canvas.drawPath(path, paint);
            }

            progressCallback.onProgress(50);

            // Vertical cut lines are built the same way along y, with knobs at the 30 % and 70 %
            // positions of each row.
            for (int i = 1; i < columns; i++) {
                Path path = new Path();

                float startX = cellWidth * i;

                float phase = random.nextInt((int) cellWidth);

                float halfPeriod = cellWidth / 2 + random.nextFloat() * (cellWidth / 2f);
                PointF firstPoint = null;
                for (int y = 0; y <= height; y++) {
                    float x = (float) Math.sin(y * (Math.PI / halfPeriod) + phase) * cellWidth * 0.04f + startX;
                    boolean horizontalRange = horizontalRanges.get(y, 0) == 1;
                    if (y == 0) {
                        path.moveTo(x, y);
                    } else if (horizontalRange) {
                        if (firstPoint == null) {
                            firstPoint = new PointF(x, y);
                        } else {
                            PointF secondPoint = new PointF(x, y);
                            curveBorderAlongY(path, firstPoint, secondPoint);
                            firstPoint = null;
                        }
                    } else {
                        if (firstPoint == null) {
                            path.lineTo(x, y);
                        }
                    }
                }
                canvas.drawPath(path, paint);
            }
            progressCallback.onProgress(75);

            // Copies the stroke alpha out of the bitmap, one byte per pixel.
            ByteBuffer buffer = ByteBuffer.allocate(bitmap.getByteCount());
            bitmap.copyPixelsToBuffer(buffer);
            borderMask = buffer.array();

            // Gives each region of unlined, unnumbered pixels the next id in scan order, so ids
            // run 1, 2, ... as regions are found.
            short areaCount = 0;
            for (int i = 0; i < borderMask.length; i++) {
                if (borderMask[i] == 0 && cellIds[i] == 0) {
                    areaCount++;
                    int areaSize = floodFill(i % width, i / width, areaCount, 0);
                    // A lone pixel is not a piece: its id is taken back and the pixel is marked as
                    // line, so propagateCellIds assigns it later.
                    if (areaSize == 1) {
                        areaCount--;
                        borderMask[i] = 1;
                        cellIds[i] = 0;
                    } else if (areaSize < expectedAreaSize * 0.25f) {
                        System.err.println("areaSize = " + areaSize);
                        areaCount = 0;
                        break;
                    }
                }
            }

            // Success needs exactly one region per grid slot. Otherwise the ids are cleared and
            // the stored seed is set to 0, which this loop treats as having no seed.
            if (areaCount == expectedAreaCount) {
                System.err.println("finish drawing borders " + (System.currentTimeMillis() - part));
                break;
            } else {
                Arrays.fill(cellIds, (short) 0);
                Prefs.saveSeed(level, expectedAreaCount, 0);
                System.err.println("Areas = " + areaCount + " Retry");
            }
        } while (true);
        // Only the seed of a successful layout is stored.
        Prefs.saveSeed(level, expectedAreaCount, seed);
        System.err.println("total " + (System.currentTimeMillis() - start));

        // Must run before buildCells, which indexes by cellIds - 1 and so needs an id on every
        // pixel.
        propagateCellIds();
        System.err.println("fill alias pictures " + (System.currentTimeMillis() - part));

        cells = buildCells();
        progressCallback.onProgress(100);

        // Gives each grid slot the piece whose id lies at the slot's centre pixel; for column 1 of
        // 250-pixel cells, that is x = 375.
        Map<String, GameCell> cellsMap = new HashMap<>();
        for (int x = 0; x < columns; x++) {
            for (int y = 0; y < rows; y++) {
                int pixelX = (int) ((x + 0.5f) * (width / (float) columns));
                int pixelY = (int) ((y + 0.5f) * (height / (float) rows));
                // A linear search over the pieces for this id; the break ends it at the match.
                short cellId = cellIds[pixelY * width + pixelX];
                for (GameCell gameCell : cells) {
                    if (gameCell.getId() != cellId) {
                        continue;
                    }
                    gameCell.setLeft(pixelX);
                    gameCell.setTop(pixelY);
                    gameCell.setColumn(x);
                    gameCell.setRow(y);

                    // Columns are the outer loop and rows the inner one, so the slot above (same
                    // column) and the slot to the left (previous column) are already in the map
                    // when they are linked.
                    cellsMap.put(x + "_" + y, gameCell);

                    if (y > 0) {
                        GameCell top = cellsMap.get(x + "_" + (y - 1));
                        gameCell.setTopCell(top);
                        top.setBottomCell(gameCell);
                    }
                    if (x > 0) {
                        GameCell left = cellsMap.get((x - 1) + "_" + y);
                        gameCell.setLeftCell(left);
                        left.setRightCell(gameCell);
                    }
                    break;
                }
            }
        }

        // The working buffers are no longer needed once each piece has its own bitmap.
        pixels = null;
        borderMask = null;
        cellIds = null;

        // The shuffle uses the seeded generator, whose state after drawing depends only on the
        // seed, image and grid, so repeating these repeats the order.
        Collections.shuffle(cells, random);

        System.err.println("total " + (System.currentTimeMillis() - part));
    }

    /**
     * Draws a knob between two points on a horizontal line: two cubic curves bulge out in y to a
     * tip, then come back to p2. Points 100 pixels apart give a length of 80 and a tip offset of
     * 56 to 88 pixels, up or down.
     */
    private void curveBorderAlongX(Path path, PointF p1, PointF p2) {
        float midX = (p1.x + p2.x) / 2;
        float midY = (p1.y + p2.y) / 2;
        float length = (float) Math.sqrt((p1.x - p2.x) * (p1.x - p2.x) + (p1.y - p2.y) * (p1.y - p2.y)) * 0.8f;

        float tipOffset = randomJitter(length * 0.9f, length * 0.2f);
        float signedOffset = random.nextBoolean() ? -tipOffset : tipOffset;

        float tipX = randomJitter(midX, length * 0.1f);
        float tipY = midY + signedOffset;

        // The first curve starts at the path's current point, the last one plotted before p1. The
        // controls at tipX - length and tipX + length make the tip's tangent horizontal, which
        // widens the head.
        path.cubicTo(midX, midY, tipX - length, tipY, tipX, tipY);
        path.cubicTo(tipX + length, tipY, midX, midY, p2.x, p2.y);
    }

    /**
     * The same knob for vertical lines, with the bulge in x and the tip jittered along y.
     */
    private void curveBorderAlongY(Path path, PointF p1, PointF p2) {
        float midX = (p1.x + p2.x) / 2;
        float midY = (p1.y + p2.y) / 2;
        float length = (float) Math.sqrt((p1.x - p2.x) * (p1.x - p2.x) + (p1.y - p2.y) * (p1.y - p2.y)) * 0.8f;

        float tipOffset = randomJitter(length * 0.9f, length * 0.2f);
        float signedOffset = random.nextBoolean() ? -tipOffset : tipOffset;

        float tipX = midX + signedOffset;
        float tipY = randomJitter(midY, length * 0.1f);

        path.cubicTo(midX, midY, tipX, tipY - length, tipX, tipY);
        path.cubicTo(tipX, tipY + length, midX, midY, p2.x, p2.y);

    }

    /**
     * Returns a uniform value in [center - jitter, center + jitter).
     */
    private float randomJitter(float center, float jitter) {
        return center - jitter + random.nextFloat() * (jitter * 2);
    }

    // Gives unassigned (border) pixels the id of a neighbouring cell, repeating until none are left.
    private void propagateCellIds() {
        // New ids are gathered first and written after the scan, so each pass reads only the
        // previous state and grows pieces by one pixel. The recursion depth equals the thickest
        // line in pixels.
        SparseIntArray ids = new SparseIntArray();
        for (int index = 0; index < cellIds.length; index++) {
            if (cellIds[index] == 0) {
                int x = index % width;
                int y = index / width;
                boolean found = false;
                // The first neighbour with an id, in ORTHO_DIRECTIONS order (below, above, right,
                // left), wins.
                for (int[] direction : ORTHO_DIRECTIONS) {
                    int nx = x + direction[0], ny = y + direction[1];
                    if (nx > 0 && nx < width && ny > 0 && ny < height && cellIds[ny * width + nx] != 0) {
                        ids.put(index, cellIds[ny * width + nx]);
                        found = true;
                        break;
                    }
                }

                // Diagonals are used only when no orthogonal neighbour has an id yet.
                if (!found) {
                    for (int[] direction : DIAGONAL_DIRECTIONS) {
                        int nx = x + direction[0], ny = y + direction[1];
                        if (nx > 0 && nx < width && ny > 0 && ny < height && cellIds[ny * width + nx] != 0) {
                            ids.put(index, cellIds[ny * width + nx]);
                            break;
                        }
                    }
                }
            }
        }

        // Recurses until a pass assigns nothing; this also stops if the remaining zero pixels have
        // no assigned neighbour.
        if (ids.size() != 0) {
            for (int i = 0; i < ids.size(); i++) {
                int key = ids.keyAt(i);
                cellIds[key] = (short) ids.get(key);
            }
            propagateCellIds();
        }
    }

    // Scanline flood fill; returns the number of filled pixels.
    private int floodFill(int startX, int startY, short cellId, int fillableMask) {
        // Fills pixels whose borderMask equals fillableMask (0 here). Each popped seed backs up to
        // the left end of its run, then walks right, writing cellId and pushing seeds into the
        // rows above and below.
        Stack<Point> stack = new Stack<>();
        stack.push(new Point(startX, startY));
        int pixelCount = 0;

        while (!stack.isEmpty()) {
            Point p = stack.pop();
            int x = p.x, y = p.y;

            int xLeft = x;
            while (xLeft >= 0 && borderMask[y * width + xLeft] == fillableMask)
                xLeft--;
            xLeft++;

            boolean spanAbove = false, spanBelow = false;

            while (xLeft < width && borderMask[y * width + xLeft] == fillableMask) {
                cellIds[y * width + xLeft] = cellId;
                pixelCount++;

                // spanAbove and spanBelow stay true along a run, so only its first pixel is
                // pushed, and reset at a line pixel so the next run gets a seed. Pixels that
                // already hold cellId are not pushed.
                if (!spanAbove && y > 0 && borderMask[(y - 1) * width + xLeft] == fillableMask && cellIds[(y - 1) * width + xLeft] != cellId) {
                    stack.push(new Point(xLeft, y - 1));
                    spanAbove = true;
                } else if (spanAbove && y > 0 && borderMask[(y - 1) * width + xLeft] != fillableMask) {
                    spanAbove = false;
                }

                if (!spanBelow && y < height - 1 && borderMask[(y + 1) * width + xLeft] == fillableMask && cellIds[(y + 1) * width + xLeft] != cellId) {
                    stack.push(new Point(xLeft, y + 1));
                    spanBelow = true;
                } else if (spanBelow && y < height - 1 && borderMask[(y + 1) * width + xLeft] != fillableMask) {
                    spanBelow = false;
                }

                xLeft++;
            }
        }

        return pixelCount;
    }

    /**
     * Copies one piece into a bitmap the size of its bounding box (bounds inclusive); pixels of
     * other pieces stay transparent.
     */
    private GameCell createCell(int left, int right, int top, int bottom, short cellId) {
        Bitmap cellBitmap = Bitmap.createBitmap(right - left + 1, bottom - top + 1, Bitmap.Config.ARGB_8888);
        int[] cellPixels = new int[cellBitmap.getWidth() * cellBitmap.getHeight()];
        for (int x = 0; x < cellBitmap.getWidth(); x++) {
            for (int y = 0; y < cellBitmap.getHeight(); y++) {
                int originIndex = ((y + top) * width) + (x + left);
                if (cellIds[originIndex] == cellId) {
                    int pixelColor = pixels[originIndex];
                    int borderTransparency = borderMask[originIndex] & 0xFF;
                    // Alpha is 255 minus line coverage: interior pixels (mask 0) stay opaque, a
                    // fully covered line pixel (255) becomes invisible, and anti-aliased edge
                    // pixels are partly see-through.
                    cellPixels[y * cellBitmap.getWidth() + x] = ColorUtils.setAlphaComponent(pixelColor, 255 - borderTransparency);
                }
            }
        }

        cellBitmap.setPixels(cellPixels, 0, cellBitmap.getWidth(), 0, 0, cellBitmap.getWidth(), cellBitmap.getHeight());
        // left and top record where the bitmap sits in the source image.
        return new GameCell(cellId, left, top, cellBitmap);
    }

    /**
     * Finds the bounding box of each id, then builds the pieces for ids 1 to rows × columns in
     * order.
     */
    private List<GameCell> buildCells() {
        long start = System.currentTimeMillis();
        int[] left = new int[rows * columns];
        int[] right = new int[rows * columns];
        int[] top = new int[rows * columns];
        int[] bottom = new int[rows * columns];

        Arrays.fill(left, Integer.MAX_VALUE);
        Arrays.fill(right, Integer.MAX_VALUE);
        Arrays.fill(top, Integer.MAX_VALUE);
        Arrays.fill(bottom, Integer.MAX_VALUE);

        // In this column-major scan, the first x that meets an id is its left edge. Each later hit
        // overwrites right, which ends at the largest x because x only grows.
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                // Ids start at 1, so id - 1 is the array slot.
                int cellIndex = cellIds[y * width + x] - 1;
                if (left[cellIndex] == Integer.MAX_VALUE) {
                    left[cellIndex] = x;
                } else {
                    right[cellIndex] = x;
                }
            }
        }

        // A row-major scan finds top and bottom the same way.
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int cellIndex = cellIds[y * width + x] - 1;
                if (top[cellIndex] == Integer.MAX_VALUE) {
                    top[cellIndex] = y;
                } else {
                    bottom[cellIndex] = y;
                }
            }
        }
        System.err.println("Searching areas = " + (System.currentTimeMillis() - start));
        start = System.currentTimeMillis();
        List<GameCell> cells = new ArrayList<>();
        for (int i = 0; i < (rows * columns); i++) {
            cells.add(createCell(left[i], right[i], top[i], bottom[i], (short) (i + 1)));
        }
        System.err.println("Generating cells = " + (System.currentTimeMillis() - start));

        return cells;
    }

    public List<GameCell> getCells() {
        return cells;
    }

    public int getColumns() {
        return columns;
    }

    public int getHeight() {
        return height;
    }

    public Level getLevel() {
        return level;
    }

    public int getRows() {
        return rows;
    }

    public int getWidth() {
        return width;
    }
}
