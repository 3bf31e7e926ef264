/*
 * Wraps AnyChatCoreSDK room calls behind one shared instance and turns SDK room callbacks into
 * listener calls. enterRoom stores a one-shot AnyChatCallbackEvent, and OnAnyChatEnterRoomMessage
 * or OnAnyChatLinkCloseMessage later delivers a result to it. Listeners added through
 * registerRoomEvent get user-count, text and enter/leave notifications until they are unregistered
 * or leaveRoom clears them. getRoomUsers, sendMsg and leaveRoom use the SDK reference that only
 * enterRoom assigns, so enterRoom has to run first.
 */
package com.soltetra.anychat.room;

import com.soltetra.anychat.AnyChatCoreSDK;
import com.soltetra.anychat.main.AnyChatCallbackEvent;
import com.soltetra.anychat.main.AnyChatJournal;
import com.soltetra.anychat.main.AnyChatResult;
import com.soltetra.anychat.util.AnyChatConverterUtils;
import com.soltetra.anychat.util.AnyChatErrorMsg;
import com.soltetra.anychat.util.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * 房间/多人通话，为上层提供基本功能封装
 */
public class AnyChatRoom {
	private static AnyChatRoom mInstance;

	// 私有构造函数
	private AnyChatRoom() {
	}

	/**
	 * 获取AnyChatRoom的单例对象
	 * @return 返回AnyChatRoom单例对象
	 */
	public static AnyChatRoom getInstance() {
		// The unlocked test skips the lock once the instance exists. The second test inside the
		// lock stops two threads that both saw null from each creating an instance.
		if (mInstance == null) {
			synchronized (AnyChatRoom.class) {
				if (mInstance == null) {
					mInstance = new AnyChatRoom();
				}
			}
		}
		return mInstance;
	}

	// 回调接口，用来加入房间时，返回加入信息
	private AnyChatCallbackEvent mCallbackEvent;
	// 房间事件对象集合
	private CopyOnWriteArraySet<AnyChatRoomEvent> mRoomEventBox = new CopyOnWriteArraySet<AnyChatRoomEvent>();
	// AnyChatCoreSDK对象
	private AnyChatCoreSDK mAnyChatCoreSDK;

