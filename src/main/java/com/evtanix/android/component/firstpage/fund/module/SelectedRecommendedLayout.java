/*
 * Shows a first-page module that renders a titled list of recommended funds from a JSON object.
 * The host inflates the layout so onFinishInflate binds the list and title views, then calls
 * initModule, which parses the JSON into a bean and item list, records one icon URL per item for
 * the current theme, and attaches the inner adapter. The adapter draws each row from the shared
 * items list and loads icons through FirstpageBitmapManager, whose download callback can refresh
 * the list on the main thread. Row taps report a statistic and open the item's action, and the
 * foreground and theme callbacks refresh rows and recolor the module.
 */
package com.evtanix.android.component.firstpage.fund.module;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.component.firstpage.FirstpageBitmapManager;
import com.evtanix.android.component.firstpage.fund.AbsFundLinearLayout;
import com.evtanix.android.component.firstpage.fund.model.SelectRecommendedBean;
import com.evtanix.android.component.hangqing.DigitalTextView;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.app.IFundUtil;
import com.evtanix.plat.monitrade.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import unnamed.FirstPageModuleView;
import unnamed.FundStatLogger;
import unnamed.MainThreadRunner;
import unnamed.NetworkUtils2;
import unnamed.RecommendedFundItem;
import unnamed.StatisticsUtil;

public class SelectedRecommendedLayout extends AbsFundLinearLayout implements AdapterView.OnItemClickListener, FirstPageModuleView {
    private RecommendedAdapter adapter;
    private ListView listView;
    private TextView titleView;
    /**
     * Parsed rows shared by the adapter and the click handler; null until initModule gets past its
     * null check, and while null the adapter reports zero rows.
     */
    private List<RecommendedFundItem> items;
    private SelectRecommendedBean bean;
    private String statPrefix;
    /**
     * Icon URLs collected in initModule, one per item in item order, using the night URL unless
     * the current theme is 0; isAllImagesMissing scans these.
     */
    private List<String> imageUrls = new ArrayList();

    /**
     * Reads the enclosing layout's items field on every call, so it always sees whatever list
     * initModule last stored and holds no copy of its own.
     */
    class RecommendedAdapter extends BaseAdapter {
        RecommendedAdapter() {
        }

        @Override 
        public int getCount() {
            return SelectedRecommendedLayout.this.items == null ? 0 : SelectedRecommendedLayout.this.items.size();
        }

        @Override 
        public Object getItem(int i) {
            return SelectedRecommendedLayout.this.items.get(i);
        }

        @Override 
        public long getItemId(int i) {
            return (long) i;
        }

