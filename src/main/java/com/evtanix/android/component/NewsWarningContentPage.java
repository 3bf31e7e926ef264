/*
 * Shows a single warning message as HTML in a Browser. A zero-size MessageParamView child receives
 * the runtime parameter; parseRuntimeParam stores the title and calls loadMessagePage.
 * loadMessagePage fills the time and escaped title into the template, and loadStrContent passes
 * the result to browser.loadData. The browser's touches pass through onTouch, where a long
 * rightward swipe triggers a back action. The title bar offers sharing and font settings.
 * Foreground registers the browser as the top back-action listener, and background removes it.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.component.model.MDataModel;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;

import java.util.Date;

import unnamed.TitleBarViewFactory;
import unnamed.ShareInfo;
import unnamed.ShareLauncher;
import unnamed.PageLifecycle;
import unnamed.ComponentContainerListener;
import unnamed.TitleStruct;
import unnamed.BackAction;
import unnamed.DateUtils;
import unnamed.Logger2;
import unnamed.ScreenUtils;

/**
 * 预警消息内容页面
 */
public class NewsWarningContentPage extends LinearLayout implements View.OnTouchListener, ComponentContainerListener {

    /**
     * 模板
     */
    public static final String TEMPLATE_CONTENT_GJYJ = "<!DOCTYPE html PUBLIC '-//W3C//DTD XHTML 1.0 Transitional//EN' 'http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd'>\n" +
            "<html xmlns='http://www.w3.org/1999/xhtml'>\n" +
            "<head>\n" +
            " <meta http-equiv='Content-Type' content='text/html; charset=UTF-8' />\n" +
            "<meta http-equiv='pragma' content='no-cache' /><style type='text/css'>\n" +
            "*{margin: 0; padding: 0;}\n" +
            "body{ background:#fff; }\n" +
            "a{ color:#003399;}\n" +
            "a:hover{ color:#CC0000;}\n" +
            " .mb5{ margin-bottom:5px;}\n" +
            "img{ border:0}\n" +
            ".content{ padding:5px 7px;}\n" +
            ".content blockquote{margin-top:5px;margin-bottom:5px;text-align:center; color:#797979;  }\n" +
            ".content .hot_entry { background:#e4faff;height:34px;  overflow:hidden; padding:0 5px 0 15px;}\n" +
            ".content .content_in p{ margin-bottom:5px;}\n" +
            ".pages{ margin-bottom:3px;border-top:1px dotted #999999}\n" +
            ".pages a{margin-right:15px;padding-left:15px}\n" +
            ".up{ text-align:left}\n" +
            ".content{word-break:break-all;}\n" +
            ".hot_entry2{background: none repeat scroll 0 0 #E4FAFF;overflow: hidden;}\n" +
            "body{ font-size:16px; line-height:1.3em }\n" +
            " </style>\n" +
            "\n" +
            "</head><body>\n" +
            "<div class='all' id='other'>\n" +
            "<div class='content'>\n" +
            "<blockquote> 来源:示例资讯   发布时间："
            + "{time}"
            + "</blockquote>\n" +
            "<div class='content_in' id='content_in'>\n" +
            "<div class='pages up'></div>\n" +
            "{content}" +
            "</div>\n" +
            "</div>\n" +
            "</div>\n" +
            "</body>\n" +
            "</html>";


    /**
     * 分享内容
     */
    private String shareTitle;
    /**
     * 分享标题
     */
    private String contentTitle = null;

    /**
     * Found in initBrowser; sharing, loading, touch handling and back-action registration all
     * depend on it, so these need onFinishInflate to have run.
     */
    private Browser browser;
    /**
     * Passed to browser.getLoadUrl to build the shared link.
     */
    private String pageUrl = "";

    /**
     * Position recorded at ACTION_DOWN; the swipe offset on ACTION_UP is measured from here.
     */
    private float downX;
    private float downY;
    /**
     * 滑动方向：1 向右，2 其他
     */
    private int swipeDirection;

    public NewsWarningContentPage(Context context) {
        super(context);
    }

