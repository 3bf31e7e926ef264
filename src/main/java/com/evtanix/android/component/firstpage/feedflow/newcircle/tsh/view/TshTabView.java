/*
 * Feed tab that shows cards from a presenter it creates in getPresent, and logs when special cards
 * become visible. Before fresh data reaches the base class, a column card (type -1) and a talk
 * card (type -2) found in the first two slots of the current list are carried to the top of the
 * new list. This is skipped when the new list already has such a card near its top. An empty
 * refresh calls hideView, which shows a no-data panel that onMeasure places a quarter of the way
 * down the free height. A follow reported by the presenter opens a dialog or a toast.
 */
package com.evtanix.android.component.firstpage.feedflow.newcircle.tsh.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.component.firstpage.feedflow.newcircle.base.view.NewCircleTabView;
import com.evtanix.android.component.zx.function.DialogMenuView;
import com.evtanix.plat.monitrade.R;

import java.util.List;

import unnamed.CbasUtils;
import unnamed.CommonDialog;
import unnamed.DialogFactory;
import unnamed.FeedItemData;
import unnamed.StatisticsUtil;
import unnamed.CbasConfig;
import unnamed.TshContract;
import unnamed.TshPresenterImpl;
import unnamed.TshPresenters.TshPresenter;
import unnamed.ToastUtil2;

public class TshTabView extends NewCircleTabView implements TshContract.View {

    /**
     * Set only by getPresent. onBackground and onRemove dereference it, so getPresent must run
     * before either of them.
     */
    private TshPresenter presenter2;
    /**
     * Built on the first call to onShowFollowDialog(true) and then kept. onBackground dismisses it
     * if it is showing.
     */
    private CommonDialog followDialog;
    private LinearLayout noDataContainer;
    private ImageView noDataImage;
    private TextView noDataTip;
    /**
     * Last height used to place the no-data panel, so the margin is recomputed only when the
     * height changes.
     */
    private int lastMeasuredHeight;

    public TshTabView(Context context) {
        super(context);
    }

    public TshTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TshTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Carries a card over from the current list into fresh data. The first loop strips talk cards
     * (type -2) from the first two slots of items. It leaves toBeAdd as the stripped talk card
     * nearest index 0, if any. If fresh data has a type -2 in those slots, nothing is carried
     * over, and that entry is dropped when it has no hot items.
     */
    private void adjustTalkItems(List<FeedItemData> data) {
        FeedItemData toBeAdd = null;
        boolean adjustable = true;
        // Only the first two slots are checked. With one item the bound is 1, and with no items
        // both loops are skipped.
        int maxVisibleIndex = items.size() > 2 ? 2 : items.size();

        for (int i = maxVisibleIndex - 1; i >= 0; --i) {
            FeedItemData tempItem = items.get(i);
            switch (tempItem.getItemType()) {
                case -2:
                    toBeAdd = tempItem;
                    items.remove(tempItem);
                    break;
                default:
                    break;
            }
        }

        // The bound comes from items, capped by the size of data so get() stays in range.
        for (int i = Math.min(maxVisibleIndex, data.size()) - 1; i >= 0; --i) {
            FeedItemData tempItem = data.get(i);
            switch (tempItem.getItemType()) {
                case -2:
                    if (tempItem.getTodayHotItems().size() == 0) {
                        data.remove(tempItem);
                    }
                    adjustable = false;
                    break;
                default:
                    break;
            }
            if (!adjustable) {
                break;
            }
        }

        // Example: items [talk, x] and data [a, b] with no talk card in its first two slots give
        // data [talk, a, b].
        if (toBeAdd != null && adjustable) {
            data.add(0, toBeAdd);
        }
    }

