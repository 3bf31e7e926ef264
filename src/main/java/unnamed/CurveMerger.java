package unnamed;

import com.evtanix.middleware.data.mobile.StuffCurveStruct;

import java.util.Arrays;

/**
 * Joins a curve push to the curve received before. A full curve (not real-time data) or a first answer
 * replaces the old one. A real-time push carries the newest points: the points from its first time
 * (data id 1) on replace the old curve's points at or after that time, in every column; its extra values
 * replace the old ones.
 */
public final class CurveMerger {
    private static final int TIME_ID = 1;

    private CurveMerger() {
    }

    public static StuffCurveStruct merge(StuffCurveStruct incoming, StuffCurveStruct previous) {
        if (incoming == null) {
            return previous;
        }
        if (previous == null || !incoming.isRealData()) {
            return incoming;
        }
        double[] oldTimes = previous.getData(TIME_ID);
        double[] newTimes = incoming.getData(TIME_ID);
        // Without times to line up against, the push is dropped and the old curve stays.
        if (oldTimes == null || newTimes == null || newTimes.length == 0) {
            return previous;
        }
        // Points of the old curve before the push's first time are kept.
        int keep = 0;
        // This assumes the old times ascend. For example, old times 930, 931, 932, 933 and a push
        // starting at 932 keep 2 points, and the push's points follow them.
        while (keep < oldTimes.length && oldTimes[keep] < newTimes[0]) {
            keep++;
        }
        StuffCurveStruct merged = new StuffCurveStruct();
        merged.setRealData(true);
        merged.setType(previous.getType());
        merged.setInstanceId(incoming.getInstanceId());
        for (Integer id : previous.getDataIds()) {
            double[] added = incoming.getData(id);
            double[] old = previous.getData(id);
            // A column shorter than the time column keeps no more than it has.
            int kept = Math.min(keep, old.length);
            if (added == null) {
                merged.setData(id, Arrays.copyOf(old, kept));
                continue;
            }
            double[] values = Arrays.copyOf(old, kept + added.length);
            System.arraycopy(added, 0, values, kept, added.length);
            merged.setData(id, values);
        }
        // Columns that only the push carries are taken whole.
        for (Integer id : incoming.getDataIds()) {
            if (merged.getData(id) == null) {
                merged.setData(id, incoming.getData(id));
            }
        }
        for (Integer id : previous.getExtDataIds()) {
            merged.setExtData(id, previous.getExtData(id));
        }
        // Copied after the old extra values, so the push's value wins on a shared id.
        for (Integer id : incoming.getExtDataIds()) {
            merged.setExtData(id, incoming.getExtData(id));
        }
        return merged;
    }
}
