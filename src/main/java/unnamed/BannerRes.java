package unnamed;

/**
 * An item the plugin's server hands the bridge tasks (answers 15618 prompt dialog and 15619 jump-to-app info of
 * TaskCenter): a title and its content text (for 15619 the content is parsed by MoInfoParser).
 */
public class BannerRes {
    private String title;
    /**
     * Both fields are kept as passed, with no check, and never change after construction.
     */
    private String content;

    public BannerRes(String title, String content) {
        this.title = title;
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
