/*
 * Checks DATE's conversions both ways between "yyyy-MM-dd HH:mm:ss" strings and epoch millis, and
 * its last, this and next week numbers as year plus two-digit week. weeksOn pins the clock DATE
 * reads through Calendar.getInstance to noon on a chosen day in a chosen locale, so each locale's
 * own rule for the first day of a week decides the numbers.
 */
package com.dorvadex.android.livehome.util;

import static org.junit.Assert.assertEquals;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

import org.junit.Test;
import org.mockito.MockedStatic;
import org.mockito.Mockito;

public class DATETest {

    @Test
    public void timeStringsAndMillisConvertBothWays() throws Exception {
        long millis = DATE.getMillisByTimeString("2016-05-20 14:30:00");
        assertEquals("2016-05-20 14:30:00", DATE.getDateStringByMillis(millis));
        // a bare date is local midnight, which is printed as the date alone
        assertEquals("2016-05-20", DATE.getDateStringByMillis(DATE.getMillisByTimeString("2016-05-20")));
        // A string that is already millis comes back unchanged.
        assertEquals(String.valueOf(millis), DATE.getMillisStringByTimeString(String.valueOf(millis)));
    }

    /** Last, this and next week's numbers on that day, with that locale's weeks. */
    private static String weeksOn(Locale locale, int year, int month, int day) {
        Calendar today = new GregorianCalendar(locale);
        today.clear();
        today.set(year, month, day, 12, 0);
        try (MockedStatic<Calendar> clock = Mockito.mockStatic(Calendar.class, Mockito.CALLS_REAL_METHODS)) {
            // Each call gets a fresh clone, so DATE can move its copy by a week without shifting
            // the fixed day for the next call.
            clock.when(Calendar::getInstance).thenAnswer(call -> today.clone());
            return DATE.getLastWeekNumber() + " " + DATE.getThisWeekNumber() + " " + DATE.getNextWeekNumber();
        }
    }

    @Test
    public void weekNumbersAroundTheTurnOfTheYear() {
        // weeks from Sunday; 2024 ends in week 52, and its last days are in 2025's week 1
        assertEquals("202450 202451 202452", weeksOn(Locale.CHINA, 2024, Calendar.DECEMBER, 18));
        assertEquals("202452 202501 202502", weeksOn(Locale.CHINA, 2024, Calendar.DECEMBER, 30));
        assertEquals("202452 202501 202502", weeksOn(Locale.CHINA, 2025, Calendar.JANUARY, 2));
        // weeks from Monday with four days: 2021 starts in 2020's week 53
        assertEquals("202052 202053 202101", weeksOn(Locale.GERMANY, 2021, Calendar.JANUARY, 1));
    }
}
