package com.zenvivo.recognize.library;

import java.util.List;

/** Told the result of a hot word query or update. */
public interface HotWordListener {
    void onQueryHotWord(List<String> hotWords);

    void onUpdateHotWord(List<String> hotWords);

    /**
     * Failures of both the query and the update arrive here, with a code.
     */
    void onHotWordError(int code, String msg);
}
