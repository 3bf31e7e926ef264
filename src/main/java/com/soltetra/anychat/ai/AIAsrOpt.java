/*
 * Collects the options for one speech-recognition request: what to recognize and how, which
 * provider and service to call, the access strings, timing limits and an optional AsrTagOpt with
 * expected answers. Three nested enums each wrap a numeric code in a public int field, and the
 * outer fields hold those enum constants rather than raw ints. The type parameter T lets the
 * caller attach any extra parameter object, which is stored and returned untouched. Beyond that
 * the class only stores and returns values.
 */
package com.soltetra.anychat.ai;

import com.soltetra.anychat.record.recordtag.TagOpt;

import java.util.List;

public class AIAsrOpt<T>
{
	/**
	 * Each constant carries its code in the public mode field, running 1 to 5 in declaration
	 * order, so ordinal() is one less than mode: the third constant has ordinal 2 and mode 3.
	 */
	public enum BRAC_AI_ASR_MODE{
		 BRAC_AI_ASR_MODE_FILESTREAM(0x01),	                 ///< 进行文件流识别
		 BRAC_AI_ASR_MODE_LIVESTREAM(0x02),                	 ///< 实时视频流识别
		 BRAC_AI_ASR_MODE_TAGRECORD(0x03) ,                     ///< 超级证据（文字模糊）
		 BRAC_AI_ASR_MODE_KEYWORDRECOGNITION(0x04),             ///< 回答关键字识别
		 BRAC_AI_ASR_MODE_DIGITRECOGNITION(0x05);               ///< 数字验证识别
		 
		 public int mode;
		 BRAC_AI_ASR_MODE(int mode){
			 this.mode = mode;
		 }
	 }
	 
	 /**
	  * Codes 1 and 2 sit in the public type field; as with the mode enum, ordinal() is one lower.
	  */
	 public enum  BRAC_AI_ASR_TYPE{
		 BRAC_AI_ASR_TYPE_NUMBER(1),	             ///< 数字验证识别
		 BRAC_AI_ASR_TYPE_CHINESE(2);	                 ///< 中文识别
		 
		 public int type;
		 BRAC_AI_ASR_TYPE(int type){
			 this.type = type;
		 }
	 }
	 /**
	  * Service codes 1 and 2 sit in the public svcType field.
	  */
	 public enum BRAC_AI_ASR_SVC{
		 BRAC_AI_ASR_SVC_IAT(1),	                         ///< 短语音识别
		 BRAC_AI_ASR_SVC_IATLP(2);	                     ///< 长语音识别
		 
		 public int svcType;
		 BRAC_AI_ASR_SVC(int svcType){
			 this.svcType = svcType;
		 }
	 }
   
	
	 /**
	  * The service and access strings all start null, and no setter checks them.
	  */
	 private String ability;
	 private String aiAddrUrl;
	 private String appId;
     private String token;
     private String content;
    
     /**
      * Both booleans default to false.
      */
     private boolean symbol;//	合成策略
     private boolean flags;//	识别策略

     /**
      * Defaults to Chinese recognition rather than digits.
      */
     private BRAC_AI_ASR_TYPE type = BRAC_AI_ASR_TYPE.BRAC_AI_ASR_TYPE_CHINESE;///< 语言
     /**
      * With defaults the timeout spans 12.5 intervals: 10000 / 800 = 12.5, so it is not a whole
      * multiple.
      */
     private int timeOut = 10000;	///< 超时时间参数 
     private int timeInterval = 800;///< 时间间隔
		
     /**
      * Extra payload of the caller's chosen type; null until setParam.
      */
     private T param;
     private AICommonOpt.BRAC_AI_FIRM firm = AICommonOpt.BRAC_AI_FIRM.BRAC_AI_FIRM_SOLTETRA;///< 厂商类型  
     private BRAC_AI_ASR_SVC svcType = BRAC_AI_ASR_SVC.BRAC_AI_ASR_SVC_IAT;//语音类型
     /**
      * The silence limit and the interval both default to 800, while vadCheckTime below starts at
      * 5000, which is 6.25 times as long.
      */
     private int silenceTime = 800;   //当不存在文字持续多久返回结果
    
     /**
      * Defaults to live-stream mode (code 2), not file-stream.
      */
     private BRAC_AI_ASR_MODE mode = BRAC_AI_ASR_MODE.BRAC_AI_ASR_MODE_LIVESTREAM;///< 模式
     private int vadCheckTime = 5000; //  初始静音时间开始识别
    
