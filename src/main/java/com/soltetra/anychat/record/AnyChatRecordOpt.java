/*
 * Holds the settings for one recording. These cover which streams to record, the layout, mode,
 * content, file type and output folder, plus watermark text and image, encoding parameters and
 * file tagging. Each setting starts from a field initialiser or the Java default and is changed
 * only through its setter. The three JSON builders read only their own arguments, never the stored
 * fields, so a caller who wants the stored values must pass them in through the getters. The
 * nested enums carry the integer codes for mode, file type, layout, content and clip mode, and
 * toString prints a short summary of the main settings.
 */
package com.soltetra.anychat.record;

import android.os.Environment;

import com.soltetra.anychat.util.json.JSONException;
import com.soltetra.anychat.util.json.JSONObject;

import java.util.List;

public class AnyChatRecordOpt {

	/**
	 * Null until setStreamlist is called. The setter stores the caller's list as given, and the
	 * getter returns that same list, so changes the caller makes to it later show through here.
	 */
	private List<AnyChatRecordStreamOpt> streamlist;				//录制流的列表
	private AnyChatRecordLayoutType recordlayout = AnyChatRecordLayoutType.BRAC_RECORD_LAYOUT_SINGLE_VIEW;	//录制布局信息
	private AnyChatRecordMode mode = AnyChatRecordMode.BRAC_RECORD_LOCAL_MODE;					//文件录制/流模式
	private AnyChatRecordContent content = AnyChatRecordContent.BRAC_RECORD_DEFAULT_CONTENT;	//录制内容
	private AnyChatRecordFileType fileType = AnyChatRecordFileType.BRAC_RECORD_FILE_TYPE_MP4;			//录制文件类型
	/**
	 * Built once for each instance when it is constructed: the external storage root with
	 * "/AnyChat/Recording" appended, with no trailing separator.
	 */
	private String localFilePath = Environment.getExternalStorageDirectory()+"/AnyChat/Recording";			//录制文件路径
	private AnyChatRecordClipMode recordClipMode = AnyChatRecordClipMode.BRAC_RECORD_CLIPMODE_AUTO;		//视频截取模式

	/**
	 * Like the other int fields without an initialiser, this starts at 0.
	 */
	private int userID;												// 声音录像用户ID
	private String fileName;										// 录制文件名称
	/**
	 * Both hash flags start false, so neither digest is asked for unless setOpenMD5 or setOpenSM3
	 * is called.
	 */
	private boolean isOpenMD5;										// 录制文件是否计算文件MD5
	private boolean isOpenSM3;										// 录制文件是否计算文件SM3
	private String encryptionKey;									// 加密字符串
	private String category;										// 类别
	private String strJson;											// 服务器录制业务自定义JSON文本

	private String tagFilename;										// 录制标识文件名称
	private boolean tagFlag;										// 是否启用标识文件记录录像信息
	private String recordExParam;									// 录制扩展参数
	
	private int picAlpha = 100;										// 图片水印透明度
	private int picPosx = 5;										// 图片水印X坐标
	private int picPosy = 5;										// 图片水印Y坐标
	private int overlayimgwidth = 75;								// 图片水印宽度
	private int overlayimgheight = 35;								// 图片水印高度
	private String imagepath;										// 水印图片路径
	
	/**
	 * Kept as text in hex form; the default is white.
	 */
	private String fontcolor = "0xffffff";							// 字体颜色
	private int textAlpha = 100;									// 字体透明度
	private int textPosx = 5;										// 字体X坐标
	private int textPosy = 5;										// 字体Y坐标
	private int fontsize = 23;										// 字体大小
	private String text;											// 字体文本
	private String fontfile;										// 字体ttf文件路径
	/**
	 * An int flag rather than a boolean, matching the int that setTextWatermark writes under
	 * "useservertime".
	 */
	private int useservertime;										// 是否使用服务器时间
	
	private int statusnotify = 10;									// 设置录像状态通知时长，默认10s
	/**
	 * For this field and the audio and video fields below it, 0 means "not set". setRecordParam
	 * leaves a key out of its JSON whenever the argument passed for it is 0.
	 */
	private int videobitrate = 0;									// 视频编码码率  0表示自适应
	private int audiobitrate = 0;									// 音频编码码率  0表示自适应
	private int fps = 0;											// 录制帧率
	private int channels = 0;										// 音频通道数  0表示自适应
	private int samplepersec = 0;									// 音频采样率
	/**
	 * width and heigh start at 0, which setRecordParam treats as unset.
	 */
	private int width;												// 录制视频宽度
	private int heigh;												// 录制视频高度
	
