/*
 * Shows a titled list of fund rows, each with a yield value, a yield description and two lines of
 * text, and for some items a remaining-amount label with a sold-share progress bar. initModule
 * parses the JSON into a FundModel, keeps it with the module id, and bindModel fills the title,
 * the optional more link and the adapter. A click on a row or on the more link sends a stat event
 * keyed by moduleId, then opens the jump action. Module colors change on theme change, row colors
 * are reapplied on every getView, and onForeground rebinds the rows.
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

public class FundFirstPageNodeFundList extends AbsFundLinearLayout implements AdapterView.OnItemClickListener, FirstPageModuleView {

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
     * Created during onFinishInflate, so it is null before inflation finishes, which onForeground
     * checks for.
     */
    private FundItemAdapter adapter;

    public FundFirstPageNodeFundList(Context context) {
        super(context);
    }

    public FundFirstPageNodeFundList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        // initViews must run first because refreshTheme writes to the views it looks up.
        super.onFinishInflate();
        initViews();
        refreshTheme();
    }

    @Override
    public void onForeground() {
        super.onForeground();
        if (adapter != null) {
            // Rebinding the visible rows reapplies their colors, yield values and progress bars.
            adapter.notifyDataSetChanged();
        }
    }

    private void initViews() {
        titleView = (TextView) findViewById(R.id.content_title);
        listView = (ListView) findViewById(R.id.content_list);
        showMoreLayout = (LinearLayout) findViewById(R.id.show_more);
        showMoreText = (TextView) findViewById(R.id.content_show_more_text);
        showMoreImage = (ImageView) findViewById(R.id.content_show_more_image);

        // The adapter starts empty and reports a count of 0 until setData gets items.
        adapter = new FundItemAdapter();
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
            // Rows are numbered from 1 in stats, since ".seriesprdt.0" is the more link; with no
            // model the stat is skipped but the jump still runs.
            FundStatLogger.create(moduleId, model, ".seriesprdt." + (position + 1)).send();
        }

        IFundUtil.gotoIjijinWithAction(getContext(), item.getJumpAction(),
                StatisticsUtil.getJumpParam(getContext()), StatisticsUtil.getJumpSource());
    }

    @Override
    public void initModule(JSONObject jsonObject, String moduleId) {
        if (jsonObject == null) {
            // A null object hides the module; a non-null object does not show it again, and a
            // failed parse leaves the previous binding in place.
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
        // With an empty more value, the layout's visibility and any earlier listener stay as they
        // were.
        if (!TextUtils.isEmpty(model.getMore())) {
            showMoreLayout.setVisibility(View.VISIBLE);
            showMoreLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The stat uses the model field at click time, while the jump uses the model
                    // captured when this listener was set.
                    FundStatLogger.create(moduleId, FundFirstPageNodeFundList.this.model, ".seriesprdt.0").send();
                    IFundUtil.gotoIjijinWithAction(getContext(), model.getMore(),
                            StatisticsUtil.getJumpParam(getContext()), StatisticsUtil.getJumpSource());
                }
            });
        }

        // A null or empty item list is ignored, so the previous rows stay.
        adapter.setData(model.getItems());
    }

    @Override
    public void onThemeChanged() {
        refreshTheme();
    }

    /**
     * Caches a row's child views, stored as the row view's tag so each inflated row is searched
     * once.
     */
    static class FundItemHolder {
        DigitalTextView yieldRateView;
        TextView earningsView;
        TextView waySaveView;
        TextView minCastView;
        TextView residueView;
        FundFirstPageProgressBar progressBar;
        View dividerView;
    }

    /**
     * 基金列表适配器
     */
    class FundItemAdapter extends BaseAdapter {

        /**
         * Null until the first non-empty setData; after that it is only ever replaced with another
         * non-empty list.
         */
        private List<FundModel.FundItem> items;

        public void setData(List<FundModel.FundItem> fundModels) {
            if (fundModels != null && fundModels.size() > 0) {
                items = fundModels;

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
            // Ids are positions, so they do not stay stable when the list is replaced.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            FundItemHolder holder;

            if (convertView == null) {
                // A new row is inflated with no parent, and its holder is built once and tagged
                // for reuse.
                convertView = View.inflate(getContext(), R.layout.fund_first_page_node_fund_item, null);

                holder = new FundItemHolder();
                holder.yieldRateView = (DigitalTextView) findViewInView(convertView, R.id.item_yield_rate);
                holder.earningsView = (TextView) findViewInView(convertView, R.id.item_prospective_earnings);
                holder.waySaveView = (TextView) findViewInView(convertView, R.id.item_way_save);
                holder.minCastView = (TextView) findViewInView(convertView, R.id.item_min_cast);
                holder.residueView = (TextView) findViewInView(convertView, R.id.item_solid_residue);
                holder.progressBar = (FundFirstPageProgressBar) findViewInView(convertView, R.id.item_progress);
                holder.dividerView = findViewInView(convertView, R.id.divider);

                convertView.setTag(holder);
            } else {
                holder = (FundItemHolder) convertView.getTag();
            }

            // 皮肤
            convertView.setBackgroundResource(isDarkTheme() ?
                    R.drawable.select_recommended_item_select : R.drawable.select_recommended_item_select_night);
            // applyColors runs on every bind before the last-row override below; it resets the
            // unreached bar color, so a recycled view that was the last row gets the normal track
            // color back.
            applyColors(holder);

            // items is non-null here because getView is only asked for while getCount is above 0.
            FundModel.FundItem item = items.get(position);

            // 绑定数据
            holder.yieldRateView.setText(item.getSyvalue());
            holder.earningsView.setText(item.getSydesc());
            holder.waySaveView.setText(item.getContent1());
            holder.minCastView.setText(item.getContent2());

            // 处理年化收益补贴
            IFundUtil.updateRateSub(getContext(), item.getSubsidy(), item.getSyvalue(), holder.yieldRateView);

            // 收益率为负时显示负值颜色
            if (!TextUtils.isEmpty(item.getSyvalue()) && item.getSyvalue().contains(getResources().getString(R.string.english_short_rung))) {
                // The test is a plain substring match against the string resource
                // english_short_rung, so it matches anywhere in the value; an empty or null value
                // gets the normal rate color.
                holder.yieldRateView.setTextColor(getThemeColor(R.color.first_page_fund_selected_recommended_item_value_negative_text_color));
            } else {
                holder.yieldRateView.setTextColor(getThemeColor(R.color.fund_first_page_rate_color));
            }

            // 显示剩余额度和进度条
            holder.residueView.setVisibility(View.GONE);
            // Rows are recycled, so the label and bar are cleared on every bind; otherwise a row
            // without these values would show those of a row bound earlier. 0f passes the bar's 0
            // to 1 check, so the reset takes effect.
            holder.progressBar.setReachedPercent(0f);
            // The label and bar are filled only when both isGsStatus and isShown are true.
            if (item.isGsStatus()) {
                if (item.isShown()) {
                    holder.residueView.setVisibility(View.VISIBLE);
                    // The unsold amount is divided by 10000 before formatting, so "250000" passes
                    // 25.0 to fund_first_page_residue. Float.parseFloat throws
                    // NumberFormatException on non-numeric text and NullPointerException on null,
                    // and either escapes getView.
                    holder.residueView.setText(
                            getResources().getString(R.string.fund_first_page_residue, Float.parseFloat(item.getAmountNotSold()) / 10000));
                    // Percent sold arrives in 0 to 100, e.g. "35" becomes 0.35; values outside 0
                    // to 100 are dropped by the progress bar and leave it empty.
                    holder.progressBar.setReachedPercent(Float.parseFloat(item.getPercentSold()) / 100);
                }
            }

            // 最后一项的未达到部分使用背景色
            if (position == items.size() - 1) {
                // On the last row the unreached track takes the module background color, so only
                // the reached part shows; earlier rows keep the track color set by applyColors.
                holder.progressBar.setUnreachedBarColor(getThemeColor(R.color.fund_first_page_module_bg_color));
            }

            return convertView;
        }

        /**
         * Sets every theme-dependent color of a row, including both progress bar colors; the bar
         * only redraws when a color actually changes.
         */
        public void applyColors(FundItemHolder holder) {
            holder.earningsView.setTextColor(getThemeColor(R.color.fund_first_page_earnings_color));
            holder.waySaveView.setTextColor(getThemeColor(R.color.fund_first_page_way_save_color));
            holder.minCastView.setTextColor(getThemeColor(R.color.fund_first_page_show_more_color));
            holder.progressBar.setUnreachedBarColor(getThemeColor(R.color.fund_first_page_progress_unreached_color));
            holder.residueView.setTextColor(getThemeColor(R.color.fund_first_page_solid_residue_color));
            holder.progressBar.setReachedBarColor(getThemeColor(R.color.fund_first_page_progress_reached_color));
            holder.dividerView.setBackgroundColor(getThemeColor(R.color.divide_bg));
        }
    }
}
