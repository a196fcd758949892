/*
 * Cuts a gradient picture into a 4 x 3 jigsaw with GameGenerator and checks the pieces. It checks
 * that there is one piece per grid slot and the right number of border pieces. It checks that the
 * pieces' alpha covers each picture pixel at most once and almost always fully, and that opaque
 * pixels keep their picture colour. It checks that each piece is linked to its neighbours. Finally
 * it checks that the seed saved in Prefs makes a second cut identical to the first. Native
 * graphics mode is used so that bitmap pixels are really drawn and read back.
 */
package com.jalsario.jigsawpacks.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.jalsario.jigsawpacks.TestSupport;
import com.jalsario.jigsawpacks.model.Level;
import com.jalsario.jigsawpacks.utils.Prefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameGeneratorTest {

    /**
     * A 160 x 120 picture in 4 columns and 3 rows gives slots of 40 x 40 px.
     */
    static final int W = 160, H = 120, COLUMNS = 4, ROWS = 3;

    /** A gradient, so that every pixel of the picture has its own colour. */
    static Bitmap picture() {
        Bitmap bitmap = Bitmap.createBitmap(W, H, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < W; x++) {
            for (int y = 0; y < H; y++) {
                // x is at most 159 and y at most 119, so each fits in one colour channel and no
                // two pixels share a colour.
                bitmap.setPixel(x, y, Color.rgb(x, y, 128));
            }
        }
        return bitmap;
    }

    @Test
    public void cutsThePictureIntoLinkedPiecesThatCoverItOnce() {
        Level level = TestSupport.level("cut");
        Bitmap picture = picture();
        // The progress callback is ignored, and the cells are read right after the generator is
        // constructed.
        List<GameCell> cells = new GameGenerator(level, picture, COLUMNS, ROWS, p -> { }).getCells();

        assertEquals(COLUMNS * ROWS, cells.size());
        GameCell[][] slots = new GameCell[COLUMNS][ROWS];
        int[] alphaSum = new int[W * H];
        int borders = 0;
        for (GameCell cell : cells) {
            // Fails if two pieces claim the same column and row, so the grid ends up holding each
            // slot exactly once.
            assertSame(null, slots[cell.getColumn()][cell.getRow()]);
            slots[cell.getColumn()][cell.getRow()] = cell;
            if (cell.isBorder()) borders++;
            Bitmap bitmap = cell.getBitmap();
            for (int x = 0; x < bitmap.getWidth(); x++) {
                for (int y = 0; y < bitmap.getHeight(); y++) {
                    int color = bitmap.getPixel(x, y);
                    // The piece bitmap's top-left corner sits at (getBitmapLeft, getBitmapTop) in
                    // the picture. Its pixel (x, y) therefore maps to the row-major picture index
                    // (top + y) * W + left + x.
                    int index = (cell.getBitmapTop() + y) * W + cell.getBitmapLeft() + x;
                    // The alpha of all pieces is summed per picture pixel, to check coverage
                    // below.
                    alphaSum[index] += Color.alpha(color);
                    if (Color.alpha(color) == 255) {
                        // fully own pixels keep the picture's colour at their place
                        assertEquals(picture.getPixel(cell.getBitmapLeft() + x, cell.getBitmapTop() + y), color);
                    }
                }
            }
        }
        // Border pieces form the outer ring: 2 * (4 + 3) - 4 = 10 of the 12 pieces, with the four
        // corners subtracted because they are counted twice.
        assertEquals(2 * (COLUMNS + ROWS) - 4, borders);
        // Counts the pixels whose summed alpha is exactly 255. More than 80% of the 19200 pixels,
        // that is above 15360, must be fully shown.
        int whole = 0;
        for (int sum : alphaSum) {
            // no two pieces show the same pixel
            assertTrue(sum <= 255);
            if (sum == 255) whole++;
        }
        // only the anti-aliased cut lines are not fully shown
        assertTrue(whole > W * H * 0.8);

        for (int c = 0; c < COLUMNS; c++) {
            for (int r = 0; r < ROWS; r++) {
                GameCell cell = slots[c][r];
                // Each link must point at the adjacent slot, and outward links must be null; for
                // example, a piece in column 3 has no right cell.
                assertSame(c + 1 < COLUMNS ? slots[c + 1][r] : null, cell.getRightCell());
                assertSame(r + 1 < ROWS ? slots[c][r + 1] : null, cell.getBottomCell());
                assertSame(c > 0 ? slots[c - 1][r] : null, cell.getLeftCell());
                assertSame(r > 0 ? slots[c][r - 1] : null, cell.getTopCell());
            }
        }
    }

    @Test
    public void theSavedSeedGivesTheSamePieces() {
        Level level = TestSupport.level("seed");
        List<GameCell> first = new GameGenerator(level, picture(), COLUMNS, ROWS, p -> { }).getCells();
        // The first cut must leave a nonzero seed stored for this level and 12 pieces.
        long seed = Prefs.getSeed(level, COLUMNS * ROWS);
        assertNotEquals(0, seed);
        List<GameCell> second = new GameGenerator(level, picture(), COLUMNS, ROWS, p -> { }).getCells();

        // The second cut must reuse the stored seed rather than store a new one.
        assertEquals(seed, Prefs.getSeed(level, COLUMNS * ROWS));
        for (int i = 0; i < first.size(); i++) {
            assertEquals(first.get(i).getId(), second.get(i).getId());
            assertEquals(first.get(i).getColumn(), second.get(i).getColumn());
            // Bitmap.sameAs compares size, config and pixel data, so the piece shapes are
            // compared, not only their ids.
            assertTrue(first.get(i).getBitmap().sameAs(second.get(i).getBitmap()));
        }
    }
}