	/**
	 * Null until setAnyChatRecordLayoutOPt is called; nothing else in this class reads it.
	 */
	private AnyChatRecordLayoutOpt anyChatRecordLayoutOPt;
	
	public AnyChatRecordLayoutOpt getAnyChatRecordLayoutOPt() {
		return anyChatRecordLayoutOPt;
	}
	public int getAudiobitrate() {
		return audiobitrate;
	}
	public String getCategory() {
		return category;
	}
	public int getChannels() {
		return channels;
	}
	public AnyChatRecordContent getContent() {
		return content;
	}
	public String getEncryptionKey() {
		return encryptionKey;
	}
	public String getFileName() {
		return fileName;
	}
	public AnyChatRecordFileType getFileType() {
		return fileType;
	}
	public String getFontcolor() {
		return fontcolor;
	}
	public String getFontfile() {
		return fontfile;
	}
	public int getFontsize() {
		return fontsize;
	}
	public int getFps() {
		return fps;
	}
	public int getHeigh() {
		return heigh;
	}
	public String getImagepath() {
		return imagepath;
	}
	public String getLocalFilePath() {
		return localFilePath;
	}
	public AnyChatRecordMode getMode() {
		return mode;
	}
	public int getOverlayimgheight() {
		return overlayimgheight;
	}
	public int getOverlayimgwidth() {
		return overlayimgwidth;
	}
	public int getPicAlpha() {
		return picAlpha;
	}
	public int getPicPosx() {
		return picPosx;
	}
	public int getPicPosy() {
		return picPosy;
	}
	public AnyChatRecordClipMode getRecordClipMode() {
		return recordClipMode;
	}
	public String getRecordExParam() {
		return recordExParam;
	}
	public AnyChatRecordLayoutType getRecordlayout() {
		return recordlayout;
	}
	public int getSamplepersec() {
		return samplepersec;
	}
	public int getStatusnotify() {
		return statusnotify;
	}
	public String getStrJson() {
		return strJson;
	}
	public List<AnyChatRecordStreamOpt> getStreamlist() {
		return streamlist;
	}
	public String getTagFilename() {
		return tagFilename;
	}
	public String getText() {
		return text;
	}
	public int getTextAlpha() {
		return textAlpha;
	}
	public int getTextPosx() {
		return textPosx;
	}
	public int getTextPosy() {
		return textPosy;
	}
	public int getUserID() {
		return userID;
	}
	/**
	 * This getter and getUseservertime below both return the same field; only the capitalisation
	 * of the name differs.
	 */
	public int getUseservertTime() {
		return useservertime;
	}
	public int getUseservertime() {
		return useservertime;
	}
	public int getVideobitrate() {
		return videobitrate;
	}
	public int getWidth() {
		return width;
	}
	public boolean isOpenMD5() {
		return isOpenMD5;
	}
	public boolean isOpenSM3() {
		return isOpenSM3;
	}
	public boolean isTagFlag() {
		return tagFlag;
	}
	public void setAnyChatRecordLayoutOPt(
			AnyChatRecordLayoutOpt anyChatRecordLayoutOPt) {
		this.anyChatRecordLayoutOPt = anyChatRecordLayoutOPt;
	}
	public void setAudiobitrate(int audiobitrate) {
		this.audiobitrate = audiobitrate;
	}
	public void setCategory(String category) {
		this.category = category;
	}
	public void setChannels(int channels) {
		this.channels = channels;
	}
	public void setContent(AnyChatRecordContent content) {
		this.content = content;
	}
	public void setEncryptionKey(String encryptionKey) {
		this.encryptionKey = encryptionKey;
	}
	public void setFileName(String fileName) {
		this.fileName = fileName;
	}
	public void setFileType(AnyChatRecordFileType fileType) {
		this.fileType = fileType;
	}
	public void setFontcolor(String fontcolor) {
		this.fontcolor = fontcolor;
	}
	public void setFontfile(String fontfile) {
		this.fontfile = fontfile;
	}
	public void setFontsize(int fontsize) {
		this.fontsize = fontsize;
	}
	public void setFps(int fps) {
		this.fps = fps;
	}
	public void setHeigh(int heigh) {
		this.heigh = heigh;
	}
	public void setImagepath(String imagepath) {
		this.imagepath = imagepath;
	}
	public void setLocalFilePath(String localFilePath) {
		this.localFilePath = localFilePath;
	}
	public void setMode(AnyChatRecordMode mode) {
		this.mode = mode;
	}
	public void setOpenMD5(boolean isOpenMD5) {
		this.isOpenMD5 = isOpenMD5;
	}
	public void setOpenSM3(boolean isOpenSM3) {
		this.isOpenSM3 = isOpenSM3;
	}
	public void setOverlayimgheight(int overlayimgheight) {
		this.overlayimgheight = overlayimgheight;
	}
	public void setOverlayimgwidth(int overlayimgwidth) {
		this.overlayimgwidth = overlayimgwidth;
	}
	public void setPicAlpha(int picAlpha) {
		this.picAlpha = picAlpha;
	}
	public void setPicPosx(int picPosx) {
		this.picPosx = picPosx;
	}
	public void setPicPosy(int picPosy) {
		this.picPosy = picPosy;
	}
	
