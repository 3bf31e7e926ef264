/*
 * Row holder that caches child views by id and offers chained setters; each setter looks up a
 * view, changes it if it exists and returns the holder. findView searches the row once per id and
 * then serves the cached view, so repeated binds of a row skip the lookup.
 */
package com.evtanix.android.weituo.conditionorder.utils.recycleview;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;

public class CommonViewHolder extends RecyclerView.ViewHolder {
    /**
     * Ids that are not found are stored as null, and get returns null for those as for unknown
     * ids, so missing ids are searched again each time.
     */
    private SparseArray<View> viewCache;
    private View rootView;

    CommonViewHolder(View itemView) {
        super(itemView);
        viewCache = new SparseArray<>();
        rootView = itemView;
    }

    public static CommonViewHolder create(Context context, ViewGroup parent, int layoutId) {
        // attachToRoot false lets RecyclerView attach the row itself while the parent's layout
        // params still apply.
        View rootView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        CommonViewHolder viewHolder = new CommonViewHolder(rootView);
        return viewHolder;
    }

    /**
     * Unchecked cast: asking for the wrong view type fails with a ClassCastException where the
     * result is assigned.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int resId) {
        View view = viewCache.get(resId);
        if (view == null) {
            view = rootView.findViewById(resId);
            viewCache.put(resId, view);
        }
        return (T) view;
    }

    public CommonViewHolder setBackgroundColor(int viewId, int color) {
        View view = findView(viewId);
        if (view != null) {
            view.setBackgroundColor(color);
        }
        return this;
    }

    public CommonViewHolder setBackgroundRes(int viewId, int resId) {
        View view = findView(viewId);
        if (view != null) {
            view.setBackgroundResource(resId);
        }
        return this;
    }

    public CommonViewHolder setText(int viewId, String value) {
        // The default color is the gray_323232 resource, resolved through the theme.
        return setTextWithColor(viewId, value, R.color.gray_323232);
    }

    public CommonViewHolder setTextWithColor(int viewId, String value, int resId) {
        TextView view = findView(viewId);
        if (view != null) {
            // Empty or null text makes the view INVISIBLE, so it keeps its space and its old text;
            // the color is only applied when text is shown.
            if (TextUtils.isEmpty(value)) {
                view.setVisibility(View.INVISIBLE);
            } else {
                view.setText(value);
                view.setVisibility(View.VISIBLE);
                // resId is a color resource resolved through ThemeManager with the application
                // context, unlike setTextAndColor, which takes a ready color value.
                view.setTextColor(ThemeManager.getColor(HexinApplication.getInstance(), resId));
            }
        }
        return this;
    }

    public CommonViewHolder setTextAndColor(int viewId, String value, int color) {
        TextView view = findView(viewId);
        if (view != null) {
            // Empty or null text clears the view, so a recycled holder shows nothing from an
            // earlier row.
            view.setText(value);
            view.setTextColor(color);
        }
        return this;
    }

    public CommonViewHolder bindClick(int viewId, View.OnClickListener clickListener) {
        View view = findView(viewId);
        // A null listener leaves any earlier listener in place.
        if (view != null && clickListener != null) {
            view.setOnClickListener(clickListener);
        }
        return this;
    }

    public CommonViewHolder setImageRes(int viewId, int resId) {
        ImageView view = findView(viewId);
        if (view != null) {
            view.setImageResource(resId);
        }
        return this;
    }

    public CommonViewHolder setViewVisibility(int viewId, int visibility) {
        View view = findView(viewId);
        if (view != null) {
            view.setVisibility(visibility);
        }
        return this;
    }
}
