package unnamed;

/** The user's simulated-trading points, parsed with Gson from the answer of MoniPageDataManager.fetchPoints. */
public class PointsData {
    /**
     * Integer, not int, so a field missing from the reply stays null rather than 0.
     */
    private Integer points;

    public Integer getPoints() { return points; }
}
