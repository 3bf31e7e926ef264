/*
 * A trading title bar that fills three LinearLayout containers (left, middle, right) with views
 * described by a TitleStruct, or with a default back button and text title when no struct is
 * given. The containers are looked up in onFinishInflate, so the bar must be inflated from a
 * layout that contains them before any populate or remove method runs. The default back ImageView
 * and title TextView are created lazily, kept in fields and reused on every repopulation. The bar
 * registers itself as a theme listener so that notifyThemeChanged can restyle those two default
 * views.
 */
package com.evtanix.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;

import unnamed.BackAction;
import unnamed.DimenUtil;
import unnamed.StatisticsUtil;
import unnamed.ThemeChangeListener;
import unnamed.ThemeUtils;
import unnamed.TitleBarViewFactory;
import unnamed.TitleStruct;

/**
 * 交易标题栏，为了方便扩展，按照left(默认位置) middle right三个位置分别添加view
 * 
 */
public class TitleBar extends RelativeLayout implements ThemeChangeListener{

	/**
	 * Default back button, built on first need by getLeftView and reused afterwards;
	 * updateBackImage restyles it only once it exists.
	 */
	private ImageView backImage = null;

	/**
	 * Default title TextView, built on first need by getTitleView; setTitle, getTitle and
	 * updateTitleColor act only on it, so they do nothing (or return null) until a default title
	 * has been built.
	 */
	private TextView titleText = null;

	/**
	 * The three containers stay null until onFinishInflate finds them by id.
	 */
	private LinearLayout leftContainer = null;

	private LinearLayout middleContainer = null;

	private LinearLayout rightContainer = null;

	/**
	 * 标签栏按钮点击监听
	 */
	private BackActionListener backActionListener = null;

	/**
	 * Struct last applied by populateBar; null after a default or hidden setup, and read by
	 * removeRight to decide whether right views are kept.
	 */
	private TitleStruct titleStruct;

	public static final String CBAS_ID = "9003";

	/**
	 * One WRAP_CONTENT params instance, assigned to every left view that a struct supplies.
	 */
	private android.widget.LinearLayout.LayoutParams childLayoutParams = new android.widget.LinearLayout.LayoutParams(
			android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
			android.view.ViewGroup.LayoutParams.WRAP_CONTENT);

	/**
	 * 标签栏返回上一级监听接口
	 */
	public interface BackActionListener {
		/**
		 * 返回事件
		 */
		public abstract void onBackAction();
	}

	public TitleBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public TitleBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TitleBar(Context context) {
		super(context);
	}

	public LinearLayout getmMiddleContainer() {
		return middleContainer;
	}

	public LinearLayout getmRightContainer() {
		return rightContainer;
	}

	public LinearLayout getmLeftContainer() {
		return leftContainer;
	}
	
	@Override
	protected void onFinishInflate (){
		super.onFinishInflate();
		leftContainer = (LinearLayout) findViewById(R.id.title_bar_left_container);
		middleContainer = (LinearLayout) findViewById(R.id.title_bar_middle_container);
		rightContainer = (LinearLayout) findViewById(R.id.title_bar_right_container);
		// Registered here so that notifyThemeChanged reaches this bar once its child containers
		// are known.
		ThemeManager.addThemeChangeListener(this);
	}
	/**
	 * 设置标题栏点击事件监听
	 * @param listener
	 */
	public void setOnBackActionOnTopListener(BackActionListener listener) {
		// When set, a click on the default back button calls this listener instead of running the
		// default BackAction; null brings back the default.
		this.backActionListener = listener;
	}

	/**
	 * 删除标题栏点击事件监听
	 */
	public void removeOnBackActionOnTopListener() {
		setOnBackActionOnTopListener(null);
	}

	public void setBGColorRes(int id) {
		int color = ThemeUtils.getColor(getContext(), id);
		setBackgroundColor(color);
	}

