/*
 * Lets the user choose between two color modes, normal (0) and color blindness (1), on a screen
 * with two option panels and a status line. The choice is held in colorMode, which is seeded from
 * ColorUtil when the view is built. Clicks only change that field and repaint through
 * updateSelection. onFinishInflate must run first to bind the views, and onForeground then applies
 * theme colors and the current selection. The stored mode changes only in onRemove, and only when
 * the pending choice differs from ColorUtil's.
 */
package com.evtanix.android.component.v14.setting;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtanix.android.component.common.BaseLinearComponent;
import com.evtanix.plat.monitrade.R;

import java.util.Arrays;
import java.util.HashMap;

import unnamed.ColorUtil;
import unnamed.ThemeUtils;
import unnamed.StatisticsUtil;
import unnamed.Intrinsics;
import kotlin.jvm.internal.StringCompanionObject;

public final class ColorBlindnessSetting extends BaseLinearComponent implements View.OnClickListener {
    private TextView settingHintView;
    private View splitView;
    private TextView settingStatusView;
    private ColorOptionView normalOption;
    private ColorOptionView colorBlindnessOption;
    private View sampleContainer;
    /**
     * Lazy cache from view id to view, used by the two underscore methods at the end of the class;
     * it stays null until the first lookup.
     */
    private HashMap viewCache;

    /**
     * Pending mode, read once at construction; it can differ from ColorUtil's stored mode until
     * onRemove applies it.
     */
    private int colorMode = ColorUtil.getColorMode();

    public ColorBlindnessSetting(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Binds every view field by id; the fields stay null until this runs, so it must come
        // before onForeground or updateSelection use them.
        View hintView = findViewById(R.id.color_blindness_setting);
        Intrinsics.checkNotNullExpressionValue(hintView, "findViewById(R.id.color_blindness_setting)");
        settingHintView = (TextView) hintView;
        View split = findViewById(R.id.color_blindness_split);
        Intrinsics.checkNotNullExpressionValue(split, "findViewById(R.id.color_blindness_split)");
        splitView = split;
        View statusView = findViewById(R.id.color_blindness_status);
        Intrinsics.checkNotNullExpressionValue(statusView, "findViewById(R.id.color_blindness_status)");
        settingStatusView = (TextView) statusView;
        View normalContainer = findViewById(R.id.color_blindness_status_normal);
        Intrinsics.checkNotNullExpressionValue(normalContainer, "findViewById(R.id.color_blindness_status_normal)");
        // true picks the normal sample image and label; the constructor also makes this view the
        // container's click listener, which is how onClick receives the option's id.
        normalOption = new ColorOptionView(normalContainer, true);
        View blindnessContainer = findViewById(R.id.color_blindness_status_blindness);
        Intrinsics.checkNotNullExpressionValue(blindnessContainer, "findViewById(R.id.color_…indness_status_blindness)");
        // false picks the color-blindness sample image and label for the second panel.
        colorBlindnessOption = new ColorOptionView(blindnessContainer, false);
        View container = findViewById(R.id.color_blindness_sample_container);
        Intrinsics.checkNotNullExpressionValue(container, "findViewById(R.id.color_…indness_sample_container)");
        sampleContainer = container;
    }

