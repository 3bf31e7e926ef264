package unnamed;

/** An item of the photo editor's layers that the user can select (PhotoEditView's selection callbacks). */
public interface SelectableItem {
}
