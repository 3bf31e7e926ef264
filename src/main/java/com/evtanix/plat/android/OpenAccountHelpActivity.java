/*
 * Shows a list of account-opening help questions whose answers expand one at a time. onCreate
 * inflates the page, wires the back button and list, and applies theme colours. It then parses
 * help entries, each with a name and a content child, from the bundled openaccount_help.xml asset
 * into helpItems, and attaches a HelpAdapter only when both the list and the parsed items exist.
 * Tapping a row toggles the adapter's single selected position, and getView shows the answer, an
 * up arrow and the separator line only for that position. helpItems is shared by the parser and
 * the adapter, so it must be filled before the adapter is set.
 */
package com.evtanix.plat.android;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Xml;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.monitrade.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import unnamed.Logger2;

/**
 * 关于“开户帮助”页面
 */
public class OpenAccountHelpActivity extends TranStatusParentActivity implements AdapterView.OnItemClickListener {

    private ListView tipList = null;
    private ImageButton backButton = null;
    /**
     * Read by HelpAdapter.setSelectedPosition to refresh the list, so it must hold the same
     * adapter that tipList uses.
     */
    HelpAdapter adapter = null;

    /**
     * One question and answer pair; the parser only constructs it once both strings are non-null,
     * so the "null" defaults are always overwritten.
     */
    class HelpItem {
        public String title = "null";
        public String content = "null";

        public HelpItem(String title, String content) {
            this.title = title;
            this.content = content;
        }

    }

    /**
     * Caches a row's child views on the row itself through setTag, so recycled rows skip the
     * findViewById lookups.
     */
    public static class ItemViewHolder {
        RelativeLayout titleLayout;
        TextView questionText;
        ImageView arrowImage;
        View lineView;
        View secondLineView;
        TextView contentText;
    }

