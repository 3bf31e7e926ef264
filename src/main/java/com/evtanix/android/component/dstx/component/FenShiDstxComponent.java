/*
 * Shows a one-line scrolling ticker of notices for the current stock, and opens a dialog listing
 * them in full when the ticker or its icon is tapped. show() starts a reload when the stock
 * changes: it hides the bar, disables clicks and posts a delayed request to the presenter. The
 * DstxView callbacks then feed back scroll texts, dialog notices and a visibility decision.
 * showDstx(true) expands the bar with an animation, and when the animation ends, a handler message
 * starts the ticker flipping. The active flag, the expanded flag and ScrollHandler messages 1 to 3
 * coordinate these steps, and stopScroll or the close button undo them.
 */
package com.evtanix.android.component.dstx.component;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.view.VerticalScrollTextView;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import unnamed.DstxVisibilityListener;
import unnamed.DstxNotice;
import unnamed.NoticeComparator;
import unnamed.DstxView;
import unnamed.DstxPresenter;
import unnamed.DstxPresenterImpl;
import unnamed.BasePage;
import unnamed.StatParam;
import unnamed.ThemeUtils;
import unnamed.StatisticsUtil;
import unnamed.Logger2;
import unnamed.UrlUtils;
import unnamed.NetworkUtils2;
import unnamed.ScreenUtils;
import unnamed.VoiceManager;

/**
 * 分时Dstx（大事提醒）view
 *
 */
public class FenShiDstxComponent extends RelativeLayout implements DialogInterface.OnCancelListener, View.OnClickListener, DstxView, VerticalScrollTextView.OnItemClickListener {

    // 全局变量header
    private FenShiDstxComponent headlineView;

    // 弹窗的总控布局
    private RelativeLayout rlOwnner;

    // 大事提醒的图标
    private ImageView headlineOwnner;

    // 大事提醒的内容容器view
    private VerticalScrollTextView headlineList;

    // 大事提醒的关闭按钮
    private ImageView headlineClose;

    // 大事提醒的弹窗
    private DstxDialog headlineDialogOwner;

    // 弹窗的列表
    private ListView headlineDialogTerm;

    // 弹窗列表的适配器
    private NoticeAdapter headlineDialogItemAdapter;

    // 股票信息
    private EQBasicStockInfo stockInfo;

    // 新添加Handler
    private ScrollHandler scrollHandler;

    // 是否展开
    private boolean flag;

    // 是否处于激活状态
    private boolean active;

    // 弹框的内容
    private List<HashMap<String, String>> dialogItems;

    /**
     * Ticker lines and dialog notices; setScrollContent and setDialogContent replace them with the
     * lists they are given, and they start empty so size checks work before any data arrives.
     */
    private List<String> forzScrollItems;
    private List<DstxNotice> forzDialogItems;

    /**
     * Replaced by a new set on each expand or collapse, after the previous one is cancelled.
     */
    private AnimatorSet animatorSet;

    /**
     * Created with this component as its view, so it can call back through the DstxView methods.
     */
    private DstxPresenter presenter;

    /**
     * Looked up in this component's own layout, not in the dialog layout.
     */
    private View headlineDividerOfDialog;

    public FenShiDstxComponent(Context context) {
        super(context);
    }

    public FenShiDstxComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 初始化资源与xml文件
     */
    private void initWidget() {
        // 获取大事提醒图标
        headlineOwnner = (ImageView) findViewById(R.id.iv_dstx_dashi);

        headlineDividerOfDialog = findViewById(R.id.divide);

        // 获取大事提醒的滚动内容
        headlineList = (VerticalScrollTextView) findViewById(R.id.sv_dstx_content);

        // 获取大事提醒的关闭按钮
        headlineClose = (ImageView) findViewById(R.id.iv_dstx_close);

        // 获取弹窗的布局资源的View
        View itemOwner = LayoutInflater.from(getContext()).inflate(R.layout.component_stock_fenshi_dstx_listview, null);

        // 获取弹窗的总控布局的Owner
        rlOwnner = (RelativeLayout) itemOwner.findViewById(R.id.relativeLayout_gg_fenshi_dstx_dialog);

        // 获取弹窗term
        headlineDialogTerm = (ListView) itemOwner.findViewById(R.id.lv_gg_fenshi_dstx_dialog);

        // 接收股票代码
        this.stockInfo = new EQBasicStockInfo();

        // 获取Handle
        scrollHandler = new ScrollHandler();

        // 注入适配器
        headlineDialogItemAdapter = new NoticeAdapter();
        // The adapter starts with no data; setListView supplies rows each time the dialog is
        // opened.
        headlineDialogTerm.setAdapter(headlineDialogItemAdapter);

        forzScrollItems = new ArrayList<>();
        forzDialogItems = new ArrayList<>();

        dialogItems = new ArrayList<>();

        // 动画设置
        animatorSet = new AnimatorSet();


        // Built after the views and lists above exist, because its callbacks use them.
        presenter = new DstxPresenterImpl(this);

        // 设置主题
        setDstxTheme();

        // 监听事件
        headlineOwnner.setOnClickListener(this);

        headlineList.setOnItemClickListener(this);

        headlineClose.setOnClickListener(this);

        // The root's own clicks reach onClick but match no case, so they do nothing.
        setOnClickListener(this);

    }

