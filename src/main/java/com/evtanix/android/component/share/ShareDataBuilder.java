/*
 * Fills one ShareHXDataModel through chained setters; the private constructor leaves the static
 * Companion instance as the only way to start a builder.
 */
package com.evtanix.android.component.share;

/** Builds the ShareHXDataModel of a share: {@code ShareDataBuilder.Companion.newBuilder(type)...build()}. */
public class ShareDataBuilder {
    public static final Companion Companion = new Companion();

    /**
     * Created with the share type and handed out by build itself, so every build call returns this
     * same instance, and setters called afterwards still change it.
     */
    private final ShareHXDataModel model;

    private ShareDataBuilder(int shareType) {
        model = new ShareHXDataModel(shareType);
    }

    public static final class Companion {
        private Companion() {
        }

        public ShareDataBuilder newBuilder(int shareType) {
            return new ShareDataBuilder(shareType);
        }
    }

    public ShareDataBuilder setTitle(String title) {
        model.setTitle(title);
        return this;
    }

    public ShareDataBuilder setUrl(String url) {
        model.setUrl(url);
        return this;
    }

    public ShareDataBuilder setContent(String content) {
        model.setContent(content);
        return this;
    }

    public ShareDataBuilder setImagePath(String imagePath) {
        model.setImagePath(imagePath);
        return this;
    }

    public ShareHXDataModel build() {
        return model;
    }
}
