/*
 * Shows a native date or time picker when a web page asks for one, and sends the picked value back
 * to the page through onActionCallBack. onEventAction hides the soft keyboard and hands the JSON
 * to parseMessage, which picks the dialog by its type field and pre-fills it from msg. This object
 * is the listener for both dialogs, so onDateSet and onTimeSet deliver the result.
 */
package com.evtanix.android.component.webjs;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.DatePicker;
import android.widget.TimePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.Logger;

@SuppressLint("SimpleDateFormat")
public class HXShowDatePickerJSInterface extends PrinterJavaScriptInterface implements DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener {

    private static final String DATE_PICKER = "datePicker";
    private static final String TIME_PICKER = "timePicker";
    private static final String TAG = "HXShowDatePickerJSInterface";
    
    private static final String TYPE = "type";
    private static final String MSG = "msg";
    
    @Override
    public void onEventAction(WebView webView, String type, String action) {
        super.onEventAction(webView, type, action);
        Logger.i(TAG, "onEventAction");
        // A null view, a null action or a whitespace-only action is ignored.
        if (webView != null && action != null && !"".equals(action.trim())) {
            InputMethodManager imm = (InputMethodManager) webView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            // Closes the soft keyboard for the WebView's window before any dialog is shown.
            imm.hideSoftInputFromWindow(webView.getWindowToken(), 0);
            parseMessage(action, webView.getContext());
        }
    }
    
    public void parseMessage(String message, Context context) {
        if (message != null) {
            try {
                JSONObject jsonObject = new JSONObject(message);
                // getString throws when type or msg is missing, so such a message is only logged;
                // a type other than datePicker or timePicker is ignored.
                String type = jsonObject.getString(TYPE);
                String msg = jsonObject.getString(MSG);
                if (DATE_PICKER.equals(type)) { // datepicker
                    showDatePicker(msg, context);
                } else if (TIME_PICKER.equals(type)) { // timepicker
                    showTimePicker(msg, context);
                }
            } catch (JSONException e) {
                Logger.printStackTrace(e);
            }
        }
    }
    
    public void showDatePicker(String dataStr, Context context) {
        Logger.i(TAG, "showDatePicker dateStr=" + dataStr);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        try {
            // msg must match yyyy-MM-dd, and the parsed day becomes the dialog's initial
            // selection; a parse failure is logged and no dialog opens.
            Date date = format.parse(dataStr);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            DatePickerDialog datePickerDialog = new DatePickerDialog(context, this, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
            datePickerDialog.show();
        } catch (ParseException e) {
            Logger.printStackTrace(e);
        }
    }
    
    public void showTimePicker(String timeStr, Context context) {
        Logger.i(TAG, "showTimePicker timeStr=" + timeStr);
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        try {
            Date date = format.parse(timeStr);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            // Pre-filled from an HH:mm string and shown in 24-hour mode.
            TimePickerDialog timePickerDialog = new TimePickerDialog(context, this, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true);
            timePickerDialog.show();
        } catch (ParseException e) {
            Logger.printStackTrace(e);
        }
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        Logger.i(TAG, "onTimeSet hourOfDay=" + hourOfDay + ",minute=" + minute);
        StringBuffer sb = new StringBuffer();
        // Hour and minute are joined without padding, e.g. 9 and 5 give "9:5".
        sb.append(hourOfDay).append(":").append(minute);
        onActionCallBack(sb.toString());
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        StringBuffer sb = new StringBuffer();
        // The picker's month is zero-based, so 1 is added; month index 0 and day 7 give a string
        // ending in -1-7.
        sb.append(year).append("-").append((monthOfYear + 1)).append("-").append(dayOfMonth);
        onActionCallBack(sb.toString());
    }

    
}
