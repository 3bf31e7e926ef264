/*
 * On click, when k.a(widget) is true, checks the widget's text against 8 to 32 ASCII letters or
 * digits and stores a JSONObject in the clicked view's tag, with value and action on success or an
 * errMsg built from language strings on failure, then notifies the listeners from k.c. Otherwise
 * it calls widget.b.e(), passes false to widget.a and notifies the listeners from k.d. Listeners
 * read the result from the view's tag, so the tag is set before any of them run.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

import com.unionpay.mobile.android.languages.c;
import com.unionpay.mobile.android.widgets.k;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public final class InputValidateClickListener implements View.OnClickListener {
	public final k widget;

	public InputValidateClickListener(final k widget) {
		this.widget = widget;
	}

	@Override
	public final void onClick(final View view) {
		if(k.a(widget)) {
			// 结果放到view的Tag里
			final JSONObject json = new JSONObject();

			try {
				// 验证密码输入是否为空
				if(!TextUtils.isEmpty(widget.a())) {
					// 判定输入是否符合规则
					String regExCondition = "[A-Za-z0-9]{8,32}";							
					// matches needs the whole string to fit, so "abc12345" with eight characters
					// passes, while "abc-1234", a seven-character string or a 33-character string
					// fails.
					if(widget.a().matches(regExCondition)) {
						widget.a(true);
						json.put("value", widget.h());
						json.put("action", k.b(widget));																
						}
						else {
							final c langData = c.bD;
							// Uses the aD template for a rule mismatch, whereas the empty case
							// below uses aC, both formatted with C.
							String errMsg = String.format(langData.aD, langData.C);
							json.put("errMsg", errMsg);
						}
				} else {
						final c langData = c.bD;
						String errMsg = String.format(langData.aC, langData.C);
						json.put("errMsg", errMsg);
					}						
			} catch (JSONException e) {
				// On a JSONException the object may hold only part of the result, yet it is still
				// set as the tag and passed to the listeners.
				e.printStackTrace();
			}
														
			view.setTag(json);
			// 回调所有添加的监听器
			for (View.OnClickListener listener : (ArrayList<View.OnClickListener>) k.c(widget)) {
				listener.onClick(view);
			}
			// Stops here so the other branch's calls and listeners never run after a checked
			// click.
			return;
		}
		widget.b.e();
		widget.a(false);
		// 回调所有添加的监听器
		for (View.OnClickListener listener : (ArrayList<View.OnClickListener>) k.d(widget)) {
			listener.onClick(view);
		}
	}
}
