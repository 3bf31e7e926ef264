package unnamed;

/** The chosen answers (positions) of the three questions on the US account opening's more-information page. */
public class MoreInfoAnswer {
    /**
     * -1 marks a question with no answer chosen; the setters store any position unchecked.
     */
    private int question1Selection = -1;
    private int question2Selection = -1;
    private int question3Selection = -1;

    public void setQuestion1Selection(int position) {
        question1Selection = position;
    }

    public void setQuestion2Selection(int position) {
        question2Selection = position;
    }

    public void setQuestion3Selection(int position) {
        question3Selection = position;
    }
}
