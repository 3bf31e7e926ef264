package unnamed;

import java.util.List;

/** A chart shape band that an ad is tied to (read from the ad config): its type and the stock codes it covers. */
public class ShapeConfig {
    /**
     * No setters; getStockCodes returns the held list itself, or null when none was set.
     */
    private int shapeType;
    private List<String> stockCodes;

    public int getShapeType() {
        return shapeType;
    }

    public List<String> getStockCodes() {
        return stockCodes;
    }
}
