/*
 * Entry row for automatic subscription. Depending on the stored conditions and whether the feature
 * is enabled, it shows a default prompt, the first condition's remaining value and expiry, or a
 * count of valid and invalid items with the selected condition's time. setViewDisplay reads the
 * conditions from AutoApplyManager into a field that showFirstCondition then uses, so it must run
 * before condition data can appear. A tap anywhere on the row picks a function id from the same
 * manager state, logs a statistic and dispatches an action.
 */
package com.evtanix.android.weituo.apply.autoApply;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evtanix.android.weituo.conditionorder.data.Condition;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;

import java.util.List;
import java.util.Map;

import unnamed.ActionRequest;
import unnamed.AutoApplyItem;
import unnamed.AutoApplyManager;
import unnamed.AutoApplyUtil;
import unnamed.ListUtils;
import unnamed.StatParam;
import unnamed.StatisticsUtil;
import unnamed.ThemeUtils;

public class AutoApplyEntrance extends LinearLayout implements View.OnClickListener {

    private ImageView icon;
    private TextView contentText;
    private TextView tipText;
    private TextView settingText;
    private ImageView arrowImage;

    /**
     * Snapshot taken by setViewDisplay; clicks do not read it, because they query the manager
     * again.
     */
    private List<Condition> conditions;

    public AutoApplyEntrance(Context context) {
        super(context);
    }

    public AutoApplyEntrance(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoApplyEntrance(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        bindViews();
    }

    private void bindViews() {
        icon = (ImageView) findViewById(R.id.auto_apply_icon);
        contentText = (TextView) findViewById(com.evtanix.busannocore.R.id.content);
        tipText = (TextView) findViewById(R.id.tip);
        settingText = (TextView) findViewById(R.id.setting);
        arrowImage = findViewById(R.id.arrow_right_image);

        // The listener is set on the whole row, not only on the setting text.
        setOnClickListener(this);
    }

    /**
     * Not called from onFinishInflate, so callers must apply the theme separately.
     */
    public void initTheme() {
        setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.white_FFFFFF));

