package unnamed;

/** A stock item built from an EQBasicStockInfo. */
public class StockItem extends TransferStockInfo {
}
