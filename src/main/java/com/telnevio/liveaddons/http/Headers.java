package com.telnevio.liveaddons.http;

import java.util.List;
import java.util.TreeMap;

/** HTTP headers: each name, matched without regard to case, with its values in order. */
public class Headers extends TreeMap<String, List<String>> {
    public Headers() {
        // Case-insensitive order makes "Content-Type" and "content-type" one key.
        super(String.CASE_INSENSITIVE_ORDER);
    }
}
