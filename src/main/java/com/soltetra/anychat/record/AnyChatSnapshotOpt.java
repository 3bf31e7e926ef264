package com.soltetra.anychat.record;

/** What to snapshot: the user, the stream index, and where and under which name to save it. */
public class AnyChatSnapshotOpt {
    private int userId;
    /**
     * The stream index is kept as text, unlike the numeric userId.
     */
    private String streamIdx;
    /**
     * Directory and file name are kept apart; nothing here checks or joins them.
     */
    private String localFilePath;
    private String fileName;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getStreamIdx() {
        return streamIdx;
    }

    public void setStreamIdx(String streamIdx) {
        this.streamIdx = streamIdx;
    }

    public String getLocalFilePath() {
        return localFilePath;
    }

    public void setLocalFilePath(String localFilePath) {
        this.localFilePath = localFilePath;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
}
