package dalravex.exocrengine;

import java.io.Serializable;

/** One recognised field of a card (an OCRItem of the engine's answer): its id, key word, text and rectangle "l,t,r,b". */
public class RecoItem implements Serializable {
    public int itemId;
    public String keyWord;
    public String ocrText;
    /**
     * Text such as "10,20,110,60" that has to be split and parsed before use.
     */
    public String rect;
}
