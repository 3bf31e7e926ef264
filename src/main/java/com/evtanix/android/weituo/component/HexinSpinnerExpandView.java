/*
 * Shows a themed list of strings and passes item taps, together with the adapter's mode, to a
 * caller-supplied listener. Each setAdapter overload builds a new HexinSpinnerAdapter from the
 * strings and mode, optionally with a list type or a PopupActionListener handed to the adapter. It
 * also registers this view as the list's click handler. clearData drops the adapter reference and
 * the listener, after which taps are ignored.
 */
package com.evtanix.android.weituo.component;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.monitrade.R;

import unnamed.HexinSpinnerAdapter;

public class HexinSpinnerExpandView extends LinearLayout implements AdapterView.OnItemClickListener {

    private ListView listView;
    private HexinSpinnerAdapter adapter;
    private ItemClickListener itemClickListener;
    /**
     * Receives the usual item-click arguments plus the mode the current adapter was built with.
     */
    public interface ItemClickListener{
        void onItemClick(AdapterView<?> parent, View view, int position, long id, int mode);
    }

    /**
     * Handed to the adapter only by the overload that takes it; this view never calls it itself.
     */
    public interface PopupActionListener{
        void closePopupWindow();
        void deleteSpinnerItem();
    }


    public HexinSpinnerExpandView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HexinSpinnerExpandView(Context context) {
        super(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        listView = (ListView) findViewById(R.id.yyb_listview);
        listView.setBackgroundResource(ThemeManager.getDrawableRes(getContext(),R.drawable.jiaoyi_login_pulldown_listview_bg));
        listView.setDivider(new ColorDrawable(ThemeManager.getColor(getContext(), R.color.list_divide_color)));
        // The divider is 1 pixel tall and coloured from the theme.
        listView.setDividerHeight(1);
        listView.setSelector(ThemeManager.getDrawableRes(getContext(), R.drawable.bg_common_list_item));
    }

    /**
     * Each call replaces the adapter and the listener; listView is used directly, so
     * onFinishInflate must have run first.
     */
    public void setAdapter(Context context, String[] strings, int mode, ItemClickListener clickListener){
        adapter = new HexinSpinnerAdapter(context, strings, mode);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        this.itemClickListener = clickListener;
    }

    public void setAdapter(Context context, String[] strings, int mode, ItemClickListener clickListener,int listType){
        adapter = new HexinSpinnerAdapter(context, strings, mode, listType);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        this.itemClickListener = clickListener;
    }

    public void setAdapter(Context context, String[] strings, int mode, ItemClickListener clickListener, PopupActionListener popupActionListener){
        adapter = new HexinSpinnerAdapter(context, strings, mode);
        adapter.setPopupActionListener(popupActionListener);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        this.itemClickListener = clickListener;
    }

    /**
     * Only the fields are cleared; the ListView keeps showing the old adapter, but onItemClick
     * ignores taps because adapter is now null.
     */
    public void clearData(){
        if(adapter != null) {
            adapter = null;
        }
        if(itemClickListener != null){
            itemClickListener = null;
        }
    }

    /**
     * The mode is read from the adapter at tap time, so it matches the most recent setAdapter
     * call.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if(itemClickListener != null && adapter != null){
            itemClickListener.onItemClick(parent, view, position, id, adapter.getMode());
        }
    }
}
