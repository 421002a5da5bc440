/*
 * Checks how Path picks its home folder: from the POSS.Home system property, or, when that is
 * missing, from the folder holding a Config.xml. With the home set to data, IDCard decodes an ID
 * number's birth date, sex and region, and SpellChinaese turns a character into pinyin. Each test
 * saves the property first and restores it in finally, so a failed assertion leaves no changed
 * home for later tests.
 */
package com.dorvadex.android.livehome.util;

import static org.junit.Assert.assertEquals;

import java.io.File;

import org.junit.Test;

public class ConfigLanTest {

    @Test
    public void idCardAndSpellReadTheShippedData() {
        String home = System.getProperty("POSS.Home");
        System.setProperty("POSS.Home", "data");
        // reConfig is called after the property is set, so Path reads the new home before IDCard
        // and SpellChinaese use it.
        Path.reConfig();
        try {
            // In 110101199003071233 the first six digits give the region, the next eight give the
            // birth date 19900307, and the 17th digit, 3, is odd, which reads as male.
            IDCard card = new IDCard("110101199003071233");
            assertEquals("1990年03月07日", card.getBirth());
            assertEquals("男", card.getSex());
            assertEquals("北京市东城区", card.getAddress());
            assertEquals("zhong", new SpellChinaese().Chinaese2Spell("中"));
        } finally {
            // clearProperty is used here because System.setProperty with a null value throws
            // NullPointerException.
            if (home == null) {
                System.clearProperty("POSS.Home");
            } else {
                System.setProperty("POSS.Home", home);
            }
        }
    }

    @Test
    public void withoutAHomePropertyTheFolderOfConfigXmlAboveTheClassesIsTheHome() throws Exception {
        // clearProperty returns the old value, so this one call both saves the home and removes
        // it.
        String home = System.clearProperty("POSS.Home");
        File config = new File("target", "Config.xml"); // target/classes holds this package
        config.createNewFile();
        try {
            Path.reConfig();
            // getPath ends with a separator, so the expected value is the canonical path plus
            // File.separator.
            assertEquals(new File("target").getCanonicalPath() + File.separator, Path.getPath());
        } finally {
            config.delete();
            if (home != null) {
                System.setProperty("POSS.Home", home);
            }
        }
    }
}
