/*
 * Implements the snatching variant of the flash order panel: after inflation it binds the account
 * bar, switch, refresh and close controls, applies theme colors and icons, and builds a spinning
 * refresh animation. Clicks are logged through trackClick and then turned into requests on the
 * inherited tradeController, such as an account switch with a direction, or a refresh.
 * setStockInfo stores the account holder, which later decides whether refresh is allowed and
 * whether a margin logo is shown. Data callbacks update the account name and stop the refresh
 * spin, and setSettingView needs the inflated content view, so it must follow onFinishInflate.
 */
package com.evtanix.android.weituo.flashorder.snatching;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.evtanix.android.weituo.flashorder.FlashOrderBaseView;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.plat.monitrade.R;

import java.util.HashMap;
import java.util.Map;

import unnamed.TradeUtil;
import unnamed.TableData;
import unnamed.ListUtils;
import unnamed.FlashOrderManager;
import unnamed.CbasTracker;
import unnamed.CbasParams;
import unnamed.DataRequestHost;
import unnamed.LocalRequestMarker;
import unnamed.ExcludedRequestMarker;
import unnamed.AccountInfo;
import com.evtanix.android.theme.ThemeManager;

public class SnatchingOrderBaseView extends FlashOrderBaseView implements View.OnClickListener, DataRequestHost.TableDataListener
{
    /**
     * Account passed to setStockInfo; it is null until then and is read by the refresh click and
     * when the account name is shown.
     */
    private AccountInfo stockInfoHolder;

    protected String accountName;

    private View forwardArea;

    private View backwardArea;

    private View refreshLayout;

    private TextView accountTextView;

    private TextView switchTextView;

    private View closeLayout;

    private ImageView refreshImageView;

    private ImageView closeImageView;

    protected SnatchingOrderContentView contentView;

    SnatchingSettingView settingView;

    private RotateAnimation refreshAnimation;

    public SnatchingOrderBaseView (Context context, AttributeSet attrs)
    {
        super (context, attrs);
    }

    public SnatchingOrderBaseView (Context context)
    {
        super (context);
    }

    @Override
    protected void onFinishInflate ()
    {
        super.onFinishInflate ();
        // Order matters: showGuidePopup looks up the views, and dismissGuidePopup then themes
        // closeImageView and refreshImageView, which would still be null if the calls were
        // swapped.
        showGuidePopup ();
        dismissGuidePopup();

    }

