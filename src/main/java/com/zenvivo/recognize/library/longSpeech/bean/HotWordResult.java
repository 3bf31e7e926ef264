/*
 * Holds a reply made of a numeric code, a message and a result stored as text, with accessors and
 * a toString that prints all three.
 */
package com.zenvivo.recognize.library.longSpeech.bean;

public class HotWordResult {
    private int code;
    private String msg;
    private String result;

    /**
     * Accepts any object and stores its toString text; a null argument is ignored, so an earlier
     * result is kept rather than cleared.
     */
    public void setResult(Object result) {
        if (result != null) {
            this.result = result.toString();
        }
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getResult() {
        return result;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    @Override
    public String toString() {
        return "HotWordResult{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", result='" + result + '\'' +
                '}';
    }
}
