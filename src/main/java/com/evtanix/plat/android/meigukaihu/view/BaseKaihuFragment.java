/*
 * Base class for the account-opening pages hosted by a BaseKaihuActivity. onCreate caches the host
 * activity, and onCreateView inflates the subclass's layoutId, paints the themed background, then
 * runs initView, initListener and refreshTitleBar in that order. The shared title bar is refreshed
 * again whenever a hidden page is shown, and any helper is released in onDestroy. Subclasses also
 * get helpers for request parameters, qsid-suffixed resource lookup, a clickable protocol link and
 * themed button icons.
 */
package com.evtanix.plat.android.meigukaihu.view;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.android.meigukaihu.BaseKaihuActivity;
import com.evtanix.plat.android.meigukaihu.MeiguKaihuTitleBar;
import com.evtanix.plat.monitrade.R;

import java.util.HashMap;

import unnamed.HttpPoster;
import unnamed.HttpRequest3;
import unnamed.KaihuHelper;
import unnamed.Logger2;
import unnamed.TitleStruct;

public abstract class BaseKaihuFragment extends Fragment {
    /**
     * Subclasses must assign this before calling super.onCreateView, because it is the layout
     * passed to inflate.
     */
    protected int layoutId;
    /**
     * Cast from the host in onCreate, so the host must be a BaseKaihuActivity; onCreateView and
     * the helpers below rely on it already being set.
     */
    public BaseKaihuActivity activity;
    /**
     * Assigned by subclasses; released in onDestroy only when non-null.
     */
    public KaihuHelper helper;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(layoutId, container, false);
        int globalBackgroundColor = ThemeManager.getColor(activity, R.color.global_bg);
        view.setBackgroundColor(globalBackgroundColor);
        initView(view);
        initListener(view);
        // Runs last, after the view and listeners are set up, so the title bar reflects the
        // freshly built page.
        refreshTitleBar();
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = (BaseKaihuActivity) getActivity();
    }

    /**
     * 视图初始化
     *
     * @param rootView 根View
     */
    protected abstract void initView(View rootView);

    /**
     * 设置各类点击监听
     *
     * @param rootView 根View
     */
    protected abstract void initListener(View rootView);

    /**
     * Every request carries the host's product name and starts with an empty, mutable parameter
     * map for the caller to fill.
     */
    protected final HttpRequest3.RequestParams createRequestParams() {
        HttpRequest3.RequestParams requestParams = new HttpRequest3.RequestParams();
        requestParams.productName = activity.getProductName();
        requestParams.params = new HashMap<>();
        return requestParams;
    }

    /**
     * Appends the host's qsid to the name before the lookup, so name "logo" with qsid "12" looks
     * up "logo12" of the given type in the app's own package. A missing resource yields 0, so
     * callers must check for 0.
     */
    public int getResId(String name, String type) {
        String targetName = name + activity.getQsid();
        Resources resources = getResources();
        String packageName = activity.getPackageName();
        int resId = resources.getIdentifier(targetName, type, packageName);
        if (resId == 0) {
            // Exception for not export resources
            try {
                // The exception is thrown and caught on the spot only so that Logger2 records a
                // stack trace; the method still returns 0.
                throw new NullPointerException(type + ": this" + type + " type reource not exist");
            } catch (Exception e) {
                Logger2.printStackTrace(e);
            }
        }
        return resId;
    }

    /**
     * 获得当前页面的标题
     *
     * @return String 标题
     */
    public abstract String getTitle();

    /**
     * 获得标题栏参数
     *
     * @return 标题栏控件的参数
     */
    public abstract TitleStruct getTitleBarStruct();

    /**
     * 处理返回事件; pages that don't handle back do nothing.
     */
    public void goBack() {
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Pages share the activity's single title bar, so a page that becomes visible again must
        // push its own title and struct back onto it.
        if (!hidden) {
            refreshTitleBar();
        }
    }

    /**
     * When the activity has no title bar, nothing is updated.
     */
    protected void refreshTitleBar() {
        MeiguKaihuTitleBar titleBar = activity.getTitleBar();
        if (null != titleBar) {
            titleBar.setTitleBarStruct(getTitleBarStruct(), getTitle());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (helper != null) {
            helper.release();
        }
    }

    protected void setProtocolLink(TextView textView, String text, final String linkText, final String url) {
        final int indexOfURL = text.indexOf(linkText);
        if (indexOfURL > 0) {
            SpannableString styledText = new SpannableString(text);
            styledText.setSpan(new ClickableSpan() {

                @Override
                public void updateDrawState(TextPaint ds) {
                    // Applies the themed blue colour on each draw and turns the default link
                    // underline off.
                    int colorId = ThemeManager.getColor(activity, R.color.mgkh_text_blue);
                    ds.setColor(colorId);
                    ds.setUnderlineText(false);
                }

                @Override
                public void onClick(View widget) {
                    // Sends a tracking post keyed by the qsid before opening the URL in the
                    // activity's browser, titled with the protocol string.
                    HttpPoster.post(activity, String.format("zhanghuxieyi.%s.meigukaihu", activity.getQsid()));
                    activity.openBrowser(url, getString(R.string.drivewealth_logo_protocal));
                }
            }, indexOfURL, indexOfURL + linkText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            // LinkMovementMethod is what delivers taps to the ClickableSpan, and the transparent
            // highlight stops a coloured box appearing on press.
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            textView.setText(styledText);
            textView.setHighlightColor(Color.TRANSPARENT);
        }
    }

    /**
     * Resolves the icon from a theme attribute and scales it to a square of the given dimension.
     * setBounds is required because setCompoundDrawables draws with the bounds exactly as
     * supplied; the icon is placed on the left.
     */
    protected void setButtonIcon(CompoundButton button, int attrId, int sizeId) {
        int iconRef = ThemeManager.getDrawableRes(getActivity(), attrId);
        final Drawable drawable = getResources().getDrawable(iconRef);
        int size = getResources().getDimensionPixelSize(sizeId);
        drawable.setBounds(0, 0, size, size);
        button.setCompoundDrawables(drawable, null, null, null);
    }
}
