/*
 * Builds the right-hand title bar view that a page asks for with a "setTitleBar" message: handle
 * picks a text, round image or share image view from rightViewType, wires it either to open a link
 * or to report a button click, and adds it to the current title bar. Text views keep at most four
 * characters, and image views load their picture with Fresco as a circle.
 */
package com.evtanix.android.component.webjs;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.evtanix.android.component.CommonBrowserLayout;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.app.event.param.EQGotoParam;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;

import unnamed.ActionRequest;
import unnamed.BrowserCallback;
import unnamed.TitleBarViewFactory;
import unnamed.UiManager;

public class SetTitleBarJsImpl {
    public static final int MAX_SIZE = 4;
    public static final String PARAM_BUTTON_NAME = "buttonName";
    public static final String PARAM_CBAS_OBJ = "cbasObj";
    public static final String PARAM_IMG_URL = "imgUrl";
    public static final String PARAM_JUMP_URL = "jumpUrl";
    public static final String PARAM_RIGHT_VIEW_TYPE = "rightViewType";
    public static final String PARAM_TEXT_CONTENT = "textContent";
    /**
     * These type names match the literal strings handle compares against.
     */
    public static final String TYPE_IMAGE_FUNCTION_VIEW = "ImageFunctionView";
    public static final String TYPE_ROUND_IMAGE_VIEW = "RoundImageView";
    public static final String TYPE_SHARE_IMAGE_VIEW = "ShareImageView";
    public static final String TYPE_TEXT_FUNCTION_VIEW = "TextFunctionView";
    public static final String TYPE_TEXT_VIEW = "TextView";
    Context context;

    public SetTitleBarJsImpl(Context context) {
        this.context = context;
    }

    public TextView createTextView(String text, final View.OnClickListener onClickListener) {
        TextView textView = new TextView(this.context);
        // Longer text is cut to four characters, so "ABCDEF" shows as "ABCD"; null skips the cut.
        if (text != null && text.length() > 4) {
            text = text.substring(0, 4);
        }
        textView.setText(text);
        textView.setTextColor(ThemeManager.getColor(HexinApplication.getInstance(), R.color.white_FFFFFE));
        textView.setOnClickListener(onClickListener);
        textView.setPadding(0, 0, HexinApplication.getInstance().getResources().getDimensionPixelOffset(R.dimen.dp_16), 0);
        // Unit 0 is pixels, so the dp_14 dimension is applied as an exact pixel size.
        textView.setTextSize(0, this.context.getResources().getDimensionPixelSize(R.dimen.dp_14));
        // This later color replaces the white one set above.
        textView.setTextColor(ThemeManager.getColor(this.context, R.color.titlebar_title_color));
        return textView;
    }

    public ImageView createImageView(final View.OnClickListener onClickListener, String imgUrl) {
        SimpleDraweeView simpleDraweeView = new SimpleDraweeView(this.context);
        simpleDraweeView.setOnClickListener(onClickListener);
        // A null url is passed on as a null Uri rather than parsed.
        Uri uri = imgUrl == null ? null : Uri.parse(imgUrl);
        simpleDraweeView.setController(Fresco.newDraweeControllerBuilder().setUri(uri).build());
        simpleDraweeView.setImageURI(uri);
        RoundingParams asCircle = RoundingParams.asCircle();
        simpleDraweeView.getHierarchy().setRoundingParams(asCircle);
        // The view is a 25dp square with a 16dp right margin in LinearLayout terms.
        int dimensionPixelSize = HexinApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.dp_25);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(dimensionPixelSize, dimensionPixelSize);
        layoutParams.setMargins(0, 0, HexinApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.dp_16), 0);
        simpleDraweeView.setLayoutParams(layoutParams);
        return simpleDraweeView;
    }

    /**
     * Static and independent of any message params: it is tagged with the share type and only
     * tells the page "native_share" was clicked.
     */
    public static ImageView createGQZYShareImageView(Context context) {
        ImageView imageView = (ImageView) TitleBarViewFactory.createImageView(context, R.drawable.common_share_icon);
        imageView.setTag(TYPE_SHARE_IMAGE_VIEW);
        imageView.setScaleType(ImageView.ScaleType.CENTER);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChangeWebViewButtonJSInterface.notifyWebClickEvent("native_share");
            }
        });
        return imageView;
    }

    public View handle(final BrowserCallback.CallbackMessage callbackMessage) {
        View view;
        // A null message, any other message name or an unknown rightViewType returns null and adds
        // nothing to the title bar.
        if (callbackMessage == null || !"setTitleBar".equals(callbackMessage.name)) {
            return null;
        }
        // cbasObj is read now and captured, while jumpUrl and buttonName are read from params at
        // click time; params must be non-null.
        final String cbasObj = callbackMessage.params.get(PARAM_CBAS_OBJ);
        String rightViewType = callbackMessage.params.get(PARAM_RIGHT_VIEW_TYPE);
        // opens the given url in a new browser page
        View.OnClickListener jumpListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The stat event carrying cbasObj is sent before the browser page opens.
                NotifyWebHandleEvent.notifyWebHandle("webSendStat", new String[]{cbasObj}, false);
                ActionRequest actionRequest = new ActionRequest(1, 2804, false);
                actionRequest.setParam(new EQGotoParam(19, CommonBrowserLayout.createCommonBrowserEnity(null, callbackMessage.params.get("jumpUrl"), "no")));
                MiddlewareProxy.executorAction(actionRequest);
            }
        };
        // reports the clicked button back to the page
        View.OnClickListener functionListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChangeWebViewButtonJSInterface.notifyWebClickEvent(callbackMessage.params.get(PARAM_BUTTON_NAME));
            }
        };
        // Text and round image open jumpUrl; the function variants report buttonName instead.
        if ("TextView".equals(rightViewType)) {
            view = createTextView(callbackMessage.params.get(PARAM_TEXT_CONTENT), jumpListener);
        } else if ("RoundImageView".equals(rightViewType)) {
            view = createImageView(jumpListener, callbackMessage.params.get(PARAM_IMG_URL));
        } else if ("ShareImageView".equals(rightViewType)) {
            view = createGQZYShareImageView(this.context);
        } else if ("TextFunctionView".equals(rightViewType)) {
            view = createTextView(callbackMessage.params.get(PARAM_TEXT_CONTENT), functionListener);
        } else if ("ImageFunctionView".equals(rightViewType)) {
            view = createImageView(functionListener, callbackMessage.params.get(PARAM_IMG_URL));
        } else {
            return null;
        }
        UiManager uiManager = MiddlewareProxy.getUiManager();
        // Without a UI manager or title bar the view is still built and returned, just not added.
        if (uiManager != null && uiManager.getTitleBar() != null) {
            uiManager.getTitleBar().addRightView(view);
        }
        return view;
    }
}
