/*
 * Shows a RecyclerView list of the user's trading accounts with their asset and profit figures, a
 * fund entry, an optional profit summary header and a trailing text row. refreshList rebuilds the
 * rows from AccountListManager, gives them to the inner adapter and asks CapitalSyncManager to
 * sync. loadAccountItems then feeds cached or live capital data through CapitalDataHolder
 * listeners, which fill each AccountItem and report income to onIncomeUpdate. onIncomeUpdate
 * writes the totals into the header. Delete, sync and login actions end by sending message 1002 to
 * the main-thread handler, which runs the same rebuild.
 */
package com.evtanix.android.weituo.mycapital;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.android.component.common.BaseLinearComponent;
import com.evtanix.android.view.swipe.SlideView;
import com.evtanix.android.weituo.data.AbsWTDataItem;
import com.evtanix.android.weituo.view.CapitalYunyingText;
import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.plat.monitrade.R;
import com.evtanix.plugininterface.StockListModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.AccountBindingHelper;
import unnamed.AccountCache;
import unnamed.AccountFilter;
import unnamed.AccountInfo;
import unnamed.AccountInfo2;
import unnamed.AccountInfoRegistry;
import unnamed.AccountListListener;
import unnamed.AccountListManager;
import unnamed.AgreementCallback;
import unnamed.BinaryResponse;
import unnamed.CapitalConstants;
import unnamed.CapitalDataHolder;
import unnamed.CapitalSyncManager;
import unnamed.CapitalUpdateListener;
import unnamed.CbasParams;
import unnamed.CbasTracker;
import unnamed.ClockManager;
import unnamed.ComponentListener;
import unnamed.DataReceiver;
import unnamed.DataStruct;
import unnamed.ErrorMessage;
import unnamed.EventCenter;
import unnamed.FundAccount;
import unnamed.IncomeInfo;
import unnamed.InstanceIdUtil;
import unnamed.ListSpacingDecoration;
import unnamed.ListUtils;
import unnamed.LocalModeChecker;
import unnamed.Logger2;
import unnamed.LoginManager2;
import unnamed.LoginStateListener;
import unnamed.RuntimeDataManager;
import unnamed.SharedPrefsHelper;
import unnamed.StatisticsUtil;
import unnamed.StringUtils2;
import unnamed.StuffDataListener;
import unnamed.ThemeUtils;
import unnamed.UiThreadHelper;
import unnamed.ZCInfoChangeListener;
import unnamed.AccountHelper;
import unnamed.ProtocolManager;
import unnamed.ResponseData;

/**
 * Receives row clicks and swipe events from CapitalRecyclerView, agreement results (a success
 * triggers refreshList) and account-list changes (which post a reload).
 */
