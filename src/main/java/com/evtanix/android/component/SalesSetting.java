/*
 * Hosts an account-management screen built around a multi-choice drag-sort list of account rows.
 * The user can check rows to delete them, reorder and annotate rows in sort mode, or open the
 * add-account and account-opening pages. onFinishInflate builds the views and the adapter.
 * onForeground then reads the sort mode, loads the rows from the account managers and refreshes
 * the delete button. A confirmed deletion edits the adapter first, then the managers, then shows a
 * result dialog. Drops and remark edits only set the orderChanged and remarkChanged flags, which
 * onComponentContainerBackground consumes to persist the order and clear the logged-in accounts.
 */
package com.evtanix.android.component;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.component.common.BaseRelativeComponent;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.weituo.weituologin.BindingWTInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;
import com.mobeta.android.dslv.DragSortListView;

import java.util.ArrayList;
import java.util.List;

import unnamed.RemarkDialog;
import unnamed.TitleBarViewFactory;
import unnamed.TitleStruct;
import unnamed.ComponentContainerListener;
import unnamed.ListUtils;
import unnamed.AccountCache;
import unnamed.AccountManager;
import unnamed.AccountManager3;
import unnamed.CapitalSyncManager;
import unnamed.ExcludedRequestMarker;
import unnamed.ManagedAccount;
import unnamed.AccountListManager;
import unnamed.AccountManager4;
import unnamed.LocalAccountManager;
import unnamed.AccountInfoRegistry;
import unnamed.RuntimeDataManager;
import unnamed.ActionRequest;
import unnamed.StatParam;
import unnamed.ThemeUtils;
import unnamed.StatisticsUtil;
import unnamed.DialogFactory2;
import unnamed.CommonDialog;
import unnamed.DimenUtil;
import unnamed.AccountInfo;
import unnamed.CreditAccount;

/**
 * One instance receives its own button clicks, list row taps, container lifecycle calls and logo
 * download callbacks, so all of the page's events arrive here.
 */
