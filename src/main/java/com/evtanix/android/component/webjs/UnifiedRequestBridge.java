/*
 * Bridges requests from a WebView page to the native request layer and returns each reply as a
 * JSON object with a head and an optional body. Each onEventAction overload checks the network and
 * the parameter string, then parses the JSON into a new ForwardRequestClient. That client
 * registers with DataCenter, sends a one-shot or an online-subscribed request, and starts a
 * 20-second timeout. Replies arrive through receive, are shaped by a body builder chosen from the
 * DataStruct subtype, and go to onActionCallBack. The current client is held in
 * mForwardRequestClient and older ones in mEarlierClients, all released in onInterfaceRemoved,
 * while the static mOnlineFrameids list is shared by every bridge instance.
 */
package com.evtanix.android.component.webjs;

import android.text.TextUtils;
import android.webkit.WebView;

import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.util.HexinUtils;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AccountInfo;
import unnamed.BinaryResponse;
import android.util.Base64;
import unnamed.ControlMessage;
import unnamed.DataReceiver;
import unnamed.DataStruct;
import unnamed.ErrorMessage;
import unnamed.JsLogger;
import unnamed.JsonUtils;
import unnamed.ListUtils;
import unnamed.Logger2;
import unnamed.NetworkUtils2;
import unnamed.DataCenter;
import unnamed.RequestBuilder2;

/**
 * 统一请求桥接类
 */
public class UnifiedRequestBridge extends PrinterJavaScriptInterface {
	private static final String TAG = "UnifiedRequestBridge";

    /**
     * Keys read from the page's request JSON, with reqAccount holding a nested object that uses
     * the account keys below.
     */
    private static final String KEY_PROTOCOL_ID = "protocolId";
    private static final String KEY_PAGE_ID = "pageId";
    private static final String KEY_REQUEST_TEXT = "requestDic";
    private static final String KEY_COMPRESSTYPE_ID = "compressType";
    private static final String KEY_QS_ID = "qsid";

	/**
	 * Top-level keys of every reply; head is always present, body only on a successful parse.
	 */
	private static final String KEY_HEAD = "head";
	private static final String KEY_BODY = "body";

	/**
	 * Keys inside the reply head, filled by getInitJsonObj.
	 */
	private static final String KEY_ERROR_CODE = "errorCode";
	private static final String KEY_TYPE = "type";
    private static final String KEY_ERROR_MSG = "errorMsg";
    private static final String KEY_ONLINEID = "onlineId";
    private static final String KEY_REQUEST_ACCOUNT = "reqAccount";
    private static final String KEY_ACCOUNT_NATURE = "accountNature";
    private static final String KEY_ACCOUNT = "account";

	/**
	 * Values for the head type field: error replies always use TEXT, and replies are mapped to one
	 * of these by their DataStruct subtype.
	 */
	private static final String TYPE_CTRL = "CTRL";
	private static final String TYPE_TEXT = "TEXT";
	private static final String TYPE_TABLE = "TABLE";
	private static final String TYPE_RESOURCE = "RES";
	private static final String TYPE_UNKNOW = "UNKNOW";

	public static final String MSG_NO_NET = "无网络";
	public static final String MSG_NO_PARAM = "入参为空";
    public static final String MSG_PARAM_NOT_JSON = "入参无法解析为json格式";
	public static final String MSG_TIME_OUT = "请求超时";
    public static final String MSG_TYPE = "请求类型错误";

	public static final String MSG_CANT_PARSE_DATA = "不支持的解析返回数据类型";

	/**
	 * Error codes are negative and go into the head errorCode; success is 0.
	 */
	public static final int CODE_ERROR_NO_NET = -130;
	public static final int CODE_ERROR_NO_PARAM = -100;
    public static final int CODE_ERROR_PARAM_NOT_JSON = -101;
	public static final int CODE_ERROR_TIME_OUT = -131;
	public static final int CODE_ERROR_TYPE = -132;

	public static final int CODE_ERROR_CANT_PARSE_DATA = -160;

	private static final int CODE_SUCC = 0;

	/**
	 * Timeout in milliseconds (20 seconds) from sending until the first reply cancels the timer.
	 */
	private static final long OUT_TIME = 20000;
	/**
	 * Only a compressType exactly equal to this value makes ResourceBodyBuilder decompress the
	 * bytes.
	 */
	private static final String SNAPPY = "snappy";
	/**
	 * 保留在线请求页面的frameid，只有当该frameid不再有在线请求时才停止实时数据
	 */
	private static List<String> mOnlineFrameids = new Vector<String>();
	/**
	 * Client of the latest request, replaced by each new parsed request.
	 */
	private ForwardRequestClient mForwardRequestClient;
	/**
	 * Older clients are kept so onInterfaceRemoved can unregister them, since parseMessage does
	 * not release them when a newer request arrives.
	 */
	private List<ForwardRequestClient> mEarlierClients = new Vector<ForwardRequestClient>();
	/**
	 * Set only by the five-argument overload and never cleared here. Once set, later requests from
	 * the other overloads also take the online path, and every reply head carries it.
	 */
	private String mOnLineId;

