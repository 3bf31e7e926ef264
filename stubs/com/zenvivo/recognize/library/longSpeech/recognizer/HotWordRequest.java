/*
 * Stand-in for the long-speech SDK's hot word client (its server can't be had): keeps the hot words
 * on this device; a query answers what the last update stored (code 0, the words as the result).
 */
package com.zenvivo.recognize.library.longSpeech.recognizer;

import com.zenvivo.recognize.library.longSpeech.HotWordListener;
import com.zenvivo.recognize.library.longSpeech.bean.HotWordResult;

import java.util.ArrayList;
import java.util.List;

public class HotWordRequest {
    private final List<String> words = new ArrayList<>();
    private HotWordListener listener;

    public void setHotWordListener(HotWordListener l) {
        listener = l;
    }

    public void queryHotWord() {
        if (listener != null) {
            listener.onQueryHotWord(result());
        }
    }

    public void updateHotWord(List<String> hotWords) {
        if (hotWords == null) {
            if (listener != null) {
                listener.onHotWordError(-1, "no hot words");
            }
            return;
        }
        words.clear();
        words.addAll(hotWords);
        if (listener != null) {
            listener.onUpdateHotWord(result());
        }
    }

    private HotWordResult result() {
        HotWordResult r = new HotWordResult();
        r.setCode(0);
        r.setResult(new ArrayList<>(words));
        return r;
    }
}
