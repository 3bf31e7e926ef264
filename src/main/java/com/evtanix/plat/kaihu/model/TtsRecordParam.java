/*
 * Holds the texts for one text-to-speech recording step, filled from JSON by parse, and looks up
 * their translations in a map supplied separately through setTranslations. The translation getters
 * use the texts themselves as map keys, so they return null until a map is set or when a text has
 * no entry.
 */
package com.evtanix.plat.kaihu.model;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class TtsRecordParam implements Serializable {
    private String topTipText;
    //显示的朗读文本
    private String showPlayText;
    //实际的朗读文本
    private String realPlayText;
    private String endPlayText;
    private HashMap<String, String> translations;

    public String getTopTipText() {
        return topTipText;
    }

    public void setTranslations(HashMap<String, String> translations) {
        this.translations = translations;
    }

    /**
     * Missing keys become empty strings through optString rather than null.
     */
    public void parse(JSONObject jsonObject) {
        topTipText = jsonObject.optString("topTipText");
        showPlayText = jsonObject.optString("showPlayText");
        realPlayText = jsonObject.optString("realPlayText");
        endPlayText = jsonObject.optString("endPlayText");
    }

    public String getShowPlayText() {
        return showPlayText;
    }

    /**
     * Order is top tip, real play text, end text; the display text showPlayText is not included.
     */
    public ArrayList<String> getTextList() {
        ArrayList<String> arrayList = new ArrayList<>();
        arrayList.add(topTipText);
        arrayList.add(realPlayText);
        arrayList.add(endPlayText);
        return arrayList;
    }

    /**
     * The key is the original text, so two fields holding the same text share one translation.
     */
    private String translate(String key) {
        return null == translations ? null : translations.get(key);
    }

    public String getTopTipTranslation() {
        return translate(topTipText);
    }

    public String getRealPlayTranslation() {
        return translate(realPlayText);
    }

    public String getEndPlayTranslation() {
        return translate(endPlayText);
    }

    @NonNull
    @Override
    public String toString() {
        return "topTipText:" + topTipText
                + "     showPlayText:" + showPlayText
                + "   realPlayText:" + realPlayText
                + "   endPlayText:" + endPlayText;
    }
}
