/*
 * Shows notice entries as one or two stacked rows in a vertical layout and, when more than one
 * notice is visible, slides them upward every three seconds. A data observer receives the entry
 * list from loadListAsync; initViews marks each NoticeItem visible (state 0) or hidden (state -1)
 * and loads its bitmap; updateDisplay then picks single-row or two-row mode from the visible
 * count. Rows are filled by setViewData, which reads entryList from the shared currentIndex, so
 * each fill that finds a notice moves that cursor on. A main-thread handler posts slideToNext, and
 * the AnimatorSet's end listener rotates the top row to the bottom, refills it and schedules the
 * next slide; stopSlide cancels both. Page lifecycle callbacks request data, dispose the observers
 * and pause sliding.
 */
package com.evtanix.android.weituo.hkustrade.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.view.WeiTuoYunyingBaseView;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.plat.monitrade.R;

import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;

import unnamed.BigPicFilter;
import unnamed.BigPicItem;
import unnamed.BigPicManager;
import unnamed.DialogFactory;
import unnamed.NoticeItem;
import unnamed.PageLifecycle;

public class HKUSWeiTuoYunYingNotice extends WeiTuoYunyingBaseView implements View.OnClickListener, PageLifecycle, BigPicManager.BigPicChangeListener {
    /**
     * A new observer is created by each requestData call; it receives the list from loadListAsync
     * and is disposed in onRemove.
     */
    private DisposableObserver dataObserver;
    /**
     * Replaced on every subscribeBitmapStatus call; receives the bitmap status emissions for the
     * notice key.
     */
    private DisposableObserver bitmapObserver;
    /**
     * The two rows are inflated once in initViewPager and reused. Both send clicks to this view,
     * and their order among the children swaps after each slide.
     */
    private View firstView;
    private View secondView;
    /**
     * Set by stopSlide when it ends a running slide. While it is true the end listener skips
     * rotating rows; showTwoViews clears it when it reschedules sliding.
     */
    private boolean animationInterrupted;
    /**
     * Null below API 11, where no slide is ever scheduled. Otherwise it is built once in
     * onFinishInflate and reused, with its two child animators retargeted on each slide.
     */
    private AnimatorSet slideAnimator;
    /**
     * receivedCount and expectedCount are compared in the bitmap observer. Notice bitmaps are
     * reloaded once receivedCount has reached expectedCount.
     */
    private int receivedCount = 0;
    private int expectedCount = 0;
    /**
     * Cursor into entryList for the next notice to show. nextVisibleNotice wraps it to 0 past the
     * end, and setViewData moves it past each notice it shows.
     */
    private int currentIndex = 0;
    /**
     * Keeps onForeground from requesting the list a second time before it arrives; onBackground
     * resets it.
     */
    private Boolean requested = false;

    /**
     * Main-looper handler, so slideTask touches views and starts animators on the UI thread.
     */
    protected Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Posted three seconds ahead by scheduleNextSlide and removed by stopSlide.
     */
    private Runnable slideTask = new Runnable() {
        @Override
        public void run() {
            slideToNext();
        }
    };

    public HKUSWeiTuoYunYingNotice(Context context) {
        super(context);
    }

    public HKUSWeiTuoYunYingNotice(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HKUSWeiTuoYunYingNotice(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onPageFinishInflate() {
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The rows must exist before the data observer can fill them. The animator is only built
        // on API 11 or later, where property animation is available.
        initViewPager();
        if (Build.VERSION.SDK_INT >= 11) {
            createSlideAnimator();
        }
    }

    private void createBitmapObserver() {
        bitmapObserver = new DisposableObserver() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Object o) {
                // Loading runs on every emission once receivedCount has reached expectedCount.
                // Notices that already hold a bitmap are skipped by loadNoticeBitmaps.
                receivedCount++;
                if (expectedCount <= receivedCount) {
                    loadNoticeBitmaps();
                }
            }
        };
    }

