package com.dorvadex.android.livehome.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class DATETest {

    @Test
    public void timeStringsAndMillisConvertBothWays() throws Exception {
        long millis = DATE.getMillisByTimeString("2016-05-20 14:30:00");
        assertEquals("2016-05-20 14:30:00", DATE.getDateStringByMillis(millis));
        // a bare date is local midnight, which is printed as the date alone
        assertEquals("2016-05-20", DATE.getDateStringByMillis(DATE.getMillisByTimeString("2016-05-20")));
        assertEquals(String.valueOf(millis), DATE.getMillisStringByTimeString(String.valueOf(millis)));
    }
}
