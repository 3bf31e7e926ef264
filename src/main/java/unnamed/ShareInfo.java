package unnamed;

import com.evtanix.android.component.share.ShareHXDataModel;
import com.evtanix.android.component.share.picshare.QRData;

/**
 * What a share carries (type, texts, link, image, QR data), built through {@link ShareInfoBuilder}.
 * Type 1 is a link share, 2 a picture share (the QR data is kept only for it by its callers).
 * The fields that the share model has (type, title, content, url, channel, link, topic, image path,
 * QR data) are its own; the builder fills the rest below.
 */
public class ShareInfo extends ShareHXDataModel {
    /**
     * Fields the share model lacks; each starts null until a builder sets it.
     */
    public String referer, seq, footer, imageUrl, extraInfo, signature, from, source, cbasId, jumpFlag, description,
            module, shareTag, cbasPrefix;
    /** Makes the shared picture from the view's capture (a picture share); null sends the capture. */
    public ShareImageFactory.ImageFactory imageFactory;

    public ShareInfo(int shareType) {
        super(shareType);
    }

    /** ShareInfo.Factory.create(type): an empty share that is filled through {@link #setShareType(String)}'s builder. */
    public static final InfoFactory Factory = new InfoFactory();

    public static final class InfoFactory {
        private InfoFactory() { }
        /**
         * The same as new ShareInfo(shareType).
         */
        public ShareInfo create(int shareType) { return new ShareInfo(shareType); }
    }

    /** Sets the statistics tag and goes on with a builder of this share. */
    public ShareInfoBuilder setShareType(String tag) { return new ShareInfoBuilder(this).setShareType(tag); }

    /**
     * Returns this object; no copy is made.
     */
    public ShareInfo build() { return this; }

    /** Starts builders: ShareInfo.Companion / builderFactory / builder .newBuilder(type) or .setShareType(type). */
    public static final BuilderFactory Companion = new BuilderFactory();
    /**
     * builderFactory and builder are the same object as Companion.
     */
    public static final BuilderFactory builderFactory = Companion;
    public static final BuilderFactory builder = Companion;

    public static final class BuilderFactory {
        private BuilderFactory() { }
        public ShareInfoBuilder newBuilder(int shareType) { return ShareInfoBuilder.create(shareType); }
        /**
         * Takes the share type, not the statistics tag; the String form on ShareInfo sets the tag.
         */
        public ShareInfoBuilder setShareType(int shareType) { return newBuilder(shareType); }
    }

    /** Fluent builder; the short and the set... forms set the same field. */
    public static class ShareInfoBuilder {
        /**
         * The very ShareInfo that build() returns, so changes after build still reach it.
         */
        protected final ShareInfo info;

        /**
         * Starts a new share of the given type.
         */
        protected ShareInfoBuilder(int shareType) { info = new ShareInfo(shareType); }

        /**
         * Wraps an existing share, so each setter changes that object.
         */
        protected ShareInfoBuilder(ShareInfo info) { this.info = info; }

        public static ShareInfoBuilder create(int shareType) { return new ShareInfoBuilder(shareType); }
        public static ShareInfoBuilder newBuilder(int shareType) { return create(shareType); }
        public static ShareInfoBuilder of(int shareType) { return create(shareType); }
        public static ShareInfoBuilder ofType(int shareType) { return create(shareType); }
        public static ShareInfoBuilder withType(int shareType) { return create(shareType); }
        /**
         * The static int form starts a new builder, while the instance String form sets the
         * statistics tag.
         */
        public static ShareInfoBuilder setShareType(int shareType) { return create(shareType); }

