/*
 * Shows a themed placeholder for a missing network connection, with an icon, a tip text and a
 * refresh button. The constructor reads one orientation attribute and inflates either a vertical
 * or a horizontal layout. It then calls initViews, which binds the four children, applies theme
 * resources and wires the button to the refresh callback. notifyThemeChanged reapplies the same
 * resources later. The callback is read from a field at click time, so setOnRefreshClickListener
 * may be called after construction, and a click before any callback is set does nothing.
 */
package com.evtanix.android.weituo.moni.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.plat.monitrade.R;

import java.util.HashMap;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import unnamed.ResourceIds;
import unnamed.ThemeUtils;
import kotlin.Unit;

public final class MoniNoNetworkView extends LinearLayout {
    /**
     * Holds the int default of 0. It is both the fallback when the attribute is absent and the
     * value that selects the vertical layout.
     */
    private int defaultOrientation;
    private LinearLayout noNetworkLayout;
    private ImageView noNetworkIcon;
    private TextView noNetworkTip;
    private Button refreshButton;

    private Function0<Unit> refreshListener;
    private HashMap viewCache;
    private final int mode;

    // Bits 2 and 4 of defaultsMask select the default attrs and defStyleAttr.
    public MoniNoNetworkView(Context context, AttributeSet attrs, int defStyleAttr, int defaultsMask, DefaultConstructorMarker marker) {
        // Example: the one-argument constructor passes mask 6 (2|4), so attrs becomes null and
        // defStyleAttr becomes 0.
        this(context, (defaultsMask & 2) != 0 ? null : attrs, (defaultsMask & 4) != 0 ? 0 : defStyleAttr);
    }

    public MoniNoNetworkView(Context ctx, AttributeSet attrs, int defStyleAttr) {
        super(ctx, attrs, defStyleAttr);

        mode = 1;
        final TypedArray ta = getContext().obtainStyledAttributes(attrs, ResourceIds.Styleable.MoniNoNetworkView, defStyleAttr, 0);
        // Index 0 of the styleable array is the orientation attribute.
        int orientation = ta.getInt(0, defaultOrientation);
        // The TypedArray is read fully before recycling, because it may not be used after recycle.
        ta.recycle();
        // Any other value, for example 1, selects the horizontal layout. Inflating with
        // attachToRoot true adds the views as children of this view, which initViews relies on
        // when it looks them up.
        if (orientation == defaultOrientation) {
            LayoutInflater.from(getContext()).inflate(R.layout.view_load_data_no_network_vertical, this, true);
        } else {
            LayoutInflater.from(getContext()).inflate(R.layout.view_load_data_no_network_horizontal, this, true);
        }

        initViews();
    }

    private void initViews() {
        this.noNetworkLayout = (LinearLayout) this.findViewById(R.id.ll_moni_view_no_network);
        this.noNetworkIcon = (ImageView) this.findViewById(R.id.iv_moni_view_no_network_icon);
        this.noNetworkTip = (TextView) this.findViewById(R.id.tv_moni_view_no_network_tip);
        this.refreshButton = (Button) this.findViewById(R.id.btn_moni_view_no_network_refresh);
        // Must run after all four fields are assigned, because updateResources dereferences each
        // of them.
        updateResources();

        refreshButton.setOnClickListener(v -> {
            // Copies the field at click time, so a listener installed after construction is still
            // used.
            Function0<Unit> listener = refreshListener;
            if (listener != null) {
                listener.invoke();
            }
        });
    }

    public void notifyThemeChanged() {
        updateResources();
    }

    private void updateResources() {
        // Each base resource id passes through ThemeUtils before it is applied. notifyThemeChanged
        // repeats exactly these calls.
        noNetworkLayout.setBackgroundResource(ThemeUtils.getThemeDrawable(noNetworkLayout.getContext(), R.drawable.bg_view_load_data_no_network));
        noNetworkIcon.setImageResource(ThemeUtils.getThemeDrawable(noNetworkIcon.getContext(), R.drawable.ic_no_network));

        noNetworkTip.setTextColor(ThemeUtils.getThemeColor(noNetworkTip.getContext(), R.color.moni_node_my_holdings_list_err_tip_text));

        refreshButton.setTextColor(ThemeUtils.getThemeColor(refreshButton.getContext(), R.color.moni_node_my_holdings_list_err_jump_text));
        refreshButton.setBackgroundResource(ThemeUtils.getThemeDrawable(refreshButton.getContext(), R.drawable.bg_moni_page_my_holdings_list_btn));
    }

    public final void setOnRefreshClickListener(Function0<Unit> listener) {
        // Rejects null with an exception, so this method cannot clear an installed callback.
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.refreshListener = listener;
    }

    public MoniNoNetworkView(Context context) {
        this(context, null, 0, 6, null);
    }

    public MoniNoNetworkView(Context context, AttributeSet attrs) {
        // Mask 4 keeps attrs but forces defStyleAttr to 0.
        this(context, attrs, 0, 4, null);
    }

    public void _$_clearFindViewByIdCache() {
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    /**
     * The map is created lazily. An id that is not found stores null, so the next call searches
     * again.
     */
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
