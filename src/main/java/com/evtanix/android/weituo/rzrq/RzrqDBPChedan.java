/*
 * Shows server rows in a column table, fetched with funcId 2857 and request 1963, and turns a row
 * tap into a two-step exchange. A tap sends the row's index. An ErrorMessage reply with id 3024
 * opens a confirm dialog whose OK sends request 1965; id 3008 opens a notice whose OK reloads the
 * list. Other error ids and all other data go to the base table's receive. Only one result dialog,
 * dialog2, is open at a time, and it is cancelled when the page is removed.
 */
package com.evtanix.android.weituo.rzrq;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.view.ButtonBar;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;

import unnamed.ComponentContainerListener;
import unnamed.DataStruct;
import unnamed.ConfirmDialogFactory;
import unnamed.DialogFactory;
import unnamed.DialogTextStyle;
import unnamed.ErrorMessage;
import unnamed.RuntimeDataManager;
import unnamed.StatisticsUtil;
import unnamed.ThemeUtils;
import unnamed.TitleStruct;

/**
 * 担保品撤单
 */
public class RzrqDBPChedan extends WeiTuoColumnDragableTable implements ComponentContainerListener {

    /**
     * funcId and requestId load the list and carry row taps; okRequestId carries the confirmation
     * after a 3024 reply.
     */
    private int funcId = 2857;
    private int requestId = 1963;
    private int okRequestId = 1965;
    private Dialog dialog2;
    private ImageView emptyIcon;
    private View emptyLayout;

    public RzrqDBPChedan(Context context) {
        super(context);
        // Both constructors replace the base table's data ids with the single id 2102.
        mDataIds.clear();
        mDataIds.add(2102);
    }

    public RzrqDBPChedan(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDataIds.clear();
        mDataIds.add(2102);
    }

    @Override
    public BaseDataCollect getBaseDataCollect() {
        // Header sorting is switched off before the table's request settings are returned.
        setHeaderSortAble(false);
        return new BaseDataCollect(-1, requestId, funcId, 8, null, null, null);
    }

    @Override
    protected void requestData() {}

    /**
     * Requests the list with an empty body; the 3008 dialog's OK calls it again.
     */
    public void request() {
        MiddlewareProxy.request(funcId, requestId, getInstanceId(), "");
    }

    public void request(int requestId_, String content) {
        MiddlewareProxy.request(funcId, requestId_, getInstanceId(), content);
    }

    @Override
    protected String getNoDataTipStr() {
        return getResources().getString(R.string.weituo_no_chedan_data);
    }

    @Override
    protected void showNoDataTip(boolean bShow, String tipMessage) {
        // Both views are set together in onFinishInflate, so checking emptyIcon also covers
        // emptyLayout.
        if (emptyIcon != null) {
            if (bShow) {
                emptyLayout.setVisibility(View.VISIBLE);
            } else {
                emptyLayout.setVisibility(View.GONE);
            }
        }
        super.showNoDataTip(bShow, tipMessage);
    }

    public void onRemove() {
        if (dialog2 != null && dialog2.isShowing()) {
            dialog2.cancel();
        }
        super.onRemove();
    }

    @Override
    public void onBackground() {
        super.onBackground();
        // Saves the parent's navigation bar selection in the runtime data manager; skipped when
        // detached, when the bar is missing or when there is no manager.
        if (this.getParent() != null) {
            ButtonBar buttonBar = (ButtonBar) ((ViewGroup) getParent()).findViewById(R.id.navi_buttonbar);
            if (MiddlewareProxy.getmRuntimeDataManager() != null && buttonBar != null) {
                MiddlewareProxy.getmRuntimeDataManager().setSelectedNaviIndex(buttonBar.getSelectedIndex());
            }
        }
    }

    @Override
    public void performOnItemClickUserDefined(AdapterView<?> parent, View view, int position, long id,
            EQBasicStockInfo mEQBasicStockInfo) {
        // Sends the tapped position under the list's request id, e.g. position 2 gives index=2.
        String content = String.format("reqtype=196608\nkeydown=ok\nindex=%1$s", position);
        request(requestId, content);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        emptyLayout = findViewById(R.id.empty_layout);
        emptyIcon = (ImageView) findViewById(R.id.empty_icon);
    }

