package unnamed;

/** The floating operation banner's data. */
public final class FloatOperationData {
    private FloatOperationData() {
    }

    /** One banner entry: image, link and statistics id. */
    public static class Item {
        /**
         * The fields are public and not final, so an Item can change after it has been handed out.
         */
        public String imageUrl;
        public String jumpUrl;
        public String statId;

        public Item(String imageUrl, String jumpUrl, String statId) {
            this.imageUrl = imageUrl;
            this.jumpUrl = jumpUrl;
            this.statId = statId;
        }
    }
}