    /**
     * Same carry-over as adjustTalkItems but for column cards (type -1). At insertion, the card
     * goes to index 1 when data already starts with a talk card, so that talk card stays first.
     */
    private void adjustColumnItems(List<FeedItemData> data) {
        FeedItemData toBeAdd = null;
        boolean adjustable = true;
        int maxVisibleIndex = items.size() > 2 ? 2 : items.size();

        for (int i = maxVisibleIndex - 1; i >= 0; --i) {
            FeedItemData tempItem = items.get(i);
            switch (tempItem.getItemType()) {
                case -1:
                    toBeAdd = tempItem;
                    items.remove(tempItem);
                    break;
                default:
                    break;
            }
        }

        for (int i = Math.min(maxVisibleIndex, data.size()) - 1; i >= 0; --i) {
            FeedItemData tempItem = data.get(i);
            switch (tempItem.getItemType()) {
                case -1:
                    if (tempItem.getColumnItems().size() == 0) {
                        data.remove(tempItem);
                    }
                    adjustable = false;
                    break;
                default:
                    break;
            }
            if (!adjustable) {
                break;
            }
        }

        if (toBeAdd != null && adjustable) {
            // data.get(0) is in range here: notifyRefreshData never passes empty data, and data
            // loses an entry only when adjustable turns false.
            if (data.get(0).getItemType() == -2) {
                data.add(1, toBeAdd);
            } else {
                data.add(0, toBeAdd);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int currentMeasuredHeight = getMeasuredHeight();
        // Zero heights are skipped, and the height check keeps the layout params from being set
        // again on every measure pass.
        if (currentMeasuredHeight > 0 && currentMeasuredHeight != lastMeasuredHeight) {
            int msgHeight = noDataContainer.getMeasuredHeight();
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) noDataContainer.getLayoutParams();
            // Example: a measured height of 1200 and a panel height of 400 give a top margin of
            // (1200 - 400) / 4 = 200.
            int marginTop = (currentMeasuredHeight - msgHeight) / 4;
            lp.setMargins(0, marginTop, 0, 0);
            noDataContainer.setLayoutParams(lp);

            lastMeasuredHeight = currentMeasuredHeight;
        }

    }

    @Override
    public void initViews() {
        super.initViews();
        adapter.setCbasType(DialogMenuView.CbasType.FeedTsh);

        // onMeasure, applyTheme, showView and hideView dereference these views, so initViews must
        // have run before any of them.
        noDataContainer = findViewById(R.id.no_data_contain);
        noDataImage = findViewById(R.id.no_data_img);
        noDataTip = findViewById(R.id.no_data_tip);
    }

    @Override
    public void applyTheme() {
        super.applyTheme();

        noDataImage.setImageResource(getThemeResource(R.drawable.no_data_img));
        noDataTip.setTextColor(getThemeColor(R.color.gray_666666));

        // notify recycler items update theme
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onBackground() {
        super.onBackground();
        // The presenter is told first and then given the current items to keep. A visible follow
        // dialog is closed when the tab goes to the background.
        presenter2.onViewBackground();
        presenter2.saveData(items);
        if (followDialog != null && followDialog.isShowing()) {
            followDialog.dismiss();
        }
    }

    @Override
    public void onRemove() {
        super.onRemove();
        presenter2.onViewRemove();
    }

    @Override
    public TshContract.BasePresenter getPresent() {
        // Each call makes a new presenter and replaces the one held in presenter2.
        presenter2 = new TshPresenterImpl(this);
        return presenter2;
    }

    @Override
    public String getTipText(int size, boolean isUpdate) {
        // Zero or a negative count gives the no-data text. Otherwise the count fills the
        // pull-refresh format string.
        if (size <= 0) {
            return getResources().getString(R.string.feed_toutiao_refresh_no_data);
        } else {
            return String.format(getResources().getString(R.string.tsh_pull_refresh), size);
        }
    }

    @Override
    public String getCbasPrefix() {
        return CbasUtils.getTshCbasPrefix();
    }

    @Override
    public void onItemVisible(int pos) {
        FeedItemData currentItem = items.get(pos);
        String argWay = "";
        // Only talk (-2) and column (-1) cards are logged; any other type returns without logging.
        switch (currentItem.getItemType()) {
            case -2:
                argWay = ".talks";
                break;
            case -1:
                argWay = ".col";
                break;
            default:
                return;
        }

        // shownIds is keyed by item type, not position, so each of the two card types is logged
        // once while its id stays in the set. Example: a column card at pos 0 with template 3 logs
        // prefix + ".col.reveal.t3.r1c1".
        if (!shownIds.contains(String.valueOf(currentItem.getItemType()))) {
            shownIds.add(String.valueOf(currentItem.getItemType()));
            StatisticsUtil.saveCbasWithId(0,
                    getCbasPrefix() + argWay + ".reveal" + ".t" + currentItem.getTemplateId()
                            + ".r" + (pos + 1) + "c1", null, false);
        }
    }

    @Override
    public void notifyRefreshData(List<FeedItemData> data) {
        // Column cards are adjusted before talk cards, so a carried talk card ends up at index 0,
        // ahead of a carried column card. Example: items [talk, column, x] and data [a, b, c] give
        // [talk, column, a, b, c].
        if (data.size() == 0) {
            hideView();
        } else {
            adjustColumnItems(data);
            adjustTalkItems(data);
            super.notifyRefreshData(data);
        }
    }

    @Override
    public void showView() {
        super.showView();
        // The no-data panel is the inverse of the list state: gone after showView, visible after
        // hideView.
        noDataContainer.setVisibility(GONE);
    }

    @Override
    public void hideView() {
        super.hideView();
        // This is also the path taken by an empty refresh in notifyRefreshData.
        noDataContainer.setVisibility(VISIBLE);
    }

    @Override
    public void onShowFollowDialog(boolean isShowFirstDialog) {
        // With true, a reveal is logged, and the dialog is built and shown only when none exists
        // yet. Later calls with true still log but show nothing. With false, a success toast is
        // shown instead.
        if (isShowFirstDialog) {
            StatisticsUtil.saveCbasWithId(5700,
                    getCbasPrefix() + ".focus.succtip.reveal", null, false);
            if (followDialog == null) {
                followDialog = DialogFactory.createDialog(getContext(),
                        2,
                        getResources().getString(R.string.gz_follow_dialog_title),
                        getResources().getString(R.string.gz_follow_dialog_content),
                        getResources().getString(R.string.gz_follow_dialog_right_btn),
                        getResources().getString(R.string.gz_follow_dialog_left_btn));
                // createDialog may return null; then no buttons are wired and nothing is shown.
                if (followDialog != null) {
                    Button okButton = (Button) followDialog.findViewById(R.id.ok_btn);
                    okButton.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The switch to tab 12 and its log happen only when a tab changer is
                            // found. The dialog is dismissed either way.
                            if (CbasUtils.getTabChanger(TshTabView.this) != null) {
                                CbasUtils.getTabChanger(TshTabView.this).changeTab(12, true);

                                StatisticsUtil.saveCbasWithId(5700,
                                        getCbasPrefix() + ".focus.succtip." +
                                                CbasConfig.getInstance().getCode(12),
                                        null, false);
                            }
                            followDialog.dismiss();
                        }
                    });

                    Button cancelButton = (Button) followDialog.findViewById(R.id.cancel_btn);
                    cancelButton.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            StatisticsUtil.saveCbasWithId(5700,
                                    getCbasPrefix() + ".focus.succtip.close",
                                    null, false);
                            followDialog.dismiss();
                        }
                    });

                    followDialog.show();
                }
            }
        } else {
            ToastUtil2.makeText(getContext(),
                    getResources().getString(R.string.gz_follow_success),
                    2000).show();
        }
    }
}