    @Override
    public void onForeground() {
        super.onForeground();
        RuntimeDataManager mRuntimeDataManager = MiddlewareProxy.getmRuntimeDataManager();
        // Clears any selected stock so this page starts with none.
        if (mRuntimeDataManager != null) {
            mRuntimeDataManager.setStockInfo((EQBasicStockInfo) null);
        }
        emptyIcon.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.weituo_no_data_imge));
        findViewById(R.id.divider).setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.global_bg));
        setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.white_FFFFFF));
        findViewById(R.id.dragable_listview_header).setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.white_FFFFFF));
        findViewById(R.id.dragable_listview).setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.white_FFFFFF));
        findViewById(R.id.empty_layout).setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.white_FFFFFF));
    }

    @Override
    public void receive(DataStruct dataStruct) {
        if (dataStruct instanceof ErrorMessage) {
            final ErrorMessage errorMessage = (ErrorMessage) dataStruct;
            int errorCode = errorMessage.getId();
            // Replies 3024 and 3008 are posted to run on the UI thread and are not passed to the
            // base class.
            if (errorCode == 3024 || errorCode == 3008) {
                post(new Runnable() {

                    @Override
                    public void run() {
                        showResultDialog(errorMessage);
                    }
                });
                return;
            } 
        }
        super.receive(dataStruct);
    }

    private void showResultDialog(ErrorMessage errorMessage) {
        if (errorMessage == null) {
            return;
        }
        final int errorCode = errorMessage.getId();
        String title = errorMessage.getTitle();
        String content = errorMessage.getContent();
        // Returns only when both are null; either may still be null or empty in the dialog.
        if (title == null && content == null) {
            return;
        }
        // Cancels an earlier dialog so a new reply replaces it.
        if (dialog2 != null && dialog2.isShowing()) {
            dialog2.cancel();
        }
        String text = getResources().getString(R.string.button_ok);
        String textCancel = getResources().getString(R.string.button_cancel);
        Button okBtn;
        // 3024 gets OK and Cancel; Cancel just dismisses and sends nothing.
        if (errorCode == 3024) {
            dialog2 = ConfirmDialogFactory.getInstance().createDialog(getContext(), title, content, textCancel, text, new DialogTextStyle() {

                @Override
                public int getGravity() {
                    return -1;
                }

                @Override
                public String getSeparator() {
                    return ":";
                }
            });
            Button cancelBtn = (Button) dialog2.findViewById(R.id.cancel_btn);
            okBtn = (Button) dialog2.findViewById(R.id.ok_btn);

            okBtn.getPaint().setFakeBoldText(false);
            okBtn.setTextColor(ThemeManager.getColor(getContext(), R.color.weituo_buy_button_bg_color));
            cancelBtn.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (dialog2 != null) {
                        dialog2.dismiss();
                    }
                }

            });
        } else {
            dialog2 = DialogFactory.createOkDialog(getContext(), title, (CharSequence) content, text);
            okBtn = (Button) dialog2.findViewById(R.id.ok_btn);
        }
        // OK on 3024 reports a click and sends the confirm request; OK on 3008 re-requests the
        // list; both then dismiss.
        okBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (errorCode == 3024) {
                    StatisticsUtil.reportClick(1, "ok", null);
                    request(okRequestId, "");
                } else if (errorCode == 3008) {
                    request();
                }
                if (dialog2 != null) {
                    dialog2.dismiss();
                }
            }
        });
        dialog2.show();
    }

    @Override
    public TitleStruct getTitleStruct() {
        // Returns null, so this page supplies no title of its own.
        return null;
    }

    @Override
    public boolean getBottomVisiable() {
        return true;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem menuItem) {
        return false;
    }

    @Override
    public void onComponentContainerForeground() {   }

    @Override
    public void onComponentContainerBackground() {   }

    @Override
    public void onComponentContainerRemove() {   }
}
