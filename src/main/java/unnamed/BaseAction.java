package unnamed;

/** An action that opens or refreshes a page; ActionRequest is its usual form. */
public abstract class BaseAction extends Action2 {
}
