/*
 * Banner view for a limited trial that shows remaining chances, a simulated speed readout while a
 * trial runs, a no-chance message and a share dialog. It acts as the TryUseView for a
 * TryUsePresenterImpl, which it creates with itself, and reads counts and state from the
 * TryUseManager singleton. Taps on the body start a trial, restore the count text or lead to the
 * VIP page, depending on the title currently shown. Closing reports a statistics event based on
 * the state before closing, and when no trial is running it also hides the view and stores the
 * close time in shared preferences.
 */
package com.evtanix.android.component.fullspeedpankou.tryuse;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;

import java.util.Random;

import unnamed.PankouRequestManager;
import unnamed.TryUseManager;
import unnamed.TryUsePresenter;
import unnamed.TryUsePresenterImpl;
import unnamed.TryUseView;
import unnamed.ShareInfo;
import unnamed.ShareActionHandler;
import unnamed.ShareLauncher;
import unnamed.VipJumpHelper;
import unnamed.DialogFactory;
import unnamed.ClockManager;
import unnamed.SharedPrefsHelper;
import unnamed.StatisticsUtil;
import unnamed.NetworkUtils2;
import unnamed.ResourceManager;

public class PanKouTryUseView extends RelativeLayout implements View.OnClickListener, TryUseView {
    /**
     * The displayed speed is SPEED_MIN plus a random value in [0, SPEED_RANGE), so it lies between
     * 300 and 499.
     */
    public static final int SPEED_MIN = 300;
    public static final int SPEED_RANGE = 200;

    private TextView titleView;
    private TextView contentView;

    /**
     * Created during construction with this view as its target, before any child views are bound.
     */
    public TryUsePresenter mTryUsePresenter = new TryUsePresenterImpl(this);

    public PanKouTryUseView(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Colors are applied again on each attach, so a theme change made while detached takes
        // effect; titleView and contentView are bound in onFinishInflate, which runs before
        // attachment.
        titleView.setTextColor(ThemeManager.getColor(HexinApplication.getInstance(), R.color.new_blue));
        contentView.setTextColor(ThemeManager.getColor(HexinApplication.getInstance(), R.color.common_text));
        setBackgroundColor(ThemeManager.getColor(getContext(), R.color.fenshi_tab_color));
        invalidate();

        PankouRequestManager.getInstance().request();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        titleView = (TextView) findViewById(R.id.title);
        contentView = (TextView) findViewById(R.id.content);
        ImageView close = (ImageView) findViewById(R.id.close);
        close.setOnClickListener(this);
        // The whole banner is clickable as well as the close icon; onClick tells them apart by id.
        setOnClickListener(this);
        setBackgroundColor(ThemeManager.getColor(getContext(), R.color.fenshi_tab_color));

    }

    void shareForMoreChance() {
        // The share text is the resource string followed directly by the user id.
        String shareContent = ResourceManager.getInstance().getString(R.string.fullspeed_tryuse_share) + MiddlewareProxy.getUserId();
        String title = getResources().getString(R.string.level2_title);
        ShareActionHandler shareActionHandler = ShareLauncher.createShare(
                ShareInfo.builderFactory.newBuilder(3)
                        .setTitle(title)
                        .setDescription("")
                        .setContent(shareContent)
                        .setSource("gg")
                        .setCbasId("fenshi.yunying.qspk.tryshare")
                        .build(), getContext());

        shareActionHandler.setShareCallback(new ShareActionHandler.ShareCallback() {

            // Adds a share chance whatever the share result value is, then redraws the count.
            @Override
            public boolean onShareResult(int shareResult) {
                TryUseManager.getInstance().addShareChance();
                updateCount(TryUseManager.getInstance().getCount());
                return false;
            }
        });
        shareActionHandler.share();
    }

    @Override
    public void updateCount(int count) {
        // At zero the text depends on whether the manager still allows earning another chance.
        if(count == 0){
            //换个机会
            setZeroCount(TryUseManager.getInstance().canGetAnotherChance());
        } else {

            // Example: count 3 shows the three-chance title, 1 or 2 show the continue title, and a
            // count above 3 leaves the previous title.
            if (count == 3) {
                String title = getResources().getString(R.string.fullspeed_try_3_count_title);
                titleView.setText(title);
            } else if (count < 3) {
                String title = getResources().getString(R.string.fullspeed_try_continue_title);
                titleView.setText(title);
            }
            String str = String.format(getResources().getString(R.string.has_chance_count), count);
            // The highlighted span is fixed at offsets 3 to 4 of the formatted text, whatever the
            // number of digits in the count.
            CharSequence cc = NetworkUtils2.highlightText(str, 3, 4,
                    ThemeManager.getColor(HexinApplication.getInstance(), R.color.new_blue));
            contentView.setText(cc);
        }
    }

    public void setZeroCount(boolean isGetChance) {
        if (isGetChance) {
            String title = getResources().getString(R.string.get_another_chance);
            titleView.setText(title);
            String str = String.format(getResources().getString(R.string.has_chance_count), 0);
            CharSequence cc = NetworkUtils2.highlightText(str, 3, 4,
                    ThemeManager.getColor(HexinApplication.getInstance(), R.color.new_blue));
            contentView.setText(cc);
        } else {
            String title = getResources().getString(R.string.fullspeed_try_0_count_title);
            titleView.setText(title);
            contentView.setText("");
        }

    }

