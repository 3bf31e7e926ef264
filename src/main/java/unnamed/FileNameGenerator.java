package unnamed;

/** Makes a cache file name from a name such as an image URL. */
public interface FileNameGenerator {
    /**
     * The same name should always give the same result, or cached files are not found again.
     */
    String hash(String originalName);
}