        @Override 
        public View getView(int i, View view, ViewGroup viewGroup) {
            RecommendedItemHolder holder;
            // Rows are recycled: a new view is inflated and its child views cached in a holder tag
            // only when the list offers no convertView.
            if (view == null) {
                holder = new RecommendedItemHolder();
                view = View.inflate(SelectedRecommendedLayout.this.getContext(), R.layout.ifund_firstpage_selection_of_recommended_item, null);
                holder.iconView = (ImageView) view.findViewById(R.id.recommended_fund_icon);
                holder.titleView = (TextView) view.findViewById(R.id.recommended_fund_title);
                holder.titleDescView = (TextView) view.findViewById(R.id.recommended_fund_title_describe);
                holder.earningsView = (DigitalTextView) view.findViewById(R.id.recommended_fund_earnings);
                holder.earningsDescView = (TextView) view.findViewById(R.id.recommended_fund_earnings_describe);
                holder.divider = view.findViewById(R.id.divide_line);
                view.setTag(holder);
            } else {
                holder = (RecommendedItemHolder) view.getTag();
            }
            // The last row hides its divider with INVISIBLE (4), which keeps the row height, while
            // every other row shows it (VISIBLE, 0).
            if (i == SelectedRecommendedLayout.this.items.size() - 1) {
                holder.divider.setVisibility(4);
            } else {
                holder.divider.setVisibility(0);
            }
            // The mask flag is computed from both the day and night URLs but is only passed on the
            // non-zero theme branch, where loadIcon runs the bitmap through
            // ThemeManager.getTransformedBitmap.
            boolean isSetMask = IFundUtil.isSetMask(SelectedRecommendedLayout.this.items.get(i).getIconUrl(), SelectedRecommendedLayout.this.items.get(i).getNightIconUrl());
            view.setBackgroundResource(ThemeManager.getDrawableRes(SelectedRecommendedLayout.this.getContext(), R.drawable.select_recommended_item_select));
            if (ThemeManager.getCurrentTheme() == 0) {
                SelectedRecommendedLayout.this.loadIcon(SelectedRecommendedLayout.this.items.get(i).getIconUrl(), holder.iconView, false);
            } else {
                SelectedRecommendedLayout.this.loadIcon(SelectedRecommendedLayout.this.items.get(i).getNightIconUrl(), holder.iconView, isSetMask);
            }
            holder.divider.setBackgroundColor(SelectedRecommendedLayout.this.getThemeColor(R.color.divide_bg));
            holder.titleView.setText(SelectedRecommendedLayout.this.items.get(i).getTitle());
            holder.titleView.setTextColor(SelectedRecommendedLayout.this.getThemeColor(R.color.first_page_fund_selected_recommended_item_title_text_color));
            holder.titleDescView.setText(SelectedRecommendedLayout.this.items.get(i).getTitleDesc());
            holder.titleDescView.setTextColor(SelectedRecommendedLayout.this.getThemeColor(R.color.first_page_fund_selected_recommended_item_title_describe_text_color));
            holder.earningsView.setText(SelectedRecommendedLayout.this.items.get(i).getEarnings());
            // Earnings get the negative color only when the text is non-empty and contains the
            // english_short_rung string resource; empty or null text takes the normal value color.
            if (TextUtils.isEmpty(SelectedRecommendedLayout.this.items.get(i).getEarnings()) || !SelectedRecommendedLayout.this.items.get(i).getEarnings().contains(SelectedRecommendedLayout.this.getResources().getString(R.string.english_short_rung))) {
                holder.earningsView.setTextColor(SelectedRecommendedLayout.this.getThemeColor(R.color.first_page_fund_selected_recommended_item_value_text_color));
            } else {
                holder.earningsView.setTextColor(SelectedRecommendedLayout.this.getThemeColor(R.color.first_page_fund_selected_recommended_item_value_negative_text_color));
            }
            holder.earningsDescView.setText(SelectedRecommendedLayout.this.items.get(i).getEarningsDesc());
            holder.earningsDescView.setTextColor(SelectedRecommendedLayout.this.getThemeColor(R.color.first_page_fund_selected_recommended_item_title_describe_text_color));
            return view;
        }
    }

    class RecommendedItemHolder {
        ImageView iconView;
        TextView titleView;
        TextView titleDescView;
        DigitalTextView earningsView;
        TextView earningsDescView;
        View divider;

        RecommendedItemHolder() {
        }
    }

    public SelectedRecommendedLayout(Context context) {
        super(context);
    }

