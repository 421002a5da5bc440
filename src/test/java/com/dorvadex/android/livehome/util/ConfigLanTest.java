package com.dorvadex.android.livehome.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ConfigLanTest {

    @Test
    public void idCardAndSpellReadTheShippedData() {
        String home = System.getProperty("POSS.Home");
        System.setProperty("POSS.Home", "data");
        Path.reConfig();
        try {
            IDCard card = new IDCard("110101199003071233");
            assertEquals("1990年03月07日", card.getBirth());
            assertEquals("男", card.getSex());
            assertEquals("北京市东城区", card.getAddress());
            assertEquals("zhong", new SpellChinaese().Chinaese2Spell("中"));
        } finally {
            if (home == null) {
                System.clearProperty("POSS.Home");
            } else {
                System.setProperty("POSS.Home", home);
            }
        }
    }
}
