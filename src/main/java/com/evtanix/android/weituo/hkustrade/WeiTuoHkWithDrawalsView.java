/*
 * Shows a list of deal records loaded through a DealQueryRequester and lets the user act on a row
 * through dialogs chosen by message type. After inflation the view builds the DealListAdapter, the
 * requester and a DealPresenter that holds both, then points the requester back at the presenter.
 * Replies reach this view through the DealView callbacks: showDialog, clearRefreshAnimation and
 * notifyDataChange. These callbacks post their widget work to the view's message queue. All three
 * sends here pass the shared requestIds list and then call presenter.refresh(). onRemove tears the
 * three objects down, and the null checks in the request paths and in notifyDataChange then skip
 * their work.
 */
package com.evtanix.android.weituo.hkustrade;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.weituo.hkustrade.view.WeituoUsWithdrawalDialogView;
import com.evtanix.android.weituo.hkustrade.view.WeituoUsWithdrawalsView;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.plat.monitrade.R;

import java.util.List;

import unnamed.DataReceiver;
import unnamed.DealListAdapter;
import unnamed.DealPresenter;
import unnamed.DealQueryRequester;
import unnamed.DealView;
import unnamed.DialogFactory;
import unnamed.EventCenter;
import unnamed.DataStruct;
import unnamed.NetworkUtils;
import unnamed.PageComponent;
import unnamed.RequestSender3;
import unnamed.TitleStruct;
import unnamed.TitleStructBuilder;

public class WeiTuoHkWithDrawalsView extends WeiTuoActionbarFrame implements PageComponent, DataReceiver, DealView {

    private LinearLayout titleBar;

    private TextView wtsjTitle;

    private TextView cbddTitle;

    private TextView wtcjTitle;

    private TextView statusTitle;

    private View firstLine, secondLine, middleLine;

    private ListView withdrawalList;

    private TextView emptyNote;

    private DealListAdapter listAdapter;

    private RequestSender3 requestSender;

    private DealPresenter presenter;

    public WeiTuoHkWithDrawalsView(Context context) {
        super(context);
    }

    public WeiTuoHkWithDrawalsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WeiTuoHkWithDrawalsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    /**
     * Runs from onFinishInflate, so each lookup assumes the inflated layout contains these ids;
     * applyTheme and the dialog code use the fields without null checks. The requester and
     * presenter refer to each other: the presenter is created with the requester, then
     * setPresenter closes the loop, and onRemove has to undo both sides.
     */
    protected void initViews() {
        titleBar = (LinearLayout) findViewById(R.id.titlebar_layout);
        wtsjTitle = (TextView) findViewById(R.id.wtsj_title);
        cbddTitle = (TextView) findViewById(R.id.cbdd_title);
        wtcjTitle = (TextView) findViewById(R.id.wtcj_title);
        statusTitle = (TextView) findViewById(R.id.status_title);

        firstLine = findViewById(R.id.line1);
        secondLine = findViewById(R.id.line2);
        middleLine = findViewById(R.id.middle_line);

        withdrawalList = (ListView) findViewById(R.id.withdrawallist);
        emptyNote = (TextView) findViewById(R.id.empty_note);

        listAdapter = new DealListAdapter(getContext());
        withdrawalList.setAdapter(listAdapter);

        requestSender = new DealQueryRequester();
        presenter = new DealPresenter(this, listAdapter, requestSender);
        requestSender.setPresenter(presenter);
        
        // A tap on a row asks for that row's detail; buildRequestParams turns the list position
        // into the presenter's own item index.
        withdrawalList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                requestItemDetail(position);
            }
        });
    }

    /**
     * Sends the detail query for one row and then refreshes the presenter; skipped once onRemove
     * has cleared requestSender.
     */
    private void requestItemDetail(int position) {
        if (requestSender != null) {
            requestSender.send(2683, 22023, requestIds, buildRequestParams(position));
            presenter.refresh();
        }
    }

    /**
     * Builds the CRLF-separated key=value text for the detail query. Example: if
     * presenter.getItemIndex maps position 3 to 7 and getStockTypeView() returns T, the lines are
     * reqtype=196608, keydown=ok, ctrlcount=1, index=7 and strStockType =T, each ending in \r\n.
     * Each key goes out exactly as spelled here, spacing included.
     */
    private String buildRequestParams(int position) {
        StringBuilder sb = new StringBuilder();
        String stockType = getStockTypeView();
        int index = presenter.getItemIndex(position);
        sb.append("reqtype=196608\r\nkeydown=ok\r\nctrlcount=1\r\nindex=").append(index).append("\r\n")
                .append("strStockType =").append(stockType).append("\r\n");
        return sb.toString();
    }

    /**
     * Reapplies theme colours and drawables to the header, the dividers, the list and the empty
     * note. onForeground calls it, so it runs each time the page returns to the foreground. The
     * list divider is a 1-pixel ColorDrawable and the row selector is transparent.
     */
    protected void applyTheme() {
        int titleColor = ThemeManager.getColor(getContext(), R.color.text_dark_color);
        setBackgroundColor(ThemeManager.getColor(getContext(), R.color.global_bg));
        titleBar.setBackgroundResource(ThemeManager.getDrawableRes(getContext(),
                R.drawable.jiaoyi_fenlei_title_bar_bg));
        wtsjTitle.setTextColor(titleColor);
        cbddTitle.setTextColor(titleColor);
        wtcjTitle.setTextColor(titleColor);
        statusTitle.setTextColor(titleColor);

        firstLine.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.list_divide_color));
        secondLine.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.list_divide_color));
        middleLine.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.list_divide_color));

        withdrawalList.setDivider(new ColorDrawable(ThemeManager.getColor(getContext(), R.color.list_divide_color)));
        withdrawalList.setDividerHeight(1);
        withdrawalList.setSelector(R.color.transparent);
        
        emptyNote.setTextColor(ThemeManager.getColor(getContext(), R.color.text_dark_color));
    }

    /**
     * Sends the confirmation with no extra parameters; only the OK button of the type 3024 dialog
     * calls it.
     */
    private void requestConfirm() {
        if (requestSender != null) {
            requestSender.send(3716, 22007, requestIds, "");
            presenter.refresh();
        }
    }

    /**
     * Posting moves dialog creation onto the UI thread, whatever thread calls this. Types 3008 and
     * 3009 get a single-button dialog. Type 3024 gets the two-button dialog whose OK confirms. Any
     * other type hides the list and shows content as the empty note.
     */
    @Override
    public void showDialog(String title, String content, final int type) {
        post(new Runnable() {
            @Override
            public void run() {
                switch (type) {
                case 3008:
                case 3009:
                    showConfirmDialog(title, content, type);
                    break;
                case 3024:
                    showWithdrawalDialog(title, content);
                    break;
                default:
                    showEmptyView(content);
                    break;
                }
            }
        });
    }
    
    /**
     * Only reached with type 3008 or 3009, so the dismiss check holds for each dialog made here.
     * Any dismissal, by OK or otherwise, reloads the list unless onRemove has already nulled
     * listAdapter.
     */
    private void showConfirmDialog(String title, String message, final int type) {
        String okButton = getResources().getString(R.string.button_ok);
        final Dialog confirmDialog = DialogFactory.createDialog(getContext(), title, (CharSequence)message, okButton);
        
        final Button okBtn = (Button)confirmDialog.findViewById(R.id.ok_btn);
        okBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (confirmDialog != null) {
                    confirmDialog.dismiss();
                }
            }
        });
        confirmDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (3008 == type || 3009 == type) {
                    if (listAdapter != null) {
                        request();
                    }
                }
            }
        });
        confirmDialog.show();
    }

    /**
     * If the message is null or presenter.isJsonValid rejects it, the text is shown as is. The
     * null test comes first, so isJsonValid never receives null. Otherwise presenter.parseItems
     * turns the message into rows for a WeituoUsWithdrawalDialogView, with the presenter's chosen
     * row preselected. Both variants expose ok_btn and cancel_btn, which are wired below.
     */
    private void showWithdrawalDialog(String title, String message) {
        String okButton = getResources().getString(R.string.button_ok);
        String cancelButton = getResources().getString(R.string.button_cancel);

        // A final copy of dialog so the anonymous click listeners can capture it.
        final Dialog currentDialog;
        Dialog dialog;
        if (message == null || !presenter.isJsonValid(message)) {
            dialog = DialogFactory.createDialog(getContext(), title, message, cancelButton, okButton);
            currentDialog = dialog;
        } else {
            View contentView =
                    LayoutInflater.from(getContext()).inflate(R.layout.view_weituo_us_withdrawal_dialog, null);
            WeituoUsWithdrawalDialogView dialogContent = (WeituoUsWithdrawalDialogView) contentView;
            List<WeituoUsWithdrawalsView.ListItem> items = presenter.parseItems(message);
            dialogContent.setModelValues(items, presenter.getSelectedPosition(items));

            dialog = DialogFactory.createDialog(getContext(), title, dialogContent, cancelButton, okButton, true);
            currentDialog = dialog;
        }

        Button okBtn = (Button) dialog.findViewById(R.id.ok_btn);
        // OK sends the confirmation first and then closes the dialog; cancel only closes it.
        okBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                requestConfirm();
                if (currentDialog != null) {
                    currentDialog.dismiss();
                }
            }
        });

        Button cancelBtn = (Button) dialog.findViewById(R.id.cancel_btn);
        cancelBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentDialog != null) {
                    currentDialog.dismiss();
                }
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
        dialog.show();
    }
    
    /**
     * Hides the list. The note is updated and shown only for a non-empty message, so a null or
     * empty message leaves the list hidden and the note as it was.
     */
    public void showEmptyView(String message) {
        withdrawalList.setVisibility(GONE);
        if (!TextUtils.isEmpty(message)) {
            emptyNote.setText(message);
            emptyNote.setVisibility(VISIBLE);
        }
    }

    @Override
    public void clearRefreshAnimation() {
        // refreshIcon is assigned only in getTitleStruct, hence the null check inside the posted
        // task.
        post(new Runnable() {
            @Override
            public void run() {
                if (refreshIcon != null) {
                    refreshIcon.clearAnimation();
                }
            }
        });
    }

    @Override
    public void notifyDataChange() {
        // Undoes showEmptyView by hiding the note and showing the list, then tells the adapter its
        // data changed. Returns early after onRemove, when listAdapter is null.
        post(new Runnable() {
            @Override
            public void run() {
                if (listAdapter == null) {
                    return;
                }
                emptyNote.setVisibility(GONE);
                withdrawalList.setVisibility(VISIBLE);
                listAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void receive(DataStruct data) {
    }

    /**
     * Column ids passed with each request from this view: the list load, the row detail and the
     * confirmation.
     */
    private static final int[] requestIds = 
        {2103, 2140, 2127, 3638, 2126, 2128, 2109, 2946, 2218, 999};

    /**
     * Loads the list; called by the title refresh tap and when a 3008 or 3009 dialog closes. Does
     * nothing once onRemove has cleared requestSender.
     */
    @Override
    public void request() {
        if (requestSender != null) {
            requestSender.send(3716, 22038, requestIds, "");
            presenter.refresh();
        }
    }

    @Override
    public void onPageFinishInflate() {
    }

    public int OnNotifyProcess(String message) {
        return 0;
    }

    @Override
    public void onBackground() {
    }

    @Override
    public void onForeground() {
        applyTheme();
    }

    @Override
    public void onRemove() {
        // Releases the presenter while the field still refers to it, then unregisters from
        // EventCenter and cuts the requester's link to the presenter. Nulling listAdapter and
        // requestSender makes notifyDataChange, request, requestConfirm and requestItemDetail
        // return without work. presenter is cleared last.
        presenter.release();
        EventCenter.unregister(this);
        
        listAdapter = null;
        if (requestSender != null) {
            requestSender.setPresenter(null);
        }
        requestSender = null;
        withdrawalList.setAdapter(null);
        presenter = null;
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
    public void parseRuntimeParam(EQParam param) {
    }

    @Override
    public TitleStruct getTitleStruct() {
        // Builds the title bar and wires its refresh control, found by view ids 3000 and 3001. A
        // tap stops any running spin and restarts it only when NetworkUtils reports a network. It
        // sends the list request either way, and clearRefreshAnimation stops the spin later.
        // refreshIcon and refreshAnimation are assigned after the listener is set but before any
        // tap can run it.
        TitleStructBuilder builder = new TitleStructBuilder();
        TitleStruct titleStruct = builder.build(getContext());

        titleLayout = (RelativeLayout) titleStruct.getView().findViewById(3000);
        titleLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshIcon.clearAnimation();
                if (NetworkUtils.isAvailable()) {
                    refreshIcon.startAnimation(refreshAnimation);
                }
                request();
            }
        });
        refreshIcon = (ImageView) titleStruct.getView().findViewById(3001);
        refreshAnimation = builder.getRefreshAnimation();
        return titleStruct;
    }
}
