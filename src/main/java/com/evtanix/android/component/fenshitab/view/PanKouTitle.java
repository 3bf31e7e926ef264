/*
 * Title bar for the quote-panel area: a RelativeLayout whose child views are looked up and themed
 * once inflation finishes, with a left title text, an optional logo and teach icon, and a
 * right-hand container that setTitleRight rebuilds for each mode. The mode constant is stored as
 * the container's tag, and onReceiveStockFlag, onUpdateTimeChange and onClick later read that tag
 * to decide what the container holds or does. Unit changes rewrite the title text on the UI
 * thread. Clicks on the right-side views either run action 2795 or open a browser page for the
 * current stock and clear the hsgt red tip.
 */
package com.evtanix.android.component.fenshitab.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.component.CommonBrowserLayout;
import com.evtanix.android.component.fenshitab.fund.MultiDayFundFlowComponent;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.view.RedTipTextView;
import com.evtanix.app.event.param.EQGotoParam;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;

import unnamed.BrowserEntity;
import unnamed.TitleVisibleChangeListener;
import unnamed.UnitChangeListener;
import unnamed.StockPermission;
import unnamed.MarketLogoHelper;
import unnamed.Action2;
import unnamed.ActionRequest;
import unnamed.StatParam;
import unnamed.ThemeUtils;
import unnamed.StatisticsUtil;
import unnamed.Logger2;
import unnamed.UrlUtils;
import unnamed.HsgtRedTipHelper;
import unnamed.DimenUtil;

/**
 * 盘口区标题栏
 *
 */
public class PanKouTitle extends RelativeLayout implements View.OnClickListener, TitleVisibleChangeListener, UnitChangeListener, MultiDayFundFlowComponent.UpdateTimeListener
{
	/***分时资金 ***/
	public final static int FUND_FLOW = 1;

	/***多日资金 ***/
	public final static int FUND_MULTI = 2;
	/**
	 * Mode for setTitleRight that shows a settings icon and label; the whole right container then
	 * becomes clickable and onClick routes it to action 2795.
	 */
	public static final int FUND_LARGE_TREND = 3;
    /**标题前面图片的透明度**/
    public final static float LEVEL2_IMG_ALPHA = 0.65f;

	private TextView titleText;

	/**
	 * Holds whatever setTitleRight built; its tag carries the mode constant that
	 * onReceiveStockFlag, onUpdateTimeChange and onClick compare against.
	 */
	private RelativeLayout rightContainer;

	private int stockFlag;//当前stock的stockFlag

	/*** 标题左侧图标 ***/
	private ImageView logoImage;

	// 悟空教学入口
	private ImageView teachImage;

	public PanKouTitle(Context context) {
		super(context);
	}

	public PanKouTitle(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	/**
	 * Child lookups must wait for inflation, so init and initTheme run here; initTheme uses the
	 * titleText that init finds, hence the order.
	 */
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		init();
		initTheme();
	}

