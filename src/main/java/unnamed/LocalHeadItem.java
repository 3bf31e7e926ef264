package unnamed;

/** A self-stock list column the app adds itself (market, margin-trading flag), not one the user picked. */
public class LocalHeadItem extends SelfHeadItem {
}
