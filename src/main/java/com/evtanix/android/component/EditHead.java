/*
 * Paints a header bar with the themed background. When the layout contains a bottom text view, it
 * colours that text and makes it open an introduction page in an in-app browser.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.app.event.param.EQGotoParam;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;

import unnamed.Action2;
import unnamed.ActionRequest;
import unnamed.ResourceManager;

public class EditHead extends RelativeLayout {
    public EditHead(Context context) {
        super(context);
    }

    public EditHead(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EditHead(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        setBackgroundColor(ThemeManager.getColor(HexinApplication.getInstance(), R.color.head_setting_bg));

        TextView tv = (TextView) findViewById(R.id.bottomtx);
        // The bottom text is optional; without it the header only gets its background and no click
        // handling.
        if (tv != null) {
            tv.setTextColor(ThemeManager.getColor(getContext(), R.color.head_bottom_textcolor));
            tv.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The URL and title are read from resources at click time and wrapped into a
                    // browser entity. That entity is passed in an EQGotoParam of type 19, which is
                    // attached to the action before MiddlewareProxy runs it.
                    String intro_url = ResourceManager.getInstance().getString(R.string.selfhead_headintro_url);
                    EQGotoParam param = new EQGotoParam(19,
                                    CommonBrowserLayout.createCommonBrowserEnity(
                                                    HexinApplication.getInstance().getResources().getString(
                                                                    R.string.selfhead_intro_title), intro_url));
                    Action2 action = new ActionRequest(1, 2804);
                    action.setParam(param);
                    MiddlewareProxy.executorAction(action);
                }
            });
        }
    }
}
