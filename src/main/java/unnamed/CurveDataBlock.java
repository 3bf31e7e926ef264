package unnamed;


/** Members recovered from the call sites; those whose job is not known from the callers keep neutral values. */
public class CurveDataBlock {
    public CurveDataBlock.CurveLine getLine(int p0) { return null; }
    public int getCount() { return 0; }
    public String getStockCode() { return null; }
    public static String formatValue(double p0, Object p1) { return null; }
    public int getDataCount() { return 0; }
    public boolean getDataModel() { return false; }
    public Object getCurveStruct() { return null; }
    public int r() { return 0; }
    public Object g() { return null; }
    public CurveDataBlock.Range getRange() { return null; }
    public Object getDecimal() { return null; }
    public Object getStuffCurveStruct() { return null; }
    public int getType() { return 0; }
    public static boolean isInvalid(double p0) { return false; }
    public Object getRange(int p0) { return null; }
    public static Object setRange(double p0, double p1) { return null; }
    public static Object unitMode;
    public static class Line {
    
    }
    public static class CurveLine {
    
    }
    public static class CurveRange {
    
    }
    public static class Range {
    
    }
    public static class ValueRange {
    
    }
    public static class TimeItem {
    
    }
}
