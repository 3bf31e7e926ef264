/*
 * Keeps the summary as private fields behind getters. zdyl and zdks are boxed so that a missing
 * value can be told apart from zero. Only the two display flags can be written through this class.
 */
package unnamed;

/** The summary over all cleared stocks: counts, averages, best and worst results, total, and how the list is shown. */
public class MingxiData {
    private String sl;
    private int qccs, jygps;
    private double pjcgts, pjyl, pjks, zyk;
    /**
     * Null means no value here: hasZdyl and hasZdks report that, and the getters then return 0, so
     * callers must check has first to tell a missing result from a real 0.
     */
    private Double zdyl, zdks;
    private boolean expanded, showWithTime;

    public String getSl() { return sl; }
    public int getQccs() { return qccs; }
    public int getJygps() { return jygps; }
    public double getPjcgts() { return pjcgts; }
    public double getPjyl() { return pjyl; }
    public double getPjks() { return pjks; }
    public double getZyk() { return zyk; }
    public boolean hasZdyl() { return zdyl != null; }
    public double getZdyl() { return zdyl == null ? 0 : zdyl; }
    public boolean hasZdks() { return zdks != null; }
    public double getZdks() { return zdks == null ? 0 : zdks; }
    public boolean isExpanded() { return expanded; }
    public void setExpanded(boolean expanded) { this.expanded = expanded; }
    public boolean isShowWithTime() { return showWithTime; }
    public void setShowWithTime(boolean showWithTime) { this.showWithTime = showWithTime; }
}
