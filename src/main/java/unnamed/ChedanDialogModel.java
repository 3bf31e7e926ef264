package unnamed;

/**
 * The confirmation of cancelling a simulated gold order: the server's answer to the cancel lookup
 * (its title and text) and the order's name, direction and price.
 */
public class ChedanDialogModel {
    private String title;
    private String message;
    private ChedanItemModel item;

    /** Null without an answer or an order. */
    public static ChedanDialogModel create(ErrorMessage answer, ChedanItemModel item) {
        // Both are needed, because getMessage reads the order's fields.
        if (answer == null || item == null) return null;
        ChedanDialogModel m = new ChedanDialogModel();
        m.title = answer.getTitle();
        m.message = answer.getContent();
        m.item = item;
        return m;
    }

    public String getTitle() { return title; }

    public String getConfirmText() { return "确认撤单"; }

    /** The order line ("name direction price") over the server's text. */
    public String getMessage() {
        // A null name, direction or price prints as the text "null".
        String order = item.getName() + " " + item.getDirection() + " " + item.getPrice();
        // An empty or missing server text leaves only the order line. For name "Au", direction "买"
        // and price "400" with text "T", this gives "Au 买 400\nT".
        return message == null || message.isEmpty() ? order : order + "\n" + message;
    }
}
