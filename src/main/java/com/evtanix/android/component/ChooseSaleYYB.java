/*
 * Lists the accounts the server returns for the brokerage and area in a SaleInfo, logs in the
 * tapped account and opens the trade page. parseRuntimeParam must supply the SaleInfo first.
 * request sends a buffered query while the adapter is empty. receive parses the binary reply as
 * XML, keeps only the "wlh_query_yyb" type, builds accounts through the registry, posts them to
 * the adapter and caches them. A tap copies the sale code onto the account and calls login; either
 * outcome leads to gotoTrade, which caches the account, notifies the trade bridge and launches the
 * target page.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.evtanix.android.component.common.BaseLinearComponent;
import com.evtanix.app.event.param.EQGotoParam;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import unnamed.AccountInfo2;
import unnamed.AccountInfoRegistry;
import unnamed.AccountListCache;
import unnamed.AccountSelectListener;
import unnamed.ActionRequest;
import unnamed.BinaryResponse;
import unnamed.DataReceiver;
import unnamed.DataStruct;
import unnamed.ListUtils;
import unnamed.LoginCallbackHelper;
import unnamed.ReceiverRegistry;
import unnamed.SaleInfo;
import unnamed.ThemeUtils;
import unnamed.XmlParser;
import unnamed.XmlResult;

public class ChooseSaleYYB extends BaseLinearComponent implements AdapterView.OnItemClickListener, DataReceiver {
    private SaleInfo saleInfo;
    /**
     * Filled by parseAccounts or setData; each entry backs one list row.
     */
    private AccountInfo2[] accounts;
    private YybAdapter adapter;

    public ChooseSaleYYB(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public ChooseSaleYYB(Context context) {
        super(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    private void initViews() {
        ListView listView = (ListView) findViewById(R.id.yyb_list);
        adapter = new YybAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        listView.setDivider(null);
    }

    private void refreshAdapter() {
        // A null or empty array keeps the old rows; otherwise the rows are cleared and each
        // account is added again.
        if (accounts != null && accounts.length > 0) {
            adapter.clearItems();
            for (AccountInfo2 account : accounts) {
                adapter.addItem(account);
            }
        }
    }

    public void setData(AccountInfo2[] account) {
        accounts = account;
        refreshAdapter();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The model was attached to the row by the adapter's getView.
        if (view instanceof SalesItem) {
            AccountInfo2 model = ((SalesItem) view).getWeituoUserinfoModel();
            if (model != null) {
                // The sale code chosen on the previous page is copied onto the account before
                // login, so it travels with the cached account and the goto parameter.
                model.saleCode = saleInfo.getSaleCode();
                verifyAccount(model);
            }
        }
    }

    private void verifyAccount(final AccountInfo2 account) {
        // Both callbacks call gotoTrade, so the trade page opens whether login succeeds or fails;
        // the returned values map is not read.
        AccountListCache.getInstance()
                .login(account, new LoginCallbackHelper.LoginCallback() {
                    @Override
                    public void onLoginSuccess(Map<String, String> values) {
                        gotoTrade(account);
                    }

                    @Override
                    public void onLoginFailed() {
                        gotoTrade(account);
                    }
                }, false);
    }

    private void gotoTrade(AccountInfo2 account) {
        // The account is cached and the bridge notified before the page action is executed.
        AccountListCache.getInstance().cacheAccount(account);
        AccountSelectListener tradeBridge = saleInfo.getTradeBridge();
        // The bridge is optional; when it is null, notification is skipped.
        if (tradeBridge != null) {
            tradeBridge.onAccountSelected(account);
        }
        // The target page id comes from SaleInfo rather than being fixed here.
        ActionRequest tradeRequest = new ActionRequest(0, saleInfo.getGotoPageId());
        EQGotoParam param = new EQGotoParam(45, account);
        param.putExtraKeyValue("entry_to_add_qs_account", saleInfo.isAddQsAccountEntry());
        tradeRequest.setParam(param);
        // The request is flagged as not needing login; the login attempt already happened in
        // verifyAccount.
        tradeRequest.setNeedLogin(false);
        MiddlewareProxy.executorAction(tradeRequest);
    }

    @Override
    public void receive(DataStruct dataStruct) {
        if (dataStruct instanceof BinaryResponse) {
            BinaryResponse binaryResponse = (BinaryResponse) dataStruct;
            XmlResult xmlResult = new XmlResult();
            byte[] data = binaryResponse.getData();
            ByteArrayInputStream inputStream = new ByteArrayInputStream(data);
            XmlParser.parse(inputStream, xmlResult);
            // Replies of any other XML type are ignored.
            if (xmlResult.type != null && xmlResult.type.equals("wlh_query_yyb")) {
                parseAccounts(xmlResult.records);
                // If records were empty, parseAccounts leaves accounts unchanged, so a previous
                // non-empty array is cached again.
                if (ListUtils.size(accounts) > 0) {
                    ArrayList<AccountInfo2> models = new ArrayList<>();
                    Collections.addAll(models, accounts);
                    AccountListCache.getInstance().cacheAccounts(models);
                }
            }
        }
    }

    private void parseAccounts(Vector<HashMap<String, String>> records) {
        // For 3 records a 3-element array is built, one account per record, in order.
        if (records != null && records.size() > 0) {
            AccountInfoRegistry registry = AccountInfoRegistry.getInstance();
            int size = records.size();
            accounts = new AccountInfo2[size];
            for (int i = 0; i < size; i++) {
                AccountInfo2 model = registry.createAccount(records.get(i));
                accounts[i] = model;
            }

            // The lambda reads the accounts field when it runs, not when it is posted.
            post(() -> setData(accounts));
        }
    }

    @Override
    public void request() {
        if (adapter.getCount() <= 0) {
            // Two key=value lines separated by CRLF, e.g. qs_name=X, then area_name=Y.
            String text = "qs_name=" + saleInfo.getQsName() + "\r\n"
                    + "area_name=" + saleInfo.getAreaName();

            // The registration id routes the reply to receive.
            MiddlewareProxy.addRequestToBuffer(2018, 2018,
                    ReceiverRegistry.register(this), text);
        }
    }

    class YybAdapter extends BaseAdapter {
        private List<AccountInfo2> items = new ArrayList<>();

        public void addItem(AccountInfo2 accountInfo) {
            items.add(accountInfo);
            // Every add notifies, so refreshing N accounts triggers N notifications.
            notifyDataSetChanged();
        }

        public void clearItems() {
            // No notification here; refreshAdapter always follows a clear with at least one
            // addItem, which notifies.
            items.clear();
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the item id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            if (getCount() > 0) {
                SalesItem item;
                if (convertView == null) {
                    // The view is inflated without a parent; the cast requires the layout's root
                    // to be a SalesItem.
                    item = (SalesItem) inflater.inflate(R.layout.view_sales_item, null);
                    convertView = item;
                } else {
                    item = (SalesItem) convertView;
                }

                TextView tv = (TextView) item.findViewById(R.id.sales_item_text);
                tv.setTextColor(ThemeUtils.getColor(getContext(), R.color.text_dark_color));
                View divider = item.findViewById(R.id.view_divider);
                // The last row hides its divider while keeping its space.
                if (position == getCount() - 1) {
                    divider.setVisibility(View.INVISIBLE);
                } else {
                    divider.setVisibility(View.VISIBLE);
                    divider.setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.list_divide_color_new));
                }
                item.setWeituoUserinfoModel(items.get(position));
                convertView.setBackgroundResource(ThemeUtils.getDrawableRes(getContext(),
                        R.drawable.selector_weituo_list_item_bg));
            }
            return convertView;
        }
    }

    @Override
    public void onRemove() {
        ReceiverRegistry.unregister(this);
    }

    @Override
    public void parseRuntimeParam(EQParam param) {
        // Only value type 0 holding a SaleInfo is taken; anything else leaves saleInfo as it was.
        if (param.getValueType() == 0) {
            Object obj = param.getValue();
            if (obj instanceof SaleInfo) {
                saleInfo = (SaleInfo) obj;
            }
        }
    }
}
