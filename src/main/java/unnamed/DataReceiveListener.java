package unnamed;

import java.util.Map;

/** Gets the K-line points a K-line data request delivered: series name -> values by point. */
public interface DataReceiveListener {
    /**
     * Keys are series names; each value array is indexed by point.
     */
    void onDataReceive(Map<String, double[]> data);
}
