/*
 * Holdings settings screen: an amount of available money is typed in, and a list of holding rows
 * is edited in a ChicangSetTable. On confirm, the money and every row are validated, the totals
 * are computed, and the results are written into the ChicangDataManager singleton, which then
 * saves, reloads and submits them. State passes between this screen and the rest of the app only
 * through that singleton's maps and stock lists. onFinishInflate binds every view, so the click,
 * lifecycle and visibility methods depend on it having run. A text watcher reverts keystrokes that
 * would break the money format.
 */
package com.evtanix.android.weituo.mycapital;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.view.TouchInterceptor;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;
import com.evtanix.plugininterface.StockListModel;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.ComponentContainerListener;
import unnamed.PageLifecycle;
import unnamed.TitleBarViewFactory;
import unnamed.TitleStruct;
import unnamed.ChicangDataManager;
import unnamed.DialogFactory;
import unnamed.ActionRequest;
import unnamed.ToastUtil2;
import unnamed.StatisticsUtil;
import unnamed.Logger2;

/**
 * 持仓设置界面：输入可用资金并编辑持仓列表
 */
public class ChicangSetLayout extends RelativeLayout implements View.OnClickListener,AbsListView.OnScrollListener 
																,TouchInterceptor.OnItemDragListener ,TouchInterceptor.OnItemDropListener,TouchInterceptor.OnItemRemoveListener
																,ChicangSetTable.DeleteButtonListener,PageLifecycle,ComponentContainerListener
{
	/**
	 * Account id given to the data manager on submit and sent as the EQParam value of the refresh
	 * request.
	 */
	public static final String VIRTUALACCOUNT="-1";
	/**
	 * Used with matches(), so the whole text must be 1 to 8 digits: "12345678" passes, "123456789"
	 * fails.
	 */
	private static final Pattern integerPattern = Pattern.compile("[0-9]{1,8}");
	/**
	 * 1 to 8 digits, a dot, then at most two decimals. "12." and "12.34" pass, "12.345" fails. A
	 * trailing dot is allowed while typing, and validateMoney rejects it on submit.
	 */
	private static final Pattern decimalPattern = Pattern.compile("[0-9]{1,8}\\.[0-9]{0,2}$");
	/**
	 * 持仓set表
	 */
	private ChicangSetTable chicangTable;
	/**
	 * 可用资金
	 */
	private EditText moneyEdit ;
	/**
	 *  确定添加按钮
	 */
	private Button okButton;
	/**
	 * 可用资金文字显示
	 */
	private TextView moneyLabel;
	/**
	 * 表头  
	 */
	private LinearLayout tableHeadLayout;
	/**
	 * 表头标题 
	 */
	private TextView naviTitle;
	/**
	 * 持仓 
	 */
	private TextView countView;
	/**
	 * 成本
	 */
	private TextView originalPriceView;
	/**
	 * 表头bar
	 */
	private LinearLayout tableHeadBar;
	/**
	 * 加号布局 
	 */
	private LinearLayout addLogoLayout;
	/**
	 * 删除布局
	 */
	private LinearLayout deleteBar;
	/**
	 * 添加图标 
	 */
	private ImageView addLogo;
	/**
	 * 删除图标
	 */
	private ImageView selfcodeDeleteIcon;
	/**
	 * 可用资金输入监听
	 */
	private TextWatcher textWatcher = new MoneyInputWatcher();
	
	/**
	 * Neither constructor binds views; that happens in onFinishInflate once the children exist.
	 */
	public ChicangSetLayout(Context context) {
		super(context);
	}

	public ChicangSetLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	/**
	 * findViewById only finds children after inflation, so this must run from onFinishInflate
	 * before any field is used.
	 */
	private void initViews(){
		setBackgroundColor(ThemeManager.getColor(getContext(), R.color.global_bg));
		moneyLabel=(TextView) findViewById(R.id.textView2);
		moneyEdit=(EditText) findViewById(R.id.leftMoney);
		tableHeadLayout=(LinearLayout) findViewById(R.id.tablehead);
		naviTitle=(TextView) findViewById(R.id.chicang_set_navi_title);
		countView=(TextView) findViewById(R.id.chicnag_count);
		originalPriceView=(TextView) findViewById(R.id.original_price);
		addLogoLayout=(LinearLayout) findViewById(R.id.addchicang_logo_layout);
		deleteBar=(LinearLayout) findViewById(R.id.mytrade_delte_bar);
		addLogo=(ImageView) findViewById(R.id.addchicang_logo);
		selfcodeDeleteIcon=(ImageView) findViewById(R.id.btn_selfcode_delete);
		//设置图标主题
		applyTheme();
		deleteBar.setOnClickListener(this);
		addLogo.setOnClickListener(this);
	}
	/**
	 * 应用主题
	 */
	private void applyTheme(){
		// One themed text colour is resolved once and reused for every label below.
		int textColor=ThemeManager.getColor(getContext(), R.color.text_dark_color);
		moneyLabel.setTextColor(textColor);
		moneyEdit.setTextColor(textColor);
		naviTitle.setTextColor(textColor);
		countView.setTextColor(textColor);
		originalPriceView.setTextColor(textColor);
		tableHeadLayout.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.mytrade_fenleizj_bg));
		moneyEdit.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.stocksearch_background));
		addLogo.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.mytrade_addchicang));
		deleteBar.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.btn_deltbar));
		selfcodeDeleteIcon.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.selfcode_edit_delt));
		// These three views are looked up only for theming and are not kept in fields.
		TextView textView=(TextView) findViewById(R.id.mytrade_syzj);
		textView.setTextColor(textColor);
		textView.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.mytrade_fenleizj_bg));
		// getDimension returns a float, and the cast truncates it to whole pixels for the left
		// padding.
		textView.setPadding((int)getContext().getResources().getDimension(R.dimen.mytrade_padding), 0, 0, 0);
		TextView titleContentView=(TextView) findViewById(R.id.order_list);
		titleContentView.setTextColor(textColor);
		TextView deleteTextView=(TextView) findViewById(R.id.delete_item);
		deleteTextView.setTextColor(textColor);
	}
	
	/**
	 * Order matters: the OK button, the table and the head bar must be bound before
	 * updateTableVisibility reads them.
	 */
	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
		initViews();
		moneyEdit.addTextChangedListener(textWatcher);
		okButton=(Button) findViewById(R.id.mytrade_ok_button);
		okButton.setOnClickListener(this);
		chicangTable=(ChicangSetTable) findViewById(R.id.chicanglistview);
		chicangTable.setDeleteButtonListener(this);
		// Bound to the same id as tableHeadLayout, so both fields refer to one view.
		tableHeadBar=(LinearLayout) findViewById(R.id.tablehead);
		
		String money=null;
		Map<Integer,String> infoIdToLastDataMap=ChicangDataManager.getInstance().getLastDataMap();
		
		//判断表是否显示
		updateTableVisibility();
		// Restores the last money value stored under extraIds[1]. If there is no map or no value,
		// the field is set to empty text.
		if(infoIdToLastDataMap!=null){
			money=infoIdToLastDataMap.get(ChicangDataManager.extraIds[1]);
		}
		if(money!=null){
			moneyEdit.setText(money);
		}else{
			moneyEdit.setText("");
		}
		// The adapter is refreshed so rows show the manager's current data. The scroll listener is
		// attached last.
		chicangTable.getAdapter().notifyDataSetChanged();
		chicangTable.setOnScrollListener(this);
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// When a finger-driven scroll starts, the table's edited values are stored. Other scroll
		// states do nothing.
		switch (scrollState) {
		case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			chicangTable.saveChicangSetData();
			break;

		default:
			break;
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

	}

	/**
	 * 显示对话框
	 * @param message
	 */
	private void showMessageDialog(String message) {
				// One-button notice dialog whose OK button only dismisses it. It relies on the
				// dialog layout containing ok_btn.
				final Dialog dialog = DialogFactory.createOneButtonDialog(getContext(), 
						getContext().getResources().getString(R.string.revise_notice), message, 
						getContext().getResources().getString(R.string.label_ok_key));
				final Button okBtn = (Button) dialog.findViewById(R.id.ok_btn);
				okBtn.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
				dialog.show();
	}

	/**
	 * 隐藏键盘
	 */
	private void hideSoftKeyboard() {
		
		// The window token comes from the focused view of the current activity. Nothing happens if
		// there is no activity or no focused view.
		View view=null;
		Activity currentActivity = MiddlewareProxy.getCurrentActivity();
		if(currentActivity!=null){			
			view = currentActivity.getCurrentFocus();
		}else {
			return;
		}
		if(view != null){	
			((InputMethodManager)getContext().getSystemService(Activity.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
	
	private void updateTableVisibility(){
		
		//判断表是否显示
		List<String> cursor =ChicangDataManager.getInstance().getStockCodeList();
		// The table and the OK button appear only when the manager holds at least one stock code.
		// Otherwise the add panel replaces them. The head bar is visible in both cases.
		if(cursor!=null && !cursor.isEmpty()){
			tableHeadBar.setVisibility(View.VISIBLE);
			chicangTable.setVisibility(View.VISIBLE);
			addLogoLayout.setVisibility(View.GONE);
			okButton.setVisibility(View.VISIBLE);
		}else{
			tableHeadBar.setVisibility(View.VISIBLE);
			addLogoLayout.setVisibility(View.VISIBLE);
			chicangTable.setVisibility(View.GONE);
			okButton.setVisibility(View.GONE);
		}
		postInvalidate();
	}
	
	
	/**
	 * The drag, drop and remove callbacks are empty, so row moves and removals from the
	 * interceptor have no effect here.
	 */
	@Override
	public void remove(int which) {
	}
	
	@Override
	public void drop(int from, int to) {
	}
	
	@Override
	public void drag(int from, int to) {
	}
	
	@Override
	public void onClick(View v) {
		// The OK button and the delete bar are matched by id, and the add icon by reference.
		if (v.getId() == R.id.mytrade_ok_button) {
			submitChicang();
		} else if (v == addLogo) {
			// Same action that the title bar's add button fires.
			MiddlewareProxy.executorAction(new ActionRequest(1, 2302));
		} else if (v.getId() == R.id.mytrade_delte_bar) {
			chicangTable.deleteStock();
		}
	}
	
	/**
	 * Validates the money, then every row; the first invalid row stops the submit. Valid data
	 * replaces the manager's lists, is saved and reloaded, and a refresh request follows.
	 */
	private void submitChicang() {
		if (!validateMoney()) {
			return;
		}
		String moneyStr=moneyEdit.getText().toString();
		ChicangDataManager chicangDataManager=ChicangDataManager.getInstance();
		Map<Integer,String> infoIdMap=chicangDataManager.getInfoIdMap();
		Map<Integer,String> infoIdToLastDataMap=chicangDataManager.getLastDataMap();
		
		//更新map中存储的可用资金
		infoIdToLastDataMap.put(ChicangDataManager.extraIds[1], moneyStr);
		// The info map is cleared, so after submit it holds only the money (extraIds[1]), the
		// total (extraIds[0]) and the holdings sum (extraIds[2]).
		infoIdMap.clear();
		infoIdMap.put(ChicangDataManager.extraIds[1], moneyStr);
		
		// validateMoney only checks for blank text and a trailing dot. The text watcher keeps the
		// rest in digit form.
		Double money=Double.valueOf(moneyStr);
		Double sum=0.0;
		int i=0;
		boolean isValidChicang=true;
		
		//获得做删除操作的股票代码
		List<String> deletedStockList=chicangTable.getmDeleteStockList();
		
		//保存表中的数据
		chicangTable.saveChicangSetData();		
		
		List<String> stockCodeList=null; 
		ArrayList<StockListModel> stockModelList=null;
		
		// The count is read after saveChicangSetData, so it covers the rows just stored.
		int countItem=chicangTable.getAdapter().getCount();
		//表中的数据验证
		for(;i<countItem;i++){
			
			StockListModel stockModel=(StockListModel)chicangTable.getAdapter().getItem(i);
			//验证某一行
			isValidChicang=validateStockItem(stockModel);
			// Returning here leaves the money already written into both maps, but the stock lists
			// and the saved data are left untouched.
			if(!isValidChicang ){
				return;
			}
			String stockCode=stockModel.stockCode.trim();
			String currentChicang= stockModel.chicang;
			String originPrice=stockModel.chenben;
			// Lists are created lazily. With zero rows they stay null, and null is what
			// setStockCodeList and setStockModelList receive.
			if(stockCodeList==null){
				stockCodeList=new ArrayList<String>();
				stockModelList=new ArrayList<StockListModel>();
			}
			stockCodeList.add(stockCode);
			stockModelList.add(stockModel);
			//增加持仓总额
			int currentChicangInt=Integer.valueOf(currentChicang);
			float originPriceFloat=Float.valueOf(originPrice);
			sum+=currentChicangInt*originPriceFloat;
		}
		
		//真实的总资产  =  余额+持仓额
		Double realSum=money+sum;
		// Example: money 5000 plus sum 1250.0 gives realSum 6250.0, stored as the string "6250.0".
		infoIdMap.put(ChicangDataManager.extraIds[0], realSum.toString());
		infoIdMap.put(ChicangDataManager.extraIds[2], sum.toString());
		chicangDataManager.setStockCodeList(stockCodeList);
		chicangDataManager.setStockModelList(stockModelList);
		// Codes marked for deletion are removed after the new lists are set.
		if(deletedStockList!=null){
			for(String temp:deletedStockList){
				chicangDataManager.removeStock(temp);
			}
		}
		//先清空表
		chicangTable.init();
		// The table is reset and its selection cleared before the manager is reloaded.
		chicangTable.getAdapter().notifyDataSetChanged();
		chicangTable.clearChoices();
		chicangDataManager.setAccount(ChicangSetLayout.VIRTUALACCOUNT);
		
		// The manager's data is cleared and then saved with the flag true, before the account data
		// and stock data are reloaded.
		chicangDataManager.clearData();
		chicangDataManager.saveData(getContext(),true);
		
		chicangDataManager.updateAccountData();
		chicangDataManager.getLastDataMap();
		chicangDataManager.getStockCodeList();
		chicangDataManager.loadStockData();
		// The request string is read, written back unchanged, submitted, and then passed on to
		// requestChicangRefresh.
		String requestString = ChicangDataManager.getInstance().getRequestString();
		ChicangDataManager.getInstance().setRequestString(requestString);
		ChicangDataManager.getInstance().submitRequest();
		
		//显示添加成功
		ToastUtil2.makeText(getContext(), 
						getContext().getResources().getString(R.string.leftmoney_add_succ)
						, 2000, 0).show();
		requestChicangRefresh(requestString);
	}

	/**
	 * 验证可用资金输入
	 * @return 输入是否有效
	 */
	private boolean validateMoney(){
		// Blank or whitespace-only text opens a dialog. Text ending in '.' shows a toast. Anything
		// else counts as valid.
		String moneyStr=moneyEdit.getText().toString();
		boolean isValid=false;
		if(!"".equals(moneyStr.trim())){
			if('.'==moneyStr.charAt(moneyStr.length()-1)){
				ToastUtil2.makeText(
						getContext(), 
						getContext().getResources().getString(R.string.wrong_input), 
						2000, 0
						).show();
			}else{
				isValid=true;
			}
			
		}else{
			//弹对话框 请输入可用资金
			showMessageDialog(getContext().getResources().getString(R.string.please_enter_money));
		}
		return isValid;
	}
	
	/**
	 * 验证表里的持仓记录输入
	 * @return 输入是否有效
	 */
	private boolean validateStockItem(StockListModel stockModel){
		// A null model fails with no message. Chicang is only checked for emptiness, while chenben
		// must be non-empty, must not end in '.', and must not parse to zero.
		boolean isValid=false;
		if(stockModel!=null){
			if(TextUtils.isEmpty(stockModel.chicang)){
				showMessageDialog(getContext().getResources().getString(R.string.please_enter_chicang));
			}else{
				//验证成本价
				String originPrice=stockModel.chenben;
				if(TextUtils.isEmpty(originPrice)){
					showMessageDialog(getContext().getResources().getString(R.string.please_enter_price));
				}else{
					if(originPrice.length()>=1){
						char dotChar='.';
						if(dotChar==originPrice.charAt(originPrice.length()-1)){
							ToastUtil2.makeText(getContext(), 
									getContext().getResources().getString(R.string.wrong_input), 
									2000, 0).show();
							return isValid;
						}else{
						double price=Double.parseDouble(originPrice);
							// For example, "0" and "0.00" both parse to 0 and are rejected with
							// the zero_input toast.
							if(price==0){
								ToastUtil2.makeText(getContext(), 
										getContext().getResources().getString(R.string.zero_input), 
										2000, 0).show();
								return isValid;
							}
						}
					}
					
						isValid=true;
					}
				}
			}
		return isValid;
	}
	
	/**
	 * 持仓set界面开始刷新
	 * @param requestString
	 */
	private void requestChicangRefresh(String requestString) {
		final String string =requestString;
		// A null or blank request string triggers no refresh.
		if(requestString ==null||"".equals(requestString.trim())){
			return;
		}else {
			
			boolean running =false;
			// A string ending in "stocklist=" has no codes after that key, so no refresh action is
			// sent.
			running = string.endsWith("stocklist=");
			Logger2.info("sendlog","ChicangSetLayout receive run" + running);

			if(!running){
				// Action 2254 carries parameter 51 set to the virtual account id.
				ActionRequest actionRequest = new ActionRequest(1, 2254);
				actionRequest.setParam(new EQParam(51, ChicangSetLayout.VIRTUALACCOUNT));
				MiddlewareProxy.executorAction(actionRequest);
			}
		}
	}
	
	/**
	 * 保存可用资金
	 */
	private void cacheMoney() {
		// moneyEdit is null if the view was never inflated.
		if (moneyEdit == null) {
			return;
		}
		String moneyStr=moneyEdit.getText().toString();
		// Empty text leaves the stored map untouched.
		if(!"".equals(moneyStr)){
			ChicangDataManager chicangDataManager=ChicangDataManager.getInstance();
			Map<Integer,String> infoIdToLastDataMap=chicangDataManager.getLastDataMap();
			if(infoIdToLastDataMap!=null){
				// The existing map is cleared, so only the money key survives. If the manager has
				// no map, a new Hashtable is created and set on it.
				infoIdToLastDataMap.clear();
				infoIdToLastDataMap.put(ChicangDataManager.extraIds[1], moneyStr);
			}else{
				infoIdToLastDataMap=new Hashtable<Integer, String>();
				infoIdToLastDataMap.put(ChicangDataManager.extraIds[1], moneyStr);
				chicangDataManager.setLastDataMap(infoIdToLastDataMap);
			}
			
		}
			
		}
		
@Override
public void onPageFinishInflate() {
}

/**
 * Always returns 0 and does no processing.
 */
public int OnNotifyProcess(String info) {
	return 0;
}



/* (non-Javadoc)
 * @see unnamed.PageLifecycle#onBackground()
 * 保存可用资金
 */
@Override
public void onBackground() {
	// The keyboard is hidden first. The money is cached and the table sent to the background only
	// if the table has been bound.
	hideSoftKeyboard();
	if (chicangTable != null) {
		cacheMoney();
		chicangTable.onBackground();
	}
	if(moneyEdit!=null){
		moneyEdit.clearFocus();
	}
}
@Override
public void onForeground() {
	// Only forwards to the table when it has been bound.
	if (chicangTable != null) {
		chicangTable.onForeground();
	}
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
/* (non-Javadoc)
 * @see unnamed.PageLifecycle#parseRuntimeParam(com.evtanix.app.event.param.EQParam)
 */
@Override
public void parseRuntimeParam(EQParam param) {
	// After the table takes the parameter, visibility is recomputed from the manager's stock list.
	// That step dereferences the bound views.
	if (chicangTable != null) {
		chicangTable.parseRuntimeParam(param);
	}
	updateTableVisibility();
}

/**
 * Reverts the character just typed whenever the new text matches neither money pattern.
 */
class MoneyInputWatcher implements TextWatcher{
	private CharSequence previousCharSequence;
	private int selectionStart;
	private int selectionEnd;
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		// Only checked for null or empty in afterTextChanged, so the first character typed into an
		// empty field is accepted unchecked.
		previousCharSequence = s;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before,
			int count) {
		
	}

	@Override
	public void afterTextChanged(Editable s) {
		selectionStart = moneyEdit.getSelectionStart();
		selectionEnd = moneyEdit.getSelectionEnd();
		if (previousCharSequence == null
		 || "".equals(previousCharSequence)) {
			return;
		}
		String newInput = moneyEdit.getText().toString();
		// When the text fails the patterns and the cursor is not at the start, the character
		// before the cursor is deleted and the text is set again. The repeated callback sees valid
		// text and stops.
		if (!isNumericInput(newInput) && selectionStart >= 1) {
			s.delete(selectionStart - 1, selectionEnd);
			int tempSelection = selectionStart;
			moneyEdit.setText(s);
			moneyEdit.setSelection(tempSelection);
		}
	}
	
}


/* (non-Javadoc)
 * @see unnamed.PageLifecycle#getTitleStruct()
 */
@Override
public TitleStruct getTitleStruct() {
	// The title bar's right button records the "tianjiachicang" statistics event and fires the
	// same add action (1, 2302) as the add icon.
	TitleStruct titleStruct = new TitleStruct();
	View btnView = TitleBarViewFactory.createTitleBarImageView(getContext(), R.drawable.mytrade_add);
	btnView.setOnClickListener(new OnClickListener() {
		@Override
		public void onClick(View v) {
			StatisticsUtil.recordEvent("tianjiachicang");
			ActionRequest actionRequest = new ActionRequest(1, 2302);
			MiddlewareProxy.executorAction(actionRequest);
		}
	});
	titleStruct.setRightView(btnView);
	return titleStruct;
}
/* (non-Javadoc)
 * @see unnamed.PageLifecycle#getBottomVisiable()
 */
@Override
public boolean getBottomVisiable() {
	// The bottom bar is always hidden for this page.
	return false;
}
/* (non-Javadoc)
 * @see unnamed.PageLifecycle#onMenuItemSelected(android.view.MenuItem)
 */
@Override
public boolean onMenuItemSelected(MenuItem item) {
	return false;
}
/* (non-Javadoc)
 * @see unnamed.ComponentContainerListener#onComponentContainerForeground()
 */
@Override
public void onComponentContainerForeground() {
}
/* (non-Javadoc)
 * @see unnamed.ComponentContainerListener#onComponentContainerBackground()
 */
@Override
public void onComponentContainerBackground() {
}
/* (non-Javadoc)
 * @see unnamed.ComponentContainerListener#onComponentContainerRemove()
 */
@Override
public void onComponentContainerRemove() {
}

/**
 * 根据flag切换删除栏和确定按钮的显示
 */
@Override
public void notifyDeleteButton(Boolean flag) {
	// Called by the table. Before inflation the views are null and the call is ignored. true shows
	// the delete bar in place of the OK button, and false restores the OK button.
	if(deleteBar==null || okButton==null){
		return;
	}
	if (flag) {
		deleteBar.setVisibility(View.VISIBLE);
		okButton.setVisibility(View.GONE);
	}else {
		deleteBar.setVisibility(View.GONE);
		okButton.setVisibility(View.VISIBLE);
	}
	
}

@Override
public void notifyaddlogo(Boolean flag) {
	// true shows the add panel and hides the OK button. false only hides the panel and leaves the
	// OK button as it was.
	if (addLogoLayout==null) {
		return;
	}
	if (flag) {
		addLogoLayout.setVisibility(View.VISIBLE);
		okButton.setVisibility(View.GONE);
	}else {
		addLogoLayout.setVisibility(View.GONE);
	}
	
}

/**
 * Either pattern must match the whole text. Null or empty input returns false, because both
 * patterns need at least one digit.
 */
private boolean isNumericInput(CharSequence input) {
	if (input != null) {
		Matcher integerMatcher = integerPattern.matcher(input);
		Matcher decimalMatcher = decimalPattern.matcher(input);
		if (integerMatcher.matches() || decimalMatcher.matches()) {
			return true;
		}
	}
	return false;
}

}
