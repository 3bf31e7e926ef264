package unnamed;

/**
 * A tip the trade server sends before an order goes through (id 3049): its text, title, the
 * labels of the continue and cancel buttons, and how it is shown (0 plain text, 1 HTML).
 */
public class TradeTipResponse extends ErrorMessage {
    private final int tipType;
    private final String okText;
    private final String cancelText;

    public TradeTipResponse(int id, String title, String content, int tipType, String okText, String cancelText) {
        super(id, title, content);
        this.tipType = tipType;
        this.okText = okText;
        this.cancelText = cancelText;
    }

    @Override
    public int getType() {
        return tipType;
    }

    public String getOkText() {
        return okText;
    }

    public String getCancelText() {
        return cancelText;
    }
}
