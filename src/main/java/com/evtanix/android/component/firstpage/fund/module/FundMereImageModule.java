/*
 * Shows one clickable banner image for a first-page module, as wide as its parent and 24% of the
 * screen width tall. initModule stores the module id and passes the JSON to bindData, which fills
 * the statistics object, keeps both the day and night image URLs and the jump action, and loads
 * the URL for the current theme. loadImage shows a default drawable and asks the shared bitmap
 * manager for the picture; when a download finishes it runs itself again on the main thread to
 * pick up the result. A theme change reloads from the other stored URL, and a click logs a
 * statistic and opens the jump action.
 */
package com.evtanix.android.component.firstpage.fund.module;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evtanix.android.component.firstpage.FirstpageBitmapManager;
import com.evtanix.android.component.firstpage.fund.AbsFundLinearLayout;
import com.evtanix.android.component.firstpage.fund.model.FundSupObj;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.app.IFundUtil;
import com.evtanix.plat.monitrade.R;

import org.json.JSONObject;

import unnamed.DisplayUtils;
import unnamed.FundStatLogger;
import unnamed.FirstPageModuleView;
import unnamed.MainThreadRunner;
import unnamed.StatisticsUtil;

/**
 * 首页 纯图片 模块
 *
 */
public class FundMereImageModule extends AbsFundLinearLayout implements View.OnClickListener, FirstPageModuleView {

    private ImageView mereImage;
    private String jumpAction;
    /**
     * Created up front so onClick can pass it to the logger even before any data is bound.
     */
    private FundSupObj supObj = new FundSupObj();
    private String moduleId;
    private String nightImage;
    private String dayImage;

    public FundMereImageModule(Context context) {
        super(context);
    }

    public FundMereImageModule(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mereImage = (ImageView) findViewById(R.id.mere_image);
        // Height follows screen width: a 1080-pixel wide screen gives a 259-pixel tall image.
        LinearLayout.LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, (int) (DisplayUtils.getScreenWidth(getContext()) * 0.24f));
        mereImage.setLayoutParams(params);
        mereImage.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.fund_mere_image_default));
        setOnClickListener(this);

    }

    private void bindData(JSONObject jsonObject) {
        if (jsonObject == null) {
            setVisibility(GONE);
            return;
        }
        supObj.parseJson(jsonObject);
        String image;
        nightImage = jsonObject.optString("image_night");
        dayImage = jsonObject.optString("image");
        // Theme 0 selects the day image; any other value selects the night image.
        int currentTheme = ThemeManager.getCurrentTheme();
        if (currentTheme == 0) {
            image = dayImage;
        } else {
            image = nightImage;
        }
        jumpAction = jsonObject.optString("jumpAction");
        // With no URL for this theme the module stays visible and keeps the default drawable set
        // in onFinishInflate.
        if (TextUtils.isEmpty(image)) {
            setVisibility(VISIBLE);
            return;
        }
        loadImage(image,mereImage);
    }

    private void loadImage(final String url,final ImageView imageView){
        if (TextUtils.isEmpty(url)) {
            return ;
        }
        // Resetting to the default first means a picture from the previous theme is not left on
        // screen while the new one loads.
        mereImage.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.fund_mere_image_default));
        // The manager returns a bitmap at once when it already has one; otherwise the listener
        // fires after the download and loadImage runs again with the same url and view, so the
        // second pass can read the picture from the manager.
        Bitmap bitmap = FirstpageBitmapManager.getInstance().get(getContext(), url, new FirstpageBitmapManager.BitmapDownloadListener() {
            @Override
            public void onBitmapDownloadComplete() {
                MainThreadRunner.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        loadImage(url,imageView);
                    }
                });
            }
        }, true);
        // A null result leaves the default drawable showing until the download callback retries.
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        }
    }
    @Override
    public void initModule(JSONObject json, String moduleId) {
        this.moduleId = moduleId;
        bindData(json);
    }

    @Override
    public void onForeground() {

    }

    @Override
    public void onBackground() {

    }

    @Override
    public void onClick(View v) {
        // Logs the click with the module id and the parsed statistics object before jumping.
        FundStatLogger.build(moduleId, supObj, ".new").send();
        IFundUtil.gotoIjijinWithAction(getContext(), jumpAction, StatisticsUtil.getJumpSource(getContext()), StatisticsUtil.getJumpExtra());

    }

    @Override
    public void onThemeChanged() {
        int currentTheme = ThemeManager.getCurrentTheme();
        // Reuses the URLs stored by bindData; before any bind both are null, and loadImage then
        // returns at once.
        String image = currentTheme == 0 ? dayImage : nightImage;
        loadImage(image,mereImage);
    }

}
