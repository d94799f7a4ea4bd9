/*
 * Robolectric tests for the strategy chart screen. open() launches the start screen, clicks its
 * chart button and builds the chart activity from the intent that click started, so each test
 * reaches the chart the way a user does. cell() finds one code by matching the hand label in
 * column 0 of a row with the dealer label in the header row. The tests then check the table's
 * shape, sample codes, the back button and the key dialog.
 */
package com.calrovik.basicstrategy.screens.chart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.calrovik.basicstrategy.R;
import com.calrovik.basicstrategy.screens.start.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ChartActivityTest {

    private static ChartActivity open() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        start.findViewById(R.id.btnChart).performClick();
        // shadowOf(start).getNextStartedActivity() returns the intent the chart button fired, so
        // the chart gets whatever extras that button sets.
        return Robolectric.buildActivity(ChartActivity.class, shadowOf(start).getNextStartedActivity()).setup().get();
    }

    private static String text(TableRow row, int column) {
        return ((TextView) row.getChildAt(column)).getText().toString();
    }

    /**
     * The code in the row labelled hand, under the header's dealer column.
     */
    private static String cell(TableLayout table, String hand, String dealer) {
        // Row 0 is the header, whose columns from 1 on hold dealer card labels; every other row
        // holds its hand label in column 0.
        TableRow header = (TableRow) table.getChildAt(0);
        for (int i = 1; i < table.getChildCount(); i++) {
            TableRow row = (TableRow) table.getChildAt(i);
            // The hand check sits in the loop condition, so a row with another label scans no
            // columns. For hand "16" and dealer "10", only the row labelled 16 is walked, until
            // the header text at that column equals "10".
            for (int column = 1; text(row, 0).equals(hand) && column < header.getChildCount(); column++) {
                if (text(header, column).equals(dealer)) {
                    return text(row, column);
                }
            }
        }
        // Returns null when no row or column matches, so a mistyped label fails as an assertEquals
        // against null rather than throwing.
        return null;
    }

    @Test
    public void chartShowsARowPerHandUnderTheDealerCards() {
        ChartActivity activity = open();
        TableLayout table = activity.findViewById(R.id.chartTable);
        // One header row plus 16 hard, 8 soft and 10 pair rows gives 35 children.
        assertEquals(1 + 16 + 8 + 10, table.getChildCount());
        assertEquals("5", text((TableRow) table.getChildAt(1), 0));
        // Index 1 + 16 + 8 = 25 is the first pair row, just after the last soft row.
        assertEquals("A,A", text((TableRow) table.getChildAt(1 + 16 + 8), 0));
        // Index 34 is the last row; its 11 children are the hand label plus ten dealer columns.
        assertEquals(11, ((TableRow) table.getChildAt(35 - 1)).getChildCount());
        assertEquals("SU", cell(table, "16", "10"));
        assertEquals("S", cell(table, "16", "6"));
        assertEquals("Ds", cell(table, "A,7", "3"));
        assertEquals("SP", cell(table, "8,8", "A"));
        assertEquals("H", cell(table, "4,4", "4"));
        // The soft doubles are the table's: A,2 and A,4 hit against an ace.
        assertEquals("Dh", cell(table, "A,2", "5"));
        assertEquals("H", cell(table, "A,2", "A"));
        assertEquals("Dh", cell(table, "A,4", "4"));
        assertEquals("H", cell(table, "A,4", "3"));
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void keyButtonOpensTheKeyAndOkClosesIt() {
        ChartActivity activity = open();
        activity.findViewById(R.id.btnChartKey).performClick();
        // Idling the main looper lets the dialog fragment's commit run before it is looked up by
        // the tag "dialog".
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("dialog")).getDialog();
        assertTrue(dialog.isShowing());
        // findViewsWithText matches views whose text contains the string, so "Dh: " and "Ds: "
        // only need some line of the key to contain that prefix.
        for (String code : new String[]{"H: hit", "S: stand", "D: double", "Dh: ", "Ds: ", "SP: split", "SU: surrender"}) {
            ArrayList<View> found = new ArrayList<>();
            dialog.getWindow().getDecorView().findViewsWithText(found, code, View.FIND_VIEWS_WITH_TEXT);
            assertFalse(code, found.isEmpty());
        }
        dialog.findViewById(R.id.btnOK).performClick();
        assertFalse(dialog.isShowing());
    }
}
