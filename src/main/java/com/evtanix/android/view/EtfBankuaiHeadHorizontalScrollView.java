/*
 * Builds a horizontally scrolling row of tabs from a list of BankuaiItem entries and tracks which
 * tab is selected. Each tab is an inflated item holding a title TextView and an underline view.
 * initEtfCategoryHeadView lays out the row. A tap on a title recolors the tabs, smoothly scrolls
 * the tapped tab toward screen center, stores the new index and then notifies the
 * OnMemberCodeListener. Building, theming, clicks and obtainEtfBankuaiCode all share
 * selectedIndex. Each title's view id is set to its position and its tag to the entry's code,
 * which is how onClick gets both back.
 */
package com.evtanix.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;

import java.util.List;


import unnamed.BankuaiItem;
import unnamed.BottomBarHost;
import unnamed.DimenUtil;
import unnamed.ScreenUtils;

public class EtfBankuaiHeadHorizontalScrollView extends HorizontalScrollView implements View.OnClickListener, BottomBarHost {
    private LinearLayout headLayout;
    /**
     * Position of the highlighted tab. It starts at 0 and changes only in initEtfCategoryHeadView
     * and onClick.
     */
    private int selectedIndex = 0;
    private OnMemberCodeListener memberCodeListener;

    public EtfBankuaiHeadHorizontalScrollView(Context context) {
        super(context);
    }

    public EtfBankuaiHeadHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EtfBankuaiHeadHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Reapplies the selected and unselected colors to the tabs already in headLayout, looking the
     * container up first if no earlier call has.
     */
    public void initTheme() {
        if (headLayout == null) {
            headLayout = (LinearLayout) findViewById(R.id.etf_category_bankuai_head);
        }
        updateItemSelection(selectedIndex);
    }

    @Override
    public String onComponentCreateCbasId(String cbasId) {
        return null;
    }

