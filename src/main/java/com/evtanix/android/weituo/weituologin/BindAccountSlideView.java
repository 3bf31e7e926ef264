/*
 * A swipeable row for one account in a login list. After inflation init collects the child views.
 * initData chooses which trailing control shows, from keep-online state, fingerprint-login
 * settings, device fingerprint enrollment or support, and the item's unbound flag. It then fills
 * the logo, broker name, note, account label and number through updateViews. updateViews remembers
 * the account type so that initTheme, whether it runs before or after, can set the label icon.
 * Callers reach the bind button and the fingerprint-open layout through getters to attach click
 * handling.
 */
package com.evtanix.android.weituo.weituologin;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.view.swipe.SlideView;
import com.evtanix.plat.monitrade.R;

import unnamed.ListUtils;
import unnamed.AccountCache;
import unnamed.AccountBindingHelper;
import unnamed.AccountItem;
import unnamed.AccountManager3;
import unnamed.NonBindableAccountInfo;
import unnamed.ExcludedRequestMarker;
import unnamed.AccountInfo;
import unnamed.ThemeUtils;
import unnamed.DimenUtil;

public class BindAccountSlideView extends SlideView{

    /**
     * Shown as the account when initData gets no item or an item without an account.
     */
    public final static String DEFAULTVALUE = "--";
    private Button bindButton;
    private ImageView fingerprintIcon;
    private ImageView rzrqIcon;
    private LinearLayout fingerprintOpenLayout;
    private ImageView fingerprintOpenIcon;
    private TextView fingerprintOpenText;
    private ImageView logoView;
    private TextView qsNameView;
    private TextView noteTipsView;
    private TextView accountView;
    private TextView accountValueView;
    private TextView labelView;
    private View topLine;
    /**
     * Last account type passed to updateViews; it is -1 until then, which makes initTheme hide the
     * label icon if it runs first.
     */
    private int accountType = -1;
    public BindAccountSlideView(Context context) {
        super(context);
    }
    
