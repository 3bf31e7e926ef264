/*
 * Renders a header card showing an image fetched from AccountCache by the qsbz key, an account
 * label, an update time, the YK value with its percentage, and a help icon that opens a tip
 * dialog. Callers push data through the update and notify methods, and most of them post their
 * view changes to this view's message queue. AccountCache reports late images through
 * onBitmapDownloadComplete. setCSDCColor switches the card into a recolored mode that later value
 * updates respect.
 */
package com.evtanix.android.weituo.mycapital;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.component.hangqing.AutoAdaptContentTwoTextView;
import com.evtanix.plat.monitrade.R;

import unnamed.TipConfigManager;
import unnamed.AccountCache;
import unnamed.DialogFactory;
import unnamed.ThemeUtils;
import unnamed.AccountHelper;
import unnamed.StringUtils2;

public class MyTradeCapitalYK extends RelativeLayout implements AccountCache.BitmapLoadListener {

    private ImageView qsImage;

    private TextView accountNameView;

    private AutoAdaptContentTwoTextView ykValueView;

    private TextView updateTimeView;

    private TextView ykTextView;

    private ImageView tipsImage;

    private ImageView timeImage;

    private String updateTimeText;

    private View dividerView;

    /**
     * Captured during construction from getContext(); the posted runnables use it for their color
     * lookups.
     */
    private Context context = getContext();

    private boolean csdcMode= false;

    public MyTradeCapitalYK(Context context) {
        super(context);
    }

