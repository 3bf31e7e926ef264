/*
 * Shows a titled list of topic rows, each with a description line and two lines of text, plus an
 * optional more link. initModule parses the JSON into a FundModel, keeps it with the module id,
 * and bindModel fills the title, the more link and the adapter. A click on a row or on the more
 * link sends a stat event keyed by moduleId, then opens the jump action. Module colors change on
 * theme change, row colors are reapplied on every getView, and onForeground rebinds the rows.
 */
package com.evtanix.android.component.firstpage.fund.module;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evtanix.android.component.firstpage.fund.AbsFundLinearLayout;
import com.evtanix.android.component.firstpage.fund.model.FundModel;
import com.evtanix.android.component.hangqing.DigitalTextView;
import com.evtanix.app.IFundUtil;
import com.evtanix.plat.monitrade.R;

import java.util.List;

import org.json.JSONObject;

import unnamed.FirstPageModuleView;
import unnamed.FundStatLogger;
import unnamed.NetworkUtils2;
import unnamed.StatisticsUtil;

/**
 * 专题基金
 */
public class FundFirstPageNodeFundTopicList extends AbsFundLinearLayout implements AdapterView.OnItemClickListener, FirstPageModuleView {

    /**
     * Set by initModule and used as the stat key; null until a non-null JSON object arrives.
     */
    private String moduleId;

    private TextView titleView;
    private LinearLayout showMoreLayout;
    private TextView showMoreText;
    private ImageView showMoreImage;
    private ListView listView;
    private FundModel model;

    /**
     * Null until onFinishInflate builds it, which onForeground checks for.
     */
    private TopicItemAdapter adapter;

    public FundFirstPageNodeFundTopicList(Context context) {
        super(context);
    }

    public FundFirstPageNodeFundTopicList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        // Views are looked up before refreshTheme writes to them.
        super.onFinishInflate();