    public NewsWarningContentPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 分享新闻
     */
    private void shareNews() {
        MiddlewareProxy.saveBehaviorStr("share_yujing");
        // Both contentTitle and shareTitle come from the model title set in parseRuntimeParam; the
        // share tag matches the behavior string saved just above.
        ShareLauncher.launch(ShareInfo.ShareInfoBuilder.of(1).setTitle(contentTitle)
                .setUrl(browser.getLoadUrl(pageUrl)).setContent(shareTitle).setChannel("zx")
                .setTag("share_yujing").build(), getContext()).show();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        Logger2.debug("AM_NEWS", "NewsZXContentPage onTouch()");
        float eventX = event.getX();
        float eventY = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = eventX;
                downY = eventY;
                break;
            case MotionEvent.ACTION_MOVE:
                // Recomputed on every move relative to the down point, so the last move before
                // release decides the direction.
                if (eventX > downX) {
                    swipeDirection = 1;
                } else {
                    swipeDirection = 2;
                }
                break;
            case MotionEvent.ACTION_UP:
                // A back action fires only if the last move went right and the release offset
                // passes isHorizontalSwipe.
                if (swipeDirection == 1
                        && isHorizontalSwipe(eventX - downX, eventY - downY)) {
                    MiddlewareProxy.executorAction(new BackAction(1));
                }
                break;
        }
        // Returning false leaves the event to the browser, so scrolling and links still work.
        return false;
    }

    private boolean isHorizontalSwipe(float xOffset, float yOffset) {
        // Example: on a 1080-pixel screen the threshold is 270; an offset of (300, 40) returns
        // true, while (300, 320) fails the horizontal test. A zero or negative width always
        // returns false.
        if (Math.abs(xOffset) > Math.abs(yOffset)) {
            int screenWidth = ScreenUtils.getScreenWidth(HexinApplication.getInstance());
            if (screenWidth > 0 && xOffset > screenWidth / 4.0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initBrowser();
    }

    private void initBrowser() {
        // The inflated layout must contain R.id.browser, or the cast and listener setup fail.
        browser = (Browser) findViewById(R.id.browser);
        browser.setOnTouchListener(this);

        // 不可见的视图，用于接收页面参数
        MessageParamView messageParamView = new MessageParamView(getContext());
        // Zero width and height keep the view in the hierarchy without taking visible space.
        messageParamView.setHeight(0);
        messageParamView.setWidth(0);
        addView(messageParamView);
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        // Reports every menu item as handled.
        return true;
    }

    @Override
    public void onComponentContainerForeground() {
        Logger2.debug("AM_NEWS","NewsZXContentPage onComponentContainerForeground()");
        // Both managers are null-checked; the browser receives back actions only while this
        // container is in the foreground.
        if(MiddlewareProxy.getUiManager() != null && MiddlewareProxy.getUiManager().getBackActionManager() != null){
            MiddlewareProxy.getUiManager().getBackActionManager().setOnBackActionOnTopListener(browser);
        }
    }

    @Override
    public void onComponentContainerBackground() {
        if(MiddlewareProxy.getUiManager() != null && MiddlewareProxy.getUiManager().getBackActionManager() != null){
            MiddlewareProxy.getUiManager().getBackActionManager().removeOnBackActionOnTopListener();
        }
    }

    private void loadMessagePage(MDataModel model){
        Logger2.debug("AM_NEWS","NewsZXContentPage gotoMessagePageByGJYJ()");
        // The timestamp is in seconds and is scaled to milliseconds for formatting.
        String time = DateUtils.format(model.timestamp * 1000L, "MM-dd HH:mm");
        // If formatting yields null, the current time is shown instead.
        String content = TEMPLATE_CONTENT_GJYJ.replace("{time}", time == null ? DateUtils.format(new Date().getTime(), "MM-dd HH:mm") : time);
        // A null title becomes empty; the title is HTML-escaped before it is inserted.
        String modelCon = model.title == null ? "" : TextUtils.htmlEncode(model.title);
        // "%" is replaced first so the percent signs added by later replacements are not encoded
        // again; for example "50%?" becomes "50%25%3f".
        modelCon = modelCon.replace("%", "%25").replace("#", "%23").replace("\\", "%27").replace("?", "%3f");
        content = content.replace("{content}", modelCon);
        loadStrContent(content);

    }

    public void loadStrContent(String content){
        Logger2.debug("AM_NEWS","NewsZXContentPage loadStrContent()");
        // loadData treats "#" as the start of a fragment, so it is encoded here; this mainly
        // covers the CSS colours in the template, because the title had already been encoded.
        browser.loadData(content.replace("#", "%23"), "text/html; charset=UTF-8", "UTF-8");
    }

    @Override
    public TitleStruct getTitleStruct() {
        TitleStruct titleStruct = new TitleStruct();
        // The first right button shares the news, and the second opens the font-size dialog.
        titleStruct.setTitleBarView(TitleBarViewFactory.create(getContext(),
                R.drawable.weixin_share,
                R.drawable.textsize_setting_img,
                new OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        if (view.getId() == R.id.title_bar_right1) {
                            shareNews();
                        } else if (view.getId() == R.id.title_bar_right2) {
                            MiddlewareProxy.showFontSettingDialog(getContext());

                        }
                    }
                }));
        return titleStruct;
    }

    @Override
    public boolean getBottomVisiable() {
        // Hides the bottom bar while this page is shown.
        return false;
    }

    @Override
    public void onComponentContainerRemove() {
    }

    /**
     * Its only active member is parseRuntimeParam; the lifecycle callbacks are deliberately empty.
     */
    class MessageParamView extends TextView implements PageLifecycle {

        public MessageParamView(Context context) {
            super(context);
        }

        @Override
        public void onPageFinishInflate() {

        }

        @Override
        public void onBackground() {

        }

        @Override
        public void onForeground() {

        }

        @Override
        public void onRemove() {

        }

        @Override
        public void onActivity() {

        }

        @Override
        public void lock() {

        }

        @Override
        public void unlock() {

        }

        @Override
        public void parseRuntimeParam(EQParam param) {
            Logger2.debug("AM_NEWS", "NewsZXContentPage parseRuntimeParam()");
            // Only parameters of value type 37 whose value is an MDataModel load a page; any other
            // parameter is ignored.
            if (param != null && param.getValueType() == 37) {
                Object value = param.getValue();
                if (value instanceof MDataModel) {
                    MDataModel mDataModel = (MDataModel) value;
                    contentTitle = mDataModel.title;
                    shareTitle = mDataModel.title;
                    loadMessagePage(mDataModel);
                }
            }


        }
    }
}
