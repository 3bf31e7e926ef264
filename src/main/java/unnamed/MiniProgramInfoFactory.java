/*
 * Builds a MiniProgramInfo in steps. createBuilder makes a fresh info with its share type fixed.
 * Each builder method writes one package-private field and returns the builder for chaining, and
 * build hands back that same object.
 */
package unnamed;

/** Builds a {@link MiniProgramInfo} from a page's fields. */
public class MiniProgramInfoFactory {
    public static final MiniProgramInfoFactory instance = new MiniProgramInfoFactory();

    public Builder createBuilder(int shareType) {
        return new Builder(shareType);
    }

    public static class Builder {
        private final MiniProgramInfo info;

        /**
         * The builder sits in the same package as MiniProgramInfo, which lets it write the info's
         * package-private fields directly.
         */
        Builder(int shareType) {
            info = new MiniProgramInfo(shareType);
        }

        public Builder userName(String userName) {
            info.userName = userName;
            return this;
        }

        public Builder webpageUrl(String webpageUrl) {
            info.webpageUrl = webpageUrl;
            return this;
        }

        public Builder thumbUrl(String thumbUrl) {
            info.thumbUrl = thumbUrl;
            return this;
        }

        public Builder path(String path) {
            info.path = path;
            return this;
        }

        public Builder title(String title) {
            info.title = title;
            return this;
        }

        public Builder desc(String desc) {
            info.desc = desc;
            return this;
        }

        public Builder programType(int programType) {
            info.programType = programType;
            return this;
        }

        public Builder withShareTicket(boolean withShareTicket) {
            info.withShareTicket = withShareTicket;
            return this;
        }

        /**
         * Returns the builder's own object, not a copy, so later calls on the same builder change
         * an info already returned. hdImageUrl has no builder method and is set on the info
         * itself.
         */
        public MiniProgramInfo build() {
            return info;
        }
    }
}
