/*
 * Drives a real GameView with touch events and draws on a 600 x 400 canvas. The tests check how
 * pieces move between the side panel and the board, which drops join neighbours, how a group is
 * kept inside the grid, how hints place pieces, how a resumed game restores them, and how the
 * panel scrolls. start builds a small puzzle, fills cells by each piece's home column and row, and
 * draws until the pieces have flown to the panel. drag then sends a down, two moves and an up, and
 * idles the looper. Outcomes are read from DataManager's saved positions, from Prefs, and from the
 * solved and hintsConsumed counters fed by the view's listener.
 */
package com.jalsario.jigsawpacks.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.RectF;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.jalsario.jigsawpacks.TestSupport;
import com.jalsario.jigsawpacks.db.DataManager;
import com.jalsario.jigsawpacks.model.Level;
import com.jalsario.jigsawpacks.utils.Prefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameViewTest {

    // A 2 x 2 puzzle of an 80 x 80 picture in a 600 x 400 view at density 1: the board is 380 px
    // square (4.75 px per picture pixel) from (62.5, 10); the panel is the right 95 px.
    static final float TILE = 4.75f, BOARD_X = 62.5f, BOARD_Y = 10;

    /**
     * The level, view and cells are replaced by every call to start. solved and hintsConsumed are
     * not reset there, so they keep counting across a second start unless a test resets them.
     */
    Level level;
    final Canvas canvas = new Canvas(Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888));
    int solved, hintsConsumed;
    GameView view;
    /**
     * Indexed [column][row] by each piece's home field, so tests can name pieces by where they
     * belong.
     */
    GameCell[][] cells;

    GameView start(String levelId) throws InterruptedException {
        return start(levelId, 2, 2);
    }

    GameView start(String levelId, int columns, int rows) throws InterruptedException {
        level = TestSupport.level(levelId);
        // A blank 80 x 80 picture is enough, because these tests check positions, not pixels.
        GameGenerator generator = new GameGenerator(level, Bitmap.createBitmap(80, 80, Bitmap.Config.ARGB_8888), columns, rows, p -> { });
        cells = new GameCell[columns][rows];
        for (GameCell cell : generator.getCells()) cells[cell.getColumn()][cell.getRow()] = cell;
        // The view is in no window, so the explicit measure and layout below give it its 600 x 400
        // size.
        view = new GameView(RuntimeEnvironment.getApplication(), null);
        view.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 600, 400);
        view.setLevelData(generator, new GameView.GameListener() {
            public void onPuzzleSolved() { solved++; }
            public void onHintConsumed() { hintsConsumed++; }
        });
        view.draw(canvas);
        // pieces not on the board fly to the panel 50 ms apart; the tutorial asks for a hint then
        view.draw(canvas);
        view.getMoveRects();
        // This is a real wait, not looper time. 250 ms covers four pieces leaving 50 ms apart (200
        // ms).
        Thread.sleep(250);
        view.draw(canvas);
        view.draw(canvas);
        return view;
    }

    void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Events go straight to onTouchEvent, skipping dispatch. Each event uses its own time as
        // its down time.
        view.onTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    /** Drags from (x, y) and lets go with the finger over the slot centre of field (column, row). */
    void drag(float x, float y, int column, int row) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        // A first step of 60 px to the left, towards the board from the panel, comes before the
        // jump to the target field.
        touch(MotionEvent.ACTION_MOVE, x - 60, y);
        touch(MotionEvent.ACTION_MOVE, fieldX(column), fieldY(row));
        touch(MotionEvent.ACTION_UP, fieldX(column), fieldY(row));
        // Idles 500 ms of looper time so that the work posted by the drop runs before the results
        // are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        view.draw(canvas);
    }

    /**
     * The centre of a board column in view pixels, valid only for 2 x 2 puzzles. There each slot
     * is 40 picture pixels, or 40 * 4.75 = 190 px; for column 1 this gives 62.5 + 1.5 * 190 =
     * 347.5.
     */
    static float fieldX(int column) {
        return BOARD_X + (column + 0.5f) * 40 * TILE;
    }

    static float fieldY(int row) {
        return BOARD_Y + (row + 0.5f) * 40 * TILE;
    }

    void dragFromPanel(GameCell cell, int column, int row) {
        // Grabs the piece at its centre in the panel, where start left it.
        drag(cell.getRectF().centerX(), cell.getRectF().centerY(), column, row);
    }

    /**
     * Reads triples of cell, column and row. For example, (a, 0, 0) maps a's id to Point(0, 0),
     * the same form that loadPositions returns.
     */
    Map<Short, Point> expected(Object... cellAndField) {
        Map<Short, Point> map = new HashMap<>();
        for (int i = 0; i < cellAndField.length; i += 3) {
            map.put(((GameCell) cellAndField[i]).getId(), new Point((int) cellAndField[i + 1], (int) cellAndField[i + 2]));
        }
        return map;
    }

    @Test
    public void dropsJoinTrueNeighboursAndTheGroupLandsInsideTheGrid() throws InterruptedException {
        start("drops");
        // Pieces are named by home field: a top-left, b top-right, c bottom-left, d bottom-right.
        GameCell a = cells[0][0], b = cells[1][0], c = cells[0][1], d = cells[1][1];
        dragFromPanel(a, 0, 0);
        dragFromPanel(b, 1, 0);
        // c lies left of b in the top row, but b is not its neighbour there: no join
        dragFromPanel(c, 0, 0);
        // d right of c joins it, away from their own row
        dragFromPanel(d, 1, 0);
        // All four pieces are on the board, c and d in the top row. A saved position is the field
        // a piece lies on, not its home field.
        assertEquals(expected(a, 0, 0, b, 1, 0, c, 0, 0, d, 1, 0), DataManager.getInstance().loadPositions(level));
        assertEquals(0, solved);
        // the progress percent divides by all pieces, not by those on their own field
        assertEquals(4, Prefs.getPiecesCount(level));

        // {c, d} held by c with the finger over column 1: c stops in column 0, so d stays on the board
        drag(fieldX(0), fieldY(0), 1, 1);
        // The group moved down one row, so every piece is now on its own field and the puzzle is
        // solved once.
        assertEquals(expected(a, 0, 0, b, 1, 0, c, 0, 1, d, 1, 1), DataManager.getInstance().loadPositions(level));
        assertEquals(1, solved);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // Further looper time must not report the puzzle solved a second time.
        assertEquals(1, solved);
    }

    @Test
    public void aHintPlacesAPieceThatAResumedGameRestoresAndSortReturns() throws InterruptedException {
        start("resume");
        // With every piece in the panel, the hint must place one.
        assertTrue(view.placeNextCell());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Map<Short, Point> positions = DataManager.getInstance().loadPositions(level);
        assertEquals(1, positions.size());
        GameCell placed = null;
        // Finds the one piece whose id was saved. Its saved point must be its own column and row.
        for (GameCell[] column : cells) for (GameCell cell : column) if (positions.containsKey(cell.getId())) placed = cell;
        assertEquals(new Point(placed.getColumn(), placed.getRow()), positions.get(placed.getId()));
        // A copy keeps the values as they are now.
        RectF placedRect = new RectF(placed.getRectF());

        // the same level resumed in a new view: the piece is back on its field, the rest in the panel
        hintsConsumed = 0;
        // Same level id, so the saved positions and seed are reused; hintsConsumed was reset so
        // that this start is checked on its own.
        start("resume");
        assertEquals(0, hintsConsumed);
        // The new cells are new objects, so the placed piece is found again by its home field.
        RectF restoredRect = cells[placed.getColumn()][placed.getRow()].getRectF();
        assertEquals(placedRect.left, restoredRect.left, 0.01f);
        assertEquals(placedRect.top, restoredRect.top, 0.01f);
        // The lone placed piece must go back, leaving no saved positions.
        view.returnSingleCells();
        assertEquals(new HashMap<>(), DataManager.getInstance().loadPositions(level));
    }

    @Test
    public void aBoardLaidOutAgainListsEachPieceOnce() throws InterruptedException {
        start("resize");
        assertTrue(view.placeNextCell());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // a banner below takes 100 px: the board is laid out again at the new size
        view.layout(0, 0, 600, 300);
        view.draw(canvas);
        view.returnSingleCells();
        // After the relayout, returning the lone piece must still leave nothing saved.
        assertEquals(new HashMap<>(), DataManager.getInstance().loadPositions(level));
    }

    @Test
    public void aHintMovesABoardPieceOffTheFieldItLeaves() throws InterruptedException {
        start("hint");
        GameCell a = cells[0][0], b = cells[1][0], c = cells[0][1], d = cells[1][1];
        dragFromPanel(a, 1, 1);
        dragFromPanel(b, 1, 0);
        dragFromPanel(c, 0, 1);
        // d joins b and c on their own fields, over a
        dragFromPanel(d, 1, 1);
        // the panel is empty: the hint takes a, the one piece off its field, home
        assertTrue(view.placeNextCell());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // Taking a home completes the board, so the puzzle is solved exactly once.
        assertEquals(1, solved);
        assertEquals(expected(a, 0, 0, b, 1, 0, c, 0, 1, d, 1, 1), DataManager.getInstance().loadPositions(level));
    }

    @Test
    public void aPanelListTallerThanTheViewFlings() throws InterruptedException {
        // six 76 px cells: 456 px, more than the 400 px height and less than the 600 px width
        start("fling", 3, 2);
        // Six pieces 50 ms apart need 300 ms, more than the 250 ms that start waits, so another
        // wait and draw finish the flights.
        Thread.sleep(250);
        view.draw(canvas);
        // x = 560 lies in the panel, which spans the right 95 px from x = 505; the small upward
        // move begins a scroll there.
        touch(MotionEvent.ACTION_DOWN, 560, 200);
        touch(MotionEvent.ACTION_MOVE, 560, 180);
        // View.getY is top plus translationY, so this reads how far the view itself has been
        // shifted.
        float scrolled = view.getY();
        // The negative velocity flings upward, and the null events are accepted here. One second
        // of looper time then runs the fling.
        view.onFling(null, null, 0, -3000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(view.getY() < scrolled);
    }
}
