/*
 * Checks that getWeekDates turns a yyyy-MM-dd date into the seven dates of its week, from Monday
 * to Sunday.
 */
package net.bravatra.library.utils;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

/** The week of a date, Monday first, that the time-with-baby screens page through. */
public class WeekDateUtilsTest {

    @Test
    public void midweekDateFillsMondayToSunday() throws Exception {
        // Wednesday 16 December 2026 gives Monday 14 through Sunday 20.
        assertArrayEquals(new String[]{"2026-12-14", "2026-12-15", "2026-12-16", "2026-12-17",
                        "2026-12-18", "2026-12-19", "2026-12-20"},
                WeekDateUtils.getWeekDates("2026-12-16"));
    }

    @Test
    public void sundayIsTheLastDayAcrossAMonthEnd() throws Exception {
        // Sunday 6 December ends its week, so the week starts back on Monday 30 November.
        assertArrayEquals(new String[]{"2026-11-30", "2026-12-01", "2026-12-02", "2026-12-03",
                        "2026-12-04", "2026-12-05", "2026-12-06"},
                WeekDateUtils.getWeekDates("2026-12-06"));
    }
}
