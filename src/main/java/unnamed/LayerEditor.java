package unnamed;

/** Told by the text layer when one of its items is picked, let go, or picked again (to edit it). */
public interface LayerEditor {
    /**
     * Gets the item just picked; a second pick of that item calls selectedAgain instead.
     */
    void selected(SelectableItem item);

    void unSelected(SelectableItem item);

    void selectedAgain(SelectableItem item);
}
