/*
 * Shows the "today's recommended fund" card: a large image, a corner badge, a title, a
 * minimum-purchase line and a yield with its description. initModule parses the JSON into a
 * FundDailyRecommendationModel and stores its four day and night image URLs, then binds the click,
 * the text and the yield. refreshTheme runs after inflation and on every theme change; it recolors
 * the text and reloads both images from the stored URLs. Images come from FirstpageBitmapManager,
 * and a download callback re-runs the load on the main thread so a view updates once its bitmap
 * arrives.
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
import com.evtanix.android.component.firstpage.fund.model.FundDailyRecommendationModel;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.app.IFundUtil;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;

import org.json.JSONObject;

import unnamed.FirstPageModuleView;
import unnamed.FundStatLogger;
import unnamed.MainThreadRunner;
import unnamed.StatisticsUtil;

/**
 * 描述：理财首页今日荐基
 */
public class FundFirstPageNodeDailyRecommend extends AbsFundLinearLayout implements FirstPageModuleView {
    private ImageView masterMapView;//大图
    private ImageView figureMapView;//角标

    private TextView subjectText;//题目
    private TextView minBuyText;//最小投资金额
    private TextView yieldRateText;//收益率
    private TextView prospectiveEarningsText;//预期收益描述

    private String dayFigureUrl;
    private String nightFigureUrl;
    private String dayMasterMapUrl;
    private String nightMasterMapUrl;

    private String statPage;

    private FundDailyRecommendationModel model;

    public FundFirstPageNodeDailyRecommend(Context context) {
        super(context);
    }

    public FundFirstPageNodeDailyRecommend(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        initViews();
        // At inflation the model and URLs are still null, so the yield gets the default color and
        // loadBitmap skips both images.
        refreshTheme();
    }

    private void initViews() {
        masterMapView = findViewByIdGeneric(R.id.content_master_map);
        figureMapView = findViewByIdGeneric(R.id.content_figure_map);

        subjectText = findViewByIdGeneric(R.id.content_subject);
        minBuyText = findViewByIdGeneric(R.id.content_min_buy_text);
        yieldRateText = findViewByIdGeneric(R.id.content_yield_rate);
        prospectiveEarningsText = findViewByIdGeneric(R.id.content_prospective_earnings);
    }

    private void refreshTheme() {
        setBackgroundColor(getThemeColor(R.color.fund_first_page_module_bg_color));

        subjectText.setTextColor(getThemeColor(R.color.fund_first_page_way_save_color));
        minBuyText.setTextColor(getThemeColor(R.color.fund_first_page_earnings_color));
        setYieldRateTextColor(model);

        prospectiveEarningsText.setTextColor(getThemeColor(R.color.fund_first_page_earnings_color));

        loadImages();
    }

    @Override
    public void initModule(final JSONObject object, String statPage) {
        // A null payload hides the card. A payload that fails to parse returns below without
        // hiding, so the earlier content stays.
        if(object==null){
            setVisibility(GONE);
            return;
        }

        // statPage is stored before parsing, so it changes even when parsing fails.
        this.statPage = statPage;
        FundDailyRecommendationModel recommendationModel = FundDailyRecommendationModel.parse(object);

        if (recommendationModel == null) {
            return;
        }else {
            model = recommendationModel;
            // The URLs must be saved before bindClickAndData, because loadImages reads them from
            // these fields.
            saveUrls(recommendationModel);
            bindClickAndData(recommendationModel);
        }
    }

    private void saveUrls(FundDailyRecommendationModel model) {
        dayFigureUrl = model.getTag();
        nightFigureUrl = model.getTagNight();
        dayMasterMapUrl = model.getImage();
        nightMasterMapUrl = model.getImageNight();
    }