    /**
     * Stays null if the asset cannot be opened, and then onCreate leaves the list without an
     * adapter.
     */
    private ArrayList<HelpItem> helpItems = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.page_openaccount_help);

        initViews();
        loadHelpItems();

        // An asset that opens but holds no complete entries still yields an empty list, which gets
        // an adapter and shows zero rows.
        if (helpItems == null || tipList == null) {
            return;
        }

        adapter = new HelpAdapter();
        tipList.setAdapter(adapter);
        tipList.setOnItemClickListener(this);

    }

    @Override
    public void onDestroy() {
        tipList = null;
        adapter = null;
        helpItems = null;

        super.onDestroy();

    }

    private void initViews() {
        backButton = (ImageButton) findViewById(R.id.top_left_button);
        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();

            }
        });
        tipList = (ListView) findViewById(R.id.tip_list);
        // Only the height is set here; applyTheme supplies the divider colour.
        tipList.setDividerHeight(1);
        applyTheme();
    }

    /**
     * Resolves every colour and drawable through ThemeManager with the application context. It
     * relies on initViews having assigned backButton and tipList first.
     */
    private void applyTheme() {
        RelativeLayout rlLayout = ((RelativeLayout) findViewById(R.id.openaccount_help_title));
        rlLayout.setBackgroundResource(ThemeManager.getDrawableRes(
                getApplicationContext(), R.drawable.titlebar_normal_bg_img));
        ((TextView) findViewById(R.id.top_textview_title))
                .setTextColor(ThemeManager.getColor(
                        getApplicationContext(), R.color.titlebar_title_color));
        backButton.setImageResource(ThemeManager.getDrawableRes(
                getApplicationContext(), R.drawable.titlebar_back_normal_img));
        backButton.setBackgroundResource(ThemeManager.getDrawableRes(
                getApplicationContext(), R.drawable.titlebar_item_bg));

        tipList.setBackgroundColor(ThemeManager.getColor(
                getApplicationContext(), R.color.global_bg));
        tipList.setDivider(new ColorDrawable(ThemeManager.getColor(
                getApplicationContext(), R.color.list_divide_color)));
    }

    /**
     * A failure to open the asset is logged and leaves helpItems null. A parse error is logged and
     * keeps the items added before it.
     */
    private void loadHelpItems() {
        InputStream xmlStream = null;
        try {
            xmlStream = getAssets().open("openaccount_help.xml");
        } catch (IOException e1) {
            Logger2.logException(e1);
        }

        if (xmlStream == null) {
            return;
        }

        XmlPullParser parser = Xml.newPullParser();
        try {
            parser.setInput(xmlStream, "UTF-8");

            // A fresh parser reports START_DOCUMENT first, so the first pass of the loop creates
            // the list.
            int eventType = parser.getEventType();
            String title = null;
            String content = null;
            HelpItem item = null;

            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        helpItems = new ArrayList<HelpItem>();
                        break;
                    case XmlPullParser.START_TAG:
                        // Tags other than help, name and content are ignored. nextText returns the
                        // element's text and moves the parser to that element's END_TAG.
                        if (!"help".equals(parser.getName())) {
                            if ("name".equals(parser.getName())) {
                                title = parser.nextText();
                            } else if ("content".equals(parser.getName())) {
                                content = parser.nextText();
                            }
                        }

                        // Trace for <help><name>A</name><content>B</content></help>: at name,
                        // title is A and item stays null; at content, content is B and item
                        // becomes (A, B); the closing help tag then adds it.
                        if (title != null && content != null) {
                            item = new HelpItem(title, content);
                        }

                        // falls through to the END_TAG check

                    case XmlPullParser.END_TAG:
                        // Only the closing help tag commits a pair, and only when item was built.
                        // An entry lacking a name or content adds nothing.
                        if ("help".equals(parser.getName()) && item != null) {
                            helpItems.add(item);
                            item = null;
                            // Clearing the texts means the next entry's item is built only after
                            // both of its own texts are read.
                            title = null;
                            content = null;
                        }

                        break;

                }

                eventType = parser.next();
            }
        } catch (XmlPullParserException e) {
            Logger2.logException(e);
        } catch (IOException e) {
            Logger2.logException(e);
        }
    }

    /**
     * Tapping the open row closes it by setting -1, and tapping any other row opens that row
     * instead, so at most one answer is expanded. Example: with 2 open, tapping 2 gives -1 and
     * tapping 4 gives 4.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        int selectedPosition = adapter.getSelectedPosition();
        if (selectedPosition != -1) {
            if (selectedPosition == position) {
                adapter.setSelectedPosition(-1);
            } else {
                adapter.setSelectedPosition(position);
            }
        } else {
            adapter.setSelectedPosition(position);
        }
    }

    public class HelpAdapter extends BaseAdapter {
        /**
         * -1 means no row is expanded.
         */
        private int selectedPosition = -1;

        public void setSelectedPosition(int index) {
            selectedPosition = index;
            // Makes the list call getView again for the visible rows, so arrows and answers redraw
            // for the new selection.
            adapter.notifyDataSetChanged();
        }

        public int getSelectedPosition() {
            return selectedPosition;
        }

        @Override
        public int getCount() {
            return helpItems.size();
        }

        @Override
        public Object getItem(int arg0) {
            return helpItems.get(arg0);
        }

        @Override
        public long getItemId(int arg0) {
            return arg0;
        }

        @Override
        public View getView(int arg0, View arg1, ViewGroup arg2) {
            HelpItem item = helpItems.get(arg0);
            ItemViewHolder viewHolder = null;
            LayoutInflater inflater = LayoutInflater.from(OpenAccountHelpActivity.this);
            if (arg1 == null) {
                viewHolder = new ItemViewHolder();
                // Inflated without a parent; the ListView attaches the returned row itself.
                arg1 = inflater.inflate(R.layout.page_openaccount_help_item, null);
                viewHolder.titleLayout = ((RelativeLayout) arg1.findViewById(R.id.title_layout));
                viewHolder.questionText = ((TextView) arg1.findViewById(R.id.question_text));
                viewHolder.arrowImage = ((ImageView) arg1.findViewById(R.id.arrow_image));
                viewHolder.lineView = arg1.findViewById(R.id.line);
                viewHolder.secondLineView = arg1.findViewById(androidx.loader.R.id.line1);
                viewHolder.contentText = ((TextView) arg1.findViewById(R.id.content_text));

                viewHolder.questionText.setTextColor(ThemeManager.getColor(
                        getApplicationContext(), R.color.text_dark_color));
                viewHolder.lineView.setBackgroundColor(ThemeManager.getColor(
                        getApplicationContext(), R.color.list_divide_color));
                viewHolder.secondLineView.setBackgroundColor(ThemeManager.getColor(
                        getApplicationContext(), R.color.list_divide_color));
                viewHolder.contentText.setTextColor(ThemeManager.getColor(
                        getApplicationContext(), R.color.text_light_color));

                arg1.setTag(viewHolder);
            } else {
                // The row is recycled, so its holder comes from the tag set when it was first
                // inflated.
                viewHolder = (ItemViewHolder) arg1.getTag();
            }

            viewHolder.questionText.setText(item.title);
            // The XML stores line breaks as a backslash followed by n; these two characters are
            // turned into real newlines.
            viewHolder.contentText.setText(item.content.replace("\\n", "\n"));

            // Both branches set the arrow, answer and line, because a recycled row may still show
            // another row's expanded state.
            if (selectedPosition == arg0) {
                viewHolder.arrowImage.setImageResource(R.drawable.arrow_up);
                viewHolder.contentText.setVisibility(View.VISIBLE);
                viewHolder.lineView.setVisibility(View.VISIBLE);
            } else {
                viewHolder.arrowImage.setImageResource(R.drawable.arrow_right);
                viewHolder.contentText.setVisibility(View.GONE);
                viewHolder.lineView.setVisibility(View.GONE);
            }

            return arg1;
        }
    }

}
