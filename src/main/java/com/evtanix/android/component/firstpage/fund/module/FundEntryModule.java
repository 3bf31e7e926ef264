/*
 * Builds a row of tappable entry icons from a parsed FundEntryModel. initModule parses the JSON,
 * and renderItems inflates one view per item into a horizontal scroll view. bindItem creates a
 * holder for each view and adds it to holders, so refreshTheme can later recolor the items and
 * reload their images. Each view's tag is its item index, which onClick uses to find the item's
 * jump action in the model. Five items or fewer share the screen width; more items get narrower
 * cells and scroll.
 */
package com.evtanix.android.component.firstpage.fund.module;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.component.firstpage.FirstpageBitmapManager;
import com.evtanix.android.component.firstpage.fund.AbsFundLinearLayout;
import com.evtanix.android.component.firstpage.fund.model.FundEntryModel;
import com.evtanix.android.component.firstpage.fund.model.FundEntryModel.EntryItem;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.app.IFundUtil;
import com.evtanix.plat.monitrade.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import unnamed.FirstPageModuleView;
import unnamed.FundStatLogger;
import unnamed.MainThreadRunner;
import unnamed.StatisticsUtil;

public class FundEntryModule extends AbsFundLinearLayout implements
        View.OnClickListener, FirstPageModuleView {

    /**
     * Item count up to which the cells split the screen width evenly.
     */
    public final static int MIN_ITEM_ACCOUNT = 5;

    /**
     * With more than five items, each cell is the screen width / 4.48, so a partial cell shows at
     * the edge; 1080 px gives 241 px.
     */
    public final static float ONE_MIN_ACCOUNT = 4.48F;

    private HorizontalScrollView scrollView;

    private LinearLayout contentLayout;

    private FundEntryModel model;

    private String moduleName;

    class EntryItemHolder {
        TextView noticeText;
        TextView centerText;
        ImageView centerImage;
        String imageUrl;
        String nightImageUrl;

        private EntryItemHolder() {
        }
    }

    /**
     * Emptied by clearItems and refilled by getContentHolder, in the same order as the item views.
     */
    private List<EntryItemHolder> holders = new ArrayList<EntryItemHolder>();

    public FundEntryModule(Context context) {
        super(context);
    }

    public FundEntryModule(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findViews();
        // At inflate time holders is still empty, so only the backgrounds are colored.
        refreshTheme();
    }

    private void findViews() {
        contentLayout = (LinearLayout) findViewByIdGeneric(R.id.fund_first_page_entry_content_layout);
        scrollView = (HorizontalScrollView) findViewByIdGeneric(R.id.fund_first_page_entry_scroll);
    }

    private void refreshTheme() {
        scrollView.setBackgroundColor(getThemeColor(R.color.fund_first_page_module_bg_color));
        setBackgroundColor(getThemeColor(R.color.fund_first_page_module_bg_color));
        for (EntryItemHolder holder : holders) {
            applyItemColors(holder);
            loadItemImage(holder);
        }
    }

    @Override
    public void onThemeChanged() {
        refreshTheme();
    }

    private int getThemeDrawable(int id) {
        return ThemeManager.getDrawableRes(getContext(), id);
    }

    @Override
    public void initModule(JSONObject json, String moduleName) {
        // Null JSON, a model that fails to parse, or a model with no items hides the whole module.
        if (json != null) {
            FundEntryModel model = FundEntryModel.parse(json);
            if (model != null && model.getItems().size() > 0) {
                this.model = model;
                this.moduleName = moduleName;
                renderItems(model.getItems());
                return;
            }
        }
        setVisibility(GONE);
    }

    private void renderItems(List<EntryItem> items) {
        if (items == null || items.size() == 0) {
            setVisibility(GONE);
        } else {
            boolean fillScreen = false;
            int size = items.size();
            // Five items or fewer fill the screen exactly; more need horizontal scrolling.
            if (size <= MIN_ITEM_ACCOUNT) {
                fillScreen = true;
            }
            clearItems();
            if (!fillScreen) {
                // Only the scrolling layout sets it; it is never set back to false here.
                interceptEnabled = true;
            }
            for (int i = 0; i < size; i++) {
                View view = LayoutInflater.from(getContext())
                        .inflate(R.layout.fund_first_page_entry_item, null);
                bindItem(view, items.get(i));
                contentLayout.addView(view, createItemParams(fillScreen));
                // The tag is the index into model.getItems(), because the loop walks that same
                // list.
                view.setTag(i);
                view.setOnClickListener(this);
            }
        }
    }

    private void clearItems() {
        contentLayout.removeAllViews();
        holders.clear();
    }

    private LayoutParams createItemParams(boolean fillScreen) {
        LayoutParams params = new LayoutParams(getItemWidth(fillScreen),
                LayoutParams.WRAP_CONTENT);
        return params;
    }

    private int getItemWidth(boolean fillScreen) {
        // The int width is divided with integer division first: 1080 / 5 = 216, then 216 - 0.5 =
        // 215.5, which truncates to 215.
        return fillScreen ? (int) (getScreenWidth() / 5 - 0.5) : (int) (getScreenWidth() / ONE_MIN_ACCOUNT);
    }

    private int getScreenWidth() {
        return getResources().getDisplayMetrics().widthPixels;
    }

    private void bindItem(View view, EntryItem item) {
        EntryItemHolder holder = getContentHolder(view, item);

        bindItemText(item, holder);
        applyItemColors(holder);
        loadItemImage(holder);
    }

    private void applyItemColors(EntryItemHolder holder) {
        holder.noticeText.setTextColor(getThemeColor(R.color.fund_first_page_entry_notice_color));
        holder.centerText.setTextColor(getThemeColor(R.color.fund_first_page_entry_subject_color));
        holder.noticeText.setBackgroundResource(getThemeDrawable(R.drawable.fund_first_page_text_red));
    }

    /**
     * The night URL is used in the dark theme. Until the bitmap is available the default circle
     * image is shown, and the listener runs this method again on the main thread after the
     * download.
     */
    private void loadItemImage(final EntryItemHolder holder) {
        Bitmap bitmap = FirstpageBitmapManager.getInstance()
                .get(getContext(),
                        isDarkTheme() ? holder.nightImageUrl : holder.imageUrl,
                        new FirstpageBitmapManager.BitmapDownloadListener() {
                            @Override
                            public void onBitmapDownloadComplete() {
                                MainThreadRunner.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        loadItemImage(holder);
                                    }
                                });
                            }
                        }, true);
        if (bitmap == null) {
            holder.centerImage.setImageResource(ThemeManager.getDrawableRes(
                    getContext(), R.drawable.ifund_default_circle_image));
        } else {
            holder.centerImage.setImageBitmap(ThemeManager
                    .getTransformedBitmap(bitmap));
        }
    }

    private void bindItemText(EntryItem item, EntryItemHolder holder) {
        if (!IFundUtil.isTextEmpty(item.getSyvalue())) {
            holder.noticeText.setText(item.getSyvalue());
        } else {
            // An item without a notice value hides its notice label.
            holder.noticeText.setVisibility(View.GONE);
        }
        holder.centerText.setText(item.getContent());
    }

    public EntryItemHolder getContentHolder(View parent, EntryItem info) {
        EntryItemHolder holder = new EntryItemHolder();
        holder.noticeText = (TextView) findViewInView(parent,
                R.id.fund_first_page_entry_item_notice_text);
        holder.centerText = (TextView) findViewInView(parent,
                R.id.fund_first_page_entry_item_center_text);
        holder.centerImage = (ImageView) findViewInView(parent,
                R.id.fund_first_page_entry_item_center_image);
        holder.imageUrl = info.getImage();
        // Both URLs are the same, so the dark theme loads the same image as the day theme.
        holder.nightImageUrl = holder.imageUrl;
        holders.add(holder);
        return holder;
    }

    @Override
    public void onClick(View v) {
        if (model != null) {
            // The tag was set in renderItems, so it indexes the model's current item list.
            int position = (Integer) v.getTag();
            EntryItem item = model.getItems().get(position);
            FundStatLogger.create(moduleName, model, ".grid." + (position + 1))
                    .send();
            IFundUtil.gotoIjijinWithAction(getContext(), item.getJumpAction(),
                    StatisticsUtil.getUserId(getContext()),
                    StatisticsUtil.getUserToken());
        }
    }
}