	public void setRecordClipMode(AnyChatRecordClipMode recordClipMode) {
		this.recordClipMode = recordClipMode;
	}
	public void setRecordExParam(String recordExParam) {
		this.recordExParam = recordExParam;
	}
	public void setRecordlayout(AnyChatRecordLayoutType recordlayout) {
		this.recordlayout = recordlayout;
	}
	public void setSamplepersec(int samplepersec) {
		this.samplepersec = samplepersec;
	}
	public void setStatusnotify(int statusnotify) {
		this.statusnotify = statusnotify;
	}
	public void setStrJson(String strJson) {
		this.strJson = strJson;
	}
	public void setStreamlist(List<AnyChatRecordStreamOpt> streamlist) {
		this.streamlist = streamlist;
	}
	public void setTagFilename(String tagFilename) {
		this.tagFilename = tagFilename;
	}
	public void setTagFlag(boolean tagFlag) {
		this.tagFlag = tagFlag;
	}
	public void setText(String text) {
		this.text = text;
	}
	public void setTextAlpha(int textAlpha) {
		this.textAlpha = textAlpha;
	}
	public void setTextPosx(int textPosx) {
		this.textPosx = textPosx;
	}
	public void setTextPosy(int textPosy) {
		this.textPosy = textPosy;
	}
	public void setUserID(int userID) {
		this.userID = userID;
	}
	/**
	 * This setter and setUseservertime below both write the same field, so the last call made
	 * wins.
	 */
	public void setUseserverTime(int useservertime) {
		this.useservertime = useservertime;
	}
	public void setUseservertime(int useservertime) {
		this.useservertime = useservertime;
	}
	public void setVideobitrate(int videobitrate) {
		this.videobitrate = videobitrate;
	}
	public void setWidth(int width) {
		this.width = width;
	}
	
	/**
	 * Writes all six arguments under fixed keys. "alpha" is the same key name setTextWatermark
	 * uses for font transparency. If a put throws JSONException, the stack trace is printed and
	 * the object is returned as filled so far, so the caller gets no signal that a key is missing.
	 */
	public JSONObject setPicWatermark(int alpha,
	 		int posx,
	 		int posy,
	 		int overlayimgwidth,
	 		int overlayimgheight,
	 		String imagepath) {
	    JSONObject waterObj = new JSONObject();
	    try {
	      waterObj.put("alpha", alpha);
	      waterObj.put("posx", posx);
	      waterObj.put("posy", posy);
	      waterObj.put("overlayimgwidth", overlayimgwidth);
	      waterObj.put("overlayimgheight", overlayimgheight);
	      waterObj.put("imagepath", imagepath);
	    } catch (JSONException e) {
	      e.printStackTrace();
	    }
	    return waterObj;

	  }
	
