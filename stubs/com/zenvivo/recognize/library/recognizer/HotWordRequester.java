/*
 * Stand-in for the speech SDK's hot word client (its server can't be had): keeps the hot words on
 * this device; a query answers what the last update stored.
 */
package com.zenvivo.recognize.library.recognizer;

import com.zenvivo.recognize.library.HotWordListener;

import java.util.ArrayList;
import java.util.List;

public class HotWordRequester {
    private final List<String> words = new ArrayList<>();
    private HotWordListener listener;

    public void setListener(HotWordListener l) {
        listener = l;
    }

    public void query() {
        if (listener != null) {
            listener.onQueryHotWord(new ArrayList<>(words));
        }
    }

    public void updateHotWords(List<String> hotWords) {
        if (hotWords == null) {
            if (listener != null) {
                listener.onHotWordError(-1, "no hot words");
            }
            return;
        }
        words.clear();
        words.addAll(hotWords);
        if (listener != null) {
            listener.onUpdateHotWord(new ArrayList<>(words));
        }
    }
}
