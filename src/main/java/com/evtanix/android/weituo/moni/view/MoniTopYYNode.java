/*
 * Shows the first of a list of top items as a title and tip with a close button, and hides itself
 * when the list is null or empty. setEntity stores the caller's list and calls checkAndShow, which
 * binds item 0 through setModel. Closing appends that item's tjid to a comma-separated string in
 * shared preferences, removes the item from the same list and calls checkAndShow again, so the
 * next item appears. Because of that removal, the list passed in must be modifiable. Clicking the
 * view reports a behavior event and opens the shown item's url.
 */
package com.evtanix.android.weituo.moni.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.plat.monitrade.R;

import java.util.HashMap;
import java.util.List;

import unnamed.BehaviorReporter;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import unnamed.SharedPrefsHelper;
import unnamed.ThemeUtils;
import unnamed.YywData;
import unnamed.UrlUtils;

public final class MoniTopYYNode extends LinearLayout {
    /**
     * Holds the caller's list itself, which close clicks shrink from the front.
     */
    private List<YywData.Item> items;
    private HashMap viewCache;

    private TextView titleView;
    private TextView tipView;
    private ImageView closeButton;

    public void notifyThemeChanged() {
        updateResource();
    }

    // Bits 2 and 4 of defaultsMask select the default attrs and defStyleAttr.
    public MoniTopYYNode(Context context, AttributeSet attrs, int defStyleAttr, int defaultsMask, DefaultConstructorMarker marker) {
        this(context, (defaultsMask & 2) != 0 ? null : attrs, (defaultsMask & 4) != 0 ? 0 : defStyleAttr);
    }

    public MoniTopYYNode(Context ctx, AttributeSet attrs, int defStyleAttr) {
        super(ctx, attrs, defStyleAttr);

        // The layout is attached as the first child, which updateResource later reads through
        // getChildAt(0).
        LayoutInflater.from(getContext()).inflate(R.layout.moni_layout_node_tip_info, this, true);
        this.titleView = (TextView) this.findViewById(R.id.moni_node_tip_title);
        this.tipView = (TextView) this.findViewById(R.id.moni_node_tip_tip);
        this.closeButton = (ImageView) this.findViewById(R.id.moni_node_tip_close);
        updateResource();
        closeButton.setOnClickListener(view -> {
            // A click before setEntity leaves items null, which counts as an empty list.
            int size = items != null ? items.size() : 0;

            if (size > 0) {
                // Example: a stored value of "a," and a tjid of "b" give "a,b,". A missing or
                // empty stored value gives "b,".
                String jsonStr = SharedPrefsHelper.get("_sp_moni_jiaoyi_top_yunyinwei", "sp_key_close_tjid");
                YywData.Item first = items != null ? items.get(0) : null;
                String tjid = first != null ? first.tjid : null;
                // Appends the closed item's tjid to the stored comma-separated list
                SharedPrefsHelper.put(getContext(), "_sp_moni_jiaoyi_top_yunyinwei", "sp_key_close_tjid",
                        TextUtils.isEmpty(jsonStr)
                                ? tjid + ","
                                : jsonStr + tjid + ",");
                if (items != null) {
                    // Removing index 0 shifts the next item to the front, so checkAndShow displays
                    // it, or hides the view once the list is empty.
                    items.remove(0);
                }

                checkAndShow();
            } else {
                // 8 is View.GONE.
                setVisibility(8);
            }
        });
    }

    public final void updateResource() {
        // The background goes on the inflated root rather than on this view.
        getChildAt(0).setBackgroundColor(ThemeUtils.getThemeColor(getContext(), R.color.moni_node_tip_bg));

        titleView.setTextColor(ThemeUtils.getThemeColor(getContext(), R.color.moni_node_tip_text));
        tipView.setTextColor(ThemeUtils.getThemeColor(getContext(), R.color.moni_node_tip_text));
        closeButton.setImageResource(ThemeUtils.getThemeDrawable(getContext(), R.drawable.ic_moni_node_tips_btn_close));
    }

    public final void setEntity(List<YywData.Item> list) {
        this.items = list;

        checkAndShow();
    }

    public final void checkAndShow() {
        int size0 = items != null ? items.size() : 0;
        if (size0 > 0) {
            List<YywData.Item> list = items;
            // Only a guard: size0 > 0 already means items is non-null.
            if (list == null) {
                Intrinsics.throwNpe();
            }

            setModel(list.get(0));
        } else {
            setVisibility(8);
        }

    }

    private void setModel(YywData.Item item) {
        // 0 is View.VISIBLE, which undoes an earlier GONE.
        setVisibility(0);
        this.titleView.setText(item.title);
        this.tipView.setText(item.tip);
        this.updateResource();
        // Replaces any earlier click listener, so the report and the url always refer to the item
        // currently shown.
        this.setOnClickListener(v -> {
            // Example: a tjid of "x" is reported as "top.x".
            BehaviorReporter.report$default(BehaviorReporter.INSTANCE, "top." + item.tjid, false, 2, null);
            UrlUtils.openUrl(item.url, item.title, 2804, true);
        });
    }

    public MoniTopYYNode(Context context) {
        this(context, null, 0, 6, null);
    }

    public MoniTopYYNode(Context context, AttributeSet attrs) {
        this(context, attrs, 0, 4, null);
    }

    public void _$_clearFindViewByIdCache() {
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    public View _$_findCachedViewById(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = (View) viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }
}
