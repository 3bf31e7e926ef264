package unnamed;

import java.util.List;

/** One viewpoint of the first page's "find idea" node: author, title, content, picture and counts. */
public class FindIdeaItem {
    public String id;
    public String title;
    public String url;
    public String content;
    public String imageUrl;
    public String avatarUrl;
    public String nickname;
    public String briefIntroduction;
    public String publishTime;
    /**
     * The counts are kept as strings; parse them before any arithmetic.
     */
    public String viewCount;
    public String commentCount;

    /** One page of viewpoints: {"list":[...]}. */
    public static class Response {
        public List<FindIdeaItem> list;
    }
}
