package unnamed;

/** What a page asks of a photo: back-set flag, photo kind (e.g. a side of an ID card), size and the account it is for. */
public class PhotoMessage {
    /**
     * hasBackSet is an int flag, not a boolean; no field is checked, so null strings and zero
     * sizes are kept as given.
     */
    public final int hasBackSet;
    public final String photoType;
    public final int width;
    public final int height;
    public final String phoneNumber;
    public final String qsid;

    public PhotoMessage(int hasBackSet, String photoType, int width, int height, String phoneNumber, String qsid) {
        this.hasBackSet = hasBackSet;
        this.photoType = photoType;
        this.width = width;
        this.height = height;
        this.phoneNumber = phoneNumber;
        this.qsid = qsid;
    }
}
