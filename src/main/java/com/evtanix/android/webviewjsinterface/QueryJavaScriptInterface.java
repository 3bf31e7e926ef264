/*
 * Answers a page's question of whether a handler name is registered. It reads "handlername" from
 * the JSON arguments and looks it up in the factory's shared name-to-class table. It then replies
 * through onActionCallBack with {"supported":"yes"} or {"supported":"no"}. The base onEventAction
 * runs first with the same arguments.
 */
package com.evtanix.android.webviewjsinterface;

import android.webkit.WebView;

import java.util.Hashtable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查询参数中handlername是否有对应的javascriptinterface，回调supported为yes或no。
 */
public class QueryJavaScriptInterface extends BaseJavaScriptInterface
{
	private static final String KEY_SUPPORTED = "supported";

	private static final String KEY_HANDLERNAME = "handlername";

	private static final String SUPPORTED_YES = "yes";

	private static final String SUPPORTED_NO = "no";

	@Override
	public void onEventAction(WebView webView , String callbackId ,
			String jsonArgs)
	{
		super.onEventAction(webView , callbackId ,jsonArgs);
		final String handlerName = getHandlerName(jsonArgs);
		Hashtable<String, String> mapping = JavaScriptInterfaceFactory.mJavaScriptInterfaces;
		JSONObject result = null;
		// A null name skips the lookup, because Hashtable.get(null) throws NullPointerException.
		String faceName = handlerName == null ? null : mapping.get(handlerName);
		// A name mapped to an empty class name also counts as unsupported.
		if (faceName == null || "".equals(faceName))
		{
			result = createResponseJsonObject(SUPPORTED_NO);

		}
		else
		{
			result = createResponseJsonObject(SUPPORTED_YES);
		}
		onActionCallBack(result);
	}

	private JSONObject createResponseJsonObject(String supported)
	{
		JSONObject result = new JSONObject();
		try
		{
			result.put(KEY_SUPPORTED, supported);
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		return result;
	}

	private String getHandlerName(String args)
	{
		String handlerName = null;
		if (args != null && !"".equals(args))
		{
			try
			{
				// optString gives "" when the key is absent, and that name then finds no mapping,
				// so the answer is "no".
				handlerName = new JSONObject(args).optString(KEY_HANDLERNAME);
			}
			catch (JSONException e)
			{
				// On malformed JSON handlerName stays null and the reply is "no".
				e.printStackTrace();
			}
		}
		return handlerName;
	}

}
