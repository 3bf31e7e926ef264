/*
 * Shows the text of one stored push message, picked by an integer id passed in as a runtime
 * parameter, and offers a close button that sends a back action through the middleware. Child
 * views are found after inflation, the content text is filled when parameters arrive, and the
 * other page lifecycle callbacks do nothing.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.service.push.PushService;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;

import unnamed.BackAction;
import unnamed.PageLifecycle;

public class PushNoticeNoCheckBtn extends LinearLayout implements View.OnClickListener, PageLifecycle {
	public PushNoticeNoCheckBtn(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PushNoticeNoCheckBtn(Context context) {
		super(context);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The listener is attached only once inflation is done, because the layout's children
		// cannot be found before that.
		Button btn = (Button) findViewById(R.id.button_close);
		btn.setOnClickListener(this);
	}

    @Override
    public void parseRuntimeParam(EQParam param) {
        // A null value leaves the content text as the layout set it; a non-null value must be an
        // Integer, or the cast throws ClassCastException.
        if (param.getValue() != null) {
            int id = ((Integer) param.getValue()).intValue();
            PushService.PushMessage msg = PushService.getInstance().getMessage(id);
            // If there is no message for the id, or the message has null content, the text stays
            // unchanged.
            if (msg != null) {
                if (msg.getContent() != null) {
                    TextView tv = (TextView) findViewById(R.id.push_content);
                    tv.setText(msg.getContent());
                }
            }
        }
    }

	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.button_close){
			MiddlewareProxy.executorAction(new BackAction(1));
		}
	}

    @Override
    public void onPageFinishInflate() {
    }

    public int OnNotifyProcess(String keyStr) {
        return 0;
    }

    @Override
    public void onBackground() {
    }

    @Override
    public void onForeground() {
    }

    @Override
    public void onRemove() {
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
}