    private void bindClickAndData(final FundDailyRecommendationModel model) {
        // The whole card is clickable. The model comes from the captured parameter, while statPage
        // is read from the field when the tap happens.
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FundStatLogger.create(statPage,model,".todayrcmd").send();
                IFundUtil.gotoIjijinWithAction(getContext(), model.getJumpAction(), StatisticsUtil.getPageId(getContext()), StatisticsUtil.getCurrentPage());
            }
        });

        loadImages();
        bindText(model);
        bindYield(model);
    }

    //绑定收益率
    private void bindYield(FundDailyRecommendationModel model) {
        yieldRateText.setText(model.getSyvalue());
        prospectiveEarningsText.setText(model.getSydesc());
        // updateRateSub runs after the plain yield text is set, so it works on that text together
        // with the subsidy value; the color is applied last.
        IFundUtil.updateRateSub(getContext(), model.getSubsidy(), model.getSyvalue(), yieldRateText);

        setYieldRateTextColor(model);
    }

    private void setYieldRateTextColor(FundDailyRecommendationModel model) {
        // A non-empty yield containing the english_short_rung string resource gets the negative
        // color. Anything else, including a null model before initModule, gets the normal yield
        // color.
        if (model != null && !TextUtils.isEmpty(model.getSyvalue())
                && model.getSyvalue().contains(getResources().getString(
                R.string.english_short_rung))) {
            yieldRateText.setTextColor(getThemeColor(R.color.first_page_fund_selected_recommended_item_value_negative_text_color));
        } else {
            yieldRateText.setTextColor(getThemeColor(R.color.fund_first_page_yield_rate_color));
        }
    }

    //绑定文字
    private void bindText(FundDailyRecommendationModel model) {
        subjectText.setText(model.getTitle());
        // With an empty introduce, minBuyText keeps whatever visibility and text it had before.
        if (!TextUtils.isEmpty(model.getIntroduce())) {
            minBuyText.setVisibility(VISIBLE);
            minBuyText.setText(model.getIntroduce());
        }
    }

    //加载图片
    private void loadImages() {
        loadBitmap(dayMasterMapUrl, nightMasterMapUrl, masterMapView, isDarkTheme() ?
                R.drawable.fund_first_page_daily_master_map :
                R.drawable.fund_first_page_daily_master_map_night);
        loadBitmap(dayFigureUrl, nightFigureUrl, figureMapView, 0);
    }

    private void loadBitmap(final String dayUrl, final String nightUrl, final ImageView imageView, final int defaultImageRes) {
        // One URL is chosen for the current theme; an empty choice leaves the image view
        // unchanged.
        String url = isDarkTheme() ? dayUrl : nightUrl;
        if (!TextUtils.isEmpty(url)) {
            // The application context is used for the fetch, and the listener re-enters loadBitmap
            // on the main thread with the same arguments once the download finishes.
            Bitmap bitmap = FirstpageBitmapManager.getInstance().get(HexinApplication.getInstance(), url, new FirstpageBitmapManager.BitmapDownloadListener() {
                @Override
                public void onBitmapDownloadComplete() {
                    MainThreadRunner.post(new Runnable() {
                        @Override
                        public void run() {
                            loadBitmap(dayUrl, nightUrl, imageView, defaultImageRes);
                        }
                    });
                }
            }, true);

            // Until a bitmap is available, the fallback drawable passed in by the caller is shown.
            if (bitmap == null) {
                imageView.setImageResource(defaultImageRes);
            } else {
                // When day and night share one URL, that bitmap goes through
                // ThemeManager.getTransformedBitmap; separate day and night images are shown
                // unchanged.
                Bitmap newbitmap = isSameImage(dayUrl, nightUrl) ? ThemeManager.getTransformedBitmap(bitmap) : bitmap;
                imageView.setImageBitmap(newbitmap);
            }
        }
    }

    private boolean isSameImage(String dayUrl, String nightUrl) {
        // True only when both URLs are non-empty and equal.
        return !TextUtils.isEmpty(dayUrl) && !TextUtils.isEmpty(nightUrl) && nightUrl.equals(dayUrl);
    }

    @Override
    public void onThemeChanged() {
        refreshTheme();
    }
}
