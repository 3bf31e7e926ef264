/*
 * Connects the native engine to the SDK's feature singletons through one process-wide hub. sdkInit
 * registers this object as the engine's base, text, transfer, video-call and object listener, then
 * builds the login part. From then on, each engine callback is passed on, mostly unchanged, to
 * AnyChatLogin, AnyChatRoom, AnyChatQueue, AnyChatVideo or AnyChatTransBuffer. The hub also holds
 * state that other parts read: the logged-in user id, the platform type, the detachable-service
 * and PPT media-player hooks, and the app's link-close listeners.
 */
package com.soltetra.anychat.main;

import com.soltetra.anychat.AnyChatBaseEvent;
import com.soltetra.anychat.AnyChatCoreSDK;
import com.soltetra.anychat.AnyChatObjectEvent;
import com.soltetra.anychat.AnyChatTextMsgEvent;
import com.soltetra.anychat.AnyChatTransDataEvent;
import com.soltetra.anychat.ai.AnyChatAI;
import com.soltetra.anychat.detachableservice.AnyChatHandleDetachableService;
import com.soltetra.anychat.login.AnyChatLogin;
import com.soltetra.anychat.pptcontrol.AnyChatMediaPlayer.AnyChatMediaPlayerEvent;
import com.soltetra.anychat.queue.AnyChatQueue;
import com.soltetra.anychat.room.AnyChatRoom;
import com.soltetra.anychat.transfer.AnyChatTransBuffer;
import com.soltetra.anychat.util.AnyChatErrorMsg;
import com.soltetra.anychat.video.AnyChatVideo;
import com.soltetra.anychat.video.AnyChatVideoCallEvent;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The SDK's entry: sdkInit logs in with the init options, and the engine's events go from here to the
 * login, room, queue, video and buffer parts, and to the registered link-close listeners.
 */
