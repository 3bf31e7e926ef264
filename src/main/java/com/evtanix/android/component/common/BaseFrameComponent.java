/*
 * Gives FrameLayout-based pages empty PageLifecycle callbacks, so subclasses override only the
 * ones they need. It also keeps a lazily built map from view id to looked-up view.
 */
package com.evtanix.android.component.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.evtanix.app.event.param.EQParam;

import java.util.HashMap;

import unnamed.PageLifecycle;

public class BaseFrameComponent extends FrameLayout implements PageLifecycle{

    /**
     * Keys are Integer view ids. The map is created on first lookup, so it stays null until
     * _$_findCachedViewById is called.
     */
    private HashMap viewCache;

    public BaseFrameComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onPageFinishInflate() {

    }

    @Override
    public void onBackground() {

    }

    @Override
    public void onForeground() {

    }

    @Override
    public void onRemove() {

    }

    public int OnNotifyProcess(String content) {
        return 0;
    }

    @Override
    public void lock() {

    }

    @Override
    public void unlock() {

    }

    @Override
    public void parseRuntimeParam(EQParam param) {

    }

    @Override
    public void onActivity() {

    }

    /**
     * Drops every cached view but keeps the map itself for reuse.
     */
    public void _$_clearFindViewByIdCache() {
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    /**
     * Returns the cached view, or calls findViewById and stores the result. A null result is
     * stored too, but because get then returns null, that id is searched again on every later
     * call.
     */
    public View _$_findCachedViewById(int i) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View) viewCache.get(Integer.valueOf(i));
        if (view == null) {
            view = findViewById(i);
            viewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

}
