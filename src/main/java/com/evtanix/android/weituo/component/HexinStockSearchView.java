/*
 * Drives a stock search box in which typing schedules a search 200 ms later through the
 * main-thread handler. That request either reuses the adapter's cached result or goes to the
 * StockListController, and result messages handled by the same handler fill a popup list under the
 * edit text. With empty text in search-log mode, the popup shows saved search history instead. A
 * single direct code match goes straight to the SearchListener, while the IME action picks the
 * first listed stock. initView runs from onFinishInflate and must precede every other call;
 * onForeground, onBackGround and onRemove register and release the adapter listeners, keyboard and
 * popup.
 */
package com.evtanix.android.weituo.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.StockListController;
import unnamed.SearchLogAdapter;
import unnamed.SearchLogEntry;
import unnamed.StockSearchAdapter;
import unnamed.StatisticsUtil;
import unnamed.IntentExtras;
import unnamed.Logger2;
import unnamed.HexinKeyboard;
import unnamed.PageLifecycle3;
import unnamed.ScreenUtils;

public class HexinStockSearchView extends LinearLayout implements PageLifecycle3{
	private ListView stockListView;
	private EditText searchEditText;
	private StockSearchAdapter searchAdapter;
	private SearchLogAdapter searchLogAdapter;
	/**
	 * textBeforeChange holds the text as it was before the latest edit and is sent as the
	 * statistics query for a direct match; currentText is the latest text and decides whether
	 * delayed requests and arriving results are still current.
	 */
	private String textBeforeChange, currentText;
	private View noStockView;
	private TextView tipsView;
	private ImageView errorLogoView;

	private SearchListener searchListener;
	private PopupWindow popupWindow;
	private TextView historyTipView;
	private LinearLayout popupLayout;
	/**
	 * When true, focus on the edit text or emptied text shows the search history; set by
	 * setStockSearchViewRequestFocus and cleared by clearPopupView and onRemove.
	 */
	private boolean isSearchLogMode = false;
	private HexinKeyboard keyboard;

	private StockListController stockListController;