    @Override
    public void onForeground() {
        super.onForeground();
        // Each field is copied to a local and null-checked first, because null means
        // onFinishInflate has not bound it yet; the colors come from ThemeUtils on every call, so
        // they follow whatever theme is current.
        TextView statusView = settingStatusView;
        if (statusView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("settingStatus");
        }
        statusView.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_999999));
        TextView statusBackgroundView = settingStatusView;
        if (statusBackgroundView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("settingStatus");
        }
        statusBackgroundView.setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.gray_F5F5F5));
        View split = splitView;
        if (split == null) {
            Intrinsics.throwUninitializedPropertyAccessException("split");
        }
        split.setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.gray_EEEEEE));
        View container = sampleContainer;
        if (container == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sampleContainer");
        }
        container.setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.white_FFFFFF));
        TextView hintView = settingHintView;
        if (hintView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("settingHint");
        }
        hintView.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_323232));
        ColorOptionView normalView = normalOption;
        if (normalView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("normalView");
        }
        // refreshStyle reloads the themed images and sets the tip color from the option's present
        // selected flag, before updateSelection gets a chance to change that flag.
        normalView.refreshStyle();
        ColorOptionView blindnessView = colorBlindnessOption;
        if (blindnessView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("colorBlindnessView");
        }
        blindnessView.refreshStyle();
        // Runs last, so any selection change made by setSelectedState sets the final tip colors.
        updateSelection();
    }

    private void updateSelection() {
        // When colorMode is 0 or 1, exactly one option is selected; any other value clears both.
        // The status text is rebuilt from the same field.
        boolean isBlindness = false;
        ColorOptionView normalView = normalOption;
        if (normalView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("normalView");
        }
        normalView.setSelectedState(this.colorMode == 0);
        ColorOptionView blindnessView = colorBlindnessOption;
        if (blindnessView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("colorBlindnessView");
        }
        if (this.colorMode == 1) {
            isBlindness = true;
        }
        blindnessView.setSelectedState(isBlindness);
        TextView statusView = settingStatusView;
        if (statusView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("settingStatus");
        }
        statusView.setText(getStatusStr());
    }

    @Override
    public void onRemove() {
        super.onRemove();
        // apply the chosen mode only when it differs from the stored one, then report it
        if (this.colorMode != ColorUtil.getColorMode()) {
            ColorUtil.switchColorMode();
            StringCompanionObject stringCompanion = StringCompanionObject.INSTANCE;
            // The statistic key ends with one of two tags chosen by the new colorMode; for
            // example, mode 1 gives the key ending in wzaps.
            String format = String.format("func_setsystem_peise.done.%s", Arrays.copyOf(new Object[]{this.colorMode == 0 ? "hzld" : "wzaps"}, 1));
            Intrinsics.checkNotNullExpressionValue((Object) format, "java.lang.String.format(format, *args)");
            StatisticsUtil.reportClick(format, false);
        }
    }

    @Override
    public void onClick(View view) {
        if (view != null) {
            // Any id other than the normal container maps to mode 1. For example, clicking the
            // blindness panel while colorMode is 0 sets it to 1 and repaints, and a second click
            // on that panel does nothing.
            int mode = view.getId() == R.id.color_blindness_status_normal ? 0 : 1;
            if (this.colorMode != mode) {
                this.colorMode = mode;
                updateSelection();
            }
        }
    }

    private String getStatusStr() {
        // Fills the color_blindness_hint format with the label of the current mode, using the same
        // two label strings as the option panels.
        String statusStr = getResources().getString(R.string.color_blindness_hint, new Object[]{getResources().getString(this.colorMode == 0 ? R.string.color_blindness_status_normal : R.string.color_blindness_status_blindness)});
        Intrinsics.checkNotNullExpressionValue((Object) statusStr, "resources.getString(R.st…blindness_hint, modelStr)");
        return statusStr;
    }

    /**
     * One option panel: the sample image, selection flag and label found inside its container,
     * plus the selected flag that drives their styling.
     */
    final class ColorOptionView {
        private final int hintRes;
        /**
         * Starts false, so a first setSelectedState(false) changes nothing and the flag keeps the
         * visibility it was inflated with.
         */
        private boolean selected;
        private final ImageView selectFlag;
        private final ImageView sampleImage;
        private final int sampleRes;
        private final TextView tipText;

        public ColorOptionView(View container, boolean isNormal) {
            Intrinsics.checkNotNullParameter(container, "container");
            this.sampleImage = (ImageView) container.findViewById(R.id.color_blindness_sample);
            this.selectFlag = (ImageView) container.findViewById(R.id.color_blindness_select_flag);
            this.tipText = (TextView) container.findViewById(R.id.color_blindness_tip);
            this.sampleRes = isNormal ? R.drawable.normal_sample : R.drawable.color_blindness_sample;
            this.hintRes = isNormal ? R.string.color_blindness_status_normal : R.string.color_blindness_status_blindness;
            container.setOnClickListener(ColorBlindnessSetting.this);
            this.sampleImage.setImageResource(ThemeUtils.getDrawableRes(ColorBlindnessSetting.this.getContext(), this.sampleRes));
            this.tipText.setText(this.hintRes);
        }

        public final void setSelectedState(boolean isSelected) {
            // Only a real change of state touches the views; the flag becomes INVISIBLE rather
            // than GONE, so the panel keeps its layout space.
            if (this.selected != isSelected) {
                this.selected = isSelected;
                if (this.selected) {
                    ImageView flag = this.selectFlag;
                    Intrinsics.checkNotNullExpressionValue(flag, "selectIv");
                    flag.setVisibility(View.VISIBLE);
                    this.tipText.setTextColor(ThemeUtils.getColor(ColorBlindnessSetting.this.getContext(), R.color.red_E93030));
                } else {
                    ImageView flag = this.selectFlag;
                    Intrinsics.checkNotNullExpressionValue(flag, "selectIv");
                    flag.setVisibility(View.INVISIBLE);
                    this.tipText.setTextColor(ThemeUtils.getColor(ColorBlindnessSetting.this.getContext(), R.color.gray_CCCCCC));
                }
                ImageView sample = this.sampleImage;
                Intrinsics.checkNotNullExpressionValue(sample, "sampleIv");
                // Also copies the choice onto the sample image's selected state.
                sample.setSelected(isSelected);
            }
        }

        public final void refreshStyle() {
            // Reloads the theme-dependent drawables and the tip color that matches selected; the
            // flag's visibility is left to setSelectedState.
            this.sampleImage.setImageResource(ThemeUtils.getDrawableRes(ColorBlindnessSetting.this.getContext(), this.sampleRes));
            this.sampleImage.setBackgroundResource(ThemeUtils.getDrawableRes(ColorBlindnessSetting.this.getContext(), R.drawable.bg_color_blindness_sample));
            this.selectFlag.setImageResource(ThemeUtils.getDrawableRes(ColorBlindnessSetting.this.getContext(), R.drawable.selected));
            this.tipText.setTextColor(ThemeUtils.getColor(ColorBlindnessSetting.this.getContext(), this.selected ? R.color.red_E93030 : R.color.gray_CCCCCC));
        }
    }

    public void _$_clearFindViewByIdCache() {
        // Empties the cache but keeps the map for later lookups.
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    public View _$_findCachedViewById(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        // The int id is boxed as the map key. A miss is stored as null, and since null reads the
        // same as absent, the next call looks it up again.
        View view = (View) this.viewCache.get(i);
        if (view == null) {
            view = findViewById(i);
            this.viewCache.put(i, view);
        }
        return view;
    }
}
