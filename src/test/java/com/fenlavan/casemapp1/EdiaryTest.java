/*
 * Drives the e-diary screens under Robolectric against the store the Jobs base empties before each
 * test. Each test signs in, writes case and month documents, opens EdiaryActivity or EdiaryDetail,
 * then checks the cause-list adapter, the calendar's gavel marks and what was stored.
 * CalendarView's event days and day listeners are reached through reflection. The lifecycle is
 * stepped through the controllers start() keeps, so a list can be checked while its screen is
 * stopped and again after it comes back.
 */
package com.fenlavan.casemapp1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.applandeo.materialcalendarview.CalendarView;
import com.applandeo.materialcalendarview.EventDay;
import com.applandeo.materialcalendarview.utils.CalendarProperties;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

/** Jobs 14, 15 and 16: the e-diary, clearing a date and a day's cause list. */
public class EdiaryTest extends Jobs {

    /** The date the e-diary takes as today: its hidden DatePicker's. */
    private static final DatePicker TODAY = new DatePicker(RuntimeEnvironment.getApplication());

    /**
     * Reads CalendarView's private calendarProperties field, which is how these tests reach the
     * event days and the click and long-click listeners the screen set; if the field is renamed
     * this throws NoSuchFieldException.
     */
    private static CalendarProperties calendar(Activity diary) throws ReflectiveOperationException {
        Field properties = CalendarView.class.getDeclaredField("calendarProperties");
        properties.setAccessible(true);
        return (CalendarProperties) properties.get(diary.findViewById(R.id.calendarView));
    }

    /** The days of the month that carry a gavel, as "<d>/<zero-based m>/<yyyy>". */
    private static List<String> marks(Activity diary) throws ReflectiveOperationException {
        List<String> days = new ArrayList<>();
        for (EventDay event : calendar(diary).getEventDays()) {
            Calendar day = event.getCalendar();
            // Months stay zero-based, as Calendar keeps them, so a mark on 3 January 2025 reads
            // "3/0/2025".
            days.add(day.get(Calendar.DAY_OF_MONTH) + "/" + day.get(Calendar.MONTH) + "/" + day.get(Calendar.YEAR));
        }
        return days;
    }