	@Override
	public void onEventAction(WebView webview, String action, String paramstr) {
		super.onEventAction(webview, action, paramstr);
		handleRequestAction(paramstr);
	}

	@Override
	public void onEventAction(WebView webview, String action, String stockcode, String paramstr) {
		super.onEventAction(webview, action, stockcode, paramstr);
		handleRequestAction(paramstr);
	}

    @Override
    public void onEventAction(WebView webview, String onlineId, String action, String stockcode, String paramstr) {
        super.onEventAction(webview, onlineId, action, stockcode, paramstr);
        // Must be set before handleRequestAction, because request() and getInitJsonObj read it.
        mOnLineId = onlineId;
        handleRequestAction(paramstr);
    }

    @Override
	public void onInterfaceRemoved() {
		super.onInterfaceRemoved();
        // Earlier clients are released before the current one, and the list is then emptied so a
        // second removal does not repeat them.
        for (ForwardRequestClient client : mEarlierClients) {
            releaseClient(client);
        }
        mEarlierClients.clear();
        if(mForwardRequestClient !=null){
            Logger2.warn(TAG, "onInterfaceRemoved onlineid = " + mOnLineId);
            releaseClient(mForwardRequestClient);
        }
	}

    /** Stops the client's replies and, when the bridge asked online, its subscription and, once no page holds the frame, the frame's real-time data. */
    private void releaseClient(ForwardRequestClient client) {
        DataCenter.unregister(client);
        if (!TextUtils.isEmpty(mOnLineId)) {
            // pageId is the frame id here; the request passes it in the frameid position.
            int frameid = client.pageId;
            String sFrameId = String.valueOf(frameid);
            // List.remove drops one occurrence, and request() adds one entry per online request,
            // so the entries count clients per frame. For example, two clients on frame 5 leave
            // "5","5": the first release keeps real-time data running and the second stops it.
            mOnlineFrameids.remove(sFrameId);
            RequestBuilder2.onlineManager().unsubscribe(frameid, client.protocolId, client.requestId);
            if (!isFrameidOnLine(sFrameId)) {
                MiddlewareProxy.requestStopRealTimeData(frameid);
            }
        }
    }

	/**
	 * Linear scan of the shared list; a null frame id always returns false.
	 */
	private boolean isFrameidOnLine(String frameid) {
		if (frameid != null) {
			for (String string : mOnlineFrameids) {
				if (frameid.equals(string)) {
					return true;
				}
			}
		}
		return false;
	}
	private void handleRequestAction(String param) {
		// The network is checked before the parameter, so offline requests report -130 even if
		// empty. Errors raised here use -1 for pageId and protocolId because nothing has been
		// parsed yet.
		if(!NetworkUtils2.isNetworkConnected(HexinApplication.getInstance())){
            onActionCallBack(getErrorJsonObj(CODE_ERROR_NO_NET, MSG_NO_NET,-1,-1));
            return;
        }
		if (TextUtils.isEmpty(param)){
            Logger2.debug(TAG, "message is empty!!");
            onActionCallBack(getErrorJsonObj(CODE_ERROR_NO_PARAM, MSG_NO_PARAM,-1,-1));
            return;
        }
        parseMessage(param);
	}

    private void parseMessage(String param) {
        // If parsing fails, jsonObj stays null, the -101 error is sent and no client is created.
        JSONObject jsonObj =  null;
        try {
            jsonObj = new JSONObject(param);
        } catch (JSONException e) {
            Logger2.error(TAG, "message failed to parse to json!!");
            onActionCallBack(getErrorJsonObj(CODE_ERROR_PARAM_NOT_JSON, MSG_PARAM_NOT_JSON,-1,-1));
        }

        if(jsonObj != null){
            // optInt yields 0 when the key is missing or not numeric, so a request without ids
            // still goes out with 0.
            int protocolId = jsonObj.optInt(KEY_PROTOCOL_ID);
            int pageId = jsonObj.optInt(KEY_PAGE_ID);

            // The previous client stays registered and its timer keeps running, so a late reply or
            // timeout from it can still reach the page.
            if (mForwardRequestClient != null) {
                mEarlierClients.add(mForwardRequestClient);
            }
            mForwardRequestClient = new ForwardRequestClient();
            mForwardRequestClient.protocolId = protocolId;
            mForwardRequestClient.pageId = pageId;
            mForwardRequestClient.compressType = jsonObj.optString(KEY_COMPRESSTYPE_ID);
            // optString yields an empty string when absent.
            mForwardRequestClient.requestDic = jsonObj.optString(KEY_REQUEST_TEXT);
            JSONObject accountJson = jsonObj.optJSONObject(KEY_REQUEST_ACCOUNT);
            // The account is optional and is only sent on the one-shot trade-frame path.
            if(accountJson != null){
                AccountInfo ac = new AccountInfo();
                ac.setAccount(accountJson.optString(KEY_ACCOUNT));
                ac.setQsId(accountJson.optString(KEY_QS_ID));
                ac.setAccountNature(accountJson.optInt(KEY_ACCOUNT_NATURE));
                mForwardRequestClient.account = ac;
            }

            mForwardRequestClient.request();
        }
    }