	/**
	 * Null struct: the bar is visible with the back button and defaultTitle. Struct with a hidden
	 * title bar: GONE and all containers emptied. Otherwise: visible and filled from the struct.
	 */
	public void setTitleBarStruct(TitleStruct titleStruct,
			String defaultTitle) {
		// Cleared first so that the default and hidden cases leave no stale struct for
		// removeRight; populateBar stores the struct again in the visible case.
		this.titleStruct = null;
		if (titleStruct == null) {
			setVisibility(VISIBLE);
			setDefaultTitle(defaultTitle);
		} else {
			if (!titleStruct.isTitleBarVisible()) {
				setVisibility(GONE);
				//把所有子view remove掉，保证干净
				leftContainer.removeAllViews();
				middleContainer.removeAllViews();
				rightContainer.removeAllViews();
			} else {
				setVisibility(VISIBLE);
				populateBar(titleStruct, defaultTitle);
			}
		}
	}

	/**
	 * 折叠状态改变时重设标题栏高度
	 * 
	 * @param isVertical
	 *            是否竖屏
	 */
	public void foldChange(boolean isVertical) {
		// 折叠状态改变时，标题栏高度固定
		ViewGroup.LayoutParams lp = getLayoutParams();
		// getLayoutParams is dereferenced without a check, so the bar must already be attached to
		// a parent; the height is the same fixed dimension for either orientation.
		lp.height = DimenUtil.INSTANCE.getDimen(R.dimen.titlebar_height);
		setLayoutParams(lp);
		requestLayout();
	}

	/**
	 * 设置默认标题和返回按钮
	 * 
	 * @param title
	 */
	private void setDefaultTitle(String title) {
		// The right container is left empty in the default setup.
		leftContainer.removeAllViews();
		middleContainer.removeAllViews();
		rightContainer.removeAllViews();
		if (title == null) {
			title = "";
		}
		View leftView = getLeftView(null);
		View titleView = getTitleView(null, title);
		leftContainer.addView(leftView);
		middleContainer.addView(titleView);
	}
	
	public void setTitle(String title){
    	// Changes the cached default TextView even when a struct has put its own middle view on
    	// screen instead.
    	if(titleText != null){
			titleText.setText(title);
		}
    }
	
	public void setMiddleTitle(String title) {
		if(middleContainer!=null){
			// Found by id inside the middle container, so unlike setTitle this also reaches a
			// struct-supplied middle view that carries that id.
			View view = middleContainer.findViewById(R.id.title_bar_middle);
			if(view!=null&&view instanceof TextView){
				TextView titleText=(TextView)view;
				if (titleText != null) {
					titleText.setText(title);
				}
			}
		}
	}
	
	public String getTitle() {
		return titleText != null ? titleText.getText().toString() : null;
	}

	/**
	 * 模拟交易界面的右侧view不移除
	 */
	public void removeRight() {
		// Right views survive only while the current struct's page type is "moni"; with no struct
		// they are always cleared.
		if(titleStruct == null || !"moni".equals(titleStruct.getPageType())){
			rightContainer.removeAllViews();
		}		
	}

