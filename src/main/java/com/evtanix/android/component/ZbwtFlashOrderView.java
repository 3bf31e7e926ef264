/*
 * Shows a buy button and a sell button that open a quick-order panel for the stock set by
 * parseRuntimeParam. A click binds that stock to the shared FlashOrderManager singleton and runs
 * an account check. The check's callback shows the buy or sell panel, and the optional
 * FlashOrderClickListener is then told. The page lifecycle methods switch the same singleton
 * active or inactive, and onRemove destroys it, so every holder of FlashOrderManager.getInstance()
 * sees these changes.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.plat.monitrade.R;

import unnamed.AccountBindingHelper;
import unnamed.AccountCheckCallback;
import unnamed.FlashOrderManager;
import unnamed.PageLifecycle;
import unnamed.ResponseData;
import unnamed.StatisticsUtil;

public class ZbwtFlashOrderView extends LinearLayout implements 
	View.OnClickListener, PageLifecycle {

    private TextView buyButton, sellButton;
	/**
	 * Set only by parseRuntimeParam; while it is null, clicks on either button do nothing.
	 */
	private EQBasicStockInfo stockInfo;
	private FlashOrderClickListener clickListener;

	public ZbwtFlashOrderView(Context context) {
		super(context);
	}
	
	public ZbwtFlashOrderView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public ZbwtFlashOrderView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Both buttons are looked up among the inflated children, so the layout must contain these
		// ids or the following setOnClickListener calls fail.
		buyButton = (TextView) findViewById(R.id.zbwt_bottom_buy);
		buyButton.setOnClickListener(this);
		sellButton =  (TextView) findViewById(R.id.zbwt_bottom_sale);
		sellButton.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		if (stockInfo != null) {
			final FlashOrderManager flashOrderManager = FlashOrderManager.getInstance();
			flashOrderManager.setActive(true);
			// The panel is attached to the enclosing Level2QjbjZbwtContainer when this bar sits
			// directly inside one, otherwise to this bar itself.
			ViewGroup container = this;
			if (getParent() instanceof Level2QjbjZbwtContainer) {
				container = (Level2QjbjZbwtContainer) getParent();
			}
			if (v == buyButton) {
				StatisticsUtil.reportEvent(1,Level2QjbjZbwtMiddlePager.getPagerCbasPrefix() + "kjmairu",null,false);
				flashOrderManager.bindStock(getContext(), stockInfo,
                        1, container);
				// Both callbacks show the buy panel, so the panel opens whether the account check
				// succeeds or fails; it only waits for the check to report back.
				AccountBindingHelper.checkAccount(new AccountCheckCallback() {

                    @Override
                    public void onSuccess(String userName, String accountType, ResponseData responseData) {
                        flashOrderManager.showBuy();
                    }

                    @Override
                    public void onFailure() {
                        flashOrderManager.showBuy();
                    }
                }, 1);
                // This runs right after checkAccount returns, not from inside its callbacks.
                if (clickListener != null) {
                    clickListener.onOrderSubmitted();
                }
			}
			if (v == sellButton) {
				StatisticsUtil.reportEvent(1,Level2QjbjZbwtMiddlePager.getPagerCbasPrefix() + "kjmaichu",null,false);
				flashOrderManager.bindStock(getContext(), stockInfo,
                        1, container);

                AccountBindingHelper.checkAccount(new AccountCheckCallback() {

                    @Override
                    public void onSuccess(String userName, String accountType, ResponseData responseData) {
                        flashOrderManager.showSell();
                    }

                    @Override
                    public void onFailure() {
                        flashOrderManager.showSell();
                    }
                }, 1);
                if (clickListener != null) {
                    clickListener.onOrderSubmitted();
                }
			}
		}
	}

	@Override
	public void onPageFinishInflate() {
	}

	public int OnNotifyProcess(String arg0) {
		return 0;
	}
	//---------------界面生命周期----------------------------
	@Override
	public void onForeground() {
		// Reactivates the shared manager that onBackground switched off.
		FlashOrderManager.getInstance().setActive(true);
		sellButton.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.red_E93030));
		sellButton.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.blue_4691EE));
	}
	@Override
	public void onActivity() {
	}
	@Override
	public void onBackground() {
		// Closes any open panel before marking the manager inactive, so no panel stays up while
		// the page is hidden.
		FlashOrderManager.getInstance().dismiss();
		FlashOrderManager.getInstance().setActive(false);
	}
	@Override
	public void onRemove() {
		// Destroys the singleton's state for every user of FlashOrderManager, not just for this
		// view.
		FlashOrderManager.getInstance().destroy();
	}
	@Override
	public void lock() {
	}
	@Override
	public void unlock() {
	}
	
	//---------------解析数据-------------------------------
	
	/**
	 * 解析传入的参数，获取股票信息
	 * */
	@Override
	public void parseRuntimeParam(EQParam arg0) {
		if (arg0 != null) {
			Object object = arg0.getValue();
			// A value of any other type leaves the previously stored stock in place.
			if (object instanceof EQBasicStockInfo) {
				stockInfo = (EQBasicStockInfo) object;
			}
		}
	}
	
	//---------------快速下单回调------------------------------
	public interface FlashOrderClickListener {
	    /**
	     * 下单点击事件的回调
	     */
	    void onOrderSubmitted();
	}
	
	public void setOnFlashOrderClickListener(FlashOrderClickListener listener) {
	    clickListener = listener;
	}

}