public class AnyChatSDK implements AnyChatBaseEvent, AnyChatTextMsgEvent, AnyChatTransDataEvent,
        com.soltetra.anychat.AnyChatVideoCallEvent, AnyChatObjectEvent {
    /**
     * Created lazily by getInstance and never reset, so every part shares one hub and the state it
     * holds.
     */
    private static AnyChatSDK instance;

    /** The logged-in user's id (-1 until login succeeds). */
    public int myUserid = -1;
    /**
     * Starts as Android and changes only through setPlatform.
     */
    private PlatformEnum.PlatformType platform = PlatformEnum.PlatformType.PLATFORM_ANDROID;
    /**
     * Null until sdkInit runs, and every forward to it checks for null, so engine events that
     * arrive before init skip the login part.
     */
    private AnyChatLogin login;
    private AnyChatHandleDetachableService detachableService;
    private AnyChatMediaPlayerEvent mediaPlayerEvent;
    /**
     * Copy-on-write, so the link-close loop walks a snapshot and a listener may unregister itself
     * while it is being told, without a ConcurrentModificationException.
     */
    private final List<AnyChatLinkCloseEvent> linkCloseEvents = new CopyOnWriteArrayList<>();

    /**
     * Synchronized, so concurrent first callers still create only one hub.
     */
    public static synchronized AnyChatSDK getInstance() {
        if (instance == null) instance = new AnyChatSDK();
        return instance;
    }

    /** Hooks this up to the engine's events, then connects and logs in. */
    public void sdkInit(AnyChatInitOpt opt) {
        // The listeners are set before the login part is built, so the engine already sends its
        // events here when login starts.
        AnyChatCoreSDK core = AnyChatCoreSDK.getInstance(null);
        core.SetBaseEvent(this);
        core.SetTextMessageEvent(this);
        core.SetTransDataEvent(this);
        core.SetVideoCallEvent(this);
        core.SetObjectEvent(this);
        // Calling sdkInit again replaces the login part, and the old one stops getting events.
        login = new AnyChatLogin(opt);
    }

    public PlatformEnum.PlatformType getPlatform() {
        return platform;
    }

    public void setPlatform(PlatformEnum.PlatformType platform) {
        this.platform = platform;
    }

    /** Whether record tags are on (the AI part's flag). */
    public boolean isTagFlag() {
        return AnyChatAI.getInstance().isTagFlag();
    }

    public void enterRoom(String roomId, String password, AnyChatCallbackEvent callback) {
        AnyChatRoom.getInstance().enterRoom(roomId, password, callback);
    }

    /**
     * Takes the video package's AnyChatVideoCallEvent, not the engine interface of the same name
     * that this class implements; AnyChatVideo passes the events on to these listeners.
     */
    public void registerVideoCallEvent(AnyChatVideoCallEvent event) {
        AnyChatVideo.getInstance().registerVideoCallEvent(event);
    }

    public void unregisterVideoCallEvent(AnyChatVideoCallEvent event) {
        AnyChatVideo.getInstance().unregisterVideoCallEvent(event);
    }

    public void registerLinkCloseEvent(AnyChatLinkCloseEvent event) {
        // A listener already in the list is not added twice, so it is told once per close.
        if (!linkCloseEvents.contains(event)) linkCloseEvents.add(event);
    }

    public void unregisterLinkCloseEvent(AnyChatLinkCloseEvent event) {
        linkCloseEvents.remove(event);
    }

    public void setAnyChatHandleDetachableService(AnyChatHandleDetachableService service) {
        detachableService = service;
    }

    public AnyChatHandleDetachableService getAnyChatHandleDetachableService() {
        return detachableService;
    }

    public void setMediaPlayByPptStream(AnyChatMediaPlayerEvent event) {
        mediaPlayerEvent = event;
    }

    public AnyChatMediaPlayerEvent getMediaPlayByPptStream() {
        return mediaPlayerEvent;
    }

    @Override
    public void OnAnyChatConnectMessage(boolean connected) {
        if (login != null) login.OnAnyChatConnectMessage(connected);
    }

    @Override
    public void OnAnyChatLoginMessage(int userId, int errorCode) {
        // The id is recorded only on success (code 0), and before the login part runs, so that
        // part can already read myUserid.
        if (errorCode == 0) myUserid = userId;
        if (login != null) login.OnAnyChatLoginMessage(userId, errorCode);
    }

    @Override
    public void OnAnyChatEnterRoomMessage(int roomId, int errorCode) {
        AnyChatRoom.getInstance().OnAnyChatEnterRoomMessage(roomId, errorCode);
    }

    @Override
    public void OnAnyChatOnlineUserMessage(int userCount, int roomId) {
        AnyChatRoom.getInstance().OnAnyChatOnlineUserMessage(userCount, roomId);
    }

    @Override
    public void OnAnyChatUserAtRoomMessage(int userId, boolean enter) {
        AnyChatRoom.getInstance().OnAnyChatUserAtRoomMessage(userId, enter);
    }

    @Override
    public void OnAnyChatLinkCloseMessage(int errorCode) {
        // Cleared first, so every part told below sees no logged-in user; login, room and queue
        // then get the code, and the app listeners get it last together with its text from
        // AnyChatErrorMsg.
        myUserid = -1;
        if (login != null) login.OnAnyChatLinkCloseMessage(errorCode);
        AnyChatRoom.getInstance().OnAnyChatLinkCloseMessage(errorCode);
        AnyChatQueue.getInstance().OnAnyChatLinkCloseMessage(errorCode);
        for (AnyChatLinkCloseEvent e : linkCloseEvents) e.onLinkCloseStatus(errorCode, AnyChatErrorMsg.getErrorMsg(errorCode));
    }

    @Override
    public void OnAnyChatTextMessage(int fromUserId, int toUserId, boolean secret, String message) {
        AnyChatRoom.getInstance().OnAnyChatTextMessage(fromUserId, toUserId, secret, message);
    }

    @Override
    public void OnAnyChatTransFile(int userId, String fileName, String tempFilePath, int fileLength, int wParam, int lParam, int taskId) {
    }

    @Override
    public void OnAnyChatTransBuffer(int userId, byte[] buf, int len) {
        // The false flag marks the plain buffer form.
        AnyChatTransBuffer.getInstance().OnAnyChatTransBuffer(userId, buf, len, false);
    }

    @Override
    public void OnAnyChatTransBufferEx(int userId, byte[] buf, int len, int wParam, int lParam, int taskId) {
        // Only the true flag tells this form apart; wParam, lParam and taskId are not passed on.
        AnyChatTransBuffer.getInstance().OnAnyChatTransBuffer(userId, buf, len, true);
    }

    @Override
    public void OnAnyChatSDKFilterData(byte[] buf, int len) {
    }

    @Override
    public void OnAnyChatVideoCallEvent(int eventType, int userId, int errorCode, int flags, int param, String userStr) {
        AnyChatVideo.getInstance().OnAnyChatVideoCallEvent(eventType, userId, errorCode, flags, param, userStr);
    }

    @Override
    public void OnAnyChatObjectEvent(int objectType, int objectId, int eventType, int param1, int param2, int param3, int param4, String strParam) {
        // Every business-object event goes to the queue part, whatever its object type.
        AnyChatQueue.getInstance().OnAnyChatObjectEvent(objectType, objectId, eventType, param1, param2, param3, param4, strParam);
    }
}
