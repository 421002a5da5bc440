/*
 * Checks that Convert.toJson leaves out the named fields only at the top level, keeps a nested
 * bean whole, and does not carry the exclusion into later calls: the last, unfiltered User still
 * shows password.
 */
package com.dorvadex.android.livehome.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ConvertTest {

    public static class User {
        public String name = "张伟";
        public String password = "zw123456";
        public Station station = new Station();
    }

    public static class Station {
        public String title = "广州分站";
    }

    @Test
    public void aFilteredBeanKeepsItsNestedBeanAndLeavesLaterCallsUnfiltered() {
        assertEquals("{\"name\":\"张伟\",\"station\":{\"title\":\"广州分站\"}}", Convert.toJson(new User(), "password"));
        assertEquals("{\"title\":\"广州分站\"}", Convert.toJson(new Station()));
        assertEquals("{\"name\":\"张伟\",\"password\":\"zw123456\",\"station\":{\"title\":\"广州分站\"}}", Convert.toJson(new User()));
    }
}
