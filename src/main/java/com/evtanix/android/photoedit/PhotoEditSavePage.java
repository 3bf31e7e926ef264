/*
 * Shows the save-succeeded screen with an embedded PhotoEditShare panel for sharing the saved
 * image. bindViews applies theme colors and drawables, hides three controls, and records the host
 * only when it is a PhotoEditActivity. The image path comes from parseRuntimeParam or
 * setBitmapPath and is decoded each time the panel calls beforeShareAndSave. The back control, the
 * back key and the close control act on PhotoEditActivity when it is present. Otherwise they fall
 * back to a BackLayoutCallback, so the page can also be hosted elsewhere.
 */
package com.evtanix.android.photoedit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.view.DrawableTextView;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.PhotoEditActivity;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;

import unnamed.BackLayoutCallback;
import unnamed.PageLifecycle;

public class PhotoEditSavePage extends RelativeLayout implements View.OnClickListener,
        PhotoEditShare.ShareCallback, PageLifecycle {
    private PhotoEditActivity activity;
    private PhotoEditShare shareView;
    private BackLayoutCallback backCallback;
    private String bitmapPath;

    public PhotoEditSavePage(Context context) {
        super(context);
    }

    public PhotoEditSavePage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PhotoEditSavePage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        bindViews();
    }

    /**
     * Colors and drawables are resolved through ThemeManager. Only the title text color is read
     * directly from resources.
     */
    private void bindViews() {
        setBackgroundColor(ThemeManager.getColor(getContext(), R.color.photo_edit_save_bg));
        findViewById(R.id.page_title).setBackgroundColor(ThemeManager.getColor(getContext(), R.color.login_title_background_color));
        TextView titleTv = (TextView) findViewById(R.id.login_tittle);
        titleTv.setTextColor(getResources().getColor(R.color.titlebar_title_color));
        ImageView backIcon = (ImageView) findViewById(R.id.backimg);
        backIcon.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.back));
        LinearLayout backLayout = (LinearLayout) findViewById(R.id.back_layout);
        backLayout.setOnClickListener(this);
        backLayout.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.titlebar_item_bg));
        ImageView okIv = (ImageView) findViewById(R.id.photo_edit_save_ok_iv);
        okIv.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.photo_save_ok));
        TextView okTv = (TextView) findViewById(R.id.photo_edit_save_ok_tv);
        okTv.setTextColor(ThemeManager.getColor(getContext(), R.color.photo_edit_save_ok));
        TextView closeTv = (TextView) findViewById(R.id.photo_edit_save_ok_close_tv);
        closeTv.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.selector_photo_save));
        closeTv.setTextColor(ThemeManager.getColorStateList(getContext(), R.color.selector_textcolor));
        closeTv.setOnClickListener(this);
        findViewById(R.id.photo_edit_save_ok_split).setBackgroundColor(ThemeManager.getColor(getContext(), R.color.photo_edit_save_split));
        TextView shareTV = (TextView) findViewById(R.id.photo_edit_save_ok_share_continue);
        shareTV.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.photo_edit_save_bg));
        shareTV.setTextColor(ThemeManager.getColor(getContext(), R.color.photo_edit_share_textcolor));
        shareView = (PhotoEditShare) findViewById(R.id.photo_share_page);
        shareView.setCallback(this);
        // Hides the close button, the save button and the split view found under this page.
        TextView closeBt = (TextView) findViewById(R.id.bt_close);
        closeBt.setVisibility(View.GONE);
        DrawableTextView saveBt = (DrawableTextView) findViewById(R.id.save_image);
        saveBt.setVisibility(View.GONE);
        findViewById(R.id.split_view).setVisibility(View.GONE);
        // Under any other host, activity stays null and clicks fall through to backCallback.
        if (getContext() instanceof PhotoEditActivity) {
            activity = (PhotoEditActivity) getContext();
        }
    }

    public void setBackLayoutCallBack(BackLayoutCallback callback) {
        backCallback = callback;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_layout:
                // Back returns to the first view of PhotoEditActivity. With neither an activity
                // nor a callback, the tap does nothing.
                if (activity != null) {
                    activity.popToFirstView();
                } else if (backCallback != null) {
                    backCallback.onBack();
                }
                break;
            case R.id.photo_edit_save_ok_close_tv:
                // Close sends the finish key, then finishActivity finishes the activity and ends
                // the process. Outside that activity, only the callback's onClose runs.
                if (activity != null) {
                    PhotoEditActivity ctx = activity;
                    ctx.sendCbasKey(".shots.share.save.over");
                    finishActivity();
                } else if (backCallback != null) {
                    backCallback.onClose();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onPageFinishInflate() {

    }

    public int OnNotifyProcess(String controlString) {
        return 0;
    }

    @Override
    public void onBackground() {

    }


    @Override
    public void onForeground() {
        // The status bar style depends on whether the user is VIP. Focus is taken so that
        // onKeyDown gets the back key.
        boolean isUser = HexinUtils.isUserVIP();
        MiddlewareProxy.changeStatusBackgroud(activity, isUser);
        setFocusableInTouchMode(true);
        requestFocus();
    }


    @Override
    public void onRemove() {
        // Clearing activity makes later back and close events use backCallback, if one was set.
        activity = null;
    }


    @Override
    public void onActivity() {

    }


    @Override
    public void lock() {

    }

    @Override
    public void unlock() {

    }

    @Override
    public void parseRuntimeParam(EQParam eqParam) {
        if (eqParam == null) {
            return;
        }
        // Only a String value of type 70 is kept as the image path. The file is read later, in
        // beforeShareAndSave, not here.
        if (eqParam.getValueType() == 70) {
            Object value = eqParam.getValue();
            if (value instanceof String) {
                bitmapPath = (String) value;
            }
        }
    }

    public void setBitmapPath(String path) {
        this.bitmapPath = path;
    }

    @Override
    public void beforeShareAndSave() {
        // Decodes the file anew on each call. With no path set, the share panel is given no
        // bitmap. A file that cannot be decoded yields null, and that null is passed on as is.
        if (bitmapPath != null) {
            Bitmap bitmap = BitmapFactory.decodeFile(bitmapPath);
            shareView.setShareBitmap(bitmap);
        }
    }

    @Override
    public void afterSave(boolean isOk, String path) {

    }

    private void finishActivity() {
        // This check is also false once onRemove has cleared activity, so after removal the method
        // does nothing.
        if (activity instanceof PhotoEditActivity) {
            activity.finish();
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Hosted outside PhotoEditActivity, back goes to the callback like the back button does
            if (activity != null) {
                activity.popToFirstView();
            } else if (backCallback != null) {
                backCallback.onBack();
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

}
