package com.evtanix.android.component.firstpage.bkmodel;

/** The stock-forum node's recommendations (read with Gson): the user's followed updates, a promoted post and a promoted article. */
public class Recommend {
    /**
     * Gson reads these by field name, so the names must match the reply's keys. A key missing from
     * the reply leaves its field null or 0.
     */
    private MyAttention mylikes;
    private Promote promote;
    private ArtPromote artPromote;

    public MyAttention getMylikes() {
        return mylikes;
    }

    public Promote getPromote() {
        return promote;
    }

    public ArtPromote getArtPromote() {
        return artPromote;
    }

    /** Picture and number of new posts of the authors the user follows. */
    public static class MyAttention {
        private String img;
        /**
         * The number of new posts; 0 when the reply has no such key.
         */
        private int num;

        public String getImg() {
            return img;
        }

        public int getNum() {
            return num;
        }
    }

    /** A promoted post. */
    public static class Promote {
        private String img;
        private String title;
        private String icon;
        private String summary;
        private String type;
        private String url;
        /**
         * This is apart from icon: the image is in icon, and where tapping it leads is in iconurl.
         */
        private String iconurl;

        public String getImg() {
            return img;
        }

        public String getTitle() {
            return title;
        }

        public String getIcon() {
            return icon;
        }

        public String getSummary() {
            return summary;
        }

        public String getUrl() {
            return url;
        }

        /** Where the promoted post's icon leads. */
        public String getIconurl() {
            return iconurl;
        }

        public String getType() {
            return type;
        }
    }

    /** A promoted article with the avatars of those who took part. */
    public static class ArtPromote {
        private String title;
        /**
         * The avatars of those who took part. It is null when the reply sends none, so check
         * before reading its length.
         */
        private String[] avatar;
        /**
         * Set by the reply and not derived from avatar, so it need not equal avatar.length.
         */
        private int num;
        private String type;
        private String url;

        public String getUrl() {
            return url;
        }

        public String getTitle() {
            return title;
        }

        public String[] getAvatar() {
            return avatar;
        }

        public int getNum() {
            return num;
        }

        public String getType() {
            return type;
        }
    }
}
