/*
 * Inflated frame around the history page. It hands the page its no-data TextView and colours that
 * text from the theme. HistoryFenshiContainer.closeHistory requires its parent to be of this type.
 */
package com.evtanix.android.component.curve.view.historycurve;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evtanix.android.component.curve.view.HistoryFenshiPage;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.monitrade.R;

public class HistoryFenshiRoot extends FrameLayout{


    public HistoryFenshiRoot(Context context) {
        super(context);
    }

    public HistoryFenshiRoot(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HistoryFenshiRoot(Context context, AttributeSet attrs,
                             int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Both views must exist in the inflated layout; a missing one makes the next calls throw
        // NullPointerException.
        TextView noData = (TextView) findViewById(R.id.history_no_data);
        HistoryFenshiPage curveView =(HistoryFenshiPage)findViewById(R.id.curveview);
        curveView.setNoDataTextView(noData);
        noData.setTextColor( ThemeManager.getColor(getContext(),
                R.color.history_fenshi_text));
    }

}
