/*
 * Fills a fixed set of rows, declared in the layout XML, with titles and icons from a parsed
 * FundAptitude, and makes the whole module open one jump action. findViews creates one holder per
 * direct child at inflate time. bindItems then pairs item i with row i. Each row's image URL is
 * also stored in its ImageView tag, so refreshColors can reload the icons for a new theme without
 * the model.
 */
package com.evtanix.android.component.firstpage.fund.module;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtanix.android.component.firstpage.FirstpageBitmapManager;
import com.evtanix.android.component.firstpage.fund.AbsFundLinearLayout;
import com.evtanix.android.component.firstpage.fund.model.FundAptitude;
import com.evtanix.android.component.firstpage.fund.model.FundAptitude.AptitudeItem;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.app.IFundUtil;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import unnamed.FirstPageModuleView;
import unnamed.FundStatLogger;
import unnamed.MainThreadRunner;
import unnamed.StatisticsUtil;

public class FundFirstPageAptitude extends AbsFundLinearLayout implements
        FirstPageModuleView {

    class AptitudeItemHolder {
        ImageView image;
        TextView text;
    }

    private FundAptitude aptitude;

    private String moduleName;

    private List<AptitudeItemHolder> holders = new ArrayList<FundFirstPageAptitude.AptitudeItemHolder>();

    public FundFirstPageAptitude(Context context) {
        super(context);
    }

    public FundFirstPageAptitude(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FundFirstPageAptitude(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findViews();
        refreshColors();
    }

    private void findViews() {
        // Every direct child is treated as a row and is expected to contain aptitude_image and
        // aptitude_text.
        int childCount = getChildCount();
        for (int index = 0; index < childCount; index++) {
            View child = getChildAt(index);
            holders.add(createHolder(child));
        }
    }

    private AptitudeItemHolder createHolder(View parent) {
        AptitudeItemHolder holder = new AptitudeItemHolder();
        holder.image = (ImageView) findViewInView(parent, R.id.aptitude_image);
        holder.text = (TextView) findViewInView(parent, R.id.aptitude_text);
        return holder;
    }

    private void refreshColors() {
        setBackgroundColor(getThemeColor(R.color.fund_first_page_background));
        for (AptitudeItemHolder holder : holders) {
            holder.text.setTextColor(getThemeColor(R.color.fund_first_page_aptitude_text_color));
            // Before bindItems runs the tag is null, and loadImage returns at once for an empty
            // URL.
            String tag = (String) holder.image.getTag();
            loadImage(tag, holder.image);
        }
    }

    @Override
    public void onThemeChanged() {
        refreshColors();
    }

    @Override
    public void initModule(JSONObject json, String actionId) {
        if (json != null) {
            FundAptitude aptitude = FundAptitude.parse(json);
            // No items, or a parse failure, hides the module.
            if (aptitude != null && aptitude.getItemList().size() > 0) {
                this.aptitude = aptitude;
                this.moduleName = actionId;
                bindAptitude(aptitude);
                return;
            }
        }
        setVisibility(GONE);
    }

    private void bindAptitude(final FundAptitude aptitude) {
        // One listener covers the whole layout, so any tap logs ".aptitudebanner." with no index
        // and opens the aptitude's jump action.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                FundStatLogger.create(moduleName, FundFirstPageAptitude.this.aptitude, ".aptitudebanner.").send();
                IFundUtil.gotoIjijinWithAction(getContext(),
                        aptitude.getJumpAction(),
                        StatisticsUtil.getUserId(getContext()),
                        StatisticsUtil.getUserToken());
            }
        });
        bindItems(aptitude.getItemList());
    }

    /**
     * Item i is bound to child row i. Items beyond the number of child rows in the layout are not
     * shown.
     */
    private void bindItems(List<AptitudeItem> items) {
        int size = Math.min(items.size(), holders.size());
        for (int index = 0; index < size; index++) {
            AptitudeItem item = items.get(index);
            AptitudeItemHolder holder = holders.get(index);
            holder.text.setText(item.getTitle());
            // The URL is kept in the tag so that refreshColors can reload it on a theme change.
            holder.image.setTag(item.getImage());
            loadImage(item.getImage(), holder.image);
        }
    }

    private void loadImage(final String url, final ImageView view) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // The bitmap cache is queried with the application instance as context, not the view's
        // context.
        Bitmap bitmap = FirstpageBitmapManager.getInstance().get(
                HexinApplication.getInstance(), url,
                new FirstpageBitmapManager.BitmapDownloadListener() {
                    @Override
                    public void onBitmapDownloadComplete() {
                        MainThreadRunner.post(new Runnable() {
                            @Override
                            public void run() {
                                loadImage(url, view);
                            }
                        });
                    }
                }, true);
        // Until the download completes the default circle image is shown; the posted retry then
        // calls this method again.
        if (bitmap == null) {
            view.setImageResource(ThemeManager.getDrawableRes(getContext(),
                    R.drawable.ifund_default_circle_image));
        } else {
            view.setImageBitmap(ThemeManager.getTransformedBitmap(bitmap));
        }
    }
}
