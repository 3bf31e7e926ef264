/*
 * Holds the settings for one text-to-speech request as plain fields with getters and setters, plus
 * an extra value whose type T the caller chooses. Three nested enums wrap the choices of mode,
 * service and voice, and each constant carries a numeric code. Setters store values exactly as
 * given, with no range or null checks, so any validation has to happen wherever these options are
 * consumed.
 */
package com.soltetra.anychat.ai;

public class AITtsOpt<T> {
    /**
     * The numeric code sits in the field mode, which the constructor sets, so it does not follow
     * declaration order: FILE carries 1 while its ordinal() is 0.
     */
    public static enum BRAC_AI_TTS_MODE{
        BRAC_AI_TTS_MODE_FILE(1), // 生成文件
        BRAC_AI_TTS_MODE_LIVEPLAY(2); // 实时播放

        public int mode;

        BRAC_AI_TTS_MODE(int mode){
            this.mode = mode;
        }
    }

    public static enum BRAC_AI_TTS_SVC{
        BRAC_AI_TTS_SVC_TTS(1);

        public int svcType;

        BRAC_AI_TTS_SVC(int svcType){
            this.svcType = svcType;
        }
    }

    public static enum BRAC_AI_TTS_TYPE{
        /**
         * Female is declared first with code 2 and male second with code 1, so ordinal() gives 0
         * and 1 in the opposite order to the codes; read the field type for the number.
         */
        BRAC_AI_TTS_TYPE_FEMALE_VOICE(2), // 女声
        BRAC_AI_TTS_TYPE_MALE_VOICE(1);  // 男声

        public int type;

        BRAC_AI_TTS_TYPE(int type){
            this.type = type;
        }
    }


    /**
     * Defaults apply when a setter is never called: file mode, the SOLTETRA firm, female voice,
     * volume 50, speech rate 0 and service TTS.
     */
    private BRAC_AI_TTS_MODE mode = BRAC_AI_TTS_MODE.BRAC_AI_TTS_MODE_FILE; // 合成模式
    private AICommonOpt.BRAC_AI_FIRM firm = AICommonOpt.BRAC_AI_FIRM.BRAC_AI_FIRM_SOLTETRA; // 语音合成渠道
    private String token; // 认证Token
    private String appId; // 应用ID
    private String ability; // AI能力类型

    private String content; // 待播放内容
    private BRAC_AI_TTS_TYPE type = BRAC_AI_TTS_TYPE.BRAC_AI_TTS_TYPE_FEMALE_VOICE; // TTS类型
    private int volume = 50; // 音量，默认为50
    private int speechRate = 0; // 语速，默认为0
    /**
     * Stays at the int default 0 until setAudioFormat is called; longTxt below behaves the same
     * way.
     */
    private int audioFormat; // 音频格式
    private int longTxt; // 是否支持长文本

    private String aiAddrUrl; // AI服务地址
    private BRAC_AI_TTS_SVC svcType = BRAC_AI_TTS_SVC.BRAC_AI_TTS_SVC_TTS;
    /**
     * An extra payload with no bound on T; this class only stores it, and getParam returns the
     * stored reference unchanged.
     */
    private T param;

    public String getAbility() {
        return ability;
    }

    public String getAiAddrUrl() {
        return aiAddrUrl;
    }

    public String getAppId() {
        return appId;
    }

    public int getAudioFormat() {
        return audioFormat;
    }

    public String getContent() {
        return content;
    }

    public AICommonOpt.BRAC_AI_FIRM getFirm() {
        return firm;
    }

    public int getLongTxt() {
        return longTxt;
    }

    public BRAC_AI_TTS_MODE getMode() {
        return mode;
    }

    public T getParam() {
        return param;
    }

    public int getSpeechRate() {
        return speechRate;
    }

    public BRAC_AI_TTS_SVC getSvcType() {
        return svcType;
    }

    public String getToken() {
        return token;
    }

    public BRAC_AI_TTS_TYPE getType() {
        return type;
    }

    public int getVolume() {
        return volume;
    }

    public void setAbility(String ability) {
        this.ability = ability;
    }

    public void setAiAddrUrl(String aiAddrUrl) {
        this.aiAddrUrl = aiAddrUrl;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAudioFormat(int audioFormat) {
        this.audioFormat = audioFormat;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setFirm(AICommonOpt.BRAC_AI_FIRM firm) {
        this.firm = firm;
    }

    public void setLongTxt(int longTxt) {
        this.longTxt = longTxt;
    }

    public void setMode(BRAC_AI_TTS_MODE mode) {
        this.mode = mode;
    }

    public void setParam(T param) {
        this.param = param;
    }

    public void setSpeechRate(int speechRate) {
        this.speechRate = speechRate;
    }

    public void setSvcType(BRAC_AI_TTS_SVC svcType) {
        this.svcType = svcType;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setType(BRAC_AI_TTS_TYPE type) {
        this.type = type;
    }

    /**
     * Any int is accepted, so the default of 50 can be replaced by a value of any size or sign.
     */
    public void setVolume(int volume) {
        this.volume = volume;
    }
}