	/**
	 * SDK平台回调，在进入房间时，返回加入信息
	 * @param roomId
	 * @param errorCode
	 */
	public void OnAnyChatEnterRoomMessage(int roomId, int errorCode) {
		try {
			if (mCallbackEvent != null) {
				AnyChatResult anyChatResult = new AnyChatResult(errorCode, AnyChatErrorMsg.getErrorMsg(errorCode));
				JSONObject userData = new JSONObject();
				userData.put("roomId", roomId);

				mCallbackEvent.onCallbackEvent(anyChatResult, userData);
				// Cleared after one delivery, so later enter or link-close messages reach no
				// callback until enterRoom stores a new one.
				mCallbackEvent = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 连接中断时，SDK平台回调，通知事件
	 * @param errorCode
	 */
	public void OnAnyChatLinkCloseMessage(int errorCode) {
		try {
			// Shares the callback slot with the enter result, so a link-close notice reaches only
			// a callback whose enter result has not arrived yet.
			if (mCallbackEvent != null) {
				AnyChatResult anyChatResult = new AnyChatResult(errorCode, AnyChatErrorMsg.getErrorMsg(errorCode));
				JSONObject userData = new JSONObject();

				mCallbackEvent.onCallbackEvent(anyChatResult, userData);
				mCallbackEvent = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 用户在线数变化时，SDK平台回调，通知事件
	 * @param param1
	 * @param param2
	 */
	public void OnAnyChatOnlineUserMessage(int param1, int param2) {
		// The copy-on-write set iterates over a snapshot, so a listener may register or unregister
		// during dispatch without disturbing this loop.
		Iterator<AnyChatRoomEvent> it = mRoomEventBox.iterator();
		while (it.hasNext()) {
			AnyChatRoomEvent event = it.next();
			// The second value is passed on as its decimal string, for example 4 becomes "4".
			event.onRoomUserChanged(param1, param2 + "");
		}
	}

	/**
	 * 用户聊天信息，SDK平台回调，通知事件
	 * @param fromUserId
	 * @param toUserId
	 * @param privateMode
	 * @param message
	 */
	public void OnAnyChatTextMessage(int fromUserId, int toUserId, boolean privateMode, String message) {
		Iterator<AnyChatRoomEvent> it = mRoomEventBox.iterator();
		while (it.hasNext()) {
			AnyChatRoomEvent event = it.next();
			// Only the sender id and the text are forwarded; toUserId and privateMode are not
			// passed on.
			event.onRoomUserMsgReceived(fromUserId, message);
		}
	}

	/**
	 * SDK平台回调，在相关用户进出房间时回调
	 * @param userId
	 * @param bInOut
	 */
	public void OnAnyChatUserAtRoomMessage(int userId, boolean bInOut) {
		Iterator<AnyChatRoomEvent> it = mRoomEventBox.iterator();
		while (it.hasNext()) {
			AnyChatRoomEvent event = it.next();
			event.onRoomUserInAndOut(userId, bInOut ? 1 : 0);
		}
	}

	/**
	 * 操作说明：加入房间，用于实现视频会议
	 * <p>
	 * 功能说明：调用该接口将用户加入到指定房间号的房间中，并设置房间密码（若存在）；
	 * 房间号为数字时按数字房间号进入，否则按字符串房间号进入
	 *
	 * @param roomId 	指定的房间号
	 * @param roomPassword 房间密码，若该房间无需密码则填写空或null即可
	 * @param cbEvent 房间控制事件回调接口
	 */
	@SuppressWarnings("static-access")
	public void enterRoom(String roomId, String roomPassword, AnyChatCallbackEvent cbEvent) {
		// A null room id is logged and the method returns before cbEvent is stored, so cbEvent is
		// never called.
		if (roomId == null) {
			AnyChatJournal.error("roomId = " + roomId);
			return;
		}
		this.mCallbackEvent = cbEvent;
		mAnyChatCoreSDK = AnyChatCoreSDK.getInstance(null);
		if (null == roomPassword) roomPassword = "";
		// Picks the SDK call by the id's form: "1001" goes to EnterRoom as the integer 1001, while
		// "sales" goes to EnterRoomEx unchanged.
		if (AnyChatConverterUtils.isNumeric(roomId))
			mAnyChatCoreSDK.EnterRoom(AnyChatConverterUtils.toInt(roomId), roomPassword);
		else
		    mAnyChatCoreSDK.EnterRoomEx(roomId, roomPassword);
	}

	/**
	 * 操作说明：获取当前已进入房间的在线用户列表
	 * <p>
	 * 功能说明：获取当前已进入房间的在线用户列表
	 * 
	 * @param selfId 用户自身的id
	 * @return 返回房间在线用户列表
	 */
	public List<Integer> getRoomUsers(int selfId) {
		List<Integer> roomUserList = new ArrayList<Integer>();
		int localRoomUserArr[] = mAnyChatCoreSDK.GetOnlineUser();
		// The caller's own id comes first, followed by GetOnlineUser's ids. With selfId 3 and an
		// SDK array [5, 7] the result is [3, 5, 7], and a null array leaves [3].
		roomUserList.add(selfId);
		if (localRoomUserArr != null) {
			for (int i = 0; i < localRoomUserArr.length; i++) {
				roomUserList.add(localRoomUserArr[i]);
			}
		}
		return roomUserList;
	}

	/**
	 * 操作说明：离开房间
	 * <p>
	 * 功能说明：调用该接口将用户从当前所在房间中离开
	 */
	public void leaveRoom() {
		// All listeners are dropped before leaving, so nothing is dispatched afterwards until new
		// listeners register.
		mRoomEventBox.clear();
		mAnyChatCoreSDK.LeaveRoom(-1);
	}

	/**
	 * 操作说明：注册房间事件
	 * <p>
	 * 功能说明：注册房间事件，用来监听房间中相关事件的触发。
	 *
	 * @param roomEvent
	 */
	public void registerRoomEvent(AnyChatRoomEvent roomEvent) {
		if (roomEvent == null) {
			AnyChatJournal.error("roomEvent = " + roomEvent);
			return;
		}
		// Backed by a set, so registering the same listener twice keeps one entry.
		mRoomEventBox.add(roomEvent);
	}

	/**
	 * 操作说明：往房间中发送消息
	 * <p>
	 * 功能说明：该接口用于往房间中的某用户或者全部用户发送文本消息，可用于实现多人聊天功能。
	 * <p>
	 * 注：userList参数传null时，发送给房间内所有的用户
	 * <p>
	 * @param msgContent 要发送的消息内容
	 * @param userList	要发送给的用户id列表，若为null，则由发送给房间内的全部用户
	 */
	public void sendMsg(String msgContent, List<Integer> userList) {
		if (msgContent == null) {
			AnyChatJournal.error("msg = " + msgContent);
			return;
		}
		// Sends one SendTextMessage per listed id, so an empty list sends nothing. A null list
		// sends a single message with target -1.
		if (userList != null) {
			for (int userid : userList) {
				mAnyChatCoreSDK.SendTextMessage(userid, 1, msgContent);
			}
		} else {
			mAnyChatCoreSDK.SendTextMessage(-1, 1, msgContent);
		}
	}

	/**
	 * 操作说明：注销房间事件
	 * <p>
	 * 功能说明：注销房间事件，用来注销相关房间事件，如onRoomUserChanged、onRoomUserMsgReceived、
	 * onRoomUserInAndOut等。
	 *
	 * @param roomEvent
     */
	public void unregisterRoomEvent(AnyChatRoomEvent roomEvent) {
		if (roomEvent == null) {
			AnyChatJournal.error("roomEvent = " + roomEvent);
			return;
		}
		mRoomEventBox.remove(roomEvent);
	}

}
