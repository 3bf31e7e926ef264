/*
 * Forwards foreground, background and remove events to a bound list of PageLifecycle components in
 * list order, so a container passes its lifecycle on to its children.
 */
package com.evtanix.android.component.hq;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.evtanix.android.component.common.BaseLinearComponent;

import java.util.List;

import unnamed.PageLifecycle;

public abstract class BaseDispatchEventContainer extends BaseLinearComponent {

    /**
     * Null until setComponentList runs; each callback does nothing while it is null.
     */
    List<PageLifecycle> components;

    public BaseDispatchEventContainer(Context context) {
        super(context);
    }

    public BaseDispatchEventContainer(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 绑定dispatch的对象
     * @param components 绑定对象
     */
    public void setComponentList(List<PageLifecycle> components) {
        // Keeps the caller's list itself, so later changes to that list are seen by the next
        // callback.
        this.components = components;
    }


    @Override
    public void onForeground() {
        if(components != null) for (PageLifecycle l : components) l.onForeground();
    }

    @Override
    public void onBackground() {
        if(components != null) for (PageLifecycle l : components) l.onBackground();
    }

    @Override
    public void onRemove() {
        if(components != null) for (PageLifecycle l : components) l.onRemove();
    }
}
