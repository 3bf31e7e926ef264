package com.evtanix.plat.kaihu.model;

import org.json.JSONObject;

/** A broker (qs) that accounts can be opened with: id, name, logo, rating, tags, its H5 pages' look. */
public class Qs {
    /** How the broker's H5 account-opening pages are themed; 0 = no theme colour. */
    public static class H5Config {
        private int themeColor;

        public H5Config(int themeColor) {
            this.themeColor = themeColor;
        }

        public int getThemeColor() {
            return themeColor;
        }
    }

    private String qsId = "";
    private String name = "";
    private String pinyin = "";
    private String logoUrl = "";
    private String type = "";
    private String tags = "";
    private String kaihuUrl = "";
    private String province = "";
    private float score;
    private boolean award;
    private boolean hot;
    /**
     * Stays at theme 0 when the reply has no theme_color, so getH5Config never returns null.
     */
    private H5Config h5Config = new H5Config(0);

    /** Reads one broker entry: qsid, name, pinyin, logo, type, tags, url, province, score, award, hot, theme_color. */
    public static Qs parse(JSONObject o) {
        Qs qs = new Qs();
        // Missing keys read as empty strings, so these fields keep their non-null defaults.
        qs.qsId = o.optString("qsid");
        qs.name = o.optString("name");
        qs.pinyin = o.optString("pinyin");
        qs.logoUrl = o.optString("logo");
        qs.type = o.optString("type");
        qs.tags = o.optString("tags");
        qs.kaihuUrl = o.optString("url");
        qs.province = o.optString("province");
        // A missing or non-numeric score reads as 0.
        qs.score = (float) o.optDouble("score", 0);
        qs.award = o.optBoolean("award");
        qs.hot = o.optBoolean("hot");
        String color = o.optString("theme_color");
        // Color.parseColor throws IllegalArgumentException on a string it cannot read, and that
        // exception leaves parse; "#FF3300" parses.
        if (!color.isEmpty()) {
            qs.h5Config = new H5Config(android.graphics.Color.parseColor(color));
        }
        return qs;
    }

    public String getQsId() {
        return qsId;
    }

    public String getName() {
        return name;
    }

    public String getPinyin() {
        return pinyin;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public String getType() {
        return type;
    }

    public String getTags() {
        return tags;
    }

    public String getKaihuUrl() {
        return kaihuUrl;
    }

    public String getProvince() {
        return province;
    }

    public float getScore() {
        return score;
    }

    public boolean hasAward() {
        return award;
    }

    public H5Config getH5Config() {
        return h5Config;
    }

    public boolean isHot() {
        return hot;
    }
}