    public void initEtfCategoryHeadView(List<BankuaiItem> data, int index) {
        if (headLayout == null) {
            headLayout = (LinearLayout) findViewById(R.id.etf_category_bankuai_head);
        }
        // A null list hides the whole row. An empty list keeps the row visible but adds no tabs.
        if (data == null) {
            setVisibility(GONE);
        }
        else {
            setVisibility(VISIBLE);
            // An index that fails this check returns early: the row stays visible, no tabs are
            // added and the previous selection is kept.
            if (index > data.size() || index < 0) {
                return;
            } else {
                selectedIndex = index;
            }
            int itemViewWidth = calculateItemWidth(data.size());
            for (int i = 0; i < data.size(); i++) {
                BankuaiItem bankuaiItem = data.get(i);
                // Inflated without a parent, so the params built below set the tab's size when it
                // is added to headLayout.
                LinearLayout itemLayout = (LinearLayout) LayoutInflater.from(getContext())
                        .inflate(R.layout.hangqing_etf_category_bankuai_item_view, null);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemViewWidth, LinearLayout.LayoutParams.MATCH_PARENT);
                TextView textView = (TextView) itemLayout.findViewById(R.id.item_view);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtil.INSTANCE.getDimensionPixelSize(R.dimen.titlebar_title_size));
                View line = itemLayout.findViewById(R.id.item_line);
                String codeName = bankuaiItem.getTitle();
                String code = bankuaiItem.getCode();
                textView.setText(codeName);
                // The underline is always red; only its visibility marks the selected tab.
                line.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.new_red));
                if (i == selectedIndex) {
                    textView.setTextColor(ThemeManager.getColor(getContext(), R.color.new_red));
                    line.setVisibility(VISIBLE);
                }
                else {
                    textView.setTextColor(ThemeManager.getColor(getContext(), R.color.text_dark_color));
                    line.setVisibility(INVISIBLE);
                }
                // onClick reads back both the code tag and the position id. The id replaces the
                // TextView's layout id.
                textView.setTag(code);
                textView.setId(i);
                headLayout.addView(itemLayout, params);
                textView.setOnClickListener(this);
            }
        }
    }

    // At most five items share the screen width
    private int calculateItemWidth(int itemCcount) {
        // Example: 3 items on a 1080px screen get 360px each. 8 items get 216px each, so the row
        // is wider than the screen and scrolls. A count of zero or less returns the full width and
        // avoids dividing by zero.
        int screenWidth = ScreenUtils.getScreenWidth(HexinApplication.getInstance());
        if (itemCcount <= 0) {
            return screenWidth;
        }
        return itemCcount >= 5 ? screenWidth / 5 : screenWidth / itemCcount;
    }

    @Override
    public void onClick(View v) {
        String tag = (String) v.getTag();
        int i = v.getId();
        // Tapping the tab that is already selected does nothing.
        if (selectedIndex != i) {
            updateItemSelection(i);
            scrollToItem(i);
            // The listener gets the index that was selected before this tap, together with the
            // tapped entry's code.
            int tempSelectedIndex = selectedIndex;
            selectedIndex = i;
            if (memberCodeListener != null) {
                // notifyDataSetChange runs before notifySendCbasInfo. By then selectedIndex
                // already holds the new position.
                memberCodeListener.notifyDataSetChange();
                memberCodeListener.notifySendCbasInfo(tempSelectedIndex, tag);
            }
        }
    }

    // Scrolls so that the item is centered on screen
    private void scrollToItem(int index) {
        if (headLayout.getChildCount() >= index) {
            LinearLayout child3 = (LinearLayout) headLayout.getChildAt(index);

            int newScrollX = child3.getLeft();
            int screenWidth = ScreenUtils.getScreenWidth(HexinApplication.getInstance());

            // Example: a 216px tab whose left edge is at 1300 on a 1080px screen gives 1300 -
            // (1080-216)/2 = 868, which puts the tab's center at screen center. smoothScrollTo
            // clamps the value to the scrollable range, so tabs near either end stop at the edge.
            newScrollX -= (screenWidth - child3.getWidth()) / 2;
            smoothScrollTo(newScrollX, 0);
        }
    }

    /**
     * Goes through each tab's children. The TextView is colored red or dark, and any other child,
     * the underline, is made visible or INVISIBLE. INVISIBLE keeps the underline's space, so the
     * tab heights do not shift.
     */
    private void updateItemSelection(int index) {
        int count = headLayout.getChildCount();
        if (index <= count) {
            for (int i = 0; i < count; i++) {
                View itemLayoutView = headLayout.getChildAt(i);
                if (itemLayoutView instanceof LinearLayout) {
                    int lienarLayoutChildCount = ((LinearLayout) itemLayoutView).getChildCount();
                    for (int j = 0; j < lienarLayoutChildCount; j++) {
                        View itemChildView = ((LinearLayout) itemLayoutView).getChildAt(j);
                        if (i == index) {
                            if (itemChildView instanceof TextView) {
                                ((TextView) itemChildView).setTextColor(ThemeManager.getColor(
                                        getContext(), R.color.new_red));
                            }
                            else {
                                itemChildView.setVisibility(VISIBLE);
                            }
                        }
                        else {
                            if (itemChildView instanceof TextView) {
                                ((TextView) itemChildView).setTextColor(ThemeManager.getColor(
                                        getContext(), R.color.text_dark_color));
                            }
                            else {
                                itemChildView.setVisibility(INVISIBLE);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Null info gives null, and null data gives info's own code. Otherwise the result is the code
     * of the entry at selectedIndex, and info's code is not used.
     */
    public String obtainEtfBankuaiCode(List<BankuaiItem> data, BankuaiItem info) {
        String cbasId = null;
        if (info == null) {
            return cbasId;
        } else if (data == null) {
            return info.getCode();
        }
        BankuaiItem itemInfo = data.get(selectedIndex);
        return itemInfo.getCode();
    }

    public OnMemberCodeListener getEtfBankuaiMemberCodeListener() {
        return memberCodeListener;
    }

    public void setEtfBankuaiMemberCodeListener(OnMemberCodeListener listener) {
        memberCodeListener = listener;
    }

    public void removeEtfBankuaiMemberCodeListener() {
        if (memberCodeListener != null) {
            memberCodeListener = null;
        }
    }

    /**
     * Callbacks that onClick fires, in declared order, only when the selection actually changes.
     */
    public static interface OnMemberCodeListener {
        void notifyDataSetChange();

        void notifySendCbasInfo(int index, String code);
    }
}