        icon.setImageResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.weituo_new_func_icon));
        contentText.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_323232));
        settingText.setTextColor(ThemeUtils.getColor(getContext(), R.color.blue_4691EE));
    }

    /**
     * A non-empty condition list selects the detailed view; an empty or missing list shows the
     * default prompt.
     */
    public void setViewDisplay() {
        conditions = AutoApplyManager.getInstance().getConditions();
        if (ListUtils.size(conditions) > 0) {
            showConditionsView();
        } else {
            showDefaultView();
        }
    }

    private void showConditionsView() {
        if (tipText != null) {
            tipText.setVisibility(VISIBLE);
        }
        if (settingText != null) {
            settingText.setVisibility(GONE);
        }

        if (arrowImage != null) {
            arrowImage.setImageResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.first_page_more_arrow_right));
        }

        // When the feature is enabled, the row shows the first condition's countdown; when it is
        // disabled, it shows item statistics instead.
        if (AutoApplyManager.getInstance().isEnabled()) {
            showFirstCondition();
        } else {
            showStatistics();
        }
    }

    /**
     * 展示统计结果
     */
    private void showStatistics() {
        List<AutoApplyItem> items = AutoApplyManager.getInstance().getItems();
        // Counts the valid items and treats the rest as invalid; for example, 5 items with 3 valid
        // give "3" and "2".
        int total = ListUtils.size(items);
        int valid = 0;
        for (AutoApplyItem item : items) {
            if (item.isValid()) {
                ++valid;
            }
        }
        int invalid = total - valid;

        SpannableStringBuilder tip = buildCountSpan(String.valueOf(valid), String.valueOf(invalid));
        tipText.setText(tip);

        Map<String, String> conditionTime = AutoApplyUtil.parseTime(AutoApplyManager.getInstance().getSelectedCondition());
        String hour = "--";
        String minute = "--";
        // The parsed time is used only when it has exactly two entries; otherwise both hour and
        // minute show "--".
        if (ListUtils.size(conditionTime) == 2) {
            hour = conditionTime.get("hour");
            minute = conditionTime.get("minute");
        }
        String content = formatTimeText(hour, minute);
        contentText.setText(content);
    }

    private SpannableStringBuilder buildCountSpan(String valid, String invalid) {
        String format = getResources().getString(R.string.auto_apply_handle_entrance_tip);
        ForegroundColorSpan grayColorSpan = new ForegroundColorSpan(ThemeUtils.getColor(getContext(), R.color.gray_999999));
        ForegroundColorSpan redColorSpan = new ForegroundColorSpan(ThemeUtils.getColor(getContext(), R.color.red_E93030));
        // Gray covers the whole text, and red marks only the two counts. The offsets assume the
        // valid count starts at index 4 and the invalid count ends just before the last character.
        // For example, valid "3" marks index 4 to 5, and invalid "2" in a 20-character text marks
        // 18 to 19. CharacterStyle.wrap lets one span instance be applied at two ranges.
        SpannableStringBuilder builder = new SpannableStringBuilder(String.format(format, String.valueOf(valid), String.valueOf(invalid)));
        builder.setSpan(CharacterStyle.wrap(grayColorSpan), 0, builder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.setSpan(CharacterStyle.wrap(redColorSpan), 4, 4 + valid.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.setSpan(CharacterStyle.wrap(redColorSpan), builder.length() - 1 - invalid.length(), builder.length() - 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return builder;
    }

    private void showFirstCondition() {
        // The else branch fills both texts with "--" placeholders when the condition list is
        // empty.
        if (ListUtils.size(conditions) > 0) {
            Condition condition = conditions.get(0);

            SpannableStringBuilder tip = buildExpireSpan(getRemainingHours(condition), formatExpireDate(condition));
            tipText.setText(tip);

            String hour = "--";
            String minute = "--";
            Map<String, String> conditionTime = AutoApplyUtil.parseTime(condition);
            if (ListUtils.size(conditionTime) == 2) {
                hour = conditionTime.get("hour");
                minute = conditionTime.get("minute");
            }
            String content = formatTimeText(hour, minute);
            contentText.setText(content);
        } else {
            SpannableStringBuilder tip = buildExpireSpan("--", "--");
            tipText.setText(tip);

            String content = formatTimeText("--", "--");
            contentText.setText(content);
        }
    }

    private String formatExpireDate(Condition condition) {
        String date = String.valueOf(condition.getExpiredate());
        String result = "--";
        // Only an 8-character value is formatted: characters 5 to 6 become the month and
        // characters 7 to 8 the day; any other length shows "--".
        if (!TextUtils.isEmpty(date) && date.length() == 8) {
            result = String.format("%1$s月%2$s日", date.substring(4, 6), date.substring(6));
        }
        return result;
    }

    private String formatTimeText(String hour, String minute) {
        return String.format(getResources().getString(R.string.auto_apply_entrance_content), hour, minute);
    }

    private SpannableStringBuilder buildExpireSpan(String days, String date) {
        String format = getResources().getString(R.string.auto_apply_entrance_tip);
        ForegroundColorSpan grayColorSpan = new ForegroundColorSpan(ThemeUtils.getColor(getContext(), R.color.gray_999999));
        ForegroundColorSpan redColorSpan = new ForegroundColorSpan(ThemeUtils.getColor(getContext(), R.color.red_E93030));
        SpannableStringBuilder builder = new SpannableStringBuilder(String.format(format, days, date));
        builder.setSpan(CharacterStyle.wrap(grayColorSpan), 0, builder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // Only the remaining-value text, assumed to start at index 4, is colored red; the date
        // stays gray.
        builder.setSpan(CharacterStyle.wrap(redColorSpan), 4, 4 + days.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return builder;
    }

    /**
     * 获取条件的剩余数值，小于0时返回--
     *
     * @param condition 自动申购条件
     */
    private String getRemainingHours(Condition condition) {
        // A negative result from AutoApplyUtil becomes "--", while zero is still shown as "0".
        String days = "--";
        int hours = AutoApplyUtil.getRemainingHours(condition);
        if (hours >= 0) {
            days = String.valueOf(hours);
        }
        return days;
    }

    private void showDefaultView() {
        if (contentText != null) {
            contentText.setText(R.string.auto_apply_entrance_content_default);
        }

        if (tipText != null) {
            tipText.setVisibility(GONE);
        }

        // The default view uses the blue arrow drawable, while showConditionsView uses the
        // standard more-arrow drawable.
        if (arrowImage != null) {
            arrowImage.setImageResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.arrow_right_img_blue));
        }
    }

    @Override
    public void onClick(View v) {
        openAutoApply();
    }

    private void openAutoApply() {
        boolean hasConditions = hasConditions();
        String typeTag = getTypeTag(hasConditions);
        int gnId;
        // Enabled with conditions gives 3047, enabled without conditions gives 3046, and disabled
        // gives 3045 whether or not conditions exist; the statistic tag depends only on whether
        // conditions exist.
        if (AutoApplyManager.getInstance().isEnabled()) {
            if (hasConditions) {
                gnId = 3047;
            } else {
                gnId = 3046;
            }
        } else {
            gnId = 3045;
        }

        sendStatistic(String.valueOf(gnId), typeTag);
        MiddlewareProxy.executorAction(new ActionRequest(1, gnId));
    }

    private String getTypeTag(boolean hasConditions) {
        return hasConditions ? "tiaojianipo" : "tiaojian";
    }

    private boolean hasConditions() {
        return ListUtils.size(AutoApplyManager.getInstance().getConditions()) > 0;
    }

    private void sendStatistic(String eventId, String typeTag) {
        // The event id logged is the same function id that openAutoApply dispatches right
        // afterwards.
        StatisticsUtil.logStatistic(1, typeTag, true, null, null, new StatParam(eventId));
    }
}
