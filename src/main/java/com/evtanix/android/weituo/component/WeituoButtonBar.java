/*
 * Adds a small red dot badge to the buttons with ids 1829 and 2875, and routes the selection of
 * button 2641 through the login manager when local mode is on. The badge is drawn only while a
 * counter stored in shared preferences is below 2. Each selection of a badged button raises that
 * counter. Dot views are kept by button id, so a later selection can hide its own dot. Every other
 * button falls through to the base bar's behaviour.
 */
package com.evtanix.android.weituo.component;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.evtanix.android.view.ButtonBar;
import com.evtanix.plat.monitrade.R;

import unnamed.ActionCallback;
import unnamed.LocalModeChecker;
import unnamed.LoginManager2;
import unnamed.SharedPrefsHelper;

public class WeituoButtonBar extends ButtonBar {
    /**
     * Holds the dot views by button id. An entry is added only when onButtonLayoutCreated actually
     * creates a dot, so a lookup for any other id returns null.
     */
    private SparseArray<View> buttonViews2 = new SparseArray<>();

    public WeituoButtonBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public void onButtonLayoutCreated(RelativeLayout layout, final int position, final int flag, final int id) {
        super.onButtonLayoutCreated(layout, position, flag, id);
        //查询项下添加红点
        if (padButtonNames(id)) {
            // Buttons laid out after the counter reaches 2 get no dot at all.
            if (loadNodeDataIds()) {
                ImageView redPoint = new ImageView(getContext());
                redPoint.setImageResource(R.drawable.analysis_redpoint);
                int size = getResources().getDimensionPixelSize(R.dimen.mgkh_default_320dp_of_5);
                // Builds a square dot from one dimension resource and pins it to the right edge,
                // inset by the right and top margins.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(size, size);
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                int right = getResources().getDimensionPixelSize(R.dimen.mgkh_default_320dp_of_20);
                params.rightMargin = right;
                int top = getResources().getDimensionPixelSize(R.dimen.mgkh_default_320dp_of_5);
                params.topMargin = top;
                layout.addView(redPoint, params);
                buttonViews2.put(id, redPoint);

            }
        }
    }

    @Override
    public boolean isSelectionHandled(final int position, final int buttonId) {
        if (padButtonNames(buttonId)) {
            // The counter is raised before any other handling, so it also counts selections that
            // are later deferred or handled by the base class.
            markRedPointClicked(buttonId);
        }
        if (buttonId == 2641) {
            if (LocalModeChecker.isLocalMode()) {
                // In local mode the selection is deferred. The listener notification and
                // refreshButtons run only when the login manager runs this callback, and the
                // result of submit becomes this method's return value.
                ActionCallback action = new ActionCallback() {
                    @Override
                    public void onAction() {
                        if (selectedChangeListener != null) {
                            selectedChangeListener.onSelectedIdChange(buttonId);
                        }
                        refreshButtons();
                    }
                    @Override
                    public void onCancel() {
                    }
                    @Override
                    public String getId() {
                        return String.valueOf(buttonId);
                    }
                };
                return LoginManager2.getInstance().submit(action);
            }
        }
        return super.isSelectionHandled(position, buttonId);
    }

    private boolean padButtonNames(final int id) {
        return id == 1829 || id == 2875;
    }

    private boolean loadNodeDataIds() {
        int index = SharedPrefsHelper.readInt("sp_weituo_transfer", "weituo_transfer_buttonbar_query", 0);
        return index < 2;
    }

    private void markRedPointClicked(final int id) {
        // A missing value reads as 0. This is the same preference that loadNodeDataIds reads.
        int index = SharedPrefsHelper.readInt("sp_weituo_transfer", "weituo_transfer_buttonbar_query", 0);
        index++;
        // Example: a stored 1 becomes 2, so the dot of this button is hidden now. A stored 0
        // becomes 1, and the dot stays.
        if (index >= 2) {
            View redPoint = buttonViews2.get(id);
            if (redPoint != null) {
                redPoint.setVisibility(View.INVISIBLE);
            }
        }
        // The new value is written back even past 2, so the counter keeps growing with every
        // selection.
        SharedPrefsHelper.writeInt("sp_weituo_transfer", "weituo_transfer_buttonbar_query", index);
    }
}
