/*
 * Shows the accounts the user can switch to, with a single-choice mode, using an inner BaseAdapter
 * that reads the outer list's accounts and selectedAccount fields. init must run before the list
 * is displayed, because it supplies the data and attaches the adapter. Each row loads a broker
 * logo in one of two ways. Remote logos go through a shared LogoLoader. Other logos come from
 * AccountCache, which is given this list as a BitmapLoadListener. When that cache reports a
 * finished download, the list refreshes only once every account that has a qsId has its logo
 * ready. It then posts the refresh to the UI thread.
 */
package com.evtanix.android.weituo.yyb;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;
import com.evtanix.uicomponents.HexinAbsListView;
import com.evtanix.util.HexinUtils;

import java.util.Iterator;
import java.util.List;

import unnamed.AccountCache;
import unnamed.AccountCache.BitmapLoadListener;
import unnamed.AccountData.AccountItem;
import unnamed.AccountInfo;
import unnamed.AccountTypeUtil;
import unnamed.BrokerInfoManager;
import unnamed.DefaultLogoLoader;
import unnamed.LogoLoader;
import unnamed.ThemeUtils;

/**
 *  切换账户列表界面
 *
 */
public class WeituoSwitchAccountItemList extends HexinAbsListView implements BitmapLoadListener{
    /**
     * 列表adapter
     */
    public AccountAdapter adapter;

    /**
     * 号码数据
     */
    private List<AccountItem> accounts;

    /**
     * 选取的账号信息
     */
    private AccountItem selectedAccount;

    /**
     * 券商logo加载
     */
    private LogoLoader logoLoader;

