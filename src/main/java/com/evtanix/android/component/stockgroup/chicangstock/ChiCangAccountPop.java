/*
 * Displays a vertical list of trading accounts and reports the chosen one to an
 * AccountSelectListener. onFinishInflate creates the AccountAdapter and attaches it to the
 * RecyclerView. Until then, setDataList and setmHeaderPresent cannot reach the adapter, and
 * initTheme needs that step to have assigned recyclerView. Each row is either the combined entry,
 * whose account is "account_all", or a broker account whose details are filled in through
 * UiThreadHelper. Unbound accounts show a sync button that triggers the row's own click. A row
 * click reports its one-based position and then the account itself to the listener.
 */
package com.evtanix.android.component.stockgroup.chicangstock;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.monitrade.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.AccountSelectListener;
import unnamed.AccountCache;
import unnamed.LocalModeChecker;
import unnamed.AccountInfo;
import unnamed.UiThreadHelper;

public class ChiCangAccountPop extends LinearLayout {

    private RecyclerView recyclerView;

    /**
     * Receives row clicks and supplies the currently selected account; it stays null until
     * setmHeaderPresent is called.
     */
    private AccountSelectListener accountSelectListener;
    private AccountAdapter accountAdapter;

    /**
     * Binds AccountInfo items to rows inflated from view_self_code_account_list.
     */
    class AccountAdapter extends RecyclerView.Adapter {
        private List<AccountInfo> accounts = new ArrayList<>();
        /**
         * Account marked with the check icon. Storing it does not rebind any rows, so the mark
         * appears on the next bind.
         */
        private AccountInfo selectedAccount;

        public void setSelectedAccount(AccountInfo account) {
            this.selectedAccount = account;
        }

        /**
         * Replaces the contents with a copy of the given list and rebinds everything; a null list
         * makes addAll throw.
         */
        public void setAccounts(List<AccountInfo> accountList) {
            accounts.clear();
            accounts.addAll(accountList);
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new AccountViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.view_self_code_account_list, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            AccountViewHolder viewHolder = (AccountViewHolder) holder;
            AccountInfo accountData = accounts.get(position);
            boolean isAllAccount = accountData.getAccount().equals("account_all"); //是否为全部账户
            boolean selected = false;

            // The combined entry matches on the account string alone. A broker account must also
            // match the account type, so two entries sharing an account string but differing in
            // type are told apart.
            if (selectedAccount != null) {
                if (isAllAccount) {
                    selected = accountData.getAccount().equals(selectedAccount.getAccount());
                } else {
                    if (accountData.getAccount().equals(selectedAccount.getAccount())
                            && accountData.getAccountType() == selectedAccount.getAccountType()) {
                        selected = true;
                    }
                }
            }

            // The combined entry hides every detail view, including views a recycled row may have
            // shown for a broker account.
            if (isAllAccount) {
                viewHolder.logoImage.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.ccg_all));
                viewHolder.qsNameText.setText(getResources().getString(R.string.ccg_chicang_all));
                viewHolder.noteText.setVisibility(View.GONE);
                viewHolder.syncButton.setVisibility(View.GONE);
                viewHolder.accountText.setVisibility(View.GONE);
                viewHolder.accountNumText.setVisibility(View.GONE);
                viewHolder.tipsLogo.setVisibility(View.GONE);

