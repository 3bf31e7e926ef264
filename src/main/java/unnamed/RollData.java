/*
 * Holds three text and colour pairs that are set only by the constructor, since nothing in the
 * class changes them afterwards. Because equals and hashCode are not overridden, a set such as
 * RollAnimHelper's weak set tells two instances apart by identity even when all their values
 * match.
 */
package unnamed;

/**
 * The values a table row's rolling cells roll to: the first field (2117), the second field
 * (10003) and the bottom field (2121), each with its colour.
 */
public class RollData {
    /**
     * Texts may be null and colours are plain ints as given; nothing here checks or converts them.
     */
    private String firstFieldText;
    private int firstFieldColor;
    private String secondFieldText;
    private int secondFieldColor;
    private String bottomFieldText;
    private int bottomFieldColor;

    public RollData(String firstFieldText, int firstFieldColor, String secondFieldText, int secondFieldColor,
                    String bottomFieldText, int bottomFieldColor) {
        this.firstFieldText = firstFieldText;
        this.firstFieldColor = firstFieldColor;
        this.secondFieldText = secondFieldText;
        this.secondFieldColor = secondFieldColor;
        this.bottomFieldText = bottomFieldText;
        this.bottomFieldColor = bottomFieldColor;
    }

    public String getFirstFieldText() {
        return firstFieldText;
    }

    public int getFirstFieldColor() {
        return firstFieldColor;
    }

    public String getSecondFieldText() {
        return secondFieldText;
    }

    public int getSecondFieldColor() {
        return secondFieldColor;
    }

    public String getBottomFieldText() {
        return bottomFieldText;
    }

    public int getBottomFieldColor() {
        return bottomFieldColor;
    }
}