    /**
     * One instance per request. DataCenter delivers replies to receive using the requestId
     * obtained in request().
     */
    private class ForwardRequestClient implements DataReceiver {
		private int pageId;
		private int protocolId;
		private String requestDic;
		private String compressType;
		private int requestId;
        private AccountInfo account;

        /**
         * Each client owns its own Timer thread; cancelTimeout stops it at the first reply.
         */
        private Timer timer = new Timer();


		/**
		 * On timeout the client is unregistered so no later reply is forwarded, and -131 is sent
		 * with this request's ids.
		 */
		private TimerTask timeoutTask = new TimerTask() {
			@Override
			public void run() {
				DataCenter.unregister(ForwardRequestClient.this);
				onActionCallBack(getErrorJsonObj(CODE_ERROR_TIME_OUT, MSG_TIME_OUT, pageId, protocolId));
			}
		};

        @Override
		public void receive(DataStruct data) {
            // The timeout is cancelled first so it cannot fire after a reply. Later replies on an
            // online subscription call this again, and repeated cancel calls have no further
            // effect.
            cancelTimeout();
			onActionCallBack(getResponseJsonObj(data,pageId,protocolId,compressType));
		}

		private void cancelTimeout() {
			timeoutTask.cancel();
			timer.cancel();
			timer.purge();
		}

		@Override
		public void request() {
			// Registration must come before sending so the reply can be routed to this client by
			// requestId.
			requestId = DataCenter.register(this);
            // The account part uses AccountInfo's string form, or "null" when absent.
            String request = "request=[ frameid="+pageId+",pageid="+protocolId+",requestText="+requestDic+",account="+account+"]";
            JsLogger.getInstance().log(request,2);
			// The online path subscribes instead of sending once, and records the frame id for the
			// reference count used by releaseClient.
			if (!TextUtils.isEmpty(mOnLineId)) {
				RequestBuilder2.onlineManager().subscribe(pageId, protocolId, requestId, requestDic);
				RequestBuilder2.builder().setFlag(true).start();
				mOnlineFrameids.add(String.valueOf(pageId));

			} else {
                // Trade frames use a fresh builder and attach the account under "wt_account" when
                // one was given.
                if (ListUtils.isTradeFrame(pageId)) {
                    RequestBuilder2 builder = RequestBuilder2.newBuilder(true).params(pageId, protocolId, requestId,requestDic).setFlag(true);
                    if(account != null)
                        builder.putParam("wt_account", account);
                    builder.send();
                }else {
                    RequestBuilder2.builder().params(pageId, protocolId, requestId,requestDic).setFlag(true).send();
                }
			}
			// The timer is scheduled after the request is issued; a reply within 20000 ms cancels
			// it.
			timer.schedule(timeoutTask, OUT_TIME);
		}
	}

	private JSONObject getErrorJsonObj(int errCode, String errMsg, int pageId,int protocolId) {
		return getInitJsonObj(errCode, errMsg, TYPE_TEXT, pageId, protocolId);
	}

	/**
	 * An unrecognised DataStruct subtype yields a -160 error head with no body.
	 */
	private JSONObject getResponseJsonObj(DataStruct data, int pageId, int protocolId,String compressType) {
        String type = TYPE_UNKNOW;
        ResponseBodyBuilder builder = null;
        if (data instanceof BinaryResponse) {
            builder = new ResourceBodyBuilder(compressType);
            type = TYPE_RESOURCE;
        }else if (data instanceof ErrorMessage) {
            builder = new TextBodyBuilder();
            type = TYPE_TEXT;
        }else if (data instanceof StuffTableStruct) {
            builder = new TableBodyBuilder();
            type = TYPE_TABLE;
        }else if (data instanceof ControlMessage) {
            builder = new ControlBodyBuilder();
            type = TYPE_CTRL;
        }
        JSONObject jsonObject = null;
        if (builder != null) {
            jsonObject = getInitJsonObj(CODE_SUCC, "", type, pageId, protocolId);
            try {
                // If putting the body fails, the head is still returned without a body.
                jsonObject.put(KEY_BODY, builder.buildBody(data));
            } catch (JSONException e) {
                Logger2.error(TAG, e.getMessage());
            }
        }else {
            jsonObject = getErrorJsonObj(CODE_ERROR_CANT_PARSE_DATA, MSG_CANT_PARSE_DATA, pageId, protocolId);
        }
		return jsonObject;
	}

