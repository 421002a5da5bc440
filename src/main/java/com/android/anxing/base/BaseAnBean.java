/*
 * Holds one content item as a long timeSea plus type, title, summary, content and update-time
 * strings, with get/set pairs and no logic. The strings start out empty, so the getters return ""
 * rather than null unless a setter stores null; timeSea starts at 0.
 */
package com.android.anxing.base;

/**
 * description: 基础数据bean
 */

public class BaseAnBean {

    private long timeSea;
    private String anType = "";
    private String anTitle = "";
    private String anSummary = "";
    private String anContent = "";
    private String anUpdateTime = "";

    public long getTimeSea() {
        return timeSea;
    }

    public void setTimeSea(long timeSea) {
        this.timeSea = timeSea;
    }

    public String getAnType() {
        return anType;
    }

    public void setAnType(String anType) {
        this.anType = anType;
    }

    public String getAnTitle() {
        return anTitle;
    }

    public void setAnTitle(String anTitle) {
        this.anTitle = anTitle;
    }

    public String getAnSummary() {
        return anSummary;
    }

    public void setAnSummary(String anSummary) {
        this.anSummary = anSummary;
    }

    public String getAnContent() {
        return anContent;
    }

    public void setAnContent(String anContent) {
        this.anContent = anContent;
    }

    public String getAnUpdateTime() {
        return anUpdateTime;
    }

    public void setAnUpdateTime(String anUpdateTime) {
        this.anUpdateTime = anUpdateTime;
    }
}
