/*
 * Stores the answer in two id-keyed Hashtables, one of double columns and one of single extra
 * objects; each has a setter, a getter and two aliases of the getter. Setting null removes the id,
 * so a present id always holds a value.
 */
package com.evtanix.middleware.data.mobile;

import java.util.Hashtable;
import java.util.Set;

import unnamed.DataStruct;

/**
 * A curve answer (time-share or K-line): one column of doubles per data id (1 time, 10 price, 13 volume
 * ...) and single extra values per id (6 previous close, 32770 the point counts as int[] ...). A real-time
 * push (isRealData) carries only the newest points; CurveMerger joins it to the earlier curve.
 */
public class StuffCurveStruct extends DataStruct {
    private final Hashtable<Integer, double[]> columns = new Hashtable<>();
    private final Hashtable<Integer, Object> extras = new Hashtable<>();

    public void setData(int id, double[] values) {
        if (values == null) {
            columns.remove(id);
        } else {
            columns.put(id, values);
        }
    }

    /** The column of the data id, or null. */
    public double[] getData(int id) {
        // Returns the stored array itself, so changes to it change the struct.
        return columns.get(id);
    }

    public double[] getValues(int id) { return getData(id); }

    public double[] getCurveData(int id) { return getData(id); }

    public Set<Integer> getDataIds() {
        // The key set is a live view of the table, so later setData calls show in it.
        return columns.keySet();
    }

    public void setExtData(int id, Object value) {
        if (value == null) {
            extras.remove(id);
        } else {
            extras.put(id, value);
        }
    }

    /** The extra value of the id (a Double, an int[] ...), or null. */
    public Object getExtData(int id) {
        return extras.get(id);
    }

    public Object getExtraValue(int id) { return getExtData(id); }

    public Object getCurveValue(int id) { return getExtData(id); }

    public Set<Integer> getExtDataIds() {
        return extras.keySet();
    }
}
