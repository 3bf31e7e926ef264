/*
 * Implements a tappable on/off toggle for danmaku tied to one stock, visible only when HexinUtils
 * reports that the stock supports danmaku. A tap flips mStatus, saves it in shared preferences
 * under a key chosen by mType, passes it to DanmakuSwitchObservable, notifies the OnSwitchChanged
 * listeners, redraws the icon and blocks taps for one second. onForeground registers this view as
 * an observer of DanmakuSwitchObservable and rebuilds status, visibility and icon from the stock.
 * onBackground unregisters it and dismisses the guide bubble. Observer updates run on the UI
 * thread and may open or close the switch, and a one-off guide bubble appears below the switch
 * while it is on.
 */
package com.evtanix.android.component.fenshitab.danmaku.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.evtanix.android.component.fenshitab.danmaku.model.DanmakuSwitchObservable;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;
import com.evtanix.util.bubblelayout.ArrowDirection;
import com.evtanix.util.bubblelayout.BubbleLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import unnamed.Intrinsics;
import unnamed.Logger2;
import unnamed.NetworkUtils2;
import unnamed.ResourceIds;
import unnamed.SharedPrefsHelper;
import unnamed.StatisticsUtil;
import unnamed.ThemeUtils;
import unnamed.UiThreadHelper;

/**
 * 弹幕总开关
 *
 */
public final class DanmakuSwitch extends LinearLayout implements Observer {

    private ImageView mIcon;

    private EQBasicStockInfo mStockInfo;

    /**
     * Listeners are held in insertion order and notified in that order; addSwitchListener keeps
     * out duplicates.
     */
    private final List<OnSwitchChanged> mListeners = new ArrayList<>();

    /**
     * Null when built with the context-only constructor or when the XML attribute is absent or
     * unknown; taps then skip persisting the state.
     */
    SwitchType mType;

    /**
     * Kept after creation so onBackground and a tap on the bubble can dismiss it.
     */
    private PopupWindow mGuidePop;

    /**
     * Starts true, so the delayed guide runnable does nothing before the first onForeground.
     */
    private boolean mIsBackground = true;

    public final boolean getMStatus() {
        return mStatus;
    }

    public final void setMStatus(boolean status) {
        this.mStatus = status;
    }

    /**
     * The state passed to every listener; the icon reflects it only after refreshIcon runs.
     */
    private boolean mStatus;

    public DanmakuSwitch(Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    public DanmakuSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(attrs, "attrs");
        loadType(context, attrs);
    }

