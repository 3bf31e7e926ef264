/*
 * A LinearLayout page with a single button; tapping it dispatches middleware action request (1,
 * 2253), and the page does nothing else. Its views are wired in onFinishInflate, so it only works
 * when inflated from a layout containing createnew_button.
 */
package com.evtanix.android.weituo.mycapital;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;

import unnamed.ActionRequest;

/***
 *
 * 融资融券账户杀出同步页面
 */
 public class MyTradeCapitalCreditPage extends LinearLayout implements View.OnClickListener {

     public MyTradeCapitalCreditPage(Context context) {
         super(context);
     }

     public MyTradeCapitalCreditPage(Context context, AttributeSet attrs) {
         super(context, attrs);
     }


     @Override
     public void onClick(View v) {
         int id = v.getId();
         switch (id){
            case R.id.createnew_button :
                MiddlewareProxy.executorAction(new ActionRequest(1, 2253));
                break;
             default:
                 break;

         }
     }

     @Override
     protected void onFinishInflate() {
         super.onFinishInflate();
         // Child views exist only once inflation has finished, so wiring waits until here. A page
         // built in code with the constructors alone would leave the button without a listener.
         initViews();
     }

     private void initViews(){
        setBackgroundColor(ThemeManager.getColor(getContext(), R.color.global_bg));
        Button mLoginBtn = (Button) findViewById(R.id.createnew_button);
         mLoginBtn.setOnClickListener(this);
        mLoginBtn.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.button_mytrade_select));
    }

}
