/*
 * Yellow error banner whose visibility follows TradeAccountManager's error flag. showErrorLayout
 * shows it while an error is pending and hides it otherwise. The close area clears the error
 * before hiding the banner, so a later showErrorLayout keeps it hidden.
 */
package com.evtanix.android.weituo.ykfx.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.monitrade.R;

import unnamed.TradeAccountManager;

public class YKDataErrorView extends RelativeLayout {
    public YKDataErrorView(Context context) {
        super(context);
    }

    public YKDataErrorView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The child views are looked up here because they exist only once inflation has finished.
        setBackgroundColor(ThemeManager.getColor(getContext(), R.color.wtyk_view_bg_yellow));
        ((ImageView) findViewById(R.id.close_img)).setImageResource(R.drawable.close_imgview);
        ((TextView) findViewById(R.id.error_data_tip)).setTextColor(ThemeManager.getColor(getContext(), R.color.wtyk_text_yellow));
        findViewById(R.id.close_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TradeAccountManager.getInstance().dismissError();
                // 8 is View.GONE and 0 is View.VISIBLE.
                YKDataErrorView.this.setVisibility(8);
            }
        });
    }

    public void showErrorLayout() {
        if (TradeAccountManager.getInstance().hasError()) {
            setVisibility(0);
        } else {
            setVisibility(8);
        }
    }
}