    public DanmakuSwitch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(attrs, "attrs");
        loadType(context, attrs);
    }

    public final EQBasicStockInfo getMStockInfo() {
        return mStockInfo;
    }

    public final void setMStockInfo(EQBasicStockInfo stockInfo) {
        mStockInfo = stockInfo;
        // Status follows the stock's switch setting, but checkVisility may then force it off when
        // the stock has no danmaku support.
        mStatus = HexinUtils.isSwitchOpen(stockInfo);
        checkVisility();
    }

    /**
     * 从typeArray中读取type
     *
     * @param context
     * @param attrs
     */
    private void loadType(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, ResourceIds.ColumnDragableTableStyleable.DanmakuSwitch);
        mType = null;
        // Attribute 0 of the styleable: 0 gives GG, 1 gives GZ, and anything else, including the
        // default -1, leaves mType null.
        switch (typedArray.getInt(0, -1)) {
            case 0:
                mType = SwitchType.GG;
                break;
            case 1:
                mType = SwitchType.GZ;
                break;
            default:
                break;
        }
        // The TypedArray must be recycled once read.
        typedArray.recycle();
    }

    /**
     * 用户点击触发如下行为
     * 1. 点击icon，改变开关状态 {@link #mStatus}。
     * 2. 通知所有的{@link #mListeners}开关状态发生改变
     * 3. 刷新icon
     * 4. 统计
     * 5. 短时间内禁止再次点击
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // May be null if the inflated children lack switch_icon; refreshIcon checks for that.
        mIcon = findViewById(R.id.switch_icon);
        setOnClickListener(new OnClickListener() {
            @Override
            public final void onClick(View it) {
                setMStatus(!getMStatus());
                Logger2.debug("DanmakuDataGet", "DanmakuSwitch onclick " + getMStatus());

                // GG saves under sp_key_danmaku_gg and GZ under sp_key_danmaku_dp, both in
                // sp_name_danmaku, so each type keeps its own saved state.
                SwitchType switchType = mType;
                if (switchType != null) {
                    switch (switchType) {
                        case GG:
                            SharedPrefsHelper.putBoolean("sp_name_danmaku", "sp_key_danmaku_gg", getMStatus());
                            DanmakuSwitchObservable.INSTANCE.setMGgSwitchByUser(getMStatus());
                            break;
                        case GZ:
                            SharedPrefsHelper.putBoolean("sp_name_danmaku", "sp_key_danmaku_dp", getMStatus());
                            DanmakuSwitchObservable.INSTANCE.setMDpSwitchByUser(getMStatus());
                            break;
                    }
                }

                // Listeners hear the new state before the icon is redrawn; with the switch off, a
                // tap sends true to each listener, then shows danmaku_open.
                notifyStatus();
                refreshIcon();

                StatisticsUtil.b(1, "fenshi.danmu." + (mStatus ? "open" : "close"), mStockInfo, false);

                // Disabling the view drops taps for 1000 ms; the delayed runnable re-enables it.
                setEnabled(false);
                postDelayed(new Runnable() {
                    @Override
                    public final void run() {
                        setEnabled(true);
                    }
                }, 1000L);
            }
        });
    }

    /**
     * Returns whether the stock supports danmaku, hiding the view with GONE when not.
     */
    private boolean checkVisility() {
        boolean visible = HexinUtils.isSupportDanmaku(mStockInfo);

        Logger2.debug("DanmakuDataGet", "DanmakuSwitch checkVisiblity mType=" + mType + " mStockInfo=" + mStockInfo + " visible=" + visible + " mStatus=" + mStatus);

        setVisibility(visible ? View.VISIBLE : View.GONE);

        // Closing only when on avoids notifying listeners of a state they already hold.
        if (!visible && mStatus) {
            closeSwitch();
        }

        return visible;
    }

    /**
     * 根据{@link #mStatus}切换图标icon
     */
    final void refreshIcon() {
        if (mIcon != null) {
            // The drawable is resolved through ThemeUtils so the current theme's variant is used.
            mIcon.setImageResource(ThemeUtils.getResId(getContext(), mStatus ? R.drawable.danmaku_open : R.drawable.danmaku_close));
        }
    }

    public interface OnSwitchChanged {
        /**
         * @param status 总开关打开/关闭
         */
        void onSwitchChanged(boolean status);
    }

    /**
     * 添加总开关的监听。{@link #notifyStatus()}时调用监听的{@link OnSwitchChanged#onSwitchChanged(boolean)}
     *
     * @param li 监听
     */
    public final void addSwitchListener(OnSwitchChanged li) {
        Intrinsics.checkNotNullParameter(li, "li");
        // Adding the same listener twice leaves one entry, so it is called once per change.
        if (!mListeners.contains(li)) {
            mListeners.add(li);
        }
    }

    public final void removeSwitchListener(OnSwitchChanged li) {
        Intrinsics.checkNotNullParameter(li, "li");
        mListeners.remove(li);
    }

    @Override
    public void update(Observable o, final Object arg) {
        // The work is posted to the UI thread before it touches visibility and listeners.
        UiThreadHelper.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                if (checkVisility()) {
                    // Visible and off, with the stock's switch open: the switch turns on; visible
                    // and already on: nothing changes.
                    if (!getMStatus() && HexinUtils.isSwitchOpen(mStockInfo)) {
                        openSwitch();
                    }
                } else {
                    // Not visible: the switch is closed and listeners receive false.
                    closeSwitch();
                }
            }
        });
    }

    /**
     * 代码方式打开
     */
    public final void openSwitch() {
        // Unlike the tap path, the icon is redrawn before listeners are notified.
        mStatus = true;
        refreshIcon();
        notifyStatus();
    }

    /**
     * 代码方式关闭
     */
    public final void closeSwitch() {
        Logger2.debug("DanmakuDataGet", "DanmakuSwitch closeSwitch");
        mStatus = false;
        refreshIcon();
        notifyStatus();
    }

    final void notifyStatus() {
        Logger2.debug("DanmakuDataGet", "DanmakuSwitch notifyStatus mStatus=" + mStatus);
        for (OnSwitchChanged li : mListeners) {
            li.onSwitchChanged(mStatus);
        }
    }

    public final void onBackground() {
        mIsBackground = true;

        //关掉guide
        PopupWindow popupWindow = mGuidePop;
        if (popupWindow != null) {
            // Keeps the popup only if it is showing, so only a visible bubble is dismissed.
            if (!(popupWindow.isShowing() && popupWindow != null)) {
                popupWindow = null;
            }
            if (popupWindow != null) {
                popupWindow.dismiss();
            }
        }
        // After this, DanmakuSwitchObservable changes no longer reach update until onForeground.
        DanmakuSwitchObservable.INSTANCE.deleteObserver(this);
    }

    public final void onForeground() {
        // Re-enables taps in case the view went to the background during the one-second lockout.
        setEnabled(true);

        mIsBackground = false;
        DanmakuSwitchObservable.INSTANCE.addObserver(this);

        // On only when the stock's switch is open and danmaku is supported; for example, open but
        // unsupported gives false.
        this.mStatus = HexinUtils.isSwitchOpen(this.mStockInfo) && HexinUtils.isSupportDanmaku(this.mStockInfo);

        checkVisility();
        refreshIcon();
        // The guide flag defaults to true and becomes false once the bubble is dismissed, so later
        // calls return here.
        if (!SharedPrefsHelper.getBoolean("sp_name_danmaku", "sp_key_danmaku_guide", true)) {
            return;
        }

        UiThreadHelper.postDelayed(new Runnable() {
            @Override
            public final void run() {
                // Checked again after 200 ms because onBackground or a tap may have run in
                // between.
                if (!mIsBackground && getMStatus()) {
                    createAndShowGuide();
                }
            }
        }, 200L);
    }

    public final void onRemove() {
        // Listeners always receive false on removal, even if the switch was already off.
        closeSwitch();
    }

    /**
     * 第一次打开弹幕展现Guide
     */
    private void createAndShowGuide() {
        mGuidePop = HexinUtils.getBubbleGuidePop(getContext(), R.string.danmaku_guide);

        PopupWindow popupWindow = mGuidePop;
        if (popupWindow != null) {
            // An already showing bubble is left as is rather than shown again.
            popupWindow = popupWindow.isShowing() ? null : popupWindow;
            if (popupWindow != null) {
                // 自己根据guide的位置，修改箭头位置，箭头位置在popwindow范围内
                View contentView = popupWindow.getContentView();
                int[] showPositionXY = NetworkUtils2.getLocationOnScreen(contentView);
                BubbleLayout layout = contentView.findViewById(R.id.bubble_guide_layout);
                int space = getResources().getDimensionPixelSize(R.dimen.dp_8);
                int arrowWidth = getResources().getDimensionPixelSize(R.dimen.bubble_guide_pop_arrow_width);//箭头的宽度
                Intrinsics.checkNotNullExpressionValue(layout, "layout");
                layout.setArrowDirection(ArrowDirection.TOP);
                // The arrow offset is the content view's screen x minus the 8dp spacing minus the
                // arrow width; for example, x 300 px, spacing 24 px and arrow 30 px give 246.
                layout.setArrowPosition((showPositionXY[0] - space - arrowWidth));
                // 点击guide后关闭
                contentView.setOnClickListener(new OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        PopupWindow popupWindow = mGuidePop;
                        if (popupWindow != null) {
                            popupWindow.dismiss();
                        }
                    }
                });
                // Every dismissal, including the one in onBackground, clears the guide flag so the
                // bubble is never shown again.
                popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public final void onDismiss() {
                        //dismiss后保存，不再显示guide
                        SharedPrefsHelper.putBoolean("sp_name_danmaku", "sp_key_danmaku_guide", false);
                    }
                });
                // The bubble is anchored directly below this switch.
                popupWindow.showAsDropDown(this);
            }
        }
    }

    /**
     * GG and GZ come from attribute values 0 and 1 and choose the preference key gg or dp.
     */
    public enum SwitchType {
        GG,
        GZ
    }
}
