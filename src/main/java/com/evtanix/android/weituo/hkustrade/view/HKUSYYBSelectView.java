/*
 * Shows the account chosen for overseas trading as a name, a logo, a drop-down arrow and a label
 * with one or two icons for the markets it supports. The child views are looked up once in
 * onFinishInflate, so every other method must be called only after inflation, or it meets null
 * fields. Callers then push data in: notifyYYBChange sets the name and the market label, showLogo
 * and clearLogo manage the logo, and initTheme, changeUIByType and setArrowYYBVisibility adjust
 * colours, the arrow and clickability.
 */
package com.evtanix.android.weituo.hkustrade.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.monitrade.R;

import unnamed.AccountInfo2;
import unnamed.AccountTypeUtil;
import unnamed.ImageLoader;

public class HKUSYYBSelectView extends LinearLayout{
	
	private TextView qsNameView;//券商名称
	private ImageView arrowImage;//选择券商的箭头
	private ImageView logoImage;//券商logo
	private TextView supportMarketTypeView;//交易服务类型ID
	private ImageView supportMarketTypeFirstImage;//交易服务类型ID
	private ImageView supportMarketTypeSecondImage;//交易服务类型ID

	
	public HKUSYYBSelectView(Context context) {
		super(context);
	}
	
	public HKUSYYBSelectView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public HKUSYYBSelectView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	 @Override
	protected void onFinishInflate() {
		 super.onFinishInflate();
		  // Lookups must wait until inflation has added the children; before that findViewById
		  // returns null, and every public method here dereferences these fields.
		  bindViews();
	}
	
	/**
	 * Colours and the arrow drawable are read from ThemeManager on every call, so calling it again
	 * after a theme switch repaints the view.
	 */
	public void initTheme(){
		//文字颜色
        int textColor = ThemeManager.getColor(getContext(), R.color.wt_qsname_text_color);
        int textHintColor = ThemeManager.getColor(getContext(), R.color.text_light_color);
        qsNameView.setHintTextColor(textHintColor);
        qsNameView.setTextColor(textColor);
        
        //设置箭头图片
        arrowImage.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.jiaoyi_login_arrow_down));
        
        //设置服务类型的字体颜色
       supportMarketTypeView.setTextColor(ThemeManager.getColor(getContext(), R.color.login_other_method_login_text_color));
        
        //设置背景颜色
        setBackgroundColor(ThemeManager.getColor(getContext(), R.color.weituo_firstpage_bg_color));
	}

	/**
	 * Shows the arrow and makes the whole view clickable. Nothing here reverses the clickability,
	 * and setArrowYYBVisibility changes only the arrow.
	 */
	public void changeUIByType(){
        arrowImage.setVisibility(View.VISIBLE);
        setClickable(true);
    }

	
	/***
	 * 初始化views
	 */
	private void bindViews(){
		this.qsNameView	= (TextView)findViewById(R.id.qs_name_view);
		this.arrowImage	= (ImageView)findViewById(R.id.qs_arrow_image);
		this.logoImage	= (ImageView)findViewById(R.id.qs_image);
		this.supportMarketTypeView	= (TextView)findViewById(R.id.qs_support_market_type);
		this.supportMarketTypeFirstImage	= (ImageView) findViewById(R.id.qs_support_market_type_first);
		this.supportMarketTypeSecondImage	= (ImageView) findViewById(R.id.qs_support_market_type_second);
		
	}
	
	/***
	 * 通知营业部变化
	 * @param accountInfo
	 */
	public void notifyYYBChange(@NonNull AccountInfo2 accountInfo){
        String qsName	= accountInfo.name;
        // A non-empty displayName wins over name. For example, name "A" with displayName "" shows
        // "A", and with displayName "B" it shows "B".
        if(!TextUtils.isEmpty(accountInfo.displayName)){
        	qsName	= accountInfo.displayName;
        }
        this.qsNameView.setText(qsName);
        setQsSupportType(accountInfo);
    }
	
	/***
	 * 显示券商的LOGO
	 * @param accountInfo
	 * @param imageLoader
	 */
	public void showLogo(AccountInfo2 accountInfo, ImageLoader imageLoader){
		// With either argument null, the call does nothing and the previous logo stays; clearLogo
		// is the way to blank it.
		if(accountInfo != null && imageLoader != null){
			AccountTypeUtil.loadImage(imageLoader, accountInfo.logoUrl, this.logoImage);
		}
	}
	
    /**
     * 清空Logo显示
     */
    public void clearLogo(){
    	this.logoImage.setImageBitmap(null);
    }
    
    public void setQsSupportType(AccountInfo2 accountInfo){
    if(accountInfo != null){
    	// Both markets give a two-icon label with US first and HK second. A single market hides
    	// the second icon. An account with neither market leaves the text and icons from the
    	// previous account unchanged.
    	if(accountInfo.supportsHk() && accountInfo.supportsUs()){
    		this.supportMarketTypeSecondImage.setVisibility(View.VISIBLE);
    		this.supportMarketTypeView.setText("港美股");
    		this.supportMarketTypeFirstImage.setImageResource(R.drawable.yyb_support_us_logo);
    		this.supportMarketTypeSecondImage.setImageResource(R.drawable.yyb_support_hk_logo);
    	}else{
    		if(accountInfo.supportsUs()){
    			this.supportMarketTypeView.setText("美股");
    			this.supportMarketTypeFirstImage.setImageResource(R.drawable.yyb_support_us_logo);
    			this.supportMarketTypeSecondImage.setVisibility(View.GONE);
    		}else if(accountInfo.supportsHk()){
    			this.supportMarketTypeView.setText("港股");
    			this.supportMarketTypeFirstImage.setImageResource(R.drawable.yyb_support_hk_logo);
    			this.supportMarketTypeSecondImage.setVisibility(View.GONE);
    		}
    	}
    }
    }
    
    public void setArrowYYBVisibility(int visibility){
    	this.arrowImage.setVisibility(visibility);
    }
}
