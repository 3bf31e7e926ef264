/*
 * Shows a titled module holding a list of rows, each with a downloaded image and two lines of
 * text, plus an optional "show more" link. The host passes a JSON object to initModule, which
 * parses it into a FundModel, keeps it with the module id, and binds the title, the more link and
 * the item list into the adapter. A click on a row or on the more link sends a stat event keyed by
 * moduleId, then opens the row's jump action or the more action. Module colors are set after
 * inflation and on each theme change, and onForeground rebinds the rows. Each row's ImageView
 * carries its URL as a tag, so a download that finishes late only reloads a view that still wants
 * that URL.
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evtanix.android.component.firstpage.FirstpageBitmapManager;
import com.evtanix.android.component.firstpage.fund.AbsFundLinearLayout;
import com.evtanix.android.component.firstpage.fund.model.FundModel;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.app.IFundUtil;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;

import java.util.List;

import org.json.JSONObject;

import unnamed.FirstPageModuleView;
import unnamed.FundStatLogger;
import unnamed.MainThreadRunner;
import unnamed.NetworkUtils2;
import unnamed.StatisticsUtil;

public class FundFirstPageNodeFundImageList extends AbsFundLinearLayout implements AdapterView.OnItemClickListener, FirstPageModuleView {

    /**
     * Set by initModule and used as the key of every stat event; it stays null until a non-null
     * JSON object arrives.
     */
    private String moduleId;

    private TextView titleView;
    private LinearLayout showMoreLayout;
    private TextView showMoreText;
    private ImageView showMoreImage;
    private ListView listView;
    /**
     * The last model that parsed; a parse that returns null leaves it unchanged.
     */
    private FundModel model;

    /**
     * Created in initViews during onFinishInflate, so it is null before inflation finishes, which
     * onForeground checks for.
     */
    private ImageItemAdapter adapter;

    public FundFirstPageNodeFundImageList(Context context) {
        super(context);
    }

    public FundFirstPageNodeFundImageList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        // initViews must run before refreshTheme because refreshTheme writes to the views it looks
        // up; fields are only set when the view comes from layout inflation.
        super.onFinishInflate();
        initViews();
        refreshTheme();
    }

    @Override
    public void onForeground() {
        super.onForeground();
        if (adapter != null) {
            // The list calls getView again for visible rows, which reapplies row colors and issues
            // the image loads again.
            adapter.notifyDataSetChanged();
        }
    }

    private void initViews() {
        // Every id must exist in the inflated layout; the adapter is attached empty and reports a
        // count of 0 until setData gets items.
        titleView = (TextView) findViewById(R.id.content_title);
        listView = (ListView) findViewById(R.id.content_list);
        showMoreLayout = (LinearLayout) findViewById(R.id.show_more);
        showMoreText = (TextView) findViewById(R.id.content_show_more_text);
        showMoreImage = (ImageView) findViewById(R.id.content_show_more_image);

        adapter = new ImageItemAdapter();
        listView.setOnItemClickListener(this);
        listView.setAdapter(adapter);
    }

    private void refreshTheme() {
        setBackgroundColor(getThemeColor(R.color.fund_first_page_module_bg_color));
        titleView.setTextColor(getThemeColor(R.color.fund_first_page_title_color));
        showMoreText.setTextColor(getThemeColor(R.color.fund_first_page_show_more_color));
        // Only module-level views are recolored here; rows take the new theme the next time
        // getView binds them.
        showMoreImage.setImageResource(isDarkTheme() ? R.drawable.fund_first_page_show_more : R.drawable.fund_first_page_show_more_night);

        listView.requestLayout();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // getItemAtPosition returns the adapter's getItem, which is the FundItem of the clicked
        // row.
        FundModel.FundItem item = (FundModel.FundItem) parent.getItemAtPosition(position);

        if (model != null) {
            // Row stats are 1-based, so the first row sends ".seriesprdt.1" while the more link
            // sends ".seriesprdt.0". With no stored model the stat is skipped, but the jump still
            // happens.
            FundStatLogger.create(moduleId, model, ".seriesprdt." + (position + 1)).send();
        }

        IFundUtil.gotoIjijinWithAction(getContext(), item.getJumpAction(),
                StatisticsUtil.getJumpParam(getContext()), StatisticsUtil.getJumpSource());
    }

    @Override
    public void initModule(JSONObject jsonObject, String moduleId) {
        // A null object hides the module; a non-null object never makes it visible again, and a
        // model that fails to parse leaves the earlier binding on screen.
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
        // When more is empty, the layout's visibility and any listener set by an earlier bind are
        // left as they were.
        if (!TextUtils.isEmpty(model.getMore())) {
            showMoreLayout.setVisibility(View.VISIBLE);
            showMoreLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The stat reads the model field at click time, while the jump uses the model
                    // captured at bind time; they differ only after a later initModule replaces
                    // the field.
                    FundStatLogger.create(moduleId, FundFirstPageNodeFundImageList.this.model, ".seriesprdt.0").send();
                    IFundUtil.gotoIjijinWithAction(getContext(), model.getMore(),
                            StatisticsUtil.getJumpParam(getContext()), StatisticsUtil.getJumpSource());
                }
            });
        }

        // setData ignores a null or empty list, so the rows of the previous model remain.
        adapter.setData(model.getItems());
    }

    @Override
    public void onThemeChanged() {
        refreshTheme();
    }

    /**
     * Asks the bitmap manager right away: a bitmap it returns is shown through the theme
     * transform; otherwise a themed default circle is shown until the download callback runs this
     * method again. An empty URL returns before touching the view, so the view keeps the image it
     * already had.
     */
    private void loadImage(final String imageUrl, final ImageView imageView) {
        if (TextUtils.isEmpty(imageUrl)) {
            return;
        }
        Bitmap bitmap = FirstpageBitmapManager.getInstance().get(HexinApplication.getInstance(), imageUrl,
                new FirstpageBitmapManager.BitmapDownloadListener() {
                    @Override
                    public void onBitmapDownloadComplete() {
                        //重新加载图片
                        MainThreadRunner.post(new Runnable() {
                            @Override
                            public void run() {
                                // After the download finishes the lookup is repeated on the main
                                // thread, this time hitting the cache; the target view may have
                                // been recycled to another row by then, so it is reloaded only
                                // while its tag still holds this URL.
                                if (imageUrl.equals(imageView.getTag())) {
                                    loadImage(imageUrl, imageView);
                                }
                            }
                        });
                    }
                }, true);
        if (bitmap == null) {
            imageView.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.ifund_default_circle_image));
        } else {
            imageView.setImageBitmap(ThemeManager.getTransformedBitmap(bitmap));
        }
    }

    /**
     * Caches a row's child views so findViewInView runs once per inflated row; it is stored as the
     * row view's tag.
     */
    static class ImageItemHolder {
        ImageView image;
        TextView wayView;
        TextView minCastView;
    }

    /**
     * Non-static so it can reach the outer listView, context, theme helpers and loadImage.
     */
    class ImageItemAdapter extends BaseAdapter {

        private List<FundModel.FundItem> items;

        public void setData(List<FundModel.FundItem> items) {
            // Only a non-empty list replaces the items; a null or empty one keeps the current
            // rows.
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
            // Returns null before any data; a position outside 0 to getCount()-1 makes List.get
            // throw.
            return items == null ? null : items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are positions, so they are not stable across setData calls.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageItemHolder holder;
            if (convertView == null) {
                // A row is inflated with no parent; its holder is built once here and kept on the
                // row's tag for reuse.
                convertView = View.inflate(getContext(), R.layout.fund_first_page_node_image_fund_item, null);

                holder = new ImageItemHolder();
                holder.image = (ImageView) findViewInView(convertView, R.id.item_image);
                holder.wayView = (TextView) findViewInView(convertView, R.id.item_way_save);
                holder.minCastView = (TextView) findViewInView(convertView, R.id.item_min_cast);

                convertView.setTag(holder);
            } else {
                holder = (ImageItemHolder) convertView.getTag();
            }

            // items is non-null here because the list only asks for rows while getCount is above
            // 0.
            final FundModel.FundItem item = items.get(position);

            // The URL is tagged before loadImage so the download callback compares against this
            // row's current URL; when a recycled view is rebound, the new tag stops reloads meant
            // for the old URL.
            holder.image.setTag(item.getImage());

            // 皮肤
            convertView.setBackgroundResource(isDarkTheme() ?
                    R.drawable.select_recommended_item_select : R.drawable.select_recommended_item_select_night);
            // Colors are reapplied on every bind so a recycled row follows the current theme.
            applyColors(holder);

            holder.wayView.setText(item.getContent1());
            holder.minCastView.setText(item.getContent2());

            // 动态加载图片
            loadImage(item.getImage(), holder.image);

            return convertView;
        }

        public void applyColors(ImageItemHolder holder) {
            holder.wayView.setTextColor(getThemeColor(R.color.fund_first_page_way_save_color));
            holder.minCastView.setTextColor(getThemeColor(R.color.fund_first_page_show_more_color));
        }
    }
}
