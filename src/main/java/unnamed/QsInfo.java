package unnamed;

/** A broker of the HK/US account opening as the broker list knows it: the string resource of its product name. */
public class QsInfo {
    public int nameKey;

    public QsInfo(int nameKey) {
        this.nameKey = nameKey;
    }
}