	/**
	 * Leaves out every zero-valued argument except clipmode, which is always written. For example,
	 * (500000, 0, 15, 0, 0, 640, 480, 2) gives {"videobitrate":500000, "fps":15, "width":640,
	 * "height":480, "clipmode":2}. The clipMode codes of the nested clip-mode enum are ints that
	 * fit the last argument.
	 */
	public JSONObject setRecordParam( int videobitrate,
  	      int audiobitrate,
  	      int fps,
  	      int channels,
  	      int samplepersec,
  	      int width,
  	      int heigh,
  	      int clipmode) {
	    JSONObject recordParseObj = new JSONObject();
	    try {
	      if(videobitrate!=0){
	    	  recordParseObj.put("videobitrate", videobitrate);
	      }
	      if(audiobitrate!=0){
	    	  recordParseObj.put("audiobitrate", audiobitrate);
	      }
	      if(fps!=0){
	    	  recordParseObj.put("fps", fps);
	      }  
	      if(channels!=0){
	    	  recordParseObj.put("channels", channels);
	      }  
	      if(samplepersec!=0){
	    	  recordParseObj.put("samplepersec", samplepersec);
	      }  
	      if(width!=0){
	    	  recordParseObj.put("width", width);
	      }  
	      // The argument is named heigh, but it is written under the key "height".
	      if(heigh!=0){
	    	  recordParseObj.put("height", heigh);
	      }  
	      // Written even when it is 0, unlike every other key in this method.
	      recordParseObj.put("clipmode", clipmode);

	    } catch (JSONException e) {
	      e.printStackTrace();
	    }
	    return recordParseObj;

	  }

	/**
	 * 设置文字水印
	 * @param fontcolor
	 * @param fontalpha
	 * @param posx
	 * @param posy
	 * @param fontsize
	 * @param textcontent
	 * @param fontpath
	 * @param useservertime
	 * @return
	 */
	public JSONObject setTextWatermark(
	      String fontcolor,
	      int fontalpha,
	      int posx,
	      int posy,
	      int fontsize,
	      String textcontent,
	      String fontpath,
	      int useservertime
	      ) {
	    // Writes all eight arguments on every call, with no zero filtering. The keys do not always
	    // match the parameter names: textcontent goes under "text" and fontpath under "fontfile".
	    JSONObject  TextWaterObj = new JSONObject();
	    try {
	    	TextWaterObj.put("fontcolor", fontcolor);
	    	TextWaterObj.put("alpha", fontalpha);
	    	TextWaterObj.put("posx", posx);
	    	TextWaterObj.put("posy", posy);
	    	TextWaterObj.put("fontsize", fontsize);
	    	TextWaterObj.put("text", textcontent);
	    	TextWaterObj.put("fontfile", fontpath);
	    	TextWaterObj.put("useservertime", useservertime);	    	

	    } catch (JSONException e) {
	      e.printStackTrace();
	    }
	    return TextWaterObj;

	  }

	/**
	 * 录像类型
	 *
	 */
	public enum AnyChatRecordMode{
		/**
		 * 本地录像模式
		 */
		BRAC_RECORD_LOCAL_MODE(1),
		/**
		 * 服务器录像模式
		 */
		BRAC_RECORD_SERVER_MODE(2),

		/**
		 * 流内容模式
		 */
		BRAC_RECORD_STREAM_MODE(3);
		
		/**
		 * A public, non-final field, so any code can change the code a constant carries. The codes
		 * 1 to 3 follow declaration order.
		 */
		public int mode;
		
		AnyChatRecordMode(int mode){
			this.mode = mode;
		}
	}
	
	/**
	 * 文件录制格式
	 *
	 */
	public enum AnyChatRecordFileType{
		/**
		 * MP4录制
		 */
		BRAC_RECORD_FILE_TYPE_MP4(1),
		
		/**
		 * WMV录制
		 */
		BRAC_RECORD_FILE_TYPE_WMV(2),
		
		/**
		 * FLV录制
		 */
		BRAC_RECORD_FILE_TYPE_FLV(3),
		
		/**
		 * MP3录制
		 */
		BRAC_RECORD_FILE_TYPE_MP3(4);
		
		/**
		 * Public and non-final like the mode code. The values 1 to 4 follow declaration order.
		 */
		public int type;
		
		AnyChatRecordFileType(int type){
			this.type = type;
		}
	}
	
	/**
	 * 录制布局
	 */
	public enum AnyChatRecordLayoutType{
		/**
		 * 单视频布局
		 */
		BRAC_RECORD_LAYOUT_SINGLE_VIEW(1),

		/**
		 * 双视频布局
		 */
		BRAC_RECORD_LAYOUT_DOUBLE_VIEW(2),

		/**
		 * 双画中画视频布局
		 */
		BRAC_RECORD_LAYOUT_DOUBLE_PIP_VIEW(3),

		/**
		 * 三视频布局（下方留空）
		 */
		BRAC_RECORD_LAYOUT_THREE_VIEW(4),

