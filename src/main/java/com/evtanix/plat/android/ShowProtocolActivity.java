/*
 * Shows a protocol page: a themed title bar with a back button above a WebView. onCreate inflates
 * the layout itself so rootLayout can be kept, sets the LOGIN status bar style, looks up the
 * views, wires back to finish and applies theme colours. It then reads protocol_title and
 * protocol_url from the intent. Views must be bound before applyTheme and loadIntentData, which
 * both use them. A missing or empty title keeps the layout's default text, and a missing or empty
 * URL leaves the WebView blank.
 */
package com.evtanix.plat.android;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evtanix.commonservice.provider.interfaces.IStatusBarService;
import com.evtanix.plat.monitrade.R;
import com.landevex.base.TranStatusActivity;

import unnamed.StatusBarHelper;
import unnamed.ThemeUtils;

public class ShowProtocolActivity extends TranStatusActivity {
    private LinearLayout rootLayout;
    private ImageView backImage;
    private TextView titleText;
    private WebView webView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated without a parent so the root can be kept and searched directly.
        rootLayout = (LinearLayout) getLayoutInflater().inflate(getLayoutId(), null);
        setContentView(rootLayout);
        StatusBarHelper.INSTANCE.initStatusBar(this, IStatusBarService.StatusBarType.LOGIN);
        bindViews();
        bindListeners();
        applyTheme();
        loadIntentData();
    }

    private void applyTheme() {
        rootLayout.setBackgroundColor(ThemeUtils.getColor(this, R.color.dialog_standrad_bg_color));
        titleText.setTextColor(ThemeUtils.getColor(this, R.color.dialog_standrad_text_color));
        backImage.setImageResource(ThemeUtils.getDrawableRes(this, R.drawable.icon_forward));
    }

    private void bindViews() {
        backImage = (ImageView)rootLayout.findViewById(R.id.back_img);
        titleText = (TextView) rootLayout.findViewById(androidx.loader.R.id.title);
        webView = (WebView)rootLayout.findViewById(R.id.browser);
    }

    private void bindListeners() {
        backImage.setOnClickListener(v -> finish());
    }

    private void loadIntentData(){
        Intent intent = getIntent();
        if (intent != null) {
            String title = intent.getStringExtra("protocol_title");
            String url  = intent.getStringExtra("protocol_url");
            if(!TextUtils.isEmpty(title)) {
                titleText.setText(title);
            }
            if(!TextUtils.isEmpty(url)) {
                webView.loadUrl(url);
            }
        }
    }

    private int getLayoutId(){
        return R.layout.thslogin_protocol_content_page;
    }


    /**
     * Called through the TranStatusActivity base; it re-applies the LOGIN status bar style.
     */
    @Override
    public void onTranslucentResume() {
        StatusBarHelper.INSTANCE.updateStatusBar(this, IStatusBarService.StatusBarType.LOGIN);
    }
}
