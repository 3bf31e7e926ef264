/*
 * Base layout for trade account login screens: subclasses inflate their views, choose an account,
 * then call buildRequest and sendRequest to pass a login to LoginRequestManager. Subclasses route
 * replies to handleTextStruct for message events and to handleNotify for notify events. Both can
 * store the request in pendingRequest and call handleResult, which either opens the post-login
 * business page or checks the response and opens the trading home page. setCurrentAccount keeps
 * currentAccount and accountType in step, and several reply branches clear autoRefresh before
 * leaving for another page. Account list callbacks open the login page whenever the list from
 * getAccountList(true) is empty.
 */
package com.evtanix.android.weituo.component;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.app.event.param.EQYKGoToParam;
import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;

import unnamed.DataReceiver;
import unnamed.ResponseData;
import unnamed.ListUtils;
import unnamed.DialogFactory;
import unnamed.FingerprintManager2;
import unnamed.LoginProcessor;
import unnamed.LoginRequestManager;
import unnamed.CbasTracker;
import unnamed.CbasParams;
import unnamed.BindListener;
import unnamed.BindManager;
import unnamed.LoginStateListener;
import unnamed.CapitalSyncManager;
import unnamed.ExcludedRequestMarker;
import unnamed.AccountInfo;
import unnamed.AccountListListener;
import unnamed.AccountRecorder;
import unnamed.AccountListManager;
import unnamed.EventCenter;
import unnamed.AccountInfo2;
import unnamed.RuntimeDataManager;
import unnamed.Action2;
import unnamed.ActionRequest;
import unnamed.UiThreadHelper;
import unnamed.RequestIdHelper;
import unnamed.BinaryResponse;
import unnamed.ErrorMessage;
import unnamed.UserManager;
import unnamed.Logger2;

public abstract class AbstractWeituoLogin extends RelativeLayout implements AccountListListener {

	/**
	 * Passed to RequestIdHelper.getRequestId by getInstanceid to obtain a request id.
	 */
	protected DataReceiver weituoHelper;
	/**
	 * Defaults to 1, and setCurrentAccount overwrites it with the account's own type whenever a
	 * non-null account is set.
	 */
	protected int accountType = 1;
	protected Context context;
	/**
	 * 当前账户
	 * */
	public AccountInfo currentAccount;
	
	protected long timestamp = 0;

	/** A login was sent and has had no answer yet (each answer sets timestamp back to 0). */
	protected boolean isRequesting() {
		return timestamp != 0;
	}
	
	/**
	 * Set just before handleResult runs, either by handleTextStruct on click code 3044 or by
	 * handleNotify on notify id 1 when no action is pending; it can be null when the caller passed
	 * no request.
	 */
	protected ResponseData pendingRequest;
	/**
	 * When true, a notify with id 1 opens the fingerprint reset dialog before the rest of the
	 * notify handling runs.
	 */
	protected boolean hasPendingReset  = false;
	/**
	 * 是否需要自动刷新登录态
	 * */
	public boolean autoRefresh = true;
	
	protected Handler handler;
	
	/**
	 * Called from onFinishInflate and not from the constructors, so subclasses can look up
	 * children inflated from XML.
	 */
	protected abstract void initView();
	
	public AbstractWeituoLogin(Context context) {
		super(context, null);
	}

	public AbstractWeituoLogin(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		initView();
	}
	
	/**
	 * A null account clears currentAccount but leaves accountType at its previous value and
	 * records nothing.
	 */
	protected void setCurrentAccount(AccountInfo currentAccount) {
		this.currentAccount = currentAccount;
		if (currentAccount != null) {
			this.accountType = currentAccount.getAccountType();
			//记录当前账户
			AccountRecorder.getInstance().recordAccount(getContext(), currentAccount.getAccountKey(), currentAccount.getAccountName(), false);
		}
	}
	
	/** 由子类实现 */
	protected abstract void refreshAccount();
	
	/** 由子类实现 */
	protected abstract boolean checkAccountReady();
	
	/**
	 * 账号是否登录，已登录时上报登录统计
	 * */
	protected boolean ensureLogin() {
		// Any one of three sources counts as logged in: the user manager, the application's
		// session flag or the weituo state of currentAccount. The statistics event is tracked only
		// when one of them holds.
		boolean isLogin = UserManager.instance.isLogin() || HexinApplication.getInstance().getSessionFlag() || ListUtils.isWeituoLoggedIn(currentAccount);
		if (isLogin) {
			CbasParams cbasParams = CbasParams.LoginParamBuilder.build(getContext(), currentAccount);
			CbasTracker.getInstance().track(cbasParams);
		}
		return isLogin;
	}
	
