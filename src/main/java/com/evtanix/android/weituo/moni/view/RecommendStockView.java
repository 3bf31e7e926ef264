/*
 * Shows a recommended stock's name and reason with a buy button. The constructor inflates the
 * layout, fixes the width to a dimension resource, binds the three children, and optionally fills
 * their texts from XML attributes before applying theme colors. setStock keeps the stock and
 * refreshes both texts. The buy listener receives this view and the stock that is current at click
 * time. notifyThemeChanged reapplies the colors.
 */
package com.evtanix.android.weituo.moni.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.evtanix.plat.monitrade.R;

import java.util.HashMap;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.functions.Function2;
import unnamed.RecommendStock;
import unnamed.ResourceIds;
import unnamed.ThemeUtils;
import kotlin.Unit;

public final class RecommendStockView extends ConstraintLayout {
    /**
     * May be null. setStock with null clears both texts.
     */
    private RecommendStock stock;
    private HashMap viewCache;
    private final TextView nameView;
    private final TextView reasonView;
    private final Button buyButton;

    public final RecommendStock getStock() {
        return this.stock;
    }

    public final void setStock(RecommendStock value) {
        this.stock = value;
        TextView nameView = this.nameView;
        // A null value sets both texts to null, which leaves them empty.
        String name = value != null ? value.getName() : null;
        nameView.setText(name);
        TextView reasonView = this.reasonView;
        String reason = value != null ? value.getReason() : null;
        reasonView.setText(reason);
    }

    private final void updateColors() {
        this.nameView.setTextColor(ThemeUtils.getThemeColor(getContext(), R.color.moni_node_recommoned_stock_name_text));
        this.reasonView.setTextColor(ThemeUtils.getThemeColor(getContext(), R.color.moni_node_recommoned_stock_reason_text));
        this.buyButton.setTextColor(ThemeUtils.getThemeColor(getContext(), R.color.moni_node_recommend_stock_buy_text));
        this.buyButton.setBackgroundResource(ThemeUtils.getThemeDrawable(getContext(), R.drawable.bg_moni_page_stock_buy));
    }

    public final void setOnClickBuyListener(Function2<? super View, ? super RecommendStock, Unit> listener) {
        // Passing null removes click handling from the button entirely.
        if (listener == null) {
            this.buyButton.setOnClickListener((OnClickListener) null);
        } else {
            this.buyButton.setOnClickListener((View.OnClickListener) (new View.OnClickListener() {
                public final void onClick(View v) {
                    // Reads the stock when clicked, so a listener set before setStock sees the
                    // later value, or null if no stock was set.
                    listener.invoke(RecommendStockView.this, RecommendStockView.this.getStock());
                }
            }));
        }

    }

    public void notifyThemeChanged() {
        updateColors();
    }

    // Bits 2 and 4 of defaultsMask select the default attrs and defStyleAttr.
    public RecommendStockView(Context context, AttributeSet attrs, int defStyleAttr, int defaultsMask, DefaultConstructorMarker marker) {
        this(context, (defaultsMask & 2) != 0 ? null : attrs, (defaultsMask & 4) != 0 ? 0 : defStyleAttr);
    }

    public RecommendStockView(Context ctx, AttributeSet attrs, int defStyleAttr) {
        super(ctx, attrs, defStyleAttr);

        LayoutInflater.from(getContext()).inflate(R.layout.moni_layout_recommend_stock_view, this, true);
        // -2 is WRAP_CONTENT for the height. The width is the dp_72 dimension converted to pixels.
        setLayoutParams(new LayoutParams(this.getResources().getDimensionPixelOffset(R.dimen.dp_72), -2));
        this.nameView = (TextView) this.findViewById(R.id.tv_moni_recommend_stock_name);
        this.reasonView = (TextView) this.findViewById(R.id.tv_moni_recommend_stock_reason);
        this.buyButton = (Button) this.findViewById(R.id.btn_moni_recommend_stock_buy);
        // 33 is Paint.ANTI_ALIAS_FLAG (1) plus FAKE_BOLD_TEXT_FLAG (32). This replaces all
        // existing paint flags rather than adding to them.
        this.nameView.setPaintFlags(33);
        if (attrs != null) {
            // Without XML attributes the texts stay as the layout defines them. Indices 1, 2 and 0
            // give the name, reason and button text.
            final TypedArray ta = this.getContext().obtainStyledAttributes(attrs, ResourceIds.Styleable.MoniRecommendStockView);

            this.nameView.setText(ta.getString(1));
            this.reasonView.setText(ta.getString(2));
            this.buyButton.setText(ta.getString(0));
            ta.recycle();
        }
        // Runs last, because it needs all three final fields assigned.
        updateColors();
    }

    public RecommendStockView(Context context) {
        this(context, null, 0, 6, null);
    }

    public RecommendStockView(Context context, AttributeSet attrs) {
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
