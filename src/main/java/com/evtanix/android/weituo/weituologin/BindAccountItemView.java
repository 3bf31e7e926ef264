/*
 * Renders one broker account row in a bind-account list. After inflation it looks up its child
 * views and builds a half-turn spin animation. initData then fills the logo, broker name, optional
 * note and account text from an AccountItem. It also switches the right side between a bind
 * button, a status label with icon, or nothing. initTheme separately applies sizes, margins and
 * colors; it relies on fields set by initViews and on the children's layout params, so it must run
 * after onFinishInflate. Owners reach the bind button through getBindButton to attach click
 * handling.
 */
package com.evtanix.android.weituo.weituologin;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;

import unnamed.AccountCache;
import unnamed.AccountItem;
import unnamed.ExcludedRequestMarker;
import unnamed.AccountInfo;
import unnamed.ThemeUtils;
import unnamed.DimenUtil;

public class BindAccountItemView extends RelativeLayout{

    /**
     * Shown as the account text when the item has no account object.
     */
    public final static String DEFAULTVALUE = "--";
    private ImageView logoView;
    private TextView qsNameView;
    private TextView noteView;
    
    private TextView accountView;
    private RotateAnimation rotateAnimation;

    private View hasBindView;
    private Button bindButton;
    private View bottomLine;
    private ImageView checkIcon;
    private TextView checkText;

    
    /**
     * Text put before the account number; it is loaded in onFinishInflate, so account text set
     * before then gets no prefix.
     */
    private String accountPrefix = "";
    
    /**
     * Trailing icon shown after the broker name for account types 2 and 6. setCompoundDrawables
     * relies on bounds that are already set, which onFinishInflate does.
     */
    private Drawable arrowDrawable = getResources().getDrawable(ThemeManager.getDrawableRes(getContext(), R.drawable.rzrq_index_logo));
    /**
     * Divisor for the icon's intrinsic size, parsed from a string resource; a value of 2 turns a
     * 40x40 drawable into 20x20. Float.valueOf throws if the string is not a number.
     */
    float magnification = Float.valueOf(getResources().getString(R.string.img_magnification));
    public BindAccountItemView(Context context) {
        super(context);
    }
    
