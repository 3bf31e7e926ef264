package unnamed;

/** Camera options of the photo picker: whether a photo may be taken, and the file provider authority its file is shared under. */
public class PickerOptions {
    public final boolean capture;
    public final String authority;

    public PickerOptions(boolean capture, String authority) {
        this.capture = capture;
        // PhotoPicker.options reads only capture; the authority stays with whoever holds these
        // options.
        this.authority = authority;
    }
}
