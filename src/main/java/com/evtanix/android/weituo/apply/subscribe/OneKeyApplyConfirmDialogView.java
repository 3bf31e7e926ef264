/*
 * Lists one confirmation row per stock in a ListView inside the one-key confirm dialog and caps
 * the list height when the dialog grows tall.
 */
package com.evtanix.android.weituo.apply.subscribe;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.monitrade.R;

/**
 * 一键申购确认弹框
 */

public class OneKeyApplyConfirmDialogView extends LinearLayout {
    private ListView listView;
    private String[] dialogItems = null;
    private OneKeyApplyConfirmAdapter adapter;

    public OneKeyApplyConfirmDialogView(Context context) {
        super(context);
    }

    public OneKeyApplyConfirmDialogView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The adapter is attached here, and its data starts as null, so the list shows no rows
        // until buildOneKeyApplyConfirmDialogView is called.
        listView = (ListView) findViewById(R.id.listview);
        adapter = new OneKeyApplyConfirmAdapter();
        listView.setAdapter(adapter);
        listView.setDivider(new ColorDrawable(ThemeManager.getColor(getContext(), R.color.list_divide_color)));
        listView.setDividerHeight(1);
    }

    public void buildOneKeyApplyConfirmDialogView(String[] dialogItems) {
        // Stores the array as given and asks the list to rebind its rows.
        this.dialogItems = dialogItems;
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int screenHeight = getResources().
                getDisplayMetrics().heightPixels;
        // If the measured height reaches half the screen, the list is fixed at 40% of it; e.g. on
        // a 2000 px screen a measured height of 1100 px meets 1000 and gives an 800 px list.
        if (screenHeight * 0.5 <= getMeasuredHeight()) {//超过屏幕指定高度
            LayoutParams params = (LayoutParams) listView.getLayoutParams();
            params.height = (int) (screenHeight * 0.4);
            listView.setLayoutParams(params);
        }
    }

    /**
     * 一键申购确认弹框 adapter
     */
    class OneKeyApplyConfirmAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // A null array yields zero rows; getItem also returns null for out-of-range positions.
            return dialogItems == null ? 0 : dialogItems.length;
        }

        @Override
        public Object getItem(int position) {
            return dialogItems == null || dialogItems.length <= position ? null : dialogItems[position];
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            View itemView = convertView;
            // Recycled rows are reused; setItemValue hides the lines an item does not use.
            if (convertView == null) {
                itemView = inflater.inflate(
                        R.layout.apply_one_key_confirm_item_view, listView, false);
            }
            ((OneKeyApplyConfirmDialogItem) itemView).setItemValue((String) getItem(position));
            return itemView;
        }
    }
}
