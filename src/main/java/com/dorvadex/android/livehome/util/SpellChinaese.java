/*
 * Loads spell.txt from the Config/Lan folder into memory once, one string per line, and scans it
 * in both directions. Each line is read as a spelling, four more characters, then a quoted run of
 * characters that the spelling maps to.
 */
package com.dorvadex.android.livehome.util;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;

public class SpellChinaese {

    private ArrayList<String> data = new ArrayList<String>();
    private String filePath;

    /**
     * On a missing or unreadable file the error is only printed and data stays empty, so both
     * lookups return an empty string.
     */
    public SpellChinaese() {
        this.filePath = Path.getPath() + "Config" + System.getProperty("file.separator") + "Lan" + System.getProperty("file.separator");
        try {
            String codefile = filePath + "spell.txt";
            File opFile = new File(codefile);
            RandomAccessFile fileInput = new RandomAccessFile(opFile, "r");
            String record;
            while ((record = fileInput.readLine()) != null) {
                // readLine maps each byte to one char, so re-encoding as ISO-8859-1 restores the
                // raw bytes for GBK decoding.
                record = new String(record.getBytes("ISO-8859-1"), "GBK");
                data.add(record);
            }
            fileInput.close();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public String Spell2Chinaese(String spell) {
        String result = "";
        for (int i = 0; i < data.size(); i++) {
            String t = data.get(i);
            // With the first quote at 10, the key is chars 0–5 and the returned run starts at 11;
            // the first matching line wins.
            int index = t.indexOf("'") -4;
            String sub = t.substring(0, index);
            if (spell.equalsIgnoreCase(sub)) {
                int end = t.lastIndexOf("'");
                result = t.substring(index + 5, end);
                return result;
            }
        }
        return result;
    }


    /**
     * Spellings of every line whose quoted run holds the character are joined with no separator;
     * an empty argument matches every line.
     */
    public String Chinaese2Spell(String chinaese) {
        if (chinaese.length() > 1) {
            throw new RuntimeException("汉字的长度大于1！");
        }
        String result = "";
        for (int i = 0; i < data.size(); i++) {
            String t = data.get(i);
            int index = t.indexOf("'");
            int end = t.lastIndexOf("'");
            String sub = t.substring(index, end);
            if (sub.indexOf(chinaese) > -1)
                result += t.substring(0, index - 4);
        }
        return result;
    }
}