public class ChiCangListComponent extends BaseLinearComponent
		implements CapitalRecyclerView.ItemClickListener, CapitalRecyclerView.SlideListener,
		AgreementCallback, AccountListListener {
	public static final String TAG = "ChiCangListComponent";
	/**
	 * Number of synced account rows that must report income before onIncomeUpdate computes totals.
	 * refreshList resets it to 0, then sets it to the synced list size.
	 */
	private volatile int accountCount = 0;
	private CapitalRecyclerView recyclerView;
	private Dialog progressDialog;
	private CapitalAccountsRecyclerViewAdapter accountAdapter;
	private CapitalExperienceLayout experienceLayout;
	/** 存储所有账号的收益 */
	private final Map<String, IncomeInfo> incomeMap = new HashMap<String, IncomeInfo>();
	/** 滑动的View */
	private View openedView;
	/**
	 * Read from preferences in initViews and passed to every swiped row in bindSwipe. Changes are
	 * sent to the summary and fund views through zcListeners.
	 */
	private boolean showZcInfo = true;
	/**
	 * Created lazily by addZcListener. It is cleared on each refresh and in onRemove, so views
	 * register again when they are bound.
	 */
	private List<ZCInfoChangeListener> zcListeners;
	/** 收益汇总的View */
	private ZCListYKHuiZongView huiZongView;
	/** 参与汇总的账户 */
	private List<AccountInfo> huiZongAccounts = new ArrayList<AccountInfo>();
	/** ifund syncresultview */
	private ZCListIfundSlideView ifundSlideView;
	/**
	 * A 10dp dimension read in initViews. It is used as the top or bottom spacing of rows.
	 */
	private int itemMargin;
	/** 运营文本 */
	private CapitalYunyingText yunyingText;
	/**
	 * bindIfund only rebuilds the fund view when the row's ifundFlag differs from this value. Rows
	 * carry flag 1 or 2, so starting at 0 makes the first bind configure the view.
	 */
	private int lastIfundType = 0;
	/**
	 * Filled by loadIfundInfo only in fund mode. Empty strings mean hasIfundInfo is false and the
	 * header shows no fund text.
	 */
	private String ifundName = "", ifundRatio = "", ifundAmount = "";
	/** 未同步的账号 */
	private AccountInfo pendingAccount;

	public ChiCangListComponent(Context context) {
		super(context);
	}
	
	public ChiCangListComponent(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	/**
	 * initViews must run first so the adapter and recycler exist before the sync manager can call
	 * back.
	 */
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		initViews();
		CapitalSyncManager.register(this);
	}
	
	@Override
	public void onBackground() {
		// Stops the real-time stream under the same id that StuffRequester and the delete and sync
		// paths use. It also stops listening for account-list changes until onForeground.
		MiddlewareProxy.requestStopRealTimeData(2250);
		AccountListManager.getInstance().removeListener(this);
		if (yunyingText != null) {
			yunyingText.onBackground();
		}
		ProtocolManager.getInstance().cancelRequests();
	}
	
	@Override
	public void onForeground() {
		// The listener is re-added before refreshList, so account changes that arrive during the
		// rebuild still post a reload.
		super.onForeground();
		AccountListManager.getInstance().addListener(this);
		if (yunyingText != null) {
			yunyingText.onForeground();
		}
		refreshList();
	}

	@Override
	public void onRemove() {
		// Removing queued handler messages keeps a pending 1002 reload or 1001 dialog dismissal
		// from running after the component is gone.
		clearHuiZongView();
		handler.removeCallbacksAndMessages(null);
		ifundSlideView = null;
		huiZongView = null;
		if (yunyingText != null) {
			yunyingText.onRemove();
		}
		clearPendingRequests();
		CapitalSyncManager.unregister(this);
	}
	
	/**
	 * Does nothing when the flag is unchanged. Otherwise it notifies the summary and fund views
	 * and rebinds every row, so bindSwipe passes the new flag.
	 */
	public void notifyShowOrHideZCInfoChanged(boolean show) {
		if (showZcInfo != show) {
			showZcInfo = show;
			notifyZcListeners(showZcInfo);
			accountAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Rows are ordered as follows. Synced rows come first, with top accounts at the front.
	 * Unsynced rows follow. In fund mode the fund row sits right after the synced rows; otherwise
	 * it goes last. An optional header is placed at index 0 and the text placeholder at the end.
	 * Example: synced A and top account B, unsynced C, fund mode and a header give [header, B, A,
	 * fund, C, text].
	 */
	private void refreshList() {
		synchronized (incomeMap) {
			incomeMap.clear();
		}
		if (zcListeners != null) {
			zcListeners.clear();
		}

		// Reset together with the cleared map so that reports from the previous list cannot
		// complete a total for the new one.
		accountCount = 0;
		List<ListItem> items = new ArrayList<>();
		List<ListItem> smartList = buildAccountItems(true);
		List<ListItem> normalList = buildAccountItems(false);
		items.addAll(0, smartList);
		items.addAll(normalList);
		// Uses the same filter as the synced rows but keeps the manager's order, without moving
		// top accounts forward. This list goes to CapitalSyncManager.
		List<AccountInfo> keptAccounts = new ArrayList<>();
		List<AccountInfo> allAccounts = AccountListManager.getInstance().getAccounts();
		for (AccountInfo account : allAccounts) {
			if (account != null && account.getAccountType() == 1 && account.isEnabled() && account.isSynced()) {
				keptAccounts.add(account);
			}
		}
		// The branch tests AccountHelper's synced count, not smartList, so smartList can still be
		// empty here; loadAccountItems then keeps a pending sync for a later refresh.
		int accountSize = AccountHelper.getSyncedAccounts().size();
		if (accountSize >= 1) {
			// Each synced row later reports exactly one IncomeInfo, either real or zero, from
			// loadAccountItems or its listener. This count is what onIncomeUpdate waits for.
			accountCount = smartList.size();
			addIfundItem(items, smartList.size(), normalList.size());
			// Must run before addHuiZongHeader, which reads this field to decide whether to insert
			// the header.
			huiZongAccounts = collectHuiZongAccounts(smartList);
			addHuiZongHeader(items);
			setExperienceVisible(hasSmartAccount(smartList), items);
			items.add(createPlaceholderItem(4)); //yunying
			// setItems copies the rows into the adapter's own list. The ListItem objects are
			// shared, so later field updates on them show up after notifyDataSetChanged.
			accountAdapter.setItems(items);
			accountAdapter.notifyDataSetChanged();
			Logger2.debug("ykfx_", "ChiCangListComponent accounts = " + keptAccounts.toString());
			CapitalSyncManager.syncAccounts(keptAccounts, true);
			loadAccountItems(smartList);
		} else {
			// No items are passed to the adapter in this branch, so it keeps whatever rows it had
			// before.
			AccountHelper.handleNoSyncedAccount();
		}
	}
	
	/**
	 * For each synced row with cached profit and asset entries, a StuffLoadThread pushes them into
	 * a fresh CapitalDataHolder whose listener fills the row. Rows without usable cache report a
	 * zero IncomeInfo instead, so the count in onIncomeUpdate can still reach accountCount.
	 */
	private void loadAccountItems(List<ListItem> smartList) {
		// Previous live requests are released before the list is replaced, so old receivers stop
		// delivering into rows that are no longer shown.
		clearPendingRequests();
		pendingRequests = new ArrayList<PendingRequest>();

		for (ListItem item : smartList) {
			if (item instanceof AccountItem) {
				boolean needDefault = true;
				PendingRequest request = new PendingRequest();
				AccountInfo account = item.account;
				if (account != null && account.getDataCache() != null) {

					// 读缓存
					Map<Integer, AbsWTDataItem> dataItems = account.getDataCache().getDataItems(false);
					if (dataItems != null) {
						AbsWTDataItem yk = dataItems.get(4);
						AbsWTDataItem zc = dataItems.get(2);
						// Cache is used only when the yk entry is non-empty and the zc entry has a
						// value. Otherwise the row falls through to the zero report below.
						if (yk != null && !yk.isEmpty() && zc != null && zc.getValue() != null) {

							// The listener is tied to this row and to the request's
							// StuffRequester, so a quote request from requestHangqing goes through
							// that receiver.
							CapitalUpdateListener listener = createCapitalListener((AccountItem) item, request.receiver);
							request.listener.setCapitalUpdateListener(listener);

							StuffLoadThread thread = new StuffLoadThread(request.listener, yk, zc);
							thread.start();
							needDefault = false;
						}
					}
				}
				if (account != null && needDefault) {
					IncomeInfo info = new IncomeInfo(account.getAccount(), 0.0, 0.0);
					onIncomeUpdate(info);
				}
			}
		}

		// Set after a fresh sync or login. Only the first synced row, a top account if there is
		// one, gets a live data request. This is not necessarily the account just synced. The flag
		// is then reset so later refreshes skip this step.
		if (pendingSyncType == SYNC_NOT_SYNC && !smartList.isEmpty()) {
			ListItem item = smartList.get(0);
			PendingRequest request = new PendingRequest();
			CapitalUpdateListener listener = createCapitalListener((AccountItem) item, request.receiver);
			request.listener.setCapitalUpdateListener(listener);
			request.listener.requestData(true, item.account, null);
			if (pendingRequests == null) {
				pendingRequests = new ArrayList<PendingRequest>();
			}
			pendingRequests.add(request);
			pendingSyncType = -1;
		}
	}

	/**
	 * Turns the field map delivered by the data holder into display strings on the given row, and
	 * reports the row's profit and cost to onIncomeUpdate.
	 */
	private CapitalUpdateListener createCapitalListener(final AccountItem ai, final StuffRequester requester) {
		return new CapitalUpdateListener() {
			@Override
			public void updateCapitalView(Map<Integer, String> viewMap) {
				if (viewMap != null) {
					// Index 0 of the field id table is read as zichan (shown as total asset) and
					// index 3 as zijin (used for the position ratio).
					String zichan = AccountHelper.formatValue(viewMap.get(CapitalConstants.fieldIds[0]));
					String zijin = AccountHelper.formatValue(viewMap.get(CapitalConstants.fieldIds[3]));
					ai.totalAsset = zichan;
					double allYk = 0; //持仓总盈亏
					double buyAllPrice = 0; //买入成本总额
					ClockManager mgr = ClockManager.getInstance();
					// On a trade day in trade state 2, profit and ratio show "--" and no
					// IncomeInfo is reported from this call. The summary then waits on other
					// reports for this account.
					if (mgr.isTradeDay(true) && (mgr.getTradeState(true) == 2)) {
						ai.yk = "--";
						ai.ykRatio = "--";
						UiThreadHelper.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								accountAdapter.notifyDataSetChanged();
							}
						});
					} else {
						String yk = viewMap.get(1000000);
						String ykRatio, yktxt;
						if (StringUtils2.isNumeric(yk) && StringUtils2.isNumeric(zichan)) {
							double yingkui = Double.parseDouble(yk);
							double benjin = 0;
							double zichan_Value = Double.parseDouble(zichan);
							// benjin is the asset minus the profit. Example: zichan 11000 and
							// profit 1000 give benjin 10000 and shouyi 10, shown as "+" followed
							// by formatNumber(10) and "%". A ratio above 20 is shown as "--", and
							// zero profit takes the "-" sign.
							benjin = zichan_Value - yingkui;
							if (benjin > 0) {
								double shouyi = Math.abs(100 * yingkui) / benjin;
								if (shouyi > 20) {
									ykRatio = "--";
								} else {
									ykRatio = (yingkui > 0 ? "+" : "-") + AccountHelper.formatNumber(shouyi) + "%";
								}
							} else {
								ykRatio = "--";
							}
							allYk = yingkui;
							buyAllPrice = benjin;
							//仓位比例
							if (zichan_Value > 0) {
								String zw;
								if (StringUtils2.isNumeric(zijin)) {
									zw = zijin;
								} else {
									zw = "0.00";
								}
								// The position text is |zijin × 100| / zichan. Example: zijin 2000
								// and zichan 10000 give 20. A non-numeric zijin counts as 0, and a
								// negative asset shows "--".
								double zwzc = Math.abs(Double.parseDouble(zw) * 100) / zichan_Value;
								yktxt = AccountHelper.formatNumber(zwzc) + "%";
							} else if (zichan_Value == 0) {
								yktxt = "0.00%";
							} else {
								yktxt = "--";
							}
						} else {
							// calcProfitRatio parses zichan without checking it, so it is called
							// only after the numeric test passes.
							if (StringUtils2.isNumeric(zichan)) {
								yktxt = calcProfitRatio(zichan, zijin, "--");
							} else {
								yktxt = "--";
							}
							yk = "--";
							ykRatio = "--";
						}
						ai.yk = yk;
						ai.ykRatio = ykRatio;
						ai.ykPercentText = yktxt;
						UiThreadHelper.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								accountAdapter.notifyDataSetChanged();
							}
						});
						// allYk and buyAllPrice stay 0 when profit or asset was not numeric. A
						// zero IncomeInfo is still reported so the count keeps moving.
						IncomeInfo info = new IncomeInfo(ai.account.getAccount(), allYk, buyAllPrice);
						onIncomeUpdate(info);
					}
				}
			}

			@Override
			public void updateStockListView(List<StockListModel> stockList) {
			}

			@Override
			public boolean requestHangqing(String stockCode) {
				// Null or empty codes are ignored. The method returns true either way.
				if (stockCode != null && !"".equals(stockCode)) {
					requester.stockCode = stockCode;
					requester.request();
				}
				return true;
			}

			@Override
			public boolean isNeedUpdateStockListView() {
				return false;
			}

			@Override
			public boolean needRefreshStockListBeforeRequestHQ() {
				return false;
			}
		};
	}
	
	/**
	 * Computes the same position ratio as the listener: |zijin × 100| / zichan, with a non-numeric
	 * zijin treated as 0. It returns "0.00%" for a zero asset and the given default for a negative
	 * one. zichan must be numeric, or parseDouble throws.
	 */
	private String calcProfitRatio(String zichan, String zijin, String ykRatioDefault) {
		String retVal = ykRatioDefault;
		double zichan_Value = Double.parseDouble(zichan);
		if (zichan_Value > 0) {
			String zwzc;
			if (StringUtils2.isNumeric(zijin)) {
				zwzc = zijin;
			} else {
				zwzc = "0.00";
			}
			double shouyi = Math.abs(Double.parseDouble(zwzc) * 100) / zichan_Value;
			retVal = AccountHelper.formatNumber(shouyi) + "%";
		} else if (zichan_Value == 0) {
			retVal = "0.00%";
		}
		return retVal;
	}
	/**
	 * Releases each holder and its receiver's instance id, then clears the request page list.
	 * loadAccountItems assigns a fresh list right after calling this.
	 */
	private void clearPendingRequests() {
		if (pendingRequests != null) {
			for (PendingRequest request : pendingRequests) {
				request.listener.release(true);
				InstanceIdUtil.release(request.receiver);
			}
			MiddlewareProxy.clearRequestPageList();
		}
	}

	/**
	 * When the experience layout is shown, the first row gets spacing above and below. If a header
	 * exists, that row is the header.
	 */
	private void setExperienceVisible(boolean visible, List<ListItem> items) {
		experienceLayout.setVisibility(visible ? VISIBLE : GONE);
		if (visible && ListUtils.size(items) > 0) {
			items.get(0).margins.set(0, itemMargin, 0, itemMargin);
		}
	}

	/**
	 * True only outside local mode, with the "zhinengtougu" function open, and when at least one
	 * row has an account whose type is not 5.
	 */
	private boolean hasSmartAccount(List<ListItem> items) {
		if (ListUtils.size(items) == 0) {
			return false;
		}
		if (LocalModeChecker.isLocalMode()) {
			return false;
		}

		RuntimeDataManager mgr = MiddlewareProxy.getmRuntimeDataManager();
		if (mgr != null && mgr.isFunctionOpen("zhinengtougu")) {
			for (ListItem item : items) {
				AccountInfo account = item.account;
				if (account == null || account.getAccountType() == 5) {
					continue;
				}
				return true;
			}
		}
		return false;
	}

	private void addHuiZongHeader(List<ListItem> items) {
		// && binds tighter than ||. The header appears for two or more summary accounts, or for
		// exactly one in fund mode. Example: one account without a fund gives no header, and the
		// old summary view stops receiving show/hide changes.
		if (ListUtils.size(huiZongAccounts) == 1 && isIfundMode() || ListUtils.size(huiZongAccounts) >= 2) {
			ListItem item = createHeaderItem();
			items.add(0, item);
		} else if (huiZongView != null) {
			removeZcListener(huiZongView);
			huiZongView = null;
		}
	}

	private HeaderItem createHeaderItem() {
		HeaderItem item = new HeaderItem(3);
		Rect margins = new Rect();
		margins.set(0, 0, 0, itemMargin);
		item.margins = margins;
		return item;
	}
	
	/**
	 * Exactly one fund row is added in every case. In fund mode it gets flag 1, sits right after
	 * the synced rows and loads the fund texts. Otherwise it gets flag 2 and is appended last,
	 * with top spacing only when unsynced rows precede it.
	 */
	private void addIfundItem(List<ListItem> items, int smartSize, int normalSize) {
		ListItem ifundItem = new ListItem(2);
		Rect margins = new Rect();
		if (isIfundMode()) {
			margins.set(0, 0, 0, itemMargin);
			ifundItem.margins = margins;
			ifundItem.ifundFlag = 1;

			loadIfundInfo();
			items.add(smartSize, ifundItem);
		} else {
			if (normalSize > 0) {
				margins.set(0, itemMargin, 0, 0);
				ifundItem.margins = margins;
				ifundItem.ifundFlag = 2;
				items.add(ifundItem);
			} else {
				margins.set(0, 0, 0, 0);
				ifundItem.margins = margins;
				ifundItem.ifundFlag = 2;
				items.add(ifundItem);
			}
		}
	}
	
	/**
	 * The previous name, ratio and amount stay in place when no fund account id or fund account is
	 * found.
	 */
	private void loadIfundInfo() {
		String workAccount = AccountHelper.getIfundAccount();
		if (!TextUtils.isEmpty(workAccount)) {
			FundAccount account = AccountHelper.getFundAccount(workAccount);
			if (account != null) {
				ifundName = account.getName();
				ifundRatio = formatRatio(account.ratio);
				ifundAmount = AccountHelper.formatAmount(account.amount);
			}
		}
	}
	
	/**
	 * Turns a fraction into a signed percent. The sign is added separately so formatNumber only
	 * sees the absolute value. Example: "-0.0123" gives "-" + formatNumber(1.23) + "%".
	 * Non-numeric input gives "".
	 */
	private String formatRatio(String ratioValue) {
		String text = "";
		if (StringUtils2.isNumeric(ratioValue)) {
			boolean isNegative = false;
			double ratio = Double.parseDouble(ratioValue);
			if (ratio < 0) {
				isNegative = true;
			}
			ratio *= 100;
			text = AccountHelper.formatNumber(Math.abs(ratio)) + "%";
			if (isNegative) {
				text = "-" + text;
			}
		}
		return text;
	}
	
	private ListItem createPlaceholderItem(int viewType) {
		ListItem item = new ListItem(viewType);
		Rect margins = new Rect();
		margins.set(0, itemMargin, 0, itemMargin);
		item.margins = margins;
		return item;
	}

	/**
	 * Keeps enabled accounts of type 1 whose synced state matches isSmart. Synced accounts become
	 * AccountItem rows of view type 0 with bottom spacing. Unsynced ones become plain rows of type
	 * 1. When several accounts are top accounts, each is inserted at index 0, so the last one
	 * found ends up first.
	 */
	private List<ListItem> buildAccountItems(boolean isSmart) {
		List<ListItem> items = new ArrayList<>();
		List<AccountInfo> accounts = AccountListManager.getInstance().getAccounts();
		for (AccountInfo account : accounts) {
			if (account != null && account.getAccountType() == 1 && account.isEnabled() && isSmart == account.isSynced()) {
				ListItem ai;
				int viewType = isSmart ? 0 : 1;
				Rect margins = new Rect();
				if (isSmart) {
					ai = new AccountItem(viewType);
					margins.set(0, 0, 0, itemMargin);
				} else {
					ai = new ListItem(viewType);
					margins.set(0, 0, 0, 0);
				}
				ai.margins = margins;
				ai.account = account;
				// The name falls back in this order: display name, the account's own broker info,
				// a registry lookup by broker key and id, and finally "".
				if (TextUtils.isEmpty(account.getDisplayName())) {
					AccountInfo2 accountInfo2 = account.getBrokerInfo();
					if (accountInfo2 == null) {
						accountInfo2 = AccountInfoRegistry.getInstance().findBrokerInfo(account.getBrokerKey(), account.getBrokerId());
					}
					ai.name = accountInfo2 != null ? accountInfo2.brokerName : "";
				} else {
					ai.name = account.getDisplayName();
				}
				ai.accountId = account.getBrokerId();
				if (isSmart && AccountHelper.isTopAccount(account)) {
					items.add(0, ai);
				} else {
					items.add(ai);
				}
			}
		}
		// Only the last unsynced row gets null spacing. bindNotSync hides the divider for that row
		// alone.
		if (!isSmart && items.size() > 0) {
			items.get(items.size() - 1).margins = null;
		}
		return items;
	}
	
	private void reloadList() {
		refreshList();
	}

	/**
	 * Position -1 means no row was hit. Synced account rows open their detail view. The fund row
	 * opens fund detail only when isItemClickable allows it.
	 */
	@Override
	public void onItemClick(int pos) {
		if (pos == -1 || accountAdapter == null) {
			return;
		}
		StatisticsUtil.sendClick("chicangxiangqing");
		ListItem item = accountAdapter.getItem(pos);
		if (item != null && item.viewType == 0) {
			AccountHelper.showAccountDetail(item.account);
		}
		if (isItemClickable(item)) {
			AccountHelper.showIfundDetail();
		}
	}
	
	/**
	 * True only for the fund row in fund mode, and only when the bound fund view reports it can
	 * take the click.
	 */
	private boolean isItemClickable(ListItem item) {
		// 如果点击的是基金详情视图
		if (item != null && item.viewType == 2 && isIfundMode() && ifundSlideView != null &&
				ifundSlideView.isItemCanClicked()) {
			return true;
		}
		return false;
	}
	
	/**
	 * Fund mode needs a non-empty fund account id and a synced fund.
	 */
	private boolean isIfundMode() {
		String workAccount = AccountHelper.getIfundAccount();
		return !TextUtils.isEmpty(workAccount) && AccountHelper.isIfundSynced();
	}

	@Override
	public void onWeituoAccountListArrive(boolean arrived) {}
	
	@Override
	public void onWeituoAccountListChange() {
		// Posted so the rebuild runs on the view's thread, whatever thread delivers the change.
		post(new Runnable() {

			@Override
			public void run() {
				reloadList();
			}
		});
	}
	
	/**
	 * 
	 * 将view清空
	 * 
	 */
	private void clearHuiZongView() {
		// Drops the swiped-row reference and every registered show/hide listener.
		openedView = null;
		if (zcListeners != null) {
			zcListeners.clear();
		}
	}
	
	/**
	 * 添加 ZCInfoChangeListener
	 */
	private void addZcListener(ZCInfoChangeListener listener) {
		// Duplicates are skipped because bindHuiZong and bindIfund can run repeatedly for the same
		// view.
		if (zcListeners == null) {
			zcListeners = new ArrayList<>();
		}
		if (listener != null && !zcListeners.contains(listener)) {
			zcListeners.add(listener);
		}
	}

	private void removeZcListener(ZCInfoChangeListener listener) {
		if (listener != null && zcListeners != null) {
			zcListeners.remove(listener);
		}
	}

	private void notifyZcListeners(boolean flag) {
		if (zcListeners != null) {
			for (ZCInfoChangeListener listener : zcListeners) {
				listener.notifyShowZCInFoChange(flag);
			}
		}
	}

	private boolean readShowZcFlag() {
		// Defaults to showing the figures when no value is stored.
		return SharedPrefsHelper.getBoolean("_sp_selfcode_tip", "sp_key_chicang_list_zc_show", true);
	}

	/**
	 * Keeps accounts that are not type 2, have capital enabled and are accepted by AccountFilter
	 * for the summary.
	 */
	private List<AccountInfo> collectHuiZongAccounts(List<ListItem> items) {
		ArrayList<AccountInfo> data = new ArrayList<>();
		if (items == null || items.size() < 1) {
			return data;
		}
		for (ListItem item : items) {
			AccountInfo account = item.account;
			if (account != null && account.getAccountType() != 2 && 
					account.isCapitalEnabled() && AccountFilter.isSupportHuiZong(account)) {
				data.add(account);
			}
		}
		return data;
	}

	/**
	 * Live-data holders created by loadAccountItems. clearPendingRequests releases them.
	 */
	private List<PendingRequest> pendingRequests;
	private final static int SYNC_NOT_SYNC = 1;
	/**
	 * -1 means no pending action. SYNC_NOT_SYNC tells the next loadAccountItems to request live
	 * data for the first synced row.
	 */
	private int pendingSyncType = -1;
	/**
	 * Kept in a field so the listener can remove itself after its first success.
	 */
	private ComponentListener syncListener;

	/**
	 * Totals run over entries with positive cost only. Example: A with cost 10000 and profit 1000,
	 * and B with cost 5000 and profit -250, give 15000 and 750, a ratio of 5, shown as "+" +
	 * formatNumber(5) + "%". If no entry has positive cost, both texts stay "--". Once the map is
	 * full, every later report recomputes the totals.
	 */
	private void onIncomeUpdate(IncomeInfo info) {
		if (info != null && !TextUtils.isEmpty(info.accountId)) {
			synchronized (incomeMap) {
				incomeMap.put(info.accountId, info);
				if (incomeMap.size() == accountCount) {
					double allIncome = 0, allNum = 0;
					boolean hasIncome = false;
					String inCome = "--", inComeRatio = "--";
					Set<String> accountIds = incomeMap.keySet();
					for (String accountId : accountIds) {
						IncomeInfo incomeInfo = incomeMap.get(accountId);
						if (incomeInfo != null && incomeInfo.cost > 0) {
							hasIncome = true;
							allIncome += incomeInfo.cost;
							allNum += incomeInfo.profit;
						}
					}
					if (hasIncome) {
						if (allIncome > 0) {
							double ratio = Math.abs(allNum * 100) / allIncome;
							if (ratio > 20) {
								// 如果盈亏比例大于20的话，不显示
								inComeRatio = "--";
							} else {
								inComeRatio = (allNum > 0 ? "+" : "-") + AccountHelper.formatNumber(ratio) + "%";
							}
						}
						inCome = AccountHelper.formatNumber(allNum);
					}
					// Without a header row the totals are not stored anywhere, but the rows are
					// still redrawn.
					HeaderItem item = accountAdapter.findHeaderItem();
					if (item != null) {
						item.incomeValue = inCome;
						item.incomeRatio = inComeRatio;
						item.hasIncome = true;
					}
					post(new Runnable() {
						@Override
						public void run() {
							accountAdapter.notifyDataSetChanged();
						}
					});
				}
			}
		}
	}
	
	
	/**
	 * True when at least one of the fund name, ratio or amount is non-empty.
	 */
	private boolean hasIfundInfo() {
		return !TextUtils.isEmpty(ifundName) || 
				!TextUtils.isEmpty(ifundRatio) || 
				!TextUtils.isEmpty(ifundAmount);
	}
	
	/**
	 * Holds its own copy of the rows. View types map to holders as follows: 0 synced account, 1
	 * unsynced account, 2 fund, 3 summary header, 4 text placeholder.
	 */
	public class CapitalAccountsRecyclerViewAdapter extends RecyclerView.Adapter {

		private List<ListItem> items = new ArrayList<>();

		private CapitalAccountsRecyclerViewAdapter() {}

		void setItems(List<ListItem> items) {
			this.items.clear();
			this.items.addAll(items);
		}

		public List<ListItem> getItems() {
			return items;
		}

		/**
		 * Returns the first header found. addHuiZongHeader adds at most one per rebuild.
		 */
		private HeaderItem findHeaderItem() {
			for (ListItem item : items) {
				if (item instanceof HeaderItem) {
					return (HeaderItem) item;
				}
			}
			return null;
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
			RecyclerView.ViewHolder holder = null;
			switch (viewType) {
				case 0:
					final View v = LayoutInflater.from(getContext()).inflate(R.layout.view_chicang_swipe_list_item, null);
					holder = new SwipeHolder(v);
					break;
				case 1:
					final View v2 = LayoutInflater.from(getContext()).inflate(R.layout.view_chicang_list_not_sync_item, null);
					holder = new NotSyncHolder(v2);
					break;
				case 2:
					final View v3 = LayoutInflater.from(getContext()).inflate(R.layout.view_chicang_swipe_list_ifund_item, null);
					holder = new IfundHolder(v3);
					break;
				case 3:
					final View v4 = LayoutInflater.from(getContext()).inflate(R.layout.view_chicang_list_header_yingkui_huizong, null);
					holder = new HuiZongHolder(v4);
					break;
				case 4:
					final View v5 = LayoutInflater.from(getContext()).inflate(R.layout.view_capital_yunying_text, null);
					holder = new YunyingHolder(v5);
					break;
				default:
					break;
			}
			return holder;
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			if (holder != null) {
				if (holder instanceof SwipeHolder) {
					bindSwipe((SwipeHolder) holder, position);
				} else if (holder instanceof NotSyncHolder) {
					bindNotSync((NotSyncHolder) holder, position);
				} else if (holder instanceof IfundHolder) {
					bindIfund((IfundHolder) holder, position);
				} else if (holder instanceof HuiZongHolder) {
					bindHuiZong((HuiZongHolder) holder);
				} else if (holder instanceof YunyingHolder) {
					bindYunying((YunyingHolder) holder);
				}
			}
		}

		/**
		 * Only the first bound text view is kept and started. Later binds leave it alone while
		 * yunyingText is set.
		 */
		private void bindYunying(YunyingHolder holder) {
			CapitalYunyingText v = holder.yunyingView;
			if (yunyingText == null && v != null) {
				v.setSynchronizedCapital(true);
				yunyingText = v;
				layoutYunyingText();
				v.onForeground();
			}
		}

		/**
		 * Copies stored totals and fund texts into the header view and registers it for show/hide
		 * changes. It also links the fund view, so later fund updates reach the header.
		 */
		private void bindHuiZong(HuiZongHolder holder) {
			ZCListYKHuiZongView v = holder.huiZongView;
			HeaderItem headerItem = findHeaderItem();
			if (v != null && headerItem != null) {
				huiZongView = v;
				if (headerItem.hasIncomeData()) {
					huiZongView.updateYkValue(headerItem.incomeValue, headerItem.incomeRatio);
				}
				if (hasIfundInfo()) {
					huiZongView.updateJiJinText(ifundName, ifundRatio, ifundAmount);
				}
				v.setHuiZongAccounts(huiZongAccounts);
				addZcListener(v);
				// 设置syncresultview的引用
				if (ifundSlideView != null) {
					ifundSlideView.setZCListYKHuiZongView(v);
				}
				if (isIfundMode()) {
					v.showJiJinView();
					v.updateShowViewAfterSysnIfund();
				} else {
					v.hideJiJinView();
				}
			}
		}

		/**
		 * goToDefault closes any leftover swipe, so a recycled row does not appear open. The back
		 * view's click deletes the row's account.
		 */
		private void bindSwipe(SwipeHolder holder, int position) {
			int deleteBgColor = ThemeUtils.getColor(getContext(), R.color.mycapital_list_delete_bg);
			int deleteTxtColor = getResources().getColor(R.color.white);
			holder.backView.setBackgroundColor(deleteBgColor);
			holder.deleteText.setTextColor(deleteTxtColor);
			SlideViewChiCang slideView = holder.swipeView;
			slideView.initTheme();
			slideView.goToDefault();
			final ListItem item = items.get(position);
			if (item instanceof AccountItem) {
				AccountItem ai = (AccountItem) item;
				slideView.updateAccountInfo(AccountHelper.formatAccountName(ai.name), ai.accountId, item.account.getAccount(), item.account.getNoteName());
				slideView.updateViewValue(showZcInfo, ai.yk, ai.ykRatio, ai.ykPercentText, ai.totalAsset);
				holder.backView.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						deleteAccount(item);
					}
				});
			}
		}

		/**
		 * The account leaves the synced set and live data stops before the reload is queued. Local
		 * accounts are removed locally; others are unsynced through CapitalSyncManager.
		 */
		private void deleteAccount(ListItem item) {
			AccountInfo account = item.account;
			StatisticsUtil.sendClick("shanchu");

			AccountHelper.removeSyncedAccount(account);
			MiddlewareProxy.requestStopRealTimeData(2250);
			MiddlewareProxy.clearRequestPageList();

			handler.sendEmptyMessage(1002);

			if (LocalModeChecker.isLocalAccount(account)) {
				LoginManager2.removeLocalAccount(account);
			}
			else {
				CapitalSyncManager.unsyncAccount(account, "2");
			}
		}
		
		/**
		 * The action text depends on local mode. A click records the account in pendingAccount
		 * before handleAccountAction runs, because the login callbacks read it later.
		 */
		private void bindNotSync(NotSyncHolder holder, int position) {
			ListItem item = getItem(position);
			if (item != null) {
				Bitmap icon = ThemeUtils.toThemeBitmap(AccountCache.getInstance().getBrokerLogo(getContext(), item.accountId, null));
				holder.logoView.setImageBitmap(icon);
				// 无外边距时隐藏分割线
				holder.dividerView.setVisibility(item.margins == null ? INVISIBLE : VISIBLE);
				holder.nameView.setText(item.name);
				if (!TextUtils.isEmpty(item.account.getNoteName())) {
					holder.noteView.setText(item.account.getNoteName());
				}
				holder.accountView.setText(AccountInfo.formatAccount(item.account.getAccount()));
				holder.actionView.setText(LocalModeChecker.isLocalMode() ? R.string.cc_list_item_ifund_btn : R.string.cc_list_item_nc_account_sync);
			}
			holder.actionView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (item != null) {
						AccountInfo account = item.account;
						pendingAccount = account;
						handleAccountAction(account);
					}
				}
			});
		}
		
		/**
		 * The view is rebuilt only when the fund flag changes. destory runs before the new
		 * listeners, theme and data are set. Sync success and fund changes both stop live data and
		 * queue a reload.
		 */
		private void bindIfund(IfundHolder holder, int position) {
			ListItem item = getItem(position);
			if (item != null) {
				if (lastIfundType != item.ifundFlag) {
					lastIfundType = item.ifundFlag;
					int deleteBgColor = ThemeUtils.getColor(getContext(), R.color.mycapital_list_delete_bg);
					int deleteTxtColor = getResources().getColor(R.color.white);
					holder.backView.setBackgroundColor(deleteBgColor);
					holder.deleteText.setTextColor(deleteTxtColor);
					holder.backView.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							deleteIfund();
						}
					});
					ZCListIfundSlideView slideView = holder.ifundView;
					slideView.destory();
					slideView.setZCListYKHuiZongView(huiZongView);
					slideView.initTheme();
					slideView.initData();
					slideView.setIfundSyncSuccessListener(new ZCListIfundSlideView.SyncSuccessListener() {
						@Override
						public void onSyncSuccess() {
							MiddlewareProxy.requestStopRealTimeData(2250);
							MiddlewareProxy.clearRequestPageList();
							handler.sendEmptyMessage(1002);
						}
					});
					slideView.setIfundChangedListener(new ZCListIfundSlideView.ChangedListener() {
						@Override
						public void onChanged() {
							MiddlewareProxy.requestStopRealTimeData(2250);
							MiddlewareProxy.clearRequestPageList();
							handler.sendEmptyMessage(1002);
						}
					});
					addZcListener(slideView);
					ifundSlideView = slideView;
				}
			}
		}
		
		/**
		 * The fund binding is removed only when the open swiped view is the fund view. A reload is
		 * queued in either case.
		 */
		private void deleteIfund() {
			StatisticsUtil.sendClick("ifund.shanchutongbu");
			MiddlewareProxy.requestStopRealTimeData(2250);
			MiddlewareProxy.clearRequestPageList();
			if (openedView instanceof ZCListIfundSlideView) {
				ZCListIfundSlideView ifundView = (ZCListIfundSlideView) openedView;
				ifundView.goToDefault();
				ifundView.removeBindJiJinAccout();
			}
			handler.sendEmptyMessage(1002);
		}

		@Override
		public int getItemViewType(int position) {
			return items.get(position).viewType;
		}

		@Override
		public int getItemCount() {
			return items.size();
		}

		/**
		 * Returns null for positions at or past the end of the list.
		 */
		ListItem getItem(int pos) {
			return ListUtils.size(items) > pos ? items.get(pos) : null;
		}
	}

	/**
	 * Pushes the text row down so it sits at the bottom of the component. Example: height 1200,
	 * experience layout 200 and list 800 give a top margin of 200. A negative result becomes 0.
	 */
	private void layoutYunyingText() {
		UiThreadHelper.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (recyclerView == null || yunyingText == null) {
					return;
				}
				RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) yunyingText.getLayoutParams();
				int lastTop = getHeight() - experienceLayout.getHeight() - recyclerView.getHeight();
				layoutParams.setMargins(0, lastTop <= 0 ? 0 : lastTop, 0, 0);
				yunyingText.setLayoutParams(layoutParams);
			}
		});
	}
	
	/**
	 * Must run before any refresh, because refreshList and the adapter use itemMargin,
	 * accountAdapter and experienceLayout.
	 */
	private void initViews() {
		itemMargin = (int) getResources().getDimension(R.dimen.dp_10);
		accountAdapter = new CapitalAccountsRecyclerViewAdapter();
		showZcInfo = readShowZcFlag();

		recyclerView = (CapitalRecyclerView) findViewById(R.id.chicang_account_list);
		recyclerView.setOnItemClickListener(this);
		recyclerView.setOnSlideListener(this);
		recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
		recyclerView.addItemDecoration(new ListSpacingDecoration());
		recyclerView.setAdapter(accountAdapter);

		experienceLayout = (CapitalExperienceLayout) findViewById(R.id.capital_experience_layout);
	}

	/**
	 * Any other open slide view is closed first. Only upOrDown 1 records the new open view.
	 */
	@Override
	public void onSlide(View view, int upOrDown) {

		if (openedView != null && openedView != view && openedView instanceof SlideView) {
			((SlideView) openedView).goToDefault();
		}

		if (upOrDown == 1) {
			StatisticsUtil.sendClick("movetoleft");
			openedView = view;
		}
	}

	/**
	 * Runs on the main looper. 1001 dismisses and drops the progress dialog; 1002 rebuilds the
	 * list.
	 */
	private Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 1001:
					if (progressDialog != null) {
						if (progressDialog.isShowing()) {
							progressDialog.dismiss();
							progressDialog = null;
						}
					}
					break;
				case 1002:
					reloadList();
					break;
				default:
					break;
			}
		}
	};
	
	/**
	 * One row of the list. viewType picks the holder, and a null margins value hides the divider
	 * on unsynced rows.
	 */
	public class ListItem {
		public AccountInfo account;
		public String name;
		public String accountId;
		public Rect margins; //外边距
		int ifundFlag; //基金项类型：1 基金已同步，2 其他
		public int viewType;
		
		ListItem(int viewType) {
			this.viewType = viewType;
		}
	}
	
	/**
	 * The summary row. onIncomeUpdate fills the income texts and bindHuiZong reads them.
	 */
	class HeaderItem extends ListItem {
		
		private boolean hasIncome;
		private String incomeValue;
		private String incomeRatio;
		
		private HeaderItem(int viewType) {
			super(viewType);
			hasIncome = false;
			incomeValue = incomeRatio = "";
		}
		
		/**
		 * True once totals have been written and at least one of the two texts is non-empty.
		 */
		private boolean hasIncomeData() {
			return hasIncome && (!TextUtils.isEmpty(incomeValue) || !TextUtils.isEmpty(incomeRatio));
		}
	}
	
	/**
	 * A synced account row. Its texts start as "--" until the capital listener fills them.
	 */
	class AccountItem extends ListItem {
		
		private String totalAsset, ykPercentText;
		private String yk, ykRatio;  //yk盈亏，ykRatio盈亏比例
		
		private AccountItem(int viewType) {
			super(viewType);
			yk = ykRatio = totalAsset = ykPercentText = "--";
		}
	}
	
	/**
	 * The inflated root view must itself be a CapitalYunyingText, because the cast is made on
	 * itemView.
	 */
	class YunyingHolder extends RecyclerView.ViewHolder {
		private CapitalYunyingText yunyingView;
		
		YunyingHolder(View itemView) {
			super(itemView);
			yunyingView = (CapitalYunyingText) itemView;
		}
	}
	
	class SwipeHolder extends CapitalViewHolder {
		private SlideViewChiCang swipeView;
		
		SwipeHolder(View itemView) {
			super(itemView);
			swipeView = (SlideViewChiCang) itemView;
		}
	}
	
	class HuiZongHolder extends RecyclerView.ViewHolder {
		private ZCListYKHuiZongView huiZongView;
		
		HuiZongHolder(View itemView) {
			super(itemView);
			huiZongView = (ZCListYKHuiZongView) itemView;
		}
	}
	
	class IfundHolder extends CapitalViewHolder {
		private ZCListIfundSlideView ifundView;
		
		IfundHolder(View itemView) {
			super(itemView);
			ifundView = (ZCListIfundSlideView) itemView;
		}
	}
	
	class NotSyncHolder extends RecyclerView.ViewHolder {
		private ImageView logoView;
		private TextView nameView, accountView, noteView;
		private TextView actionView;
		private View dividerView;

		NotSyncHolder(View v) {
			super(v);
			logoView = (ImageView) v.findViewById(R.id.ns_account_icon_img);
			nameView = (TextView) v.findViewById(R.id.txt_ns_account_name);
			noteView = (TextView) v.findViewById(R.id.notename_account);
			accountView = (TextView) v.findViewById(R.id.txt_ns_account);
			actionView = (TextView) v.findViewById(R.id.right_button);
			dividerView = v.findViewById(R.id.divider_bottom);
		}
	}
	
	/**
	 * Receives data for one pending request and passes only StuffTableStruct results to its
	 * holder. stockCode stays empty until requestHangqing sets it.
	 */
	class StuffRequester implements DataReceiver {

		public String stockCode = "";
		private StuffDataListener listener;
		
		StuffRequester(StuffDataListener listener) {
			this.listener = listener;
		}

		@Override
		public void receive(DataStruct data) {
			if (data instanceof StuffTableStruct && listener != null) {
				listener.handleData(data);
			}
		}

		@Override
		public void request() {
			// With an empty code nothing is sent. A full queue is logged and the request is
			// dropped.
			if (!("".equals(stockCode))) {
				try {
					MiddlewareProxy.addRequestToBuffer(2250, 1307, InstanceIdUtil.getInstanceId(this), stockCode);
					MiddlewareProxy.requestFlush(false);
				} catch (QueueFullException e) {
					Logger2.printStackTrace(e);
				}
			}
		}
	}
	
	/**
	 * Hands cached profit and asset values to a holder off the main thread.
	 */
	class StuffLoadThread extends Thread {
		private AbsWTDataItem newYk, newZy;
		private StuffDataListener listener;

		StuffLoadThread(StuffDataListener listener, AbsWTDataItem yk, AbsWTDataItem zc) {
			newZy = zc;
			newYk = yk;
			this.listener = listener;
		}

		@Override
		public void run() {
			if (listener == null) {
				return;
			}
			ClockManager mgr = ClockManager.getInstance();
			boolean newYkIsEmpty = false;
			if (mgr.getTradeState(true) == 1) {
				newYkIsEmpty = true;
			}
			// Cached profit is passed on unless the trade state is 1, or it is a trade day and the
			// cache is from a different trade day. In those cases null is passed. The asset value
			// is always passed.
			if (!((mgr.isTradeDay(true) && !mgr.isSameTradeDay(newYk.getTime(), true)) || newYkIsEmpty)) {
				listener.setYkData(newYk.getValue());
			} else {
				listener.setYkData(null);
			}
			listener.setZcData(newZy.getValue(), true);
		}
	}

	/**
	 * Pairs a new CapitalDataHolder with a StuffRequester that delivers into it. Both are released
	 * together.
	 */
	class PendingRequest {
		private StuffDataListener listener;
		private StuffRequester receiver;
		PendingRequest() {
			listener = new CapitalDataHolder();
			receiver = new StuffRequester(listener);
		}
	}

	@Override
	public void notifyYKAgreementSetSuccess(String agreementId, boolean isSigned) {
		refreshList();
	}

	@Override
	public void notifyYKAgreementSetFail(String msg) {}

	@Override
	public void notifyYKAgreementTimeOut(String msg) {}

	private LoginStateListener loginStateListener;

	/**
	 * An account with no sync time takes a login path chosen by its kind, in this order: elite,
	 * caifu, stored select info, binding, then plain login. Other accounts are marked synced, a
	 * reload is queued, and they are synced locally or through CapitalSyncManager.
	 */
	private void handleAccountAction(AccountInfo account) {
		if (account == null) return;
		if (account.getLastSyncTime() == 0L) {
			if (ListUtils.isEliteAccount(account)) {
				CbasParams param = CbasParams.LoginParamBuilder.create(getContext(), 6, account);
				CbasTracker.getInstance().startLogin(param);
			}
			else if (ListUtils.isCaifuAccount(account)) {
				CbasParams param = CbasParams.LoginParamBuilder.create(getContext(), 9, account);
				CbasTracker.getInstance().startLogin(param);
			}
			else if (!TextUtils.isEmpty(account.getSelectInfo())) {
				AccountInfo2 ai2 = AccountHelper.getBrokerInfo(account);
				if (ai2 != null) {
					String data = ResponseData.buildSelectData(ai2);
					ResponseData responseData = new ResponseData(account.getAccount(), account.getSelectInfo(),
							account.getLoginType(), "0", account.getDepartmentId(), account.getAccountTag(), data, null,
							account.getExtraInfo(), "1", account.isSynced());
					EventCenter.getInstance().selectAccount(getWeituoLoginStateListener(), responseData,
							0, account.getAccountType(), null, 1, 1);
				}
			}
			else if(AccountBindingHelper.needBind(account)){
				AccountBindingHelper.bindAccount(account, getWeituoLoginStateListener());
			}
			//需要登录的账户
			else {
				loginAndSelect(account);
			}
		} else {
			StatisticsUtil.sendClickWithFrame(5700, "putong.tongbu", null);
			MiddlewareProxy.clearRequestPageList();
			AccountHelper.addSyncedAccount(account);
			handler.sendEmptyMessage(1002);

			if (LocalModeChecker.isLocalAccount(account)) {
				LoginManager2.syncLocalAccount(account);
				// Local accounts are also refreshed directly, in addition to the queued reload.
				refreshList();
			}
			else {
				CapitalSyncManager.syncAccount(account, "2");
			}
		}
	}

	/**
	 * The login starts before the listener is set. Success posts switchAndSync for the picked
	 * account.
	 */
	private void loginAndSelect(AccountInfo picked) {
		CbasParams param = CbasParams.LoginParamBuilder.createLoginParam(MiddlewareProxy.getCurrentActivity(), picked);
		param.needSelectAccount = false;
		CbasTracker.getInstance().startLogin(param);
		CbasTracker.getInstance().setLoginListener(new CbasTracker.LoginListener() {
			@Override public void onAddAccount(boolean b) { }
			@Override public void onSelectedLoginedAccount() { }
			@Override
			public void onLoginSuccess(DataStruct dto, boolean showFailUI, ResponseData responseData) {
				post(new Runnable() {
					@Override public void run() {
						switchAndSync(picked);
					}
				});
			}
		});
	}

	/**
	 * Marks the account synced and sets the pending flag so the next rebuild requests live data.
	 * The sync listener removes itself after its first success.
	 */
	private void switchAndSync(final AccountInfo picked) {
		MiddlewareProxy.clearRequestPageList();
		AccountHelper.addSyncedAccount(picked);
		pendingSyncType = SYNC_NOT_SYNC;
		syncListener = new ComponentListener() {
			@Override
			public void notifySyncSucc() {
				if (LocalModeChecker.isLocalAccount(picked)) {
					LoginManager2.syncLocalAccount(picked);
				}
				else {
					CapitalSyncManager.syncAccount(picked, "2");
				}
				CapitalSyncManager.removeSyncListener(syncListener);
			}
		};
		CapitalSyncManager.addSyncListener(syncListener);
		handler.sendEmptyMessage(1002);
	}

	/**
	 * A single listener is created lazily and reused. Success or failure dismisses the dialog. An
	 * ErrorMessage falls back to manual login with pendingAccount.
	 */
	private LoginStateListener getWeituoLoginStateListener() {
		if (loginStateListener == null) {
			loginStateListener = new LoginStateListener() {
				@Override
				public void onLoginStart() {
				}

				@Override
				public void onLoginSuccess(String accountNum,String accountId,ResponseData responseData) {
					handler.sendEmptyMessage(1001);
				}

				@Override
				public void onLoginFail(String accountNum, String accountId, ResponseData responseData) {
					handler.sendEmptyMessage(1001);
				}

				@Override
				public void onLoginResponse(DataStruct response, ResponseData responseData) {
					if (response instanceof ErrorMessage) {
						// 选账号出错，走手动登录
						loginAndSelect(pendingAccount);
					} else if (response instanceof BinaryResponse) {
						post(new Runnable() {
							@Override public void run() {
								handleLoginResponse((BinaryResponse) response);
							}
						});
					}
				}
			};
		}
		return loginStateListener;
	}

	private void handleLoginResponse(BinaryResponse binary) {
		// Only result code 1 marks pendingAccount synced and queues a reload.
		if (1 == binary.getResultCode()) {
			AccountHelper.addSyncedAccount(pendingAccount);
			pendingSyncType = SYNC_NOT_SYNC;
			handler.sendEmptyMessage(1002);
			MiddlewareProxy.clearRequestPageList();
			dismissDialogLater();
		}
	}
	
	/**
	 * Dismisses the dialog through the handler, so it runs on the main thread after messages
	 * already queued.
	 */
	private void dismissDialogLater() {
		Message msg = Message.obtain();
		msg.what = 1001;
        handler.sendMessage(msg);
	}
}
