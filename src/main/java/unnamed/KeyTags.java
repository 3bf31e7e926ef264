package unnamed;

/** Tags that key views carry, read when a key of a keyboard area is pressed. */
public final class KeyTags {
    private KeyTags() {
    }

    /** A key's code, with its name and value (null when the key has only a code). */
    public static class KeyTag {
        /**
         * Final fields: a tag cannot change once made.
         */
        public final int keyCode;
        public final String name;
        public final String value;

        /**
         * Code-only tags leave name and value null, so readers must check both.
         */
        public KeyTag(int keyCode) {
            this(keyCode, null, null);
        }

        public KeyTag(int keyCode, String name, String value) {
            this.keyCode = keyCode;
            this.name = name;
            this.value = value;
        }
    }
}
