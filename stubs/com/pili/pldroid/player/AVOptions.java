// Stand-in for the Pili (Qiniu) player SDK's AVOptions (not served by Maven Central): named
// integer options, kept as set.
package com.pili.pldroid.player;

import java.util.HashMap;
import java.util.Map;

public class AVOptions {
    private final Map<String, Integer> values = new HashMap<>();

    /**
     * The value is kept but never read, unlike the SDK, which applies it.
     */
    public void setInteger(String key, int value) { values.put(key, value); }
}
