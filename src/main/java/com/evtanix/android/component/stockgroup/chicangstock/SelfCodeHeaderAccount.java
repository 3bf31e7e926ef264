/*
 * A header bar that shows the currently selected broker account (icon, name cut to four
 * characters, down arrow) and, when tapped, drops a PopupWindow listing the accounts the presenter
 * supplies. Every constructor creates an AccountPresenter bound to this view, and the presenter
 * then calls back through AccountHeaderView (updateShowAccount, showZCFXProtocol,
 * createDialogByType, dismissDialog, ccgDataChange) to change the view, show dialogs and pass
 * holdings data on. Views are looked up in onFinishInflate, so initTheme, updateShowAccount and
 * the popup must not run before inflation finishes. Holdings changes and account switches reach
 * outside code only through the two listener interfaces.
 */
package com.evtanix.android.component.stockgroup.chicangstock;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.plat.monitrade.R;

import java.util.List;

import unnamed.AccountHeaderView;
import unnamed.AccountSelectListener;
import unnamed.AccountPresenter;
import unnamed.AccountCache;
import unnamed.DialogFactory;
import unnamed.CbasTracker;
import unnamed.LocalModeChecker;
import unnamed.AccountInfo;
import unnamed.EventCenter;
import unnamed.UiThreadHelper;
import unnamed.CommonDialog;
import unnamed.NetworkUtils2;

public class SelfCodeHeaderAccount extends RelativeLayout implements AccountHeaderView{
    /**
     * Typed as AccountSelectListener but always holds the AccountPresenter built in the
     * constructor, so it is non-null once the view exists.
     */
    private AccountSelectListener presenter;

    private ImageView iconView;
    private TextView nameView;
    private ImageView arrowView;
    /**
     * Replaced by every createDialogByType call, so dismissDialog can only close the most recently
     * created dialog.
     */
    private CommonDialog loadingDialog;
    private CCGChangeListener dataChangeListener;
    private AccountChangeListener accountChangeListener;
    private View divider;
    private CommonDialog accountDialog;
    /**
     * True while the protocol dialog is open and not yet agreed to; the dismiss listener reads it
     * to tell a plain close from an agreement.
     */
    private boolean protocolPending=true;
    public SelfCodeHeaderAccount(Context context) {
        super(context);
        presenter=new AccountPresenter(this, context);
    }

    public SelfCodeHeaderAccount(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        presenter=new AccountPresenter(this, context);

    }

    public SelfCodeHeaderAccount(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        presenter=new AccountPresenter(this, context);

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        bindViews();
        initTheme();

    }

