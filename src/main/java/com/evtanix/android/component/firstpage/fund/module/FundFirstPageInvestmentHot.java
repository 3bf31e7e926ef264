/*
 * Shows a hot-investment module as a titled grid of items with an optional "more" link. initModule
 * parses the JSON into a FundInvestmentModel, hides the whole view when there is no data, and
 * otherwise fills the title, the more link and the grid adapter. The views and the adapter are
 * created in onFinishInflate, so initModule and onThemeChanged rely on inflation having finished
 * first. Taps on the more link and on grid items send a FundStatLogger event and then open the
 * model's jump action through IFundUtil. Theme refreshes recolor the header and make the grid
 * rebind, so getView applies the current theme colors to each item.
 */
package com.evtanix.android.component.firstpage.fund.module;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.component.firstpage.fund.AbsFundLinearLayout;
import com.evtanix.android.component.firstpage.fund.model.FundInvestmentModel;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.app.IFundUtil;
import com.evtanix.plat.monitrade.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import unnamed.FirstPageModuleView;
import unnamed.FundStatLogger;
import unnamed.StatisticsUtil;

/**
 * 描述：投资热点
 */
public class FundFirstPageInvestmentHot extends AbsFundLinearLayout implements AdapterView.OnItemClickListener, FirstPageModuleView {

    private TextView titleView;
    private GridView gridView;
    private LinearLayout showMoreLayout;
    private TextView showMoreText;
    private ImageView showMoreImage;

    private InvestmentHotAdapter adapter;

    private FundInvestmentModel model;

    private String statPage;

    public FundFirstPageInvestmentHot(Context context) {
        super(context);
    }

    public FundFirstPageInvestmentHot(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FundFirstPageInvestmentHot(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initModule(JSONObject jsonObject, String statPage) {
        // A null payload hides the module and returns; model and statPage keep whatever an earlier
        // call stored.
        if(jsonObject==null){
            setVisibility(GONE);
            return;
        }

        final FundInvestmentModel investmentModel = FundInvestmentModel.parse(jsonObject);
        // An empty item list is treated like a failed parse: the view is hidden and the adapter
        // keeps its previous list.
        if(investmentModel==null||investmentModel.getItems().size()<=0){
            setVisibility(GONE);
        }else {
            setVisibility(VISIBLE);
            model = investmentModel;
            this.statPage = statPage;
            titleView.setText(investmentModel.getTitle());
            // The more link appears only when both its label and its action are non-empty; if
            // either is missing the layout is hidden.
            if(!TextUtils.isEmpty(investmentModel.getMoreTitle())&&!TextUtils.isEmpty(investmentModel.getMore())){
                showMoreLayout.setVisibility(View.VISIBLE);
                showMoreText.setText(investmentModel.getMoreTitle());

                showMoreLayout.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The stat suffix ".hottopics.0" is kept for the more link, because grid
                        // items are logged from 1 upward. statPage and model are read from the
                        // fields when the tap happens, while the jump action comes from the
                        // investmentModel captured here.
                        FundStatLogger.create(FundFirstPageInvestmentHot.this.statPage,model,".hottopics.0").send();
                        IFundUtil.gotoIjijinWithAction(getContext(), investmentModel.getMore(), StatisticsUtil.getPageId(getContext()), StatisticsUtil.getCurrentPage());
                    }
                });
            }else {
                showMoreLayout.setVisibility(View.GONE);
            }

            // updateData swaps the list reference and notifies the grid, which then calls getView
            // again for each visible cell.
            adapter.updateData(investmentModel.getItems());
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // initViews must run before refreshTheme, because refreshTheme dereferences the views and
        // the adapter created there.
        initViews();
        refreshTheme();
    }

    private void initViews() {
        titleView = (TextView) findViewById(R.id.content_title);
        gridView = (GridView) findViewById(R.id.content_grid_view);
        showMoreLayout = (LinearLayout) findViewById(R.id.show_more);
        showMoreText = (TextView) findViewById(R.id.content_show_more_text);
        showMoreImage = (ImageView) findViewById(R.id.content_show_more_image);

        // The adapter starts with an empty list, so getCount returns 0 rather than failing before
        // initModule supplies data.
        adapter = new InvestmentHotAdapter(new ArrayList<FundInvestmentModel.InvestmentItem>());
        gridView.setAdapter(adapter);

        gridView.setOnItemClickListener(this);
    }