    public WeituoSwitchAccountItemList(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public WeituoSwitchAccountItemList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WeituoSwitchAccountItemList(Context context) {
        super(context);
    }

    /**
     * 构造列表项
     * @param account 选中的账户
     * @param accounts 所有的列表账户
     * @param matchSelectedName 是否按账户信息匹配选中项
     */
    public void init(AccountItem account, List<AccountItem> accounts, boolean matchSelectedName) {
        // The adapter reads these fields at draw time rather than copying them, so assigning them
        // here before setAdapter is enough.
        this.selectedAccount = account;
        this.adapter = new AccountAdapter(matchSelectedName);
        this.accounts = accounts;
        setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
        setAdapter(adapter);
    }

    @Override
    public void onBitmapDownloadComplete(Bitmap bitmap) {
        // Refreshing after every single download could trigger several redraws. The list waits
        // until allLogosReady reports every logo present, and then refreshes once.
        if (!allLogosReady()) {
            return;
        }

        if (adapter == null) {
            return;
        }
        // View.post runs notifyDataSetChanged on the view's UI thread, whatever thread delivered
        // the callback.
        post(new Runnable() {
            @Override
            public void run() {
                adapter.notifyDataSetChanged();
            }
        });

    }

    /**
     * 待切换的账户列表logo是否都已经准备好
     * @return true:已经准备了，可以刷新
     *         false:未准备好
     */
    private boolean allLogosReady() {
        // A null or empty account list counts as ready and returns true. Accounts with an empty
        // qsId are skipped, because they have no logo to wait for. The first account still waiting
        // stops the scan with false.
        if (accounts != null && accounts.size() > 0) {
            Iterator<AccountItem> it = accounts.iterator();
            boolean ready = true;
            while (it.hasNext()) {
                AccountItem item = it.next();
                if (!TextUtils.isEmpty(item.qsId)
                        && !AccountCache.getInstance().isLogoReady(
                                HexinApplication.getInstance(), item.qsId)) {
                    ready = false;
                    break;
                }
            }
            return ready;
        }
        return true;
    }


    /**
     * 列表适配器
     */
    public class AccountAdapter extends BaseAdapter {

        /**
         * These fields are initialized when the adapter is constructed, using the outer view's
         * context and resources.
         */
        private LayoutInflater inflater = LayoutInflater.from(getContext());
        /**
         * 是否按账户信息匹配选中项
         */
        private boolean matchSelectedName;

        /**
         * 标示
         */
        private Drawable logoDrawable = getResources().getDrawable(ThemeUtils.getDrawableRes(getContext(), R.drawable.rzrq_index_logo));

        /**
         * 标示放大倍数
         */
        float imageMagnification = Float.valueOf(getResources().getString(R.string.img_magnification));

        public AccountAdapter(boolean matchSelectedName) {
            // The badge bounds are its minimum size divided by img_magnification; for example, a
            // 40x30 drawable with a factor of 2 gets bounds of 20x15. Bounds must be set because
            // setCompoundDrawables uses them as given.
            logoDrawable.setBounds(0, 0, (int) (logoDrawable.getMinimumWidth() / imageMagnification), (int) (logoDrawable.getMinimumHeight() / imageMagnification));
            this.matchSelectedName = matchSelectedName;
        }

        @Override
        public int getCount() {
            // A null account list shows as an empty list instead of throwing.
            return accounts == null ? 0 : accounts.size();
        }

        @Override
        public Object getItem(int position) {
            return getAccount(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position serves as the item id.
            return position;
        }

        public AccountItem getAccount(int position) {
            return accounts.get(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Styling is applied only when a row is first inflated. Recycled rows keep those
            // colors and backgrounds, so getView only rebinds the per-account content below.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.weituo_yyb_switch_account_item, null);
                convertView.setBackgroundResource(ThemeUtils.getDrawableRes(getContext(),
                        R.drawable.selector_weituo_list_item_bg));
                ((TextView) convertView.findViewById(R.id.item_yybname)).setTextColor(ThemeUtils.getColor(getContext(), R.color.text_dark_color));
                ((TextView) convertView.findViewById(R.id.item_notename)).setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_666666));
                ((TextView) convertView.findViewById(R.id.item_account)).setTextColor(ThemeUtils.getColor(getContext(), R.color.weituo_firstpage_font_light_color));
            }

            AccountItem accountItem = getAccount(position);

            //券商logo
            ImageView imageView = (ImageView) convertView.findViewById(R.id.item_icon);
            // A row's logo is keyed by the broker qsId, not by the account.
            loadLogo(imageView, accountItem.qsId);

            //券商名称
            TextView broker = ((TextView) convertView
                    .findViewById(R.id.item_yybname));
            broker.setText(accountItem.yybName);

            //账户名称
            TextView name = ((TextView) convertView
                    .findViewById(R.id.item_notename));
            if (TextUtils.isEmpty(accountItem.noteName)) {
                name.setVisibility(View.GONE);
            } else {
                name.setVisibility(View.VISIBLE);
                name.setText(accountItem.noteName);
            }

            //账户状态
            setItemVisibility(View.VISIBLE, convertView);

            //账户信息
            String hsTradeId = accountItem.account;
            // Accounts of type 6 that have a non-empty alternateAccount show that value instead of
            // the primary account number.
            if (accountItem.accountType == 6
                    && !(TextUtils.isEmpty(accountItem.alternateAccount))) {
                hsTradeId = accountItem.alternateAccount;
            }

            convertView.findViewById(R.id.line).setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.gray_EEEEEE));
            // The first row hides its top line, so separators appear only between rows.
            if (position == 0) {
                convertView.findViewById(R.id.line).setVisibility(View.GONE);
            } else {
                convertView.findViewById(R.id.line).setVisibility(View.VISIBLE);
            }

            TextView tvAccount = ((TextView) convertView.findViewById(R.id.item_account));
            if (accountItem.accountType == 9) {
                //该类型账号不显示任何账号信息
                tvAccount.setVisibility(View.GONE);
            } else {
                tvAccount.setVisibility(View.VISIBLE);

                // The text is the label, a full-width colon and the formatted account. If the
                // label contains the literal prompt phrase, replace removes it from the displayed
                // text.
                String accountInfo = accountItem.accountLabel + "：" + AccountInfo.formatAccount(hsTradeId);
                accountInfo = accountInfo.replace("请在下栏输入", "");
                tvAccount.setText(accountInfo);
            }