    /**
     * Fetches missing bitmaps for every notice whose state is not -1, skipping hidden notices and
     * any that already hold one. Only the items are updated, not the rows, so a new icon appears
     * the next time setViewData fills a row with that notice.
     */
    private void loadNoticeBitmaps() {
        if (entryList != null && entryList.size() > 0) {
            // 加载通知条图片
            for (int i = 0; i < entryList.size(); i++) {
                BigPicItem item = entryList.get(i);
                if (item instanceof NoticeItem && ((NoticeItem) item).getState() != -1) {
                    if (((NoticeItem) item).getBitmap() != null) {
                        continue;
                    }
                    String imgurl = item.getImageUrl();
                    Bitmap btm = BigPicManager.getInstance().loadBitmap(getContext(), imgurl, "sp_key_hkus_notice_status", "hkus");
                    if (btm != null) {
                        ((NoticeItem) item).setBitmap(btm);
                    }
                }
            }
        }
    }

    private void createDataObserver() {
        dataObserver = new DisposableObserver() {

            @Override
            public void onNext(Object o) {
                handleList((ArrayList<BigPicItem>) o);
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable e) {

            }

            // A null or empty list hides the whole bar. Otherwise the cursor restarts at the first
            // entry before the views are rebuilt, and the bitmap subscription is opened again for
            // the new items.
            public void handleList(ArrayList<BigPicItem> items) {
                entryList = items;
                if (entryList == null || entryList.size() == 0) {
                    setVisibility(View.GONE);
                } else {
                    currentIndex = 0;
                    initViews();
                    subscribeBitmapStatus();
                }
            }
        };
    }

    @Override
    public void initViewPager() {
        // Two inflations of the same layout give two independent rows, so one can slide in while
        // the other slides out.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.hkus_item_weituo_yunying_notice, null);
        firstView = view;
        view = LayoutInflater.from(getContext()).inflate(R.layout.hkus_item_weituo_yunying_notice, null);
        secondView = view;
        firstView.setOnClickListener(this);
        secondView.setOnClickListener(this);
        setOrientation(LinearLayout.VERTICAL);
    }

