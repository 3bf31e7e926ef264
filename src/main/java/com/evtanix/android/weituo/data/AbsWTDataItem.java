package com.evtanix.android.weituo.data;

import com.evtanix.middleware.data.mobile.StuffTableStruct;

import java.io.Serializable;

/**
 * Base for a cached trade data snapshot; subclasses set dataType in their constructors and compare
 * snapshots through the stuff table.
 */
public abstract class AbsWTDataItem implements Serializable {

    /**
     * Subclasses are serialized along with these fields, so changing the field layout needs this
     * id kept in step.
     */
    private static final long serialVersionUID = 7646568466218130582L;

    private int dataType;

    private int subType;

    private long timestamp;

    private StuffTableStruct stuffTable;

    /**
     * Both flags start false for every new item.
     */
    private boolean checked = false;

    private boolean enabled = false;

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public int getSubType() {
        return subType;
    }

    public void setSubType(int subType) {
        this.subType = subType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public int getDataType() {
        return dataType;
    }

    public void setStuffTable(StuffTableStruct stuffTable) {
        this.stuffTable = stuffTable;
    }

    public StuffTableStruct getStuffTable() {
        return stuffTable;
    }

    /** The cached table (getStuffTable under the name its readers use). */
    public StuffTableStruct getValue() {
        return stuffTable;
    }

    /** When it was cached (getTimestamp). */
    public long getTime() {
        return timestamp;
    }

    /** No table, or a table without rows. */
    public boolean isEmpty() {
        return stuffTable == null || stuffTable.getRowCount() <= 0;
    }

    /** The cached table (getStuffTable under another name its readers use). */
    public StuffTableStruct getData() {
        return stuffTable;
    }

    /** When it was cached (getTimestamp under another name). */
    public long getUpdateTime() {
        return timestamp;
    }

    /** No usable data: nothing cached, or a table without rows (isEmpty). */
    public boolean isInvalid() {
        return isEmpty();
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