     /**
      * Null until setTagOpt is called.
      */
     private AsrTagOpt tagOpt;  //	超级证据参数 
		
		
		

	public boolean isSymbol() {
			return symbol;
		}


		public void setSymbol(boolean symbol) {
			this.symbol = symbol;
		}


		public boolean isFlags() {
			return flags;
		}


		public void setFlags(boolean flags) {
			this.flags = flags;
		}


		public int getVadCheckTime() {
			return vadCheckTime;
		}

		public void setVadCheckTime(int vadCheckTime) {
			this.vadCheckTime = vadCheckTime;
		}

		public BRAC_AI_ASR_MODE getMode() {
			return mode;
		}

		public void setMode(BRAC_AI_ASR_MODE mode) {
			this.mode = mode;
		}

		public int getSilenceTime() {
			return silenceTime;
		}

		public void setSilenceTime(int silenceTime) {
			this.silenceTime = silenceTime;
		}
		
		
		public BRAC_AI_ASR_SVC getSvcType() {
			return svcType;
		}


		public void setSvcType(BRAC_AI_ASR_SVC svcType) {
			this.svcType = svcType;
		}


		public T getParam() {
			return param;
		}

		public void setParam(T param) {
			this.param = param;
		}
		
		public AICommonOpt.BRAC_AI_FIRM getFirm() {
			return firm;
		}

		public void setFirm(AICommonOpt.BRAC_AI_FIRM firm) {
			this.firm = firm;
		}
		
		public BRAC_AI_ASR_TYPE getType() {
			return type;
		}

		public void setType(BRAC_AI_ASR_TYPE type) {
			this.type = type;
		}
		
		
		public String getContent() {
			return content;
		}
		public void setContent(String content) {
			this.content = content;
		}
		
		public String getAppId() {
			return appId;
		}


		public void setAppId(String appId) {
			this.appId = appId;
		}
		public String getToken() {
			return token;
		}


		public void setToken(String token) {
			this.token = token;
		}

		public String getAbility() {
			return ability;
		}
		
		public void setAbility(String ability) {
			this.ability = ability;
		}
		public String getAiAddrUrl() {
			return aiAddrUrl;
		}
		
		public void setAiAddrUrl(String aiAddrUrl) {
			this.aiAddrUrl = aiAddrUrl;
		}
		public int getTimeOut() {
			return timeOut;
		}

		public void setTimeOut(int timeOut) {
			this.timeOut = timeOut;
		}

		public int getTimeInterval() {
			return timeInterval;
		}

		public void setTimeInterval(int timeInterval) {
			this.timeInterval = timeInterval;
		}
		public AsrTagOpt getTagOpt() {
			return tagOpt;
		}


		public void setTagOpt(AsrTagOpt tagOpt) {
			this.tagOpt = tagOpt;
		}
		
		/**
		 * Answer-check tag options: title starts with a fixed default and userData as {}, while
		 * both answer lists and checkQuestion stay null until set.
		 */
		public static class AsrTagOpt extends TagOpt{
			private List<String> expectAnswer;    // 绝对期望内容
			private List<String> unExpectAnswer;				//  不期望内容
			private String checkQuestion;			 		//  验证问句
			private String title = "回答";
			private String userData = "{}";
			
			public String getTitle() {
				return title;
			}
			public void setTitle(String title) {
				this.title = title;
			}
			
			public List<String> getExpectAnswer() {
				return expectAnswer;
			}
			/**
			 * Lists are stored by reference, so the caller's later edits to them show through
			 * here.
			 */
			public void setExpectAnswer(List<String> expectAnswer) {
				this.expectAnswer = expectAnswer;
			}
			public List<String> getUnExpectAnswer() {
				return unExpectAnswer;
			}
			public void setUnExpectAnswer(List<String> unExpectAnswer) {
				this.unExpectAnswer = unExpectAnswer;
			}
			public String getCheckQuestion() {
				return checkQuestion;
			}
			public void setCheckQuestion(String checkQuestion) {
				this.checkQuestion = checkQuestion;
			}
			public String getUserData() {
				return userData;
			}
			public void setUserData(String userData) {
				this.userData = userData;
			}
		}
	
	
}
