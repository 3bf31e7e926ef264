/*
 * Lays out a page with an add-account button, a kaihu button, a description block and a picture
 * view, and reacts to lifecycle calls, clicks and notices. onPageFinishInflate must run first: it
 * finds the child views and creates the NoAccountPresenter, and applyTheme, onClick and
 * refreshKaihuConfig use those fields without null checks. Each onForeground re-themes the page,
 * rereads the kaihu settings from shared preferences, and passes the call on to the presenter and
 * picture view, which also get onBackground and onRemove. noticeRefresh, the NoticeListener entry
 * point, maps a type code to a bind-mobile dialog, a message dialog or a page jump.
 */
package com.evtanix.android.weituo.hkustrade;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.weituo.hkustrade.view.HKUSWeiTuoBigPicView;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;

import unnamed.ActionRequest;
import unnamed.BrokerInfoManager;
import unnamed.ComponentContainerListener;
import unnamed.DialogFactory;
import unnamed.NoAccountPresenter;
import unnamed.NoticeListener;
import unnamed.PageLifecycle;
import unnamed.SharedPrefsUtil;
import unnamed.StatisticsLogger;
import unnamed.TitleBarManager;
import unnamed.TitleStruct;

public class HKUSWeiTuoNoAccountPage extends RelativeLayout implements View.OnClickListener,
		PageLifecycle, ComponentContainerListener, BrokerInfoManager.BrokerListener, NoticeListener
{
    /**
     * Type codes for noticeRefresh: a notice of type 3 must carry a String array holding a title
     * and content, and type 4 must carry an Integer page id.
     */
    public final static int WHAT_SHOW_MSG_DIALOG = 3;
    public final static int WHAT_GOTO_FRAME_PAGE = 4;
    public final static int WHAT_INITVIEW = 5;
    
	/**
	 * Set by initViews. onClick tells these two layouts apart by reference, so they must stay the
	 * same view objects that were given this page as listener.
	 */
	private LinearLayout addAccountButton;
    private LinearLayout kaihuLayout;
    private TextView kaihuText;
    private LinearLayout describeLayout;

    /**
     * Receives the same foreground, background and remove calls as the page itself.
     */
    private HKUSWeiTuoBigPicView bigPicView;

    /**
     * Created in initViews with this page as its argument; the lifecycle methods null-check it, so
     * a call before inflation skips it.
     */
    private NoAccountPresenter presenter;
    
	public HKUSWeiTuoNoAccountPage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public HKUSWeiTuoNoAccountPage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
	}
	
	public HKUSWeiTuoNoAccountPage(Context context) {
		super(context);
	}

	public int OnNotifyProcess(String msg) {
	    return 0;
	}

	@Override
	public void onPageFinishInflate() {
        // initViews runs before the broker listener is added. The listener is removed again in
        // onRemove, so the shared BrokerInfoManager singleton does not keep this page after
        // removal.
        initViews();
        BrokerInfoManager manager = BrokerInfoManager.getInstance();
        manager.refresh();
        manager.addBrokerListener(this);
	}

    /**
     * The casts throw ClassCastException if the inflated layout gives one of these ids a different
     * view type.
     */
    private void initViews() {
        addAccountButton = (LinearLayout) findViewById(R.id.add_account_button);
        addAccountButton.setOnClickListener(this);
        
        kaihuLayout = (LinearLayout) findViewById(R.id.kaihu_layout);
        kaihuText = (TextView) findViewById(R.id.kaihu_text);
        kaihuLayout.setOnClickListener(this);
        
        bigPicView = (HKUSWeiTuoBigPicView) findViewById(R.id.bigpic_operate);
        describeLayout = (LinearLayout) findViewById(R.id.describe_text);
        
        presenter = new NoAccountPresenter(this);
    }

	@Override
	public void onForeground() {
		// applyTheme also calls refreshKaihuConfig, so preference changes show up on every return
		// to the foreground.
		applyTheme();
		if(presenter != null){
		    presenter.onForeground();
		}
		if(bigPicView != null){
		    bigPicView.onForeground();
		}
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
	public void onBackground() {
		if (presenter != null) {
            presenter.onBackground();
        }
	    if(bigPicView != null){
            bigPicView.onBackground();
	    }
	}

	@Override
	public void onRemove() {
	    if (presenter != null) {
            presenter.onRemove();
        }
		if(bigPicView != null){
		    bigPicView.onRemove();
		}
		BrokerInfoManager manager = BrokerInfoManager.getInstance();
        // Undoes the addBrokerListener call made in onPageFinishInflate.
        manager.removeBrokerListener(this);
	}

	@Override
	public void onComponentContainerForeground() {
	}

	@Override
	public void onComponentContainerBackground() {
	}

	@Override
	public void onComponentContainerRemove() {
	}

	@Override
	public void parseRuntimeParam(EQParam param) {
	}

	@Override
	public boolean getBottomVisiable() {
		return true;
	}

	@Override
	public void onClick(View v) {
		// Any other view, including the picture view, matches neither branch and the click does
		// nothing.
		if(v == addAccountButton){
			onAddAccountClick();
		}else if (v == kaihuLayout) {
		    StatisticsLogger.sendClickEvent("shouye.kaihu");
		    MiddlewareProxy
                    .executorAction(new ActionRequest(1, 2919));
        }
	}

	@Override
	public TitleStruct getTitleStruct() {
		return TitleBarManager.getInstance().createTitleStruct(1, 0);
	}
	
	private void onAddAccountClick(){
        // The presenter gets the first chance. If handleAddAccount returns true it has dealt with
        // the click; on false the page logs the click and runs action (1, 3727) itself. With a
        // null presenter nothing happens at all.
        if (presenter != null && !presenter.handleAddAccount()) {
            StatisticsLogger.sendClickEvent(getLoginPageCBASString());
            MiddlewareProxy.executorAction(new ActionRequest(1, 3727));
        }
    }

    private String getLoginPageCBASString() {
        return "shouye.denglu";
    }

	@Override
	public boolean onMenuItemSelected(MenuItem menu) {
		return true;
	}
	
	/**
	 * Used for WHAT_GOTO_FRAME_PAGE notices; it wraps the id with the same first argument, 1, that
	 * the click actions use.
	 */
	private void gotoPage(int atid){
	    MiddlewareProxy.executorAction(new ActionRequest(1,atid));
	}

	private void refreshKaihuConfig() {
        // All three values come from the sp_name_hkus_kaihu_config file. A stored visibility of 0
        // shows a view and any other value hides it. A missing key defaults to 0, so both the
        // description and the kaihu button are shown by default.
        int imgVisibility = SharedPrefsUtil.getInt("sp_name_hkus_kaihu_config",
                "sp_key_kaihu_config_img_visibility", 0);
        describeLayout.setVisibility(imgVisibility == 0 ? VISIBLE : GONE);

        String text = SharedPrefsUtil.getString(getContext(),
                "sp_name_hkus_kaihu_config", "sp_key_kaihu_config_btn_text",
                "\u514d\u8d39\u4f4e\u4f63\u91d1\u5f00\u6237");
        int visibility = SharedPrefsUtil.getInt("sp_name_hkus_kaihu_config",
                "sp_key_kaihu_config_btn_visibility", 0);
        // An empty stored text leaves the button with the text it already has instead of blanking
        // it.
        if (!TextUtils.isEmpty(text)) {
            kaihuText.setText(text);
        }
        kaihuLayout.setVisibility(visibility == 0 ? VISIBLE : GONE);
    }

    private void applyTheme() {
        int bgColor = ThemeManager.getColor(getContext(), R.color.global_bg);
        setBackgroundColor(bgColor);
        // When the page sits inside a ScrollView, the scroll view is painted too, so the area
        // around this layout matches the background.
        ViewParent parentView = getParent();
        if(parentView instanceof ScrollView){
            ((ScrollView)parentView).setBackgroundColor(bgColor);
        }

        addAccountButton.setBackgroundResource(ThemeManager.getDrawableRes(getContext(),
                R.drawable.jiaoyi_addaccount_btn_bg));

        kaihuLayout.setBackgroundResource(ThemeManager.getDrawableRes(getContext(),
                R.drawable.jiaoyi_login_btn_bg));
        // img1 to img4 are looked up on each call instead of being kept in fields.
        View img1 = findViewById(R.id.img1);
        img1.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.trade_icon_speed));
        View img2 = findViewById(R.id.img2);
        img2.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.trade_icon_commision));

        View img3 = findViewById(R.id.img3);
        img3.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.t0));
        View img4 = findViewById(R.id.img4);
        img4.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.rongzi));
        refreshKaihuConfig();
    }
    
    @Override
    public void noticeRefresh(int type, Object value) {
        // A value of the wrong type is dropped without effect. A String array shorter than two
        // elements throws ArrayIndexOutOfBoundsException at the index access.
        switch (type) {
        case 10001:  
            showMobileBindPrompt();
            break;
        case WHAT_SHOW_MSG_DIALOG:
            if (value instanceof String[]) {                
                String[] dialogData = (String[]) value;
                showMessageDialog(dialogData[0], dialogData[1]);
            }            
            break;
        case WHAT_GOTO_FRAME_PAGE:
            if (value instanceof Integer) {                
                gotoPage((Integer) value);
            }            
            break;

        default:
            break;
        }
    }    
    
    private void showMobileBindPrompt(){
        String title = getContext().getResources().getString(R.string.mobile_bind_title);
        showBindMobileDialog(title);
    }

    private void showBindMobileDialog(final String title){
        // The dialog is skipped while the hosting Activity is finishing. The cast needs this
        // page's context to be an Activity.
        if(!((Activity)getContext()).isFinishing()){
            String content = getResources().getString(R.string.bind_mobile_benifits_weituo);
            String okBtn = getResources().getString(R.string.button_cancel);
            String cancelBtn = getResources().getString(R.string.button_ok);
            final Dialog dialog = DialogFactory.createTwoButtonDialog(this.getContext(), title, content, okBtn, cancelBtn);

            View okBtnInDlg = dialog.findViewById(R.id.ok_btn);
            // The R.id.ok_btn view closes the dialog and then opens the mobile binding page. The
            // R.id.cancel_btn view below only closes it.
            okBtnInDlg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.cancel();
                    HexinUtils.jumpToBindMobilePage(getContext());
                }
            });

            View cancelBtnInDlg = dialog.findViewById(R.id.cancel_btn);
            cancelBtnInDlg.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.cancel();
                }
            });
            dialog.show();
        }
    }

    private void showMessageDialog(String title, String content) {
        String ok = getResources().getString(R.string.button_ok);
        // A one-button dialog whose ok_btn only closes it.
        final Dialog dialog = DialogFactory.createOneButtonDialog(this.getContext(), title,
                content, ok);
        Button okBtnInDlg = ((Button) dialog.findViewById(R.id.ok_btn));
        okBtnInDlg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        dialog.show();

    }
    
    @Override
    public void notifyConfigUpdate() {
    }
}
