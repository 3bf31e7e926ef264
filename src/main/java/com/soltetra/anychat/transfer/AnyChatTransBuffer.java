/*
 * Sends short text messages to other users through the SDK's buffer-transfer calls and hands
 * incoming ones to registered listeners. Each outgoing message is prefixed with a flag built from
 * the clock and the user id, then "#"; the flag is kept in msgFLags and given to the timer task in
 * a node. When the peer echoes the bare flag back, the receive handler drops it from the set and
 * reports success to the timer task, whose result is posted through mHandler to the caller's
 * event. Incoming text that contains a "#" has its prefix echoed back through the interface it
 * came in on, and the rest goes to the listeners.
 */
package com.soltetra.anychat.transfer;

import android.os.Handler;
import android.os.Message;

import com.soltetra.anychat.AnyChatCoreSDK;
import com.soltetra.anychat.AnyChatOutParam;
import com.soltetra.anychat.main.AnyChatJournal;
import com.soltetra.anychat.main.AnyChatSDK;
import com.soltetra.anychat.main.PlatformEnum;
import com.soltetra.anychat.util.AnyChatBase64AndString;
import com.soltetra.anychat.util.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Description: 两个User之间传输比较短的数据
 */
public class AnyChatTransBuffer {
	
	/** static 变量 */
	private static AnyChatTransBuffer mInstance = null;
	/** SDK句柄变量 */
	private AnyChatCoreSDK anyChatSDK = AnyChatCoreSDK.getInstance(null);

	/** 传输消息回调集合 */
	private CopyOnWriteArraySet<AnyChatReceiveBufferEvent> mTransBufferEvent = new CopyOnWriteArraySet<AnyChatReceiveBufferEvent>();
    
	/** 发送就消息后的Time **/
	private long sendTime;
	/**
	 * Flags of sent messages still waiting for their echo; the receive handlers remove an entry
	 * when its echo arrives.
	 */
	private CopyOnWriteArraySet<String> msgFLags = new CopyOnWriteArraySet<String>();
	
