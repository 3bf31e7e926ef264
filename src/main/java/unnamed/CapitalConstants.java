package unnamed;

/**
 * Table column ids of an account's capital reply (see WeiTuoChiCangPersonalCapitalItemView.IDS and
 * MyTradeCapital.VALUE_IDS): 36628 total assets, 36629 total profit, 36625 available funds,
 * 36626 market value, 36623 withdrawable funds. The arrays keep the positions their readers use.
 */
public final class CapitalConstants {
    private CapitalConstants() {
    }

    /** 0 total assets, 1 total profit, 2 withdrawable, 3 available (MyTradeCapitalPage). */
    public static final int[] CAPITAL_IDS = {36628, 36629, 36623, 36625, 36626};
    /** 0 total assets, 1 total profit, 3 market value (first page capital view). */
    public static final int[] CAPITAL_DATA_IDS = {36628, 36629, 36625, 36626};
    /** 0 assets, 3 funds (ChiCangListComponent). */
    public static final int[] fieldIds = {36628, 36629, 36626, 36625};
    /** Positions read by the position list, as its capital view shows them (WeiTuoChichangPersonalCapital.setZCXX
     *  puts 1 in the profit row, 2 in the available row, 3 in the market-value row): 0 total, 1 profit, 2 available,
     *  3 market value, 4 withdrawable, 6 cash usable, 8 stock amount (market value), 9 total assets. */
    public static final int[] INDEXES = {36628, 36629, 36625, 36626, 36623, 36633, 36625, 36631, 36626, 36628};
}
