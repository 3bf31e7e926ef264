package unnamed;

/** Where the image picker keeps a photo it takes: public or app storage, shared through the FileProvider of the authority. */
public class PickerFileProvider {
    public final boolean isPublic;
    public final String authority;

    public PickerFileProvider(boolean isPublic, String authority) {
        this.isPublic = isPublic;
        // The authority must match a FileProvider declared in the manifest, or sharing the photo's
        // file fails.
        this.authority = authority;
    }
}
