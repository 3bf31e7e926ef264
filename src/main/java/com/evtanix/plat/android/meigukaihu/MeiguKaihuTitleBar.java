/*
 * Title bar view whose left, middle and right containers are rebuilt each time a page calls
 * setTitleBarStruct. A null TitleStruct gives the default back button and a plain title, while a
 * struct can hide the bar or supply its own view for each slot. The back button and title text
 * view are created lazily once and then reused across pages. The back button forwards clicks to
 * the registered OnBackActionListener, or records a statistic and runs a middleware BackAction
 * when none is set. As a ThemeChangeListener, it recolors those two reused views when the theme
 * changes.
 */
package com.evtanix.plat.android.meigukaihu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;

import unnamed.BackAction;
import unnamed.StatisticsUtil;
import unnamed.TitleBarViewFactory;
import unnamed.TitleStruct;
import unnamed.ThemeChangeListener;

/**
 * 开户页面标题栏
 */
public class MeiguKaihuTitleBar extends RelativeLayout implements ThemeChangeListener {

    //--------controls--------
    private ImageView backButton = null;
    private TextView titleText = null;

    private LinearLayout leftContainer = null;
    private LinearLayout middleContainer = null;
    private LinearLayout rightContainer = null;

    //--------listener--------
    private OnBackActionListener backListener = null;

    //--------Statics--------
    public static final String CBAS_ID = "9003";

    //--------others--------
    private LinearLayout.LayoutParams buttonLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

    public MeiguKaihuTitleBar(Context context) {
        super(context);
    }