    /**
     * 移除网络请求
     */
    public void removeNetWorkClient() {
        // Delegates to the presenter so that requests still in flight for this component are
        // dropped.
        presenter.removeNetWorkClient();
    }


    /**
     * 设置点击状态
     *
     * @param isDisable 是否禁用点击
     */
    public void setCilck(boolean isDisable) {
        // true disables the icon, the ticker items and the close button, and false re-enables
        // them; show() disables them while a new stock loads, and showDstx(true) enables them
        // again. The ticker is disabled by removing its listener, because it has no clickable
        // flag.
        if (isDisable) {
            headlineOwnner.setClickable(false);
            headlineList.setOnItemClickListener(null);
            headlineClose.setClickable(false);
        } else {
            headlineOwnner.setClickable(true);
            headlineList.setOnItemClickListener(this);
            headlineClose.setClickable(true);
        }
    }


    /**
     * 注入弹窗view
     *
     * @param listView 弹窗的列表
     */
    public void setDialog(ListView listView) {
        // 弹窗注入数据
        setListView();

        // 弹窗的注入
        if (rlOwnner != null) {
            // A view can have only one parent, so the dialog content is detached from the previous
            // dialog before it is set on a new one.
            ViewGroup parent = (ViewGroup) rlOwnner.getParent();
            if (parent != null) {
                parent.removeAllViews();
            }
        }
        // A new dialog is built on every open, so it always takes the current size and data.
        headlineDialogOwner = new DstxDialog(getContext(), R.style.JiaoYiDialog);
        headlineDialogOwner.setContentView(rlOwnner);
        // 获取弹窗的Window属性
        Window window = headlineDialogOwner.getWindow();
        window.setWindowAnimations(R.style.FenshiDstxDialog);

        // The dialog height is clamped between a minimum dimension and 60% of the screen. For
        // example, on a 2000-pixel screen a 1500-pixel list is capped at 1200, while an 800-pixel
        // list keeps its own height.
        int screenHeight = ScreenUtils.getScreenHeight(getContext());
        //内容真实高度，包括半径和margin
        int listViewHeight = getListViewHeight(listView);
        WindowManager.LayoutParams p = window.getAttributes(); // 获取对话框当前的参数值
        if (listViewHeight <= getPixelSize(R.dimen.fenshi_dstx_dialog_hight_min)) {
            p.height = getPixelSize(R.dimen.fenshi_dstx_dialog_hight_min);
        } else {
            if (listViewHeight <= (screenHeight * 0.6)) {
                p.height = listViewHeight;
            } else {
                p.height = (int) (screenHeight * 0.6); // 高度设置为屏幕的0.6
            }
        }
        p.width = getPixelSize(R.dimen.fenshi_dstx_dialog_width); // 宽度设置
        window.setAttributes(p); // 设置生效

        // 设置Dialog的关闭事件监听, 点击手机的回退键设置
        headlineDialogOwner.setOnCancelListener(this);
    }

    /**
     * Estimates the dialog's content height by measuring every adapter row at the dialog's exact
     * width. The corner radius and bottom margin are added to the total. With no adapter it
     * returns 0, which the caller raises to the minimum height.
     */
    public int getListViewHeight(ListView listView) {
        int totalHeight = 0;
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return totalHeight;
        }