                viewHolder.checkedIcon.setVisibility(selected ? View.VISIBLE : View.GONE);
            } else {
                loadAccountDetails(viewHolder, accountData);
                // Unbound accounts never show the check mark, even when they equal the selected
                // account; the sync button appears in its place.
                if (accountData.isBound()) {
                    viewHolder.syncButton.setVisibility(View.GONE);
                    viewHolder.checkedIcon.setVisibility(selected ? View.VISIBLE : View.GONE);
                } else {
                    viewHolder.checkedIcon.setVisibility(View.GONE);
                    viewHolder.syncButton.setVisibility(View.VISIBLE);
                    viewHolder.syncButton.setTextColor(ThemeManager.getColor(getContext(), R.color.wt_button_red_color));
                    viewHolder.syncButton.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.weituo_red_btn_bg));
                    // The button label depends on LocalModeChecker.isLocalMode().
                    viewHolder.syncButton.setText(LocalModeChecker.isLocalMode() ? R.string.cc_list_item_ifund_btn : R.string.cc_list_item_nc_account_sync);
                    viewHolder.syncButton.setOnClickListener(new OnClickListener() {
                        //点击这个绑定的按钮的动作与点击条目动作统一
                        @Override
                        public void onClick(View v) {
                            viewHolder.itemView.callOnClick();
                        }
                    });
                }
                // Only the listed type codes get the extra tips logo. Every other type hides it,
                // so a recycled row does not keep it.
                if (accountData.getAccountType() == 8 || accountData.getAccountType() == 2 || accountData.getAccountType() == 6 ) { //股票账户为信用账户
                    viewHolder.tipsLogo.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.rzrq_index_logo));
                    viewHolder.tipsLogo.setVisibility(View.VISIBLE);

                } else {
                    viewHolder.tipsLogo.setVisibility(View.GONE);
                }
            }

            // Theme colours are reapplied on every bind, so rows follow the current theme
            // whichever branch ran above.
            viewHolder.qsNameText.setTextColor(ThemeManager.getColor(getContext(), R.color.ccg_qs_name));
            viewHolder.noteText.setTextColor(ThemeManager.getColor(getContext(), R.color.gray_666666));

            viewHolder.accountText.setTextColor(ThemeManager.getColor(getContext(), R.color.ccg_qs_account));
            viewHolder.accountNumText.setTextColor(ThemeManager.getColor(getContext(), R.color.ccg_qs_account));
            viewHolder.divider.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.list_divide_color));
            viewHolder.itemView.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.search_global_bg));


            // The tag carries this row's account, so the click handler reads the account of the
            // view that was actually clicked.
            viewHolder.itemView.setTag(accountData);
            viewHolder.itemView.setOnClickListener(new OnClickListener() {
                //点击条目事件，每个项有一个点击事件（点击，确定选中项 ）
                @Override
                public void onClick(View v) {
                    if (accountSelectListener != null) {
                        // Sends code 3 and the position captured at bind time plus one, as a
                        // string; for example, the third row sends "3". The account itself is
                        // passed on afterwards.
                        accountSelectListener.onItemClick(3, String.valueOf(position + 1));
                    }
                    onAccountSelected((AccountInfo) v.getTag());
                }
            });
        }

        @Override
        public int getItemCount() {
            return accounts != null ? accounts.size() : 0;
        }

        /**
         * 加载账户详情
         *
         * @param viewHolder  条目的ViewHolder
         * @param accountData 账户数据
         */
        private void loadAccountDetails(final AccountViewHolder viewHolder, final AccountInfo accountData) {
            // Hands the detail work to UiThreadHelper.runOnUiThread. The account label and number
            // are made visible again because a recycled row may have hidden them in the
            // combined-entry branch. The broker logo comes from AccountCache by qsId and is passed
            // through the theme transform. The note shows only when it is non-empty, and an empty
            // type name falls back to a string resource.
            UiThreadHelper.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    viewHolder.accountText.setVisibility(View.VISIBLE);
                    viewHolder.accountNumText.setVisibility(View.VISIBLE);
                    Bitmap bmp = AccountCache.getInstance().getQsLogo(getContext(), accountData.getQsId(), null);
                    //transform to theme
                    bmp = ThemeManager.getTransformedBitmap(bmp);
                    viewHolder.logoImage.setImageBitmap(bmp);

                    viewHolder.qsNameText.setText(accountData.getQsName());//券商名

                    //若账户备注为空则GONE，否则VISIBLE
                    if (!TextUtils.isEmpty(accountData.getNoteName())) {
                        viewHolder.noteText.setVisibility(View.VISIBLE);
                        viewHolder.noteText.setText(accountData.getNoteName());
                    } else {
                        viewHolder.noteText.setVisibility(View.GONE);
                    }

                    String accountTypeName = TextUtils.isEmpty(accountData.getAccountTypeName()) ?
                            getResources().getString(R.string.weituo_firstpage_account_text) : accountData.getAccountTypeName();
                    viewHolder.accountText.setText(accountTypeName);
                    viewHolder.accountNumText.setText(AccountInfo.formatAccount(accountData.getAccount()));
                }
            });

        }
    }

    public ChiCangAccountPop(Context context) {
        super(context);
    }


    public ChiCangAccountPop(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ChiCangAccountPop(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Stores the listener and, once the adapter exists, copies the listener's selected account
     * into it. Before inflation only the listener is kept.
     */
    public void setmHeaderPresent(AccountSelectListener accountSelectListener) {
        this.accountSelectListener = accountSelectListener;
        if (accountAdapter != null) {
            accountAdapter.setSelectedAccount(accountSelectListener.getSelectedAccount());
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The adapter must exist before initRecyclerView so it can be attached there.
        accountAdapter = new AccountAdapter(); //创建适配器
        initRecyclerView();
    }

    private void initRecyclerView() {
        recyclerView = (RecyclerView) findViewById(R.id.chicang_account_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(accountAdapter);
    }

    /**
     * The raw List goes straight to the adapter, which copies it; calls made before inflation are
     * ignored.
     */
    public void setDataList(List accounts) {
        if (accountAdapter != null) {
            accountAdapter.setAccounts(accounts);
        }
    }

    /**
     * Uses recyclerView, which is assigned only in onFinishInflate.
     */
    public void initTheme() {
        setBackgroundColor(ThemeManager.getColor(getContext(), R.color.search_global_bg));
        recyclerView.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.search_global_bg));
    }

    /**
     * 选中了一个账户
     *
     * @param accountData 账户数据
     */
    private void onAccountSelected(AccountInfo accountData) {
        if (accountSelectListener != null) {
            accountSelectListener.onAccountSelected(accountData);
        }
    }

    /**
     * Finds every child view of a row once, when the row is created, so each bind reuses the same
     * references.
     */
    static class AccountViewHolder extends RecyclerView.ViewHolder {
        View divider;
        ImageView logoImage;
        TextView qsNameText;
        TextView noteText;
        TextView accountText;
        TextView accountNumText;
        Button syncButton;
        ImageView checkedIcon;
        ImageView tipsLogo;

        AccountViewHolder(View itemView) { //意为要写的条目的界面
            super(itemView);
            logoImage = (ImageView) itemView.findViewById(R.id.qs_logo_image);
            qsNameText = (TextView) itemView.findViewById(R.id.tv_qs_name);
            noteText = (TextView) itemView.findViewById(R.id.tv_qs_notename);

            accountText = (TextView) itemView.findViewById(R.id.tv_account);
            accountNumText = (TextView) itemView.findViewById(R.id.tv_account_num);
            divider = itemView.findViewById(R.id.divider);
            syncButton = (Button) itemView.findViewById(R.id.bt_account_sync);
            checkedIcon = (ImageView) itemView.findViewById(R.id.account_icon_checked);
            tipsLogo = (ImageView) itemView.findViewById(R.id.qs_tips_logo);
        }
    }

}
