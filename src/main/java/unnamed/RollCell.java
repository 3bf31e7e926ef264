package unnamed;

/** One table cell that rolls from its shown text and colour to a new text and colour. */
public class RollCell {
    private final String prevText;
    private final String text;
    private final int prevColor;
    private final int color;

    /**
     * Keeps both the shown and the target text and colour so the roll can draw between them.
     * Nothing changes after construction.
     */
    public RollCell(String prevText, String text, int prevColor, int color) {
        this.prevText = prevText;
        this.text = text;
        this.prevColor = prevColor;
        this.color = color;
    }

    public String getPrevText() {
        return prevText;
    }

    public int getPrevColor() {
        return prevColor;
    }

    public String getText() {
        return text;
    }

    public int getColor() {
        return color;
    }
}
