/*
 * A list row with a name line and a tips line, colored from the theme once the layout is inflated.
 * setText fills both lines and needs onFinishInflate to have run first; until then nameView is
 * null.
 */
package com.evtanix.android.component.hangqing;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.monitrade.R;

public class TiaoJianXuanGuListItemView extends RelativeLayout {

    private TextView nameView;
    private TextView tipsView;
    public TiaoJianXuanGuListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TiaoJianXuanGuListItemView(Context context) {
        super(context);
    }

    /**
     * Theme colors are read only here, so a theme change after inflation does not recolor the row.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        nameView = (TextView) findViewById(R.id.name);
        nameView.setTextColor(ThemeManager.getColor(getContext(), R.color.text_dark_color));
        tipsView = (TextView) findViewById(R.id.tips);
        tipsView.setTextColor(ThemeManager.getColor(getContext(), R.color.text_light_color));
        TextView splitView = (TextView) findViewById(R.id.split);
        splitView.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.list_divide_color));
    }

    public void setText(String name, String tips) {
        nameView.setText(name);
        tipsView.setText(tips);
    }

}
