package unnamed;

/**
 * One row of the new-stock apply query: the stock, its apply price, and the three steps (apply,
 * number allotment "peihao", winning "zhongqian") each with a tag and detail text; a state of 1 or 2
 * marks a step as reached; buttonState 1 shows the row's button with buttonText.
 */
public class ApplyQueryItem {
    public String stockName;
    public String stockCode;
    public String applyPrice;
    public String applyStatus;
    public String applyTag;
    public String applyDetail;
    /**
     * 1 or 2 means allotment is reached; any other value means not yet.
     */
    public int peihaoState;
    public String peihaoTag;
    public String peihaoDetail;
    /**
     * Same rule: 1 or 2 means winning is reached.
     */
    public int zhongQianState;
    public String zhongQianTag;
    public String zhongQianDetail;
    /**
     * Only 1 shows the button.
     */
    public int buttonState;
    public String buttonText;
}
