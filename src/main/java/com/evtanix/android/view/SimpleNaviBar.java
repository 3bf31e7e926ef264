/*
 * Hosts a navigation-bar layout chosen in XML and shows a title in its R.id.navi_title TextView.
 * The two-argument constructor inflates the layout, sets the initial title from a string resource
 * and adds the bar so it fills this view. setTitle later passes new titles to a Handler, which
 * writes them into the same TextView on the looper of the thread that created the bar.
 */
package com.evtanix.android.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.plat.monitrade.R;

import unnamed.BundleExtras;
import unnamed.ResourceIds;

/**
 * 显示界面的navigation bar
 * 
 */
public class SimpleNaviBar extends LinearLayout {

    /**
     * 布局id
     */
    private int layoutResId = 0;

    /**
     * 标题
     */
    private String title = "";

    /**
     * 用于更新标题的handler
     */
    private TitleHandler handler;

    /**
     * 标题视图
     */
    private View naviView;

    /**
     * 构造
     * 
     * @param context
     */
    public SimpleNaviBar(Context context) {
        // init is skipped here, so naviView and handler stay null and setTitle returns without
        // effect.
        super(context);
    }

    /**
     * 构造
     * 
     * @param context
     * @param attrs
     */
    public SimpleNaviBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /**
     * 构造器初始化
     * 
     * @param context
     * @param attrs
     */
    private final void init(Context context, AttributeSet attrs) {
        // Inflation needs an Activity context and attributes; otherwise no child is added, though
        // the handler is still created.
        if (null != context && null != attrs) {
            TypedArray typedArray = context.obtainStyledAttributes(
                    attrs,
                    ResourceIds.ColumnDragableTableStyleable.SimpleNaviBar
            );
            layoutResId = typedArray.getResourceId(0, 0);
            int textId = typedArray.getResourceId(1, 0);
            typedArray.recycle();

            // 装入layout视图
            if (context instanceof Activity) {
                LayoutInflater inflate = ((Activity) context).getLayoutInflater();
                // Inflated without a parent, so the layout's own root params are ignored and the
                // FILL_PARENT params below size it.
                naviView = inflate.inflate(layoutResId, null);
                // 添加视图
                if (null != naviView) {
                    if (0 != textId) {
                        TextView text = (TextView) naviView.findViewById(R.id.navi_title);
                        text.setText(textId);
                    }
                    addView(naviView, new LayoutParams(
                            LayoutParams.FILL_PARENT,
                            LayoutParams.FILL_PARENT));
                }
            }
        }
        handler = new TitleHandler();
    }

    /**
     * 设置标题
     * 
     * @param title
     */
    protected void setTitle(String title) {
        if (null != naviView) {
            // Repeated titles are skipped; title starts as "", so setting "" first sends nothing.
            // The Bundle key "title" is what TitleHandler reads back.
            if (!this.title.equals(title)) {
                this.title = title;
                Message msg = new Message();
                Bundle data = new Bundle();
                data.putString("title", title);
                msg.setData(data);
                msg.what = 1;
                handler.sendMessage(msg);
            }
        }
    }

    /**
     * 消息处理：更新标题
     * 
     */
    class TitleHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            // Code 1 is the only one setTitle sends; the TextView is looked up again on each
            // update.
            switch (msg.what) {
            case 1:
                String title = BundleExtras.getString(msg.getData(), "title");
                TextView text = (TextView) naviView.findViewById(R.id.navi_title);
                text.setText(title);
                break;
            default:
                break;
            }
        }
    }
}
