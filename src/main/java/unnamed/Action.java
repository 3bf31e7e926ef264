package unnamed;

/** An action run on a page, synchronously or later; ActionRequest is its usual form. */
public abstract class Action extends BaseAction {
}
