/*
 * Shows the user's saved trading accounts in a multiple-choice list and lets the user delete the
 * checked ones or open the add-broker page. On foreground the view reapplies theme colours and
 * reloads the accounts from AccountListManager into SalesAdapter, which keeps its own copy of the
 * list. Checking rows shows or hides the delete bar. Pressing the bar removes the checked rows
 * from the adapter, passes the removed accounts to AccountListManager, and shows a result dialog.
 * The pendingRefresh flag carries a decision from the dialog's OK handler to its dismiss listener,
 * which decides which page the middleware opens next.
 */
package com.evtanix.android.weituo.hkustrade;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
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

import com.evtanix.android.component.SalesSettingListItem;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.weituo.weituologin.BindingWTInfo;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.AccountListManager;
import unnamed.AccountManager3;
import unnamed.ActionRequest;
import unnamed.AccountInfo;
import unnamed.DialogFactory;
import unnamed.PageLifecycle;
import unnamed.StatisticsUtil;
import unnamed.ToastUtil2;

public class HkUsSalesSetting extends RelativeLayout implements View.OnClickListener, PageLifecycle {

    private HkUsSalesSettingList salesList;
    private LinearLayout deleteLayout;
    private SalesAdapter adapter;
    /**
     * Set to true by the result dialog's OK button when every account was deleted and the
     * add-broker page was opened. The dismiss listener reads it to skip its own navigation and
     * then clears it.
     */
    private boolean pendingRefresh;
    private RelativeLayout addQsButton = null;

    public HkUsSalesSetting(Context context) {
        super(context);
        pendingRefresh = false;
    }

    public HkUsSalesSetting(Context context, AttributeSet attrs) {
        super(context, attrs);
        pendingRefresh = false;
    }

    public HkUsSalesSetting(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        pendingRefresh = false;
    }

