/*
 * Runs as a Samsung Accessory SDK agent service that exchanges JSON messages with a paired watch
 * over one socket connection. When a connection is accepted, onServiceConnectionResponse stores
 * the socket in mConnectionHandler, and initReceiverHandler publishes this service to the
 * application and starts CommunicationService. Incoming bytes are decoded to text, classified by
 * marker substrings, and posted to MessageDispatchHandler, whose notify methods parse the JSON and
 * either show a toast or forward the request to the registered RealDataReqReceiver. The request
 * methods work the other way: each builds a MsgFetchModelImpl message, serializes it, and sends it
 * on GALLERY_CHANNEL_ID if a connection is present.
 */
package com.samsung.accessory.sagalleryprovider.backend;

import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.CommunicationService;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.android.R;
import com.samsung.accessory.sagalleryprovider.datamodel.MsgFetchModelImpl;
import com.samsung.android.sdk.SsdkUnsupportedException;
import com.samsung.android.sdk.accessory.SA;
import com.samsung.android.sdk.accessory.SAAgent;
import com.samsung.android.sdk.accessory.SAPeerAgent;
import com.samsung.android.sdk.accessory.SASocket;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BundleExtras;
import unnamed.Logger;
import unnamed.ServiceStarter;
import unnamed.ToastUtil;
import unnamed.WearConnection;

public class SASmartViewProviderImpl extends SAAgent
{

    public static final String TAG = "SAProvider";

    /**
     * Returned from onBind; its getService lets same-process clients, and initReceiverHandler,
     * reach this instance.
     */
    private final IBinder mBinder = new LocalBinder();

    /**
     * The single active watch socket. It is null before a connection is accepted and after
     * closeConnection or onServiceConnectionLost, and every request method checks it before
     * sending.
     */
    private SAGalleryProviderConnection mConnectionHandler = null;

    /**
     * onServiceConnectionResponse compares the result against this value; any other result is
     * logged and the socket is not kept.
     */
    public static final int SERVICE_CONNECTION_RESULT_OK = 0;

    /**
     * All outgoing messages use this channel; the channel of incoming data is only logged.
     */
    private static final int GALLERY_CHANNEL_ID = 105;

    public static final String STRING_RESPONSE_IDENTIFIER = "response identifier for the msg = ";

    public static final String STRING_NO_CONNECETION = "Requested when no connection";

    /**
     * These four values are the Message.what codes set in onDataAvailableonChannel.
     * MessageDispatchHandler switches on the same numbers 1 to 4 written as literals, so changing
     * one here needs the matching case changed there.
     */
    public static final int RESPONSE_SEQ = 1;

    public static final int REQUEST_SEQ = 2;

    public static final int REQUEST_SELFTABLE = 3;

    public static final int REQUEST_FENSHIBMP = 4;


    /**
     * Created during construction with the no-argument Handler constructor, so it runs on the
     * looper of the constructing thread, which for an Android service is the main thread; incoming
     * watch data is therefore parsed and handled there, not on the socket's thread.
     */
    private MessageDispatchHandler handler = new MessageDispatchHandler();

    /**
     * Only one receiver is held, and registering replaces the previous one. When it is null,
     * incoming data requests are answered with requestTipMsg(3) instead.
     */
    private RealDataReqReceiver realDataReceiver;

    public SASmartViewProviderImpl()
    {
        // Passing the connection class lets the SDK create SAGalleryProviderConnection instances,
        // which onServiceConnectionResponse relies on when it casts the socket.
        super(TAG, SAGalleryProviderConnection.class);
    }