		/**
		 * 三视频布局 和画中画比例
		 */
		BRAC_RECORD_LAYOUT_THREE_VIEW_AND_PIP_VIEW(5),

		/**
		 * 三视频布局 和正常比例
		 */
		BRAC_RECORD_LAYOUT_THREE_VIEW_AND_VIEW(9),

		/**
		 * 四视频布局
		 */
		BRAC_RECORD_LAYOUT_FOUR_VIEW(6),

		/**
		 * 四视频布局和画中画比例
		 */
		BRAC_RECORD_LAYOUT_FOUR_VIEW_AND_PIP_VIEW(11),

		/**
		 * 9视频布局
		 */
		BRAC_RECORD_LAYOUT_NINE_VIEW(7),

		/**
		 * 8视频布局(下方留空)
		 */
		BRAC_RECORD_LAYOUT_EIGHT_VIEW(8),

		/**
		 * 16视频布局
		 */
		BRAC_RECORD_LAYOUT_SIXTEEN_VIEW(10);

		/**
		 * The codes are not in declaration order. For example, THREE_VIEW_AND_VIEW is 9 and
		 * FOUR_VIEW is 6, and FOUR_VIEW_AND_PIP_VIEW is 11 while SIXTEEN_VIEW is 10. So ordinal()
		 * cannot stand in for layoutId. The field is private, and no accessor for it appears in
		 * this class.
		 */
		private int layoutId;

		AnyChatRecordLayoutType(int layoutId) {
			this.layoutId = layoutId;
		}
	}
	
	/**
	 * 录像内容
	 *
	 */
	public enum AnyChatRecordContent{
		/**
		 * 默认配置 自动侦测音视频模式
		 */
		BRAC_RECORD_DEFAULT_CONTENT(1),
		
		/**
		 * 仅录制音频
		 */
		BRAC_RECORD_AUDIO(2),
		
		/**
		 * 仅录制视频
		 */
		BRAC_RECORD_VIDEO(3);
		
		/**
		 * The values 1 to 3 follow declaration order, with 1 being the automatic default.
		 */
		public int recordContent;
		
		AnyChatRecordContent(int content){
			this.recordContent = content;
		}
	}
	
	/**
	 * 视频截取模式（只对Video有效）
	 * 
	 */
	public enum AnyChatRecordClipMode{
		
		/**
		 * 未知模式
		 */
		BRAC_RECORD_CLIPMODE_UNKNOW(1),
		
		/**
		 * 自适应模式(取中心区域)
		 */
		BRAC_RECORD_CLIPMODE_AUTO(2),
		
		/**
		 * 重叠模式(适合人脸监测和VT场景)
		 */
		BRAC_RECORD_CLIPMODE_OVERLAP(3),
		
		/**
		 * 缩小模式：缩小原始图像适应整个画布(适合会议和教育场景)
		 */
		BRAC_RECORD_CLIPMODE_SHRINK(4),
		
		/**
		 * 拉伸模式: 拉伸原始图像填满整个画布
		 */
		BRAC_RECORD_CLIPMODE_STRETCH(5),
		
		/**
		 * 动态模式(检测人机大小的动态裁剪)
		 */
		BRAC_RECORD_CLIPMODE_DYNAMIC(6);

		/**
		 * The values run from 1 to 6 in declaration order, with UNKNOW at 1. The field's default
		 * in this class is AUTO, which is 2.
		 */
		public int clipMode;
		AnyChatRecordClipMode(int clipMode){
			this.clipMode = clipMode;
		}
	}
	
	/**
	 * Prints only a subset of the settings, in a fixed order, joined by full-width commas. Enum
	 * settings print their constant names through Enum's default toString.
	 */
	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("userID="+getUserID());
		sb.append("，recordlayout="+getRecordlayout());
		// The stream list is shown only by its size, and only when a list has been set; a null
		// list leaves the entry out instead of throwing.
		if(getStreamlist()!=null){
			sb.append("，streamlist="+getStreamlist().size());
		}
		sb.append("，width="+getWidth());
		sb.append("，heigh="+getHeigh());
		sb.append("，mode="+getMode());
		sb.append("，content="+getContent());
		sb.append("，fileType="+getFileType());
		sb.append("，fileName="+getFileName());
		// The path printed is whatever is stored: the storage-based default unless
		// setLocalFilePath has replaced it.
		sb.append("，localFilePath="+getLocalFilePath());
		return sb.toString();
	}
}