        public ShareInfoBuilder title(String v) { info.setTitle(v); return this; }
        public ShareInfoBuilder setTitle(String v) { return title(v); }
        /**
         * Writes the same title as title(), so the last of these calls wins.
         */
        public ShareInfoBuilder setQqTitle(String v) { return title(v); }
        public ShareInfoBuilder content(String v) { info.setContent(v); return this; }
        public ShareInfoBuilder setContent(String v) { return content(v); }
        /**
         * setDesc sets the model's content; setDescription and setSummary set the separate
         * description field.
         */
        public ShareInfoBuilder setDesc(String v) { return content(v); }
        public ShareInfoBuilder setDescription(String v) { info.description = v; return this; }
        public ShareInfoBuilder setSummary(String v) { return setDescription(v); }
        public ShareInfoBuilder url(String v) { info.setUrl(v); return this; }
        public ShareInfoBuilder setUrl(String v) { return url(v); }
        public ShareInfoBuilder setImage(String v) { info.setImagePath(v); return this; }
        public ShareInfoBuilder setImagePath(String v) { return setImage(v); }
        /**
         * The image url is kept in this field and also as the model's thumbnail url.
         */
        public ShareInfoBuilder imageUrl(String v) { info.imageUrl = v; info.setThumbImageUrl(v); return this; }
        public ShareInfoBuilder setImageUrl(String v) { return imageUrl(v); }
        public ShareInfoBuilder referer(String v) { info.referer = v; return this; }
        public ShareInfoBuilder seq(String v) { info.seq = v; return this; }
        public ShareInfoBuilder setSeq(String v) { return seq(v); }
        public ShareInfoBuilder footer(String v) { info.footer = v; return this; }
        public ShareInfoBuilder channel(String v) { info.setChannel(v); return this; }
        public ShareInfoBuilder setChannel(String v) { return channel(v); }
        public ShareInfoBuilder setShareChannel(String v) { return channel(v); }
        public ShareInfoBuilder extraInfo(String v) { info.extraInfo = v; return this; }
        public ShareInfoBuilder source(String v) { info.source = v; return this; }
        public ShareInfoBuilder setSource(String v) { return source(v); }
        public ShareInfoBuilder setModule(String v) { info.module = v; return this; }
        public ShareInfoBuilder cbasId(String v) { info.cbasId = v; return this; }
        public ShareInfoBuilder setCbasId(String v) { return cbasId(v); }
        /** The statistics prefix of the page the share starts from. */
        public ShareInfoBuilder setCbasPrefix(String v) { info.cbasPrefix = v; return this; }
        public ShareInfoBuilder setImageFactory(ShareImageFactory.ImageFactory v) { info.imageFactory = v; return this; }
        /** The share's statistics tag ("cjdb", "zjby", "share_zx" ...). */
        public ShareInfoBuilder setShareType(String v) { info.shareTag = v; return this; }
        /**
         * behavior and setTag both set the statistics tag.
         */
        public ShareInfoBuilder behavior(String v) { return setShareType(v); }
        public ShareInfoBuilder setTag(String v) { return setShareType(v); }
        public ShareInfoBuilder setJumpFlag(String v) { info.jumpFlag = v; return this; }
        public ShareInfoBuilder setLink(String v) { info.setLink(v); return this; }
        public ShareInfoBuilder setTopic(String v) { info.setTopic(v); return this; }
        public ShareInfoBuilder setSignature(String v) { info.signature = v; return this; }
        public ShareInfoBuilder setFrom(String v) { info.from = v; return this; }
        public ShareInfoBuilder qrData(QRData v) { info.setQrData(v); return this; }
        public ShareInfoBuilder setQrData(QRData v) { return qrData(v); }
        public ShareInfoBuilder setQRData(QRData v) { return qrData(v); }
        public ShareInfoBuilder setShareId(String v) { info.setShareId(v); return this; }
        public ShareInfoBuilder setShareText(String v) { info.setShareText(v); return this; }

        /**
         * Returns the same ShareInfo each time.
         */
        public ShareInfo build() { return info; }
    }

    /** Same builder under the name ShareInfo.Builder.create(type). */
    public static class Builder extends ShareInfoBuilder {
        /**
         * The constructor is private and Builder adds no factory, so Builder.create(type) returns
         * a plain ShareInfoBuilder.
         */
        private Builder(int shareType) { super(shareType); }
    }
}
