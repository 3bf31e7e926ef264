/*
 * Collects the connection and room settings for one video session from one of three sources:
 * initialize fills them from the stored session info for the local user, parseParam reads a nested
 * "param" object and marks the session as web video, and parseStream reads a flat object with its
 * own key names. toString writes the fields back as JSON using parseStream's key names. The
 * Parcelable methods copy the fields between components in a fixed order. Flags arrive as ints or
 * strings and become booleans only in the is... getters.
 */
package com.evtanix.plat.kaihu.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ConfigManager2;
import unnamed.VisitIdUtil;

/**
 * 视频的参数
 */
public class VideoParams implements Parcelable {
    /**
     * 流媒体的 服务器
     */
    private String streamIp;
    /**
     * 流媒体服务器端口
     */
    private int streamPort;
    /**
     * 用户名
     */
    private String userName;

    /**
     * 会话密码
     */
    private String loginPwd;

    /**
     * 房间号
     */
    private int roomId;
    /**
     * 房间名
     */
    private String roomName;

    /**
     * 对方密码
     */
    private String roomPwd;
    /**
     * 对方id
     */
    private int remoteId;
    /**
     * 是否是 webView视频
     */
    public boolean webVideo;
    /**
     * 员工工号
     */
    private String empId;
    /**
     * 资源是否可用
     */
    private boolean ready;
    /**
     * 底部显示的文字
     */
    private String showInfo;
    /**
     * Kept as a string; isShowTips treats only "1" as true, and both parse methods default it to
     * "1" when the key is absent.
     */
    private String showTips;
    private String appGuid;
    private String userId;
    /**
     * 视频类型
     */
    private int videoType;

    /**
     * Read from and written to the lowercase key "toid".
     */
    private int toId;

    private int seatInfoType;

    /**
     *  1 表示不支持P2P
     */
    private int unSupportP2P;

    private String second;

    public VideoParams() {
    }

    public String getAppGuid() {
        return appGuid;
    }

    public void setSeatInfoType(int seatInfoType) {
        this.seatInfoType = seatInfoType;
    }

    public void setShowInfo(String showInfo) {
        this.showInfo = showInfo;
    }

    /**
     * 自己的视频
     */
    public void initialize(Context context) {
        // Web video needs no local session, so it counts as ready at once and the connection
        // fields stay as the parse methods set them.
        if (isWebVideo()) {
            ready = true;
        } else {
            SessionInfo sessionInfo = ConfigManager2.getSessionInfo(context);
            // An invalid session leaves the identity and room fields untouched, but ready is still
            // taken from the session below.
            if (!sessionInfo.isInvalid()) {
                userName = buildUserName(context, sessionInfo);
                loginPwd = sessionInfo.getPassword();
                // Seat type 1 adds empId, which initialize never sets itself, so it must already
                // come from parseStream or a parcel.
                roomId = computeSeat(context, sessionInfo);
                // 房间密码使用roomPwd接收
                roomPwd = sessionInfo.getPassword();
                // The local video path always resets remoteId to 0.
                remoteId = 0;
            }
            ready = sessionInfo.isReady();
        }
    }