	private AnyChatMyTimerTask myTimerTask = null;
	/**
	 * Created with no Looper argument, so it runs on the Looper of the thread that first calls
	 * getInstance; it turns a timer result into a call on the caller's event.
	 */
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// obj is the event captured by the ResultEvent in TransBuffer or TransBufferEx; what 0
			// means the echo arrived, and any other value means it did not.
			AnyChatTransBufferReceivedEvent event = (AnyChatTransBufferReceivedEvent) msg.obj;
			if (msg.what==0) {
				event.transBufferStatus(true);
			}else {
				event.transBufferStatus(false);
			}
		}
	};

	
	
	/** 单例模式 */
	public static AnyChatTransBuffer getInstance(){
		// The second check inside the lock stops two threads that both saw null from each building
		// an instance and starting a second timer task.
		if(mInstance == null){
			synchronized (AnyChatTransBuffer.class) {
				if(mInstance == null){
					mInstance = new AnyChatTransBuffer();
				}
			}
		}
		return mInstance;
	}
	/** 构造函数 */
	private AnyChatTransBuffer() {
		myTimerTask = new AnyChatMyTimerTask();
		myTimerTask.startup();
	}
	
	/**
	 * 接受透传数据快速回调
	 * @param dwUserId		发送这用户ID
	 * @param lpBuf			缓冲区数据指针
	 * @param dwLen			缓冲区长度
	 * @param bExInterface	TransBuffer<false> or TransBufferEx<true>
	 */
	public void OnAnyChatTransBuffer(int dwUserId, byte[] lpBuf, int dwLen,boolean bExInterface)
	{
		String msg = "";
		try {
			// UTF-8 is a charset every Java platform must support, so the empty-string fallback is
			// not expected to be reached.
			msg = new String(lpBuf, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		//回传的是之前发送的透传消息
		String receiveMsg = AnyChatBase64AndString.getFromBase64(msg);
		// A text equal to a pending flag is the peer's echo of a message sent from here. Removing
		// the flag first means a second identical echo no longer matches and falls through to the
		// listener path.
		if (msgFLags.contains(receiveMsg)) {
			msgFLags.remove(receiveMsg);
			//主动调用时间用来结束定时任务
			myTimerTask.notifyResult(receiveMsg,true);
		}else{
			//判断是否需要回传消息（发送的消息是否包含#）
			if (receiveMsg.contains("#")) {
				//解析发送回来的消息
				String[] result = receiveMsg.split("#");
				// Only the first "#" splits. For "1234#hi#you", result[0] is "1234" and the body
				// starts at index 5, giving "hi#you", so any later "#" signs stay in the message.
				String receMsg = receiveMsg.substring(result[0].length()+1);
				//判断是TransBuffer还是TransBufferEX
				List<Integer> userIds = new ArrayList<Integer>();
				userIds.add(dwUserId);
				// The bare flag is echoed through the same interface the message arrived on, so
				// the sender's pending entry is cleared in its own receive handler.
				if (bExInterface) {
					TransBufferExReply(result[0], userIds);
				}else {
					TransBufferReply(result[0], userIds);
				}
				//回调消息
				JSONObject msgObject = new JSONObject();
				// Listeners get a JSON object with userId and the body without its flag. Iterating
				// a copy-on-write set lets a listener register or unregister during dispatch
				// without a ConcurrentModificationException.
				msgObject.put("userId", dwUserId);
				msgObject.put("msg", receMsg);
				for (AnyChatReceiveBufferEvent onReceiveBuffer : mTransBufferEvent) {
					onReceiveBuffer.onReceiveBuffer(msgObject);
				}
			}else {
				//回调消息
				JSONObject msgObject = new JSONObject();
				msgObject.put("userId", dwUserId);
				msgObject.put("msg", receiveMsg);
				for (AnyChatReceiveBufferEvent onReceiveBuffer : mTransBufferEvent) {
					onReceiveBuffer.onReceiveBuffer(msgObject);
				}
			}
		}
	}
	

	/**
	 * 接受透传数据快速回调(不做Base64解码)
	 * @param dwUserId		发送这用户ID
	 * @param lpBuf			缓冲区数据指针
	 * @param dwLen			缓冲区长度
	 * @param bExInterface	TransBuffer<false> or TransBufferEx<true>
	 */
	public void OnAnyChatTransBufferForPingan(int dwUserId, byte[] lpBuf, int dwLen,boolean bExInterface)
	{
		// Same flow as OnAnyChatTransBuffer, except the bytes are used as received with no Base64
		// decoding, so it pairs with senders whose payload is plain UTF-8 text.
		String msg = "";
		try {
			msg = new String(lpBuf, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		//回传的是之前发送的透传消息
		if (msgFLags.contains(msg)) {
			msgFLags.remove(msg);
			//主动调用时间用来结束定时任务
			myTimerTask.notifyResult(msg,true);
		}else{
			//判断是否需要回传消息（发送的消息是否包含#）
			if (msg.contains("#")) {
				//解析发送回来的消息
				String[] result = msg.split("#");
				String receMsg = msg.substring(result[0].length()+1);
				//判断是TransBuffer还是TransBufferEX
				List<Integer> userIds = new ArrayList<Integer>();
				userIds.add(dwUserId);
				if (bExInterface) {
					TransBufferExReply(result[0], userIds);
				}else {
					TransBufferReply(result[0], userIds);
				}
				//回调消息
				JSONObject msgObject = new JSONObject();
				msgObject.put("userId", dwUserId);
				msgObject.put("msg", receMsg);
				for (AnyChatReceiveBufferEvent onReceiveBuffer : mTransBufferEvent) {
					onReceiveBuffer.onReceiveBuffer(msgObject);
				}
			}else {
				//回调消息
				JSONObject msgObject = new JSONObject();
				msgObject.put("userId", dwUserId);
				msgObject.put("msg", msg);
				for (AnyChatReceiveBufferEvent onReceiveBuffer : mTransBufferEvent) {
					onReceiveBuffer.onReceiveBuffer(msgObject);
				}
			}
		}
	}

	
	
	/**
	 * Description: 透传文本信息给指定用户
	 * @param msg
	 * @param targetUsers
	 * @param failTime
	 * @param event
	 */
	public int TransBuffer(String msg,final List<Integer> targetUsers,int failTime,final AnyChatTransBufferReceivedEvent event){
		// Returns -2 for a null or empty list. Otherwise it returns the SDK result of the last
		// user tried, so an earlier user's failure is overwritten by a later success. If encoding
		// fails, it returns the previous user's result, or -1 on the first user.
		int ret = -1;
		if (targetUsers==null||targetUsers.size()==0) {
			AnyChatJournal.error("targetUsers = " + targetUsers);
			return -2;
		}
		for (int i=0;i<targetUsers.size();i++) {
			int userId = targetUsers.get(i);
			// The flag is the clock in milliseconds followed by the absolute user id as text: at
			// 1000 ms and user -25 it is "100025". The echo must carry exactly this string to
			// count as received.
			String flg = System.currentTimeMillis()+""+Math.abs(userId);
			
			String sendMSg = flg+"#"+msg;
			msgFLags.add(flg);
			byte[] sendBytes = null;
			
			// On PLATFORM_ELSE the flagged text is Base64-encoded before UTF-8 conversion, which
			// OnAnyChatTransBuffer undoes on the receiving side; other platforms send the UTF-8
			// text as it is.
			if(AnyChatSDK.getInstance().getPlatform() == PlatformEnum.PlatformType.PLATFORM_ELSE) {
				String msg_base64 = AnyChatBase64AndString.getBase64(sendMSg);
				
				try {
					sendBytes = msg_base64.getBytes("UTF8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
					AnyChatCoreSDK.SetSDKOptionString(135, "TransBuffer getBytes Exception" );
				}
				
			}else{
				try {
					sendBytes = sendMSg.getBytes("UTF8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
					AnyChatCoreSDK.SetSDKOptionString(135, "TransBuffer getBytes Exception" );
				}
			}
			if (sendBytes == null)
			{
				AnyChatCoreSDK.SetSDKOptionString(135, "TransBuffer sendBytes is null" );
				// A null buffer ends the whole loop, so the remaining users in the list are not
				// sent to.
				return ret;
			}
			
			ret = anyChatSDK.TransBuffer(userId,sendBytes, sendBytes.length);
			
			if (ret==0) {
				// Only an accepted send is tracked. The node carries the flag that the receive
				// handler later hands to notifyResult, plus the caller's failTime and event.
				sendTime = System.currentTimeMillis();
				AnyChatMyTimerTask.Node node = new AnyChatMyTimerTask.Node();
				node.sendTime = sendTime;
				node.event = event;
				node.timeStamp = failTime;
				node.flag = flg;
				// The result is posted to mHandler instead of calling event here, so event runs on
				// the Handler's thread. An uptime of 0 puts the message at the front of the queue.
				node.onResultEvent = new AnyChatMyTimerTask.ResultEvent() {
					
					@Override
					public void handlerMethod(Boolean result) {
						Message msg = mHandler.obtainMessage();
						if (result) {
							msg.what = 0;
						}else {
							msg.what = 1;
						}
						msg.obj = event;
						mHandler.sendMessageAtTime(msg, 0);
					}
				};
				
				myTimerTask.addNode(node);
			}
		}
		return ret;
	}
	
	
	
	/**
	 * Description: 扩展透传文本信息给指定用户
	 * @param msg
	 * @param targetUsers
	 * @param failTime
	 * @param event
	 */
	public int TransBufferEx(String msg,final List<Integer> targetUsers,int failTime,final AnyChatTransBufferReceivedEvent event){
		// Same rules and return values as TransBuffer, but it sends through TransBufferEx with
		// three zero arguments, and its out parameter is not read.
		int ret = -1;
		if (targetUsers==null||targetUsers.size()==0) {
			AnyChatJournal.error("targetUsers = " + targetUsers);
			return -2;
		}
		
		for (int i=0;i<targetUsers.size();i++) {
			int userId = targetUsers.get(i);
			String flg = System.currentTimeMillis()+""+Math.abs(userId);
			
			String sendMSg = flg+"#"+msg;
			msgFLags.add(flg);
			byte[] sendBytes = null;
			
			if(AnyChatSDK.getInstance().getPlatform() == PlatformEnum.PlatformType.PLATFORM_ELSE) {
				String msg_base64 = AnyChatBase64AndString.getBase64(sendMSg);
				
				try {
					sendBytes = msg_base64.getBytes("UTF8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
					AnyChatCoreSDK.SetSDKOptionString(135, "TransBufferEx getBytes Exception" );
				}
				
			}else{
				try {
					sendBytes = sendMSg.getBytes("UTF8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
					AnyChatCoreSDK.SetSDKOptionString(135, "TransBufferEx getBytes Exception" );
				}
			}
			if (sendBytes == null)
			{
				AnyChatCoreSDK.SetSDKOptionString(135, "TransBufferEx sendBytes is null" );
				return ret;
			}
			
			AnyChatOutParam outParam = new AnyChatOutParam();
			ret = anyChatSDK.TransBufferEx(userId,sendBytes, sendBytes.length,0, 0, 0,outParam);
			
			if (ret==0) {
				sendTime = System.currentTimeMillis();
				AnyChatMyTimerTask.Node node = new AnyChatMyTimerTask.Node();
				node.sendTime = sendTime;
				node.event = event;
				node.timeStamp = failTime;
				node.flag = flg;
				node.onResultEvent = new AnyChatMyTimerTask.ResultEvent() {
					
					@Override
					public void handlerMethod(Boolean result) {
						Message msg = mHandler.obtainMessage();
						if (result) {
							msg.what = 0;
						}else {
							msg.what = 1;
						}
						msg.obj = event;
						mHandler.sendMessageAtTime(msg, 0);
					}
				};
				
				myTimerTask.addNode(node);
			}
		}
		return ret;
	}
	
	
	
	//私有方法回传透传消息
	private void TransBufferReply(String msg,final List<Integer> targetUsers){
		// Echoes the received flag alone, with no "#", so that on the first sender it equals a
		// msgFLags entry and is treated as an acknowledgement rather than a new message.
		if (targetUsers==null||targetUsers.size()==0) {
			AnyChatJournal.error("targetUsers = " + targetUsers);
			return;
		}
		
		for (int i=0;i<targetUsers.size();i++) {
			int userId = targetUsers.get(i);
			String sendMSg = msg;
			byte[] sendBytes = null;
			
			if(AnyChatSDK.getInstance().getPlatform() == PlatformEnum.PlatformType.PLATFORM_ELSE) {
				String msg_base64 = AnyChatBase64AndString.getBase64(sendMSg);
				try {
					sendBytes = msg_base64.getBytes("UTF8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}else{
				try {
					sendBytes = sendMSg.getBytes("UTF8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
			
			// The SDK's return value is not checked, and the echo gets no tracking node.
			anyChatSDK.TransBuffer(userId,sendBytes, sendBytes.length);
		}
		
	}
	
	
	//私有方法回传扩展透传消息
	private void TransBufferExReply(String msg,final List<Integer> targetUsers){
		if (targetUsers==null||targetUsers.size()==0) {
			AnyChatJournal.error("targetUsers = " + targetUsers);
			return;
		}
		
		for (int i=0;i<targetUsers.size();i++) {
			int userId = targetUsers.get(i);
			String sendMSg = msg;
			byte[] sendBytes = null;
			
			if(AnyChatSDK.getInstance().getPlatform() == PlatformEnum.PlatformType.PLATFORM_ELSE) {
				String msg_base64 = AnyChatBase64AndString.getBase64(sendMSg);
				try {
					sendBytes = msg_base64.getBytes("UTF8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}else{
				try {
					sendBytes = sendMSg.getBytes("UTF8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
			
			AnyChatOutParam outParam = new AnyChatOutParam();
			anyChatSDK.TransBufferEx(userId,sendBytes, sendBytes.length,0, 0,0,outParam);
		}
		
	}
	
	
	
	@Override
	public void finalize() throws Throwable {
		super.finalize();
		myTimerTask.shutdown();
	}
	
	
	/**
	 * A null listener is logged and ignored. The set drops duplicates, so a listener added twice
	 * is called once per message.
	 */
	public void registerTransBufferEvent(AnyChatReceiveBufferEvent receiveBuffer){
		if (receiveBuffer==null) {
			AnyChatJournal.error("receiveBuffer = " + receiveBuffer);
			return;
		}
		mTransBufferEvent.add(receiveBuffer);
	}
	
	public void unRegisterTransBufferEvent(AnyChatReceiveBufferEvent receiveBuffer){
		if (receiveBuffer==null) {
			AnyChatJournal.error("receiveBuffer = " + receiveBuffer);
			return;
		}
		mTransBufferEvent.remove(receiveBuffer);
	}
	
}