    /**
     * Shows nothing despite its name: it binds the header views, routes their clicks to onClick
     * and builds the refresh animation.
     */
    private void showGuidePopup ()
    {
        accountTextView = (TextView) findViewById (R.id.account_textview);
        int normalColor = ThemeManager.getColor (getContext (), R.color.chicang_account_text_color);
        accountTextView.setTextColor (normalColor);

        accountTextView.setOnClickListener (this);

        //前后切换
        backwardArea = findViewById (R.id.btn_switch_account_backward_area);
        backwardArea.setOnClickListener (this);

        forwardArea = findViewById (R.id.btn_switch_account_forward_area);
        forwardArea.setOnClickListener (this);

        switchTextView = (TextView) findViewById (R.id.switch_text);
        switchTextView.setTextColor (ThemeManager.getColor (getContext (), R.color.new_blue));
        switchTextView.setOnClickListener (this);


        closeImageView = (ImageView) findViewById (R.id.close_imageview);
        closeLayout = findViewById (R.id.close_layout);

        //刷新
        refreshImageView = (ImageView) findViewById (R.id.iv_refresh_btn);
        refreshLayout = findViewById (R.id.refresh_layout);
        refreshLayout.setOnClickListener (this);

        //关闭
        closeLayout.setOnClickListener (this);

        contentView = (SnatchingOrderContentView) findViewById (R.id.layout_flash_snatching_content);

        // Spins the refresh icon about its center; each turn takes 250 ms and 80 repeats give 81
        // turns, so it stops by itself after about 20.25 s unless setViewData or receiveTableData
        // clears it first.
        refreshAnimation = new RotateAnimation (0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        refreshAnimation.setInterpolator (new LinearInterpolator ());
        refreshAnimation.setDuration (250);
        refreshAnimation.setRepeatCount (80);
        refreshAnimation.setRepeatMode (Animation.RESTART);
        refreshAnimation.setFillAfter (true);

    }

    /**
     * Dismisses nothing despite its name: it applies theme colors and drawables to the header bar
     * and the switch arrows.
     */
    private void dismissGuidePopup ()
    {
        int backgroundColor = ThemeManager.getColor (getContext (), R.color.white_FFFFFF);
        findViewById (R.id.account_info_and_delete_btn).setBackgroundColor (backgroundColor);

        closeImageView.setImageResource (ThemeManager.getDrawableRes (getContext (), R.drawable.select_heyue_bg));
        refreshImageView.setImageResource (ThemeManager.getDrawableRes (getContext (), R.drawable.layer_refresh));


        findViewById (R.id.top_line).setBackgroundColor (ThemeManager.getColor (getContext (), R.color.input_key_bg_color));

        findViewById (R.id.top_line).setBackgroundColor (ThemeManager.getColor (getContext (), R.color.gray_EEEEEE));

        findViewById (R.id.btn_switch_account_backward).setBackgroundResource (ThemeManager.getDrawableRes (getContext (), R.drawable.icon_tapleft));
        findViewById (R.id.btn_switch_account_forward).setBackgroundResource (ThemeManager.getDrawableRes (getContext (), R.drawable.icon_tapright));
    }


    @Override
    public View findSubView (int type)
    {
        View view;
        // Maps ids 1, 2 and 4 to the backward, forward and account views; any other id is resolved
        // by the base class.
        switch (type)
        {
            case 1:
                view = backwardArea;
                break;
            case 2:
                view = forwardArea;
                break;
            case 4:
                view = accountTextView;
                break;
            default:
                view = super.findSubView (type);
                break;
        }
        return view;
    }


    @Override
    public void onClick (View v)
    {
        // Logging comes first, so a refresh click is tracked even when the refresh itself is
        // skipped below.
        trackClick (v);

        if (v == backwardArea || v == forwardArea || v == accountTextView)
        {
            // Only the backward area yields 0; the forward area and a tap on the account name both
            // request a forward switch.
            int direction = v == backwardArea ? 0 : 1;
            Map<String, Object> extras = new HashMap<>();
            extras.put ("direction", (direction == 0) ? "backward" : "forward");
            tradeController.handleRequest (1, extras);
        }
        else if (v == switchTextView)
        {
            CbasParams cbasParams = CbasParams.LoginParamBuilder.build (getContext ());
            CbasTracker.getInstance ().sendParams (cbasParams);
            CbasTracker.getInstance ().sendLoginPrefix (getLoginConponentCbasPrefix ());
        }
        else if (v == closeLayout)
        {
            tradeController.close (true);
            FlashOrderManager.getInstance ().onFlashOrderClose ();
        }
        else if(v == refreshLayout)
        {
            // Refresh is skipped for local-request, excluded-request and margin accounts; the same
            // three checks choose the accounts that get the logo in createNoticeDialog.
            if(stockInfoHolder instanceof LocalRequestMarker || stockInfoHolder instanceof ExcludedRequestMarker || TradeUtil.isMarginAccount (stockInfoHolder))
            {
                return;
            }
            // Clearing first restarts the spin from zero when refresh is pressed again
            // mid-animation.
            refreshImageView.clearAnimation ();
            refreshImageView.startAnimation (refreshAnimation);
            tradeController.handleRequest (3,  null);
        }

    }



    @Override
    public void removeData ()
    {
        super.removeData ();
        // The setting view is optional and may never have been set, hence the null check.
        if (settingView != null)
        {
            settingView.onRemove ();
        }
    }

    /**
     * Maps each control to a tracking key; the account name text matches none, so its clicks leave
     * track empty and send nothing.
     */
    private void trackClick (View view)
    {
        String track = "";

        if (view == backwardArea || view == forwardArea)
        {
            track = "fenshi.qiangdan.ksqiehuan";
        }
        if (view == switchTextView)
        {
            track = "fenshi.qiangdan.qiehuan";
        }
        if (view == closeLayout)
        {
            track = "fenshi.qiangdan.close";
        }
        if (view == refreshLayout)
        {
            track = "fenshi.qiangdan.refresh";
        }

        if (!TextUtils.isEmpty (track))
        {
            FlashOrderManager.getInstance ().sendClickEvent (1, track);
        }
    }


    @Override
    public void setStockInfo (EQBasicStockInfo stockInfo, int tid, AccountInfo stockInfoHolder)
    {
        super.setStockInfo (stockInfo, tid, stockInfoHolder);
        this.stockInfoHolder = stockInfoHolder;
        // Account types 5, 8 and 9 hide the switch link; other types leave its visibility as it
        // was.
        if (stockInfoHolder != null && (stockInfoHolder.getAccountType () == 5 || stockInfoHolder.getAccountType () == 9|| stockInfoHolder.getAccountType () == 8))
        {
            switchTextView.setVisibility (View.GONE);
        }

        if (settingView != null)
        {
            // A null stock counts as not KCB.
            settingView.setKCBStock (stockInfo != null && ListUtils.isKcbStock (stockInfo.mStockCode));
        }

        // Without a stock the controller is not initialized and an error alert is shown instead,
        // and the stockInfo field keeps any earlier value.
        if (stockInfo != null)
        {
            this.stockInfo = stockInfo;
            tradeController.initStockInfo (stockInfo, getContext (), flashOrderType, tid, stockInfoHolder);
        }
        else
        {
            showAlertDialog (getResources ().getString (R.string.flash_order_stock_error), 0);
        }
    }

    @Override
    public void onAttachedToWindow ()
    {
        super.onAttachedToWindow ();
        clearFocus ();
    }

    @Override
    public int getFlashOrderType ()
    {
        // A fixed type code for this panel, independent of the flashOrderType value stored by
        // setOrderViewType.
        return 4;
    }

    @Override
    public void setOrderViewType (int type)
    {
        super.setOrderViewType (type);
        this.flashOrderType = type;
    }

    @Override
    public void receiveTextData (int type, String eventKey, String eventValue)
    {
        //do nothing
    }


    @Override
    public void setViewData (Map<String, String> map)
    {
        super.setViewData (map);
        // The map is dereferenced, so it must not be null; a non-empty qsnameaccount value becomes
        // the account label, and an empty one leaves the label unchanged.
        if (map.containsKey ("qsnameaccount"))
        {
            String noticeText = map.get ("qsnameaccount");
            if (!TextUtils.isEmpty (noticeText))
            {
                createNoticeDialog (noticeText);
            }
        }

        // Any reply ends the refresh spin, whether or not it carried an account name.
        refreshImageView.clearAnimation ();
    }

    /**
     * A timeout does not clear the spin, so the icon keeps turning until its repeats run out.
     */
    @Override
    public void receiveDataTimeOut ()
    {
    }


    /**
     * Must follow onFinishInflate, since contentView is read here; the view is also handed to the
     * controller as a listener under the key snatchingsettingchangelistener.
     */
    public void setSettingView (SnatchingSettingView view)
    {
        this.settingView = view;
        contentView.setSettingView (settingView);
        Map<String, Object> extras = new HashMap<>();
        extras.put ("snatchingsettingchangelistener", settingView);
        tradeController.putExtras (7, extras);
    }


    @Override
    public void receiveTableData(String[][] data, int[][] position, boolean isH)
    {
        refreshImageView.clearAnimation ();
    }

    /**
     * Shows no dialog: it stores and displays the account name and, for the three account kinds
     * that cannot refresh, puts a logo before it.
     */
    private void createNoticeDialog (@NonNull String noticeText)
    {
        accountName = noticeText;
        accountTextView.setText (accountName);
        if (stockInfoHolder instanceof LocalRequestMarker
                || stockInfoHolder instanceof ExcludedRequestMarker
                || TradeUtil.isMarginAccount (stockInfoHolder))
        {
            Drawable drawable = getContext ().getResources ().getDrawable (ThemeManager
                    .getDrawableRes (getContext (), R.drawable.rzrq_index_logo));
            // The logo is shrunk by a factor read from a string resource, which must parse as a
            // float; with a minimum width of 60 px and a factor of 2.0, the drawn width is 30 px.
            float imgeb = Float.valueOf (getContext ()
                    .getResources ()
                    .getString (R.string.img_magnification));
            drawable.setBounds (
                    0,
                    0,
                    (int) (drawable.getMinimumWidth () / imgeb),
                    (int) (drawable.getMinimumHeight () / imgeb));
            accountTextView.setCompoundDrawables (drawable, null, null, null);
            accountTextView.setCompoundDrawablePadding (3);

        }
    }


    /**
     * Only the array form of table data stops the refresh spin; this form is ignored.
     */
    @Override
    public void receiveTableData(TableData tableData)
    {
        //DO NOTHING
    }
}
