/*
 * Bridges Fragment lifecycle callbacks to the ComponentLifecycle hooks and to empty page hooks
 * that subclasses override. Each override calls super first, then the component hook, then the
 * page hook, so a subclass sees the framework state already updated. Child views are looked up
 * through a per-fragment cache that lives from view creation until onDestroyView empties it.
 */
package com.evtanix.uicomponents.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;

import unnamed.ComponentLifecycle;

/**
 * Component生命周期中依赖于Fragment的部分，对应Fragment的生命周期，与不同实际业务相关，
 * 具体业务中的Fragement只需继承该类并重写相关的方法即可接入组件化管理
 *
 */
public abstract class ComponentFragment extends BaseFragment implements ComponentLifecycle {
    /**
     * Created lazily by findCachedView; maps a view resource id to the view found under the
     * current root view.
     */
    private HashMap<Integer, View> viewCache;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                                                                       @Nullable Bundle savedInstanceState) {
        // Arguments are read on every onCreateView, so a recreated view hierarchy sees them again;
        // both hooks get the same Bundle, handleArguments first.
        Bundle arguments = getArguments();
        if (arguments != null) {
            handleArguments(arguments);
            parseArguments(arguments);
        }

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onComponentViewCreated();
        initComponent();
        initEvent();
    }

    @Override
    public void onResume() {
        super.onResume();
        onComponentResume();
        onForeground();
    }

    @Override
    public void onPause() {
        super.onPause();
        onComponentPause();
        onBackground();
    }

    @Override
    public void onStop() {
        super.onStop();
        onComponentStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        onComponentDestroy();
        onRemove();
        release();
    }

    /** The page's hooks: arguments, views ready (initComponent, then initEvent), shown, hidden, and destroyed (onRemove, then release). */
    public void parseArguments(Bundle arguments) {
    }

    public void initComponent() {
    }

    public void initEvent() {
    }

    public void onForeground() {
    }

    public void onBackground() {
    }

    public void onRemove() {
    }

    public void release() {
    }

    @Override
    public View findCachedView(int resId) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }

        // A miss, including a cached null, triggers a new findViewById, so an id not found yet is
        // searched again on the next call.
        View view = viewCache.get(resId);
        if (view == null) {
            @Nullable
            View rootView = getView();
            // Before the view exists, or after it is destroyed, getView is null and nothing is
            // cached.
            if (rootView == null) {
                view = null;
            } else {
                view = rootView.findViewById(resId);
                viewCache.put(resId, view);
            }
        }

        return view;
    }

    @Override
    public void clearViewCache() {
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    @Override
    public void onDestroyView() {
        // Cleared once the view is destroyed so a later view hierarchy never gets views from the
        // old one.
        super.onDestroyView();
        clearViewCache();
    }
}
