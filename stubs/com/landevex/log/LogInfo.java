// Stand-in for the logging library's LogInfo (not served by any registry): one collected log
// line, stored as JSON; two records are the same when all their fields are.
package com.landevex.log;

import java.util.Objects;

public class LogInfo {
    public long time;
    public String tag;
    public String message;

    public LogInfo() {
    }

    public LogInfo(long time, String tag, String message) {
        this.time = time;
        this.tag = tag;
        this.message = message;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof LogInfo)) return false;
        LogInfo other = (LogInfo) o;
        return time == other.time && Objects.equals(tag, other.tag) && Objects.equals(message, other.message);
    }

    @Override
    public int hashCode() { return Objects.hash(time, tag, message); }
}
