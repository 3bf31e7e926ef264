/*
 * Example page for stock OCR that shows a sample image, hint texts and a button that opens the
 * photo picker. onForeground applies theme colors and the sample image each time the page is
 * shown. parseRuntimeParam stores a boolean that the button later passes to the picker as its crop
 * switch, so the last parsed value applies at click time. The other lifecycle methods do nothing.
 */
package com.evtanix.android.component.stockocr;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.buffett.MimeType;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;

import unnamed.PageLifecycle;
import unnamed.PhotoPicker;
import unnamed.StatParam;
import unnamed.StatisticsUtil;

public class StockOcrExample extends RelativeLayout implements PageLifecycle {
    TextView tipView;
    TextView tipMoreView;
    TextView exampleView;
    ImageView exampleImage;
    Button enterButton;

    /**
     * Read only when the picker opens, as setCropEnabled's value; false until a parameter sets it.
     */
    boolean showBackButton;

    public StockOcrExample(Context context) {
        super(context);
    }

    public StockOcrExample(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StockOcrExample(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    public void onPageFinishInflate() {
    }

    protected void onFinishInflate() {
        super.onFinishInflate();
        exampleImage = (ImageView) findViewById(R.id.iv_example);
        tipView = (TextView) findViewById(R.id.tv_tip);
        tipMoreView = (TextView) findViewById(R.id.tv_tipmore);
        exampleView = (TextView) findViewById(R.id.tv_example);
        enterButton = (Button) findViewById(R.id.btn_enter);

        enterButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Records the "picxuanze" event before the picker opens.
                StatisticsUtil.record("picxuanze", (StatParam) null, true);
                // Same picker settings as the OCR error page's retry, plus null extras and a crop
                // switch taken from showBackButton.
                PhotoPicker.from(MiddlewareProxy.getHexin())
                        .mimeType(MimeType.ofImage())
                        .setCameraEnabled(false)
                        .setExtras(null)
                        .setMaxCount(3)
                        .setCropEnabled(showBackButton)
                        .setCropSize(getResources().getDimensionPixelSize(R.dimen.default_360dp_of_88))
                        .setColumns(5)
                        .forResult(5);
            }
        });
    }

    public int OnNotifyProcess(String str) {
        return 0;
    }

    public void onBackground() {
    }

    public void onForeground() {
        // Applied on each foreground rather than at inflate, so colors follow the theme in effect
        // whenever the page is shown.
        setBackgroundColor(ThemeManager.getColor(getContext(), R.color.search_global_bg));
        enterButton.setTextColor(-1);
        exampleImage.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.ocr_example));
        tipView.setTextColor(ThemeManager.getColor(getContext(), R.color.common_text));
        tipMoreView.setTextColor(ThemeManager.getColor(getContext(), R.color.systemsetting_status_text));
        exampleView.setTextColor(ThemeManager.getColor(getContext(), R.color.systemsetting_status_text));
    }

    public void onRemove() {
    }

    public void onActivity() {
    }

    public void lock() {
    }

    public void unlock() {
    }

    public void parseRuntimeParam(EQParam param) {
        if (param != null) {
            // The value must be a Boolean; unboxing a null value or casting another type throws.
            showBackButton = (boolean) param.getValue();
        }
    }
}
