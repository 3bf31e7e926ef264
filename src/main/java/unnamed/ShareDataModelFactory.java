/*
 * One shared factory hands out builders, and each Builder wraps a single ShareHXDataModel created
 * with the given share type. Each setter writes one field of that model and returns the same
 * builder, so calls can be chained. build hands back that same model object and does not make a
 * copy.
 */
package unnamed;

import com.evtanix.android.component.share.picshare.QRData;
import com.evtanix.android.component.share.ShareHXDataModel;

/**
 * Builds the model of a share from a page's fields. The action key goes to the model's extra and
 * the wanted platforms to its extra data.
 */
public class ShareDataModelFactory {
    public static final ShareDataModelFactory instance = new ShareDataModelFactory();

    public Builder createBuilder(int shareType) {
        return new Builder(shareType);
    }

    public static class Builder {
        /**
         * There is one model per builder, so calling build twice returns the same object, and
         * setters called after build still change a model already handed out.
         */
        private final ShareHXDataModel model;

        /**
         * The constructor is package-private, so code outside this package gets a builder only
         * through createBuilder.
         */
        Builder(int shareType) {
            model = new ShareHXDataModel(shareType);
        }

        public Builder title(String title) {
            model.setTitle(title);
            return this;
        }

        public Builder content(String content) {
            model.setContent(content);
            return this;
        }

        public Builder url(String url) {
            model.setUrl(url);
            return this;
        }

        public Builder actionKey(String actionKey) {
            model.setExtra(actionKey);
            return this;
        }

        public Builder platforms(String platforms) {
            model.setExtraData(platforms);
            return this;
        }

        public Builder shareId(String shareId) {
            model.setShareId(shareId);
            return this;
        }

        public Builder channel(String channel) {
            model.setChannel(channel);
            return this;
        }

        public Builder thumbUrl(String thumbUrl) {
            model.setThumbImageUrl(thumbUrl);
            return this;
        }

        public Builder qrData(QRData qrData) {
            model.setQrData(qrData);
            return this;
        }

        public ShareHXDataModel build() {
            return model;
        }
    }
}