	public void addSetFontView() {
		// The font-setting icon replaces whatever the right side held; tapping it opens the font
		// dialog.
		rightContainer.removeAllViews();
		View iv = TitleBarViewFactory.createImageView(getContext(),
				R.drawable.textsize_setting_img);
		iv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				MiddlewareProxy.showFontSettingDialog(getContext());
			}
		});
		rightContainer.addView(iv);
	}

	public void addRightView(View view) {
		rightContainer.removeAllViews();
		rightContainer.addView(view);
	}

	/**
	 * 添加view
	 * 
	 * @param titleStruct
	 * @param defaultTitle
	 */
	private void populateBar(TitleStruct titleStruct, String defaultTitle) {
		// Left and title views are built before the visibility flags are checked, so the defaults
		// may be created even when their slot stays empty.
		this.titleStruct = titleStruct;
		leftContainer.removeAllViews();
		middleContainer.removeAllViews();
		rightContainer.removeAllViews();
		if (defaultTitle == null) {
			defaultTitle = "";
		}
		View leftView = getLeftView(titleStruct);
		View titleView = getTitleView(titleStruct, defaultTitle);
		View rightView = titleStruct.getRightView();
		if (titleStruct.isLeftVisible()) {
			leftContainer.addView(leftView);
		}
		if (titleStruct.isMiddleVisible()) {
			middleContainer.addView(titleView);
			// The middle container is stretched to MATCH_PARENT or shrunk to WRAP_CONTENT on each
			// populate, according to the struct's flag.
			ViewGroup.LayoutParams lp = middleContainer.getLayoutParams();
			if (titleStruct.isMiddleMatchParent()) {
				lp.width = LayoutParams.MATCH_PARENT;
			} else {
				lp.width = LayoutParams.WRAP_CONTENT;
			}
			middleContainer.setLayoutParams(lp);
		}
		// A right view is added only when the struct supplies one and marks the right side
		// visible.
		if (rightView != null && titleStruct.isRightVisible()) {
			rightContainer.addView(rightView);
		}
	}

	/**
	 * 获取标题左view
	 * 
	 * @param titleStruct
	 */
	private View getLeftView(TitleStruct titleStruct) {
		// Returns the struct's own left view when there is one; otherwise it returns the shared
		// default back button.
		View leftView = null;
		if (titleStruct != null) {
			leftView = titleStruct.getLeftView();
		}
		if (leftView == null) {
			if (backImage == null) {
				backImage = (ImageView) TitleBarViewFactory.createImageView(getContext(),
						R.drawable.titlebar_back_normal_img);
				backImage
						.setContentDescription(getResources().getString(
								R.string.contentdes_stocksearch_gotoback));
				backImage.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Every tap is recorded first; then the back listener, if any, handles it,
						// otherwise a BackAction is executed.
						StatisticsUtil.recordAction(1);
						if (backActionListener != null) {
							backActionListener.onBackAction();
						} else {
							MiddlewareProxy.executorAction(new BackAction(1));
						}

					}
				});
				// Fixed tags ("1000" here, "1001" on the title) let other code find these default
				// views with findViewWithTag.
				backImage.setTag("1000");
			}
			leftView = backImage;
		} else {
			leftView.setLayoutParams(childLayoutParams);
		}
		return leftView;
	}

	private void updateBackImage() {
		if (backImage != null) {
			// Reloads the background and the back bitmap for the current theme; it does nothing
			// before the button exists.
			int theme = ThemeManager.getCurrentTheme();
			backImage.setBackgroundResource(ThemeManager.getDrawableRes(
    				getContext(), R.drawable.titlebar_item_bg));
			backImage.setImageBitmap(ThemeManager.getBitmap(getContext(),
					theme, R.drawable.titlebar_back_normal_img));
		}
	}

	/**
	 * 根据主题修改标题栏文字颜色
	 */
	private void updateTitleColor() {
		if (titleText != null) {
			titleText.setTextColor(ThemeManager.getColor(getContext(),
					R.color.titlebar_title_color));
		}
	}

	/**
	 * 获取标题中间部分
	 * 
	 * @param titleStruct
	 * @param defaultTitle
	 */
	private View getTitleView(TitleStruct titleStruct, String defaultTitle) {
		// The struct's middle view wins; otherwise the default TextView shows the struct title, or
		// defaultTitle when that title is null or empty (struct title "" with default "Trade"
		// shows "Trade").
		View titleView = null;
		String title = null;
		if (titleStruct != null) {
			titleView = titleStruct.getMiddleView();
			title = titleStruct.getTitle();
		}
		if (titleView == null) {
			// Built once, so later calls only reset its text, size and accessibility description.
			if (titleText == null) {
				titleText = (TextView) TitleBarViewFactory.createTitleView(getContext(),
						defaultTitle);
				updateTitleColor();
				titleText.setTag("1001");
			}
			if (title == null || "".equals(title)) {
				title = defaultTitle;
			}
			titleText.setText(title);
			// The size is set in pixels from a dimension resource, so it is not scaled again as sp
			// would be.
			titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtil.INSTANCE.getDimen(R.dimen.titlebar_title_size));
			// 设置标题栏TextView的无障碍描述
			titleText.setContentDescription(title);
			titleView = titleText;
		}
		return titleView;
	}

	/**
	 * 通知主题变更
	 */
	@Override
	public void notifyThemeChanged() {
		// Restyles the default back button and title, then passes a themed colour to a utility
		// that colours the title and status bars.
		updateBackImage();
		updateTitleColor();
		HexinUtils.setTitleBarAndStatusBarBgColor(ThemeUtils.getColor(getContext(),R.color.moni_app_theme_color_orange));
	}

	/** The theme of the page this title bar hosts (CommonBrowserLayout picks its icons by it). */
	public int getThemeType() {
		// Reads the global theme type rather than any state kept by this bar.
		return ThemeUtils.getThemeType();
	}
}
