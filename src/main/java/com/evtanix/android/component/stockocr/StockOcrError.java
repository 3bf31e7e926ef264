/*
 * Error page for stock OCR with two modes chosen by the runtime parameter, network failure or
 * recognition failure. parseRuntimeParam sets the image, message, retry label and the statistic
 * action names for the mode. onClick records the matching statistic, then goes back, resends the
 * saved request to page 3304, or opens the photo picker. The lifecycle methods do nothing, and
 * parseRuntimeParam needs the views that onFinishInflate looks up.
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

import unnamed.ActionRequest;
import unnamed.BackAction;
import unnamed.PageLifecycle;
import unnamed.PhotoPicker;
import unnamed.SearchConfig;
import unnamed.StatParam;
import unnamed.StatisticsUtil;

public class StockOcrError extends RelativeLayout implements PageLifecycle, View.OnClickListener {

    ImageView errorImage;
    TextView errorText;
    Button againButton;

    private String closeAction;
    private String againAction;
    /**
     * Taken from the "ocrrequest" extra and passed unchanged in the retry request.
     */
    private String ocrRequest;

    /**
     * Selects the mode in both parseRuntimeParam and onClick; false until a parameter is parsed.
     */
    private boolean netError;

    public StockOcrError(Context context) {
        super(context);
    }

    public StockOcrError(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StockOcrError(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Both buttons route their clicks to onClick, which tells them apart by id.
     */
    protected void onFinishInflate() {
        super.onFinishInflate();
        setBackgroundColor(ThemeManager.getColor(getContext(), R.color.search_global_bg));

        errorText = (TextView) findViewById(R.id.tv_error);
        errorImage = (ImageView) findViewById(R.id.iv_error);
        againButton = (Button) findViewById(R.id.btn_again);
        Button closeButton = (Button) findViewById(R.id.btn_close);

        againButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }

    public void onPageFinishInflate() {
    }

    public int OnNotifyProcess(String str) {
        return 0;
    }

    public void onBackground() {
    }

    public void onForeground() {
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
            // The value must be a Boolean: the cast unboxes it, so null throws
            // NullPointerException and any other type throws ClassCastException.
            netError = (boolean) param.getValue();
            ocrRequest = (String) param.getExtraValue("ocrrequest");

            errorText.setTextColor(ThemeManager.getColor(getContext(), R.color.textblack));
            // -1 is the int color 0xFFFFFFFF, opaque white.
            againButton.setTextColor(-1);
            if (netError) {
                errorImage.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.error_net));
                errorText.setText(getContext().getString(R.string.ocr_error_net));

                againButton.setText(getContext().getString(R.string.ocr_again));
                // These names are used only as statistic ids when a button is clicked.
                againAction = "netagain";
                closeAction = "netclose";

            } else {
                errorImage.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.error_ocr));
                errorText.setText(getContext().getString(R.string.ocr_error_ocr));

                againButton.setText(getContext().getString(R.string.ocr_pick));
                againAction = "zpagain";
                closeAction = "zpclose";

            }

        }
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_close:
                // Records the close with the current search type, then runs a BackAction.
                StatisticsUtil.record(1, closeAction, new StatParam(String.valueOf(SearchConfig.getSearchType())));
                MiddlewareProxy.executorAction(new BackAction(1));
                break;
            case R.id.btn_again:
                if (netError) {
                    // Network retry records against 3304, then requests page 3304 with the saved
                    // request string in an EQParam of type 6.
                    StatisticsUtil.record(1, againAction, new StatParam(String.valueOf(3304)));
                    ActionRequest request = new ActionRequest(1, 3304);
                    request.setParam(new EQParam(6, ocrRequest));
                    MiddlewareProxy.executorAction(request);
                } else {
                    // Recognition retry opens the picker for images only, without camera, with up
                    // to three picks, a crop size from resources, five columns and forResult(5).
                    StatisticsUtil.record(1, againAction, (StatParam) null, true);
                    PhotoPicker.from(MiddlewareProxy.getHexin())
                            .mimeType(MimeType.ofImage())
                            .setCameraEnabled(false)
                            .setMaxCount(3)
                            .setCropSize(getResources().getDimensionPixelSize(R.dimen.default_360dp_of_88))
                            .setColumns(5)
                            .forResult(5);
                }
                break;
        }
    }

}
