/*
 * Title bar that shows the selected trading date and opens a calendar dialog when the date area is
 * tapped. Each tap rebuilds the dialog content, wires the calendar to the shared binder, and sends
 * a click statistic. When the binder reports a date change, the title shows the new date and
 * closes the dialog. The skipDismissCbas flag lets the dismiss listener tell a user-cancelled
 * close, which sends a close statistic, from a close caused by picking a date, which sends none.
 */
package com.evtanix.android.component.yidong.view.yidongrecord;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.component.yidong.calendar.YdCalendar;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;

import unnamed.StateChangeListener;
import unnamed.StatisticsUtil;
import unnamed.StockListTagBinder;
import unnamed.TradeDate;

public class YdRecordTitleBar extends RelativeLayout implements
        View.OnClickListener ,StateChangeListener{

    /**
     * Created on first show and reused afterwards; only its content view is replaced each time.
     */
    Dialog calendarDialog;

    TextView dateText;

    String date;

    StockListTagBinder yidongDataManager;

    private String preCbas = "";
    //为false时本次dismiss不发送关闭的cbas
    boolean skipDismissCbas = true ;

    public String getPreCbas() {
        return preCbas;
    }

    public void setPreCbas(String preCbas) {
        this.preCbas = preCbas;
    }

    public YdRecordTitleBar(Context context) {
        super(context);
        init();
    }

    public YdRecordTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public YdRecordTitleBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.yidong_title_bar_layout, this);
        dateText = (TextView) findViewById(R.id.tv_date);
        dateText.setText("---- -- --");
        Typeface type = HexinUtils.getDigitalTypeface();
        dateText.setTypeface(type);
        findViewById(R.id.ll_date_container).setOnClickListener(this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initTheme();
    }

    /**
     * A null date shows the placeholder. An unchanged date returns early without touching the
     * text.
     */
    public void setDate(String date) {
        if (date != null) {
            if (TextUtils.equals(this.date, date)) {
                return;
            } else {
                this.date = date;
            }
        } else {
            this.date = "---- -- --";
        }
        dateText.setText(this.date);
    }

    public void initTheme() {
        ((TextView) findViewById(R.id.tv_yd_recorder)).setTextColor(ThemeManager.getColor(getContext(), R.color.yidong_poptitle_textcolor));
        ((TextView) findViewById(R.id.tv_date)).setTextColor(ThemeManager.getColor(getContext(), R.color.yidong_popcancel_textcolor));
        ((ImageView) findViewById(R.id.expand_button)).setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.hangqing_label_grey_expand));
    }

    @Override
    public void onClick(View v) {
        // Opens the calendar and records the click under the statistics prefix plus "yidong.date".
        if (v.getId() == R.id.ll_date_container) {
            showDialog();
            sendCbas(preCbas + "yidong.date");
        }
    }

    private void sendCbas(String cbas) {
        StatisticsUtil.sendClickCbas(1, cbas, null, false);
    }

    /**
     * Inflates a fresh calendar layout with theme colors applied, and passes the binder and
     * statistics prefix to the calendar. Tapping the cancel text or the header closes the dialog
     * as a user cancel, so the close statistic is still sent.
     */
    private View createCalendarView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.yidong_calendar_pop_layout, null);
        TextView cancel = (TextView) view.findViewById(R.id.tv_cancel);
        cancel.setTextColor(ThemeManager.getColor(getContext(), R.color.yidong_popcancel_textcolor));
        TextView title = (TextView) view.findViewById(R.id.tv_title);
        title.setTextColor(ThemeManager.getColor(getContext(), R.color.yidong_poptitle_textcolor));
        view.findViewById(R.id.tv_poptitle_divider).setBackgroundColor(ThemeManager.getColor(getContext(), R.color.yidong_divider_color));
        view.findViewById(R.id.ll_content_container).setBackgroundColor(ThemeManager.getColor(getContext(), R.color.yidong_calendar_pop_bg_color));
        YdCalendar calendar = (YdCalendar) view.findViewById(R.id.yidong_calendar);
        calendar.inits();
        calendar.setmYidongDataManager(yidongDataManager);
        calendar.setmPreCbas(preCbas);
        cancel.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dismissCalendar(true);
            }
        });
        view.findViewById(R.id.head_layout).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dismissCalendar(true);
            }
        });
        return view;
    }

    /**
     * The dismiss listener is set on every show. It sends the close statistic unless a date pick
     * has just cleared the flag; in that case it only restores the flag for the next close.
     */
    public void showDialog() {
        if (calendarDialog == null) {
            calendarDialog = new Dialog(getContext(), R.style.YdCalendarPopStyle);
        }
        calendarDialog.setContentView(createCalendarView());
        Window window = calendarDialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            // Stretches the dialog window to the full screen width.
            lp.width = LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
        }
        calendarDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                if(skipDismissCbas) {
                    sendCbas(preCbas + "yidong.date.close");
                }else{
                    skipDismissCbas = true ;
                }
            }
        });
        calendarDialog.show();
    }

    /**
     * Passing false clears skipDismissCbas before dismissing, so that dismissal sends no close
     * statistic; passing true leaves the flag unchanged. Does nothing when no dialog is showing.
     */
    private void dismissCalendar(boolean autoDismiss) {
        if (calendarDialog != null && calendarDialog.isShowing()) {
            if(!autoDismiss){
                skipDismissCbas = autoDismiss ;
            }
            calendarDialog.dismiss();
        }
    }

    /**
     * Formats the new date as yyyy-MM-dd for the title, then closes the calendar without a close
     * statistic.
     */
    @Override
    public void onDateChange(TradeDate date) {
        if (date != null) {
            setDate(date.format("yyyy-MM-dd"));
        }
        dismissCalendar(false);
    }

    public void setmYidongDataManager(StockListTagBinder manager) {
        if (manager != null) {
            this.yidongDataManager = manager;
            this.yidongDataManager.addStateChangeListener((StateChangeListener) this);
        }
    }

    @Override
    public void onTagChange(String tagId) {
    }

    /**
     * Dismisses an open dialog. The dismiss listener still runs and may send the close statistic.
     */
    public void onRemove() {
        if (calendarDialog != null && calendarDialog.isShowing()) {
            calendarDialog.dismiss();
        }
    }

}
