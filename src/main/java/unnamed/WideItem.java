/*
 * A grid item that always reports a span size of four.
 */
package unnamed;

public class WideItem extends GridItem {

    public WideItem(ItemData data) {
        super(data);
    }

    @Override // unnamed.GridItem
    public int getSpanSize() {
        return 4;
    }
}
