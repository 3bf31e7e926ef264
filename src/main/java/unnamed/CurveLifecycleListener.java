package unnamed;

/** Told when the chart's button bar selects another button: its index, then its data id. */
public interface CurveLifecycleListener {
    /**
     * selectedIndex is the button's place in the bar, not its data id.
     */
    void onSelectedChange(int selectedIndex, int menuItemClickIndex);

    void onSelectedIdChange(int selectedId);
}