public class SalesSetting extends BaseRelativeComponent implements View.OnClickListener,
        AdapterView.OnItemClickListener, ComponentContainerListener, AccountCache.BitmapLoadListener {

    private DragSortListView salesList;
    private LinearLayout addAccountLayout;
    private TextView addAccountText;
    private ImageView addAccountIcon;
    private LinearLayout deleteAccountLayout;
    private TextView deleteAccountText;
    private RelativeLayout sortTitleLayout;

    private SalesAdapter salesAdapter;
    /**
     * Read from ListUtils at construction and again on each foreground. It picks both the row
     * layout and which accounts are loaded, so it must be current before initAccountListData runs.
     */
    private boolean sortMode;
    /**
     * Set by moveItem after an accepted drop, and cleared only in onComponentContainerBackground
     * after the order has been saved.
     */
    private boolean orderChanged;
    /**
     * Set when a remark is saved. Either this or orderChanged makes the background handler clear
     * the logged-in accounts.
     */
    private boolean remarkChanged;
    /**
     * Set only when the user confirms a deletion and not reset afterwards, so every later
     * background call still checks AccountManager4 for 119.
     */
    private boolean deleteConfirmed;

    /**
     * All three constructors repeat the same field setup, so a new field has to be initialised in
     * each of them.
     */
    public SalesSetting(Context context, AttributeSet attrs, int defStyle) {

        super(context, attrs, defStyle);
        sortMode = ListUtils.getSortMode();
        orderChanged = false;
        remarkChanged = false;
        deleteConfirmed = false;
    }

    public SalesSetting(Context context, AttributeSet attrs) {
        super(context, attrs);
        sortMode = ListUtils.getSortMode();
        orderChanged = false;
        remarkChanged = false;
        deleteConfirmed = false;
    }

    public SalesSetting(Context context) {
        super(context);
        sortMode = ListUtils.getSortMode();
        orderChanged = false;
        remarkChanged = false;
        deleteConfirmed = false;
    }

    @Override
    public void onFinishInflate() {

        super.onFinishInflate();
        // initViews needs the inflated children, and every method that later touches the list or
        // the layouts depends on the fields it assigns.
        initViews();
    }

    @Override
    public void initTheme() {
        // Reapplies the themed colours and the add-account icon. The tip and divider views are
        // looked up on each call rather than kept in fields.
        super.initTheme();
        addAccountLayout.setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.white_FFFFFF));
        addAccountIcon.setBackgroundResource(ThemeUtils.getResId(getContext(), R.drawable.ic_add_account));
        addAccountText.setTextColor(ThemeUtils.getColor(getContext(), R.color.add_account_text));
        deleteAccountLayout.setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.white_FFFFFF));
        TextView tipTv = (TextView) findViewById(R.id.weituo_bindpage_tips);
        tipTv.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_666666));
        TextView sortTipTv = (TextView) findViewById(R.id.weituo_sort_tips);
        sortTipTv.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_999999));
        findViewById(R.id.line_bottom).setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.list_divide_color_new));
        findViewById(R.id.line_top).setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.fenshi_land_bankuai_item_line));
        sortTitleLayout.setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.white_FFFFFF));

    }

    // 判断是否展示排序功能
    private void updateSortMode() {
        // Read again on each foreground, so a mode switched elsewhere takes effect when the page
        // comes back.
        sortMode = ListUtils.getSortMode();

        // If the views are not bound yet, the visibility and drag changes are skipped but sortMode
        // is still refreshed. In sort mode the add row is hidden and dragging and the sort header
        // are enabled; otherwise it is the reverse.
        if (addAccountLayout != null && salesList != null && sortTitleLayout != null) {
            if (sortMode) {
                addAccountLayout.setVisibility(View.GONE);
                salesList.setDragEnabled(true); // 支持拖动
                sortTitleLayout.setVisibility(View.VISIBLE);
            } else {
                addAccountLayout.setVisibility(View.VISIBLE);
                salesList.setDragEnabled(false); // 不支持拖动
                sortTitleLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onForeground() {

        super.onForeground();
        // The sort mode is refreshed first because initAccountListData picks its sources from it
        // and new rows are inflated by it. The delete button is updated last, against the current
        // choice state.
        updateSortMode();
        initAccountListData();
        updateDeleteButton();
    }

    /**
     * In sort mode the rows are trade accounts, then local accounts, then holding accounts, in
     * that order. Otherwise the rows are the single list from getNormalModeAccounts, and setItems
     * turns a null list into an empty one.
     */
    public void initAccountListData() {
        List<AccountInfo> items = new ArrayList<>();

        if (sortMode) {
            List<ManagedAccount> tradeAccounts = AccountListManager.getInstance().getTradeAccounts(); // 交易账户
            List<AccountInfo> localAccounts = LocalAccountManager.a().b(); // 本地账户

            items.addAll(tradeAccounts);
            items.addAll(localAccounts);
            items.addAll(AccountListManager.getInstance().getHoldingAccounts(true)); // 持仓账户
        } else {
            items = AccountListManager.getInstance().getNormalModeAccounts(); // 普通模式
        }

        salesAdapter.setItems(items);
        // The notification is posted to the view's queue, so it runs after this method returns.
        // reloadLogo runs synchronously before it, so the redrawn rows use the fresh logo
        // drawable.
        post(new Runnable() {

            @Override
            public void run() {

                salesAdapter.notifyDataSetChanged();
            }
        });
        salesAdapter.reloadLogo();
    }

    @Override
    public void onRemove() {

        // The holding-account count is part of the event name; for example, three holding accounts
        // give close.sum3.
        StatisticsUtil.b(0, "close.sum" + AccountListManager.getInstance().getHoldingAccounts(true).size(), null);
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        // Runs on every click and only records statistics. The ids it checks differ from the two
        // layout ids handled below, so it starts no action itself.
        handleActionButton(id);
        if (id == R.id.ll_delete_account) { // 删除账户
            showDeleteConfirm();
        } else if (id == R.id.ll_add_account) {
            openAddAccount();
        }
    }

    /**
     * Counts only positions whose flag is true, because the list's sparse array keeps unchecked
     * positions with a false value. For example, rows 0 and 2 checked and row 1 unchecked give
     * del.sum2.
     */
    private void handleActionButton(int id) {

        if (id == R.id.btn_sale_delete) {

            int count = 0;
            SparseBooleanArray checkedArray = salesList.getCheckedItemPositions();

            if (checkedArray != null && checkedArray.size() > 0) {
                int size = checkedArray.size();
                for (int i = 0; i < size; i++) {
                    int key = checkedArray.keyAt(i);
                    if (checkedArray.get(key)) {
                        count++;
                    }
                }
            }
            StatisticsUtil.b(1, "del.sum" + count, null);

        } else if (id == R.id.addqs_button) {
            // The event parameter is 2012, the same value openAddAccount passes to its
            // ActionRequest.
            StatisticsUtil.a("add", new StatParam(String.valueOf(2012)));
        }

    }

    /**
     * Deletes every checked row from the adapter, then hands local and non-local accounts to their
     * own managers in one batch each.
     */
    private void deleteCheckedAccounts() {
        boolean hasDeleted = false;
        List<AccountInfo> mAccountsToDelete = new ArrayList<AccountInfo>();
        List<AccountInfo> localAccountsToDelete = new ArrayList<AccountInfo>(); // 本地删除账户

        SparseBooleanArray checkedArray = salesList.getCheckedItemPositions();
        if (null != checkedArray) {
            int size = checkedArray.size();

            // Sparse array keys are ascending, so walking backwards removes the highest position
            // first. The lower positions still point at their accounts; for example, with rows 1
            // and 3 checked, row 3 goes first and row 1 is unchanged.
            for (int i = size - 1; i >= 0; i--) {
                int key = checkedArray.keyAt(i);
                if (checkedArray.get(key)) {
                    AccountInfo item = (AccountInfo) salesAdapter.getItem(key);
                    if (item != null) {
                        // Accounts whose J() is false are queued for the account list manager and
                        // unbound right away. The others are queued for the local account manager.
                        if (!item.J()) {
                            mAccountsToDelete.add(item);
                            removeBinding(item);
                        } else {
                            localAccountsToDelete.add(item);
                        }
                    }

                    // 删除Adapter中的数据
                    salesAdapter.remove(key);
                    hasDeleted = true;
                }
            }

            // The stored choices are cleared because their positions no longer match the shortened
            // list.
            salesList.clearChoices();

            if (hasDeleted) {
                // 删除普通账户
                AccountListManager.getInstance().deleteAccounts(mAccountsToDelete);

                // 删除本地账户
                LocalAccountManager.a().a(localAccountsToDelete);

                // The result is 2002 if rows remain, or 3026 if the list is now empty.
                // showDeleteResult opens the add-account page for 3026 when the dialog is
                // dismissed.
                showDeleteResult(salesAdapter.getCount() > 0 ? 2002 : 3026);
            }
        }
    }

    //解绑操作
    private void removeBinding(AccountInfo account) {
        if(account!=null){  //判断当前解绑的账户是否是 绑定的资金账户
            // A null binding for the current user ends the method with nothing changed.
            BindingWTInfo info = AccountManager3.getInstance().a(MiddlewareProxy.getUserId(), account);
            if(info!=null){
                ArrayList<BindingWTInfo> list = new ArrayList<>();
                list.add(info);
                // The binding is passed to CapitalSyncManager as a one-element list before it is
                // removed.
                CapitalSyncManager.a(2, list);

                AccountManager3.getInstance().a(MiddlewareProxy.getUserId(), info);//解除绑定
                AccountManager3.getInstance().a(MiddlewareProxy.getUserId(),false,false);
                List<AccountInfo> allAccount = AccountListManager.getInstance().getAccounts();
                // list1 is derived again from all accounts after the unbinding. Fewer than two
                // entries calls e(), and zero entries also calls c(), so an empty result runs
                // both.
                List<AccountInfo> list1 = AccountManager3.getInstance().b(MiddlewareProxy.getUserId(),allAccount);
                if (list1.size() < 2) {
                    AccountManager3.getInstance().e(MiddlewareProxy.getUserId());
                }
                if (list1.size() == 0) {
                    AccountManager3.getInstance().c(MiddlewareProxy.getUserId());
                }
            }
        }
    }

    /**
     * Nothing is deleted except through the OK button. If the factory returns null, no dialog
     * appears and nothing changes.
     */
    private void showDeleteConfirm() {
        String title = getContext().getResources().getString(R.string.tip_str);
        String content = getContext().getResources().getString(R.string.wt_del_account_tips_content);
        String cancel = getContext().getResources().getString(R.string.button_cancel);
        String confirm = getContext().getResources().getString(R.string.button_ok);

        final CommonDialog dialog = DialogFactory2.createDialog(getContext(), title, content, cancel, confirm);

        if (dialog != null) {
            View okButton = dialog.findViewById(R.id.ok_btn);
            okButton.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {

                    // The flag is set before deleting because onComponentContainerBackground reads
                    // it later. updateDeleteButton follows because the deletion has cleared all
                    // choices.
                    deleteConfirmed = true; // 点击确定按钮
                    deleteCheckedAccounts();
                    updateDeleteButton();
                    dialog.dismiss();
                    StatisticsUtil.b(1, "del.ok", null);
                }
            });

            View cancelButton = dialog.findViewById(R.id.cancel_btn);
            cancelButton.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {

                    dialog.dismiss();
                    StatisticsUtil.b(1, "del.quxiao", null);
                }
            });
            dialog.show();
        }
    }

    /**
     * Makes the delete row clickable with the active colour only if at least one position is
     * checked true. False entries left by unchecking do not count, and the loop stops at the first
     * true entry.
     */
    private void updateDeleteButton() {
        boolean hasChecked = false;

        SparseBooleanArray checkedArray = salesList.getCheckedItemPositions();
        for (int i = checkedArray.size() - 1; i >= 0; i--) {
            int key = checkedArray.keyAt(i);
            if (checkedArray.get(key)) {
                hasChecked = true;
                break;
            }
        }
        if (hasChecked) {
            deleteAccountLayout.setClickable(true);
            deleteAccountText.setTextColor(ThemeManager.getColor(getContext(), R.color.weituo_login_button_bg));
        } else {
            deleteAccountLayout.setClickable(false);
            deleteAccountText.setTextColor(ThemeManager.getColor(getContext(), R.color.delete_account_text_disable));
        }
    }

    private void initViews() {

        addAccountLayout = (LinearLayout) findViewById(R.id.ll_add_account);
        addAccountLayout.setOnClickListener(this);

        sortTitleLayout = (RelativeLayout) findViewById(R.id.sort_title); // 排序layout

        addAccountIcon = (ImageView) findViewById(R.id.iv_add_account);
        addAccountText = (TextView) findViewById(R.id.tv_add_account);

        salesList = (DragSortListView) findViewById(R.id.sales_list);
        salesAdapter = new SalesAdapter();
        salesList.setAdapter(salesAdapter);
        salesList.setItemsCanFocus(false);
        // In multiple-choice mode each row tap toggles a check that getCheckedItemPositions
        // reports. The delete row starts unclickable until updateDeleteButton finds a checked row.
        salesList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        salesList.setDivider(null);
        salesList.setOnItemClickListener(this);

        deleteAccountLayout = (LinearLayout) findViewById(R.id.ll_delete_account);
        deleteAccountLayout.setOnClickListener(this);
        deleteAccountLayout.setClickable(false);
        deleteAccountText = (TextView) findViewById(R.id.tv_delete_account);
    }

    @Override
    public TitleStruct getTitleStruct() {

        TitleStruct titleStruct = new TitleStruct();

        String title = getResources().getString(R.string.gcxurl_entrytext_kaihu);
        titleStruct.setRightView(TitleBarViewFactory.createTitleBarTextView(getContext(),
                title, 3, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The right title button targets 2603, or 1843 when the current page id is
                        // 1846. It logs the same id before it executes the request.
                        int pageId = 2603;
                        if (MiddlewareProxy.getCurrentPageId() == 1846) {
                            pageId = 1843;
                        }
                        StatisticsUtil.a("kaihu", new StatParam(String.valueOf(pageId)));
                        MiddlewareProxy.executorAction(new ActionRequest(1, pageId));
                    }
                }));
        return titleStruct;
    }

    @Override
    public boolean getBottomVisiable() {

        return false;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {

        return false;
    }

    @Override
    public void onComponentContainerForeground() {

    }

    @Override
    public void onComponentContainerRemove() {

    }

    @Override
    public void onComponentContainerBackground() {

        // Order numbers are given from the bottom of the list upward, and only to rows that are
        // neither ManagedAccount nor J(). For example, for eligible rows A, B, C, row C gets 0, B
        // gets 1 and A gets 2.
        if (orderChanged) {
            // 按当前列表顺序重设交易账户的序号
            ArrayList<AccountInfo> accounts = new ArrayList<AccountInfo>(salesAdapter.getItems());
            int n = accounts.size();
            int order = 0;
            for (int i = n - 1; i >= 0; i--) {
                AccountInfo account = accounts.get(i);
                if (!(account instanceof ManagedAccount) && !account.J()) {
                    account.a(order++);
                }
            }

            AccountListManager.getInstance().saveAccountOrder();
            // After the order is saved, registry slot 3 is set to a new empty AccountInfo.
            AccountInfoRegistry.getInstance().setAccount(3, new AccountInfo());
        }
        // Either change clears the logged-in accounts. Both flags are reset here so this work runs
        // once per batch of changes.
        if (orderChanged || remarkChanged) {
            AccountInfoRegistry.getInstance().clearLoggedInAccounts();
            orderChanged = false;
            remarkChanged = false;
        }

        // The runtime data is marked as having a deleted account only when a deletion was
        // confirmed and AccountManager4 returns no account for 119.
        if (deleteConfirmed && AccountManager4.getAccount(119)==null) {
            RuntimeDataManager runtimeDataManager = MiddlewareProxy.getmRuntimeDataManager();
            if (runtimeDataManager != null) {
                runtimeDataManager.setAccountDeleted(true);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // The list has already toggled the row's check state when this runs, so the button
        // reflects the new selection.
        updateDeleteButton();
    }

    /**
     * An inner class so it can read sortMode and call back into the screen. As the drag-sort
     * listener, it turns drops into moveItem calls and deletes rows through remove.
     */
    class SalesAdapter extends BaseAdapter implements DragSortListView.DragSortListener {

        /**
         * The adapter owns this list. setItems copies entries into it, while getItems returns it
         * directly, which is why moveItem works on a copy.
         */
        private List<AccountInfo> items = new ArrayList<AccountInfo>();
        private LayoutInflater inflater;
        private Drawable logoDrawable;
        private float logoMagnification; // logo缩放倍数

        SalesAdapter() {
            super();
            logoMagnification = Float.valueOf(getResources().getString(R.string.img_magnification));
            logoDrawable = getResources().getDrawable(ThemeManager.getDrawableRes(getContext(), R.drawable.rzrq_index_logo));
            // The logo bounds are its minimum size divided by the magnification; for example, a
            // 60x30 drawable with a factor of 2 is drawn at 30x15.
            logoDrawable.setBounds(0, 0, (int) (logoDrawable.getMinimumWidth() / logoMagnification),
                    (int) (logoDrawable.getMinimumHeight() / logoMagnification));
            inflater = LayoutInflater.from(getContext());
        }

        public void setItems(List<AccountInfo> items) {
            List<AccountInfo> list = items;

            // A null argument clears the rows rather than failing.
            if (list == null) {
                list = new ArrayList<AccountInfo>();
            }
            this.items.clear();
            this.items.addAll(list);
        }

        public List<AccountInfo> getItems() {
            return this.items;
        }

        @Override
        public int getCount() {
            return this.items.size();
        }

        @Override
        public Object getItem(int position) {

            return this.items.get(position);
        }

        @Override
        public long getItemId(int position) {

            return R.id.sales_list;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            return createItemView(position, convertView);
        }

        private View createItemView(int position, View convertView) {

            SalesSettingListItem item = null;
            // Fresh rows use the sort layout when sortMode is true. Both layouts must have a
            // SalesSettingListItem root, or the cast fails.
            if (convertView == null) {
                item = (SalesSettingListItem) inflater.inflate(
                        sortMode ? R.layout.view_wtsales_setting_sort : R.layout.view_wtsales_setting, null);
            } else {
                item = (SalesSettingListItem) convertView;
            }

            // Every themed attribute and visibility is set again on each bind, because a recycled
            // view still carries the previous account's state.
            item.setCheckMarkDrawable(ThemeManager.getDrawableRes(getContext(), R.drawable.selector_account_list));
            item.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.selector_weituo_list_item_bg));
            if (getItem(position) instanceof AccountInfo) {
                AccountInfo account = (AccountInfo) getItem(position);
                // 券商logo
                Bitmap logoPic = null;
                // The screen is passed as the listener, so a logo still downloading later calls
                // onBitmapDownloadComplete.
                logoPic = AccountCache.getInstance().loadBitmap(getContext(), account.u(), SalesSetting.this);
                logoPic = ThemeManager.getTransformedBitmap(logoPic);

                // 券商图标
                ImageView ivQSLogo = (ImageView) item.findViewById(R.id.iv_qs_logo);

                // 设置 iv_qs_logo 的相关属性
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ivQSLogo.getLayoutParams();
                params.width = DimenUtil.INSTANCE.getDimensionPixelSize(R.dimen.dp_44);
                params.height = DimenUtil.INSTANCE.getDimensionPixelSize(R.dimen.dp_44);
                params.leftMargin = DimenUtil.INSTANCE.getDimensionPixelSize(R.dimen.dp_8);
                params.rightMargin = DimenUtil.INSTANCE.getDimensionPixelSize(R.dimen.dp_8);
                ivQSLogo.setLayoutParams(params);

                // Without a cached bitmap, the bundled logo resource for the account's u() is
                // shown instead.
                if (logoPic != null) {
                    ivQSLogo.setImageBitmap(logoPic);
                } else {
                    ivQSLogo.setImageResource(HexinUtils.getQSLogoResourceId(getContext(), account.u()));
                }

                // 券商名称
                TextView qsName = (TextView) item.findViewById(R.id.tv_qs_name);
                qsName.setMaxWidth(DimenUtil.INSTANCE.getDimensionPixelSize(R.dimen.dp_135));
                qsName.setTextColor(ThemeManager.getColor(getContext(), R.color.text_dark_color));
                qsName.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtil.INSTANCE.getDimensionPixelSize(R.dimen.weituo_standard_font_size_16));
                qsName.setText(account.getQsName());

                // 用户名称
                TextView accountText = (TextView) item.findViewById(R.id.tv_account);
                accountText.setTextColor(ThemeManager.getColor(getContext(), R.color.weituo_firstpage_font_light_color));
                TextView userNameText = (TextView) item.findViewById(R.id.user_name);
                userNameText.setTextColor(ThemeManager.getColor(getContext(), R.color.weituo_firstpage_font_light_color));
                // Credit and managed accounts hide the account number. hasSameAccount is false for
                // anything that is not a ManagedAccount, so the cast inside the true branch only
                // meets ManagedAccount.
                if ((account instanceof CreditAccount) || (account instanceof ManagedAccount)) {
                    accountText.setVisibility(View.GONE);
                    if (hasSameAccount(account)) {
                        userNameText.setVisibility(View.VISIBLE);
                        userNameText.setText(ManagedAccount.j(((ManagedAccount) account).h()));
                    } else {
                        userNameText.setVisibility(View.GONE);
                    }
                } else {
                    // 普通账户 显示账户号码
                    accountText.setVisibility(View.VISIBLE);
                    // The fixed prompt text is removed from U(). The label is the company name, a
                    // full-width colon, then the account. For an ExcludedRequestMarker, a
                    // non-empty i() replaces the account string.
                    String companyName = account.U().replace("请在下栏输入", "");
                    String accStr = account.getAccount();
                    String unId = account.u();
                    if (account instanceof ExcludedRequestMarker) {
                        String userID = ((ExcludedRequestMarker) account).i();
                        if (!TextUtils.isEmpty(userID)) {
                            accStr = userID;
                        }
                    }
                    String accAndCode = formatAccountLabel(accStr, unId);
                    companyName = companyName + "：" + accAndCode;
                    accountText.setText(companyName);
                    userNameText.setVisibility(View.GONE);
                }

                // 设置logo
                if (account.s() == 2 || account.s() == 6) {
                    qsName.setCompoundDrawables(null, null, logoDrawable, null);

                } else {
                    qsName.setCompoundDrawables(null, null, null, null);
                }

                // 设置登录提示
                TextView loginTips = (TextView) item.findViewById(R.id.login_tips);
                loginTips.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtil.INSTANCE.getDimensionPixelSize(R.dimen.dp_12));

                RelativeLayout.LayoutParams loginLp = (RelativeLayout.LayoutParams) loginTips.getLayoutParams();
                loginLp.leftMargin = DimenUtil.INSTANCE.getDimensionPixelSize(R.dimen.dp_3);
                loginTips.setLayoutParams(loginLp);

                // The orange login tip is shown only for accounts whose J() is true.
                if (account.J()) {
                    loginTips.setTextColor(ThemeManager.getColor(getContext(), R.color.orange_FF801A));
                    loginTips.setVisibility(View.VISIBLE);
                } else {
                    loginTips.setVisibility(View.GONE);
                }

                if (sortMode) {

                    // 添加备注
                    LinearLayout remarkLayout = (LinearLayout) item.findViewById(R.id.sales_remark);
                    if (remarkLayout != null) {
                        // The remark editor and the drag handle appear only for rows that are
                        // neither J() nor ManagedAccount. These are the same rows that drop
                        // accepts and the background handler numbers.
                        if (!account.J() && !(account instanceof ManagedAccount)) {

                            RelativeLayout.LayoutParams remarkLP = (RelativeLayout.LayoutParams) remarkLayout.getLayoutParams();
                            remarkLP.leftMargin = DimenUtil.INSTANCE.getDimensionPixelSize(R.dimen.dp_8);
                            remarkLayout.setLayoutParams(remarkLP);

                            remarkLayout.setVisibility(View.VISIBLE);
                            TextView remark = (TextView) remarkLayout.findViewById(R.id.remark_tv);
                            remark.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtil.INSTANCE.getDimensionPixelSize(R.dimen.font_26));
                            remark.setTextColor(ThemeManager.getColor(getContext(), R.color.gray_666666));
                            // An empty or null remark shows the sales_note placeholder.
                            remark.setText(TextUtils.isEmpty(account.C_()) ? getContext().getString(R.string.sales_note) : account.C_());

                            ImageView saleIcon = (ImageView) remarkLayout.findViewById(R.id.remark_icon);
                            LinearLayout.LayoutParams saleIconLP = (LinearLayout.LayoutParams) saleIcon.getLayoutParams();
                            saleIconLP.leftMargin = DimenUtil.INSTANCE.getDimensionPixelSize(R.dimen.dp_2);
                            saleIcon.setLayoutParams(saleIconLP);
                            saleIcon.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.icon_rename2));

                            remarkLayout.setOnClickListener(new OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    // The listener is replaced on every bind with this bind's
                                    // position and account, so a recycled row edits the account it
                                    // now shows.
                                    editRemark(position, account);
                                }
                            });
                        } else {
                            remarkLayout.setVisibility(View.GONE);
                        }
                    }

                    View layoutDragger = item.findViewById(R.id.layout_dragger);
                    RelativeLayout.LayoutParams draggerLP = (RelativeLayout.LayoutParams) layoutDragger.getLayoutParams();
                    draggerLP.width = DimenUtil.INSTANCE.getDimensionPixelSize(R.dimen.selfcode_move_width);
                    draggerLP.height = DimenUtil.INSTANCE.getDimensionPixelSize(R.dimen.dp_40);
                    layoutDragger.setLayoutParams(draggerLP);

                    if (layoutDragger != null) {
                        layoutDragger.setVisibility(!account.J() && !(account instanceof ManagedAccount) ? View.VISIBLE
                                : View.GONE);
                    }

                    ImageView dragHandle = (ImageView) item.findViewById(R.id.drag_handle);
                    LinearLayout.LayoutParams dragParams = (LinearLayout.LayoutParams) dragHandle.getLayoutParams();
                    dragParams.setMarginEnd(DimenUtil.INSTANCE.getDimensionPixelSize(R.dimen.dp_16));
                    dragHandle.setLayoutParams(dragParams);
                }
            }

            View viewDivider = item.findViewById(R.id.view_divider);
            // The last row hides its divider with INVISIBLE, so the divider still takes up its
            // space.
            if (position == getCount() - 1) {
                viewDivider.setVisibility(View.INVISIBLE);
            } else {
                viewDivider.setVisibility(View.VISIBLE);
                viewDivider.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.list_divide_color_new));
            }
            return item;
        }

        private String formatAccountLabel(String acc, String unId) {
            // If AccountManager's d() holds for unId, the account goes through AccountInfo.E.
            // Otherwise an empty account becomes "--".
            if (AccountManager.a().d(unId)) {
                acc = AccountInfo.E(acc);
            } else if (TextUtils.isEmpty(acc)) {
                acc = "--";
            }
            return acc;
        }

        /**
         * Rebuilds the logo from the current theme resource with the same scaling as the
         * constructor. This keeps the logo in step with theme changes.
         */
        void reloadLogo() {

            logoDrawable = getResources().getDrawable(ThemeManager.getDrawableRes(getContext(), R.drawable.rzrq_index_logo));
            logoDrawable.setBounds(0, 0, (int) (logoDrawable.getMinimumWidth() / logoMagnification),
                    (int) (logoDrawable.getMinimumHeight() / logoMagnification));
        }

        /**
         * True when some trade account shares this account's u() but has a different f(). Entries
         * with an equal u() and an equal f(), such as the account itself, are skipped.
         */
        private boolean hasSameAccount(AccountInfo account) {

            if (account instanceof ManagedAccount) {
                List<ManagedAccount> list = AccountListManager.getInstance().getTradeAccounts();
                for (ManagedAccount managedAccount : list) {
                    if (!TextUtils.equals(managedAccount.u(), account.u())) {
                        continue;
                    }
                    if (!TextUtils.equals(managedAccount.f(), ((ManagedAccount) account).f())) {
                        return true;
                    }
                }
            }
            return false;
        }

        @Override
        public void remove(int location) {

            // An index out of range is ignored, but the list is still notified.
            if (location >= 0 && location < this.items.size()) {
                this.items.remove(location);
            }
            notifyDataSetChanged();
        }

        @Override
        public void drag(int from, int to) {

        }

        @Override
        public void drop(int from, int to) {

            // The move is accepted only if the target row is neither J() nor ManagedAccount;
            // otherwise the rows stay as they were. The event uses the one-based source, so
            // dragging the first row logs paixu.1.
            boolean isLocalAccount = ((AccountInfo) getItem(to)).J();
            boolean isTradeAccount = (getItem(to) instanceof ManagedAccount);
            if (!isLocalAccount && !isTradeAccount) {
                StatisticsUtil.a("paixu." + (from + 1), true);
                moveItem(from, to);
            }
        }
    }

    /**
     * Moves the row on a copy and then replaces the adapter's rows. For example, from 0 to 2 on
     * [A,B,C,D] gives [B,C,A,D]. Check states are shifted the same way so each check stays with
     * its account.
     */
    private void moveItem(int from, int dest) {
        List<AccountInfo> items = new ArrayList<AccountInfo>(salesAdapter.getItems());
        items.add(dest, items.remove(from));

        // 同时更新选择状态
        moveCheckedState(from, dest);

        salesAdapter.setItems(items);
        salesAdapter.notifyDataSetChanged();
        orderChanged = true;
    }

    // 拖动后同步各项的选中状态
    private void moveCheckedState(int from, int dest) {

        SparseBooleanArray checkedState = salesList.getCheckedItemPositions();
        int count = salesAdapter.getCount();

        if (checkedState != null && checkedState.size() > 0) {
            // 将所有item的check状态记录
            List<Boolean> states = new ArrayList<Boolean>();
            for (int i = 0; i < count; i++) {
                states.add(i, checkedState.get(i));
            }

            // 更改状态
            states.add(dest, states.remove(from));

            // 设置check状态
            for (int i = 0; i < count; i++) {
                checkedState.put(i, states.get(i));
            }

        }
    }

    /**
     * 编辑备注
     *
     * @param pos
     * @param account
     */
    private void editRemark(int pos, final AccountInfo account) {

        // The event uses the one-based row; for example, the first row logs addbeizhu.1. The
        // dialog is prefilled with the current remark, and null is shown as empty. Saving stores
        // the remark, sets remarkChanged, redraws the rows and records the account in registry
        // slot 0.
        StatisticsUtil.a("addbeizhu." + (pos + 1), true); // 添加备注点击
        // 输入备注对话框
        RemarkDialog dlg = new RemarkDialog(account, new RemarkDialog.OnRemarkListener() {

            @Override
            public void a(String remark) {

                // 设置备注
                account.b_(remark);
                remarkChanged = true;

                salesAdapter.notifyDataSetChanged();

                AccountInfoRegistry.getInstance().setAccount(0, account);
            }
        });

        // 回显备注信息
        String dispName = account.C_();
        if (dispName == null) {
            dispName = "";
        }
        dlg.a(dispName);
        // 显示对话框
        dlg.d();
    }

    private void openAddAccount() {

        // Used by the add row, and by the result dialog after a deletion empties the list.
        ActionRequest request = new ActionRequest(0, 2012);
        request.setPageFlag(false);
        MiddlewareProxy.executorAction(request);
    }

    private void showDeleteResult(int id) {

        String title = getResources().getString(R.string.dialog_alert_title);
        // Only 2002 selects the success text; any other id shows the empty-list text.
        String message = id == 2002 ? getResources().getString(R.string.yyb_del_success) : getResources()
                .getString(R.string.yyb_del_empty);
        String confirm = getResources().getString(R.string.button_ok);

        final Dialog dialog = DialogFactory2.createDialog(getContext(), title, (CharSequence) message, confirm);

        Button okButton = (Button) dialog.findViewById(R.id.ok_btn);
        okButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                dialog.dismiss();
            }
        });

        final int resultId = id;
        // The dismiss listener runs however the dialog closes. It logs the event and, for 3026,
        // opens the add-account page.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {

                StatisticsUtil.a(2015, 0);
                if (resultId == 3026) {
                    openAddAccount();
                }
            }
        });
        dialog.show();
    }

    // 券商logo下载完成后刷新
    @Override
    public void onBitmapDownloadComplete(Bitmap bitmap) {

        // The bitmap argument is not used. The rows redraw only once areAllLogosLoaded is true,
        // and the redraw is posted to the view's queue.
        if (areAllLogosLoaded()) {
            post(new Runnable() {

                @Override
                public void run() {

                    salesAdapter.notifyDataSetChanged();
                }
            });
        }
    }

    // 检测logo是否全部下载
    private boolean areAllLogosLoaded() {
        // True when there is no adapter or no rows. Otherwise it is false at the first account
        // whose logo for u() is not cached.
        if (salesAdapter != null) {
            List<AccountInfo> accounts = salesAdapter.items;
            if (null != accounts && accounts.size() > 0) {
                for (AccountInfo account : accounts) {
                    if (!AccountCache.getInstance().isLogoCached(getContext(), account.u())) {
                        return false;
                    }
                }
            }
        }
        return true;
    }
}
