/*
 * Reuses the shared apply-query view and only supplies an RZRQApplyQueryPresenter as its
 * presenter.
 */
package com.evtanix.android.weituo.apply.query;

import android.content.Context;
import android.util.AttributeSet;

import unnamed.ApplyQueryPresenter;
import unnamed.RZRQApplyQueryPresenter;

public class RZRQApplyQueryView extends CommonApplyQueryView {
    public RZRQApplyQueryView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Each call builds a new presenter bound to this view and its context.
     */
    @Override
    protected ApplyQueryPresenter getApplyQueryPresenter() {
        return new RZRQApplyQueryPresenter(this, getContext());
    }
}
