/*
 * Sends paramsMap to host as a POST using the inherited timeouts and reports the outcome to the
 * page through onActionCallBack. A success reports the body with code 200. A String error shaped
 * like "statusCode" plus a number reports that number. Any other String error, and any timeout,
 * reports CODE_PARAMS_ERROR. An empty or null host sends nothing and reports nothing.
 */
package com.evtanix.android.component.webjs;

import org.apache.http.HttpResponse;

import unnamed.AppContextHolder;
import unnamed.HttpCallback;
import unnamed.HttpClient;
import unnamed.HttpRequest;

public class HttpPostFunc extends HttpGetFunc {

	@Override
	protected void doHttp() {
		
		if (host != null && !"".equals(host)) {
			HttpRequest request = new HttpRequest(host);
			// post request
			request.method = 1;
			request.params = paramsMap;
			
			request.connectTimeout = TIME_OUT;
			request.readTimeout = TIME_OUT;
			
			HttpClient client = new HttpClient(AppContextHolder.getContext());
			client.execute(request, new HttpCallback() {

				@Override
				public void onResponse(HttpResponse response) {

				}

				@Override
				public void onSuccess(byte[] data, String contentType,
						String charset) {
					// Decodes with the platform default charset, not with the charset argument.
					String content = new String(data);
					onActionCallBack(getResponseJsonObj(content, 200));
				}

				@Override
				public void onError(Object error, String errorMsg) {

					// Error objects that are not Strings produce no callback at all.
					if (error instanceof String) {
						String erorrStr = (String) error;
						if (erorrStr.startsWith("statusCode")) {
							try {
								// For example "statusCode404" becomes 404; a non-numeric remainder
								// throws, is printed, and gives no callback.
								int code = Integer.valueOf(erorrStr.replace(
										"statusCode", ""));
								onActionCallBack(getResponseJsonObj(null, code));
							} catch (NumberFormatException e) {
								e.printStackTrace();
							}
						} else {
							onActionCallBack(getResponseJsonObj(null,
									CODE_PARAMS_ERROR));
						}
					}

				}

				@Override
				public void onTimeout(Object error, String errorMsg) {
					// Timeouts are reported with the same code as parameter errors, so the page
					// cannot tell them apart.
					onActionCallBack(getResponseJsonObj(null, CODE_PARAMS_ERROR));
				}
			});
		}
	
	}
}
