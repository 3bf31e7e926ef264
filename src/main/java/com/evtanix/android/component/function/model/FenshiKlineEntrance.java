package com.evtanix.android.component.function.model;

/** The function entries of the stock page's fenshi and K-line function bar. */
public class FenshiKlineEntrance {
    /**
     * One entry: its id, its text, and its icon, either built in (a drawable, for the app's local
     * entries) or loaded from an image url.
     */
    public static class FuncEntity {
        private final int id;
        private final String text;
        private final String imgurl;
        private final int drawableId;

        /**
         * Both icon sources are stored as given. Nothing here checks that only one is set or
         * decides which one wins.
         */
        public FuncEntity(int id, String text, String imgurl, int drawableId) {
            this.id = id;
            this.text = text;
            this.imgurl = imgurl;
            this.drawableId = drawableId;
        }

        public int getId() {
            return id;
        }

        public String getText() {
            return text;
        }

        public String getImgurl() {
            return imgurl;
        }

        public int getDrawableId() {
            return drawableId;
        }
    }
}