    public MeiguKaihuTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only this constructor inflates the bar's layout, and the container lookups in
        // onFinishInflate depend on that layout being present.
        LayoutInflater.from(context).inflate(R.layout.view_mgkh_titlebar, this);//加载布局
    }

    public MeiguKaihuTitleBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * onFinishInflate:XML加载完毕后，对View取到指定的参数
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Every layout method uses these containers, so setTitleBarStruct works only after this
        // lookup has run.
        leftContainer = (LinearLayout) findViewById(R.id.title_bar_left_container);
        middleContainer = (LinearLayout) findViewById(R.id.title_bar_middle_container);
        rightContainer = (LinearLayout) findViewById(R.id.title_bar_right_container);

        // Registering here lets notifyThemeChanged recolor the shared back button and title.
        ThemeManager.addThemeChangeListener(this);
    }


    /**
     * setOnBackActionOnTopListener:设置返回监听
     */
    public void setOnBackActionOnTopListener(OnBackActionListener listener) {
        // Only one listener is kept. Setting null, as removeOnBackActionOnTopListener does, makes
        // the back button fall back to the middleware action.
        this.backListener = listener;
    }

    /**
     * removeOnBackActionOnTopListener:清除返回监听
     */
    public void removeOnBackActionOnTopListener() {
        this.setOnBackActionOnTopListener(null);
    }

    /**
     * setBGBitmapRes:设置标题栏背景
     */
    public void setBGBitmapRes(int bgID) {
        this.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), bgID));
    }

    /**
     * setTitleBarStruct:设置标题栏结构
     */
    public void setTitleBarStruct(TitleStruct titleStruct, String defaultTitle) {
        // With a null struct the bar is shown with the default back button and title, and the
        // right container is emptied; for example, the first page's help action disappears when
        // the next page passes null.
        if (titleStruct == null) {
            this.setVisibility(View.VISIBLE);
            setDefaultTitle(defaultTitle);
            return;
        }
        // An invisible struct hides the bar with GONE and empties all three containers.
        if (!titleStruct.isVisible()) {
            this.setVisibility(View.GONE);
            leftContainer.removeAllViews();
            middleContainer.removeAllViews();
            rightContainer.removeAllViews();
            return;
        }
        this.setVisibility(View.VISIBLE);

        layoutTitleBar(titleStruct, defaultTitle);
    }

    private void setDefaultTitle(String defaultTitle) {
        leftContainer.removeAllViews();
        middleContainer.removeAllViews();
        rightContainer.removeAllViews();
        // A null title becomes an empty string before it reaches the title view.
        String title = defaultTitle == null ? "" : defaultTitle;

        View leftV = buildLeftView(null);
        View titleV = buildTitleView(null, title);
        leftContainer.addView(leftV);
        middleContainer.addView(titleV);
    }

    public void removeAllView() {
        leftContainer.removeAllViews();
        middleContainer.removeAllViews();
        rightContainer.removeAllViews();
    }

    private void layoutTitleBar(TitleStruct titleStruct, String defaultTitle) {
        leftContainer.removeAllViews();
        middleContainer.removeAllViews();
        rightContainer.removeAllViews();
        String title = defaultTitle == null ? "" : defaultTitle;

        // The left and title views are built even when their slot stays empty, so the shared back
        // button and title view exist after any layout.
        View leftV = buildLeftView(titleStruct);
        View titleV = buildTitleView(titleStruct, title);
        View rightV = titleStruct.getRightView();

        if (titleStruct.isLeftVisible()) {
            leftContainer.addView(leftV);
        }

        if (titleStruct.isMiddleVisible()) {
            middleContainer.addView(titleV);
        }

        // The right slot has no default view; without a struct right view, it stays empty.
        if (rightV != null && titleStruct.isRightVisible()) {
            rightContainer.addView(rightV);
        }
    }

    private View buildLeftView(TitleStruct titleStruct) {
        View leftV = null;
        if (titleStruct != null) {
            leftV = titleStruct.getLeftView();
        }

        // Without a custom left view, the shared back button is used; it is created on first use
        // and reused afterward. Its click handler reads backListener at click time, so later
        // listener changes take effect without rebuilding it.
        if (leftV == null) {
            if (backButton == null) {
                backButton = (ImageView) TitleBarViewFactory.createImageView(getContext(), R.drawable.titlebar_back_normal_img);
                backButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (backListener != null) {
                            backListener.onBackAction();
                        } else {
                            StatisticsUtil.record("fanhui");
                            MiddlewareProxy.executorAction(new BackAction(1));
                        }
                    }
                });
                backButton.setTag("1000");
            }
            leftV = backButton;
        } else if (leftV != null) {
            // Every custom left view gets the same shared WRAP_CONTENT params instance.
            leftV.setLayoutParams(buttonLayoutParams);
        }

        return leftV;
    }

    private void refreshBackButtonTheme() {
        if (null != backButton) {
            // Does nothing until the back button exists. The theme type comes from the
            // middleware's current page.
            backButton.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.titlebar_item_bg));
            backButton.setImageBitmap(
                    ThemeManager.getBitmap(getContext(), MiddlewareProxy.getUiManager().getCurrentPage().getThemeType(), R.drawable.titlebar_back_normal_img)
            );
        }
    }

    private void refreshTitleTheme() {
        if (null != titleText) {
            titleText.setTextColor(ThemeManager.getColor(getContext(), R.color.titlebar_title_color));
        }
    }


    private View buildTitleView(TitleStruct titleStruct, String defaultTitle) {
        View titleV = null;
        String titleContent = null;
        if (titleStruct != null) {
            // A custom middle view is used as it is, and the struct's title is then ignored.
            titleV = titleStruct.getMiddleView();
            titleContent = titleStruct.getTitle();
        }

        // Without a custom middle view, the single TextView is reused. It shows the struct title
        // when that is non-empty, and otherwise the default; for example, a struct title of ""
        // with a default of "Help" shows "Help".
        if (titleV == null) {
            if (titleText == null) {
                titleText = (TextView) TitleBarViewFactory.createTitleView(getContext(), defaultTitle);
                // The color is applied at creation because later changes arrive only through
                // notifyThemeChanged.
                this.refreshTitleTheme();
                titleText.setTag("1001");
            }
            if (titleContent == null || "".equals(titleContent)) {
                titleContent = defaultTitle;
            }
            titleText.setText(titleContent);
            titleV = titleText;
        }

        return titleV;
    }

    /**
     * 顶层页面返回事件监听
     */
    public interface OnBackActionListener {
        public void onBackAction();
    }

    @Override
    public void notifyThemeChanged() {
        // Both refreshes skip any view that has not been created yet.
        refreshBackButtonTheme();
        refreshTitleTheme();
    }
}