	/**
	 * Returns null when the current account has no yyb info or the info formats to an empty
	 * string, so callers must check for null before sending. type and scopeType become decimal
	 * strings, and isfind goes into the request's accountType field. Example: type 2 and scopeType
	 * 0 give scope id "2" and scope type "0".
	 */
	protected ResponseData buildRequest(String desf, int type, int scopeType, String parentId, String selfId, 
			String autoCxyzh, int isfind, boolean requestScope) {
		
		String handleWeituoYYBInfo = ResponseData.formatYybInfo(getHandleWeituoYYBInfo());
		
		ResponseData vo = null;
		
		if(handleWeituoYYBInfo != null && !"".equals(handleWeituoYYBInfo)){
			// The bind listener is cleared only when a request is actually built.
			BindManager.getInstance().setBindListener((BindListener) null);
			String scopeID = "" + type;
			String scopeType2 = "" + scopeType;
			// Without a current account, the request is marked as having no cxyzh.
			boolean haveCxyzh = currentAccount != null ? currentAccount.hasCxyzh():false;
			
			vo = new ResponseData(selfId, autoCxyzh, desf, scopeID, scopeType2, parentId, handleWeituoYYBInfo, null, requestScope, "1",haveCxyzh);
			vo.accountType = isfind;

		} 
		
		return vo;
	}
	
	/**
	 * Both overloads pass the fixed trailing arguments 1 and 1; this overload forwards the yyb
	 * info, and the other passes null.
	 */
	protected void sendRequest(LoginStateListener loginStateListener, ResponseData vo, int instanceid, int shouldBack, AccountInfo2 yybInfo) {
		LoginRequestManager.getInstance().requestLogin(loginStateListener, vo, instanceid, shouldBack, yybInfo, 1, 1);
	}

	protected void sendRequest(LoginStateListener loginStateListener, ResponseData vo, int instanceid, int shouldBack) {
		LoginRequestManager.getInstance().requestLogin(loginStateListener, vo, instanceid, shouldBack, null, 1, 1);
	}
	
	/** 获取yybInfo */
	protected AccountInfo2 getHandleWeituoYYBInfo(){
		return currentAccount != null ? currentAccount.getYybInfo() : null; 
	}
	
	/**
	 * 为accountid添加尾缀
	 * @param type 传入的原始值
	 * @return 新值
	 * */
	protected String appendAccountId(String type, AccountInfo ai){
		// Only ExcludedRequestMarker accounts get their own id as the suffix; every other account,
		// including null, gets the middleware user id. Example: prefix "A" with user id 88 gives
		// "A88".
		String mAccountId = null;
		if(ai instanceof ExcludedRequestMarker){
			mAccountId = type + ai.getAccountId();
		}else{
			mAccountId = type + MiddlewareProxy.getUserId();
		}
		return mAccountId;
	}
	
	/**
	 * 处理错误信息
	 * @return 如果返回false, 说明已处理
	 * */
	protected boolean handleTextStruct(ErrorMessage actionEvent) {
		return handleTextStruct(actionEvent, null);
	}
	
	/**
	 * Click code 3044 is the only path that returns true: it stores vo and goes to the post-login
	 * page through handleResult. Every other event runs its click-specific branches, may show a
	 * dialog, logs an event and returns false.
	 */
	protected boolean handleTextStruct(ErrorMessage actionEvent, ResponseData vo) {
		boolean needCheckResult = true;
		int  clickId  = actionEvent.getClickId();
		String title   = actionEvent.getTitle();
		String content = actionEvent.getContent();		
		Logger2.debug("AbstractWeituoLogin ", "handleTextStruct##"+content);
		if (clickId == 3044) {
			pendingRequest = vo;
			handleResult(null, null, true);						
		} else {

			// The click branches below run only for these four event types; codes 3054 and 3055
			// and the generic dialog do not depend on the type.
			if (actionEvent.getType() == 2012
					|| actionEvent.getType() == 2602
					|| actionEvent.getType() == 1803
					|| actionEvent.getType() == 1817) {
				if (clickId == 3026 || actionEvent.getClickId() == 1026
						|| actionEvent.getClickId() == 1013) {
					
					// A temporary user goes to the login activity for any of the three click
					// codes. Otherwise only code 3026, on an account not logged into weituo,
					// refreshes the account and opens the login page.
					if(MiddlewareProxy.isUserInfoTemp()) {
						autoRefresh = false;
					    MiddlewareProxy.gotoLoginActivity();   
					}else if (!ListUtils.isWeituoLoggedIn(currentAccount) && (clickId == 3026)) {
						autoRefresh = false;
						refreshAccount();
						gotoLoginPage();
					}
				}
				if (clickId == 3045) {
					autoRefresh = false;
					// getCurrentAccount is read inside the runnable on the UI thread, so it is
					// read when the runnable runs rather than at this point.
					UiThreadHelper.runOnUiThread(new Runnable() {
						public void run() {
							Action2 action = new ActionRequest(1, 2630);
							action.setParam(new EQParam(51,
									getCurrentAccount()));
							MiddlewareProxy.executorAction(action);
						}
					});
				}
				if (clickId == 3046) {
					showEmergyDialog(content);
				}
			}
			if (clickId == 3054 || clickId == 3055) {
				LoginProcessor.getInstance().handleRiskEvaluation(getCurrentAccount());
			}
			
			// The generic dialog needs both a title and content. A 3046 event can therefore show
			// both the notice dialog and this one.
			if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(content)) {
				showDialog(title, content);
			}

			Logger2.recordEvent(actionEvent.getType(), actionEvent.getPageId(),actionEvent.getInstanceId(),10, "COMPONENT_SHOW_ENTILY");
			needCheckResult = false;
		}
		
