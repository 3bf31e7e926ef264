package com.evtanix.android.weituo;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

/** Footer of LoadMoreListView: 0 more to load, 1 loading, 2 idle, 3 failed (tap to retry). */
public class LoadMoreFooterView extends TextView {
    private int status = 2;

    public LoadMoreFooterView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        setViewStatus(2);
    }

    public void setViewStatus(int status) {
        this.status = status;
        switch (status) {
            case 0: setText("上拉加载更多"); break;
            case 1: setText("正在加载..."); break;
            case 3: setText("加载失败，点击重试"); break;
            default: setText(""); break;
        }
        setVisibility(status == 2 ? INVISIBLE : VISIBLE);
    }

    public int getStatus() {
        return status;
    }
}
