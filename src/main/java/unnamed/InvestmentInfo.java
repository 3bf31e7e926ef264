/*
 * A mutable bean of eight int answers, each read and written only through its own getter and
 * setter, with no check on the stored value.
 */
package unnamed;

/** The US account form's investment questions: the chosen position of each of the eight answers. */
public class InvestmentInfo {
    /**
     * Each answer holds Java's int default of 0 until its setter runs, so an unanswered question
     * reads the same as a stored position 0.
     */
    private int answer1;
    private int answer2;
    private int answer3;
    private int answer4;
    private int answer5;
    private int answer6;
    private int answer7;
    private int answer8;

    public int getAnswer1() {
        return answer1;
    }

    /**
     * Any int is stored as given, including negatives or positions beyond the question's choices.
     */
    public void setAnswer1(int answer1) {
        this.answer1 = answer1;
    }

    public int getAnswer2() {
        return answer2;
    }

    public void setAnswer2(int answer2) {
        this.answer2 = answer2;
    }

    public int getAnswer3() {
        return answer3;
    }

    public void setAnswer3(int answer3) {
        this.answer3 = answer3;
    }

    public int getAnswer4() {
        return answer4;
    }

    public void setAnswer4(int answer4) {
        this.answer4 = answer4;
    }

    public int getAnswer5() {
        return answer5;
    }

    public void setAnswer5(int answer5) {
        this.answer5 = answer5;
    }

    public int getAnswer6() {
        return answer6;
    }

    public void setAnswer6(int answer6) {
        this.answer6 = answer6;
    }

    public int getAnswer7() {
        return answer7;
    }

    public void setAnswer7(int answer7) {
        this.answer7 = answer7;
    }

    public int getAnswer8() {
        return answer8;
    }

    public void setAnswer8(int answer8) {
        this.answer8 = answer8;
    }
}
