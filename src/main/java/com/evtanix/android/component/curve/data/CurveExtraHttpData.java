/*
 * Request parameters for curve loading: an integer type tag and a SparseArray of values looked up
 * by int key.
 */
package com.evtanix.android.component.curve.data;

import android.util.SparseArray;

import java.io.Serializable;

/**
 * 曲线请求参数
 *
 */
public class CurveExtraHttpData implements Serializable {
    private int type = 0; // 用户自己定义类型

    /**
     * 参数表示： key Integer
     * 值      Object   根据需要传递
     */
    private SparseArray<Object> values;

    public CurveExtraHttpData(int type, SparseArray<Object> values) {
        this.type = type;
        this.values = values;
    }

    /**
     * This constructor leaves type at 0.
     */
    public CurveExtraHttpData(SparseArray<Object> values) {
        this.values = values;
    }

    public int getType() {
        return type;
    }

    /**
     * Returns the value only when the stored type equals the argument. For example, an object
     * built with type 2 yields null for getValueIfType(3, key), whatever values holds.
     */
    public Object getValueIfType(int type, int key) {
        if (this.type != type || this.values == null) {
            return null;
        }
        return values.get(key);
    }


    public Object getValue(int key) {
        return (values != null) ? values.get(key) : null;
    }
}