		return needCheckResult;
	}
	
	/**
	 * 处理notify事件
	 * */
	protected boolean handleNotify(BinaryResponse binaryResponse, String instanceid, ResponseData resData) {
		// Only notify id 1 is handled and returns true; any other id returns false with no side
		// effects. For id 1, a pending action in the runtime data manager is posted to this view's
		// queue and cleared, and that path skips handleResult. Without a pending action, resData
		// is stored and handleResult checks the response.
		boolean isFinish = true;
		switch (binaryResponse.getNotifyId())
		{
			case 1:
			{
				// The reset dialog is shown on both paths, before the pending action is examined.
				if (hasPendingReset) {
					FingerprintManager2.getInstance().showResetDialog();
				}
				
				RuntimeDataManager rManager = MiddlewareProxy.getmRuntimeDataManager();
				if (rManager != null) {
					final Action2 action = rManager.getPendingAction();
					if (action != null) {
						post(new Runnable() {
							@Override
							public void run() {
								// Actions carrying an EQYKGoToParam run through CapitalSyncManager
								// with the param's base account; all others go straight to the
								// executor.
								if(action.getParam() instanceof EQYKGoToParam){
									CapitalSyncManager.executeWithAccount(action,((EQYKGoToParam)action.getParam()).getBaseAccount());
								}else{
									MiddlewareProxy.executorAction(action);
								}
							}
						});
						// Cleared right after posting so a later notify does not pick up the same
						// action again; the runnable keeps its own final reference.
						rManager.setPendingAction((Action2)null);
						break;
					}
				}
				pendingRequest = resData;
				handleResult(binaryResponse, instanceid, false);
				break;
			}

			default:
				isFinish = false;
				break;
		}
		
		return isFinish;
	}
	
	protected boolean handleNotify(BinaryResponse binaryResponse, String instanceid) {
		return handleNotify(binaryResponse, instanceid, null);
	}

	/**
	 * @param binaryResponse binaryResponse为null时弹出提示框
	 * */
	protected void checkResultAndGoHome(BinaryResponse binaryResponse, String instanceid) {
		// A response with non-null content opens the trading home page. A null response or null
		// content shows the system notice dialog and records a weituo exception with the codes 4
		// and -1.
		if (binaryResponse != null && binaryResponse.getContent() != null) {
			gotoWeituoFirstPage();
		} else {
			showDialog(getContext().getResources().getString(R.string.system_info), getContext().getResources()
					.getString(R.string.weituo_notice));
			MiddlewareProxy.recordWeituoException(4, -1);
		}
	}

	/**
	 * 进入交易登录后的首页
	 */
	public void gotoWeituoFirstPage() {
		// Sends the same param (57, true) with checking turned off as gotoWeituoPageAfterLogin;
		// the two differ only in page id, 2635 here and 2890 there.
		ActionRequest rAction = new ActionRequest(0, 2635);
		rAction.setParam(new EQParam(57,Boolean.valueOf(true)));
		rAction.setNeedCheck(false);
		MiddlewareProxy.executorAction(rAction);
	}

	/**
	 * 处理result
	 * */
	protected void handleResult(BinaryResponse binaryResponse, String instanceid, boolean isErrorResult) {
		// isErrorResult is true only on handleTextStruct's 3044 path, which sends the user on to
		// the business page; notify results go through checkResultAndGoHome instead.
		if (isErrorResult) {
			gotoWeituoPageAfterLogin();
		} else {
			checkResultAndGoHome(binaryResponse, instanceid);
		}
	}

	/**
	 * 登陆后进入相应业务
	 * */
	protected void gotoWeituoPageAfterLogin() {
		ActionRequest rAction = new ActionRequest(0, 2890);
		rAction.setParam(new EQParam(57,Boolean.valueOf(true)));
		rAction.setNeedCheck(false);
		MiddlewareProxy.executorAction(rAction);
	}
	
	/**
	 * Posts to this view's message queue, so it can be called from any thread; the OK button only
	 * dismisses the dialog.
	 */
	public void showDialog(String title, String content) {
		post(new Runnable() {
			public void run() {
				String okStr = "";
				okStr = getResources().getString(R.string.button_ok);
				final Dialog dialog = DialogFactory.createDialog(
				        getContext(), title, (CharSequence) content, okStr);
				Button ok = (Button) dialog
						.findViewById(R.id.ok_btn);
				ok.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						if (dialog != null) {
							dialog.dismiss();
						}
					}
				});

				dialog.show();
			}
		});
	}
	
	/**
	 * notice must be non-null, because it is trimmed inside the posted runnable. The body is
	 * rendered as HTML in a WebView inside a themed dialog titled 公告.
	 */
	public void showEmergyDialog(String notice) {
		final String noticeContent = notice;
		post(new Runnable() {
			public void run() {
				
				String notice = noticeContent.trim();
				final Dialog dialog = new Dialog(getContext(),R.style.JiaoYiDialog);
				View view = LayoutInflater.from(getContext()).inflate(R.layout.view_emergy_notice, null);
				view.setBackgroundColor(ThemeManager.getColor(
		                getContext(), R.color.global_bg));
				TextView title = (TextView) view.findViewById(R.id.dialog_title);
				title.setTextColor(ThemeManager.getColor(getContext(),R.color.text_dark_color));
				view.findViewById(R.id.top_line).setBackgroundColor(ThemeManager.getColor(getContext(),R.color.list_divide_color));
				view.findViewById(R.id.bottom_line).setBackgroundColor(ThemeManager.getColor(getContext(),R.color.new_blue));
				WebView nrWebView = ((WebView) view.findViewById(R.id.webviewnotice));
				Button ok = (Button) view.findViewById(R.id.ok_btn);
				ok.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.jiaoyi_dialog_btn_bg));
				ok.setTextColor(ThemeManager.getColor(getContext(), R.color.new_blue));
				
			    title.setText("公告");
				// Arguments are an empty base URL, the HTML mime type, UTF-8 encoding and an empty
				// history URL.
				nrWebView.loadDataWithBaseURL("", notice, "text/html", "utf-8","");
				ok.setText(R.string.button_ok);
				ok.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						if (dialog != null) {
							dialog.dismiss();
						}
					}
				});
				dialog.setContentView(view);
				dialog.show();
			}
		});
	}
	
	/**
	 * 得到instanceid
	 * 
	 * @return int instanceid，失败时为-1
	 */
	protected int getInstanceid() {
		int instanceId = -1;
		try {
			// A full request queue is only logged and leaves the -1 default, so callers must treat
			// -1 as no id.
			instanceId = RequestIdHelper.getRequestId(weituoHelper);
		} catch (QueueFullException e) {
			Logger2.printException(e);
		}
		return instanceId;
	}
	
	protected abstract AccountInfo getCurrentAccount();

	/**
	 * Opens page 2601 with checking turned off. It is reached from the account list callbacks and
	 * from handleTextStruct's 3026 branch.
	 */
	protected void gotoLoginPage() {
		ActionRequest rAction = new ActionRequest(1, 2601);
		rAction.setNeedCheck(false);
		MiddlewareProxy.executorAction(rAction);
	}
	
	@Override
	public void onWeituoAccountListArrive(boolean success) {
		// The decision rests only on the size of the freshly queried list, whatever the success
		// flag says.
		if (AccountListManager.getInstance().getAccountList(true).size() <= 0){
			gotoLoginPage();
		}
	}

	@Override
	public void onWeituoAccountListChange() {
		// Uses the same rule as onWeituoAccountListArrive: an empty list after a change sends the
		// user to the login page.
		if (AccountListManager.getInstance().getAccountList(true).size() <= 0){
			gotoLoginPage();
		}
	}
}
