/*
 * Page describing one technical indicator from a TechItem passed in as a runtime parameter.
 * parseRuntimeParam hands the item to setViewData, which fills the title, icon and detail views
 * and hides any whose value is missing. setViewData also appends an optional ready-made view and,
 * for two known layout ids, an inflated and themed extra layout. onForeground applies colors to
 * the background and texts. The item's cbasId is kept and returned from onComponentCreateCbasId.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.view.ThemeDrawableTextView;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.plat.monitrade.R;

import unnamed.PageLifecycle;
import unnamed.BottomBarHost;
import unnamed.ThemeUtils;

public class TechIntroducePage extends RelativeLayout implements PageLifecycle, BottomBarHost{

    private TextView nameView;
    private ImageView iconView;
    private TextView detailView;
    private LinearLayout containerLayout;

    /**
     * Kept from the last item that carried one; while it is null, onComponentCreateCbasId returns
     * an empty string.
     */
    private String cbasId;

    public TechIntroducePage(Context context) {
        super(context);
    }

    public TechIntroducePage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TechIntroducePage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Returns 0 without acting on the message.
     */
    public int OnNotifyProcess(String message) {
        return 0;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        bindViews();
    }

    private void bindViews() {
        containerLayout = (LinearLayout) findViewById(R.id.container_tech);
        nameView = (TextView) findViewById(R.id.tv_tech_name);
        iconView = (ImageView) findViewById(R.id.iv_tech);
        detailView = (TextView) findViewById(R.id.tv_tech_detail);
    }

    @Override
    public void onPageFinishInflate() {

    }

    @Override
    public void onForeground() {
        // Re-reads the colors each time the page is shown.
        applyTheme();
    }

    private void applyTheme() {
        setBackgroundColor(ThemeManager.getColor(getContext(), R.color.gznhg_zcfx_open_guide_bg));
        nameView.setTextColor(ThemeManager.getColor(getContext(), R.color.gznhg_tips));
        detailView.setTextColor(ThemeManager.getColor(getContext(), R.color.gznhg_tips));
    }

    @Override
    public void onBackground() {

    }

    @Override
    public void onRemove() {

    }

    @Override
    public void onActivity() {

    }

    @Override
    public void lock() {

    }

    @Override
    public void unlock() {

    }

    @Override
    public void parseRuntimeParam(EQParam paramObj) {
        // Only value type 0 holding a TechItem is used; any other parameter leaves the page
        // unchanged.
        if (paramObj.getValueType() == 0) {
            Object object = paramObj.getValue();
            if (object instanceof TechItem) {
                TechItem item = (TechItem) object;
                setViewData(item);
            }
        }
    }

    /**
     * Each part is optional. Example: an item built with (layoutResId, cbasId) has a null title
     * and detail, and imageRes keeps its default of -1. All three views are hidden, and only the
     * extra layout is shown.
     */
    private void setViewData(TechItem item) {
        if (item == null) {
            return;
        }
        String name = item.title;
        int imageRes = item.imageRes;
        String detail = item.detail;
        int layoutResId = item.layoutRes;
        if (!TextUtils.isEmpty(name)) {
            nameView.setText(name);
        } else {
            nameView.setVisibility(GONE);
        }
        // Only positive ids count as images, so -1 means no image. The id is mapped through
        // ThemeManager.getDrawableRes before it is set.
        if (imageRes > 0) {
            iconView.setImageResource(ThemeManager.getDrawableRes(getContext(), imageRes));
        } else {
            iconView.setVisibility(GONE);
        }
        if (!TextUtils.isEmpty(detail)) {
            detailView.setText(detail);
        } else {
            detailView.setVisibility(GONE);
        }
        // A ready-made view from the item is appended before any inflated layout.
        if (item.extraView != null) {
            containerLayout.addView(item.extraView);
        }
        // A null id leaves any earlier value in place.
        if (item.cbasId != null) {
            cbasId = item.cbasId;
        }
        View extraLayout;
        // layoutRes stays 0 for items built from a title, which matches neither case, so nothing
        // is inflated for them.
        switch (layoutResId) {
            case R.layout.layout_tech_sqjz:
                // Inflating with a null parent drops the root's layout_ attributes, so addView
                // gives it the container's default layout params.
                extraLayout = LayoutInflater.from(getContext()).inflate(R.layout.layout_tech_sqjz, null);
                applySqjzTheme(extraLayout);
                containerLayout.addView(extraLayout);
                break;
            case R.layout.layout_tech_ai_signal:
                extraLayout = LayoutInflater.from(getContext()).inflate(R.layout.layout_tech_ai_signal, null);
                applyAiSignalTheme(extraLayout);
                containerLayout.addView(extraLayout);
                break;
        }
    }

    /**
     * Applies one shared text color to the explain, up, down and fenshi texts and swaps each image
     * for the drawable that ThemeUtils returns. The disclaimer gets its own gray background and
     * text color. Every id must exist in layout_tech_sqjz, or a NullPointerException follows.
     */
    private void applySqjzTheme(View extraLayout) {
        int textColor = ThemeUtils.getColor(getContext(), R.color.gray_323232);
        ((TextView) extraLayout.findViewById(R.id.explain)).setTextColor(textColor);
        ((TextView) extraLayout.findViewById(R.id.sqjz_up)).setTextColor(textColor);
        ImageView sqjz_up_image = (ImageView) extraLayout.findViewById(R.id.sqjz_up_image);
        sqjz_up_image.setImageResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.tech_kline_sqjz_up));
        ((TextView) extraLayout.findViewById(R.id.sqjz_up_detail)).setTextColor(textColor);
        ((TextView) extraLayout.findViewById(R.id.sqjz_down)).setTextColor(textColor);
        ImageView sqjz_down_image = (ImageView) extraLayout.findViewById(R.id.sqjz_down_image);
        sqjz_down_image.setImageResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.tech_kline_sqjz_down));
        ((TextView) extraLayout.findViewById(R.id.sqjz_down_detail)).setTextColor(textColor);
        ((TextView) extraLayout.findViewById(R.id.sqjz_fenshi)).setTextColor(textColor);
        ImageView sqjz_fenshi_image = (ImageView) extraLayout.findViewById(R.id.sqjz_fenshi_image);
        sqjz_fenshi_image.setImageResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.tech_fenshi_sqjz));
        ((TextView) extraLayout.findViewById(R.id.sqjz_fenshi_detail)).setTextColor(textColor);
        extraLayout.findViewById(R.id.disclaimer).setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.gray_CACACA));
        ((TextView) extraLayout.findViewById(R.id.disclaimer_text)).setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_666666));
    }

    /**
     * The two heading views are ThemeDrawableTextView instances, and each gets drawableUpdate
     * before its text color is set. The image is replaced with the drawable that ThemeUtils
     * returns for ai_signal.
     */
    private void applyAiSignalTheme(View extraLayout) {
        int textColor = ThemeUtils.getColor(getContext(), R.color.gray_323232);
        ThemeDrawableTextView tech_principle = (ThemeDrawableTextView) extraLayout.findViewById(R.id.tech_principle);
        tech_principle.drawableUpdate();
        tech_principle.setTextColor(textColor);
        ((TextView) extraLayout.findViewById(R.id.tech_prin_detail)).setTextColor(textColor);
        ThemeDrawableTextView tech_intro = (ThemeDrawableTextView) extraLayout.findViewById(R.id.tech_intro);
        tech_intro.drawableUpdate();
        tech_intro.setTextColor(textColor);
        ((TextView) extraLayout.findViewById(R.id.tech_intro_detail)).setTextColor(textColor);
        ((TextView) extraLayout.findViewById(R.id.tech_name)).setTextColor(textColor);
        ImageView ai_signl_image = (ImageView) extraLayout.findViewById(R.id.tech_image);
        ai_signl_image.setImageResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.ai_signal));
    }

    @Override
    public String onComponentCreateCbasId(String origin) {
        return cbasId != null ? cbasId : "";
    }

    /**
     * Data for one page. The outer class reads its private fields directly. Two public
     * constructors are offered, plus two package-private ones that also take a ready-made view.
     * imageRes defaults to -1 for the layout-only constructor, and layoutRes defaults to 0 for the
     * title constructors.
     */
    public static class TechItem {

        private String title;
        private int imageRes = -1;
        private String detail;
        private String cbasId;
        private int layoutRes;
        private View extraView;

        public TechItem(String title, int imageRes, String detail) {
            this.title = title;
            this.imageRes = imageRes;
            this.detail = detail;
        }

        public TechItem(int layoutResId, String cbasId) {
            this.layoutRes = layoutResId;
            this.cbasId = cbasId;
        }

        TechItem(String title, int imageRes, String detail, View extraView) {
            this.title = title;
            this.imageRes = imageRes;
            this.detail = detail;
            this.extraView = extraView;
        }

        TechItem(String title, int imageRes, String detail, View extraView, String cbasId) {
            this.title = title;
            this.imageRes = imageRes;
            this.detail = detail;
            this.extraView = extraView;
            this.cbasId = cbasId;
        }
    }
}