    private void initReceiverHandler() {
        // Posting to the main looper keeps middleware and application setup on the UI thread,
        // whichever thread delivered the connection response.
        new Handler(getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                MiddlewareProxy.initWearResourceManager();

                // The binder returns this same instance, so service is just this agent, handed to
                // the application so other components can call the request methods.
                SASmartViewProviderImpl service = ((LocalBinder) mBinder).getService();
                HexinApplication.getHexinApplication().setSASBinder(service);
                
                Intent communicationServiceIntent = new Intent(SASmartViewProviderImpl.this, CommunicationService.class);
                communicationServiceIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Start the communication service only when none is running, so repeated
                // connections do not start it again.
                if (CommunicationService.getInstance() == null) {
                    ServiceStarter.start(SASmartViewProviderImpl.this, communicationServiceIntent);
                }
            }
        });
    }
    


    /**
     * Handles a simple reply from the watch by parsing the text into a SimpleResponseMsg and
     * showing a toast chosen by its ID. Either parse failure is logged and ends the method with no
     * toast. IDs other than 1, 2, 3, 4, 100 and 101 only produce the log line; for example, ID 2
     * shows the saduplicate string.
     */
    private void notifyChangeToUser(String strData)
    {
        JSONObject jsData = null;
        try {
            jsData = new JSONObject(strData);
        } catch (JSONException e) {
            Logger.printStackTrace(e);
            Logger.error(TAG, "notifyChangeToUser() Cannot Convert to Json, e=" + e);
            return;
        }

        MsgFetchModelImpl.SimpleResponseMsg data =
            new MsgFetchModelImpl.SimpleResponseMsg();

        try {
            data.fromJSON(jsData);
        } catch (JSONException e) {
            Logger.error(TAG, "notifyChangeToUser() Cannot Convert from Json, e=" + e);
            Logger.printStackTrace(e);
            return;
        }

        Logger.error(TAG,STRING_RESPONSE_IDENTIFIER + data.getMessageIdentifier() + "msgContentId = " + data.getID());
        // Show a toast describing the watch's response
        switch (data.getID()) {
        case 1:
            ToastUtil.makeText(SASmartViewProviderImpl.this,this.getResources().getString(R.string.sasuccess), 
                0)
                .show();
            break;
        case 3:
            ToastUtil.makeText(SASmartViewProviderImpl.this,this.getResources().getString(R.string.saunknow), 
                0)
                .show();
            break;
        case 2:
            ToastUtil.makeText(SASmartViewProviderImpl.this,this.getResources().getString(R.string.saduplicate),
                0)
                .show();
            break;
        case 4:
            ToastUtil.makeText(SASmartViewProviderImpl.this,this.getResources().getString(R.string.samost), 
                0)
                .show();
            break;
        case 100:
            ToastUtil.makeText(SASmartViewProviderImpl.this,this.getResources().getString(R.string.sawarningsuccess),
                0)
                .show();
            break;
        case 101:
            ToastUtil.makeText(SASmartViewProviderImpl.this,this.getResources().getString(R.string.sawarningerror), 
                0)
                .show();
            break;
        default:
            break;
        }
    }

    /**
     * Parses a bitmap request from the watch and forwards its stock fields and status through
     * onRealDataReceived, the same callback used for live-data requests. With no receiver it sends
     * tip status 3 back to the watch. Parse failures return before any reply is sent.
     */
    private void notifyFenshiBmpDataRequest(String strData)
    {
        JSONObject jsData = null;
        try {
            jsData = new JSONObject(strData);
        } catch (JSONException e) {
            Logger.printStackTrace(e);
            Logger.error(TAG, "notifyFenshiBmpDataRequest() Cannot Convert to Json, e=" + e);
            return;
        }

        MsgFetchModelImpl.FenShiBmpReqMsg data =
            new MsgFetchModelImpl.FenShiBmpReqMsg();

        try {
            data.fromJSON(jsData);
        } catch (JSONException e) {
            Logger.error(TAG, "notifyFenshiBmpDataRequest() Cannot Convert from Json, e=" + e);
            Logger.printStackTrace(e);
            return;
        }
        if (null!=realDataReceiver) {
            realDataReceiver.onRealDataReceived(data.getmStockCode(), data.getmStockName(), data.getmProcessstatus());
        }else{
            requestTipMsg(3);
        }

        Logger.error(TAG,STRING_RESPONSE_IDENTIFIER + data.getMessageIdentifier());
    }
    
    /**
     * Parses a self-code table request and passes its start, end and status to
     * onSelfCodeTableReceived; with no receiver registered, the watch gets tip status 3.
     */
    private void notifySelfTableDataRequest(String strData)
    {
        JSONObject jsData = null;
        try {
            jsData = new JSONObject(strData);
        } catch (JSONException e) {
            Logger.printStackTrace(e);
            Logger.error(TAG, "notifySelfTableDataRequest() Cannot Convert to Json, e=" + e);
            return;
        }

        MsgFetchModelImpl.SelfCodeTableReqMsg data =
            new MsgFetchModelImpl.SelfCodeTableReqMsg();

        try {
            data.fromJSON(jsData);
        } catch (JSONException e) {
            Logger.error(TAG, "notifySelfTableDataRequest() Cannot Convert from Json, e=" + e);
            Logger.printStackTrace(e);
            return;
        }
        if (null!=realDataReceiver) {
            realDataReceiver.onSelfCodeTableReceived(data.getStart(), data.getEnd(), data.getStatus());
        }else{
            requestTipMsg(3);
        }

        Logger.error(TAG,STRING_RESPONSE_IDENTIFIER + data.getMessageIdentifier());
    }
    
    /**
     * Parses a live-data request into a RealDataReqMsg and hands its code, name and status to the
     * receiver. The identifier is logged only when parsing succeeded, because both failure paths
     * return early.
     */
    private void notifyWatchDataRequest(String strData)
    {
        JSONObject jsData = null;
        try {
            jsData = new JSONObject(strData);
        } catch (JSONException e) {
            Logger.printStackTrace(e);
            Logger.error(TAG, "notifyWatchDataRequest() Cannot Convert to Json, e=" + e);
            return;
        }

        MsgFetchModelImpl.RealDataReqMsg data =
            new MsgFetchModelImpl.RealDataReqMsg();

        try {
            data.fromJSON(jsData);
        } catch (JSONException e) {
            Logger.error(TAG, "notifyWatchDataRequest() Cannot Convert from Json,e=" + e);
            Logger.printStackTrace(e);
            return;
        }
        if (null!=realDataReceiver) {
            realDataReceiver.onRealDataReceived(data.getmStockCode(), data.getmStockName(), data.getmProcessstatus());
        }else{
            requestTipMsg(3);
        }

        Logger.error(TAG,STRING_RESPONSE_IDENTIFIER + data.getMessageIdentifier());
    }

    /*
     * Dispatches the incoming JSON PDU to the handler by its message type.
     */
    private void onDataAvailableonChannel(long channelId, String strData)
    {
        // The checks are plain substring matches tested in this order, so text containing both a
        // reply marker and a request marker is treated as a reply. For example, a payload with
        // "watch-realdata-req" and no earlier marker gets what=2 and reaches
        // notifyWatchDataRequest.
        Logger.info(TAG, "incoming data on channel = " + channelId + "data =" + strData);
        
        // The payload travels in the message Bundle under the key DATA, which handleMessage reads
        // back with the same key.
        Message msg = new Message();
        Bundle data = new Bundle();
        data.putString("DATA", strData);
        msg.setData(data);
        
        if (strData.contains("watch-simplerepley-rsp")) {
            msg.what=RESPONSE_SEQ;
            handler.sendMessage(msg);
        } else if (strData.contains("watch-realdata-req")){
            msg.what=REQUEST_SEQ;
            handler.sendMessage(msg);
        } else if (strData.contains("watch-selfcodemsg-req")){
            msg.what=REQUEST_SELFTABLE;
            handler.sendMessage(msg);
        } else if (strData.contains("watch-fenshibmp-req")){
            msg.what=REQUEST_FENSHIBMP;
            handler.sendMessage(msg);
        }else{
            Logger.error(TAG, "onDataAvailableonChannel: Unknown jSon PDU received");
        }
    }
    

    
    /**
     * Runs on the looper the handler was created with and calls the notify method matching
     * msg.what; unmatched codes are dropped silently. Some request methods also use it to post
     * disconnection toasts.
     */
    public class MessageDispatchHandler extends Handler{
        @Override
        public void handleMessage(Message msg) {
            String data = BundleExtras.getString(msg.getData(), "DATA");
            switch (msg.what) {
                case 1:
                    notifyChangeToUser(data);
                    break;
                
                case 2:
                    notifyWatchDataRequest(data);
                    break;
                case 3:
                    notifySelfTableDataRequest(data);
                    break;
                case 4:
                    notifyFenshiBmpDataRequest(data);
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Gives callers the current socket, which may be null when no watch is connected.
     */
    public SAGalleryProviderConnection getSendHandler()
    {
        return mConnectionHandler;
    }

    /**
     * Closes and clears the socket so later requests skip sending; it returns true whether or not
     * a connection existed.
     */
    public boolean closeConnection()
    {
        if (mConnectionHandler != null) {
            mConnectionHandler.close();
            mConnectionHandler = null;
        } else {
            Logger.error(TAG, "closeConnection: Called when no connection");
        }
        return true;
    }

    @Override
    public IBinder onBind(Intent intent)
    {
        return mBinder;
    }

    /**
     * Works only for clients in the same process, since getService hands back the object itself.
     */
    public class LocalBinder extends Binder
    {
        public SASmartViewProviderImpl getService()
        {
            return SASmartViewProviderImpl.this;
        }
    }

    /**
     * If the device lacks Accessory SDK support, initialize throws and the service stops itself
     * right after creation.
     */
    @Override
    public void onCreate()
    {
        super.onCreate();

        Logger.info(TAG, "onCreate of smart view Provider Service");
        SA mAccessory = new SA();
        try {
            mAccessory.initialize(this);
        } catch (SsdkUnsupportedException e) {
            Logger.error(TAG, "Cannot initialize Accessory package");
            Logger.printStackTrace(e);
            stopSelf();
        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        Logger.info(TAG, "Service Stopped.");
    }

    /**
     * Socket for one watch connection; the SDK invokes its callbacks and the outer agent keeps the
     * instance in mConnectionHandler.
     */
    public class SAGalleryProviderConnection extends SASocket
    {

        public static final String TAG = "SAConnection";

        public SAGalleryProviderConnection()
        {
            super(SAGalleryProviderConnection.class.getName());
        }

        @Override
        public void onError(int channelId, String errorString, int error)
        {
            Logger.error(TAG, "Connection is not alive ERROR: " + errorString + "  " + error);
        }

        /**
         * Decodes the bytes with the platform default charset, matching the getBytes() call used
         * when sending, and passes the text to the outer dispatcher.
         */
        @Override
        public void onReceive(int channelId, byte[] data)
        {
            Logger.info(TAG, "onReceive ENTER channel = " + channelId);
            String jsonPDU = new String(data);

            onDataAvailableonChannel(channelId, jsonPDU);
        }

        /**
         * After a lost connection, the middleware's wear connection is disconnected and its
         * resources released when a manager exists. The socket reference is cleared in every case,
         * so later requests do not send.
         */
        @Override
        public void onServiceConnectionLost(int errorCode)
        {
            Logger.error(TAG, "onServiceConectionLost error code =" + errorCode);
            WearConnection connManager = MiddlewareProxy.getWearConnectionManager();
            if (connManager != null) {
                connManager.disconnect("samsung wear");
                MiddlewareProxy.clearWearResourceIfNeeded();
            }
            mConnectionHandler = null;
        }

		@Override
		public synchronized void send(int channelID, byte[] data) throws IOException {
			String jsonPDU = String.valueOf(data);
			if(jsonPDU.contains("type=1")){
				// not sent
			}else{
				super.send(channelID, data);
			}
		}

    }

    @Override
    public void onError(String errorString, int error)
    {
        Logger.error(TAG, "ERROR: " + error + ": " + errorString);
    }

    @Override
    public void onFindPeerAgentResponse(SAPeerAgent peerAgent, int result)
    {

    }

    /**
     * Keeps the socket only when the result is OK and the socket is non-null, then runs
     * initReceiverHandler; each accepted connection replaces the stored reference.
     */
    @Override
    public void onServiceConnectionResponse(SASocket uSocket, int result)
    {
        if (result == SERVICE_CONNECTION_RESULT_OK) {
            if (uSocket != null) {
                mConnectionHandler = (SAGalleryProviderConnection)uSocket;
                initReceiverHandler();
            } else {
                Logger.error(TAG, "SASocket object is null");
            }
        } else {
            Logger.error(TAG, "onServiceConnectionResponse result error =" + result);
        }
    }

    /**
     * @return false if the message could not be converted to JSON, true otherwise
     */
    public boolean requestBitMapForWatch(String mBmpData, int mChange) {
        // Returns true even when nothing was sent: a missing connection only posts a disconnection
        // toast through the handler, and an IOException from send is only logged.
        MsgFetchModelImpl.FenShiBmpRespMsg respData = new MsgFetchModelImpl.FenShiBmpRespMsg(mBmpData,mChange);
        Logger.info("xxxx", mBmpData);
        String jsonPDU;
        try {
            jsonPDU = respData.toJSON().toString();
        } catch (JSONException e) {
            Logger.error(TAG, "requestRealDataForWatch() Cannot Convert Json to  string");
            Logger.printStackTrace(e);
            return false;
        }

        if (mConnectionHandler != null) {
            try {
                mConnectionHandler.send(GALLERY_CHANNEL_ID, jsonPDU.getBytes());
            } catch (IOException e) {
                Logger.printStackTrace(e);
            }
        } else {
            // Posted to the handler so the toast is shown on its thread rather than on the
            // caller's.
            handler.post(new Runnable() {
                
                @Override
                public void run() {
                    ToastUtil.makeText(SASmartViewProviderImpl.this,getResources().getString(R.string.disconnection), 
                        0).show();
                    Logger.error(TAG, STRING_NO_CONNECETION);
                }
            });
        }

        return true;
    }
    
    /**
     * @return false if the message could not be converted to JSON, true otherwise
     */
    public boolean requestHeartBeats() {
        // Follows the same pattern as the other request methods: serialize, send if connected, and
        // otherwise log. Only a JSON failure yields false.
        MsgFetchModelImpl.HeartBeatsReqMsg respData = new MsgFetchModelImpl.HeartBeatsReqMsg();

        String jsonPDU;
        try {
            jsonPDU = respData.toJSON().toString();
        } catch (JSONException e) {
            Logger.error(TAG, "requestNetError() Cannot Convert Json to  string");
            Logger.printStackTrace(e);
            return false;
        }

        if (mConnectionHandler != null) {
            try {
                mConnectionHandler.send(GALLERY_CHANNEL_ID, jsonPDU.getBytes());
            } catch (IOException e) {
                Logger.printStackTrace(e);
            }
        } else {
            Logger.error(TAG, STRING_NO_CONNECETION);
        }

        return true;
    }

    /**
     * @return false if the message could not be converted to JSON, true otherwise
     */
    public boolean requestNetError() {
        // Tells the watch about a network error; a missing connection is only logged, so the
        // message is dropped rather than queued.
        MsgFetchModelImpl.NetErrorRespMsg respData = new MsgFetchModelImpl.NetErrorRespMsg();

        String jsonPDU;
        try {
            jsonPDU = respData.toJSON().toString();
        } catch (JSONException e) {
            Logger.error(TAG, "requestNetError() Cannot Convert Json to  string");
            Logger.printStackTrace(e);
            return false;
        }

        if (mConnectionHandler != null) {
            try {
                mConnectionHandler.send(GALLERY_CHANNEL_ID, jsonPDU.getBytes());
            } catch (IOException e) {
                Logger.printStackTrace(e);
            }
        } else {
            Logger.error(TAG, STRING_NO_CONNECETION);
        }

        return true;
    }


    public boolean requestAddCode(String code,String name) {
    	// Reports a code add with status "success". Unlike requestBitMapForWatch, the
    	// disconnection toast here is shown directly on the calling thread instead of being posted
    	// to the handler.
    	MsgFetchModelImpl.SelfCodeAddRespMsg respData = new MsgFetchModelImpl.SelfCodeAddRespMsg("success",code,name);
    	
    	String jsonPDU;
    	try {
    		jsonPDU = respData.toJSON().toString();
    	} catch (JSONException e) {
    		Logger.error(TAG, "requestImage() Cannot Convert Json to  string");
    		Logger.printStackTrace(e);
    		return false;
    	}
    	
    	if (mConnectionHandler != null) {
    		try {
                mConnectionHandler.send(GALLERY_CHANNEL_ID, jsonPDU.getBytes());
    		} catch (IOException e) {
    			Logger.printStackTrace(e);
    		}
    	} else {
            ToastUtil.makeText(SASmartViewProviderImpl.this,getResources().getString(R.string.disconnection), 
                0).show();
    	}
    	
    	return true;
    }
    
    public boolean requestPushDialog(String message) {
    	// Sends a warning message carrying status "success" and the given text; with no connection
    	// it is only logged.
    	MsgFetchModelImpl.WarnningRespMsg respData = new MsgFetchModelImpl.WarnningRespMsg("success",message);
    	
    	String jsonPDU;
    	try {
    		jsonPDU = respData.toJSON().toString();
    	} catch (JSONException e) {
    		Logger.error(TAG, "requestImage() Cannot Convert Json to  string");
    		Logger.printStackTrace(e);
    		return false;
    	}
    	
    	if (mConnectionHandler != null) {
    		try {
                mConnectionHandler.send(GALLERY_CHANNEL_ID, jsonPDU.getBytes());
    		} catch (IOException e) {
    			Logger.printStackTrace(e);
    		}
    	} else {
    		Logger.error(TAG, STRING_NO_CONNECETION);
    	}
    	
    	return true;
    }


    public boolean requestRealDataForWatch(String mStockName, String mStockCode, String mBuy, String mSale,
            int mPrice, int mChange) {
        // The message constructor takes the sale value first and the name, code and buy values
        // after it, so its argument order differs from this method's parameter order.
        MsgFetchModelImpl.realDataRspMsg respData = new MsgFetchModelImpl.realDataRspMsg(mSale, mStockName, mStockCode,
            mBuy,mPrice,mChange);

        String jsonPDU;
        try {
            jsonPDU = respData.toJSON().toString();
        } catch (JSONException e) {
            Logger.error(TAG, "requestRealDataForWatch() Cannot Convert Json to  string");
            Logger.printStackTrace(e);
            return false;
        }

        if (mConnectionHandler != null) {
            try {
                mConnectionHandler.send(GALLERY_CHANNEL_ID, jsonPDU.getBytes());
            } catch (IOException e) {
                Logger.printStackTrace(e);
            }
        } else {
            // Without a connection, a toast is posted on the handler's thread; the method still
            // returns true.
            handler.post(new Runnable() {
                
                @Override
                public void run() {
                    ToastUtil.makeText(SASmartViewProviderImpl.this,getResources().getString(R.string.disconnection), 
                        0).show();
                    Logger.error(TAG, STRING_NO_CONNECETION);
                }
            });
        }

        return true;
    }

    public boolean requestSelfCodeTable(int lineOne, int lineTwo, int lineThree, int lineFour, String lineOneStockCode,
            String lineTwoStockCode, String lineThreeStockCode, String lineFourStockCode, String lineFiveStockCode,
            int currentPage) {

        // Packs four int values, five stock codes and the current page into one table message;
        // only a JSON failure returns false.
        MsgFetchModelImpl.SelfCodeTableRespMsg respData = new MsgFetchModelImpl.SelfCodeTableRespMsg(lineOne, lineTwo,
            lineThree, lineFour, lineOneStockCode, lineTwoStockCode, lineThreeStockCode, lineFourStockCode,
            lineFiveStockCode, currentPage);

        String jsonPDU;
        try {
            jsonPDU = respData.toJSON().toString();
        } catch (JSONException e) {
            Logger.error(TAG, "requestNetError() Cannot Convert Json to  string");
            Logger.printStackTrace(e);
            return false;
        }

        if (mConnectionHandler != null) {
            try {
                mConnectionHandler.send(GALLERY_CHANNEL_ID, jsonPDU.getBytes());
            } catch (IOException e) {
                Logger.printStackTrace(e);
            }
        } else {
            Logger.error(TAG, STRING_NO_CONNECETION);
        }

        return true;
    }
    
    /**
     * Sends a status tip. The notify methods call this with 3 when no receiver is registered, and
     * because they run on the handler's thread, that reply is sent from there too.
     */
    public boolean requestTipMsg(int mStatus) {
        MsgFetchModelImpl.TipMsgReqMsg respData = new MsgFetchModelImpl.TipMsgReqMsg(mStatus);

        String jsonPDU;
        try {
            jsonPDU = respData.toJSON().toString();
        } catch (JSONException e) {
            Logger.error(TAG, "requestTipMsg() Cannot Convert Json to  string");
            Logger.printStackTrace(e);
            return false;
        }

        if (mConnectionHandler != null) {
            try {
                mConnectionHandler.send(GALLERY_CHANNEL_ID, jsonPDU.getBytes());
            } catch (IOException e) {
                Logger.printStackTrace(e);
            }
        } else {
            Logger.error(TAG, STRING_NO_CONNECETION);
        }

        return true;
    }

    /**
     * Replaces any previous receiver. The notify methods read the field at dispatch time, so a
     * receiver registered later still gets messages already queued on the handler.
     */
    public void registerRealDataReceiver(RealDataReqReceiver instance)
    {
        this.realDataReceiver = instance;
    }

    /**
     * After this, incoming data requests are answered with requestTipMsg(3) until a new receiver
     * registers.
     */
    public void unRegisterRealDataReceiver()
    {
        this.realDataReceiver = null;
    }

    /**
     * Closing the socket under memory pressure clears mConnectionHandler, so all requests stop
     * sending until the SDK delivers a new connection.
     */
    @Override
    public void onLowMemory()
    {
        Logger.error(TAG, "onLowMemory  has been hit better to do  graceful  exit now");
        closeConnection();
        super.onLowMemory();
    }

    /**
     * Callback for watch requests that need app data; the notify methods invoke both methods on
     * the handler's thread.
     */
    public interface RealDataReqReceiver {
        public void onRealDataReceived(String stockName, String stockCode, String strDigitCount);

        public void onSelfCodeTableReceived(int currentPage, int codeCount, int maxValidCodeCount);
    }


}
