/*
 * Shows an expandable help list read from the mgkh_help.xml asset. loadHelpItems pull-parses the
 * file into HelpItem name and content pairs, then initViews attaches HelpAdapter and a click
 * handler. At most one item is expanded at a time: selectedPosition remembers the open row, a tap
 * on it toggles it, and a tap elsewhere opens the new row and collapses the previous one. The
 * adapter shows a collapsed long entry truncated with a wt_detail suffix and an expanded one in
 * full with a wt_breviary suffix.
 */
package com.evtanix.plat.android.meigukaihu.fragment;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Xml;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.monitrade.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import unnamed.Logger2;

public class HelpFragment extends MeiguKaihuBaseFragment{
    private View rootView;
    
    private ListView listView = null;
    // 帮助详情
    private ArrayList<HelpItem> helpItems = null;
    
    // 当前被选中的项
    private int selectedPosition = -1;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_mgkh_help, container, false);
        
        initViews(rootView);
        
        return rootView;
    }
    
    private void initViews(View view){
        listView = (ListView) view.findViewById(R.id.wt_listview);
        
        // helpItems stays null when the asset cannot be opened, and then no adapter or click
        // handler is installed.
        loadHelpItems();
        
        if(helpItems == null || helpItems == null){
            return;
        }
        
        final HelpAdapter adapter = new HelpAdapter();
        listView.setAdapter(adapter);
        
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // Ignores taps whose position lies outside the loaded items.
                if (helpItems != null && helpItems.size() > position && position != -1) {
                    HelpItem item = helpItems.get(position);
                    // With row 0 open, tapping row 2 expands it, collapses row 0 and sets
                    // selectedPosition to 2; tapping row 2 again collapses it but keeps it
                    // selected, so a third tap reopens it.
                    if (position == selectedPosition) {
                        item.collapsed = !item.collapsed;
                    } else {
                        item.collapsed = false;
                        if (selectedPosition != -1 && selectedPosition < helpItems.size()) {
                        	// 折叠之前选中的项
                            helpItems.get(selectedPosition).collapsed = true;
                        }
                        selectedPosition = position;
                    }
                    // 刷新列表
                    adapter.notifyDataSetChanged();
                }
            }
        });
        
        listView.setBackgroundColor(ThemeManager.getColor(activity,
                R.color.global_bg));

        listView.setDivider(new ColorDrawable(ThemeManager.getColor(activity,
                R.color.list_divide_color)));
        // The divider height is in pixels, so it stays one pixel on every screen density.
        listView.setDividerHeight(1); // 分割线的高度
    }
    
    private void loadHelpItems() {
        InputStream is = null;

        // 读取xml格式内容
        try {
            is = activity.getAssets().open("mgkh_help.xml");
        } catch (IOException e) {
            Logger2.printStackTrace(e);
        }

        if (is != null) {
            XmlPullParser parser = Xml.newPullParser();
            try {
                parser.setInput(is, "UTF-8");

                String sname = null;
                String scontent = null;
                HelpItem item = null;

                int eventType = parser.getEventType();
                while (eventType != XmlPullParser.END_DOCUMENT) {
                    switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        // The list is created on the document-start event, so an asset with no
                        // help entries yields an empty list rather than null.
                        helpItems = new ArrayList<HelpItem>();
                        break;
                    case XmlPullParser.START_TAG:
                        if (!"help".equals(parser.getName())) {
                            if ("name".equals(parser.getName())) {
                                // nextText returns the element's text and leaves the parser on its
                                // end tag, so the END_TAG check below sees "name" or "content",
                                // not "help".
                                sname = parser.nextText();
                            } else if ("content".equals(parser.getName())) {
                                scontent = parser.nextText();
                            }
                        }
                        // An item is built as soon as both name and content are known, but it is
                        // only added when the enclosing help element closes.
                        if (sname != null && scontent != null) {
                            item = new HelpItem(sname, scontent, true);
                        }
                        // 继续执行结束标签的判断
                    case XmlPullParser.END_TAG:
                        // Reached for real end tags and by fall-through from START_TAG; in both
                        // cases only a closing "help" element commits the pending item and resets
                        // the fields for the next entry.
                        if ("help".equals(parser.getName()) && item != null) {
                            helpItems.add(item);
                            sname = null;
                            scontent = null;
                            item = null;
                        }
                        break;
                    default:
                        break;
                    }
                    eventType = parser.next();
                }

            } catch (XmlPullParserException e) {
                Logger2.printStackTrace(e);
            } catch (IOException e) {
                Logger2.printStackTrace(e);
            }
        }
    }
    
    /**
     * Reads helpItems directly, so collapsed flags changed by the click handler appear once
     * notifyDataSetChanged runs.
     */
    class HelpAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return helpItems == null ? 0 : helpItems.size();
        }

        @Override
        public Object getItem(int arg0) {
            // Out-of-range positions return a boxed 0 instead of an item.
            return helpItems == null || helpItems.size() <= arg0 ? 0 : helpItems
                    .get(arg0);
        }

        @Override
        public long getItemId(int arg0) {
            return arg0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (helpItems == null || helpItems.size() <= position) {
                convertView.setTag(String.valueOf(position));
                return convertView;
            }
            if (convertView == null) {
                convertView = View.inflate(activity, R.layout.view_wt_help_item, null);
            }
            
            TextView nameTextView = (TextView) convertView.findViewById(R.id.help_name);
            nameTextView.setTextColor(ThemeManager.getColor(activity,R.color.text_dark_color));
            TextView contentTextView = (TextView) convertView
                    .findViewById(R.id.help_content);
            contentTextView.setTextColor(ThemeManager.getColor(activity,R.color.text_light_color));
            HelpItem items = helpItems.get(position);
            String content = items.content;
            // A collapsed item longer than 35 characters shows its first 35 plus wt_detail, e.g.
            // 50 characters become 35 plus the suffix; any other item, including a collapsed one
            // of 35 characters or fewer, shows its trimmed full text plus wt_breviary.
            if (items.collapsed && items.content.length() > 35) {
                content = content.substring(0, 35) + activity.getResources().getString(R.string.wt_detail);
            }
            else {
                content = content.trim() + activity.getResources().getString(R.string.wt_breviary);
            }
            
            nameTextView.setText(items.name);
            // The trailing newline leaves an empty line below the content inside the row.
            contentTextView.setText(content + '\n');
            convertView.setTag(String.valueOf(position));
            
            return convertView;
        }

    }
    
    
    class HelpItem{
        public String name = "null";
        public String content = "null";
        /**
         * Every item starts collapsed from this initializer, so no entry is expanded when the list
         * first shows.
         */
        public boolean collapsed = true;
        
        public HelpItem(String name, String content, boolean collapsed) {
            super();
            this.name = name;
            this.content = content;
        }
    }
    
}