    private void bindViews() {
        iconView = findViewById(R.id.qs_img);
        nameView = findViewById(R.id.txt_qsname);
        // INVISIBLE keeps their layout space while hiding them until an account is shown by
        // updateShowAccount or loadAccountIcon.
        iconView.setVisibility(INVISIBLE);
        nameView.setVisibility(INVISIBLE);
        arrowView = findViewById(R.id.iv_down);
        divider = findViewById(R.id.divider);
        // The whole header is the tap target; a stat event is sent before the account list opens.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(null!=presenter){
                    presenter.sendClickStat(0,"qiehuan");
                }
                showAccountPop();
            }
        });
    }

    public void setHeaderAccountVisible(boolean isVisible){
        if(isVisible){
            setVisibility(VISIBLE);
        }else{
            setVisibility(GONE);
        }
    }

    /**
     * 显示券商帐号列表
     */
    private PopupWindow popupWindow;
    private ChiCangAccountPop accountPop;
    private void showAccountPop(){
        if(popupWindow==null){
            accountPop = (ChiCangAccountPop) LayoutInflater.from(getContext()).inflate(R.layout.view_self_code_head_account_pop,null);
            accountPop.initTheme();
            popupWindow = new PopupWindow(accountPop);
            popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            // Giving the popup a non-null (empty) background drawable lets outside touches and the
            // back key dismiss it, together with the focusable and outside-touchable flags below.
            popupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setClippingEnabled(true);
        }
        if(!popupWindow.isShowing()){
            accountPop.setmHeaderPresent(presenter);
            // With two accounts the list becomes three entries, the "account_all" marker first;
            // with one account no marker is added; with none the popup is not shown at all.
            List<AccountInfo> list=presenter.getBrokerAccounts();
            int count=list.size();
            if(count>0){
                if(count>1){
                    AccountInfo account=new AccountInfo();
                    account.setAccount("account_all");
                    list.add(0,account);
                }
                accountPop.setDataList(list);
                // Only API level 24 places the popup through NetworkUtils2.showBelowAnchor; every
                // other level uses showAsDropDown under this header.
                if(Build.VERSION.SDK_INT==24){
                    NetworkUtils2.showBelowAnchor(popupWindow,SelfCodeHeaderAccount.this);
                }else{
                    popupWindow.showAsDropDown(SelfCodeHeaderAccount.this);
                }
            }
        }
    }


    public void setPageObj(String pageObj){
        if(null!=presenter){
            presenter.setPageObj(pageObj);
        }
    }

    public void initTheme() {
        setBackgroundColor(ThemeManager.getColor(getContext(), R.color.search_global_bg));
        arrowView.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.jiaoyi_login_arrow_down));
        nameView.setTextColor(ThemeManager.getColor(getContext(),R.color.ccg_qs_name));
        divider.setBackgroundColor(ThemeManager.getColor(getContext(),R.color.list_divide_color));
    }

    /**
     * The bitmap lookup and view updates run inside the posted Runnable, so callers on any thread
     * can use it. A name of six characters such as "ABCDEF" is shown as "ABCD..."; four or fewer
     * are shown whole, and a null name throws.
     */
    private void loadAccountIcon(final String qsName, final String qsImg) {
        UiThreadHelper.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(iconView!=null){
                    Bitmap bitmap= ThemeManager.getTransformedBitmap(AccountCache.getInstance().loadBitmap(getContext(), qsImg, null));
                    iconView.setImageBitmap(bitmap);
                    iconView.setVisibility(VISIBLE);
                }
                if(nameView!=null){
                    String currentQSName=qsName;
                    if(qsName.length()>4){
                        currentQSName=qsName.substring(0,4)+"...";
                    }
                    nameView.setText(currentQSName);
                    nameView.setVisibility(VISIBLE);
                }
            }
        });
    }



    @Override
    public void dismissPopWindow(){
        if(popupWindow!=null&&popupWindow.isShowing()){
            popupWindow.dismiss();
        }
        AccountInfo accountInfo=presenter.getShownAccount();
        setShowAccount(accountInfo,true);
    }


    /**
     * Closes the popup and the loading dialog after the event and tracker calls; the protocol
     * dialog in accountDialog is left as it is.
     */
    public void dismissAllPop(){
        EventCenter.getInstance().cancel();
        CbasTracker.getInstance().h();
        CbasTracker.getInstance().m();
        if(popupWindow!=null&&popupWindow.isShowing()){
            popupWindow.dismiss();
        }
        dismissDialog();
    }

    /**
     * Order matters: pending presenter work is cancelled first, the view is redrawn, the cache
     * flag is set before the listener hears of the change, and only then does the presenter
     * display the account.
     */
    public void setShowAccount(AccountInfo accountInfo,boolean isCache){
        removeSearchMessage();
        this.updateShowAccount(accountInfo);
        presenter.setFromCache(isCache);
        if(accountChangeListener!=null){
            accountChangeListener.onAccountChange();
        }
        presenter.displayAccount(accountInfo);
    }

    @Override
    public void updateShowAccount(AccountInfo accountInfo){
        if(accountInfo!=null){
            // getAccount() must not be null here; "account_all" is the marker for the all-accounts entry
            // built in showAccountPop.
            if(accountInfo.getAccount().equals("account_all")){
                iconView.setImageResource(ThemeManager.getDrawableRes(getContext(),R.drawable.ccg_all));
                nameView.setText(getResources().getString(R.string.ccg_chicang_all));
                iconView.setVisibility(VISIBLE);
                nameView.setVisibility(VISIBLE);
            }else{
                loadAccountIcon(accountInfo.getQsName(),accountInfo.u());
            }
            arrowView.setVisibility(VISIBLE);
            setVisibility(VISIBLE);
        }else{
            iconView.setImageResource(ThemeManager.getDrawableRes(getContext(),R.drawable.ccg_all));
            nameView.setText(getResources().getString(R.string.ccg_chicang_all));
            iconView.setVisibility(VISIBLE);
            nameView.setVisibility(VISIBLE);
            arrowView.setVisibility(GONE);
        }
    }

    @Override
    public void showZCFXProtocol(){
        protocolPending=true;
        View view= LayoutInflater.from(getContext()).inflate(R.layout.view_zcfx_protocol_dialog,null);
        view.findViewById(R.id.iv_protocol_intro).setBackgroundResource(ThemeManager.getDrawableRes(getContext(),R.drawable.ccg_protocol_intro));
        view.setBackgroundResource(ThemeManager.getDrawableRes(getContext(),R.drawable.dialog_background_with_color));
        TextView ccgText=view.findViewById(R.id.tv_ccg);
        ccgText.setTextColor(ThemeManager.getColor(getContext(),R.color.ccg_qs_name));
        TextView introText=view.findViewById(R.id.tv_protocol_intro);
        introText.setTextColor(ThemeManager.getColor(getContext(),R.color.ccg_qs_account));
        Button button=view.findViewById(R.id.bt_protocol_open);
        button.setBackgroundResource(ThemeManager.getDrawableRes(getContext(),R.drawable.jiaoyi_login_btn_bg));
        TextView agreedText=view.findViewById(R.id.tv_protocol_agree);
        agreedText.setTextColor(ThemeManager.getColor(getContext(),R.color.ccg_qs_account));
        TextView protocolText=view.findViewById(R.id.tv_protocol);
        protocolText.setTextColor(ThemeManager.getColor(getContext(),R.color.ccg_protocol));
        if(LocalModeChecker.isUpdateMode()){
            button.setText(R.string.ccg_protocol_open_update);
        }else{
            button.setText(R.string.ccg_protocol_open_sync);
        }
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                protocolPending=false;
                presenter.sendClickStat(1,"ok");
                presenter.onAgreementOpened();
                if(accountDialog!=null&&accountDialog.isShowing()){
                    accountDialog.dismiss();
                }
            }
        });
        protocolText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.openAgreementText();
                if(accountDialog!=null&&accountDialog.isShowing()){
                    accountDialog.dismiss();
                }
            }
        });
        accountDialog = DialogFactory.createDialog(getContext(), view);
        accountDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if(protocolPending){
                    presenter.sendClickStat(1,"close");
                    presenter.onAgreementDialogClosed();
                }
            }
        });
        // The "sync" stat is sent each time the dialog is about to be shown.
        presenter.sendClickStat(0,"sync");
        accountDialog.show();
    }

    /**
     * Returns the presenter's shown account, which can be the "account_all" marker entry.
     */
    public AccountInfo getLastAccount() {
        if(presenter!=null){
            return presenter.getShownAccount();
        }
        return null;
    }

    @Override
    public void ccgDataChange(@NonNull List<EQBasicStockInfo> list, boolean isAllAccount) {
        if(dataChangeListener!=null){
            dataChangeListener.onCCGChange(list,isAllAccount);
        }
    }

    @Override
    public void createDialogByType(int type) {
        View dialogView=null;
        loadingDialog= new CommonDialog(getContext(), R.style.StockGroupToastDialog);
        if(type== 0){
            dialogView=LayoutInflater.from(getContext()).inflate(R.layout.view_dialog_loading,null);
            ProgressBar progressBar=dialogView.findViewById(R.id.pb_load);
            progressBar.setIndeterminateDrawable(getResources().getDrawable(ThemeManager.getDrawableRes(getContext(), R.drawable.progress_bar_load)));
            TextView textView=dialogView.findViewById(R.id.tv_load);
            textView.setTextColor(getResources().getColor(R.color.common_text_night));
            // LocalModeChecker.isUpdateMode() picks the "update" wording over the "sync" wording, as with the
            // protocol button.
            if(LocalModeChecker.isUpdateMode()){
                textView.setText(R.string.ccg_update_ing);
            }else{
                textView.setText(R.string.ccg_sync_ing);
            }
        }else if(type== 1){
            dialogView=LayoutInflater.from(getContext()).inflate(R.layout.view_dialog_with_img,null);
            TextView textView=dialogView.findViewById(R.id.tv_load);
            textView.setTextColor(getResources().getColor(R.color.common_text_night));
            if(LocalModeChecker.isUpdateMode()){
                textView.setText(R.string.ccg_update_success);
            }else{
                textView.setText(R.string.ccg_sync_success);
            }
            ImageView imageView=dialogView.findViewById(R.id.iv_left);
            imageView.setBackgroundResource(R.drawable.icon_dialog_success);
        }else{
            dialogView=LayoutInflater.from(getContext()).inflate(R.layout.view_dialog_with_img,null);
            TextView textView=dialogView.findViewById(R.id.tv_load);
            textView.setTextColor(getResources().getColor(R.color.common_text_night));
            if(LocalModeChecker.isUpdateMode()){
                textView.setText(R.string.ccg_update_failed);
            }else{
                textView.setText(R.string.ccg_sync_failed);
            }
            ImageView imageView=dialogView.findViewById(R.id.iv_left);
            imageView.setBackgroundResource(R.drawable.icon_dialog_failed);
        }
        loadingDialog.setContentView(dialogView);
        loadingDialog.setCanceledOnTouchOutside(true);
        if(!loadingDialog.isShowing()){
            loadingDialog.show();
        }
    }

    @Override
    public void dismissDialog() {
        if(loadingDialog!=null&&loadingDialog.isShowing()){
            loadingDialog.dismiss();
        }
    }

    /**
     * The result reaches this view later through the AccountHeaderView callbacks such as
     * createDialogByType and ccgDataChange.
     */
    public void syncChiCang(AccountInfo accountInfo){
        presenter.syncHoldings(accountInfo);
    }

    public void removeSearchMessage(){
        if(presenter!=null){
            presenter.cancelPendingWork();
        }
    }

    /**
     * Unlike the null-checked methods, this and hasCache call the presenter directly.
     */
    public long getLastSyncTime(){
        return presenter.getLastSyncTime();
    }

    public boolean hasCache(){
        return presenter.hasHoldings();
    }

    /**
     * False when the presenter is null; otherwise the presenter decides whether the last shown
     * account is the all-accounts entry.
     */
    public boolean isAllAccount(){
        return presenter!=null && presenter.isAllAccountsEntry(getLastAccount());
    }

    public interface CCGChangeListener {
        void onCCGChange(List<EQBasicStockInfo> mList, boolean isAllAccount);
    }

    public interface AccountChangeListener {
        void onAccountChange();
    }

    public void setmDataChangeListener(CCGChangeListener mDataChangeListener) {
        this.dataChangeListener = mDataChangeListener;
    }

    public void setAccountChangeListener(AccountChangeListener mAccountChangeListener) {
        this.accountChangeListener = mAccountChangeListener;
    }

    /**
     * Only the account listener is cleared here; the holdings listener set through
     * setmDataChangeListener stays registered.
     */
    public void onRemove() {
        accountChangeListener = null;
        presenter.onHeaderRemoved();
    }

    public void onBackground() {
        if(presenter!=null){
            presenter.onBackground();
        }
    }
}
