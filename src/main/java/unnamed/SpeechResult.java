/*
 * Carries a recognition result code and message plus either a numeric extra or a text detail. The
 * constructor used sets kind to tell the two forms apart.
 */
package unnamed;

/**
 * 语音识别结果类
 */
public class SpeechResult{

    /**
     * 语音识别结果码
     */
    public int code;
    /**
     * 语音识别结果异常描述
     */
    public String message;
    /**
     * 语音识别数字类额外结果值
     */
    public int extra;
    /**
     * 语音识别结果异常兼容类型
     */
    public int kind = 0;
    /**
     * 语音识别结果异常详细描述
     */
    public String detail;

    /**
     * kind 0 means extra holds the value and detail stays null.
     */
    public SpeechResult(int code, String message, int extra){
        this.code = code;
        this.message = message;
        this.extra = extra;
        this.kind = 0;
    }

    /**
     * kind 1 means detail holds the text and extra stays 0.
     */
    public SpeechResult(int code, String message, String detail) {
        this.code = code;
        this.message = message;
        this.detail = detail;
        this.kind = 1;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public int getExtra() {
        return extra;
    }

    public String getDetail() {
        return detail;
    }

    public int getKind() {
        return kind;
    }
}
