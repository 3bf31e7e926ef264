/*
 * Holds one script error's fields. The nested Builder fills them by chained setters and hands back
 * the object it filled. Fields left unset stay null.
 */
package unnamed;

/** A script error of a page: the business, its version and render type, and the message. */
public class JsExceptionInfo {
    public String bizName;
    public String bizVersion;
    public String renderType;
    public String errorMsg;

    public String message() {
        return errorMsg;
    }

    public static class Builder {
        private final JsExceptionInfo info = new JsExceptionInfo();

        public Builder withBusinessName(String businessName) {
            info.bizName = businessName;
            return this;
        }

        public Builder withBusinessVersion(String businessVersion) {
            info.bizVersion = businessVersion;
            return this;
        }

        public Builder withRenderType(String renderType) {
            info.renderType = renderType;
            return this;
        }

        public Builder withErrorMsg(String errorMsg) {
            info.errorMsg = errorMsg;
            return this;
        }

        /**
         * Returns the same instance on each call, so a with call made after build still changes
         * the object already handed out.
         */
        public JsExceptionInfo build() {
            return info;
        }
    }
}
