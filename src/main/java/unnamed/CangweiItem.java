package unnamed;

/**
 * A position share of the flash order (a fraction of the funds or the holding, e.g. 1/3; 1/1 is "全仓"),
 * type 1. Type 2 is the edit grid's add cell, type 3 the list's trailing edit entry.
 */
public class CangweiItem {
    public static final int TYPE_CANGWEI = 1;
    public static final int TYPE_ADD = 2;
    public static final int TYPE_EDIT = 3;
    private final int type;
    private final int numerator;
    private final int denominator;

    /**
     * Non-share cells get -1/-1, so getRatio gives them 0 and they never equal a real share.
     */
    public CangweiItem(int type) {
        this.type = type;
        this.numerator = -1;
        this.denominator = -1;
    }

    public CangweiItem(int numerator, int denominator) {
        this.type = TYPE_CANGWEI;
        this.numerator = numerator;
        this.denominator = denominator;
    }

    public int getType() {
        return type;
    }

    public int getNumerator() {
        return numerator;
    }

    public int getDenominator() {
        return denominator;
    }

    /**
     * These two getters return the same values as getNumerator and getDenominator.
     */
    public int getFenzi() {
        return numerator;
    }

    public int getFenmu() {
        return denominator;
    }

    /** The share as a number (1/3 → 0.333), 0 for the non-share cells. */
    public float getRatio() {
        // The denominator check keeps a 0 denominator from dividing.
        return type == TYPE_CANGWEI && denominator > 0 ? (float) numerator / denominator : 0f;
    }

    public String getName() {
        if (type == TYPE_EDIT) {
            return "编辑";
        }
        if (type != TYPE_CANGWEI) {
            return "";
        }
        // Any n/n reads as "全仓", for example 2/2. Other shares are shown unreduced, so 2/4 stays
        // "2/4".
        return numerator == denominator ? "全仓" : numerator + "/" + denominator;
    }
}
