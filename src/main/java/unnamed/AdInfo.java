package unnamed;

/** An operations ad shown on the time-sharing page: its text, link and the ids it is counted by. */
public class AdInfo {
    private String adId;
    /**
     * AdManager.setViewTimes stores the view count under this identifier; when it is null, nothing
     * is stored.
     */
    private String identifier;
    private String content;
    private String url;
    private String reportId;

    public String getAdId() {
        return adId;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }

    public String getReportId() {
        return reportId;
    }
}