    /**
     * Looks up the child views and wires the listeners. If sales_list is absent, no adapter is
     * created, but the delete bar and the add button are still looked up and given listeners.
     */
    @Override public void onFinishInflate() {
        super.onFinishInflate();
        salesList = (HkUsSalesSettingList) this.findViewById(R.id.sales_list);
        if (salesList != null) {
            adapter = new SalesAdapter();
            salesList.setAdapter(adapter);
            salesList.setItemsCanFocus(false);
            // Multiple choice makes the list keep a SparseBooleanArray of checked positions, which
            // both this click listener and onClick read.
            salesList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
            salesList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The array can hold positions that were checked and later unchecked (value
                    // false), so entries are counted by value rather than taken from size(). For
                    // example, {0:true, 3:false} gives count 1 and shows the delete bar.
                    SparseBooleanArray checkedPositions =
                            salesList.getCheckedItemPositions();
                    int count = 0;
                    int size = checkedPositions.size();
                    for (int i = size - 1; i >= 0; --i) {
                        if (checkedPositions.get(checkedPositions.keyAt(i))) {
                            ++count;
                        }
                    }
                    if (count > 0) {
                        // deleteLayout is assigned further down in onFinishInflate, before any
                        // item click can arrive.
                        deleteLayout.setVisibility(View.VISIBLE);
                    } else {
                        deleteLayout.setVisibility(View.GONE);
                    }
                }
            });
        }
        deleteLayout = (LinearLayout) this.findViewById(R.id.btn_sale_delete);
        deleteLayout.setOnClickListener(this);
        addQsButton = (RelativeLayout) this.findViewById(R.id.addqs_button);
        addQsButton.setOnClickListener(this);
    }

    /**
     * Runs on every foreground so colours follow the current theme. It needs salesList,
     * deleteLayout and addQsButton to have been set by onFinishInflate.
     */
    private void applyTheme() {
        // 背景颜色
        this.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.global_bg));
        // 分割线颜色和列表条目按下效果
        salesList.setDivider(new ColorDrawable(
                ThemeManager.getColor(getContext(),
                        R.color.list_divide_color)));
        salesList.setDividerHeight(1);
        salesList.setSelector(ThemeManager.getDrawableRes(getContext(),
                R.drawable.list_item_pressed_bg));

        deleteLayout.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.btn_deltbar));
        ((ImageView) findViewById(R.id.btn_selfcode_delete)).setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.selfcode_edit_delt));
        addQsButton.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.jiaoyi_login_round_rectangle_bg));
        ((TextView)findViewById(R.id.addqs_text)).setTextColor(ThemeManager.getColor(getContext(), R.color.text_dark_color));

        TextView delQsTitle = (TextView) findViewById(R.id.delqs_title);
        // Setting a background resource can replace a view's padding with the drawable's padding,
        // so the left padding is saved here and restored afterwards with zero on the other sides.
        int padLeft = delQsTitle.getPaddingLeft();
        delQsTitle.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.jiaoyi_fenlei_title_bar_bg));
        delQsTitle.setTextColor(ThemeManager.getColor(getContext(), R.color.text_dark_color));
        delQsTitle.setPadding(padLeft, 0, 0, 0);
    }


    @Override public void onClick(View v) {
        final int id = v.getId();
        if (id == R.id.btn_sale_delete) {
            SparseBooleanArray checkedPositions =
                    salesList.getCheckedItemPositions();
            boolean needRefresh = false;
            int size = checkedPositions.size();
            ArrayList<AccountInfo> items = new ArrayList<>();
            // Walks the checked entries from the highest position down, so removing a row never
            // shifts a row still to be removed. For example, with rows 1 and 3 checked, row 3 goes
            // first and row 1 keeps its index.
            for (int i = size - 1; i >= 0; --i) {

                int index = checkedPositions.keyAt(i);
                if (checkedPositions.get(index)) {
                    // The bound check keeps getItem from throwing on a stale checked position;
                    // removeItem also ignores such positions, though needRefresh is still set.
                    AccountInfo item = index < adapter.getCount() ? (AccountInfo) adapter.getItem(index) : null;
                    if (item != null) {
                        items.add(item);
                    }
                    adapter.removeItem(index);
                    needRefresh = true;
                }
            }
            // Checks are cleared because the old positions no longer match the shortened list.
            salesList.clearChoices();
            if (needRefresh) {
                if (items.size() > 0) {
                    AccountListManager.getInstance().removeAccounts(items);
                }
                // 2002 means accounts remain and 3026 means the list is now empty;
                // showDeleteResult picks its message and its navigation from this code.
                int result = 0;
                if (adapter.getCount() > 0) {
                    result = 2002;
                } else {
                    result = 3026;
                }
                this.showDeleteResult(result);
            } else {
                // No checked entry was found. Size 0 means nothing was ever checked; otherwise
                // entries exist but are all unchecked. Each case gets its own toast.
                if (checkedPositions.size() == 0) {
                    ToastUtil2.makeText(getContext(), getContext().getResources().getString(R.string.yyb_del_note), 2000, 0).show();
                } else {
                    ToastUtil2.makeText(getContext(), getContext().getResources().getString(R.string.yyb_del_note_empty), 2000, 0).show();
                }
            }
        } else if (id == R.id.addqs_button) {
            openAddQsPage();
        }
    }

    //打开添加券商界面
    private void openAddQsPage() {
        // Action 2907 with param EQParam(0, -1), not added to the page stack; the empty-list
        // branch of showDeleteResult sends the same request.
        ActionRequest actionRequest = new ActionRequest(0, 2907);
        actionRequest.setParam(new EQParam(0, -1));
        actionRequest.setAddToStack(false);
        MiddlewareProxy.executorAction(actionRequest);
    }

    public int OnNotifyProcess(String s) {
        return 0;
    }

    @Override
    public void lock() {

    }

    @Override
    public void unlock() {

    }

    @Override
    public void onRemove() {

    }

    @Override
    public void onBackground() {

    }

    /**
     * Reloads the accounts each time the page comes to the front, so accounts added or removed
     * elsewhere appear.
     */
    @Override public void onForeground() {
        this.applyTheme();
        obtainAccountData();
    }

    @Override public void onPageFinishInflate() {

    }

    @Override
    public void onActivity() {

    }

    @Override
    public void parseRuntimeParam(EQParam eqParam) {

    }

    /**
     * Builds an alert whose text depends on result: 2002 gives the success message, and any other
     * value gives the empty-list message.
     */
    private void showDeleteResult(final int result) {
        String title = this.getResources().getString(
                R.string.dialog_alert_title);
        String content =
                (result == 2002) ?
                        this.getResources().getString(R.string.yyb_del_success) :
                        this.getResources().getString(R.string.yyb_del_empty);
        String okStr = this.getResources().getString(R.string.button_ok);
        final Dialog dialog = DialogFactory.createAlertDialog(getContext(), title, (CharSequence) content, okStr);
        Button btnOk = (Button) dialog.findViewById(R.id.ok_btn);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // 所有账户都已删除时跳转到添加券商界面
                if(result == 3026){
                    // In the empty case the add-broker page is opened here, and the flag tells the
                    // dismiss listener not to open another page.
                    pendingRefresh = true;
                    ActionRequest actionRequest = new ActionRequest(0, 2907);
                    actionRequest.setParam(new EQParam(0, -1));
                    actionRequest.setAddToStack(false);
                    MiddlewareProxy.executorAction(actionRequest);
                }else{
                    pendingRefresh = false;
                }
                if (dialog != null) {
                    dialog.dismiss();
                }

            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override public void onDismiss(DialogInterface arg0) {
                StatisticsUtil.record(2906, 0);
                // The dialog can also be dismissed without the OK button, for example with the
                // back key. In that case pendingRefresh is still false, so action 2616 runs even
                // for result 3026. The flag is reset afterwards so the next dialog starts clean.
                if(!(result == 3026 && pendingRefresh)){
                    ActionRequest actionRequest = new ActionRequest(1, 2616);
                    actionRequest.setAddToStack(false);
                    MiddlewareProxy.executorAction(actionRequest);
                }
                pendingRefresh = false;
            }
        });
        dialog.show();
    }


    /**
     * 获取界面显示信息
     */
    public void obtainAccountData() {
        // setItems ignores null, so a null list from AccountListManager leaves the current rows as
        // they are.
        final List<AccountInfo> items = AccountListManager.getInstance().getAccounts();
        adapter.setItems(items);
    }

    /**
     * Holds a private copy of the accounts. Removing rows changes only this list until onClick
     * hands the removed accounts to AccountListManager.
     */
    class SalesAdapter extends BaseAdapter {
        private List<AccountInfo> items;

        private SalesAdapter() {
            this.items = new ArrayList<>();
        }

        /**
         * Clears the list and copies the given accounts rather than keeping the caller's list, so
         * later removals do not touch it.
         */
        public void setItems(List<AccountInfo>items){
            if (items != null) {
                this.items.clear();
                this.items.addAll(items);
                notifyDataSetChanged();
            }
        }

        @Override public int getCount() {
            return items.size();
        }

        @Override public Object getItem(int position) {
            return items.get(position);
        }

        /**
         * Ids are plain positions, so they shift whenever a row is removed.
         */
        @Override public long getItemId(int position) {
            return position;
        }

        /**
         * Theme colours are applied only when a row is inflated, and recycled rows keep them.
         * Every row is then rebound: logo from the broker id, branch name, and "type:account"
         * text. The login icon is hidden, and the bound flag is shown only when AccountManager3
         * returns binding info for the current user and this account.
         */
        @Override public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            SalesSettingListItem view;
            if (convertView == null) {
                view = (SalesSettingListItem) inflater
                        .inflate(R.layout.view_sales_setting, null);

                // 背景颜色
                view.setBackgroundResource(ThemeManager.getDrawableRes(getContext(),
                        R.drawable.weituo_switchaccount_bg));
                TextView itemYybnameTV =(TextView)view.findViewById(R.id.item_yybname);
                itemYybnameTV.setTextColor(ThemeManager.getColor(getContext(),R.color.text_dark_color));
                TextView itemAccountTV =(TextView)view.findViewById(R.id.item_account);
                itemAccountTV.setTextColor(ThemeManager.getColor(getContext(),R.color.weituo_firstpage_font_light_color));

            } else {
                view = (SalesSettingListItem) convertView;
            }
            AccountInfo item = (AccountInfo) getItem(position);
            ((ImageView) view.findViewById(R.id.item_icon)).setImageResource(
                    HexinUtils.getQSLogoResourceId(getContext(), item.getQsId()));

            ((TextView) view.findViewById(R.id.item_yybname)).setText(
                    item.getYybName());
            ((TextView) view.findViewById(R.id.item_account)).setText(
                    item.getAccountType() + ":" + item.getAccount());
            ((ImageView) view.findViewById(R.id.item_login)).setVisibility(View.INVISIBLE);
            BindingWTInfo  bindingWTInfo = AccountManager3.getInstance().getBindingInfo(MiddlewareProxy.getUserId(),item);
            if(item!=null && bindingWTInfo!=null){
                view.findViewById(R.id.item_bindingflag).setVisibility(VISIBLE);
                ((TextView)view.findViewById(R.id.item_bindingflag)).setText(R.string.has_binded);

            }else{
                view.findViewById(R.id.item_bindingflag).setVisibility(GONE);
            }


            return view;
        }

        /**
         * Out-of-range positions are ignored and trigger no redraw.
         */
        public void removeItem(int pos) {
            if (pos >= 0 && pos < this.items.size()) {
                items.remove(pos);
                notifyDataSetChanged();
            }
        }


    }

}