    @Override
    public void showIncreading(int timeleft) {
        String title = String.format(getResources().getString(R.string.fullspeed_try_time), timeleft);
        titleView.setText(title);
        // "%" is appended after formatting, and the highlight covers offsets 9 to 13 of the
        // result.
        String str = String.format(getResources().getString(R.string.fullspeed_try_speed), getSpeed()) + "%";
        CharSequence cc = NetworkUtils2.highlightText(str, 9, 13,
                ThemeManager.getColor(HexinApplication.getInstance(), R.color.new_blue));
        contentView.setText(cc);
    }

    private int getSpeed() {
        // Example: nextInt(200) returning 137 gives 437.
        return SPEED_MIN + new Random().nextInt(SPEED_RANGE);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.close) {
            closeTryUse();
        } else {
            // Without chances the first tap shows the cannot_try title and a second tap, with that
            // title still shown, opens the VIP page.
            if (!TryUsePresenterImpl.canTryUse()) {
                showNoChanceText();
            } else {
                String title = titleView.getText().toString();
                // If chances are available but the cannot_try title is still showing, this tap
                // only restores the count text and the next tap starts the trial.
                if (getResources().getString(R.string.cannot_try).equals(title)) {
                    updateCount(TryUseManager.getInstance().getCount());
                }
                else
                {
                    mTryUsePresenter.startTryUse();
                }
            }
        }
    }

    void showNoChanceText() {
        String title = titleView.getText().toString();
        if (getResources().getString(R.string.cannot_try).equals(title)) {
            openBuyVip();
        } else {
            titleView.setText(getResources().getString(R.string.cannot_try));
            contentView.setText("");
        }
    }

    void openBuyVip() {
        VipJumpHelper.gotoVipPage(
                ResourceManager.getInstance().getString(R.string.fullspeed_buy),
                getResources().getString(R.string.fullspeed_vip_title),
                "yunying.qspk.trydes", "mar_all_207_qspk");

    }
    private void closeTryUse() {
        //关闭统计
        reportCloseEvent();

        // During a trial only the presenter handles the close; otherwise the view is hidden, the
        // close is recorded with a time, and then the presenter is told.
        if(TryUseManager.getInstance().isTrying()){
            mTryUsePresenter.onClose();
        } else {
            setVisibility(View.GONE);
            TryUseManager.getInstance().markClosed();
            SharedPrefsHelper.saveValue("full_speed_flag",
                    "sp_key_full_speed_close", ClockManager.getInstance().getCurrentTime());

            mTryUsePresenter.onClose();
        }
    }

    void reportCloseEvent() {
        // Running trial and states 1003, 1001 and 1000 each map to their own event id; any other
        // state sends no event.
        String cbas = null;
        if (TryUseManager.getInstance().isTrying()) {
            cbas = "yunying.qspk.giveup";
        } else if (TryUseManager.getInstance().state == 1003) {
            cbas = "yunying.qspk.close";
        } else if (TryUseManager.getInstance().state == 1001) {
            cbas = "yunying.qspk.closeshare";
        } else if (TryUseManager.getInstance().state == 1000) {
            cbas = "yunying.qspk.closenull";
        }
        if (cbas != null)
            StatisticsUtil.sendEvent(1, cbas, null);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A Paint is created on every draw to outline the full bounds with a 2-pixel stroke in the
        // theme border color.
        Paint paint = new Paint();
        paint.setStrokeWidth(2);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(ThemeManager.getColor(HexinApplication.getInstance(), R.color.fenshi_tab_border_color));
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
    }

    @Override
    public void startShare() {
        View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.no_chance_dialog, null);
        ((TextView) dialogView.findViewById(R.id.title))
                .setTextColor(ThemeManager.getColor(HexinApplication.getInstance(), R.color.common_text));
        ((TextView) dialogView.findViewById(R.id.content))
                .setTextColor(ThemeManager.getColor(HexinApplication.getInstance(), R.color.common_notice_text));
        dialogView.setBackgroundColor(ThemeManager.getColor(HexinApplication.getInstance(),
                R.color.dialog_standrad_bg_color));
        // "了解详情" is the cancel button and opens the VIP page; "去分享" is the ok button, which
        // reports the share event and starts sharing.
        final Dialog dialog =
                DialogFactory.createDialog(getContext(), "", dialogView, "了解详情", "去分享",
                        true);
        dialog.findViewById(R.id.dialog_title).setVisibility(View.GONE);

        Button cancel = (Button) dialog.findViewById(R.id.cancel_btn);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openBuyVip();
                dialog.dismiss();
            }
        });
        cancel.setTextColor(ThemeManager.getColor(HexinApplication.getInstance(), R.color.common_text));

        dialog.findViewById(R.id.ok_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                //统计
                StatisticsUtil.sendEvent(1, "yunying.qspk.tryshare", null);
                shareForMoreChance();
            }
        });
        // The dialog is shown only while the current activity is not finishing.
        if (!NetworkUtils2.isActivityFinishing(MiddlewareProxy.getCurrentActivity()))
            dialog.show();
    }
}