        totalHeight = getPixelSize(R.dimen.fenshi_dstx_dialog_bg_radian) + getPixelSize(R.dimen.fenshi_dstx_dialog_bottom);
        int count = listAdapter.getCount();

        int width = View.MeasureSpec.makeMeasureSpec(getPixelSize(R.dimen.fenshi_dstx_dialog_width), MeasureSpec.EXACTLY);
        for (int i = 0; i < count; i++) {
            View listItem = listAdapter.getView(i, null, listView);
            // A height spec of 0 is UNSPECIFIED, so each row reports its natural height for the
            // given width.
            listItem.measure(width, 0);
            totalHeight += listItem.getMeasuredHeight();
        }

        return totalHeight;
    }

    /**
     * 弹窗的数据的注入
     */
    public void setListView() {
        // Rebuilds the adapter rows as string maps from the current notices, keeping their order.
        dialogItems.clear();
        int size = forzDialogItems.size();
        for (int i = 0; i < size; i++) {
            DstxNotice diaInfo = forzDialogItems.get(i);
            HashMap<String, String> itemO = new HashMap<String, String>();
            itemO.put("time", diaInfo.getTime());
            // Only the first row gets a value other than "close" under this key; the adapter shows
            // a close button wherever the value differs from "close", so only row 0 has one.
            if (i == 0) {
                itemO.put("close", diaInfo.getTime());
            } else {
                itemO.put("close", "close");
            }
            itemO.put("title", diaInfo.getTitle());
            itemO.put("content", diaInfo.getContent());
            // The marker "noButton" replaces the button text when either the text or the URL is
            // empty.
            if (TextUtils.isEmpty(diaInfo.getButtonText()) || TextUtils.isEmpty(diaInfo.getUrl())) {
                itemO.put("button", "noButton");
            } else {
                itemO.put("button", diaInfo.getButtonText());
            }

            itemO.put("url", diaInfo.getUrl());
            itemO.put("isShowEntrance", diaInfo.getShowEntrance());
            // Stored as text so the adapter can compare it with DstxNotice.JUMP_TYPE_RISK.
            itemO.put("jumpType", String.valueOf(diaInfo.getJumpType()));
            itemO.put("cate",diaInfo.getCate());
            dialogItems.add(itemO);
        }

        // Resets the list to its first row each time the dialog is filled.
        headlineDialogTerm.setSelection(0);
        headlineDialogItemAdapter.setData(dialogItems);
        headlineDialogItemAdapter.notifyDataSetChanged();
    }

    /**
     * 设置大事提醒主题
     */
    public void setDstxTheme() {
        // 设置大事提醒图标
        headlineOwnner.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.fenshi_dstx_enter_dashi));

        // 设置大事提醒的内容容器view
        headlineList.setTextColor(ThemeManager.getColor(getContext(), R.color.fenshi_headline_dstx_content));

        // 设置大事提醒的关闭按钮
        headlineClose.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.fenshi_dstx_enter_close));

        // 设置弹窗的背景色
        if (rlOwnner != null) {
            // The corner radius uses the same dimension that getListViewHeight adds to the dialog
            // height.
            GradientDrawable gd = new GradientDrawable();
            gd.setColor(ThemeManager.getColor(getContext(), R.color.fenshi_headline_dstx_dialog_bg));
            gd.setCornerRadius(getPixelSize(R.dimen.fenshi_dstx_dialog_bg_radian));

            // Newer platform levels use setBackground, and older ones the deprecated
            // setBackgroundDrawable.
            if (Build.VERSION.SDK_INT > 16) {
                rlOwnner.setBackground(gd);
            } else {
                rlOwnner.setBackgroundDrawable(gd);
            }
        }
        headlineDividerOfDialog.setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.gray_EEEEEE));
    }

    /**
     * Returns false until the ticker view has been found after inflation.
     */
    public boolean isNowFlipping() {
        if (headlineList != null) {
            return headlineList.isFlipping();
        } else {
            return false;
        }
    }

    /**
     * 显示大事提醒，股票变化时重新请求数据
     *
     * @param stockInfo 股票信息
     */
    public void show(EQBasicStockInfo stockInfo) {
        // Setting active lets later animation updates and startScroll take effect again after
        // stopScroll cleared it.
        active = true;
        setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.white_FFFFFF));
        // This compares references, so any different EQBasicStockInfo instance takes the reload
        // path; isNowStockInfo is the value comparison.
        if (this.stockInfo != stockInfo) {
            setCilck(true);
            this.stockInfo = stockInfo;
            // If no view with this id is found, nothing is hidden and no data is requested.
            headlineView = (FenShiDstxComponent) findViewById(R.id.fenshi_headline_dstx);
            if (headlineView != null) {
                hideHeadline();
                if (NetworkUtils2.isNetworkAvailable(HexinApplication.getInstance())) {
                    // Pending messages are cleared so that rapid stock switches request data only
                    // once, 400 ms after the last switch.
                    scrollHandler.removeCallbacksAndMessages(null);
                    Message msg = scrollHandler.obtainMessage();
                    msg.what = 2;
                    scrollHandler.sendMessageDelayed(msg, 400);
                }
            }
        } else {
            // 同一只股票，重新开始滚动
            scrollHandler.removeMessages(3);
            Message msg = scrollHandler.obtainMessage();
            msg.what = 3;
            scrollHandler.sendMessageDelayed(msg, 3000);
        }
    }

    //区分美股分时标题
    private String getCurrentCBASName() {
        if (isUsType()) {
            return "USAnotice";
        } else {
            return "notice";
        }
    }

    // 统计
    private void trackCbas(int type, int viewID) {
        // 构建统计数据
        String pageId = StatisticsUtil.getPageId();

        // 统计数据
        switch (type) {
            case 0:
                sendStat(1, pageId + "." + getCurrentCBASName());
                break;
            case 1:
                sendStat(1, pageId + "." + getCurrentCBASName() + "." + getCate()+".close");
                break;
            case 2:
                sendStat(1, pageId + "." + getCurrentCBASName() + "." + getCate());
                break;
            case 3:
                sendStat(1, pageId + "_" + getCurrentCBASName() + ".close");
                break;
            case 4:
                sendStat(2, pageId + "_" + getCurrentCBASName() + "." + headlineDialogItemAdapter.getItemValue(viewID, "cate") + ".yuyinzhushou");
                break;
            default:
                break;
        }
    }

    /**
     * Type 1 reports a click, and type 2 reports an event with a voice-assistant parameter; other
     * types send nothing.
     */
    private void sendStat(int type, String event) {
        StatParam statParam;
        switch (type) {
            case 1:
                StatisticsUtil.reportClick(5700, event, stockInfo, false);
                break;
            case 2:
                statParam = new StatParam(String.valueOf(2719), null, "yuyinzhushou");
                StatisticsUtil.reportEvent(1, event, false, null, stockInfo, statParam);
                break;
            default:
                break;
        }
    }

    /**
     * Stops and empties the ticker, hides the headline view, detaches the dialog content and
     * dismisses the dialog.
     */
    private void clearDialog() {
        headlineList.stopFlipping();
        headlineList.clearAnimation();
        headlineList.removeAllViews();
        headlineList.clearDisappearingChildren();
        headlineList.setNotices(null);
        if (headlineView != null) {
            headlineView.setVisibility(GONE);
        }
        if (rlOwnner != null) {
            ViewGroup parent = (ViewGroup) rlOwnner.getParent();
            if (parent != null) {
                parent.removeAllViews();
            }
        }
        if (headlineDialogOwner != null) {
            headlineDialogOwner.dismiss();
        }
    }

    /**
     * 关闭大事提醒
     */
    private void hideHeadline() {
        // headlineView must already be set; show() calls this only after its null check.
        this.headlineView.setVisibility(GONE);
        animatorSet.cancel();
        clearDialog();
    }

    /**
     * 播放展开动画
     */
    private void playExpandAnimation() {
        // The flag chooses the direction: true grows the height from 0 to the dimension, and false
        // shrinks it back to 0. Alpha runs from 0 to 1 in both cases.
        int maxHeight = getResources().getDimensionPixelOffset(
                R.dimen.fenshi_dstx_height);
        ValueAnimator valueAnimator = null;
        if (flag) {
            valueAnimator = ValueAnimator.ofInt(0, maxHeight);
        } else {
            valueAnimator = ValueAnimator.ofInt(maxHeight, 0);
        }
        valueAnimator.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator arg0) {
            }

            @Override
            public void onAnimationRepeat(Animator arg0) {

            }

            @Override
            public void onAnimationEnd(Animator arg0) {
                // Any queued scroll message is removed first, so at most one is pending.
                scrollHandler.removeMessages(1); // 动画结束时，移除滚动的消息
                // Flipping starts only if the bar expanded and the component is still active, 2
                // seconds after the animation ends.
                if (flag && active) {
                    // 向LIST框中添加数据，并滚
                    Message msg = scrollHandler.obtainMessage();
                    msg.what = 1;
                    scrollHandler.sendMessageDelayed(msg, 2000);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }
        });
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Once stopScroll has cleared active, height updates are ignored so a hidden
                // component is not resized.
                if (!active) return;
                int i = (Integer) animation.getAnimatedValue();
                ViewGroup.LayoutParams lp = getLayoutParams();
                // The height is changed through the layout params, and requestLayout applies it on
                // each frame.
                lp.height = i;
                requestLayout();
            }
        });
        ObjectAnimator anim = ObjectAnimator.ofFloat(headlineView, "alpha", 0f, 1f);
        // Cancelling the previous set keeps an expand and a collapse from running at the same
        // time.
        animatorSet.cancel();
        animatorSet = new AnimatorSet();
        animatorSet.play(anim).with(valueAnimator);
        animatorSet.setDuration(200);
        animatorSet.start();
    }

    private int getPixelSize(int id) {
        return getResources().getDimensionPixelSize(id);
    }

    // 开启滚动
    public void startScroll() {
        // With more than one ticker line, the ticker moves to child 1 before it starts flipping.
        if (!active) return;
        if (forzScrollItems.size() > 1) {
            headlineList.setDisplayedChild(1);
        }

        // 显示滚动列表
        headlineList.startNowFlipping();

    }

    // 停止滚动
    public void stopScroll() {
        if (headlineList != null) {
            // Clearing active blocks startScroll and the animation updates until show() runs
            // again.
            active = false;
            headlineList.stopFlipping();
            // Child 0 is put back so the ticker restarts from its initial state.
            headlineList.setDisplayedChild(0); // 启动的原始状态
            scrollHandler.removeMessages(1);
            if (headlineDialogOwner != null) {
                headlineDialogOwner.dismiss();
            }
        }
    }

    public void resetVoiceAssistantSwitchData() {
        presenter.resetVoiceAssistantSwitchData();
    }

    /**
     * 显示或隐藏大事提醒
     *
     * @param visible 是否显示
     */
    @Override
    public void showDstx(boolean visible) {
        Logger2.d("dstx", "showDstx: " + visible);
        if (visible) {
            // Undoes the click disabling done by show() for a new stock.
            setCilck(false);
            this.flag = true;
            notifyListener(flag);
            trackCbas(0, 0);

            presenter.onShow();

            // The ticker takes whatever list setScrollContent last stored.
            headlineList.setWithList(this.forzScrollItems);

            // 播放动画
            headlineView.setVisibility(VISIBLE);
            playExpandAnimation();
        } else {
            // The false branch hides the bar without animating it.
            hideHeadline();
            notifyListener(false);
        }
    }

    @Override
    public void setScrollContent(List<String> list) {
        this.forzScrollItems = list;
        Logger2.d("dstx", "setScrollContent: " + forzScrollItems.size());
    }

    @Override
    public void setDialogContent(List<DstxNotice> list) {
        this.forzDialogItems = list;
        Logger2.d("dstx", "setScrollContent: " + forzDialogItems.size());

    }

    @Override
    public boolean isUsType() {
        // The base class is the non-US variant, so stat names use "notice" and notices are not
        // sorted.
        return false;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children declared in XML exist only after inflation, so the views are looked up here.
        initWidget();
    }

    @Override
    public void onItemClick(int position, TextView textView) {
        // Tapping a ticker line opens the same dialog as tapping the icon; on a US page the
        // notices are sorted first, so the dialog rows follow NoticeComparator.
        trackCbas(2, 2);
        //美股分时增加排序
        if(isUsType()){
            Collections.sort(forzDialogItems, new NoticeComparator());
        }
        // 注入数据
        setDialog(headlineDialogTerm);

        // 弹窗显示
        headlineDialogOwner.show();
    }

    @Override
    public void onClick(View v) {

        // The close button collapses the bar, because flag is false; it clears the ticker and
        // dialog and tells the presenter. The icon records a click and opens the dialog.
        switch (v.getId()) {
            // 关闭按钮
            case R.id.iv_dstx_close:
                flag = false;
                notifyListener(flag);
                trackCbas(1, 1);
                // 播放动画
                playExpandAnimation();
                // Runs right after the collapse starts, so the ticker content is cleared while the
                // height shrinks.
                clearDialog();
                presenter.onClose();
                break;
            // 大事提醒图标
            case R.id.iv_dstx_dashi:
                trackCbas(2, 2);
                // 注入数据
                setDialog(headlineDialogTerm);

                // 弹窗显示
                headlineDialogOwner.show();
                break;

            default:
                break;
        }

    }

    /**
     * Optional; notifyListener does nothing while it is null.
     */
    private DstxVisibilityListener dstxListener = null;

    public void setDSTXShowOrCloseListener(DstxVisibilityListener dstxListener) {
        this.dstxListener = dstxListener;
    }

    private void notifyListener(boolean isDstxShow) {
        if (dstxListener != null) {
            dstxListener.showDSTX(isDstxShow);
        }
    }

    /**
     * Binds the string-map rows built by setListView to dialog list items.
     */
    class NoticeAdapter extends BaseAdapter {
        private List<HashMap<String, String>> items;

        public void setData(List<HashMap<String, String>> list) {
            items = list;
        }

        @Override
        public int getCount() {
            // With no data set, the list shows no rows.
            return items != null ? items.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return items != null ? items.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * Runs for recycled views too, so theme changes reach rows that are reused.
         */
        private void applyTheme(ViewHolder holder) {
            holder.timeView.setTextColor(ThemeManager
                    .getColor(getContext(), R.color.fenshi_headline_dstx_dialog_time));
            GradientDrawable gd = new GradientDrawable();
            gd.setColor(ThemeManager
                    .getColor(getContext(), R.color.fenshi_headline_dstx_dialog_time_bg));
            gd.setCornerRadius(getPixelSize(R.dimen.fenshi_dstx_dialog_time_bg_radian));

            if (Build.VERSION.SDK_INT > 16) {
                holder.timeView.setBackground(gd);
            } else {
                holder.timeView.setBackgroundDrawable(gd);
            }
            holder.titleView.setTextColor(ThemeManager
                    .getColor(getContext(), R.color.fenshi_headline_dstx_dialog_word));
            holder.contentView.setTextColor(ThemeManager
                    .getColor(getContext(), R.color.fenshi_headline_dstx_dialog_word));
            holder.entranceLayout.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.dstx_va_entrance_background));
            holder.entranceText.setTextColor(ThemeManager.getColor(getContext(), R.color.gray_666666));
        }

        /**
         * Returns null for a missing key; every key read here is set by setListView.
         */
        private String getItemValue(int position, String key) {
            return items.get(position).get(key);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View
                        .inflate(getContext(),
                                R.layout.component_stock_fenshi_dstx_listview_item,
                                null);
                holder.timeView = (TextView) convertView
                        .findViewById(R.id.tv_gg_fenshi_dstx_dialog_time);
                holder.timeView.setTypeface(Typeface.DEFAULT_BOLD);
                holder.closeButton = (ImageView) convertView
                        .findViewById(R.id.iv_gg_fenshi_dstx_dialog_close);
                holder.titleView = (TextView) convertView
                        .findViewById(R.id.tv_gg_fenshi_dstx_dialog_title);
                holder.titleView.setTypeface(Typeface.DEFAULT_BOLD);

                holder.contentView = (TextView) convertView
                        .findViewById(R.id.tv_gg_fenshi_dstx_dialog_content);

                holder.entranceLayout = (LinearLayout) convertView
                        .findViewById(R.id.dstx_detail_entrance);
                holder.entranceIcon = (ImageView) convertView
                        .findViewById(R.id.iv_va_entrance_icon);
                holder.entranceText = (TextView) convertView
                        .findViewById(R.id.dstx_entrance_text);

                applyTheme(holder);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
                applyTheme(holder);
            }
            holder.timeView.setText(getItemValue(position, "time"));

            // Only row 0 passes this check, so only it gets a close button, which records the
            // close when tapped.
            if (!getItemValue(position, "close").equals("close")) {
                holder.closeButton.setVisibility(VISIBLE);
                holder.closeButton.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.fenshi_dstx_enter_close));
                holder.closeButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        headlineDialogOwner.dismissDialog(true);
                    }
                });
            } else {
                holder.closeButton.setVisibility(GONE);
            }
            holder.titleView.setText(getItemValue(position, "title"));
            holder.contentView.setText(getItemValue(position, "content"));
            // The voice-assistant entrance takes priority: a row that has both it and the risk
            // jump type shows only the voice entrance.
            if ("1".equals(getItemValue(position, "isShowEntrance"))) {
                holder.entranceLayout.setVisibility(VISIBLE);
                holder.entranceIcon.setVisibility(VISIBLE);

                holder.entranceText.setText(getResources()
                        .getString(R.string.voice_assistant_dstx_entrance_title));
                holder.entranceLayout.setOnClickListener(new ClickListener(position));
            } else if (DstxNotice.JUMP_TYPE_RISK.equals(getItemValue(position, "jumpType"))) {
                holder.entranceLayout.setVisibility(VISIBLE);
                holder.entranceIcon.setVisibility(GONE);

                holder.entranceText.setText(getResources()
                        .getString(R.string.dstx_risk_entrance_impact_detail));
                // The URL is copied into a final local so the click listener opens this row's link
                // even after the view is recycled.
                final String url = getItemValue(position, "url");
                holder.entranceLayout.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        UrlUtils.openUrl(url, "", 2804);
                    }
                });
            } else {
                holder.entranceLayout.setVisibility(GONE);
            }

            return convertView;
        }

        /**
         * Keeps the row position so the click can look up its category and title.
         */
        class ClickListener implements OnClickListener {
            public int position;

            ClickListener(int position) {
                this.position = position;
            }

            @Override
            public void onClick(View v) {
                // 统计
                trackCbas(4, position);

                // A plain dismiss does not record the dialog-close stat.
                headlineDialogOwner.dismiss();

                BasePage currentPage = MiddlewareProxy.getCurrentPage();
                if (currentPage != null) {
                    //根据语音助手入口执行相应语音指令
                    VoiceManager manager = VoiceManager.getInstance();
                    manager.setPageId(142);
                    String stockName = currentPage.getStockName();
                    String uid = getItemValue(position, "title");
                    // The voice command is the current page's stock name followed by the row
                    // title.
                    manager.setVoiceText(stockName + uid);
                    manager.execute(true, 0);//执行语音指令
                }
            }

        }

        final class ViewHolder {
            TextView timeView;
            public TextView titleView;
            TextView contentView;
            ImageView closeButton;
            LinearLayout entranceLayout;
            ImageView entranceIcon;
            TextView entranceText;

            private ViewHolder() {
            }
        }
    }

    /**
     * Runs the delayed steps on the thread that created it in initWidget. Message 1 starts
     * flipping after expansion, message 2 requests data for the current stock, and message 3
     * restarts flipping for the same stock.
     */
    class ScrollHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: // 滚动
                    startScroll();
                    break;
                case 2: // 初始化发分时更新
                    presenter.requestData(stockInfo);
                    break;
                case 3: //大事提醒再次点击同一只股票动画开始
                    startScroll();
                    break;
                default:
                    break;
            }

        }

    }

    /**
     * dismissDialog can record the close stat, while plain dismiss() closes without it.
     */
    public class DstxDialog extends Dialog {
        public DstxDialog(Context context, int style) {
            super(context, style);
        }
        public void dismissDialog(boolean needStat) {
            super.dismiss();
            if(needStat) {
                trackCbas(3, 3);
            }
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        headlineDialogOwner.dismissDialog(true);
    }

    /**
     * Returns the category of the notice at the ticker's current position, or the string "null"
     * when there is no match; for example, position 2 with two notices gives "null".
     */
    public String getCate() {
        String category = "null";
        if (headlineList != null) {
            if (forzDialogItems != null) {
                int position = headlineList.getPosition();
                if (position >= 0 && position < forzDialogItems.size()) {
                    DstxNotice notice = forzDialogItems.get(position);
                    category = notice.getCate();
                } else {
                    category = "null";
                }
            } else{
                category = "null";
            }
        }
        return category;
    }

    public boolean isNowStockInfo(EQBasicStockInfo stockInfo) {
        // Returns false while no stock is stored; otherwise the comparison is delegated to
        // isSameStockInfo.
        return this.stockInfo != null ? this.stockInfo.isSameStockInfo(stockInfo) : false;
    }
}