    private void refreshTheme() {
        setBackgroundColor(getThemeColor(R.color.fund_first_page_module_bg_color));
        titleView.setTextColor(getThemeColor(R.color.fund_first_page_title_color));

        showMoreImage.setImageResource(isDarkTheme() ? R.drawable.fund_first_page_show_more : R.drawable.fund_first_page_show_more_night);
        showMoreText.setTextColor(getThemeColor(R.color.fund_first_page_show_more_color));

        // Notifying the adapter makes the grid call getView again, which is where item text colors
        // and backgrounds take the new theme.
        adapter.notifyDataSetChanged();
        gridView.requestLayout();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position is shifted by one so the stat suffixes do not clash with the more link's 0;
        // for example the third cell (position 2) logs ".hottopics.3".
        FundStatLogger.create(statPage,model,".hottopics."+(position+1)).send();
        // The item is read from the same adapter list the grid is showing, so position lines up
        // with the tapped cell.
        IFundUtil.gotoIjijinWithAction(getContext(), adapter.getItemAt(position).getJumpAction(), StatisticsUtil.getPageId(getContext()), StatisticsUtil.getCurrentPage());
    }

    @Override
    public void onThemeChanged() {
        refreshTheme();
    }

    private void setRateTextColor(TextView tv_rate) {
        if(tv_rate!=null){
            // Rate text that contains the english_short_rung string resource gets the negative
            // color; any other text gets the normal rate color.
            tv_rate.setTextColor(isFallingRate(tv_rate.getText()
                    .toString()) ? getThemeColor(R.color.first_page_fund_selected_recommended_item_value_negative_text_color) :
                    getThemeColor(R.color.fund_first_page_rate_color));
        }
    }

    private boolean isFallingRate(String rateStr) {
        if (!TextUtils.isEmpty(rateStr)
                && rateStr.contains(getResources().getString(
                R.string.english_short_rung))) {
            return true;
        }
        return false;
    }

    /**
     * Holds the item list by reference. setData only stores the list, while updateData also
     * notifies the grid so it redraws.
     */
    class InvestmentHotAdapter extends BaseAdapter {
        private List<FundInvestmentModel.InvestmentItem> data;

        public InvestmentHotAdapter(List<FundInvestmentModel.InvestmentItem> newData) {
            setData(newData);
        }

        public void setData(List<FundInvestmentModel.InvestmentItem> data) {
            this.data = data;
        }

        public void updateData(List<FundInvestmentModel.InvestmentItem> data) {
            setData(data);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            return getItemAt(position);
        }

        public FundInvestmentModel.InvestmentItem getItemAt(int position){
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row id is simply the position; items carry no id of their own.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ItemHolder holder = null;

            // View-holder pattern: a freshly inflated cell caches its three text views in its tag,
            // and a recycled cell reuses them instead of looking them up again.
            if (null == convertView) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.fund_first_page_investment_hot_item, parent, false);
                holder = new ItemHolder();
                holder.nameView = findViewInView(convertView, R.id.hot_name);
                holder.rateView = findViewInView(convertView, R.id.hot_rate);
                holder.descView = findViewInView(convertView, R.id.hot_desc);
                convertView.setTag(holder);
            } else {
                holder = (ItemHolder) convertView.getTag();
            }

            FundInvestmentModel.InvestmentItem item = data.get(position);
            holder.nameView.setText(item.getTitle());
            holder.rateView.setText(item.getSyvalue());
            holder.descView.setText(item.getSubtitle());

            // The color has to be set after the rate text, because setRateTextColor inspects the
            // text that was just written.
            setRateTextColor(holder.rateView);

            holder.nameView.setTextColor(getThemeColor(R.color.fund_first_page_investment_hot_name_color));
            holder.descView.setTextColor(getThemeColor(R.color.fund_first_page_investment_hot_desc_color));
            // The background is resolved through ThemeManager on each bind, so recycled cells pick
            // up a theme switch.
            convertView.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.fund_first_page_hot_bg));
            return convertView;
        }
    }

    /**
     * Caches one grid cell's text views. Its private constructor can still be used by the
     * enclosing class, which creates it in getView.
     */
    class ItemHolder {
        TextView nameView;
        TextView rateView;
        TextView descView;

        private ItemHolder() {}
    }

}