	private interface ResponseBodyBuilder {
        public Object buildBody(DataStruct data);
	}

	class ResourceBodyBuilder implements ResponseBodyBuilder {
        private String compressType;

        ResourceBodyBuilder(String compressType) {
            this.compressType = compressType;
        }

		@Override
		public Object buildBody(DataStruct data) {
			final BinaryResponse response = (BinaryResponse) data;
            JSONObject jsonObj = new JSONObject();
            try {
				jsonObj.put(KEY_TYPE, response.getType());
				byte[] originData = response.getData();
                // Any other or empty compressType passes the bytes through unchanged. Base64 flag
                // 0 is DEFAULT, which wraps lines.
                byte[] uncompressed = SNAPPY.equals(compressType)?HexinUtils.unpressedJsonData(originData):originData;
                jsonObj.put("data", Base64.encodeToString(uncompressed, 0));
            } catch (Exception e) {
				Logger2.logException(e);
			}
			return jsonObj;
		}
	}

    private class TableBodyBuilder implements ResponseBodyBuilder {
		@Override
		public Object buildBody(DataStruct data) {
			final StuffTableStruct table = (StuffTableStruct) data;
            JSONObject jsonObj = new JSONObject();
			try {
				jsonObj.put("title", table.getName());
				// Headers, string rows and object values are each converted by JsonUtils before
				// insertion.
				jsonObj.put("tableTitleArray", JsonUtils.toJson(table.getHeaders()));
				jsonObj.put("dataDict", JsonUtils.toJson(table.getStringRows()));
				jsonObj.put("extDataDict", JsonUtils.toJson(table.getObjectValues()));
			} catch (Exception e) {
				Logger2.logException(e);
			}
			return jsonObj;
		}
	}

	private class TextBodyBuilder implements ResponseBodyBuilder {
		@Override
		public Object buildBody(DataStruct data) {
			final ErrorMessage errorMsg = (ErrorMessage) data;
            JSONObject jsonObj = new JSONObject();
            try {
                jsonObj.put("textId", errorMsg.getTextId());
                // Title and text are trimmed, and null becomes an empty string.
                jsonObj.put("title", trimString(errorMsg.getTitle()));
                jsonObj.put("text", trimString(errorMsg.getText()));
            } catch (JSONException e) {
				Logger2.logException(e);
			}
			return jsonObj;
		}
	}

	private class ControlBodyBuilder implements ResponseBodyBuilder {
		@Override
		public Object buildBody(DataStruct data) {
			final ControlMessage errorMsg = (ControlMessage) data;
            JSONObject jsonObj = new JSONObject();
			try {
				jsonObj.put("content", JsonUtils.toJson(errorMsg.getDataMap()));
				// The control type also passes through JsonUtils.toJson, not only the data map.
				jsonObj.put("type", JsonUtils.toJson(errorMsg.getType()));
			} catch (Exception e) {
                Logger2.logException(e);
            }

			return jsonObj;
		}
	}

	private String trimString(String paramString) {
		return paramString == null ? "" : paramString.trim();
	}

	/**
	 * Builds the head shared by every reply. When mOnLineId is null, org.json's put removes the
	 * key, so onlineId is absent for requests that were not online.
	 */
	private JSONObject getInitJsonObj(int errCode, String errMsg, String type, int pageId,
			int protocolId) {
		JSONObject jsonObj = new JSONObject();
		try {
			JSONObject jsonHead = new JSONObject();
			jsonHead.put(KEY_ERROR_CODE, errCode);
			jsonHead.put(KEY_ERROR_MSG, errMsg);
			jsonHead.put(KEY_PAGE_ID, pageId);
			jsonHead.put(KEY_PROTOCOL_ID, protocolId);
			jsonHead.put(KEY_TYPE,type);
            jsonHead.put(KEY_ONLINEID,mOnLineId);
			jsonObj.put(KEY_HEAD, jsonHead);
		} catch (JSONException e) {
			Logger2.error(TAG, "getInitJsonObj error: " + e.getMessage());
		}
		return jsonObj;
	}

}
