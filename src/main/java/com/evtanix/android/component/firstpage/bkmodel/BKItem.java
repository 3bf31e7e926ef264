package com.evtanix.android.component.firstpage.bkmodel;

import java.util.Objects;

/** One comment of the first page's stock-forum node (read with Gson): who, when, what, its link and joiners. */
public class BKItem {
    public int position;
    public String iconUrl;
    /** Seconds since 1970. */
    public int time;
    public String content;
    public String joinNum;
    public String joinUrl;
    public String url;

    /** Two items are the same comment when link, time and text agree. */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof BKItem)) {
            return false;
        }
        BKItem other = (BKItem) o;
        // Position, icon and joiner fields take no part, so the same comment at another position
        // is still equal.
        return time == other.time && Objects.equals(url, other.url) && Objects.equals(content, other.content);
    }

    @Override
    public int hashCode() {
        // This hashes the same three fields as equals, so equal items hash alike. Change the two
        // together.
        return Objects.hash(url, time, content);
    }
}