    public SelectedRecommendedLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public SelectedRecommendedLayout(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    /**
     * Sets the icon for one row: an empty URL leaves the ImageView untouched, a cached bitmap is
     * shown at once (transformed when z is true), and otherwise the theme's default circle image
     * is shown while the manager fetches the bitmap.
     */
    private void loadIcon(String str, ImageView imageView, boolean z) {
        if (!TextUtils.isEmpty(str)) {
            Bitmap bitmap = FirstpageBitmapManager.getInstance().get(getContext(), str, new FirstpageBitmapManager.BitmapDownloadListener() {

                @Override
                public void onBitmapDownloadComplete() {
                    // The adapter refresh is posted through MainThreadRunner rather than run here,
                    // and it is posted only when isAllImagesMissing still finds no cached icon at
                    // callback time.
                    if (SelectedRecommendedLayout.this.isAllImagesMissing()) {
                        MainThreadRunner.post(new Runnable() {

                            public void run() {
                                SelectedRecommendedLayout.this.adapter.notifyDataSetChanged();
                            }
                        });
                    }
                }
            }, true);
            if (bitmap != null) {
                imageView.setImageBitmap(z ? ThemeManager.getTransformedBitmap(bitmap) : bitmap);
            } else {
                imageView.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.ifund_default_circle_image));
            }
        }
    }

    // True when none of the icon bitmaps is cached yet.
    private boolean isAllImagesMissing() {
        if (this.imageUrls != null && this.imageUrls.size() > 0) {
            for (int i = 0; i < this.imageUrls.size(); i++) {
                if (!TextUtils.isEmpty(this.imageUrls.get(i)) && FirstpageBitmapManager.getInstance().checkBitmapExist(getContext(), this.imageUrls.get(i))) {
                    return false;
                }
            }
        }
        // A null or empty URL list also counts as all missing, as do lists whose entries are all
        // empty.
        return true;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Views are looked up only once inflation completes; initModule and onThemeChanged use
        // titleView and listView, which are null before this runs.
        initViews();
    }

    private void initViews() {
        setBackgroundColor(getThemeColor(R.color.fund_first_page_module_bg_color));
        this.listView = (ListView) findViewById(R.id.recommended_funds);
        // The title is found with an id from androidx.loader's R class, so the inflated layout
        // must use that id.
        this.titleView = (TextView) findViewById(androidx.loader.R.id.title);
        this.titleView.setTextColor(getThemeColor(R.color.first_page_fund_selected_recommended_title_text_color));
    }

    private void setupList() {
        if (this.adapter == null) {
            this.adapter = new RecommendedAdapter();
        }
        // An existing adapter is reused, and it is reattached together with the click listener
        // each time setupList runs.
        this.listView.setAdapter(this.adapter);
        this.listView.setOnItemClickListener(this);
        applyListLayoutParams();
    }

    private void applyListLayoutParams() {
        // -1 for both width and height is MATCH_PARENT.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -1);
        NetworkUtils2.applyLayoutParams(this.listView, layoutParams);
    }

    @Override
    public void initModule(JSONObject jSONObject, String str) {
        // A null config hides the whole module with GONE (8) and leaves the earlier state as it
        // was.
        if (jSONObject == null) {
            setVisibility(8);
            return;
        }
        this.statPrefix = str;
        this.bean = SelectRecommendedBean.fromJson(jSONObject);
        this.titleView.setText(this.bean.getTitle());
        this.items = RecommendedFundItem.parseList(this.bean.getList());
        // No parsed rows also hides the module; the title has already been set by then.
        if (this.items == null || this.items.size() == 0) {
            setVisibility(8);
            return;
        }
        // The theme is read once here; a later theme change does not rebuild this list, while
        // getView reads the theme again for every row.
        for (int i = 0; i < this.items.size(); i++) {
            if (ThemeManager.getCurrentTheme() == 0) {
                this.imageUrls.add(this.items.get(i).getIconUrl());
            } else {
                this.imageUrls.add(this.items.get(i).getNightIconUrl());
            }
        }
        setupList();
    }

    @Override
    public void onForeground() {
        // Rebinding rows makes getView ask loadIcon for the bitmaps again; nothing happens before
        // setupList has created the adapter.
        if (this.adapter != null) {
            this.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onBackground() {
    }

    @Override
    public void onThemeChanged() {
        // Rows get their theme colors only inside getView; here the list is only asked for a new
        // layout, while the title and background are recolored directly.
        this.listView.requestLayout();
        this.titleView.setTextColor(getThemeColor(R.color.first_page_fund_selected_recommended_title_text_color));
        setBackgroundColor(getThemeColor(R.color.fund_first_page_module_bg_color));
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        // A row with an empty action ignores the tap entirely and reports no statistic.
        if (!TextUtils.isEmpty(this.items.get(i).getAction())) {
            if (this.bean != null) {
                // The statistic suffix is one-based: tapping position 0 reports ".choicercmd.1".
                FundStatLogger.build(this.statPrefix, this.bean, ".choicercmd." + (i + 1)).report();
            }
            IFundUtil.gotoIjijinWithAction(getContext(), this.items.get(i).getAction(), StatisticsUtil.getUserId(getContext()), StatisticsUtil.getUserName());
        }
    }

    /**
     * Resolves a color resource through ThemeManager for the current theme; both the layout and
     * the adapter rows use it.
     */
    public int getThemeColor(int i) {
        return ThemeManager.getColor(getContext(), i);
    }
}
