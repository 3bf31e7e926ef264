/*
 * Message detail page. Once onPageFinishInflate has looked up its three text views,
 * parseRuntimeParam takes a parameter of value type 35, casts its value to MessageInfo and fills a
 * fixed title, a source-and-time line and the message content. The other lifecycle and click
 * callbacks do nothing.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.app.event.param.EQParam;
import com.evtanix.plat.monitrade.R;

import unnamed.Logger2;
import unnamed.MessageInfo;
import unnamed.PageLifecycle;

/**
 * 消息详情页面
 * 
 */
public class MessageCenterNewGJYJ extends LinearLayout implements
		View.OnClickListener, PageLifecycle {

	private static String TAG = "MessageCenterNewGJYJ";

	private TextView titleView, timeView, contentView;

	/**
	 * Held only for getTitle and setTitle; the displayed title is the fixed text set in
	 * showMessage.
	 */
	private String title;

	public MessageCenterNewGJYJ(Context context) {
		super(context);
	}

	public MessageCenterNewGJYJ(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public int OnNotifyProcess(String pRequestData) {
		return 0;
	}

	@Override
	public void lock() {

	}

	@Override
	public void onBackground() {

	}

	@Override
	public void onForeground() {
		
	}

	@Override
	public void onPageFinishInflate() {
		// Calls the view's own inflate hook from the page callback; showMessage depends on the
		// text views found here, so parameters must arrive after this runs.
		super.onFinishInflate();
		titleView = (TextView) findViewById(R.id.bar_title);
		timeView = (TextView) findViewById(R.id.bar_time);
		contentView = (TextView) findViewById(R.id.content_text);

	}

	private void showMessage(MessageInfo messageInfo) {
		titleView.setText("消息详情");
		// The publish time is embedded after a fixed source label, with a trailing newline.
		timeView.setText("程序来源：示例应用 发布时间：" + messageInfo.getPublishTime() + "\n");
		contentView.setText(messageInfo.getContent());
		Logger2.log(TAG, "model##" + messageInfo.getDescription());
		Logger2.log(TAG, "model##" + messageInfo.getContent());
	}

	@Override
	public void onRemove() {

	}

	@Override
	public void onActivity() {

	}

	@Override
	public void parseRuntimeParam(EQParam param) {

		// A null parameter or any type other than 35 is ignored; for type 35 the value must be a
		// MessageInfo or the cast throws ClassCastException.
		if (param != null) {
			if (param.getValueType() == 35) {
				MessageInfo messageInfo = (MessageInfo) param.getValue();
				showMessage(messageInfo);
			}
		}
	}

	@Override
	public void unlock() {
	}

	@Override
	public void onClick(View v) {
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

}
