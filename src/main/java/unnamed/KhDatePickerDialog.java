package unnamed;

import android.app.DatePickerDialog;
import android.content.Context;

/** The account-opening pages' date picker; its buttons are set by the caller. */
public class KhDatePickerDialog extends DatePickerDialog {
    /**
     * month is zero-based, as DatePickerDialog expects: 0 is January.
     */
    public KhDatePickerDialog(Context context, OnDateSetListener listener, int year, int month, int day) {
        super(context, listener, year, month, day);
    }
}
