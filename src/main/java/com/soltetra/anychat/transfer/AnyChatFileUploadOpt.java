/*
 * Holds upload settings that callers set and read back. Each field keeps the Java default (null, 0
 * or false) until its setter runs, and each getter returns the value exactly as it was set.
 */
package com.soltetra.anychat.transfer;

/** What to upload: the local file, its name, category and key, extra JSON, poll interval (seconds), bit-rate cap and whether to overwrite. */
public class AnyChatFileUploadOpt {
    private String localPath;
    /**
     * Stays 0 unless set; no range is checked here, so a negative value is kept as given.
     */
    private int intervalTime;
    private boolean overlayUpload;
    /**
     * Likewise 0 by default and not checked, so the meaning of 0 is left to whatever code reads
     * it.
     */
    private int maxBitrate;
    /**
     * Kept apart from localPath, so the name to upload under may differ from the local file's
     * name.
     */
    private String filename;
    private String category;
    private String encryptionKey;
    private String strJson;

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public int getIntervalTime() {
        return intervalTime;
    }

    public void setIntervalTime(int intervalTime) {
        this.intervalTime = intervalTime;
    }

    public boolean isOverlayUpload() {
        return overlayUpload;
    }

    public void setOverlayUpload(boolean overlayUpload) {
        this.overlayUpload = overlayUpload;
    }

    public int getMaxBitrate() {
        return maxBitrate;
    }

    public void setMaxBitrate(int maxBitrate) {
        this.maxBitrate = maxBitrate;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getEncryptionKey() {
        return encryptionKey;
    }

    public void setEncryptionKey(String encryptionKey) {
        this.encryptionKey = encryptionKey;
    }

    public String getStrJson() {
        return strJson;
    }

    public void setStrJson(String strJson) {
        this.strJson = strJson;
    }
}
