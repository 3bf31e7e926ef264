package unnamed;


/** Members recovered from the call sites; those whose job is not known from the callers keep neutral values. */
public class CurveElement {
    public boolean isPointInside(float p0, float p1) { return false; }
    public interface ChartComponentHost {
    
    }
    public interface CursorListener {
    
    }
    public interface Listener {
    
    }
}
