/*
 * Title bar left view that, when its left area is tapped, first notifies an optional left-click
 * listener and then toggles a drop-down menu built from itemModels. The PopupWindow is built with
 * its items on the first tap and cached in popupWindow. Later taps show or dismiss that same
 * window. Choosing an item, or tapping with an empty list, dismisses and drops the window, so the
 * next tap rebuilds it. Items and the item listener are read only when the window is built, so
 * setItemModels and setListener must be called before that tap to take effect.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.monitrade.R;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.List;

import unnamed.NetworkUtils2;
import unnamed.Logger2;
import unnamed.PopMoreItem;

public class TitleBarLeftPopMoreView extends TitleBarTextView {

    private int backgroundRes; // 弹出更多的背景图片
    private List<PopMoreItem> itemModels;
    private OnItemClickListener listener;
    private PopupWindow popupWindow;
    private OnLeftViewClickListener leftViewClickListener;

    public TitleBarLeftPopMoreView(Context context) {
        super(context);
    }

    public TitleBarLeftPopMoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Resolved once here, so the menu keeps the theme background that was active when the view
        // was inflated.
        backgroundRes = ThemeManager.getDrawableRes(getContext(), R.drawable.morebackgroud);
        // The superclass setContentClickListener sets a listener on this same layout, so calling
        // it would replace the menu toggle below.
        final RelativeLayout _layout = (RelativeLayout) findViewById(R.id.titlebar_left_layout);
        _layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View view) {
                if (leftViewClickListener != null) {
                    leftViewClickListener.onLeftViewClick();
                }
                // A null or empty item list shows no menu; any showing menu is dismissed and
                // dropped instead.
                if (null != itemModels && itemModels.size() > 0) {
                    // A cached window is only toggled, and the return skips the rebuild, so
                    // changes to itemModels are not seen until the cache is cleared.
                    if (null != popupWindow) {
                        if (!popupWindow.isShowing()) {
                            try {
                                NetworkUtils2.showPopupWindow(popupWindow, view);
                            } catch (WindowManager.BadTokenException exception) {
                                Logger2.printStackTrace(exception);
                            }
                        } else {
                            popupWindow.dismiss();
                        }
                        return;
                    }
                    try {
                        LayoutInflater _inflater = LayoutInflater.from(getContext());
                        ViewGroup _parent = (ViewGroup) _inflater.inflate(R.layout.view_popwindow_more_container, null);
                        LinearLayout _container = (LinearLayout) _parent.findViewById(R.id.showpane);
                        _parent.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.view_more_backgroud));
                        _parent.findViewById(R.id.viewscroll).setBackgroundResource(backgroundRes);
                        // Hidden items are skipped, but i still counts them, so the reported index
                        // is the position in the full list: with items [A hidden, B, C], tapping B
                        // reports 1.
                        for (int i = 0; i < itemModels.size(); i++) {
                            final int _i = i;
                            final PopMoreItem _item = itemModels.get(i);
                            if (_item.isShow()) {
                                final TitleBarMoreItemUnit view_unit = (TitleBarMoreItemUnit) LayoutInflater.from(getContext()).inflate(
                                        R.layout.popview_show_unit, null);
                                // The underline is hidden only for the last entry of the full
                                // list, because i is compared against itemModels.size() rather
                                // than against the last shown item.
                                if (i == itemModels.size() - 1) {
                                    view_unit.initData(_item, false);
                                } else {
                                    view_unit.initData(_item, true);
                                }
                                view_unit.setTag(Integer.valueOf(i));
                                // Handlers are attached only when a listener exists at build time.
                                // The inner null check covers closePoupWin clearing the listener
                                // while the window is still shown.
                                if (listener != null) {
                                    view_unit.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            // Dropping the window here makes the next tap build a
                                            // fresh one.
                                            if (popupWindow != null && popupWindow.isShowing()) {
                                                popupWindow.dismiss();
                                                popupWindow = null;
                                            }
                                            if (listener != null)
                                                listener.onItemClick(_i, _item.isLogin(), _item.getAction());
                                        }
                                    });
                                }
                                _container.addView(view_unit, new RelativeLayout.LayoutParams(-1, -2));
                            }
                        }
                        // Taps on the outside area of the content dismiss the window but keep it
                        // cached, so the next tap shows it again without rebuilding.
                        setClickOutsideListener(_parent);

                        // Width -1 is MATCH_PARENT, height -2 is WRAP_CONTENT, and true makes the
                        // window focusable.
                        popupWindow = new PopupWindow(_parent, -1, -2, true);
                        fixAnchorScroll(popupWindow);
                        // On older platform versions, PopupWindow needs a non-null background to
                        // dismiss on outside touches and the back key. An empty BitmapDrawable
                        // supplies one without drawing anything.
                        popupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
                        NetworkUtils2.showPopupWindow(popupWindow, _layout);
                        popupWindow.update();
                    } catch (Exception _e) {
                        Logger2.log("hqinfo", "hqpropaganda error");
                    }

                } else {
                    if (null != popupWindow && popupWindow.isShowing()) {
                        popupWindow.dismiss();
                        popupWindow = null;
                    }
                }
            }
        });
    }

    public List<PopMoreItem> getItemModels() {
        return itemModels;
    }

    public void setItemModels(List<PopMoreItem> itemModels) {
        this.itemModels = itemModels;
    }

    /**
     * 关闭当前窗口
     */
    public void closePoupWin() {
        // Also clears the item listener, so a menu rebuilt later has no item handlers until
        // setListener is called again.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        popupWindow = null;
        listener = null;
    }

    /**
     * 尝试修复PopupWindow 窗口跟随锚点的滚动问题 <br>
     * 通过反射获取PopupWindow 内部的两个字段 mOnScrollChangedListener mAnchor，
     * 包装原有的滚动监听，只有锚点弱引用仍存在时才转发滚动事件
     * 
     * @param popup
     */
    @SuppressWarnings("unchecked")
    private void fixAnchorScroll(final PopupWindow popup) {
        try {
            // Runs only below API level 14; on newer platforms the method does nothing. Failures
            // to find or set the private fields are logged and leave the window's own listener in
            // place.
            if (Build.VERSION.SDK_INT < 14) {
                Field _anchor = PopupWindow.class.getDeclaredField("mAnchor");
                final Field anchorField = _anchor;
                anchorField.setAccessible(true);

                Field _listener = PopupWindow.class.getDeclaredField("mOnScrollChangedListener");
                _listener.setAccessible(true);
                final ViewTreeObserver.OnScrollChangedListener originalListener = (ViewTreeObserver.OnScrollChangedListener) _listener
                        .get(popup);
                _listener.set(popup, new ViewTreeObserver.OnScrollChangedListener() {
                    @Override
                    public void onScrollChanged() {
                        try {
                            // The anchor is read on every scroll, and the original listener runs
                            // only while the weak reference still holds a view.
                            WeakReference<View> mAnchor = (WeakReference<View>) anchorField.get(popup);
                            if (mAnchor != null && mAnchor.get() != null) {
                                originalListener.onScrollChanged();
                            }
                        } catch (IllegalAccessException e) {
                            Logger2.printStackTrace(e);
                        }
                    }
                });
            }
        } catch (Exception e) {
            Logger2.printStackTrace(e);
        }
    }

    private void setClickOutsideListener(ViewGroup _parent) {
        _parent.findViewById(R.id.outside).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });
    }

    public OnItemClickListener getListener() {
        return listener;
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setLeftViewClickListener(OnLeftViewClickListener listener) {
        this.leftViewClickListener = listener;
    }

    /**
     * Called on every tap of the left area, before the menu is shown, dismissed or built, and even
     * when there are no items.
     */
    public interface OnLeftViewClickListener {
        void onLeftViewClick();
    }

    /**
     * The third argument receives the item's getAction() value. The index is the item's position
     * in the full list, hidden items included.
     */
    public interface OnItemClickListener {
        /**
         * 点击事件的响应
         * 
         * @param index 标识 第几个
         */
        void onItemClick(int index, boolean isLogin, String title);
    }

}