        initViews();
        refreshTheme();
    }

    @Override
    public void onForeground() {
        super.onForeground();
        if (adapter != null) {
            // Rebinding the visible rows applies the current theme colors to them.
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Every id must exist in the inflated layout; the adapter starts with a count of 0.
     */
    private void initViews() {
        titleView = (TextView) findViewById(R.id.content_title);
        listView = (ListView) findViewById(R.id.content_list);
        showMoreLayout = (LinearLayout) findViewById(R.id.show_more);
        showMoreText = (TextView) findViewById(R.id.content_show_more_text);
        showMoreImage = (ImageView) findViewById(R.id.content_show_more_image);

        adapter = new TopicItemAdapter();
        listView.setOnItemClickListener(this);
        listView.setAdapter(adapter);
    }

    private void refreshTheme() {
        setBackgroundColor(getThemeColor(R.color.fund_first_page_module_bg_color));
        titleView.setTextColor(getThemeColor(R.color.fund_first_page_title_color));
        showMoreText.setTextColor(getThemeColor(R.color.fund_first_page_show_more_color));
        showMoreImage.setImageResource(isDarkTheme() ? R.drawable.fund_first_page_show_more : R.drawable.fund_first_page_show_more_night);

        listView.requestLayout();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        FundModel.FundItem item = (FundModel.FundItem) parent.getItemAtPosition(position);

        if (model != null) {
            // The first row sends ".seriesprdt.1", since 0 is used by the more link; without a
            // model only the stat is skipped.
            FundStatLogger.create(moduleId, model, ".seriesprdt." + (position + 1)).send();
        }

        IFundUtil.gotoIjijinWithAction(getContext(), item.getJumpAction(),
                StatisticsUtil.getJumpParam(getContext()), StatisticsUtil.getJumpSource());
    }

    @Override
    public void initModule(JSONObject jsonObject, String moduleId) {
        // Null hides the module; non-null does not show it again, and a failed parse keeps the
        // previous binding.
        if (jsonObject == null) {
            setVisibility(View.GONE);
        } else {
            this.moduleId = moduleId;
            final FundModel model = FundModel.parse(jsonObject);
            if (model != null) {
                this.model = model;

                bindModel(model);
            }
        }
    }

    private void bindModel(final FundModel model) {
        titleView.setText(model.getTitle());
        // An empty more value leaves the layout's visibility and any earlier listener unchanged.
        if (!TextUtils.isEmpty(model.getMore())) {
            showMoreLayout.setVisibility(View.VISIBLE);
            showMoreLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The stat reads the model field at click time, while the jump uses the model
                    // captured at bind time.
                    FundStatLogger.create(moduleId, FundFirstPageNodeFundTopicList.this.model, ".seriesprdt.0").send();
                    IFundUtil.gotoIjijinWithAction(getContext(), model.getMore(),
                            StatisticsUtil.getJumpParam(getContext()), StatisticsUtil.getJumpSource());
                }
            });
        }

        // setData ignores a null or empty list, so the earlier rows remain.
        adapter.setData(model.getItems());
    }

    @Override
    public void onThemeChanged() {
        refreshTheme();
    }

    /**
     * Holds a row's child views on the row's tag so they are looked up once per inflated row.
     */
    static class TopicItemHolder {
        DigitalTextView topicTextView;
        TextView waySaveView;
        TextView minCastView;
        View dividerView;
    }

    /**
     * 基金列表适配器
     */
    class TopicItemAdapter extends BaseAdapter {
        /**
         * Null until the first non-empty setData, after which it only changes to another non-empty
         * list.
         */
        private List<FundModel.FundItem> items;

        public void setData(List<FundModel.FundItem> items) {
            if (items != null && items.size() > 0) {
                this.items = items;

                NetworkUtils2.refreshListView(listView);

                notifyDataSetChanged();
            }
        }

        @Override
        public int getCount() {
            return items == null ? 0 : items.size();
        }

        @Override
        public Object getItem(int position) {
            // Null before any data; a position outside 0 to getCount()-1 makes List.get throw.
            return items == null ? null : items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are positions, so they are not stable across setData calls.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TopicItemHolder holder;
            if (convertView == null) {
                // A new row is inflated with no parent, and its holder is built and tagged for
                // later reuse.
                convertView = View.inflate(getContext(), R.layout.fund_first_page_node_topic_fund_item, null);

                holder = new TopicItemHolder();
                holder.topicTextView = (DigitalTextView) findViewInView(convertView, R.id.item_topic_text);
                holder.waySaveView = (TextView) findViewInView(convertView, R.id.item_way_save);
                holder.minCastView = (TextView) findViewInView(convertView, R.id.item_min_cast);
                holder.dividerView = findViewInView(convertView, R.id.divider);

                convertView.setTag(holder);
            } else {
                holder = (TopicItemHolder) convertView.getTag();
            }

            // 皮肤
            convertView.setBackgroundResource(isDarkTheme() ?
                    R.drawable.select_recommended_item_select : R.drawable.select_recommended_item_select_night);
            // Applied on every bind so a recycled row takes the current theme.
            applyColors(holder);

            // items is non-null here because getView is only asked for while getCount is above 0.
            final FundModel.FundItem item = items.get(position);

            // The topic row shows the item's desc where the fund row shows its yield value.
            holder.topicTextView.setText(item.getDesc());
            holder.waySaveView.setText(item.getContent1());
            holder.minCastView.setText(item.getContent2());

            return convertView;
        }

        /**
         * Colors the description, both text lines and the divider from the current theme.
         */
        public void applyColors(TopicItemHolder holder) {
            holder.topicTextView.setTextColor(getThemeColor(R.color.fund_first_page_rate_color));
            holder.waySaveView.setTextColor(getThemeColor(R.color.fund_first_page_way_save_color));
            holder.minCastView.setTextColor(getThemeColor(R.color.fund_first_page_show_more_color));
            holder.dividerView.setBackgroundColor(getThemeColor(R.color.divide_bg));
        }
    }
}
