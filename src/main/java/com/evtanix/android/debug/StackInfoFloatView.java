/*
 * Keeps several lists of text lines, one list per key, and shows one key's list at a time in a
 * list view under a title, with previous and next controls that cycle through the keys in the
 * order they were first added. update stores or replaces a key's list and shows it only when that
 * key is already on screen or nothing has been shown yet. showStacks sets the title, records the
 * current key and hands the list to the adapter. The index field used by the two controls is moved
 * only by those controls, while update and showStacks change only currentKey.
 */
package com.evtanix.android.debug;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.plat.monitrade.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StackInfoFloatView extends RelativeLayout{
    private TextView previousView;
    private TextView titleView;
    private TextView nextView;
    private ListView listView;
    private StackAdapter adapter;
    private String currentKey;
    /**
     * Keys in first-insertion order; a key is appended only once, so replacing its list keeps its
     * position.
     */
    private List<String> keys = new ArrayList<>();
    private int index = 0;
    /**
     * Latest list per key; update is the only writer, so this map and keys always hold the same
     * set of keys.
     */
    private Map<String,List<StackItem>> stacksByKey = new HashMap<>();

    public StackInfoFloatView(Context context) {
        super(context);
    }

    public StackInfoFloatView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StackInfoFloatView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        bindViews();
        // The adapter starts with no list and reports zero rows until showStacks passes one in.
        adapter = new StackAdapter(null);
        listView.setAdapter(adapter);

        previousView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 前一个tag对应的堆栈
                if(keys.isEmpty()) return;
                // The pre-decrement changes index before wrapping, so from 0 with three keys it
                // becomes -1, which getIndex turns into 2, the last key.
                index = getIndex(--index);
                String prevKey = keys.get(index);
                showStacks(prevKey);
            }
        });
        nextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no keys there is nothing to page to, so the tap is ignored.
                if(keys.isEmpty()) return;
                // From the last position, e.g. 2 of three keys, the increment gives 3 and getIndex
                // wraps it to 0.
                index = getIndex(++index);
                String nextKey = keys.get(index);
                showStacks(nextKey);
            }
        });
    }

    private void bindViews() {
        previousView = (TextView) findViewById(R.id.previous);
        titleView = (TextView)findViewById(R.id.title);
        nextView = (TextView)findViewById(R.id.latter);
        listView = (ListView)findViewById(R.id.content);
    }

    /**
     * The controls pass values between -1 and size; a negative value gets the size added once and
     * the remainder is then taken, so with three keys -1 maps to 2 and 3 maps to 0. With no keys
     * the result is 0.
     */
    public int getIndex(int index) {
        if(keys.size() == 0) return 0;
        if(index < 0){
            index += keys.size();
        }
        return index % keys.size();
    }

    /**
     * 根据key更新界面和缓存
     */
    public void update(String key,List<StackItem> items) {
        // A new key goes to the end of the paging order; an existing key keeps its place and only
        // has its list replaced.
        if(!stacksByKey.containsKey(key)){
            keys.add(key);
        }
        stacksByKey.put(key, items);

        // Shows the list when the updated key is the one on screen, or when nothing has been shown
        // yet, so the first key to arrive is displayed.
        if(TextUtils.equals(currentKey,key) || TextUtils.isEmpty(currentKey)){
            showStacks(key);
        }
    }

    public void showStacks(String key) {
        titleView.setText(key);
        currentKey = key;
        // A key missing from the map yields null, which the adapter shows as an empty list.
        adapter.setItems(stacksByKey.get(key));
    }

    class StackAdapter extends BaseAdapter {

        List<StackItem> items;

        LayoutInflater inflater;

        public StackAdapter(List<StackItem> items) {
            this.items = items;
            inflater = LayoutInflater.from(getContext());
        }

        public void setItems(List<StackItem> items) {
            this.items = items;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // A null list counts as zero rows, so the list view never asks getView for a row while
            // items is null.
            return items != null ? items.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return items != null ? items.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled: a view is inflated only when the list view has none to reuse, and
            // its text is overwritten every time.
            if(convertView == null){
                convertView = inflater.inflate(R.layout.float_stack_info_item,parent,false);
            }

            TextView textInfoView = (TextView) convertView.findViewById(R.id.info_text);
            textInfoView.setText(items.get(position).text);

            return convertView;
        }
    }

    /**
     * One line of stack text, shown as one row.
     */
    public static class StackItem {
        String text;

        public StackItem(String stackInfo) {
            this.text = stackInfo;
        }
    }
}
