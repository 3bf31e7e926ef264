/*
 * Carries one recognition result: a sex value, the result text and a finish flag, with accessors
 * and a toString that prints all three fields.
 */
package com.zenvivo.recognize.library.longSpeech.bean;

public class RecognizeResult {

    private String sex;
    private String result;
    private boolean isFinish;

    /**
     * The two-argument form leaves isFinish at its default of false, so a result built this way
     * counts as unfinished until setFinish(true) is called.
     */
    public RecognizeResult(String sex, String result) {
        this.sex = sex;
        this.result = result;
    }

    public RecognizeResult(String sex, String result, boolean isFinish) {
        this.sex = sex;
        this.result = result;
        this.isFinish = isFinish;
    }

    public String getResult() {
        return result;
    }

    public String getSex() {
        return sex;
    }

    public boolean isFinish() {
        return isFinish;
    }

    public void setFinish(boolean finish) {
        isFinish = finish;
    }

    /**
     * Null is ignored and the earlier text stays, whereas setSex stores null as given.
     */
    public void setResult(String result) {
        if (result != null) {
            this.result = result;
        }
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    @Override
    public String toString() {
        return "RecognizeResult{" +
                "sex='" + sex + '\'' +
                ", result='" + result + '\'' +
                ", isFinish=" + isFinish +
                '}';
    }
}
