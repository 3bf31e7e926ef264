/*
 * Steps a cursor through a list of string arrays. The index starts at -1, and next() moves it
 * forward and returns the row now under it. Past the end, next() returns null in NORMAL mode or
 * wraps back to the first row in CYCLE mode. The Factory only wraps the constructor.
 */
package com.evtanix.android.component.yidong.dpbidyd.common;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class MyIterator {
    public static final Factory factory = new Factory(null);
    private int index;
    private Model mode;
    private List<String[]> data;


    public MyIterator(List<String[]> list) {
        Intrinsics.checkParameterIsNotNull(list, "data");
        this.data = list;
        this.mode = Model.NORMAL;
        this.index = -1;
    }

    public enum Model {
        NORMAL(1),
        CYCLE(2);

        private final int value;

        private Model(int value) {
            this.value = value;
        }
        public final int getValue() {
            return this.value;
        }
    }

    public final void setMode(Model model) {
        Intrinsics.checkParameterIsNotNull(model, "<set-?>");
        this.mode = model;
    }

    public final void setData(List<String[]> list) {
        Intrinsics.checkParameterIsNotNull(list, "data");
        // The position is reset only when the size changes, so a new list of the same size
        // continues from the current index.
        if (list.size() != this.data.size()) {
            reset();
        }
        this.data = list;
    }

    /**
     * next() calls this after incrementing, where it means the index is still inside the list.
     */
    public final boolean hasNext() {
        return this.data.size() > this.index;
    }

    public final void reset() {
        this.index = -1;
    }

    /**
     * With two rows in NORMAL mode, successive calls return row 0, row 1, then null for every
     * later call. In CYCLE mode the third call returns row 0 again. An empty list returns null in
     * both modes.
     */
    public final String[] next() {
        this.index++;
        if (hasNext()) {
            return this.data.get(this.index);
        }
        // In cycle mode, wrap around to the first element once the end is passed
        if (this.mode.getValue() == Model.CYCLE.getValue() && !this.data.isEmpty()) {
            reset();
            this.index++;
            return this.data.get(this.index);
        }
        return null;
    }

    public static final class Factory {
        private Factory() {
        }

        public Factory(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final MyIterator create(List<String[]> list) {
            Intrinsics.checkParameterIsNotNull(list, "data");
            return new MyIterator(list);
        }
    }
}
