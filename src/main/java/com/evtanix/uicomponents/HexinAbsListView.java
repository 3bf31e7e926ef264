/*
 * A ListView that adds two version-specific workarounds and otherwise defers to ListView. On API
 * 23, an IndexOutOfBoundsException thrown while building item accessibility info is logged and
 * swallowed instead of propagating. On API 18–20, detaching from the window first sets
 * AdapterView's private mDataChanged flag to true through reflection.
 * onInitializeAccessibilityNodeInfo only delegates to ListView.
 */
package com.evtanix.uicomponents;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.AdapterView;
import android.widget.ListView;

import java.lang.reflect.Field;

import unnamed.ErrorLogger;

public class HexinAbsListView extends ListView {

    public HexinAbsListView(Context context) {
        super(context);
    }

    public HexinAbsListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HexinAbsListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDetachedFromWindow() {
        // The flag is set before the base detach runs; on other API levels this call does nothing.
        setDataChanged(HexinAbsListView.this, true);
        super.onDetachedFromWindow();
    }

    @Override
    public void onInitializeAccessibilityNodeInfoForItem(View view, int position, AccessibilityNodeInfo info) {
        int version = Build.VERSION.SDK_INT;
        // Only API 23 is wrapped; on every other level the exception reaches the caller.
        if (version == 23) {
            try {
                super.onInitializeAccessibilityNodeInfoForItem(view, position, info);
            } catch (IndexOutOfBoundsException e) {
                ErrorLogger.log(e);
            }
        } else {
            super.onInitializeAccessibilityNodeInfoForItem(view, position, info);
        }
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(info);
    }

    /**
     * Accepts any AdapterView. Any reflection failure, such as a missing or inaccessible field, is
     * logged and ignored, leaving the flag unchanged.
     */
    public void setDataChanged(AdapterView listView, boolean pDataChanged) {
        if (Build.VERSION.SDK_INT >= 18 && Build.VERSION.SDK_INT <= 20) {
            try {
                Class<?> clazz = AdapterView.class;
                // The field is looked up on AdapterView.class, where it is declared, because
                // getDeclaredField does not search superclasses.
                Field field = clazz.getDeclaredField("mDataChanged");
                field.setAccessible(true);
                field.set(listView, pDataChanged);
            } catch (Exception e) {
                ErrorLogger.log(e);
            }
        }
    }
}