            //账户选中标记
            if (selectedAccount != null) {
                // An account matches when both accountIds are equal and non-zero. If that fails
                // and matchSelectedName is set, isSameAccount is tried instead. With no match the
                // mark is INVISIBLE, not GONE, so rows keep the same width.
                if ((selectedAccount.accountId == (accountItem.accountId))
                        && (selectedAccount.accountId) != 0) {
                    ((ImageView) convertView.findViewById(R.id.item_login))
                            .setImageResource(R.drawable.checked_mark_red);
                    convertView.findViewById(R.id.item_login).setVisibility(
                            View.VISIBLE);
                } else if (matchSelectedName && accountItem.isSameAccount(selectedAccount)) {
                    ((ImageView) convertView.findViewById(R.id.item_login))
                            .setImageResource(R.drawable.checked_mark_red);
                    convertView.findViewById(R.id.item_login).setVisibility(
                            View.VISIBLE);
                } else {
                    convertView.findViewById(R.id.item_login).setVisibility(
                            View.INVISIBLE);
                }
            } else {
                convertView.findViewById(R.id.item_login).setVisibility(
                        View.INVISIBLE);
            }

            // 为类型2和6的条目设置标示符
            if (accountItem.accountType == 2
                    || accountItem.accountType == 6) {
                ((TextView) convertView.findViewById(R.id.item_yybname)).setCompoundDrawablePadding(5);
                ((TextView) convertView.findViewById(R.id.item_yybname)).setCompoundDrawables(null, null, logoDrawable, null);
            } else {
                ((TextView) convertView.findViewById(R.id.item_yybname)).setCompoundDrawables(null, null, null, null);
            }

            // The bound flag shows only when bindInfo exists and reports bound. Otherwise it is
            // GONE, which overrides the earlier reset to visible.
            if (accountItem.bindInfo != null && accountItem.bindInfo.isBinded()){
                convertView.findViewById(R.id.item_bindingflag).setVisibility(VISIBLE);
                ((TextView) convertView.findViewById(R.id.item_bindingflag)).setText(R.string.has_binded);
            } else {
                convertView.findViewById(R.id.item_bindingflag).setVisibility(GONE);
            }

            return convertView;
        }

        /**
         * Remote logos use a single DefaultLogoLoader, created lazily and then reused for all
         * rows. Other logos come from AccountCache, which receives this list as its download
         * listener. The cached bitmap passes through ThemeUtils.transformBitmap, and a null result
         * falls back to the broker's bundled resource.
         */
        private void loadLogo(ImageView imageView, String logo) {
            if (imageView != null) {
                if (BrokerInfoManager.getInstance().isRemoteLogo(logo)) {
                    if (logoLoader == null) {
                        logoLoader = new DefaultLogoLoader();
                    }
                    AccountTypeUtil.loadLogo(logoLoader, logo, imageView);
                } else {
                    Bitmap snapbitmap = AccountCache.getInstance().getLogo(getContext(), logo, WeituoSwitchAccountItemList.this);
                    Bitmap bitmap = ThemeUtils.transformBitmap(snapbitmap);
                    if (bitmap != null) {
                        imageView.setImageBitmap(bitmap);
                    } else {
                        //无图片时,显示默认的券商logo
                        imageView.setImageResource(HexinUtils.getQSLogoResourceId(getContext(), logo));
                    }
                }
            }
        }

        /**
         * Touches only the account text, check mark and binding flag; the name and line views are
         * handled separately in getView.
         */
        private void setItemVisibility(int visibility, View item) {
            if (item != null) {
                item.findViewById(R.id.item_account).setVisibility(visibility);
                item.findViewById(R.id.item_login).setVisibility(visibility);
                item.findViewById(R.id.item_bindingflag).setVisibility(visibility);
            }
        }
    }
}