	/**
	 * Finds the title, logo, right container and teach icon by id, and forces the title to one
	 * line at the font_28 pixel size.
	 */
	public void init() {
		titleText = (TextView) findViewById(R.id.fenshi_pankou_title_txt);
		titleText.setLines(1);
		titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtil.instance.getPixelSize(R.dimen.font_28));
		logoImage = (ImageView)findViewById(R.id.fenshi_pankou_title_l2_logo);
		rightContainer = (RelativeLayout) findViewById(R.id.tab_title_right);
		teachImage = (ImageView) findViewById(R.id.fenshi_pankou_teach_entrance);
	}

	public void initTheme() {
		titleText.setTextColor(ThemeManager.getColor(getContext(), R.color.hexin_common_text_black));
	}

	public void setTitleTextColor(int color) {
		titleText.setTextColor(color);
	}

	/**
	 * Rebuilds the right container for one mode: padding is reset, old children are removed and
	 * the mode is stored as the tag. FUND_FLOW adds nothing yet, because onReceiveStockFlag fills
	 * it once the stock flag is known. FUND_MULTI adds a gray label and stays GONE until
	 * onUpdateTimeChange supplies a time. FUND_LARGE_TREND adds an icon with a label to its right.
	 * An unknown type leaves the container empty and keeps its previous tag.
	 */
	public void setTitleRight(int type) {

		if (rightContainer != null) {
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			rightContainer.setPadding(0, 0, DimenUtil.instance.getPixelSize(R.dimen.dp_16), 0);
			rightContainer.removeAllViews();
			switch(type) {
				case FUND_FLOW:
					rightContainer.setTag(FUND_FLOW);
					break;
				case FUND_MULTI:
					rightContainer.setTag(FUND_MULTI);
					TextView textView = new TextView(getContext());
					textView.setId(R.id.fund_title_text);
					textView.setTextColor(ThemeManager.getColor(getContext(), R.color.hexin_common_text_gray));
					textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtil.instance.getPixelSize(R.dimen.fenshi_fund_text_size));
					params.addRule(RelativeLayout.CENTER_VERTICAL);
					textView.setLayoutParams(params);
					rightContainer.addView(textView);
					rightContainer.setVisibility(GONE);
					break;
                case FUND_LARGE_TREND:
                    rightContainer.setTag(FUND_LARGE_TREND);
                    ImageView imageView = new ImageView(getContext());
                    imageView.setId(R.id.fund_title_image);
                    imageView.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.fenshi_capital_setting_day));
                    // The icon is made square, each side taken from the same dimension used for
                    // the label's text size.
                    params.height = getResources().getDimensionPixelOffset(R.dimen.fenshi_fund_text_size);
                    params.width =  getResources().getDimensionPixelOffset(R.dimen.fenshi_fund_text_size);
                    imageView.setLayoutParams(params);
                    rightContainer.addView(imageView);
                    RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    TextView textView1 = new TextView(getContext());
                    textView1.setText(R.string.fund_trend_setting);
                    textView1.setTextColor(ThemeManager.getColor(getContext(), R.color.hexin_common_text_black));
                    textView1.setPadding(getResources().getDimensionPixelOffset(R.dimen.fenshi_fund_margin_left_with_image), 0, 0, 0);
                    textView1.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelOffset(R.dimen.fenshi_fund_text_size));
                    // Positions the label to the right of the icon, which is why the icon is given
                    // an explicit id first.
                    textParams.addRule(RelativeLayout.RIGHT_OF, imageView.getId());
                    params.addRule(RelativeLayout.CENTER_VERTICAL);
                    textView1.setLayoutParams(textParams);
                    rightContainer.addView(textView1);
                    // Makes the whole container clickable; onClick recognizes it by its
                    // FUND_LARGE_TREND tag.
                    rightContainer.setOnClickListener(this);
                    break;
			}
		}
	}

	public void setTitle(String text) {
		titleText.setText(text);
	}

	/**
	 * Posting to the view's queue puts the text change on the UI thread, whatever thread reports
	 * the unit. unitType 1 chooses the single-day title and 2 the multi-day title. When unitValue
	 * is 100000000 the _yi string is used; otherwise type 1 uses the default string and type 2 the
	 * _wan string. For type 2, HK users and users with L2 permission get the full string and
	 * others get the level1 variant. Any other unitType changes nothing.
	 */
	@Override
	public void onUnitChanged(final int unitType, final int unitValue) {
		post(new Runnable() {

			@Override
			public void run() {
				switch (unitType) {
					case 1:
						String fundSingleText = getResources().getString(R.string.fenshi_pankou_title_zijinliuxiang);
						if (unitValue == 100000000) {
							fundSingleText = getResources().getString(R.string.fenshi_pankou_title_zijinliuxiang_yi);
						}
						// The text is replaced only when it differs from what is shown, so
						// repeated reports of the same unit leave the view untouched.
						if (titleText != null && titleText.getText() != null
                                && !titleText.getText().toString().equals(fundSingleText)) {
							titleText.setText(fundSingleText);
						}

						break;
					case 2:
						String fundMultiText;
						if (unitValue == 100000000) {
							if (StockPermission.instance.isHkUser() || HexinUtils.hasL2Permission()) {
								fundMultiText = getResources().getString(R.string.fund_multi_title_yi);
							} else {
								fundMultiText = getResources().getString(R.string.fund_multi_title_yi_level1);
							}

						} else {
							if (StockPermission.instance.isHkUser() || HexinUtils.hasL2Permission()) {
								fundMultiText = getResources().getString(R.string.fund_multi_title_wan);
							} else {
								fundMultiText = getResources().getString(R.string.fund_multi_title_wan_level1);
							}
						}

						if (titleText != null && titleText.getText() != null
                                && !titleText.getText().toString().equals(fundMultiText)) {
							titleText.setText(fundMultiText);
						}
						break;
					default:
						break;
				}
			}
		});
	}

	/**
	 * 设置标题左侧图标的可见性
	 */
	public void setLogoImgVisibility(int status){
        // The logo alpha is set to 0.65 on every call, whatever visibility is requested.
        logoImage.setAlpha(LEVEL2_IMG_ALPHA);

		logoImage.setVisibility(status);
	}

	/**
	 * There are two routes. A view tagged FUND_LARGE_TREND, which is the right container in that
	 * mode, logs a stat and runs action 2795. The arrow or red-tip text from the hsgt entrance
	 * logs a stat and opens the hsgt fund page for the current stock. Other views do nothing.
	 */
	@Override
	public void onClick(View v) {
		if (v.getTag() instanceof Integer && (Integer) v.getTag() == FUND_LARGE_TREND) {
			StatisticsUtil.logEvent(1, "fenshi_zijin.dzjdx.shezhi", new StatParam(String.valueOf(2795)), false);
			MiddlewareProxy.executorAction(new ActionRequest(1, 2795));
		} else if (v.getId() == R.id.forwardImg || v.getId() == R.id.indexbar_show_value_info) {
			EQBasicStockInfo info = MiddlewareProxy.getCurrentPageStockInfo();
			// An absent or invalid stock leaves the code empty, so the stat id becomes
			// free_hsgts_stock_ and the URL gets an empty code; for example, code 600000 gives
			// free_hsgts_stock_600000.
			String stockCode = (info != null && info.isStockCodeValiable()) ? info.mStockCode : "";

        	String stat_id = String.format("free_hsgts_stock_%s", stockCode);

        	StatisticsUtil.logEvent(1, "fenshi_zijin.gzdx", false, null, info, new StatParam(String.valueOf(2804), null, stat_id));
    		String url = this.getResources().getString(R.string.hsgt_fund_stock_url);
    		// 构造跳转动作
    		Action2 action2 = new ActionRequest(0, 2804);
            // The URL resource's first two %s placeholders receive "hs" and the stock code, in
            // that order. The page opens in the common browser with a title bar, passed through
            // goto param 19.
            BrowserEntity mBrowserEntity = CommonBrowserLayout.createCommonBrowserEnity("", String.format(url,"hs",stockCode), "no");
            mBrowserEntity.needTitleBar = true;
            action2.setParam(new EQGotoParam(19, mBrowserEntity));

            // 执行跳转动作
            MiddlewareProxy.executorAction(action2);
    		
			// Clicking the entrance marks the red tip as seen in the shared helper, so entrances
			// rebuilt later for other stocks also show it as seen.
			clearHsgtRedTip();
        }

	}
	
	/**
	 * Records the tip as shown in HsgtRedTipHelper, which onReceiveStockFlag consults when it
	 * rebuilds the entrance, and sets the current red-tip view, if present, to state 1.
	 */
	private void clearHsgtRedTip(){
	   	HsgtRedTipHelper.instance.setRedTipShown(true);
	   	if (rightContainer != null) {
	   		RedTipTextView hsgtRedTipTextView = (RedTipTextView) rightContainer.findViewById(R.id.indexbar_show_value_info);
	   		if (hsgtRedTipTextView != null) {
	   			hsgtRedTipTextView.setRedTipVisibility(1);
	   		}
	   	}
	}

	/**
	 * Only a FUND_MULTI container gets the time: its fund_title_text label becomes the update-time
	 * prefix plus the time, and the container is shown. An empty or null time hides the container
	 * in any mode. The tag is unboxed here, so setTitleRight must have set it before a non-empty
	 * time arrives.
	 */
	@Override
	public void onUpdateTimeChange(final String time) {
		if (rightContainer != null) {
			if (!TextUtils.isEmpty(time)) {
				if ((Integer) rightContainer.getTag() == FUND_MULTI) {
					for (int i = 0; i < rightContainer.getChildCount(); i ++) {
						View view = rightContainer.getChildAt(i);
						if (view instanceof TextView && view.getId() == R.id.fund_title_text) {
							((TextView) view).setText(getResources().getString(R.string.fund_trend_update_time) + time);
							rightContainer.setVisibility(VISIBLE);
							view.setVisibility(VISIBLE);
						}

					}

				}

			} else {
				rightContainer.setVisibility(GONE);
			}
		}

	}

	/**
	 * Applies the visibility only when it differs from the current one.
	 */
	@Override
	public void onTitleVisibleChange(int visibility) {
		if (getVisibility() != visibility) {
			setVisibility(visibility);
		}
	}

	/**
	 * Acts only when the container is in FUND_FLOW mode; the tag is unboxed, so setTitleRight must
	 * run first. For an hsgt stock the entrance layout is inflated into the container, its arrow
	 * and red-tip text both route clicks to onClick, and the tip state is 2 if the tip was already
	 * seen or 0 if not. Otherwise the container is emptied, loses its click listener and becomes
	 * INVISIBLE, which keeps its space in the layout.
	 */
	public void onReceiveStockFlag(int stockFlag) {
		this.stockFlag = stockFlag;
		
		if (rightContainer != null) {
			if ((Integer) rightContainer.getTag() == FUND_FLOW) {
				if (MarketLogoHelper.isHsgtStock(stockFlag)) { // 沪股通标的
					rightContainer.removeAllViews();
					// With attachToRoot set to true the returned view is the container itself, so
					// the lookups below search the freshly inflated children.
					View view = LayoutInflater.from(getContext()).inflate(R.layout.view_entrance_hsgt, rightContainer, true); 
					ImageView mForwardImg = (ImageView) view.findViewById(R.id.forwardImg);
			    	mForwardImg.setImageResource(ThemeUtils.getThemeDrawable(getContext(), R.drawable.arrow_right_condition));
			    	mForwardImg.setOnClickListener(this);
			    	
			    	RedTipTextView hsgtRedTipTv = (RedTipTextView) view.findViewById(R.id.indexbar_show_value_info);
			    	hsgtRedTipTv.setTextColor(ThemeUtils.getThemeColor(HexinApplication.getInstance(), R.color.blue_4691EE));
		        	hsgtRedTipTv.setOnClickListener(this);
		        	
		        	if (HsgtRedTipHelper.instance.isRedTipShown()) {
		        		hsgtRedTipTv.setRedTipVisibility(2);
		        	} else {
		        		hsgtRedTipTv.setRedTipVisibility(0);
		        	}
		        	
		        	rightContainer.setVisibility(VISIBLE);

					Logger2.log("AM_HQ_TABLE", "PankouTitile_onReceiveStockFlag(): It's a hsgt stock = " + stockFlag);
				} else {
					rightContainer.setOnClickListener(null);
					rightContainer.removeAllViews();
					rightContainer.setVisibility(INVISIBLE);

					Logger2.log("AM_HQ_TABLE", "PankouTitile_onReceiveStockFlag(): It isn't hsgt stock = " + stockFlag);
				}
			}
		}
	}

    /**
     * 设置分时资金的悟空跳转入口
     * @param path    悟空跳转带有参数的路径
     * @param logid    统计分析的log参数
     */
	public void setTeachImgShowAndEvents(final String path, final String logid,final boolean isFreeIntro,final String seqid){
	    // Each call shows the icon and replaces its click listener, so only the latest path, log
	    // id and seqid are used. A click logs stat id 2804 with sub-id free_intro_fenshizijin when
	    // isFreeIntro is true, or seq_ plus seqid otherwise, then opens path with the same id
	    // 2804.
	    teachImage.setVisibility(View.VISIBLE);
	    teachImage.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.fenshi_capital_more_info_button));
	    teachImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatParam param = new StatParam();
                param.setId(String.valueOf(2804));
                if(isFreeIntro){
                    param.setSubId("free_intro_fenshizijin");
                }else{
                    param.setSubId("seq_"+seqid);
                }
                StatisticsUtil.logEvent(logid, param, false);
                UrlUtils.gotoUrl(path, "", 2804);
            }
        });
	}
}