	/**
	 * Bound to the main looper, so every view update made from these messages happens on the UI
	 * thread; the same handler is given to the StockListController in initView.
	 */
	private Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Earlier pending requests are removed in afterTextChanged, and the equality check
			// also drops any request whose text no longer matches, so typing 6, 60, 600 quickly
			// ends in a single request for 600.
			case 1001:
				Logger2.debug("AM_SEARCHER", "HexinStockSearchView HANDLER_REQUEST_DATA");
				if (currentText != null && currentText.equals((String) msg.obj)) {
					requestSearch(currentText);
				}
				break;
			case 1002:
			case 1004:
				Logger2.debug("AM_SEARCHER", "HexinStockSearchView HANDLER_SHOW_SERVICE_DATA");
				hideNoStock();
				ArrayList<EQBasicStockInfo> data = (ArrayList<EQBasicStockInfo>) msg.obj;
				Bundle bundle = msg.getData();
				// The bundle keys map onto showServiceData's arguments: bundle_key is the searched
				// text, type the stock-number flag and flag the adapter's search flag.
				showServiceData(data, IntentExtras.getString(bundle, "bundle_key"), IntentExtras.getInt(bundle, "type"), IntentExtras.getInt(bundle, "flag"));
				break;
			case 1003:
				showNoStock();
				break;
			}
		}
	};

	public HexinStockSearchView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public HexinStockSearchView(Context context) {
		super(context);
	}

	private void initView() {
		// The controller, both adapters and the popup are all built here, so no other method works
		// before onFinishInflate has called this.
		stockListController=new StockListController(handler);
		searchAdapter = new StockSearchAdapter(getContext());
		searchAdapter.setSearchType(9);
		searchEditText = (EditText) findViewById(R.id.stock_search_editview);
		if (searchEditText != null) {
			searchEditText.setFocusable(true);
			searchEditText.requestFocus();
			searchEditText.setFocusableInTouchMode(true);
			searchEditText.setTextColor(ThemeManager.getColor(getContext(), R.color.text_dark_color));
			searchEditText.setHintTextColor(ThemeManager.getColor(getContext(), R.color.text_light_color));
			searchEditText.addTextChangedListener(new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
					textBeforeChange = s.toString();
				}

				@Override
				public void afterTextChanged(Editable s) {
					currentText = s.toString();
					// Cancelling the pending search first means only the newest text is requested,
					// 200 ms after the last keystroke.
					handler.removeMessages(1001);
					if (currentText.length() > 0) {
						if (isSearchLogMode) {
							historyTipView.setVisibility(GONE);
						}
						// The old adapter is detached so stale results are not shown while the new
						// request is pending.
						stockListView.setAdapter(null);
						stockListView.setVisibility(0);
						Message msg = new Message();
						msg.what = 1001;
						msg.obj = currentText;
						handler.sendMessageDelayed(msg, 200);
						showPopup();
					} else {
						// Empty text: in log mode the history list comes back, otherwise the popup
						// closes and both the list and the no-stock view are hidden.
						if (isSearchLogMode) {
							showSearchLog();
						} else {
							if (popupWindow != null && popupWindow.isShowing()) {
								popupWindow.dismiss();
							}
							stockListView.setAdapter(null);
							stockListView.setVisibility(GONE);
							noStockView.setVisibility(GONE);
						}
					}
				}
			});
		}

		popupLayout = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.view_hexin_stock_popup_view, null);
		historyTipView = (TextView) popupLayout.findViewById(R.id.history_tip);
		historyTipView.setTextColor(ThemeManager.getColor(getContext(), R.color.text_dark_color));
		// The popup is created focusable and then made non-focusable, so key input stays with the
		// search edit text.
		popupWindow = new PopupWindow(popupLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popupWindow.setOutsideTouchable(false);
		popupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
		popupWindow.setFocusable(false);
		// This one list shows either search results or search history, depending on which adapter
		// is set on it.
		stockListView = (ListView) popupLayout.findViewById(R.id.stock_search_history);
		stockListView.setClickable(true);
		stockListView.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View view, MotionEvent motionevent) {

				int action = motionevent.getAction();
				// Dragging the list hides the soft keyboard; returning false lets the list still
				// scroll and handle clicks itself.
				if (view == stockListView) {
					if (MotionEvent.ACTION_MOVE == action) {
						hideSoftKeyboard();
					}
				}
				return false;
			}
		});
		noStockView = popupLayout.findViewById(R.id.view_no_stock);
		tipsView = (TextView) popupLayout.findViewById(R.id.tips);
		errorLogoView = (ImageView) popupLayout.findViewById(R.id.error_logo);
		searchLogAdapter = new SearchLogAdapter(getContext(), getSearchLogList());
		searchLogAdapter.setSearchType(9);
	}

	/**
	 * Uses views created in initView, so it must only be called after inflation; the divider
	 * height is fixed at 1 pixel.
	 */
	public void initTheme() {
		searchEditText.setTextColor(ThemeManager.getColor(getContext(), R.color.text_dark_color));
		searchEditText.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.stocksearch_background));
		popupLayout.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.global_bg));
		stockListView.setDivider(new ColorDrawable(ThemeManager.getColor(getContext(), R.color.list_divide_color)));
		stockListView.setDividerHeight(1);
		stockListView.setSelector(ThemeManager.getDrawableRes(getContext(), R.drawable.list_item_pressed_bg));
		tipsView.setTextColor(ThemeManager.getColor(getContext(), R.color.text_dark_color));
		tipsView.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.jiaoyi_fenlei_title_bar_bg));
		errorLogoView.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.no_stock_pic));
	}

	/**
	 * Placement and size are set only when the popup is not already showing. It sits directly
	 * below the edit text's screen position and spans the screen width, with height equal to
	 * screen height minus status bar, title bar and edit text height, e.g. 1920 − 60 − 120 − 100 =
	 * 1640. A BadTokenException from showing it is logged and ignored.
	 */
	private void showPopup() {
		if (popupWindow != null && !popupWindow.isShowing()) {
			try {
				int[] viewPos = new int[2];
				searchEditText.getLocationOnScreen(viewPos);
				int x = viewPos[0];
				int y = viewPos[1];
				popupWindow.showAtLocation(searchEditText, Gravity.NO_GRAVITY, x, y + searchEditText.getHeight());
				int height = ScreenUtils.getScreenHeight(HexinApplication.getAppInstance()) - ScreenUtils.getStatusBarHeight(HexinApplication.getAppInstance(), MiddlewareProxy.getCurrentActivity())
						- ScreenUtils.getTitleBarHeight(getContext()) - searchEditText.getHeight();
				popupWindow.update(ScreenUtils.getScreenWidth(HexinApplication.getAppInstance()), height);
			} catch (WindowManager.BadTokenException e) {
				Logger2.printStackTrace(e);
			}
		}
	}

	/**
	 * Points the list at the history adapter with data freshly read from the search log, creating
	 * the adapter if it is absent. The popup is shown through post, so it runs on a later turn of
	 * the UI queue after the current focus or text callback returns.
	 */
	private void showSearchLog() {
		searchEditText.setVisibility(VISIBLE);
		historyTipView.setVisibility(VISIBLE);
		stockListView.setVisibility(VISIBLE);
		if (searchLogAdapter != null) {
			stockListView.setAdapter(searchLogAdapter);
			searchLogAdapter.setData(getSearchLogList());
		} else {
			searchLogAdapter = new SearchLogAdapter(getContext(), getSearchLogList());
			searchLogAdapter.setSearchType(9);
			stockListView.setAdapter(searchLogAdapter);
			searchLogAdapter.notifyDataSetChanged();
		}
		searchEditText.post(new Runnable() {

			@Override
			public void run() {
				showPopup();
			}
		});
	}

	/**
	 * Log mode is set before focus is requested, so the focus listener registered in onForeground
	 * shows the history list.
	 */
	public void setStockSearchViewRequestFocus() {
		isSearchLogMode = true;
		searchEditText.requestFocus();
	}

	/**
	 * Stores the stock in the search log and stock database, then reloads the history adapter so
	 * the entry is there the next time history is shown.
	 */
	public void saveSearchCode(EQBasicStockInfo stock) {
		MiddlewareProxy.recordSearchLog(stock);
		MiddlewareProxy.updateStockInfoToDb(stock);
		if (searchLogAdapter != null) {
			searchLogAdapter.setData(getSearchLogList());
		}
	}

	private void showNoStock() {
		noStockView.setVisibility(VISIBLE);
		stockListView.setVisibility(GONE);
	}

	private void hideNoStock() {
		noStockView.setVisibility(GONE);
		stockListView.setVisibility(VISIBLE);
	}

	/**
	 * A cached result for the same text is shown without a new request; otherwise the controller
	 * is asked, but only while the search adapter still exists, since onRemove sets it to null.
	 */
	private void requestSearch(String s) {
		if (searchAdapter != null && searchAdapter.hasCachedResult(s)) {
			searchAdapter.showCachedResult(s);
		} else {
			if (searchAdapter != null && stockListController!=null) {
				stockListController.request(s);
			}
		}
	}

	/**
	 * Results are dropped unless their search text still equals the current text, so replies to
	 * older input are ignored. Exactly one result for text that passes checkStockNum, with a
	 * stock-number flag other than 1, counts as a direct hit: it is logged with the pre-edit text
	 * and handed to the listener. Any other result set is shown in the list.
	 */
	private void showServiceData(List<EQBasicStockInfo> result, String number, int stockNumFlag, int flag) {
		Logger2.debug("AM_SEARCHER", "HexinStockSearchView showServiceData");
		if (result != null && TextUtils.equals(number, currentText)) {
			searchAdapter.setSearchFlag(flag, currentText);
			if (result.size() == 1 && HexinUtils.checkStockNum(number) && stockNumFlag != 1) {
				EQBasicStockInfo stock = result.get(0);
				StatisticsUtil.recordSearch(stock.mStockCode, textBeforeChange);
				if (searchListener != null) {
					searchListener.onSearchResult(stock);
					hideSoftKeyboard();
				}
			} else {
				if (searchAdapter != null) {
					stockListView.setAdapter(searchAdapter);
					searchAdapter.setData(result, number);
					searchAdapter.setKeyboardController(this);
				}
			}
		}
	}

	/**
	 * Builds the keyboard on first use, or again after it was released or reports not initialized,
	 * binding it to the edit text and routing IME actions, focus changes and key events back to
	 * this view.
	 */
	private void initImeListener() {
		if (keyboard == null || !keyboard.isInitialized()) {
			keyboard = new HexinKeyboard(getContext());
			HexinKeyboard.KeyboardConfig keyboardconfig = new HexinKeyboard.KeyboardConfig(searchEditText, 0);
			keyboard.addKeyboardConfig(keyboardconfig);
			HexinKeyboard.KeyboardEventListener eventListener = new HexinKeyboard.KeyboardEventListener() {
				@Override
				public void onImeAction(int actionId, View view) {
					handleOnImeActionEvent(actionId, view);
				}

				@Override
				public void onFocusChange(View view, boolean hasFocus) {
					Logger2.debug("AM_SEARCHER", "onFocusChange");
					if (view == searchEditText && hasFocus && isSearchLogMode) {
						showSearchLog();
					}
				}

				@Override
				public boolean onKey(View view, int keycode, KeyEvent keyevent) {
					// Back key on the edit text is delegated to the listener, when one is set.
					if (keyevent.getAction() == KeyEvent.ACTION_DOWN && keycode == KeyEvent.KEYCODE_BACK && view == searchEditText && searchListener != null) {
						return searchListener.onKeyBack();
					}
					return false;
				}
			};
			keyboard.setKeyboardEventListener(eventListener);
		}
	}

	/**
	 * Reads the stored search history, passing 50 to the query.
	 */
	public List<SearchLogEntry> getSearchLogList() {
		return MiddlewareProxy.querySearchLog(50);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		initView();
	}

	@Override
	public boolean hideSoftKeyboard() {
		if (keyboard != null) {
			return keyboard.hideKeyboard();
		}
		return false;
	}

	/**
	 * Only action id -101 is handled. When the no-stock view is hidden and the list holds search
	 * results rather than history, the first result is logged with the typed text and passed to
	 * onHistoryItemSelected. Exceptions while reading the adapter are printed and swallowed.
	 */
	public void handleOnImeActionEvent(int actionId, View v) {
		if (searchEditText != null) {
			switch (actionId) {
			case -101:
				if(noStockView.getVisibility()!=View.VISIBLE){
				ListAdapter adapter = stockListView.getAdapter();
				if (adapter instanceof StockSearchAdapter) {
					try {
						EQBasicStockInfo info = ((StockSearchAdapter) adapter).getStockInfo(0);
						if (info != null) {
							StatisticsUtil.recordSearch(info.mStockCode, searchEditText.getText().toString());
							if (searchListener != null) {
								searchListener.onHistoryItemSelected(info);
								hideSoftKeyboard();
							}
						}
					}catch(Exception e){
						e.printStackTrace();
					}
				}
			 }
				break;
			}
		}
	}

	/**
	 * Log mode is cleared before the text is emptied, so the resulting empty-text callback hides
	 * the list instead of showing history again.
	 */
	public void clearPopupView() {
		isSearchLogMode = false;
		searchEditText.setText("");
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
		if (keyboard != null) {
			keyboard.hideKeyboard();
		}
	}

	/**
	 * Registers both adapters for self-stock change callbacks and sets up the keyboard;
	 * onBackGround and onRemove undo the registration.
	 */
	public void onForeground() {
		MiddlewareProxy.addSelfStockChangeListener(searchLogAdapter);
		MiddlewareProxy.addSelfStockChangeListener(searchAdapter);
		initImeListener();
	}

	public void onBackGround() {
		MiddlewareProxy.removeSelfStockChangeListener(searchLogAdapter);
		MiddlewareProxy.removeSelfStockChangeListener(searchAdapter);
		clearPopupView();
	}

	/**
	 * Final teardown: unregisters the adapters, closes the popup, releases the keyboard and drops
	 * the search adapter, so requestSearch issues no further requests after this.
	 */
	public void onRemove() {
		MiddlewareProxy.removeSelfStockChangeListener(searchLogAdapter);
		MiddlewareProxy.removeSelfStockChangeListener(searchAdapter);
		refreshSearchLog();
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
			popupWindow = null;
		}
		isSearchLogMode = false;
		if (keyboard != null) {
			keyboard.release();
			keyboard = null;
		}
		if (searchAdapter != null) {
			searchAdapter.setKeyboardController((PageLifecycle3) null);
			searchAdapter = null;
		}
	}

	private void refreshSearchLog() {
		if (searchLogAdapter != null) {
			searchLogAdapter.notifyDataSetChanged();
		}
	}

	public void removeHexinStockSearchListener() {
		searchListener = null;
		if (searchAdapter != null) {
			searchAdapter.removeSearchListener();
		}
		if (searchLogAdapter != null) {
			searchLogAdapter.removeSearchListener();
		}
	}

	/**
	 * The listener is stored here and passed to each adapter that exists;
	 * removeHexinStockSearchListener clears it from all three.
	 */
	public void setHexinStockSearchListener(SearchListener j) {
		if (searchAdapter != null) {
			searchAdapter.setSearchListener(j);
		}
		if (searchLogAdapter != null) {
			searchLogAdapter.setSearchListener(j);
		}
		this.searchListener = j;
	}

	/**
	 * Callbacks from this view: onKeyBack answers the back key on the edit text, onSearchResult
	 * receives a direct single match, and onHistoryItemSelected receives the first result chosen
	 * by the IME action.
	 */
	public interface SearchListener {
		boolean onKeyBack();

		void onSearchResult(EQBasicStockInfo stock);

		void onHistoryItemSelected(EQBasicStockInfo stock);
	}

}
