package unnamed;

import java.util.List;

/**
 * The video feed's data as its article list gives it: the categories (tabs) and the video
 * articles with their author and video. Read with Gson; the field names are those of the getters
 * (the list's own JSON names are not shown in the code).
 */
public class ArticleVideoInfo {
    /**
     * Gson fills these from matching JSON names; missing names leave null, false or 0.
     */
    private List<ArticleDetail.CategoryInfo> categories;
    private List<ArticleDetail.VideoArticle> articles;
    /**
     * False when the answer omits it.
     */
    private boolean hasMore;

    /** The categories (tabs) the answer names; null when it names none. */
    public List<ArticleDetail.CategoryInfo> getCategories() { return categories; }

    /** The page of video articles asked for. */
    public List<ArticleDetail.VideoArticle> getArticles() { return articles; }

    public boolean hasMore() { return hasMore; }

    public static class ArticleDetail {

        /** A video category (tab): id, name and whether it is marked new. */
        public static class CategoryInfo {
            private String id;
            private String name;
            /**
             * Gson matches the JSON name "isNew", the field's own name.
             */
            private boolean isNew;

            /** The category used when none is chosen: id "0", no name. */
            public static CategoryInfo empty() {
                // Built by hand; the name is "" rather than null so it can be shown as is.
                CategoryInfo info = new CategoryInfo();
                info.id = "0";
                info.name = "";
                return info;
            }

            public String getId() { return id; }

            public String getName() { return name; }

            public boolean isNew() { return isNew; }
        }

        /** One video article. */
        public static class VideoArticle {
            private String id;
            private String title;
            private String summary;
            private String content;
            private String topic;
            private String link;
            private String imageUrl;
            private String shareUrl;
            private String commentUrl;
            private String detailUrl;
            private boolean liked;
            private int likeCount;
            private int commentCount;
            /**
             * Null when the answer has no author object; check before reading.
             */
            private VideoAuthor author;
            /**
             * Null when the answer has no video object.
             */
            private VideoCounts videoInfo;

            public String getId() { return id; }

            public String getTitle() { return title; }

            public String getSummary() { return summary; }

            public String getContent() { return content; }

            public String getTopic() { return topic; }

            public String getLink() { return link; }

            public String getImageUrl() { return imageUrl; }

            public String getShareUrl() { return shareUrl; }

            public String getCommentUrl() { return commentUrl; }

            public String getDetailUrl() { return detailUrl; }

            public boolean isLiked() { return liked; }

            public int getLikeCount() { return likeCount; }

            public int getCommentCount() { return commentCount; }

            /** The reader liked the video: marked liked, one more like. */
            public void addLike() {
                // Only the first like counts: a second call changes nothing, and nothing here
                // takes a like back.
                if (!liked) {
                    liked = true;
                    // Changes only the local count, e.g. 12 becomes 13.
                    likeCount++;
                }
            }

            public VideoAuthor getAuthor() { return author; }

            public VideoCounts getVideoInfo() { return videoInfo; }

            /** The video's author and whether the reader follows (watches) them. */
            public static class VideoAuthor {
                private String id;
                private String name;
                private String homeUrl;
                private String avatarUrl;
                private boolean watched;

                public String getId() { return id; }

                /**
                 * The same id as getId.
                 */
                public String getAuthorId() { return id; }

                public String getName() { return name; }

                public String getHomeUrl() { return homeUrl; }

                public String getAvatarUrl() { return avatarUrl; }

                public boolean isWatched() { return watched; }

                public void setWatched(boolean watched) { this.watched = watched; }

                /**
                 * Flips only the local follow state.
                 */
                public void toggleWatched() { watched = !watched; }
            }

            /** The video itself: cover, duration (ms), play count, file size and address. */
            public static class VideoCounts {
                private String coverUrl;
                /**
                 * In milliseconds; 0 when the answer omits it.
                 */
                private long duration;
                private long playCount;
                /**
                 * Text as sent, not parsed into a number.
                 */
                private String size;
                private String url;

                public String getCoverUrl() { return coverUrl; }

                /** The video file's address (played by FeedVideoPlayer). */
                public String getUrl() { return url; }

                public long getDuration() { return duration; }

                public long getPlayCount() { return playCount; }

                /** The video file's size as the list gives it (shown in the mobile-data tip). */
                public String getSize() { return size; }
            }
        }
    }
}
