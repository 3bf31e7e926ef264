/*
 * Fills one account-opening record row with a name, a step, a logo and a button whose label
 * depends on the record type, and handles taps on the row or the button. A tap first logs a
 * statistics event chosen by record type and by BrokerManager's isSp flag. It then either shows an
 * unavailability tip or passes the record's request parameters to handleJumpType. initData stores
 * the record, position and list type that onClick reads later, so it has to run before any tap.
 */
package com.evtanix.android.weituo.component.salesDepartment;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.monitrade.R;

import unnamed.AlertDialogHelper;
import unnamed.BrokerInfo;
import unnamed.BrokerManager;
import unnamed.ImageLoader;
import unnamed.RequestParams;
import unnamed.StatisticsUtil;

public class KaihuRecordSimpleItem extends SalesDepartmentListBaseItem {

    private TextView nameView, stepView;
    private Button actionButton;
    private ImageView logoView;
    private View itemLayout;

    public KaihuRecordSimpleItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KaihuRecordSimpleItem(Context context) {
        super(context);
    }

    @Override
    protected void bindViews() {
        logoView = (ImageView) findViewById(R.id.imageview_sales);
        nameView = (TextView) findViewById(R.id.name);
        stepView = (TextView) findViewById(R.id.tv_step);
        actionButton = (Button) findViewById(R.id.openaccount_btn);
        itemLayout = findViewById(R.id.relativelayout_adapteritem);
        //开户维护
        maintenanceView = (TextView) findViewById(R.id.tv_maintenance);
    }

    @Override
    protected void applyTheme() {
        setBackgroundColor(ThemeManager.getColor(getContext(), R.color.white_FFFFFF));
        int btnBg = ThemeManager.getDrawableRes(getContext(), R.drawable.btn_open_account);
        int divider = ThemeManager.getColor(getContext(), R.color.yyb_qs_division);
        int textColor = ThemeManager.getColor(getContext(), R.color.yyb_text_name_color);

        nameView.setTextColor(textColor);

        actionButton.setBackgroundResource(btnBg);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Clearing the state list animator removes the button's default elevation and press
            // animation; the API exists only from Lollipop on, hence the version check.
            actionButton.setStateListAnimator(null);
        }

        logoView.setBackgroundResource(
                ThemeManager.getDrawableRes(getContext(), R.drawable.btn_open_account_logo));
        findViewById(R.id.divider).setBackgroundColor(divider);
    }

    @Override
    public void initData(BrokerInfo item, int position, int listType) {
        // A null record leaves the row exactly as it was, listeners included.
        if (item != null) {
            this.item = item;
            this.position = position;
            this.listType = listType;
            nameView.setText(item.getName());
            stepView.setText(item.getStep());
            // 256: 已完成，257: 未完成
            if (item.getRecordType() == 256) {
                actionButton.setText(R.string.find_result);
            } else if (item.getRecordType() == 257) {
                actionButton.setText(R.string.continue_kaihu);
            }
            // Any theme id other than 0 selects the night default logo.
            int logoDefault = ThemeManager.getCurrentTheme() != 0 ?
                    R.drawable.qs_logo_default_new_night : R.drawable.qs_logo_default_new;
            Bitmap pic = ImageLoader.loadImage(item.getLogoUrl(), logoView, logoDefault);
            // Only a non-null bitmap is set here; otherwise this method does not touch the image
            // view.
            if (pic != null) {
                logoView.setImageBitmap(pic);
            }
            // 刷新维护状态
            createActivityImageView();
            // The button and the row share this listener, and onClick treats both ids the same
            // way.
            actionButton.setOnClickListener(this);
            itemLayout.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.relativelayout_adapteritem:
            case R.id.openaccount_btn:
                // Stays empty for record types other than 256 and 257; no event is sent then, and
                // handleJumpType receives the empty string.
                String cabsObj = "";
                boolean isSP = BrokerManager.getInstance().isSp();
                // For example, a finished record (256) logs record.query when isSp is true and
                // khjd.query when it is false.
                if (item.getRecordType() == 256) {
                    if (isSP) {
                        cabsObj = "record.query";
                    } else {
                        cabsObj = "khjd.query";
                    }
                    StatisticsUtil.sendCbasEvent(cabsObj, true);
                } else if (item.getRecordType() == 257) {
                    if (isSP) {
                        cabsObj = "record.continue";
                    } else {
                        cabsObj = "khjd.continue";
                    }
                    StatisticsUtil.sendCbasEvent(cabsObj, true);
                }
                // 暂不开户的提示
                if (!item.isServiceAvailable()) {
                    // The tip replaces navigation: break skips handleJumpType, though the
                    // statistics event above has already been sent.
                    AlertDialogHelper.showTipDialog(getContext(), "提示", item.getUnavailableTip());
                    break;
                }
                RequestParams txtReqParams = item.getRequestParams();
                handleJumpType(txtReqParams, cabsObj);
                break;
            default:
                break;
        }
    }

    /**
     * The badge is updated only when isSp is true; otherwise maintenanceView keeps whatever
     * visibility it already had. Unavailability takes priority over a processing state of 1, and
     * any other state hides the badge.
     */
    private void createActivityImageView() {
        //开户维护
        if (BrokerManager.getInstance().isSp()) {
            int isProcessing = item.getProcessingState();
            if (!item.isServiceAvailable()) {
                maintenanceView.setVisibility(View.VISIBLE);
                maintenanceView.setText("系统维护中");
                maintenanceView.setBackgroundResource(ThemeManager.getDrawableRes(
                        getContext(), R.drawable.broker_list_maintenance_gray));
            } else if (isProcessing == 1) {
                maintenanceView.setVisibility(View.VISIBLE);
                maintenanceView.setText("进行中");
                maintenanceView.setBackgroundResource(ThemeManager.getDrawableRes(
                        getContext(), R.drawable.broker_list_maintenance_red));
            } else {
                maintenanceView.setVisibility(View.GONE);
            }
        }
    }
}
