/*
 * Shows DailyFragment and compares its rows with the catalogue's daily levels up to today, which
 * the test computes by the same rules. The newest day is a card captioned with its day number,
 * followed by a header per month and that month's days, newest first. The text helper scrolls a
 * row into view first, because RecyclerView binds holders only near the visible area. A second
 * test runs under Thai digits, where the card must still be the same newest day.
 */
package com.jalsario.jigsawpacks.fragment;

import static com.jalsario.jigsawpacks.fragment.ScreenHost.cell;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.Pair;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalsario.jigsawpacks.R;
import com.jalsario.jigsawpacks.api.ApplicationApi;
import com.jalsario.jigsawpacks.dialog.StartLevelDialog;
import com.jalsario.jigsawpacks.model.Level;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/** Daily puzzles up to today: the newest as the big card, then the rest by month, newest first. */
@RunWith(RobolectricTestRunner.class)
public class DailyFragmentTest {

    private ScreenHost host;

    @After
    public void tearDown() throws ReflectiveOperationException {
        host.close();
    }

    /** The text of a view of the row at the position, scrolled into view. */
    private String text(RecyclerView list, int position, int id) {
        // A null holder means the row is not bound yet; scrolling there and laying out binds it.
        if (list.findViewHolderForAdapterPosition(position) == null) {
            list.scrollToPosition(position);
            host.layOut();
        }
        return ((TextView) cell(list, position).findViewById(id)).getText().toString();
    }

    private static String monthName(String date) {
        // Dates are "yyyy.MM.dd", so characters 5 to 7 hold the month. Its name comes from the
        // default locale, as the header shows it.
        return new DateFormatSymbols(Locale.getDefault()).getMonths()[Integer.parseInt(date.substring(5, 7)) - 1];
    }

    /** The dates of the catalogue's daily levels up to today, newest first. */
    private static List<String> datesUpToToday() {
        // Locale.US keeps ASCII digits, so a plain string comparison with the catalogue's
        // zero-padded dates orders them the same way as the days themselves.
        String today = new SimpleDateFormat("yyyy.MM.dd", Locale.US).format(new Date());
        List<String> dates = new ArrayList<>();
        for (Pair<String, Level> daily : ApplicationApi.getInstance().getDailyLevels()) {
            if (daily.first.compareTo(today) <= 0) {
                dates.add(daily.first);
            }
        }
        // For this fixed-width format, reverse string order is newest first.
        dates.sort((a, b) -> b.compareTo(a));
        return dates;
    }

    @Test
    public void newestDayIsTheTodayCardAndTheRestAreGroupedByMonth() {
        List<String> dates = datesUpToToday();
        String newest = dates.get(0);

        host = ScreenHost.show(new DailyFragment());
        RecyclerView list = host.findViewById(R.id.recyclerView);
        // The day is parsed and printed again, so "09" is expected as "9".
        assertEquals(String.valueOf(Integer.parseInt(newest.substring(8))), text(list, 0, R.id.caption));
        // then each month's header and its days, newest first
        int position = 1;
        // "none" prefixes no date, so the first remaining date always opens a header.
        String month = "none";
        for (String date : dates.subList(1, dates.size())) {
            // A header is expected each time the "yyyy.MM" prefix changes. Since dates run newest
            // first, each month gets exactly one header.
            if (!date.startsWith(month)) {
                month = date.substring(0, 7);
                assertEquals(monthName(date), text(list, position++, R.id.textView));
            }
            assertEquals(String.valueOf(Integer.parseInt(date.substring(8))), text(list, position++, R.id.textView));
        }
        // No rows follow the last expected day.
        assertEquals(position, list.getAdapter().getItemCount());

        list.scrollToPosition(0);
        host.layOut();
        // Tapping the card's title opens a StartLevelDialog.
        cell(list, 0).findViewById(R.id.daily_title).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof StartLevelDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void laterDaysStayHiddenWhereTheLocaleWritesOtherDigits() {
        String newest = datesUpToToday().get(0);
        Locale locale = Locale.getDefault();
        // Under Thai digits, text dates compare differently from the catalogue's. The card must
        // still show the same newest day, so later days stay hidden.
        Locale.setDefault(Locale.forLanguageTag("th-TH-u-nu-thai"));
        try {
            host = ScreenHost.show(new DailyFragment());
            RecyclerView list = host.findViewById(R.id.recyclerView);
            assertEquals(String.valueOf(Integer.parseInt(newest.substring(8))), text(list, 0, R.id.caption));
        } finally {
            Locale.setDefault(locale);
        }
    }
}