    /**
     * 计算房间号
     */
    private int computeSeat(Context context, SessionInfo sessionInfo) {
        // The room number is the session's video port plus an offset chosen by seat type: port
        // 9000 with seat type 1 and empId "12" gives 9012; seat type 2 adds the numeric visit id
        // instead; any other type returns the port unchanged.
        int tempVideoPort = sessionInfo.getVideoPort();
        try {
            switch (sessionInfo.getSeatType()) {
                case 1:
                    tempVideoPort += Integer.valueOf(getEmpId());
                    break;
                case 2:
                    tempVideoPort += Integer.valueOf(VisitIdUtil.getVisitId(context));
                    break;
                default:
                    break;
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return tempVideoPort;
    }

    /**
     * 构造 userName
     */
    private String buildUserName(Context context, SessionInfo sessionInfo) {
        // Fallbacks for ids that can't be parsed: session id "20000000" and visit id "5" give
        // "user20000005", and if both fail the name is "user10000100".
        int sessionId = 10000000;
        int visitId = 100;
        try {
            sessionId = Integer.valueOf(sessionInfo.getSessionId());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        try {
            visitId = Integer.valueOf(VisitIdUtil.getVisitId(context));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // The ids are summed as ints before the prefix is added, so the name holds their sum, not
        // their concatenation.
        return "user" + (sessionId + visitId);
    }

    /**
     * 使用h5Param
     */
    public void parseParam(JSONObject jsonObject) {
        // All fields come from the nested "param" object, and the stream address uses anychatIp
        // and anychatPort here, unlike the anyChatStreamIpOut and anyChatStreamPort keys in
        // parseStream.
        JSONObject param = jsonObject.optJSONObject("param");
        userName = param.optString("loginName");
        loginPwd = param.optString("loginPwd");
        roomName = param.optString("roomName");
        roomId = param.optInt("roomId");
        roomPwd = param.optString("roomPwd");
        streamIp = param.optString("anychatIp");
        streamPort = param.optInt("anychatPort");
        showInfo = param.optString("showInfo");
        showTips = param.optString("showTips", "1");
        appGuid = param.optString("appGuid");
        userId = param.optString("userId");
        videoType = param.optInt("videoType");
        toId = param.optInt("toid");
        setSecond(param.optString("second"));
        setSeatInfoType(param.optInt("seatInfoType", 0));
        unSupportP2P = param.optInt("unSupportP2P");
        // Always marks the result as web video, so a later initialize only sets ready.
        webVideo = true;
    }

    /**
     * 使用h5 webView offline url
     */
    public void parseStream(JSONObject jsonObject) {
        streamIp = jsonObject.optString("anyChatStreamIpOut");
        // The port may arrive as a string or a number, which optString turns into text, but it
        // must be numeric: otherwise Integer.valueOf throws NumberFormatException, and only
        // streamIp has been updated by then.
        streamPort = Integer.valueOf(jsonObject.optString("anyChatStreamPort"));
        userName = jsonObject.optString("userName", "");
        loginPwd = jsonObject.optString("loginPwd", "");
        roomId = jsonObject.optInt("roomId");
        roomName = jsonObject.optString("roomName");
        roomPwd = jsonObject.optString("roomPwd", "");
        empId = jsonObject.optString("empId", "");
        remoteId = jsonObject.optInt("remoteId");
        // Unlike parseParam, the web video flag is taken from the payload and defaults to false.
        webVideo = jsonObject.optBoolean("isWebVideo");
        showInfo = jsonObject.optString("showInfo");
        showTips = jsonObject.optString("showTips", "1");
        // The key is "AppGuid" with a capital A here, unlike "appGuid" in parseParam.
        appGuid = jsonObject.optString("AppGuid");
        userId = jsonObject.optString("userId");
        videoType = jsonObject.optInt("videoType");
        toId = jsonObject.optInt("toid");
        setSecond(jsonObject.optString("second"));
        setSeatInfoType(jsonObject.optInt("seatInfoType", 0));
        unSupportP2P = jsonObject.optInt("unSupportP2P");
    }

    public String getShowInfo() {
        return showInfo;
    }

    public boolean isShowTips() {
        return "1".equals(showTips);
    }

    public boolean hasRoomName() {
        return !TextUtils.isEmpty(roomName);
    }

    /**
     * Only the value 1 means P2P is unsupported; 0 is also what a missing key gives.
     */
    public boolean isUnSupportP2P() {
        return unSupportP2P == 1;
    }

    public boolean isReady() {
        return ready;
    }

    public boolean isWebVideo() {
        return webVideo;
    }

    public String getStreamIp() {
        return streamIp;
    }

    public int getStreamPort() {
        return streamPort;
    }

    public String getUserName() {
        return userName;
    }

    public String getLoginPwd() {
        return loginPwd;
    }

    public int getRoomId() {
        return roomId;
    }


    public String getRoomName() {
        return roomName;
    }

    public String getRoomPwd() {
        return roomPwd;
    }

    public int getRemoteId() {
        return remoteId;
    }

    public String getEmpId() {
        return empId;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * videoType is a plain int; each of the values 1 to 4 has its own test, and any other value
     * matches none of them.
     */
    public boolean isVideoTypeOne() {
        return videoType == 1;
    }

    public boolean isVideoTypeTwo() {
        return videoType == 2;
    }

    public boolean isVideoTypeThree() {
        return videoType == 3;
    }

    @Override
    public String toString() {
        // Uses parseStream's key names, so the output can be read back by parseStream: port 9000
        // is written as a number, and optString there turns it into "9000" before parsing. ready
        // is not written, and appGuid appears under both "AppGuid" and "appGuid", so either
        // spelling finds it.
        final JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("anyChatStreamIpOut", streamIp);
            jsonObject.put("anyChatStreamPort", streamPort);
            jsonObject.put("userName", userName);
            jsonObject.put("loginPwd", loginPwd);
            jsonObject.put("roomId", roomId);
            jsonObject.put("roomName", roomName);
            jsonObject.put("roomPwd", roomPwd);
            jsonObject.put("empId", empId);
            jsonObject.put("remoteId", remoteId);
            jsonObject.put("isWebVideo", webVideo);
            jsonObject.put("showInfo", showInfo);
            jsonObject.put("showTips", showTips);
            jsonObject.put("AppGuid", appGuid);

            jsonObject.put("appGuid", appGuid);
            jsonObject.put("userId", userId);
            jsonObject.put("videoType", videoType);
            jsonObject.put("toid", toId);
            jsonObject.put("second", getSecond());
            jsonObject.put("seatInfoType", seatInfoType);
            jsonObject.put("unSupportP2P", unSupportP2P);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    public boolean isVideoTypeFour() {
        return videoType == 4;
    }

    public int getToId() {
        return toId;
    }

    public String getSecond() {
        return second;
    }

    public void setSecond(String second) {
        this.second = second;
    }

    /**
     * Creator through which the Android framework rebuilds instances from a Parcel, using the
     * protected constructor.
     */
    public static final Parcelable.Creator<VideoParams> CREATOR = new Parcelable.Creator<VideoParams>() {
        @Override
        public VideoParams createFromParcel(Parcel c) {
            return readVideoParams(c);
        }

        @Override
        public VideoParams[] newArray(int s) {
            return createVideoParamsArray(s);
        }

        public VideoParams readVideoParams(Parcel c) {
            return new VideoParams(c);
        }

        public VideoParams[] createVideoParamsArray(int s) {
            return new VideoParams[s];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in the Parcel constructor exactly; ready is
        // not written, so a rebuilt instance starts with ready false.
        dest.writeString(streamIp);
        dest.writeInt(streamPort);
        dest.writeString(userName);
        dest.writeString(loginPwd);
        dest.writeInt(roomId);
        dest.writeString(roomName);
        dest.writeString(roomPwd);
        dest.writeInt(remoteId);
        dest.writeString(empId);
        dest.writeByte(webVideo ? (byte) 1 : (byte) 0);

        dest.writeString(showInfo);
        dest.writeString(showTips);
        dest.writeString(appGuid);

        dest.writeString(userId);
        dest.writeInt(videoType);
        dest.writeInt(toId);
        dest.writeString(getSecond());
        dest.writeInt(seatInfoType);
        dest.writeInt(unSupportP2P);
    }

    /**
     * Reads the fields in the order writeToParcel wrote them; a new field must be added at the
     * same position in both.
     */
    protected VideoParams(Parcel in) {
        streamIp = in.readString();
        streamPort = in.readInt();
        userName = in.readString();
        loginPwd = in.readString();
        roomId = in.readInt();
        roomName = in.readString();
        roomPwd = in.readString();
        remoteId = in.readInt();
        empId = in.readString();
        webVideo = in.readByte() != 0;
        showInfo = in.readString();
        showTips = in.readString();
        appGuid = in.readString();
        userId = in.readString();
        videoType = in.readInt();
        toId = in.readInt();
        setSecond(in.readString());
        seatInfoType = in.readInt();
        unSupportP2P = in.readInt();
    }

    public int getSeatInfoType() {
        return seatInfoType;
    }
}
