/*
 * Renders one recommended stock as a vertical card with a type label, a stock name and a buy
 * button, inflated from a layout into this view. Text can come from XML attributes at construction
 * and is later replaced by setMaster, which keeps the model so the buy button's click callback can
 * hand it back to the caller. Colors and backgrounds are resolved through ThemeUtils in
 * applyTheme, which runs once at construction and again on each notifyThemeChanged.
 */
package com.evtanix.android.weituo.moni.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.plat.monitrade.R;

import java.util.HashMap;

import unnamed.RecommendStockModel;
import unnamed.ResourceIds;
import unnamed.ThemeUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class StockTopOneView extends LinearLayout {
    private final TextView typeView;
    private final TextView nameView;
    private final Button buyButton;
    /**
     * The model last passed to setMaster, null until then; it goes as-is to the click callback, so
     * a click before any setMaster delivers null.
     */
    private RecommendStockModel.Master master;

    public StockTopOneView(Context ctx) {
        // Mask 6 sets bits 2 and 4, so the defaulting constructor replaces both attrs and
        // defStyleAttr with null and 0.
        this(ctx, (AttributeSet)null, 0, 6, (DefaultConstructorMarker)null);
    }

    public StockTopOneView(Context ctx, AttributeSet attrs) {
        // Mask 4 keeps the given attrs and resets only defStyleAttr to 0.
        this(ctx, attrs, 0, 4, (DefaultConstructorMarker)null);
    }

    public StockTopOneView(Context ctx, AttributeSet attrs, int defStyleAttr) {
        super(ctx, attrs, defStyleAttr);
        Intrinsics.checkNotNullParameter(ctx, "ctx");
        // Inflating with attachToRoot true adds the layout's children to this view, which is why
        // the findViewById calls below find them on this.
        LayoutInflater.from(this.getContext()).inflate(R.layout.moni_layout_stock_top_one_view, (ViewGroup)this, true);
        this.setOrientation(1);
        // Width is fixed at the dp_76 dimension in pixels and height is -2, wrap content.
        this.setLayoutParams((ViewGroup.LayoutParams)(new LinearLayout.LayoutParams(this.getResources().getDimensionPixelOffset(R.dimen.dp_76), -2)));
        View typeRaw = this.findViewById(R.id.tv_moni_stock_top_one_type);
        Intrinsics.checkNotNullExpressionValue(typeRaw, "findViewById(R.id.tv_moni_stock_top_one_type)");
        this.typeView = (TextView)typeRaw;
        View nameRaw = this.findViewById(R.id.tv_moni_stock_top_one_name);
        Intrinsics.checkNotNullExpressionValue(nameRaw, "findViewById(R.id.tv_moni_stock_top_one_name)");
        this.nameView = (TextView)nameRaw;
        View buyRaw = this.findViewById(R.id.btn_moni_recommend_stock_buy);
        Intrinsics.checkNotNullExpressionValue(buyRaw, "findViewById(R.id.btn_moni_recommend_stock_buy)");
        this.buyButton = (Button)buyRaw;
        if (attrs != null) {
            // Styleable index 1 is the type text, 0 the name and 2 the button label; recycle
            // returns the array after reading, so it is not read again.
            TypedArray ta = this.getContext().obtainStyledAttributes(attrs, ResourceIds.ColumnDragableTableStyleable.MoniStockTopOneView);
            this.typeView.setText((CharSequence)ta.getString(1));
            this.nameView.setText((CharSequence)ta.getString(0));
            this.buyButton.setText((CharSequence)ta.getString(2));
            ta.recycle();
        }

        this.applyTheme();
    }

    // Falls back to default values for the arguments flagged in mask.
    public StockTopOneView(Context ctx, AttributeSet attrs, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        // Bit 2 discards attrs and bit 4 discards defStyleAttr; the marker argument is ignored.
        this(ctx, (mask & 2) != 0 ? (AttributeSet)null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    public final RecommendStockModel.Master getMaster() {
        return this.master;
    }

    /**
     * Stores the model first, then refreshes the labels; a null model is stored but leaves the
     * previous texts on screen. The type label becomes the type name followed by the suffix 第一.
     */
    public final void setMaster(RecommendStockModel.Master newValue) {
        this.master = newValue;
        RecommendStockModel.Master sntValue = this.master;
        if (sntValue != null) {
            this.typeView.setText((CharSequence)(sntValue.getTypeName() + "第一"));
            this.nameView.setText((CharSequence)sntValue.getStockName());
        }

    }

    /**
     * Sets text colors on all three children and backgrounds on the type label and buy button,
     * each resolved through ThemeUtils for the current theme.
     */
    private final void applyTheme() {
        TextView type = this.typeView;
        type.setTextColor(ThemeUtils.getColor(type.getContext(), R.color.moni_node_stock_top_one_type_text));
        View typeBackground = (View)this.typeView;
        typeBackground.setBackgroundResource(ThemeUtils.getDrawableRes(typeBackground.getContext(), R.drawable.bg_moni_page_stock_top_one_type));
        TextView name = this.nameView;
        name.setTextColor(ThemeUtils.getColor(name.getContext(), R.color.moni_node_stock_top_one_name_text));
        TextView buyText = (TextView)this.buyButton;
        buyText.setTextColor(ThemeUtils.getColor(buyText.getContext(), R.color.moni_node_recommend_stock_buy_text));
        View buyBackground = (View)this.buyButton;
        buyBackground.setBackgroundResource(ThemeUtils.getDrawableRes(buyBackground.getContext(), R.drawable.bg_moni_page_stock_top_one_view));
    }

    /**
     * Passing null clears the button's listener; otherwise each click invokes the callback with
     * this view and the master current at click time, not the one set when the listener was
     * attached.
     */
    public final void setOnClickViewListener(final Function2<? super View, ? super RecommendStockModel.Master, Unit> listener) {
        if (listener == null) {
            this.buyButton.setOnClickListener((OnClickListener)null);
        } else {
            this.buyButton.setOnClickListener((OnClickListener)(new OnClickListener() {
                @Override
                public final void onClick(View it) {
                    Function2<? super View, ? super RecommendStockModel.Master, Unit> callback = listener;
                    StockTopOneView source = StockTopOneView.this;
                    callback.invoke(source, StockTopOneView.this.getMaster());
                }
            }));
        }

    }

    public void notifyThemeChanged() {
        this.applyTheme();
    }

    /**
     * Creates the cache lazily and fills it on the first lookup per id; an id that is not found
     * stores null, which reads back as a miss, so it is looked up again on every call.
     */
    public View _$_findCachedViewById(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View)this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    /**
     * Only empties the map; views found afterwards are cached again.
     */
    public void _$_clearFindViewByIdCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }

    }

    private HashMap viewCache;
}
