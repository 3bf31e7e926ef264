package unnamed;

/** One price level of the chip-distribution curve: its price, its share of chips (volume), a value and its screen position. */
public class CurvePoint {
    public int id;
    public double price;
    public double volume;
    /** The share of all chips at or below this price (0..1). */
    public double value;
    /**
     * x and y hold the point's screen position, kept apart from its price data.
     */
    private double x;
    private double y;

    public double getX() { return x; }
    public void setX(double x) { this.x = x; }
    public double getY() { return y; }
    public void setY(double y) { this.y = y; }
}