    public BindAccountItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public BindAccountItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
        accountPrefix = getResources().getString(R.string.bind_login_list_item_accountstr);
        // Scales the bounds by magnification and truncates with the int cast: a minimum width of
        // 36 with magnification 1.5 gives 24.
        arrowDrawable.setBounds(0, 0, (int) (arrowDrawable.getMinimumWidth()/magnification), 
                (int) (arrowDrawable.getMinimumHeight()/magnification));
    }

    /**
     * Looks up child views by id; an id missing from the layout leaves its field null, and several
     * methods here check these fields for null before use.
     */
    private void initViews() {
        logoView = (ImageView) findViewById(R.id.qs_img);
        qsNameView = (TextView) findViewById(R.id.txt_qsname);
        noteView = (TextView) findViewById(R.id.txt_notename);
        
        accountView = (TextView) findViewById(R.id.txt_account);
        hasBindView = findViewById(R.id.hasbindview);
        bindButton = (Button) findViewById(R.id.bindbtn);
        bottomLine = findViewById(R.id.bind_item_bottom_line);
        checkIcon = (ImageView) findViewById(R.id.check_icon);
        checkText = (TextView) findViewById(R.id.check_txt);
        // 绑定中图标的旋转动画
        rotateAnimation = new RotateAnimation(0, 180, 
                Animation.RELATIVE_TO_SELF,0.5f, 
                Animation.RELATIVE_TO_SELF,0.5f);
        // The linear interpolator turns the icon at constant speed over the whole 250 ms.
        rotateAnimation.setInterpolator(new LinearInterpolator());
        int duration = 250;
        rotateAnimation.setDuration(duration);
        // fillAfter keeps the icon at 180 degrees when the animation ends instead of snapping back
        // to 0.
        rotateAnimation.setFillAfter(true);
    }

    public Button getBindButton(){
        return bindButton;
    }

    /**
     * 设置条目数据
     * @param item 账户条目
     * @param isBinding 是否正在绑定
     * @param bitmapLoadListener 券商logo加载回调
     */
    public void initData(AccountItem item, boolean isBinding, AccountCache.BitmapLoadListener bitmapLoadListener){
        
        // A null item changes nothing, so the row keeps whatever it showed before.
        if(item != null){
            //account
            String account = DEFAULTVALUE;
            // Marker accounts show their masked form, other accounts their raw number, and a null
            // account keeps the default; all three pass through AccountInfo.formatAccount. A null
            // account also gets an empty note, which hides the note view.
            if (item.account instanceof ExcludedRequestMarker) {
                account = ((ExcludedRequestMarker) item.account).getMaskedAccount();
            } else if (item.account != null) {
                account = item.account.getAccount();
            }
            updateContent(item.qsName, item.qsId, AccountInfo.formatAccount(account), item.accountType, bitmapLoadListener,
                    item.account == null ? "" : item.account.getNoteName());
            // Combines the item's locked and unbound flags with the caller's isBinding flag; see
            // updateBindState for the resulting views.
            updateBindState(item.locked, item.unbound, isBinding);
        }
    }

    /**
     * 根据状态切换已绑定视图与绑定按钮
     */
    private void updateBindState(boolean statueLock,boolean isUnBind,boolean isBinding){
        // Three outcomes: an item that is not unbound shows neither label nor button, an unbound
        // item that is locked or being bound shows the label, and any other unbound item shows the
        // bind button. When locked and binding are both true the binding look wins, because
        // isBinding is tested first.
        if(isUnBind){
            if(statueLock || isBinding){
                hasBindView.setVisibility(View.VISIBLE);
                bindButton.setVisibility(View.GONE);
                if(isBinding){
                    checkIcon.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.yingyebu_location_right_icon));
                    checkText.setText(R.string.wtyk_weituo_binding_ing_btnstr);
                    DimenUtil dimenUtil = DimenUtil.INSTANCE;
                    int checkWidth = dimenUtil.getDimen(R.dimen.weituo_font_size_mediumer);
                    checkText.setTextSize(TypedValue.COMPLEX_UNIT_PX, checkWidth);
                    checkText.setTextColor(ThemeManager.getColor(getContext(), R.color.text_light_color));
                    // The spin runs only in the binding look. The locked branch clears it, so a
                    // view that stops binding does not keep its rotated icon.
                    checkIcon.startAnimation(rotateAnimation);
                }else {
                    checkIcon.clearAnimation();
                    checkIcon.setImageResource(R.drawable.switch_account_login_img);
                    DimenUtil dimenUtil = DimenUtil.INSTANCE;
                    int checkWidth = dimenUtil.getDimen(R.dimen.weituo_font_size_mediumer);
                    checkText.setTextSize(TypedValue.COMPLEX_UNIT_PX, checkWidth);
                    checkText.setText(R.string.fp_has_open);
                    checkText.setTextColor(ThemeManager.getColor(getContext(), R.color.systemsetting_dividercolor_red));
                }
            }else{
                hasBindView.setVisibility(View.GONE);
                bindButton.setVisibility(View.VISIBLE);
            }
        }else{
            hasBindView.setVisibility(View.GONE);
            bindButton.setVisibility(View.GONE);
        }
    }

    /**
     * @param qsName 券商名称
     * @param qsId 券商id
     * @param account 账号
     * @param accountType 账户类型
     * @param bitmapLoadListener 券商logo加载回调
     * @param note 备注名
     */
    private void updateContent(String qsName, String qsId, String account, int accountType,
                               AccountCache.BitmapLoadListener bitmapLoadListener, String note) {
        // Tries the cached broker logo first, passing the listener so that a later load can be
        // reported. If the transformed result is null, it falls back to a bundled logo resource
        // looked up by qsId.
        if (logoView != null) {
            Bitmap transformedBitmap = ThemeManager.getTransformedBitmap(AccountCache.getInstance().getQsLogo(getContext(), qsId, bitmapLoadListener));
            if (transformedBitmap != null) {
                logoView.setImageBitmap(transformedBitmap);
            } else {
                Bitmap logoBitmap = ThemeManager.getTransformedBitmap(getContext(),
                        HexinUtils.getQSLogoResourceId(getContext(), qsId));
                logoView.setImageBitmap(logoBitmap);
            }
        }
        if (qsNameView != null) {
            qsNameView.setText(qsName);
        }
        if(noteView!=null) {
            // An empty or null note hides the note view so it takes no space.
            if (!TextUtils.isEmpty(note)) {
                noteView.setVisibility(View.VISIBLE);
                noteView.setText(note);
            } else {
                noteView.setVisibility(View.GONE);
            }
        }
        if (accountView != null) {
            // With no account this shows the prefix followed by the formatted default, built from
            // "--".
            accountView.setText(accountPrefix + account);
        }
        // Types 2 and 6 get the trailing icon. Every other type clears all compound drawables, so
        // a view that earlier showed a type 2 or 6 item loses the icon.
        if (accountType == 2 || accountType == 6) {
            qsNameView.setCompoundDrawables(null, null, arrowDrawable, null);
        } else {
            qsNameView.setCompoundDrawables(null, null, null, null);
        }
    }
    /**
     * Applies dimension resources to the right-hand container, logo, container padding and
     * bind-state view, then text sizes and colors. The casts of layout params mean each child must
     * sit in the parent type assumed here: RelativeLayout for most and LinearLayout for the note.
     */
    public void initTheme(){
        setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.white_FFFFFF));
        int w = DimenUtil.INSTANCE.getDimen(R.dimen.weituo_multiaccount_bindaccount_item_right_width);
        int h = DimenUtil.INSTANCE.getDimen(R.dimen.weituo_multiaccount_bindaccount_item_right_height);
        RelativeLayout rightview = (RelativeLayout) findViewById(R.id.rightview);
        RelativeLayout.LayoutParams layoutParams = (LayoutParams) rightview.getLayoutParams();
        layoutParams.width = w;
        layoutParams.height = h;
        rightview.setLayoutParams(layoutParams);
        //logo
        w = DimenUtil.INSTANCE.getDimen(R.dimen.weituo_firstpage_qs_titlebar_logo_width);
        // Height is read from the width dimension too, so the logo is square.
        h = DimenUtil.INSTANCE.getDimen(R.dimen.weituo_firstpage_qs_titlebar_logo_width);
        RelativeLayout.LayoutParams layoutParams2 = (LayoutParams) logoView.getLayoutParams();
        layoutParams2.height = h;
        layoutParams2.width = w;
        int mar = DimenUtil.INSTANCE.getDimen(R.dimen.dp_10);
        layoutParams2.leftMargin = mar;
        mar = DimenUtil.INSTANCE.getDimen(R.dimen.dp_6);
        layoutParams2.rightMargin = mar;
        logoView.setLayoutParams(layoutParams2);
        // This value becomes the left padding of the account info container, not a margin of the
        // logo.
        mar = DimenUtil.INSTANCE.getDimen(R.dimen.hushen_ah_arrow_marginright);
        ((RelativeLayout)findViewById(R.id.frontview_account_info)).setPadding(mar, 0, 0, 0);
        //hasBindView
        int marHasBind = DimenUtil.INSTANCE.getDimen(R.dimen.dp_10);
        LayoutParams hasBindlayoutParams = (LayoutParams) hasBindView.getLayoutParams();
        hasBindlayoutParams.rightMargin = marHasBind;
        hasBindView.setLayoutParams(hasBindlayoutParams);
        
        if (accountView != null) {
            accountView.setTextColor(ThemeUtils.getColor(getContext(), R.color.text_light_color));
        }
        if (qsNameView != null) {
            qsNameView.setMaxWidth(DimenUtil.INSTANCE.getDimen(R.dimen.dp_135));
            int size = DimenUtil.INSTANCE.getDimen(R.dimen.weituo_font_size_mediumer);
            qsNameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
            qsNameView.setTextColor(ThemeUtils.getColor(getContext(), R.color.text_dark_color));
        }
        if(noteView != null){
            mar = DimenUtil.INSTANCE.getDimen(R.dimen.dp_8);
            // The note's parent must be a LinearLayout for this cast, unlike the logo and the
            // bind-state view.
            LinearLayout.LayoutParams noteLayoutParams = (LinearLayout.LayoutParams) noteView.getLayoutParams();
            noteLayoutParams.leftMargin = mar;
            noteView.setLayoutParams(noteLayoutParams);
            int normalTextSize = DimenUtil.INSTANCE.getDimen(R.dimen.dp_14);
            noteView.setTextSize(TypedValue.COMPLEX_UNIT_PX, normalTextSize);
            noteView.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_666666));
        }
        if (bindButton != null) {
            int size = DimenUtil.INSTANCE.getDimen(R.dimen.weituo_font_size_mediumer);
            bindButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
            bindButton.setTextColor(ThemeUtils.getColor(getContext(), R.color.systemsetting_dividercolor_red));
            bindButton.setBackgroundResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.weituo_red_btn_bg));
        }
        if(bottomLine != null){
            bottomLine.setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.list_divide_color));
        }
    }
}
