/*
 * Runs a drag-and-drop jigsaw on one Android view: a board area on the left and a 95 dp side panel
 * on the right that lists the pieces not yet placed. setLevelData supplies the pieces and creates
 * one board slot per piece, keyed "column_row". Each onDraw calls updateLayout. On the first
 * layout that shows the finished picture, then releases the pieces one by one into the panel
 * through pendingCells. Touches go through onTouchEvent for pinch zoom and through the
 * GestureDetector callbacks onDown, onScroll and onFling for panel scrolling and piece dragging;
 * finishDrag drops the held piece or group. Each drop goes through moveGroupToCell, which snaps
 * pieces into slots, joins true neighbours into connectedGroups, flashes new joins and saves
 * positions.
 */
package com.jalsario.jigsawpacks.game;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.Nullable;
import androidx.core.view.GestureDetectorCompat;
import androidx.dynamicanimation.animation.DynamicAnimation;
import androidx.dynamicanimation.animation.FlingAnimation;

import com.jalsario.jigsawpacks.R;
import com.jalsario.jigsawpacks.db.DataManager;
import com.jalsario.jigsawpacks.event.DisableShowingOnlyBorders;
import com.jalsario.jigsawpacks.event.FixedFrameChangedEvent;
import com.jalsario.jigsawpacks.model.Level;
import com.jalsario.jigsawpacks.utils.Prefs;
import com.jalsario.jigsawpacks.utils.RectFEvaluator;
import com.jalsario.jigsawpacks.utils.RemoteConfig;
import com.jalsario.jigsawpacks.utils.SoundUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class GameView extends View implements GestureDetector.OnGestureListener {
    /**
     * The running panel fling, kept so onDown can cancel it when a new touch starts; onFlingEnd
     * clears it.
     */
    FlingAnimation flingAnimation;
    /**
     * Pieces on the board, split into sets that are joined through matching neighbours. A lone
     * piece on the board is a set of one. mergeGroups keeps the list sorted largest first.
     */
    private List<Set<GameCell>> connectedGroups = new ArrayList<>();
    /**
     * The set being dragged. Its pieces are out of every field cell until finishDrag drops them,
     * and onDraw paints the set last so it stays on top.
     */
    private Set<GameCell> selectedGroup;
    /**
     * The piece under the finger. Drop targets are computed for it, and the other pieces of the
     * group keep their column and row offsets from it.
     */
    private GameCell selectedCell;
    /**
     * null while the gesture is undecided, true for a vertical panel scroll, false for a piece or
     * group drag.
     */
    private Boolean scrollAxis;
    /**
     * Set by onDown for touches inside the panel; onScroll reads it once to pick the axis, then
     * clears it.
     */
    private PointF scrollStart;
    /**
     * Pieces waiting in the side panel, in display order from top to bottom.
     */
    private List<GameCell> visibleCells;
    /**
     * Set to the piece returned by getMoveRects and cleared when the next smooth move consumes the
     * hint.
     */
    private GameCell movingCell;
    /**
     * Pieces with a drop animation running; while it is non-empty, redrawIfAnimating keeps
     * invalidating.
     */
    private Set<GameCell> animatingCells = new HashSet<>();
    /**
     * The full piece list as first supplied, used to refill the panel when the view size changes.
     */
    private List<GameCell> initialCells;
    /**
     * Panel scroll offset in pixels; clampScroll keeps it at or below 0.
     */
    private float scrollY;
    /**
     * Number of panel rows actually listed. It is smaller than visibleCells when only border
     * pieces are shown.
     */
    private int visibleCount;
    /**
     * Board slots keyed "column_row", one per home position. A slot holds a list, so several
     * pieces can sit in it at once.
     */
    private Map<String, FieldCell> fieldCells;
    private Level level;
    /**
     * Height of one panel row in pixels (76 dp).
     */
    private float cellSize;
    /**
     * Factor from bitmap size to panel size, chosen so the largest piece side fills one row.
     */
    private float cellScale;
    private float borderWidth;
    private Paint cellBorderPaint = new Paint();
    private Paint highlightPaint = new Paint();
    private Paint boardPaint = new Paint();
    private Paint panelPaint = new Paint();
    private Paint debugPaint;
    /**
     * The 95 dp panel strip; the border rect below is its inner band, drawn darker.
     */
    private RectF sidePanelRect;
    private RectF sidePanelBorderRect;
    /**
     * The board in view pixels, moved by panning and zooming.
     */
    private RectF boardRect;
    /**
     * When set, groups holding a piece that sits exactly in its board corner cannot be picked up.
     */
    private boolean fixedFrameEnabled;
    private Bitmap boardBitmap;
    private Bitmap panelBitmap;
    private int boardWidth;
    private int boardHeight;
    private int rowCount;
    private int columnCount;
    /**
     * Pan of the board from its centred position, in pixels; pinch zoom changes it.
     */
    private float offsetX = 0;
    private float offsetY = 0;
    /**
     * The last view size seen by updateLayout, used to detect a size change.
     */
    private int lastWidth;
    private int lastHeight;
    /**
     * false until updateLayout has sized the board; touches and hint queries are refused until
     * then.
     */
    private boolean layoutReady = false;
    /**
     * Finger spacing at the previous pinch step; a non-null value marks a pinch in progress.
     */
    private Float pinchDistance;
    private PointF pinchCenter;
    /**
     * Pixels per board unit. Pinch zoom keeps it within [minTileSize, maxTileSize].
     */
    private float tileSize;
    private float minTileSize;
    private float maxTileSize;
    private GestureDetectorCompat gestureDetector;
    /**
     * Set once the scatter has been scheduled, so later layouts restore positions without showing
     * the picture again.
     */
    private boolean shuffled = false;
    private GameListener listener;
    /**
     * Set by checkLevelComplete; after that, touches are swallowed.
     */
    private boolean solved;
    // When set, correctly placed pieces are locked in place and flash when dropped
    private boolean strictSolve;
    /**
     * Start time of each piece's flash. onDraw fades it over 400 ms, then drops the entry.
     */
    private Map<GameCell, Long> connectTimes = new HashMap<>();
    /**
     * The time at which a piece shown in its home place at start leaves the board for the panel.
     */
    private Map<GameCell, Long> pendingCells = new HashMap<>();
    private boolean showOnlyBorders;
    /**
     * Armed by getMoveRects; the next smooth move clears it and reports onHintConsumed.
     */
    private boolean awaitingMoveStart;
    private int movesMade;
    /**
     * Share of the piece count after which moves mark the game completed. With 100 pieces and
     * 0.10, the tenth move sets completed.
     */
    private float completionRatio;
    private boolean completed;
    /**
     * true from setLevelData until the puzzle is solved; isIdle depends on it.
     */
    private boolean loaded;

    /**
     * Paints, bitmaps, settings and event bus registration are set up here; pieces arrive later
     * through setLevelData.
     */
    public GameView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        initPaints();
    }

    /**
     * Both redraw and postRedraw only invalidate, so each must be called on the UI thread.
     */
    private void redraw() {
        invalidate();
    }

    /**
     * Called at the start of every onDraw. It does its full work only on the first draw and after
     * a size change, and returns early while layoutReady holds.
     */
    private void updateLayout() {
        // A size change rebuilds the layout and puts all pieces back in the panel list, off the
        // board and out of the scatter queue, before saved positions are re-applied below.
        if (lastWidth != getWidth() || lastHeight != getHeight()) {
            lastWidth = getWidth();
            lastHeight = getHeight();
            layoutReady = false;
            visibleCells.clear();
            visibleCells.addAll(initialCells);
            connectedGroups.clear();
            pendingCells.clear();
            for (FieldCell fieldCell : fieldCells.values()) {
                fieldCell.getCells().clear();
            }
        }

        if (layoutReady) return;

        // tileSize fits the board height into 95% of the view. For example, height 1000 px with a
        // board 400 units high → 2.375 px per unit, a zoom range of 1.9 to 7.125.
        tileSize = getHeight() / (float) boardHeight * 0.95f;
        minTileSize = tileSize * 0.8f;
        maxTileSize = tileSize * 3;

        // The panel is a full-height 95 dp strip at the right edge; its darker band is inset 9 dp
        // on each side.
        sidePanelRect = new RectF(
                getWidth() - dpToPx(95),
                0,
                getWidth() - dpToPx(0),
                getHeight()
        );
        sidePanelBorderRect = new RectF(sidePanelRect);
        sidePanelBorderRect.inset(dpToPx(9), 0);

        // The board is centred in the width left of the panel and then shifted by the pan offsets.
        // Every board-to-pixel conversion in this class uses this same formula.
        float startX = offsetX + (getWidth() - sidePanelRect.width() - boardWidth * tileSize) / 2.0f;
        float startY = offsetY + (getHeight() - boardHeight * tileSize) / 2.0f;

        boardRect = new RectF(
                startX,
                startY,
                startX + boardWidth * tileSize,
                startY + boardHeight * tileSize
        );

        // A piece with a saved slot is placed there and leaves the panel list. A piece without one
        // is placed on its home slot on the first layout only, so the finished picture shows, and
        // is queued in restoredCells.
        List<GameCell> restoredCells = new ArrayList<>();
        HashMap<Short, Point> savedPositions = DataManager.getInstance().loadPositions(level);
        Iterator<GameCell> cellIterator = visibleCells.iterator();
        while (cellIterator.hasNext()) {
            GameCell gameCell = cellIterator.next();
            Point savedPosition = savedPositions.get(gameCell.getId());
            if (savedPosition != null) {
                moveGroupToCell(Collections.singleton(gameCell), gameCell, savedPosition.x, savedPosition.y, false);
                cellIterator.remove();
            } else {
                if (!shuffled) {
                    moveGroupToCell(Collections.singleton(gameCell), gameCell, gameCell.getColumn(), gameCell.getRow(), false);
                    restoredCells.add(gameCell);
                }
            }
        }
        // The panel is emptied, and each queued piece gets a release time; onDraw moves it from
        // the board to the panel once that time passes. The step is 1000 / count ms, capped at 50
        // ms: 100 pieces are released 10 ms apart, about one second in all; 12 pieces are released
        // 50 ms apart.
        if (!shuffled) {
            visibleCells.clear();
            pendingCells.clear();

            Collections.shuffle(restoredCells);

            long startTime = System.currentTimeMillis();
            double interval = Math.min(1000.0 / restoredCells.size(), 50.0);
            for (int i = 0, restoredCellsSize = restoredCells.size(); i < restoredCellsSize; i++) {
                GameCell restoredCell = restoredCells.get(i);
                pendingCells.put(restoredCell, startTime + (long) (i * interval));
            }
            shuffled = true;
        }

        layoutReady = true;
    }

    private void saveProgress() {
        // Only pieces on the board are saved, keyed by piece id with their current column and row,
        // together with the total piece count that the progress percent divides by.
        HashMap<Short, Point> positions = new HashMap<>();
        for (FieldCell fieldCell : fieldCells.values()) {
            for (GameCell gameCell : fieldCell.getCells()) {
                positions.put(gameCell.getId(), new Point(fieldCell.getColumn(), fieldCell.getRow()));
            }
        }
        DataManager.getInstance().savePositions(level, positions, rowCount * columnCount);
    }

    /**
     * Counts the panel rows that drawCells will list.
     */
    private void updateVisibleCount() {
        // When the border filter is on but no border piece is left in the panel, the filter
        // switches itself off and posts DisableShowingOnlyBorders so other screens can follow.
        if (showOnlyBorders) {
            int count = 0;
            for (int i = 0; i < visibleCells.size(); i++) {
                GameCell cell = visibleCells.get(i);
                if (cell.isBorder()) {
                    count++;
                }
            }
            if (count == 0) {
                showOnlyBorders = false;
                visibleCount = visibleCells.size();
                EventBus.getDefault().post(new DisableShowingOnlyBorders());
            } else {
                visibleCount = count;
            }
        } else {
            visibleCount = visibleCells.size();
        }
    }

    /**
     * Adds gameCell to the group holding neighborCell, or starts a new group that also takes the
     * neighbour when it was in none. Any groups that now hold gameCell are then fused into one
     * set. For a piece touching group A above and group B to the left, the result is A ∪ B ∪
     * {piece}. The list is re-sorted largest first afterwards.
     */
    private void mergeGroups(GameCell neighborCell, GameCell gameCell) {
        boolean found = false;
        if (neighborCell != null) {
            for (Set<GameCell> cells : connectedGroups) {
                if (cells.contains(neighborCell)) {
                    cells.add(gameCell);
                    found = true;
                    break;
                }
            }
        }
        if (!found) {
            Set<GameCell> cells = new HashSet<>();
            if (neighborCell != null) {
                cells.add(neighborCell);
            }
            cells.add(gameCell);
            connectedGroups.add(cells);
        }
        List<Set<GameCell>> connectedSets = new ArrayList<>();
        for (Set<GameCell> cells : connectedGroups) {
            if (cells.contains(gameCell)) {
                connectedSets.add(cells);
            }
        }
        if (connectedSets.size() > 1) {
            connectedGroups.removeAll(connectedSets);
            Set<GameCell> mergedSet = new HashSet<>();
            for (Set<GameCell> cells : connectedSets) {
                mergedSet.addAll(cells);
            }
            connectedGroups.add(mergedSet);
        }
        Collections.sort(connectedGroups, GameView::compareGroupSize);
    }

    /**
     * Looks at the group that now holds movedCell. If that group grew beyond the moved group, each
     * moved piece with a neighbour inside it flashes together with that neighbour; neighbours
     * inside the moved group count too. wasMoving adds the whole moved group. The connect sound
     * plays only when something flashes.
     */
    private void highlightConnections(Set<GameCell> group, GameCell movedCell, boolean wasMoving) {
        // highlight connected ones
        Set<GameCell> highlightedCells = new HashSet<>();
        for (Set<GameCell> cells : connectedGroups) {
            if (cells.contains(movedCell)) {
                if (cells.size() != group.size()) {
                    for (GameCell gameCell : group) {
                        if (gameCell.getTopCell() != null && cells.contains(gameCell.getTopCell())) {
                            highlightedCells.add(gameCell);
                            highlightedCells.add(gameCell.getTopCell());
                        }
                        if (gameCell.getBottomCell() != null && cells.contains(gameCell.getBottomCell())) {
                            highlightedCells.add(gameCell);
                            highlightedCells.add(gameCell.getBottomCell());
                        }
                        if (gameCell.getLeftCell() != null && cells.contains(gameCell.getLeftCell())) {
                            highlightedCells.add(gameCell);
                            highlightedCells.add(gameCell.getLeftCell());
                        }
                        if (gameCell.getRightCell() != null && cells.contains(gameCell.getRightCell())) {
                            highlightedCells.add(gameCell);
                            highlightedCells.add(gameCell.getRightCell());
                        }
                    }
                }
                break;
            }
        }

        // moving one
        if (wasMoving) {
            highlightedCells.addAll(group);
        }
        if (!highlightedCells.isEmpty()) {
            long currentTimeMillis = System.currentTimeMillis();
            SoundUtils.playSound(SoundUtils.GameSounds.TILE_CONNECT);
            for (GameCell gameCell : highlightedCells) {
                connectTimes.put(gameCell, currentTimeMillis);
            }
        }
    }

    /**
     * Recomputes the pixel rects of all board pieces after tileSize or the pan offsets change.
     * Panel pieces are placed separately in drawCells.
     */
    private void layoutCells() {
        float startX = offsetX + (getWidth() - sidePanelRect.width() - boardWidth * tileSize) / 2.0f;
        float startY = offsetY + (getHeight() - boardHeight * tileSize) / 2.0f;

        for (FieldCell fieldCell : fieldCells.values()) {
            for (GameCell gameCell : fieldCell.getCells()) {
                // The bitmap may start before the piece's own cell, so x is the slot left minus
                // (cell left − bitmap left). With slot left 40, cell left 40 and bitmap left 32, x
                // is 32 board units.
                int x = fieldCell.getLeft() - (gameCell.getLeft() - gameCell.getBitmapLeft());
                int y = fieldCell.getTop() - (gameCell.getTop() - gameCell.getBitmapTop());
                gameCell.getRectF().set(
                        startX + x * tileSize,
                        startY + y * tileSize,
                        startX + (x + gameCell.getBitmap().getWidth()) * tileSize,
                        startY + (y + gameCell.getBitmap().getHeight()) * tileSize
                );
                // The shadow is the same rect shifted down and right by borderWidth (1.5 dp). It
                // is drawn underneath with the dark paint.
                gameCell.getShadowRectF().set(
                        gameCell.getRectF().left + borderWidth,
                        gameCell.getRectF().top + borderWidth,
                        gameCell.getRectF().right + borderWidth,
                        gameCell.getRectF().bottom + borderWidth
                );
            }
        }

        if (boardRect != null) {
            boardRect.set(
                    startX,
                    startY,
                    startX + boardWidth * tileSize,
                    startY + boardHeight * tileSize
            );
        }
    }

    /**
     * Scrolling stays within [height − visibleCount × cellSize, 0]. With 10 rows of 150 px in a
     * 1000 px view the range is [−500, 0]; when all rows fit, scrolling is pinned at 0.
     */
    private void clampScroll() {
        if (scrollY > 0 || visibleCount * cellSize < getHeight()) {
            scrollY = 0;
        } else if (scrollY < -visibleCount * cellSize + getHeight()) {
            scrollY = -visibleCount * cellSize + getHeight();
        }
    }

    /**
     * Only drop animations call this, when they end or are cancelled, so only smooth moves can
     * finish the puzzle. Once solved it does nothing more.
     */
    private void checkLevelComplete() {
        if (solved) return;

        // Solved means a single group holding all rowCount × columnCount pieces. loaded is cleared
        // so isIdle reports false from now on.
        if (connectedGroups.size() == 1 && connectedGroups.get(0).size() == rowCount * columnCount) {
            solved = true;
            completed = true;
            loaded = false;
            saveProgress();
            listener.onPuzzleSolved();
        }
    }

    private float dpToPx(float dp) {
        return dp * getContext().getResources().getDisplayMetrics().density;
    }

    /**
     * Lays out and draws the panel pieces. Each listed piece gets a row cellSize high, is scaled
     * by cellScale and is centred on the panel's middle, 47.5 dp from the right edge. Pieces
     * hidden by the border filter or scrolled off screen get empty rects, which the hit test in
     * onScroll and the on-screen check in placeNextCell rely on to skip them.
     */
    private void drawCells(Canvas canvas) {
        canvas.save();

        updateVisibleCount();

        clampScroll();

        int drawIndex = 0;
        float centerX = getWidth() - dpToPx(47.5f);
        for (int i = 0; i < visibleCells.size(); i++) {
            GameCell gameCell = visibleCells.get(i);
            if (showOnlyBorders && !gameCell.isBorder()) {
                gameCell.getRectF().setEmpty();
                gameCell.getShadowRectF().setEmpty();
                continue;
            }

            // Row n starts at scrollY + n × cellSize, and the piece is centred vertically in its
            // row. drawIndex counts only listed pieces, so hidden ones leave no gap.
            float drawY = scrollY + drawIndex * cellSize + (cellSize - gameCell.getBitmap().getHeight() * cellScale) / 2.0f;
            float drawX = centerX - gameCell.getBitmap().getWidth() * cellScale / 2.0f;

            drawIndex++;

            if (drawY > getHeight() || drawY + gameCell.getBitmap().getHeight() * cellScale < 0) {
                gameCell.getRectF().setEmpty();
                gameCell.getShadowRectF().setEmpty();
                continue;
            }

            gameCell.getRectF().set(
                    drawX,
                    drawY,
                    drawX + gameCell.getBitmap().getWidth() * cellScale,
                    drawY + gameCell.getBitmap().getHeight() * cellScale
            );
            gameCell.getShadowRectF().set(
                    gameCell.getRectF().left + borderWidth,
                    gameCell.getRectF().top + borderWidth,
                    gameCell.getRectF().right + borderWidth,
                    gameCell.getRectF().bottom + borderWidth
            );
            canvas.drawBitmap(gameCell.getBitmap(), null, gameCell.getShadowRectF(), cellBorderPaint);
            canvas.drawBitmap(gameCell.getBitmap(), null, gameCell.getRectF(), null);
        }

        canvas.restore();
    }

    private void postRedraw() {
        invalidate();
    }

    /**
     * Returns null with fewer than two pointers; only the first two pointers are used.
     */
    private PointF midpoint(MotionEvent event) {
        if (event.getPointerCount() < 2) {
            return null;
        }

        float midX = (event.getX(0) + event.getX(1)) / 2.0f;
        float midY = (event.getY(0) + event.getY(1)) / 2.0f;

        return new PointF(midX, midY);
    }

    /**
     * Returns 0 below two pointers; onTouchEvent then skips the scale step.
     */
    private float pointerDistance(MotionEvent event) {
        if (event.getPointerCount() < 2) return 0;

        float dx = event.getX(0) - event.getX(1);
        float dy = event.getY(0) - event.getY(1);

        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    /**
     * The SRC_ATOP colour filters repaint every opaque pixel of a piece in one colour and keep its
     * outline. That gives a dark grey shadow at alpha 200, and a white flash whose alpha onDraw
     * sets each frame.
     */
    private void initPaints() {
        cellBorderPaint.setAntiAlias(false);
        cellBorderPaint.setFilterBitmap(false);
        cellBorderPaint.setAlpha(200);
        cellBorderPaint.setColorFilter(new PorterDuffColorFilter(Color.parseColor("#333333"), PorterDuff.Mode.SRC_ATOP));

        highlightPaint.setAntiAlias(false);
        highlightPaint.setFilterBitmap(false);
        highlightPaint.setColorFilter(new PorterDuffColorFilter(Color.parseColor("#ffffff"), PorterDuff.Mode.SRC_ATOP));

        boardPaint.setAntiAlias(true);
        boardPaint.setColor(Color.BLACK);
        boardPaint.setAlpha(32);
        boardPaint.setStyle(Paint.Style.FILL);

        panelPaint.setAntiAlias(true);
        panelPaint.setColor(Color.parseColor("#1B100D"));
        panelPaint.setAlpha(102);
        panelPaint.setStyle(Paint.Style.FILL);

        borderWidth = dpToPx(1.5f);

        // In the layout editor the fixed frame is always on, without reading preferences.
        fixedFrameEnabled = isInEditMode() || Prefs.isFixedFrame();

        completionRatio = 0.10f;

        debugPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        debugPaint.setColor(Color.RED);
        debugPaint.setStyle(Paint.Style.FILL);
        debugPaint.setStrokeWidth(1);

        boardBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.selection_area);
        panelBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.panel_bg);

        // Turns on the locking of correctly placed pieces described on strictSolve.
        strictSolve = RemoteConfig.getInstance().isPiecesSticking();

        // EventBus rejects a second registration of the same subscriber, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Sorts by size in descending order, so the largest group comes first.
     */
    private static int compareGroupSize(Set first, Set second) {
        return Integer.compare(second.size(), first.size());
    }

    /**
     * Matches the end-listener shape of DynamicAnimation.
     */
    private void onFlingEnd(DynamicAnimation animation, boolean canceled, float value, float velocity) {
        flingAnimation = null;
    }

    /**
     * Only the shadow is derived here, from the piece rect on each frame; the piece rect itself is
     * the object handed to the RectFEvaluator.
     */
    private void updateCellRect(GameCell gameCell, ValueAnimator animation) {
        gameCell.getShadowRectF().set(
                gameCell.getRectF().left + borderWidth,
                gameCell.getRectF().top + borderWidth,
                gameCell.getRectF().right + borderWidth,
                gameCell.getRectF().bottom + borderWidth
        );
    }

    private void highlightGroup(Set<GameCell> group, GameCell movedCell, boolean wasMoving) {
        highlightConnections(group, movedCell, wasMoving);
    }

    /**
     * Acts only while a drag is in progress (scrollAxis false); scrolls and undecided gestures
     * pass through. It is called on up, on cancel and when a second finger lands.
     */
    private void finishDrag(MotionEvent event) {
        if (scrollAxis != null && !scrollAxis) {
            // A single piece released over the panel strip goes back into the panel list. A group,
            // or any drop elsewhere, snaps to the board.
            if (selectedGroup.size() == 1 && event.getX() > getWidth() - dpToPx(95)) {
                // find the panel position to put the cell back at
                int nearestGameCellPosition = 0;
                double minDistance = Float.MAX_VALUE;

                for (int j = 0; j < visibleCells.size(); j++) {
                    GameCell gameCell = visibleCells.get(j);
                    double distance = Math.sqrt(
                            (event.getX() - gameCell.getRectF().centerX()) * (event.getX() - gameCell.getRectF().centerX()) +
                            (event.getY() - gameCell.getRectF().centerY()) * (event.getY() - gameCell.getRectF().centerY()));
                    if (distance < minDistance) {
                        minDistance = distance;

                        System.err.println("distance = " + distance + ", nearestGameCellPosition = " + j + ", event = " + event + ", gameCell.getRectF() = " + gameCell.getRectF());
                        nearestGameCellPosition = j;
                    }
                }

                // The piece takes the place of the nearest entry and pushes it down, except when
                // the nearest is the last entry, where the piece goes after it. With 5 entries,
                // nearest index 4 gives 5 and nearest index 2 gives 2.
                int insertIndex = (visibleCells.size() == (nearestGameCellPosition + 1)) ?
                        nearestGameCellPosition + 1 : nearestGameCellPosition;

                GameCell selectedCell = selectedGroup.iterator().next();
                // Drops the piece's board group, if it had one, since it now lives in the panel.
                connectedGroups.remove(selectedGroup);
                visibleCells.add(insertIndex, selectedCell);

                saveProgress();
            } else {
                float startX = offsetX + (getWidth() - sidePanelRect.width() - boardWidth * tileSize) / 2.0f;
                float startY = offsetY + (getHeight() - boardHeight * tileSize) / 2.0f;

                // Bounding box of the group's home columns and rows, measured against the held
                // piece below.
                int minX = columnCount - 1;
                int minY = rowCount - 1;
                int maxX = 0;
                int maxY = 0;

                for (GameCell gameCell : selectedGroup) {
                    if (gameCell.getColumn() < minX) minX = gameCell.getColumn();
                    if (gameCell.getColumn() > maxX) maxX = gameCell.getColumn();
                    if (gameCell.getRow() < minY) minY = gameCell.getRow();
                    if (gameCell.getRow() > maxY) maxY = gameCell.getRow();
                }

                // The drop target is limited so the group's bounding box stays on the board. For a
                // group spanning columns 2–4 held by its column-3 piece, the target column must
                // lie in [1, columnCount - 2].
                int topCount = selectedCell.getRow() - minY;
                int bottomCount = maxY - selectedCell.getRow();
                int bottom = rowCount - 1 - bottomCount;
                int leftCount = selectedCell.getColumn() - minX;
                int rightCount = maxX - selectedCell.getColumn();
                int right = columnCount - 1 - rightCount;

                double minDistance = Float.MAX_VALUE;
                FieldCell closestCell = null;
                for (FieldCell fieldCell : fieldCells.values()) {
                    if (fieldCell.getColumn() < leftCount ||
                            fieldCell.getColumn() > right ||
                            fieldCell.getRow() < topCount ||
                            fieldCell.getRow() > bottom) {
                        continue;
                    }
                    // Distance, in board units, from the release point to the slot's top-left
                    // corner.
                    double distance = Math.sqrt(
                            ((event.getX() - startX) / tileSize - fieldCell.getLeft()) *
                            ((event.getX() - startX) / tileSize - fieldCell.getLeft()) +
                            ((event.getY() - startY) / tileSize - fieldCell.getTop()) *
                            ((event.getY() - startY) / tileSize - fieldCell.getTop())
                    );
                    if (closestCell == null || distance < minDistance) {
                        closestCell = fieldCell;
                        minDistance = distance;
                    }
                }

                int newCellX = closestCell.getColumn();
                int newCellY = closestCell.getRow();

                moveGroupToCell(selectedGroup, selectedCell, newCellX, newCellY, true);
                saveProgress();

                // Every board drop counts as a move; once moves reach completionRatio × pieces,
                // completed is set.
                movesMade++;
                if (movesMade >= rowCount * columnCount * completionRatio) {
                    completed = true;
                }
            }

            selectedGroup = null;
            selectedCell = null;
            scrollAxis = null;
            postRedraw();
        }
    }

    /**
     * Places each piece of the group so that selectedCell lands on (newCellX, newCellY) and the
     * others keep their home offsets from it. With smooth, each piece animates from its current
     * rect; otherwise its rect is set at once. Each placed piece joins its slot and is grouped
     * with any true neighbour found in the four adjacent slots. A piece whose target slot does not
     * exist is skipped and joins no group.
     */
    private void moveGroupToCell(final Set<GameCell> group, final GameCell selectedCell, int newCellX, int newCellY, boolean smooth) {
        long animateDuration = 0;
        boolean allCorrect = true;

        float startX = offsetX + (getWidth() - sidePanelRect.width() - boardWidth * tileSize) / 2.0f;
        float startY = offsetY + (getHeight() - boardHeight * tileSize) / 2.0f;

        for (final GameCell gameCell : group) {
            if (awaitingMoveStart && smooth) {
                // The first piece moved after a hint is requested consumes it. Only drops and
                // placed hints move smoothly; restoring a saved game does not consume it.
                awaitingMoveStart = false;
                movingCell = null;
                if (listener != null) {
                    listener.onHintConsumed();
                }
            }

            // With the held piece at home (3,2) dropped on (5,4), a piece at home (4,2) goes to
            // (6,4).
            int targetX = newCellX + (gameCell.getColumn() - selectedCell.getColumn());
            int targetY = newCellY + (gameCell.getRow() - selectedCell.getRow());

            FieldCell newFieldCell = fieldCells.get(targetX + "_" + targetY);
            if (newFieldCell == null) {
                continue;
            }
            newFieldCell.addCell(gameCell);
            // allCorrect stays true only if every piece lands on its home slot.
            if (newFieldCell.getColumn() != gameCell.getColumn() || newFieldCell.getRow() != gameCell.getRow()) {
                allCorrect = false;
            }

            int x = newFieldCell.getLeft() - (gameCell.getLeft() - gameCell.getBitmapLeft());
            int y = newFieldCell.getTop() - (gameCell.getTop() - gameCell.getBitmapTop());

            if (smooth) {
                RectF targetRect = new RectF(
                        startX + x * tileSize,
                        startY + y * tileSize,
                        startX + (x + gameCell.getBitmap().getWidth()) * tileSize,
                        startY + (y + gameCell.getBitmap().getHeight()) * tileSize
                );

                RectF startRect = new RectF(gameCell.getRectF());
                RectFEvaluator evaluator = new RectFEvaluator(gameCell.getRectF());
                ValueAnimator animator = ValueAnimator.ofObject(evaluator, startRect, targetRect);
                animator.setInterpolator(new LinearInterpolator());
                animator.addUpdateListener(
                        animation -> updateCellRect(gameCell, animation)
                );
                animator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        animatingCells.add(gameCell);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        animatingCells.remove(gameCell);
                        checkLevelComplete();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        animatingCells.remove(gameCell);
                        checkLevelComplete();
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                });
                // The duration is taken from the first animated piece and shared by the whole
                // group: distance / view width × 300 ms, kept within 150–300 ms. In a 1000 px
                // view, 700 px gives 210 ms and 200 px gives 150 ms.
                if (animateDuration == 0) {
                    float dx = startRect.centerX() - targetRect.centerX();
                    float dy = startRect.centerY() - targetRect.centerY();

                    animateDuration = (long) (Math.sqrt(dx * dx + dy * dy) / getWidth() * 300.0);
                    // clamp in some range
                    if (animateDuration < 150) {
                        animateDuration = 150;
                    } else if (animateDuration > 300) {
                        animateDuration = 300;
                    }
                }
                animator.setDuration(animateDuration);
                animator.start();
            } else {
                gameCell.getRectF().set(
                        startX + x * tileSize,
                        startY + y * tileSize,
                        startX + (x + gameCell.getBitmap().getWidth()) * tileSize,
                        startY + (y + gameCell.getBitmap().getHeight()) * tileSize
                );
                gameCell.getShadowRectF().set(
                        gameCell.getRectF().left + borderWidth,
                        gameCell.getRectF().top + borderWidth,
                        gameCell.getRectF().right + borderWidth,
                        gameCell.getRectF().bottom + borderWidth
                );
            }

            int newX = newFieldCell.getColumn();
            int newY = newFieldCell.getRow();

            boolean attached = false;

            // The join test compares adjacent slots with the piece's own neighbours. Two pieces
            // therefore join whenever they sit in the right relative position, even away from
            // their home slots.
            FieldCell fieldTopCell = fieldCells.get(newX + "_" + (newY - 1));
            if (fieldTopCell != null && !fieldTopCell.getCells().isEmpty()) {
                for (GameCell fieldTopGameCell : fieldTopCell.getCells()) {
                    if (fieldTopGameCell == gameCell.getTopCell()) {
                        attached = true;
                        mergeGroups(fieldTopGameCell, gameCell);
                    }
                }
            }

            FieldCell fieldBottomCell = fieldCells.get(newX + "_" + (newY + 1));
            if (fieldBottomCell != null && !fieldBottomCell.getCells().isEmpty()) {
                for (GameCell fieldBottomGameCell : fieldBottomCell.getCells()) {
                    if (fieldBottomGameCell == gameCell.getBottomCell()) {
                        attached = true;
                        mergeGroups(fieldBottomGameCell, gameCell);
                    }
                }
            }

            FieldCell fieldLeftCell = fieldCells.get((newX - 1) + "_" + newY);
            if (fieldLeftCell != null && !fieldLeftCell.getCells().isEmpty()) {
                for (GameCell fieldLeftGameCell : fieldLeftCell.getCells()) {
                    if (fieldLeftGameCell == gameCell.getLeftCell()) {
                        attached = true;
                        mergeGroups(fieldLeftGameCell, gameCell);
                    }
                }
            }

            FieldCell fieldRightCell = fieldCells.get((newX + 1) + "_" + newY);
            if (fieldRightCell != null && !fieldRightCell.getCells().isEmpty()) {
                for (GameCell fieldRightGameCell : fieldRightCell.getCells()) {
                    if (fieldRightGameCell == gameCell.getRightCell()) {
                        attached = true;
                        mergeGroups(fieldRightGameCell, gameCell);
                    }
                }
            }

            if (!attached) {
                mergeGroups(null, gameCell);
            }
        }

        // With strict solving on and every piece home, the whole group flashes. Otherwise only new
        // joins flash. The flash waits for the animation so it starts when the pieces arrive.
        boolean correct = allCorrect && strictSolve;
        if (smooth) {
            postDelayed(() -> highlightGroup(group, selectedCell, correct), animateDuration);
        }
    }

    @Subscribe
    public void onFixedFrameChangedEvent(FixedFrameChangedEvent event) {
        // Re-reads the preference whenever the setting changes elsewhere.
        fixedFrameEnabled = Prefs.isFixedFrame();
    }

    /**
     * Must run before the first draw; onDraw draws nothing while visibleCells is null.
     * initialCells is a separate ArrayList taken before any move.
     */
    public void setLevelData(GameGenerator data, GameListener listener) {
        this.listener = listener;
        visibleCells = data.getCells();
        initialCells = new ArrayList<>(visibleCells);
        visibleCount = visibleCells.size();

        fieldCells = new HashMap<>();
        boardWidth = data.getWidth();
        boardHeight = data.getHeight();

        rowCount = data.getRows();
        columnCount = data.getColumns();
        level = data.getLevel();

        loaded = true;

        cellSize = dpToPx(76);

        int maxWidth = 0;
        int maxHeight = 0;
        for (GameCell gameCell : visibleCells) {
            // One slot per piece at its home column and row, storing the piece's home top-left in
            // board units.
            fieldCells.put(gameCell.getColumn() + "_" + gameCell.getRow(), new FieldCell(gameCell.getColumn(), gameCell.getRow(), gameCell.getLeft(), gameCell.getTop()));
            if (gameCell.getBitmap().getWidth() > maxWidth) {
                maxWidth = gameCell.getBitmap().getWidth();
            }
            if (gameCell.getBitmap().getHeight() > maxHeight) {
                maxHeight = gameCell.getBitmap().getHeight();
            }
        }
        // With a largest side of 304 units and cellSize 152 px, cellScale is 0.5.
        int maxCellSize = Math.max(maxWidth, maxHeight);
        cellScale = cellSize / maxCellSize;

        redraw();
    }

    /**
     * Gives a hint: the current rect of the first panel piece that passes the border filter and
     * the pixel rect of its home slot. It also arms awaitingMoveStart, so the next smooth move
     * reports onHintConsumed. Returns null before layout or when no piece qualifies.
     */
    public Pair<RectF, RectF> getMoveRects() {
        if (!layoutReady) return null;

        for (int j = 0; j < visibleCells.size(); j++) {
            GameCell gameCell = visibleCells.get(j);
            if (showOnlyBorders && !gameCell.isBorder()) continue;

            FieldCell fieldCell = fieldCells.get(gameCell.getColumn() + "_" + gameCell.getRow());
            if (fieldCell == null) return null;

            float startX = offsetX + (getWidth() - sidePanelRect.width() - boardWidth * tileSize) / 2.0f;
            float startY = offsetY + (getHeight() - boardHeight * tileSize) / 2.0f;

            int x = fieldCell.getLeft() - (gameCell.getLeft() - gameCell.getBitmapLeft());
            int y = fieldCell.getTop() - (gameCell.getTop() - gameCell.getBitmapTop());

            RectF src = new RectF(gameCell.getRectF());
            RectF dest = new RectF(
                    startX + x * tileSize,
                    startY + y * tileSize,
                    startX + (x + gameCell.getBitmap().getWidth()) * tileSize,
                    startY + (y + gameCell.getBitmap().getHeight()) * tileSize
            );

            awaitingMoveStart = true;
            movingCell = gameCell;

            return Pair.create(src, dest);
        }
        return null;
    }

    /**
     * False after solving and while scatter releases remain.
     */
    public boolean isIdle() {
        return loaded && pendingCells.isEmpty();
    }

    /**
     * Flashes, drop animations and scatter releases advance by clock time inside onDraw, so frames
     * are requested only while one of them is pending.
     */
    public void redrawIfAnimating() {
        if (!connectTimes.isEmpty() || !animatingCells.isEmpty() || !pendingCells.isEmpty()) {
            redraw();
        }
    }

    /**
     * Moves one thing to its home. It picks the first on-screen panel piece that passes the
     * filter. Failing that, it picks the first board group with a piece off its home slot and
     * moves it so the first piece from its iterator lands home; the others follow by offset.
     * Returns false when nothing is left to place.
     */
    public boolean placeNextCell() {
        Set<GameCell> group = null;
        for (int i = 0; i < visibleCells.size(); i++) {
            GameCell gameCell = visibleCells.get(i);
            if (!showOnlyBorders || gameCell.isBorder()) {
                if (!gameCell.getRectF().isEmpty()) {
                    visibleCells.remove(i);
                    group = Collections.singleton(gameCell);
                    break;
                }
            }
        }
        if (group == null) {
            for (Set<GameCell> cells : connectedGroups) {
                for (GameCell gameCell : cells) {
                    FieldCell fieldCell = fieldCells.get(gameCell.getColumn() + "_" + gameCell.getRow());
                    if (fieldCell != null) {
                        // A piece is off home when its home slot does not list it.
                        if (!fieldCell.getCells().contains(gameCell)) {
                            group = cells;
                            break;
                        }
                    }
                }
                if (group != null) break;
            }
        }
        if (group != null) {
            // A board group leaves the field cells it held, as a drag lifts it out of them.
            for (FieldCell fieldCell : fieldCells.values()) {
                fieldCell.getCells().removeAll(group);
            }
            GameCell selectedCell = group.iterator().next();
            moveGroupToCell(group, selectedCell, selectedCell.getColumn(), selectedCell.getRow(), true);
            clampScroll();

            redraw();
            saveProgress();
            movesMade++;
            if (movesMade >= rowCount * columnCount * completionRatio) {
                completed = true;
            }

            selectedGroup = null;
            this.selectedCell = null;
            scrollAxis = null;

            postRedraw();

            return true;
        }

        return false;
    }

    public Level getLevel() {
        return level;
    }

    /**
     * DynamicAnimation.Y reads and writes the view through getY and setY. Overriding them makes
     * the fling scroll the panel instead of moving the view.
     */
    @Override
    public float getY() {
        return scrollY;
    }

    @Override
    public void setY(float y) {
        this.scrollY = y;
        clampScroll();

        redraw();
    }

    /**
     * Every single-piece group on the board goes back to the front of the panel and leaves its
     * slot; groups of two or more stay. The loop runs backwards, so removals do not shift the
     * groups still to visit.
     */
    public void returnSingleCells() {
        if (!layoutReady) return;
        for (int j = connectedGroups.size() - 1; j >= 0; j--) {
            Set<GameCell> connectedGroup = connectedGroups.get(j);
            if (connectedGroup.size() == 1) {
                for (GameCell gameCell : connectedGroup) {
                    visibleCells.addAll(0, connectedGroup);
                    connectedGroups.remove(j);
                    for (FieldCell fieldCell : fieldCells.values()) {
                        for (int k = 0; k < fieldCell.getCells().size(); k++) {
                            if (fieldCell.getCells().get(k) == gameCell) {
                                fieldCell.getCells().remove(gameCell);
                            }
                        }
                    }
                }
            }
        }
        saveProgress();
        postInvalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDetachedFromWindow();
    }

    /**
     * A touch in the panel only records its start; onScroll decides the axis later. On the board,
     * the nearest occupied slot is found by distance to its top-left corner. Returning false for a
     * frame-locked group means the view does not consume this down event, so it receives no more
     * events for the gesture.
     */
    @Override
    public boolean onDown(MotionEvent motionEvent) {
        if (!layoutReady) {
            return false;
        }
        if (flingAnimation != null) {
            flingAnimation.cancel();
        }

        scrollAxis = null;
        if (motionEvent.getX() > getWidth() - dpToPx(95)) {
            scrollStart = new PointF(motionEvent.getX(), motionEvent.getY());
        } else {
            float startX = offsetX + (getWidth() - sidePanelRect.width() - boardWidth * tileSize) / 2.0f;
            float startY = offsetY + (getHeight() - boardHeight * tileSize) / 2.0f;

            double minDistance = Float.MAX_VALUE;
            FieldCell closestCell = null;
            for (FieldCell fieldCell : fieldCells.values()) {
                if (fieldCell.getCells().isEmpty()) continue;

                double distance = Math.sqrt(
                        ((motionEvent.getX() - startX) / tileSize - fieldCell.getLeft()) *
                        ((motionEvent.getX() - startX) / tileSize - fieldCell.getLeft()) +
                        ((motionEvent.getY() - startY) / tileSize - fieldCell.getTop()) *
                        ((motionEvent.getY() - startY) / tileSize - fieldCell.getTop())
                );
                if (closestCell == null || distance < minDistance) {
                    closestCell = fieldCell;
                    minDistance = distance;
                }
            }
            // boardWidth / columnCount is integer division: the width of one column in board units.
            // For example, 400 / 10 → a touch must be within 40 units of an occupied cell's
            // top-left corner.
            if (closestCell != null && minDistance < boardWidth / columnCount) {
                // Groups are tried from the end of the size-sorted list. When several pieces share
                // the slot, the piece in the smallest group is lifted.
                for (int j = connectedGroups.size() - 1; j >= 0; j--) {
                    Set<GameCell> cells = connectedGroups.get(j);
                    for (GameCell gameCell : closestCell.getCells()) {
                        if (cells.contains(gameCell)) {
                            // Under strict solving, a piece sitting on its home slot is locked and
                            // skipped.
                            if (strictSolve && gameCell.getColumn() == closestCell.getColumn() && gameCell.getRow() == closestCell.getRow()) {
                                continue;
                            }
                            // Corner pieces are recognised by their missing outer neighbours, and
                            // their rect edges are compared exactly with the board rect's edges.
                            if (fixedFrameEnabled) {
                                boolean good = true;
                                for (GameCell cell : cells) {
                                    if (cell.getTopCell() == null && cell.getLeftCell() == null && cell.getRectF().left == boardRect.left && cell.getRectF().top == boardRect.top) {
                                        good = false;
                                        break;
                                    }
                                    if (cell.getTopCell() == null && cell.getRightCell() == null && cell.getRectF().right == boardRect.right && cell.getRectF().top == boardRect.top) {
                                        good = false;
                                        break;
                                    }
                                    if (cell.getBottomCell() == null && cell.getLeftCell() == null && cell.getRectF().left == boardRect.left && cell.getRectF().bottom == boardRect.bottom) {
                                        good = false;
                                        break;
                                    }
                                    if (cell.getBottomCell() == null && cell.getRightCell() == null && cell.getRectF().right == boardRect.right && cell.getRectF().bottom == boardRect.bottom) {
                                        good = false;
                                        break;
                                    }
                                }
                                if (!good) {
                                    return false;
                                }
                            }
                            selectedGroup = cells;
                            selectedCell = gameCell;
                            // Lifting removes the group from every slot, so its pieces neither
                            // join neighbours nor catch touches while they are held.
                            for (FieldCell fieldCell : fieldCells.values()) {
                                if (!fieldCell.getCells().isEmpty()) {
                                    fieldCell.getCells().removeAll(cells);
                                }
                            }
                            scrollAxis = false;
                            redraw();
                            return true;
                        }
                    }
                }
            }
        }

        // Returns true even without a hit, so the detector keeps delivering the gesture.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (getWidth() == 0 || getHeight() == 0 || visibleCells == null) return;

        updateLayout();

        canvas.drawRect(boardRect, boardPaint);

        // check pending
        if (!pendingCells.isEmpty()) {
            long currentTimeMillis = System.currentTimeMillis();
            for (Set<GameCell> cells : connectedGroups) {
                Iterator<GameCell> it = cells.iterator();
                while (it.hasNext()) {
                    GameCell cell = it.next();
                    Long timestamp = pendingCells.get(cell);
                    if (timestamp != null && currentTimeMillis >= timestamp) {
                        it.remove();
                        visibleCells.add(cell);
                        pendingCells.remove(cell);
                        FieldCell fieldCell = fieldCells.get(cell.getColumn() + "_" + cell.getRow());
                        if (fieldCell != null) {
                            fieldCell.getCells().remove(cell);
                        }
                    }
                }
            }
            // Once the last release has passed, the remaining board groups (the saved pieces) are
            // broken up and each piece is placed again from its saved position. This rebuilds the
            // groups from the saved pieces alone.
            if (pendingCells.isEmpty()) {
                // actualize cells position
                List<GameCell> allCells = new ArrayList<>();
                for (int j = connectedGroups.size() - 1; j >= 0; j--) {
                    allCells.addAll(connectedGroups.get(j));
                    connectedGroups.remove(j);
                }

                // The pieces are lifted out of the field cells they were restored into, so that
                // placing them again does not list them twice.
                for (FieldCell fieldCell : fieldCells.values()) {
                    fieldCell.getCells().removeAll(allCells);
                }
                HashMap<Short, Point> positions = DataManager.getInstance().loadPositions(level);
                // A piece without a saved entry goes to its home slot.
                for (GameCell gameCell : allCells) {
                    int newX;
                    int newY;
                    Point point = positions.get(gameCell.getId());
                    if (point != null) {
                        newX = point.x;
                        newY = point.y;
                    } else {
                        newX = gameCell.getColumn();
                        newY = gameCell.getRow();
                    }
                    moveGroupToCell(Collections.singleton(gameCell), gameCell, newX, newY, false);
                }
            }
        }

        // connected groups: borders first, then cells
        for (Set<GameCell> cells : connectedGroups) {
            for (GameCell gameCell : cells) {
                canvas.drawBitmap(gameCell.getBitmap(), null, gameCell.getShadowRectF(), cellBorderPaint);
            }

            for (GameCell gameCell : cells) {
                canvas.drawBitmap(gameCell.getBitmap(), null, gameCell.getRectF(), null);

                Long timestamp = connectTimes.get(gameCell);
                if (timestamp != null) {
                    long t = System.currentTimeMillis() - timestamp;
                    if (t > 400) {
                        connectTimes.remove(gameCell);
                    } else {
                        // The flash fades linearly: alpha 192 at 0 ms, 96 at 200 ms, 0 at 400 ms.
                        int alpha = 192 - (int) (192 * t * 0.0025f);
                        highlightPaint.setAlpha(alpha);
                        canvas.drawBitmap(gameCell.getBitmap(), null, gameCell.getRectF(), highlightPaint);
                    }
                }
            }
        }

        // The frame bitmap is drawn over the board and its pieces.
        canvas.drawBitmap(boardBitmap, null, boardRect, null);
        canvas.drawBitmap(panelBitmap, null, sidePanelRect, null);
        canvas.drawRect(sidePanelBorderRect, panelPaint);

        drawCells(canvas);

        // currently drawn group
        if (selectedGroup != null) {
            // selected group borders
            for (GameCell gameCell : selectedGroup) {
                canvas.drawBitmap(gameCell.getBitmap(), null, gameCell.getShadowRectF(), cellBorderPaint);
            }

            // selected group cells
            for (GameCell gameCell : selectedGroup) {
                canvas.drawBitmap(gameCell.getBitmap(), null, gameCell.getRectF(), null);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        if (!layoutReady) {
            return false;
        }
        if (solved) {
            return true;
        }
        if (visibleCells != null && pendingCells.isEmpty()) {
            // A second finger drops any held piece and starts a pinch.
            if (motionEvent.getActionMasked() == MotionEvent.ACTION_POINTER_DOWN) {
                finishDrag(motionEvent);
                pinchDistance = pointerDistance(motionEvent);
                pinchCenter = midpoint(motionEvent);
                return true;
            } else if (motionEvent.getActionMasked() == MotionEvent.ACTION_MOVE) {
                // While a pinch is active, every move is consumed here, even with one finger left,
                // where the distance is 0 and the scale step is skipped.
                if (pinchDistance != null) {
                    float distance = pointerDistance(motionEvent);
                    if (distance != 0) {
                        float ratio = distance / pinchDistance;

                        float startX = offsetX + (getWidth() - sidePanelRect.width() - boardWidth * tileSize) / 2.0f;
                        float startY = offsetY + (getHeight() - boardHeight * tileSize) / 2.0f;

                        // The board point under the old pinch centre, in board units. After
                        // resizing, the board is shifted so the same point sits under the new
                        // centre: startX = centre − oldX × tileSize, minus the centring term,
                        // gives offsetX.
                        float oldX = (pinchCenter.x - startX) / tileSize;
                        float oldY = (pinchCenter.y - startY) / tileSize;

                        float newTileSize = tileSize * ratio;
                        if (newTileSize < minTileSize) {
                            newTileSize = minTileSize;
                        } else if (newTileSize > maxTileSize) {
                            newTileSize = maxTileSize;
                        }
                        tileSize = newTileSize;

                        PointF currentCenter = midpoint(motionEvent);
                        if (currentCenter != null) {
                            startX = currentCenter.x - oldX * tileSize;
                            startX = startX - (getWidth() - sidePanelRect.width() - boardWidth * tileSize) / 2.0f;
                            offsetX = startX;
                            // Panning is limited to half the scaled board size. At tileSize 3 and
                            // boardWidth 400 that is ±600 px.
                            if (offsetX < -0.5f * tileSize * boardWidth) {
                                offsetX = -0.5f * tileSize * boardWidth;
                            } else if (offsetX > 0.5f * tileSize * boardWidth) {
                                offsetX = 0.5f * tileSize * boardWidth;
                            }

                            startY = currentCenter.y - oldY * tileSize;
                            startY = startY - (getHeight() - boardHeight * tileSize) / 2.0f;
                            offsetY = startY;

                            if (offsetY < -0.5f * tileSize * boardHeight) {
                                offsetY = -0.5f * tileSize * boardHeight;
                            } else if (offsetY > 0.5f * tileSize * boardHeight) {
                                offsetY = 0.5f * tileSize * boardHeight;
                            }

                            pinchCenter = currentCenter;
                        }
                    }

                    // Only board pieces are repositioned; the panel does not zoom.
                    layoutCells();
                    redraw();

                    pinchDistance = distance;

                    return true;
                }
            } else if (motionEvent.getActionMasked() == MotionEvent.ACTION_UP) {
                // Lifting the last finger ends the pinch, and that event is not passed to the
                // detector.
                if (pinchDistance != null) {
                    pinchDistance = null;

                    postRedraw();

                    return true;
                }
            }

            if (gestureDetector == null) {
                gestureDetector = new GestureDetectorCompat(getContext(), this);
            }
            boolean result = gestureDetector.onTouchEvent(motionEvent);

            // The drag ends after the detector has seen the up or cancel event.
            if (motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                finishDrag(motionEvent);
            }

            return result;
        } else {
            return true;
        }
    }

    @Override
    public void onShowPress(MotionEvent motionEvent) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent motionEvent) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent downEvent, MotionEvent moveEvent, float distanceX, float distanceY) {
        if (scrollStart != null && scrollAxis == null) {
            float dx = Math.abs(moveEvent.getX() - scrollStart.x) * 3.0f;
            float dy = Math.abs(moveEvent.getY() - scrollStart.y);
            if (dy > dx && dy > dpToPx(8)) {
                scrollAxis = true;
            } else if (dx > dy && dx > dpToPx(8)) {
                // A drag starts only when the start point lies inside a panel piece's rect. That
                // piece leaves the panel list and becomes a new one-piece selectedGroup.
                for (int i = 0; i < visibleCells.size(); i++) {
                    GameCell gameCell = visibleCells.get(i);
                    if (gameCell.getRectF().contains(scrollStart.x, scrollStart.y)) {
                        scrollAxis = false;
                        visibleCells.remove(i);
                        selectedGroup = new HashSet<>();
                        selectedGroup.add(gameCell);
                        selectedCell = gameCell;

                        clampScroll();
                        redraw();
                        break;
                    }
                }
            } else {
                scrollAxis = null;
            }

            scrollStart = null;
        }

        if (scrollAxis != null) {
            if (scrollAxis) {
                // The detector's distances are the previous position minus the current one, so
                // subtracting them follows the finger.
                scrollY -= distanceY;

                clampScroll();
            } else {
                for (GameCell gameCell : selectedGroup) {
                    gameCell.getRectF().offset(-distanceX, -distanceY);
                    gameCell.getShadowRectF().set(
                            gameCell.getRectF().left + borderWidth,
                            gameCell.getRectF().top + borderWidth,
                            gameCell.getRectF().right + borderWidth,
                            gameCell.getRectF().bottom + borderWidth
                    );
                }
            }

            redraw();
        }

        return false;
    }

    @Override
    public void onLongPress(MotionEvent motionEvent) {

    }

    @Override
    public boolean onFling(MotionEvent downEvent, MotionEvent moveEvent, float velocityX, float velocityY) {
        if (scrollAxis != null) {
            if (scrollAxis && visibleCells.size() * cellSize > getHeight()) {
                flingAnimation = new FlingAnimation(this, DynamicAnimation.Y)
                        .setStartVelocity(velocityY)
                        .setMinValue(-visibleCells.size() * cellSize + getHeight())
                        .setMaxValue(0)
                        .addEndListener(this::onFlingEnd);
                flingAnimation.start();
            }
        }

        return true;
    }

    public boolean isShowOnlyBorders() {
        return showOnlyBorders;
    }

    public void setShowOnlyBorders(boolean showOnlyBorders) {
        // Applied on the next draw through updateVisibleCount; nothing is redrawn here.
        this.showOnlyBorders = showOnlyBorders;
    }


    /**
     * onPuzzleSolved fires once, from checkLevelComplete. onHintConsumed fires on the first smooth
     * move after getMoveRects.
     */
    public interface GameListener {
        void onPuzzleSolved();
        void onHintConsumed();
    }
}