    public MyTradeCapitalYK(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    private void initViews() {
        updateTimeView = (TextView) findViewById(R.id.update_time);
        ykTextView = (TextView) findViewById(R.id.yk_text);
        ykValueView = (AutoAdaptContentTwoTextView)findViewById(R.id.yk_value);
        qsImage = (ImageView) findViewById(R.id.qs_image);
        accountNameView = (TextView) findViewById(R.id.account_name);
        timeImage = (ImageView) findViewById(R.id.time_image);
        dividerView = findViewById(R.id.divider1);
        tipsImage = (ImageView) findViewById(R.id.yingkui_tips);
        tipsImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showTipDialog(getResources()
                        .getString(R.string.weituo_firstpage_yingkui_tip_title), 
                        TipConfigManager.getInstance().getYingkuiTip());
            }
        });
        ykValueView.setSubTextSize(getResources().getDimensionPixelSize(R.dimen.trade_capital_pk_text_font_size));
    }

    /**
     * 
     * 弹出提示框
     */
    private void showTipDialog(String title, String tText) {
        final Dialog dialog = DialogFactory.createDialog(getContext(), title, tText, null, null,
                getResources().getString(R.string.button_ok));
        // A null dialog is handled by showing nothing.
        if (dialog != null) {
            View ok = dialog.findViewById(R.id.ok_btn);
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }
    
    public void clearUIData(){
    	if(ykValueView != null){
    		// Both parts of the value view reset to "--". The label, time and image are left as
    		// they are.
    		ykValueView.setText("--", "--");
    	}
    }

    public void initTheme() {
        int ykTextColor = ThemeUtils.getColor(getContext(), R.color.weituo_firstpage_font_light_color);
        int ykContentTextColor = ThemeUtils.getColor(getContext(), R.color.weituo_firstpage_font_dark_color);
        setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.white_FFFFFF));
        updateTimeView.setTextColor(ykTextColor);
        ykTextView.setTextColor(ykTextColor);
        ykValueView.setTextColor(ykTextColor);
        accountNameView.setTextColor(ykContentTextColor);
        dividerView.setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.list_divide_color));
        tipsImage.setImageResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.chicang_help_icon));
    }

    public void updateAccountInfo(String qsmc, final String qsbz, String khm, String zjzh) {
        // The label is qsmc, two spaces, then zjzh when non-empty or khm otherwise. qsmc "A", khm
        // "B" and zjzh "C" give "A  C"; with zjzh empty the label is "A  B". qsbz is the key for
        // the bitmap lookup, with this view registered as the load listener.
        String tmpAccount = qsmc + "  " + khm;
        if(!TextUtils.isEmpty(zjzh)){
            tmpAccount = qsmc + "  " + zjzh;
        }
        final String accountInfo = tmpAccount;
        post(new Runnable() {
            @Override
            public void run() {
                if (qsImage != null) {
                    Bitmap bitmap = ThemeUtils.transformBitmap(AccountCache.getInstance().getBitmap(getContext(), qsbz, MyTradeCapitalYK.this));
                    qsImage.setImageBitmap(bitmap);
                }
                if (accountNameView != null) {
                    accountNameView.setText(accountInfo);
                }
            }
        });
    }

    public void notifyUpdateTimeChange(long time) {
        // The text is built on the calling thread and stored in a field that the posted runnable
        // reads. If two calls land before the first runnable runs, both runnables show the later
        // time.
        updateTimeText = getResources().getString(R.string.mycapital_chicanggu_update)
                + AccountHelper.formatTime(time);
        post(new Runnable() {
            @Override
            public void run() {
                updateTimeView.setText(updateTimeText);

            }
        });
    }

    public void notifySetJRYKData(String syml, String jryk) {
        final String value = syml;
        final String percent = jryk;
        post(new Runnable() {
            @Override
            public void run() {
                // Red is the default, and blue is used only for a negative value. Text failing
                // StringUtils2.isNumber counts as 0 and stays red. In csdc mode with theme id 0
                // the value is white whatever its sign.
                int color = ThemeUtils.getColor(context, R.color.new_red);
                double ykValue = 0;
                double jrykValue = 0;
                if(StringUtils2.isNumber(value)){
                	ykValue=Double.parseDouble(value);
                }
                if(StringUtils2.isNumber(percent)){
                	jrykValue=Double.parseDouble(percent);
                }
                if (ykValue < 0) {
                    color = ThemeUtils.getColor(context, R.color.new_blue);
                }
                if (ykValueView != null) {
                	if(csdcMode){
                		if(ThemeUtils.getThemeId() == 0){
                			   ykValueView.setTextColor(ThemeUtils.getColor(context, R.color.white_FFFFFE));
                		}else{
                			ykValueView.setTextColor(color);
                		}
                	}else{
                    ykValueView.setTextColor(color);
                	}
                    // When neither input is "--", the percent is rebuilt from its parsed double
                    // plus "%". So jryk "1.20" shows as "1.2%", and a non-numeric jryk shows as
                    // "0.0%". Otherwise both strings are shown as given.
                    if(!"--".equals(value) && !"--".equals(percent)){
                        ykValueView.setText(value, jrykValue +"%");
                    }else{
                        ykValueView.setText(value, percent);
                    }
                }
            }
        });
    }

    public void notifyHiddleByAccountShowTime(boolean isHiddle) {
        final boolean hiddleByAccountShowTime = isHiddle;
        post(new Runnable() {
            @Override
            public void run() {
                if (updateTimeView != null && timeImage != null) {
                    // INVISIBLE keeps the views' space, so hiding the time does not shift the rest
                    // of the card.
                    updateTimeView.setVisibility(hiddleByAccountShowTime ? View.INVISIBLE : View.VISIBLE);
                    timeImage.setVisibility(hiddleByAccountShowTime ? View.INVISIBLE : View.VISIBLE);
                }
            }
        });
    }
    
    public void notifyIfundAccountTime(String time) {
        // A null, empty or literal "null" time falls back to the trade_capital_fund_yesterday_yk
        // label, and both paths hide the help icon. Unlike most notify methods, this one changes
        // views directly without posting.
        if (null != time && !"".equals(time) && !"null".equals(time)) {
            ykTextView.setText(time + getContext().getString(R.string.trade_capital_fund_yk));
            tipsImage.setVisibility(View.GONE);
        } else {
            notifyYkDefalutUI();
        }
    }
    
    public void notifyYkDefalutUI(){
        ykTextView.setText(getContext().getString(R.string.trade_capital_fund_yesterday_yk));
        tipsImage.setVisibility(View.GONE);
    }
    
    public void setCSDCColor(int color){
    	// The flag set here makes later notifySetJRYKData calls keep the csdc coloring. The top1
    	// row and divider are hidden. Theme id 0 uses the given color as the background with white
    	// value text; other themes use the night background and the given color for the value.
    	csdcMode = true;
    	findViewById(R.id.top1).setVisibility(View.GONE);
    	findViewById(R.id.divider1).setVisibility(View.GONE);
    	if(ykValueView != null && ykTextView != null){
    		ykTextView.setTextColor(ThemeUtils.getColor(context, R.color.white_FFFFFE));
    		
    		if(ThemeUtils.getThemeId() == 0){
    			setBackgroundColor(color);
    			ykValueView.setTextColor(ThemeUtils.getColor(context, R.color.white_FFFFFE));
    		}else{
    			setBackgroundColor(getResources().getColor(R.color.white_FFFFFF_night));
    			ykValueView.setTextColor(color);
    		}
    	}
    }
    
    @Override
    public void onBitmapDownloadComplete(final Bitmap downloadedBitmap) {
        post(new Runnable() {
            @Override
            public void run() {
                // A null bitmap leaves the current image in place.
                if(downloadedBitmap != null){
                    Bitmap bitmap = ThemeUtils.transformBitmap(downloadedBitmap);
                    qsImage.setImageBitmap(bitmap);
                }
            }
        });
    }
}