    /**
     * Writes the month document with days 1 to 31 empty first, because update fails on a missing
     * document, then puts the suit number on one day; mark(2025, 0, 3, "S/1") sets field "3" of
     * Users/KEY/2025/0.
     */
    private static void mark(int year, int month, int day, String suitno) {
        diary(year, month);
        doc("Users/" + KEY + "/" + year + "/" + month).update(String.valueOf(day), suitno);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void todaysCauseListAndTheMonthsMarks() throws Exception {
        signIn();
        int year = TODAY.getYear(), month = TODAY.getMonth();
        // Makes the case sit today: DatePicker months are zero-based and a sitting is ddmmyyyy, so
        // 7 March 2024 (month 2) gives "07032024".
        writeCase("C1", "S/1", String.format("%02d%02d%d", TODAY.getDayOfMonth(), month + 1, year));
        mark(year, month, 5, "S/1");
        click(start(Main.class), R.id.main_ediary);
        assertEquals(".EdiaryActivity", started());
        Activity diary = start(EdiaryActivity.class);
        assertEquals(View.GONE, diary.findViewById(R.id.nc).getVisibility());
        RecyclerView.Adapter<?> todays = ((RecyclerView) diary.findViewById(R.id.recycler_view_user)).getAdapter();
        assertEquals(1, todays.getItemCount());
        // Only day 5 holds a suit number; the other 30 empty days carry no mark.
        assertEquals(List.of("5/" + month + "/" + year), marks(diary));

        // Stopping the screen must empty today's list, and coming back must refill it once the
        // looper has run.
        screen(diary).pause().stop();
        assertEquals("stopped with the screen", 0, todays.getItemCount());
        screen(diary).restart().resume();
        idle();
        assertEquals(1, todays.getItemCount());
        // Picking another day, here 5 March 2024, must leave the earlier adapter empty.
        calendar(diary).getOnDayClickListener().onDayClick(new EventDay(new GregorianCalendar(2024, 2, 5)));
        idle();
        assertEquals("stopped when replaced", 0, todays.getItemCount());

        doc("Users/" + KEY + "/Cases/C1").delete();
        assertEquals(View.VISIBLE, start(EdiaryActivity.class).findViewById(R.id.nc).getVisibility());
    }

    @Test
    public void pagingWrapsTheYearAndReloadsTheMarks() throws Exception {
        signIn();
        mark(2025, 0, 3, "S/1");
        Activity diary = start(EdiaryActivity.class);
        ((TextView) diary.findViewById(R.id.cy)).setText("2024");
        ((TextView) diary.findViewById(R.id.cj)).setText("11");
        // cy and cj hold the shown year and zero-based month; from December 2024 one step forward
        // must wrap to January 2025 and load its marks, and one step back must return to December
        // 2024.
        click(diary, com.applandeo.materialcalendarview.R.id.forwardButton);
        assertEquals("2025 0", text(diary, R.id.cy) + " " + text(diary, R.id.cj));
        assertEquals(List.of("3/0/2025"), marks(diary));
        click(diary, com.applandeo.materialcalendarview.R.id.previousButton);
        assertEquals("2024 11", text(diary, R.id.cy) + " " + text(diary, R.id.cj));
    }

    @Test
    public void clearingADateEmptiesItsDay() throws Exception {
        signIn();
        int year = TODAY.getYear(), month = TODAY.getMonth();
        mark(year, month, 5, "S/1");
        Activity diary = start(EdiaryActivity.class);
        // A long click on a marked day opens a dialog; its positive button must store an empty
        // string for the day and drop its mark.
        calendar(diary).getOnDayLongClickListener().onDayLongClick(new EventDay(new GregorianCalendar(year, month, 5)));
        idle();
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("", read("Users/" + KEY + "/" + year + "/" + month).get("5"));
        assertEquals(List.of(), marks(diary));
    }

    @Test
    public void aDaysCauseListAndRemovingTheDate() throws Exception {
        signIn();
        writeCase("C1", "S/1", "05032024", "15112024");
        Activity diary = start(EdiaryActivity.class);
        assertEquals(View.VISIBLE, diary.findViewById(R.id.nc).getVisibility());
        // GregorianCalendar months are zero-based, so (2024, 2, 5) is 5 March; the label shows the
        // month one-based, and the day's intent carries "05032024" as code1.
        calendar(diary).getOnDayClickListener().onDayClick(new EventDay(new GregorianCalendar(2024, 2, 5)));
        idle();
        assertEquals("Cause List for 5/3/2024", text(diary, R.id.cl));
        assertEquals(View.GONE, diary.findViewById(R.id.nc).getVisibility());
        Intent day = next();
        assertEquals("05032024", day.getStringExtra("code1"));
        screen(diary).pause().stop();
        screen(diary).restart().resume();
        idle();
        assertEquals(1, ((RecyclerView) diary.findViewById(R.id.recycler_view_user)).getAdapter().getItemCount());

        Activity detail = start(EdiaryDetail.class, day);
        assertEquals(View.GONE, detail.findViewById(R.id.emptycase).getVisibility());
        RecyclerView list = detail.findViewById(R.id.recycler_view);
        screen(detail).pause().stop();
        assertEquals(0, list.getAdapter().getItemCount());
        screen(detail).restart().resume();
        idle();
        assertEquals(1, list.getAdapter().getItemCount());
        list.getChildAt(0).performClick();
        assertEquals(".CaseOptions", started());
        // A long click then the negative button must remove just that date from the sittings,
        // leaving 15 November.
        list.getChildAt(0).performLongClick();
        idle();
        press(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(List.of("15112024"), read("Users/" + KEY + "/Cases/C1").get("sittings"));

        // A day with no sitting must show the empty message.
        Activity empty = start(EdiaryDetail.class, new Intent(detail, EdiaryDetail.class).putExtra("code1", "01012024"));
        assertEquals("No case today", text(empty, R.id.emptycase));
        assertEquals(View.VISIBLE, empty.findViewById(R.id.emptycase).getVisibility());
    }
}