    public BindAccountSlideView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        init();
    }

    private void init() {
        bindButton = (Button) findViewById(R.id.bindbtn);
        fingerprintIcon = (ImageView) findViewById(R.id.bind_zhiwen);
        fingerprintOpenLayout = (LinearLayout) findViewById(R.id.bind_zhiwen_open_layout);
        fingerprintOpenLayout.setTag("click");
        fingerprintOpenIcon = (ImageView) findViewById(R.id.bind_zhiwen_open);
        fingerprintOpenText = (TextView) findViewById(R.id.bind_zhiwen_open_tv);
        logoView = (ImageView)findViewById(R.id.qs_img);
        qsNameView = (TextView) findViewById(R.id.txt_qsname);
        noteTipsView = (TextView) findViewById(R.id.notename_tips);
        accountView = (TextView) findViewById(R.id.txt_account);
        accountValueView = (TextView) findViewById(R.id.txt_account_value);
        topLine = findViewById(R.id.bind_item_top_line);
        labelView = (TextView) findViewById(R.id.tv_label);
        rzrqIcon = (ImageView) findViewById(R.id.rzrq_icon);
    }

    public void initData(AccountItem item){
        // Everything in this branch reads item.account. Without it, the else branch shows
        // placeholders.
        if (item != null && item.account!=null) {
            // Keep-online needs both the global switch and the account's own state; then the label
            // replaces the button. The fingerprint icon and open layout are not touched in this
            // branch and keep their earlier visibility.
            if (AccountBindingHelper.isKeepOnlineEnabled() && AccountBindingHelper.isKeptOnline(item.account)){
                bindButton.setText(getResources().getString(R.string.keep_login_online));
                labelView.setVisibility(View.VISIBLE);
                bindButton.setVisibility(View.GONE);
            }else{
                bindButton.setVisibility(View.VISIBLE);
                labelView.setVisibility(View.GONE);
                // With fingerprint login on: non-bindable accounts show no control at all. With an
                // enrolled fingerprint, an account that is not unbound shows the fingerprint icon
                // and an unbound one shows the open layout. With support but no enrollment the
                // button shows, labelled open when unbound and login otherwise. With no support
                // nothing shows.
                if(ListUtils.isFingerprintLoginEnabled()){
                    if(item.account instanceof NonBindableAccountInfo){
                        bindButton.setVisibility(View.GONE);
                        fingerprintIcon.setVisibility(View.GONE);
                        fingerprintOpenLayout.setVisibility(View.GONE);
                    }else{
                        if(AccountManager3.getInstance().isFingerprintEnrolled()){
                            if(!item.unbound){
                                bindButton.setVisibility(View.GONE);
                                fingerprintIcon.setVisibility(View.VISIBLE);
                                fingerprintOpenLayout.setVisibility(View.GONE);
                            }else{
                                bindButton.setVisibility(View.GONE);
                                fingerprintIcon.setVisibility(View.GONE);
                                fingerprintOpenLayout.setVisibility(View.VISIBLE);
                            }
                        }else if(AccountManager3.getInstance().isFingerprintSupported()){
                            bindButton.setVisibility(View.VISIBLE);
                            bindButton.setText(item.unbound ? getResources().getString(R.string.fp_open) : getResources().getString(R.string.login));
                            fingerprintIcon.setVisibility(View.GONE);
                            fingerprintOpenLayout.setVisibility(View.GONE);
                        }else{
                            bindButton.setVisibility(View.GONE);
                            fingerprintIcon.setVisibility(View.GONE);
                            fingerprintOpenLayout.setVisibility(View.GONE);
                        }
                    }
                }else{
                    // Without fingerprint login the button stays visible from the step above, and
                    // only its text changes: open for unbound, login otherwise.
                    bindButton.setText(item.unbound ? getResources().getString(R.string.fp_open) : getResources().getString(R.string.login));
                    fingerprintIcon.setVisibility(View.GONE);
                    fingerprintOpenLayout.setVisibility(View.GONE);
                }

            }
            String account = DEFAULTVALUE;

            // Marker accounts show their masked form and others their raw number; both then pass
            // through AccountInfo.formatAccount.
            if(item.account instanceof ExcludedRequestMarker){
                account = ((ExcludedRequestMarker) item.account).getMaskedAccount();
            }
            else{
                account = item.account.getAccount();
            }

            // An empty or null account label falls back to a default string resource.
            String logoName = TextUtils.isEmpty(item.account.getAccountLabel()) ?
                    getResources().getString(R.string.weituo_firstpage_account_text) : item.account.getAccountLabel();

            updateViews(item.qsName,item.qsId,logoName,AccountInfo.formatAccount(account),item.accountType, item.account.getNoteName());
        } else {
            // Placeholders: "--" as the name, an empty logo id and label, the default account and
            // type 1, which hides the label icon. The empty note also hides the note view. Button
            // and fingerprint visibility are left as they were.
            updateViews("--","","", DEFAULTVALUE,1, "");
        }
    }
    
    /**
     * @param qsName 券商名称
     * @param qsId 券商id
     * @param accountName 账号标签
     * @param account 账号
     * @param accountType 账户类型
     * @param note 备注名
     */
    private void updateViews(String qsName, String qsId, String accountName,String account, int accountType, String note) {
        // Kept so that initTheme can reapply the label icon for the same type.
        this.accountType = accountType;
        if (logoView != null) {
            // No load listener is passed here. The result is set even when null, and
            // setImageBitmap(null) clears the image.
            Bitmap transformedBitmap = ThemeManager.getTransformedBitmap(AccountCache.getInstance().getQsLogo(getContext(), qsId, null));
            logoView.setImageBitmap(transformedBitmap);
        }
        if (qsNameView != null) {
            qsNameView.setText(qsName);
        }
        if (noteTipsView != null) {
            if (TextUtils.isEmpty(note)) {
                noteTipsView.setVisibility(View.GONE);
            } else {
                noteTipsView.setVisibility(View.VISIBLE);
                noteTipsView.setText(note);
            }
        }
        if (accountView != null) {
            // Type 9 hides both account views. Other types show the label, then the number after a
            // leading space, so account 1234 appears as " 1234".
            if(accountType == 9){
                accountView.setVisibility(GONE);
                accountValueView.setVisibility(GONE);
            }
            else{
                accountView.setVisibility(VISIBLE);
                // replace removes every occurrence of the fixed prompt phrase; a label without it
                // is shown unchanged.
                String temp = accountName.replace("请在下栏输入", "");
                accountView.setText(temp);
                accountValueView.setVisibility(VISIBLE);
                accountValueView.setText(" " + account);
            }
        }
        setRzrqTipsLogoByAccountType(accountType);
    }

    /**
     * 设置 两融标签图标
     */
    private void setRzrqTipsLogoByAccountType(int accountType) {
        if (rzrqIcon != null) {
            // Only types 2 and 6 show the label icon; every other type hides it.
            if (accountType == 2 || accountType == 6) {
                rzrqIcon.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.label_rong));
                rzrqIcon.setVisibility(VISIBLE);
            } else {
                rzrqIcon.setVisibility(GONE);
            }
        }
    }

    public void initTheme(){
        //bg
        defaultBgColor = ThemeUtils.getColor(getContext(), R.color.white_FFFFFF);
        setBackgroundColor(defaultBgColor);
        //logo
        int w,h;
        if(logoView != null) {
            w = DimenUtil.INSTANCE.getDimen(R.dimen.dp_44);
            h = DimenUtil.INSTANCE.getDimen(R.dimen.dp_44);
            RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) logoView.getLayoutParams();
            layoutParams2.width = w;
            layoutParams2.height = h;
            // The same value serves as the logo's left margin and as the account info container's
            // left padding.
            int mar = DimenUtil.INSTANCE.getDimen(R.dimen.dp_16);
            layoutParams2.leftMargin = mar;
            ((RelativeLayout) findViewById(R.id.frontview_account_info)).setPadding(mar, 0, 0, 0);
            logoView.setLayoutParams(layoutParams2);
        }
        if (accountView != null) {
            accountView.setTextColor(ThemeManager.getColor(getContext(), R.color.text_light_color));
        }
        if (accountValueView != null) {
            accountValueView.setTextColor(ThemeManager.getColor(getContext(), R.color.text_light_color));
        }
        if (qsNameView != null) {
            int normalTextSize = DimenUtil.INSTANCE.getDimen(R.dimen.dp_16);
            qsNameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, normalTextSize);
            qsNameView.setTextColor(ThemeManager.getColor(getContext(), R.color.text_dark_color));
            // Reapplies the label icon for the last type given to updateViews, or hides it while
            // that type is still -1.
            setRzrqTipsLogoByAccountType(accountType);
        }
        if(noteTipsView != null){
            int leftMar = DimenUtil.INSTANCE.getDimen(R.dimen.dp_8);
            LinearLayout.LayoutParams noteLayoutParams = (LinearLayout.LayoutParams) noteTipsView.getLayoutParams();
            noteLayoutParams.leftMargin = leftMar;
            noteTipsView.setLayoutParams(noteLayoutParams);
            int normalTextSize = DimenUtil.INSTANCE.getDimen(R.dimen.dp_14);
            noteTipsView.setTextSize(TypedValue.COMPLEX_UNIT_PX, normalTextSize);
            noteTipsView.setTextColor(ThemeManager.getColor(getContext(), R.color.gray_666666));
        }
        if (rzrqIcon != null) {
            // The label icon's parent must be a LinearLayout for this cast.
            LinearLayout.LayoutParams iconLayoutParams = (LinearLayout.LayoutParams) rzrqIcon.getLayoutParams();
            w = DimenUtil.INSTANCE.getDimen(R.dimen.dp_16);
            h = DimenUtil.INSTANCE.getDimen(R.dimen.dp_11);
            iconLayoutParams.width = w;
            iconLayoutParams.height = h;
            int leftMar = DimenUtil.INSTANCE.getDimen(R.dimen.dp_4);
            iconLayoutParams.leftMargin = leftMar;
            rzrqIcon.setLayoutParams(iconLayoutParams);
        }
        if (bindButton != null) {
            bindButton.setTextColor(ThemeManager.getColor(getContext(), R.color.red_E93030));
            bindButton.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.weituo_login_red_btn_bg));
        }
        if (fingerprintIcon != null) {
            fingerprintIcon.setImageResource(ThemeManager.getDrawableRes(getContext(),R.drawable.icon_zhiwen_open));
        }
        if(fingerprintOpenText != null){
            fingerprintOpenText.setTextColor(ThemeManager.getColor(getContext(), R.color.gray_666666));
        }
        if(fingerprintOpenIcon != null){
            fingerprintOpenIcon.setImageResource(ThemeManager.getDrawableRes(getContext(),R.drawable.icon_zhiwen));
        }
        if(labelView != null){
            labelView.setTextColor(ThemeManager.getColor(getContext(), R.color.red_E93030));
        }
        // topLine is used without a null check, so the layout must contain bind_item_top_line.
        topLine.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.list_divide_color));
    }

    public Button getBindButton(){
        return bindButton;
    }

    public LinearLayout getFingerprintOpenLayout() {
        return fingerprintOpenLayout;
    }
}
