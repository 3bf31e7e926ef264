/*
 * Hosts the screenshot editor: a PhotoEditView for drawing, a PhotoEditTools panel, undo and
 * delete buttons, a back button and a save-and-share button. The source image arrives through
 * parseRuntimeParam as a file path, is decoded, and is shared with PhotoEditView and
 * PhotoEditCache; onRemove releases both. Saving goes from editView.getShareBitmap to a lazily
 * created PhotoEditShareDialog, whose successful result opens the save-ok page with the saved
 * path. The edit view reports back to this page whether undo and delete apply. Leaving through the
 * back button or the back key always passes through a confirmation dialog.
 */
package com.evtanix.android.photoedit;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.evtanix.android.wencaiphotoedit.IMGEditWencaiActivity;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.PhotoEditActivity;
import com.evtanix.plat.monitrade.R;

import unnamed.ComponentContainerListener;
import unnamed.CommonDialog;
import unnamed.Logger2;
import unnamed.PageLifecycle;
import unnamed.PhotoEditCache;
import unnamed.PhotoEditShareDialog;
import unnamed.TitleStruct;

public class PhotoEditPage extends RelativeLayout implements View.OnClickListener,
        PhotoEditShareDialog.ResultListener, PhotoEditView.DelUndoCallback, PageLifecycle, ComponentContainerListener {

    private Activity activity;
    private Bitmap bitmap;
    private PhotoEditView editView;
    private PhotoEditShareDialog shareHelper;

    private ImageView undoButton;
    private ImageView deleteButton;

    public PhotoEditPage(Context context) {
        this(context, null);
    }

    public PhotoEditPage(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoEditPage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        bindViews();
    }

    /**
     * Wires the tools and the edit view in both directions. The edit view tells the tools about
     * visibility changes, the tools push style and color changes into the edit view, and this page
     * receives delete and undo availability. The host context must be an Activity, or the final
     * cast throws.
     */
    private void bindViews() {
        PhotoEditTools tools = (PhotoEditTools) findViewById(R.id.photo_edit_tools_comtainer);
        editView = (PhotoEditView) findViewById(R.id.photo_edit_view);
        editView.setVisiableChangeListener(tools);
        editView.setDelAndUndoCallback(this);
        tools.setEditStyleChangeListener(editView);
        tools.setColorChangeListener(editView);
        undoButton = (ImageView) findViewById(R.id.photo_edit_undo);
        deleteButton = (ImageView) findViewById(R.id.photo_edit_delete);
        undoButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        findViewById(R.id.photo_edit_back).setOnClickListener(this);
        findViewById(R.id.photo_edit_saveAndshare).setOnClickListener(this);
        activity = (Activity) getContext();
    }

    /**
     * Returns a struct with the title set invisible, so this page asks for no visible title.
     */
    @Override
    public TitleStruct getTitleStruct() {
        TitleStruct titleStruct = new TitleStruct();
        titleStruct.setTitleVisible(false);
        return titleStruct;
    }

    /**
     * Sets enabled and visibility together. The callbacks below receive visibility first, but this
     * method takes enabled first.
     */
    private void applyViewState(View v, boolean enabled, int visiable) {
        v.setEnabled(enabled);
        v.setVisibility(visiable);
    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem menuItem) {
        return false;
    }

    @Override
    public void onComponentContainerForeground() {

    }

    @Override
    public void onComponentContainerBackground() {

    }

    @Override
    public void onComponentContainerRemove() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.photo_edit_back:
                showQuiteDialog();
                break;
            case R.id.photo_edit_delete:
                editView.delete();
                break;
            case R.id.photo_edit_saveAndshare:
                Bitmap shareBitmap = editView.getShareBitmap();
                shareBitmap(shareBitmap);
                // The analytics key is sent as soon as the dialog is shown, whether or not the
                // user goes on to save.
                sendCBAS(".shots.share");
                break;
            case R.id.photo_edit_undo:
                editView.undo();
                break;
            default:
                break;
        }
    }

    /**
     * Forwards the key to whichever of the two activity types hosts the page; any other host drops
     * it.
     */
    public void sendCBAS(String key) {
        if (activity instanceof PhotoEditActivity) {
            ((PhotoEditActivity)activity).sendCbasKey(key);
        } else if (activity instanceof IMGEditWencaiActivity) {
            ((IMGEditWencaiActivity)activity).sendCbasKey(key);
        }
    }

    /**
     * The dialog is created once, with this page as its result listener, and reused. Each share
     * hands it the current bitmap.
     */
    private void shareBitmap(Bitmap bitmap) {
        if (shareHelper == null) {
            shareHelper = new PhotoEditShareDialog(getContext());
            shareHelper.setResultListener(this);
        }
        shareHelper.setBitmap(bitmap);
        shareHelper.show(this);
    }

    @Override
    public void changeDelStatus(int visibility, boolean enable) {
        applyViewState(deleteButton, enable, visibility);
    }

    @Override
    public void changeUndoStatus(int visibility, boolean enable) {
        applyViewState(undoButton, enable, visibility);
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
        // Also makes the page focusable and focused so that onKeyDown receives the back key.
        MiddlewareProxy.changeStatusBackgroud(activity,getResources().getColor(R.color.photo_edit_title_bg));
        setFocusableInTouchMode(true);
        requestFocus();
    }


    @Override
    public void onRemove() {
        // Releases the shared cache, then recycles the decoded bitmap; that bitmap must not be
        // drawn after this.
        PhotoEditCache.getInstance(getContext()).release();
        if (bitmap != null) {
            bitmap.recycle();
        }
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
        // Only a value of type 70 holding a String is treated as an image file path. decodeFile
        // returns null for a file it cannot decode, and then nothing is pushed to the editor.
        if (eqParam.getValueType() == 70) {
            Object value = eqParam.getValue();
            if (value instanceof String) {
                String path = (String) value;
                Logger2.d("AM_SHARE", "PhotoEditPage  parseRuntimeParam path: " + path);
                bitmap = BitmapFactory.decodeFile(path);
            }
        }
        // If no new path came in but an earlier call set bitmap, the previous image is pushed to
        // the cache and editor again.
        if (bitmap != null) {
            PhotoEditCache cache = PhotoEditCache.getInstance(getContext());
            cache.setBitmap(bitmap);
            cache.setEditView(editView);
            editView.setScrBitmap(bitmap);
        }
    }

    @Override
    public void resultSave(boolean isOk, String path) {
        // A failed save does nothing here. On success, the save-ok page is opened with the saved
        // file path.
        if (isOk) {
            gotoPage(R.layout.layout_photo_edit_save_ok, path, 0);
        }
    }

    /**
     * Navigation only works inside PhotoEditActivity; under any other host the request is dropped.
     */
    public void gotoPage(int pageId, String param, int flag) {
        if (activity instanceof PhotoEditActivity) {
            ((PhotoEditActivity) activity).postViewMessage(pageId, param, flag);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and routed to the same confirmation dialog as the on-screen back
        // button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showQuiteDialog();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    public void showQuiteDialog() {
        final CommonDialog dialog = new CommonDialog(
                getContext(), R.style.JiaoYiDialog);// 是否退出软件提示框
        QuiteView quiteView = (QuiteView) LayoutInflater.from(
                getContext()).inflate(R.layout.layout_twobtn_dialog, null);
        // The listener set as cancel leaves the editor: it dismisses the dialog, sends the key,
        // finishes the activity and ends the current process. The one set as confirm only
        // dismisses, and editing continues.
        quiteView.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                sendCBAS(".shots.quxiao");
                activity.finish();
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        });
        quiteView.setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // The dialog width comes from the dp_280 dimension, and its height wraps the content.
        int width = getResources().getDimensionPixelSize(R.dimen.dp_280);
        dialog.setContentView(quiteView, new ViewGroup.LayoutParams(
                width, ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.show();
    }
}
