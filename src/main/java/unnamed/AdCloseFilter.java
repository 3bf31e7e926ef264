package unnamed;


/** Members recovered from the call sites; those whose job is not known from the callers keep neutral values. */
public class AdCloseFilter {
    public void reset() {}
    public void clear() {}
    public boolean isRecorded(String p0) { return false; }
    public boolean isFirstExposure() { return false; }
    public boolean shouldFilter(String p0) { return false; }
    public void a() {}
    public boolean b() { return false; }
    public boolean isFilterEnabled() { return false; }
    public boolean isFiltered(String p0) { return false; }
    public boolean shouldReportShow() { return false; }
    public boolean isReported(String p0) { return false; }
    public boolean hasShown(String p0) { return false; }
    public boolean isClosed(String p0) { return false; }
    public boolean isDuplicate(String p0) { return false; }
}
