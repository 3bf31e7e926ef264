/*
 * Shows two recommendation sections inside one panel: personal entries as tappable chips in a
 * FlowLayout, and a single entry labelled either new or hot. onFinishInflate binds the child
 * views. initTheme colours them and installs the click handler on the new/hot row. updateView
 * fills both sections from a RecommendQSData. Taps on either section build a RecommendQsInfo and
 * hand it to the listener set through setOnAddSalesRecommendSelectListener.
 */
package com.evtanix.android.component.qsrecommend;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evtanix.plat.monitrade.R;

import java.util.List;

import unnamed.ListUtils;
import unnamed.QsRecommendManager;
import unnamed.RecommendQsInfo;
import unnamed.ThemeUtils;

public class AddSalesRecommend extends LinearLayout {
    /**
     * setVisible and updateView toggle this child, not the panel itself.
     */
    private LinearLayout container;

    private TextView personalQsTips;
    private FlowLayout personalQsLayout;

    private TextView newOrHotTips;
    private LinearLayout newOrHotContainer;
    private TextView newOrHotName;
    private TextView newOrHotLabel;
    private TextView newOrHotInfo;

    /**
     * Holds the entry from the latest updateNewQs call; the new/hot click handler reads it at tap
     * time, so it always reflects the most recent data.
     */
    private RecommendQSData.NewBean newQs;

    private OnSelectListener selectListener;

    // 新券商：1；
    public static final int FLAG_NEW_QS = 1;

    public AddSalesRecommend(Context context) {
        super(context);
    }

    public AddSalesRecommend(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AddSalesRecommend(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        initViews();
    }

    private void initViews() {
        container = findViewById(R.id.container_addsales_recommend);

        personalQsTips = findViewById(R.id.tvtips_personal_recommend_qs);
        personalQsLayout = findViewById(R.id.fl_personal_recommend_qs);

        newOrHotTips = findViewById(R.id.tvtips_neworhot_qs);
        newOrHotContainer = findViewById(R.id.ll_neworhot_qs);
        newOrHotName = findViewById(R.id.tv_neworhot_qs);
        newOrHotLabel = findViewById(R.id.tv_neworhot_qs_label);
        newOrHotInfo = findViewById(R.id.tv_neworhot_qs_info);
    }

    /**
     * Also installs the new/hot row's click handler, so that row ignores taps until this runs. A
     * tap needs both a listener and a non-null newQs, and passes 3 as the last argument where
     * personal chips pass 2.
     */
    public void initTheme() {
        setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.white_FFFFFF));
        personalQsTips.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_999999));
        personalQsTips.setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.white_FFFFFF));
        personalQsLayout.setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.white_FFFFFF));

        newOrHotTips.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_999999));
        newOrHotTips.setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.gray_F5F5F5));
        newOrHotName.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_323232));
        newOrHotLabel.setTextColor(ThemeUtils.getColor(getContext(), R.color.orange_FF801A));
        newOrHotLabel.setBackgroundResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.shape_recommend_qs_new_tag));

        newOrHotInfo.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_999999));
        newOrHotContainer.setBackgroundResource(ThemeUtils.getDrawableRes(getContext(),
                R.drawable.selector_weituo_list_item_bg));
        newOrHotContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (selectListener != null && (newQs != null)) {
                    RecommendQsInfo info = new RecommendQsInfo(newQs.getQsId(), newQs.getQsName(), newQs.getJumpUrl(), 3);
                    selectListener.onSelect(info);
                }
            }
        });
    }

    public void setVisible(int visible) {
        container.setVisibility(visible);
    }

    /**
     * Null data hides the container and leaves the previous contents in place; otherwise the
     * personal section is filled first, then the new/hot section.
     */
    public void updateView(RecommendQSData data) {
        if (data == null) {
            setVisible(View.GONE);
            return;
        }

        setVisible(View.VISIBLE);
        updatePersonalQs(data);
        updateNewQs(data);
    }

    /**
     * An isNewQs of 1 (the same value as FLAG_NEW_QS) picks the new texts, and any other value
     * picks the hot texts. A null entry hides the tips and the row and logs nothing; a non-null
     * entry logs "new.show" on every call.
     */
    private void updateNewQs(RecommendQSData data) {
        newQs = data.getNewQs();
        if (newQs != null) {
            newOrHotName.setText(newQs.getQsName());
            if (newQs.getIsNewQs() == 1) {
                // 新券商
                newOrHotTips.setText(getResources().getString(R.string.qs_recommend_new_qs));
                newOrHotLabel.setText(getResources().getString(R.string.qs_recommend_new_qs_label));
            } else {
                // 热门券商
                newOrHotTips.setText(getResources().getString(R.string.qs_recommend_hot_qs_tips));
                newOrHotLabel.setText(getResources().getString(R.string.qs_recommend_hot_qs_label));
            }
            newOrHotInfo.setText(newQs.getContent());

            newOrHotTips.setVisibility(View.VISIBLE);
            newOrHotContainer.setVisibility(View.VISIBLE);
            QsRecommendManager.getInstance().sendLog("new.show");
        } else {
            newOrHotTips.setVisibility(View.GONE);
            newOrHotContainer.setVisibility(View.GONE);
        }
    }

    private void updatePersonalQs(RecommendQSData data) {
        List<RecommendQSData.PersonalBean> personalQsList = data.getPersonalQsList();
        // Clearing first makes repeated updates replace the chips instead of appending to them. A
        // list of size zero hides only the tips and leaves the emptied layout's visibility
        // unchanged.
        personalQsLayout.removeAllViews();
        if (ListUtils.size(personalQsList) <= 0) {
            personalQsTips.setVisibility(View.GONE);
        } else {
            personalQsTips.setVisibility(View.VISIBLE);
            personalQsLayout.setVisibility(View.VISIBLE);
            for (RecommendQSData.PersonalBean personalQs : personalQsList) {
                // Inflating with the FlowLayout as root but without attaching gives the item
                // layout params generated by FlowLayout, which are MarginLayoutParams it later
                // casts to. The width is then forced to wrap content, so each chip is as wide as
                // its text.
                TextView item = (TextView) LayoutInflater.from(getContext()).inflate(
                        R.layout.view_recommend_qs_item, personalQsLayout, false);
                item.setText(personalQs.getQsName());
                item.setBackgroundResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.shape_recommend_qs_item));
                item.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_323232));
                ViewGroup.LayoutParams params = item.getLayoutParams();
                params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                item.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (selectListener != null) {
                            RecommendQsInfo info = new RecommendQsInfo(personalQs.getQsId(), personalQs.getQsName(),
                                    personalQs.getUrl(), 2);
                            selectListener.onSelect(info);
                        }
                    }
                });
                personalQsLayout.addView(item);
            }
            // Logged once per update with a non-empty list, not once per chip.
            QsRecommendManager.getInstance().sendLog("personal.show");
        }
    }

    /**
     * Only one listener is kept; a later call replaces it, and null makes both click paths do
     * nothing.
     */
    public void setOnAddSalesRecommendSelectListener(OnSelectListener listener) {
        this.selectListener = listener;
    }


    public interface OnSelectListener {

        void onSelect(RecommendQsInfo info);
    }

}