    @TargetApi(11)
    private void createSlideAnimator() {
        slideAnimator = new AnimatorSet();
        slideAnimator.setDuration(500);
        slideAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // In two-row mode child 0 is the row that slid out and child 1 is the row now on
                // top. Translations go back to zero because the rows are reordered instead: the
                // old top row moves to the bottom and gets the next notice, so the next slide
                // starts from rest. With a single child, or after an interruption, nothing is
                // rotated or rescheduled.
                View v1 = getChildAt(0);
                View v2 = getChildAt(1);
                if (v2 != null) {
                    v1.setTranslationY(0f);
                    v2.setTranslationY(0f);
                    if (!animationInterrupted) {
                        removeView(v1);
                        addView(v1, 1);
                        setViewData(v1);
                        v1.invalidate();
                        scheduleNextSlide();
                    }
                }
            }
        });
    }

    /**
     * Removing first keeps at most one pending slide, so repeated calls do not stack timers.
     */
    private void scheduleNextSlide() {
        handler.removeCallbacks(slideTask);
        handler.postDelayed(slideTask, 3000);
    }

    @TargetApi(14)
    private void slideToNext() {
        // Both rows move up by one row height: the top row leaves and the bottom row takes its
        // place. On the first run the two new animators are added to the set. Later runs retarget
        // the existing pair to the current children 0 and 1, because the rotation swapped them. If
        // the set has already started, this tick is dropped.
        float height = getContext().getResources().getDimension(R.dimen.weituo_noticeyunying_height);
        ObjectAnimator moveUp = ObjectAnimator.ofFloat(getChildAt(0), "translationY", -height);
        ObjectAnimator moveDown = ObjectAnimator.ofFloat(getChildAt(1), "translationY", -height);
        if (!slideAnimator.isStarted()) {
            ArrayList<Animator> children = slideAnimator.getChildAnimations();
            if (children.size() == 2) {
                children.get(0).setTarget(getChildAt(0));
                children.get(1).setTarget(getChildAt(1));
            } else {
                slideAnimator.playTogether(moveUp, moveDown);
            }
            slideAnimator.start();
        }
    }

    @Override
    public void onForeground() {
        // There are three cases. With no list yet, it requests the list and registers for manager
        // changes. A change notified while in the background (autoScrollStarted) forces a fresh
        // request. Otherwise the cached list is filtered again and redrawn.
        initListeners();
        initialized = true;
        if (entryList == null && !requested) {
            requested = true;
            requestData();
            BigPicManager.getInstance().registerListener("sp_key_hkus_notice_status", this);
        } else if (autoScrollStarted) {
            autoScrollStarted = false;
            requestData();
        } else {
            initViews();
        }
    }

    @Override
    public void initListeners() {
        setBackgroundColor(ThemeManager.getColor(getContext(), R.color.weituo_noticeyunying_bg));
    }

    @Override
    public void onBackground() {
        // Clearing initialized makes onDataUpdate and notifyNativeDataChanged defer their work
        // until the next onForeground. Sliding stops so no timer fires while the page is hidden.
        initialized = false;
        requested = false;
        stopSlide();
    }

    @Override
    public void onRemove() {
        if (dataObserver != null) {
            dataObserver.dispose();
        }
        if (bitmapObserver != null) {
            bitmapObserver.dispose();
        }
        BigPicManager.getInstance().unregisterListener(this, "sp_key_hkus_notice_status");
    }

    @Override
    public View getView(int arg0) {
        return null;
    }

    @Override
    public void onClick(View v) {
        // Rows and the close layout carry their notice under yunying_info, set by setViewData; a
        // view without it does nothing. Type 1 or 3 opens a dialog with the content, type 2 or 4
        // opens the jump URL, and any other type is ignored.
        NoticeItem item = (NoticeItem) v.getTag(R.id.yunying_info);
        if (item == null) {
            return;
        }
        if (v.getId() == R.id.close_layout) {
            closeNotice(item);
        } else if ("1".equals(item.getType()) || "3".equals(item.getType())) { // 弹窗
            showNoticeDialog(item);
        } else if ("2".equals(item.getType()) || "4".equals(item.getType())) {
            openNoticeUrl(item);
        }
    }

    /**
     * 关闭通知条
     */
    @SuppressLint("NewApi")
    private void closeNotice(NoticeItem item) {
        if (!entryList.contains(item)) {
            return;
        }
        // A close tap during a running slide is ignored while the rows are moving. Otherwise the
        // notice is hidden in memory (state -1), and "1" is saved for its id under the notice
        // status key. It is dropped from the manager when its persist flag is "1". updateDisplay
        // then recounts; for example, three visible notices become two and two-row mode restarts.
        if (Build.VERSION.SDK_INT < 11 || slideAnimator == null || !slideAnimator.isRunning()) {
            stopSlide();
            item.setState(-1);
            BigPicFilter.saveState("sp_key_hkus_notice_status", "hkus", item.getId(), "1");
            if ("1".equals(item.getPersistFlag())) {
                BigPicManager.getInstance().removeItem(item.getId());
            }
            updateDisplay();
        }
    }

    // 显示弹窗的通知
    private void showNoticeDialog(NoticeItem item) {
        // A notice without content shows no dialog.
        if (TextUtils.isEmpty(item.getContent())) {
            return;
        }
        String title = getResources().getString(R.string.important_notice);
        String desc = "" + item.getContent();
        String submit = getResources().getString(R.string.applypurchase_confirm);
        final Dialog dialog = DialogFactory.createDialog(getContext(), title, (CharSequence) desc, submit);
        if (dialog != null) {
            // The OK button only dismisses the dialog.
            Button okButton = (Button) dialog.findViewById(R.id.ok_btn);
            okButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    // 打开通知页面
    private void openNoticeUrl(NoticeItem item) {
        if (!TextUtils.isEmpty(item.getJumpUrl())) {
            BigPicManager.getInstance().openUrl(item.getJumpUrl(), getContext());
        }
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
    public void parseRuntimeParam(EQParam eqParam) {
    }

    public void notifyYYBChange(String yybId) {
        // cacheKey feeds the visibility filter in initViews, so a change can show or hide notices.
        // Sliding stops first so the rebuilt rows start at rest, and bitmaps are subscribed again
        // for the new set.
        cacheKey = yybId;
        stopSlide();
        initViews();
        subscribeBitmapStatus();
    }

    // 订阅图片状态
    private void subscribeBitmapStatus() {
        createBitmapObserver();
        subscribeEntries("sp_key_hkus_notice_status", bitmapObserver, "hkus");
    }

    @Override
    public void initViews() {
        // Each NoticeItem gets a state: -1 if the filter rejects it for the current cacheKey or
        // its title is empty, otherwise 0. An item with no image URL stays visible with the
        // default icon. Non-notice entries are left untouched, and an empty list changes nothing
        // on screen.
        if (entryList != null && entryList.size() > 0) {
            // 加载通知条图片
            for (int i = 0; i < entryList.size(); i++) {
                BigPicItem item = entryList.get(i);
                if (!(item instanceof NoticeItem)) {
                    continue;
                }
                if (!BigPicFilter.isVisible(item, false, "sp_key_hkus_notice_status", "hkus", cacheKey)) {
                    ((NoticeItem) item).setState(-1);
                    continue;
                }

                ((NoticeItem) item).setState(0);
                String title = ((NoticeItem) item).getTitle();
                if (TextUtils.isEmpty(title)) {
                    ((NoticeItem) item).setState(-1);
                    continue;
                }
                String imgurl = item.getImageUrl();
                if (TextUtils.isEmpty(imgurl)) {
                    continue;
                }
                Bitmap btm = BigPicManager.getInstance().loadBitmap(getContext(), imgurl, "sp_key_hkus_notice_status", "hkus");
                if (btm != null) {
                    ((NoticeItem) item).setBitmap(btm);
                }
            }
            updateDisplay();
        }
    }

    private void updateDisplay() {
        // Zero visible notices hide the bar, one uses a single fixed row, and two or more use the
        // sliding pair.
        if (countVisibleNotices() == 0) {
            setNoticeIsShow(false);
        } else {
            setNoticeIsShow(true);
            if (countVisibleNotices() == 1) { // 如果只有一个有效广告则显示成单个条
                showSingleView();
            } else { // 否则显示成2个条
                showTwoViews();
            }
        }
    }

    // 展示单通知条
    private void showSingleView() {
        // The cursor resets so the single row shows the first visible notice. Layout params are
        // read after addView, which gives the row default params.
        stopSlide();
        removeAllViews();
        currentIndex = 0;
        addView(firstView);
        int height = getContext().getResources().getDimensionPixelSize(R.dimen.weituo_noticeyunying_height);
        firstView.getLayoutParams().height = height;
        setViewData(firstView);
    }

    @SuppressLint("NewApi")
    private void stopSlide() {
        // The pending slide is cancelled before any running animation is ended; end() jumps the
        // animation to its final values.
        handler.removeCallbacks(slideTask);
        if (Build.VERSION.SDK_INT >= 11) {
            // slideAnimator is only non-null from API 11, which this check guards.
            if (slideAnimator.isRunning()) {
                slideAnimator.end();
                animationInterrupted = true;
            }
        }
    }

    // 展示两个轮播的通知条
    @SuppressLint("NewApi")
    private void showTwoViews() {
        // The two rows are filled in order, so the cursor moves on by two. For example, from
        // cursor 0 with visible notices at indexes 0, 1 and 2, the rows show 0 and 1, and the fill
        // after the first slide shows 2. A new slide is scheduled unless one is running, or when
        // the previous one was interrupted.
        removeAllViews();
        addView(firstView, 0);
        addView(secondView, 1);
        setViewData(firstView);
        setViewData(secondView);

        int height = getContext().getResources().getDimensionPixelSize(R.dimen.weituo_noticeyunying_height);
        firstView.getLayoutParams().height = height;
        secondView.getLayoutParams().height = height;
        if (Build.VERSION.SDK_INT >= 11) {
            if (!slideAnimator.isRunning() || animationInterrupted) { // 避免滑动时重复作属性动画
                scheduleNextSlide();
                animationInterrupted = false;
            }
        }
    }

    /**
     * Counts notices whose state is not -1; non-notice entries are not counted.
     */
    private int countVisibleNotices() {
        int result = 0;
        for (BigPicItem item : entryList) {
            if (item instanceof NoticeItem) {
                if (((NoticeItem) item).getState() != -1) {
                    ++result;
                }
            }
        }
        return result;
    }

    private void setViewData(View wtYunying) {
        // When no visible notice is found, the row keeps its previous content. The holder is
        // cached on the row under yunying_view so the view lookups happen once per row. The notice
        // tag is reset on every fill, so clicks act on what is shown.
        NoticeItem notice = nextVisibleNotice();
        if (notice != null) {
            currentIndex++;
            NoticeViewHolder holder = (NoticeViewHolder) wtYunying.getTag(R.id.yunying_view);
            if (holder == null) {
                holder = new NoticeViewHolder();
                holder.titleView = (TextView) wtYunying.findViewById(R.id.wt_notice_title);
                holder.iconView = (ImageView) wtYunying.findViewById(R.id.wt_notice_icon);
                holder.closeButton = (ImageView) wtYunying.findViewById(R.id.wt_close_btn);
                holder.closeLayout = (LinearLayout) wtYunying.findViewById(R.id.close_layout);
                wtYunying.setTag(R.id.yunying_view, holder);
            }
            wtYunying.setTag(R.id.yunying_info, notice);
            // The close area is shown only when closable is "1". INVISIBLE rather than GONE keeps
            // its space in the row.
            if ("1".equals(notice.isCloseable())) {
                holder.closeLayout.setVisibility(View.VISIBLE);
                holder.closeLayout.setTag(R.id.yunying_info, notice);
                holder.closeLayout.setOnClickListener(this);
                holder.closeButton.setImageResource(R.drawable.tips_icon_close);
            } else {
                holder.closeLayout.setVisibility(View.INVISIBLE);
            }

            holder.titleView.setText(notice.getTitle());
            holder.titleView.setTextColor(ThemeManager.getColor(getContext(), R.color.weituo_noticeyunying_fontcolor));
            if (notice.getBitmap() != null) {
                holder.iconView.setImageBitmap(notice.getBitmap());
            } else {
                holder.iconView.setImageResource(R.drawable.tips_icon_notice);
            }
        }
    }

    /**
     * 获取下一个待展示的item
     */
    private NoticeItem nextVisibleNotice() {
        // Scans at most entryList.size() positions from currentIndex, wrapping past the end, and
        // returns the first notice whose state is not -1; the caller moves the cursor past it. A
        // non-notice entry at the cursor stops the scan and gives null. For example, states [-1,
        // 0, 0] with cursor 0 give index 1; after setViewData the cursor is 2, giving index 2;
        // then cursor 3 wraps to 0, skips index 0 and gives 1.
        NoticeItem result = null;
        if (entryList != null && entryList.size() > 0) {
            BigPicItem item = null;
            for (int i = 0; i < entryList.size(); i++) {
                if (currentIndex < 0) {
                    currentIndex = 0;
                } else if (currentIndex > entryList.size() - 1) {
                    currentIndex = 0;
                }
                BigPicItem nextItem = entryList.get(currentIndex);
                if (!(nextItem instanceof NoticeItem)) {
                    break;
                }
                if (((NoticeItem) nextItem).getState() != -1) {
                    item = nextItem;
                    break;
                } else {
                    currentIndex++;
                }
            }

            if (item instanceof NoticeItem) {
                result = (NoticeItem) item;
            }
        }
        return result;
    }

    public int OnNotifyProcess(String darkModel) {
        return 0;
    }

    private void setNoticeIsShow(boolean show) {
        setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onDataUpdate() {
        // In the background the list is dropped, so the next onForeground takes the first-request
        // branch, since onBackground has reset requested.
        if (initialized) {
            requestData();
        } else {
            entryList = null;
        }
    }

    @Override
    public void notifyNativeDataChanged() {
        // While hidden, the change is remembered in autoScrollStarted and applied by onForeground.
        if (initialized) {
            requestData();
        } else {
            autoScrollStarted = true;
        }
    }

    private void requestData() {
        // A fresh observer is used for each request; handleList replaces entryList with whatever
        // arrives.
        createDataObserver();
        loadListAsync("sp_key_hkus_notice_status", dataObserver);
    }

    /**
     * Cached child views of one row, stored on the row under yunying_view.
     */
    static class NoticeViewHolder {
        TextView titleView;
        ImageView iconView;
        ImageView closeButton;
        LinearLayout closeLayout;
    }
}
