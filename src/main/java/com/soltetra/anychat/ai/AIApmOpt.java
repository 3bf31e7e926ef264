/*
 * Carries watermark options for a capture: storage credentials and path, an optional text overlay
 * with font, color, alpha and position, and an optional image overlay with alpha and position. It
 * also holds overlay size, stream, mode and flag values. It is a plain bean with no logic, and
 * each value passes through untouched. The accessors use camel-case names such as getAccessKeyId
 * and getTextPosx, while the fields they read are all lowercase.
 */
package com.soltetra.anychat.ai;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class AIApmOpt 
{
	/**
	 * Both credential values are kept as plain String fields and returned as given by their
	 * getters.
	 */
	private String accesskeyid;
	private String accesskeysecret;
	private String filepath;           
	private String text;
	/**
	 * Both alpha values default to 100, the top of the 0 to 100 range the comments give.
	 */
	private int textalpha = 100;                         //text参数为文字时字体绘制透明度 0-100
	/**
	 * Defaults to 0, which the comment maps to local time.
	 */
	private int useservertime;                       //0 或空 为本地  1 为和服务端时间同步
	
	private String fontfile;                         //text参数为文件路径时 需要传相应字体文件名称
	/**
	 * Kept as text with six hex digits after 0x, as in the default, not as an int color.
	 */
	private String fontcolor = "0xeeeeee";                        //text参数为文字时 字体颜色 格式0xeeeeee
	private int fontsize = 23;                          //text参数为文字时 字体大小
	/**
	 * Text starts at (5, 30) while the image below starts at (5, 5), so by default the two differ
	 * by 25 on the y axis.
	 */
	private int textposx = 5;                          //text参数为文字时 字体位置 X集坐标 默认5
	private int textposy = 30;						  //text参数为文字时 字体位置 y集坐标 默认30

	private String imagepath;                        //OSS存储图片路径 用于在截图上添加标准水印图片
	private int picalpha = 100;                          //Imagepath参数 表示标准水印图片绘制透明度 0-100
	
	private int imgposx = 5;						  //水印图片位置 X坐标 默认5
	private int imgposy = 5;						  //水印图片位置 Y坐标 默认5
	
	/**
	 * Defaults to 0, which is neither BR_AI_APM_TYPE_PATH (3) nor BR_AI_APM_TYPE_FILEID (4), until
	 * setFiletype is called.
	 */
	private int filetype;  //文件类型标记 BR_AI_APM_TYPE_FILEID 或 BR_AI_APM_TYPE_PATH
	
	/**
	 * Both overlay dimensions start at 0 when never set.
	 */
	private int overlayimgwidth;         //桌面采集证据宽  
	private int overlayimgheight;                         //桌面采集证据高

	/**
	 * Being an int, it defaults to 0 when never set.
	 */
	private int streamindex;  //云端录制中如果开启了多路流 本参数用于指定某路，如为空 则表示添加到所有流上
	
	/**
	 * mode and flags start at -1 rather than 0, so an unset value differs from an explicit zero.
	 */
	private int mode = -1;                           //模式
	
	private int flags = -1;
	
	
	public static final int BR_AI_APM_TYPE_PATH = 3;  //OSS截图中使用PATH作为路径的标记
	public static final int BR_AI_APM_TYPE_FILEID = 4;//OSS截图中使用FileId作为路径的标记
	
	
	/**
	 * Source-only IntDef for the two filetype codes; setFiletype takes a plain int, so lint does
	 * not check values passed there.
	 */
	@IntDef({BR_AI_APM_TYPE_PATH, BR_AI_APM_TYPE_FILEID})
	@Retention(RetentionPolicy.SOURCE)
	public @interface BR_APM_FILE_TYPE{
		
	}
	
	public String getAccessKeyId() {
		return accesskeyid;
	}
	public void setAccessKeyId(String accessKeyId) {
		this.accesskeyid = accessKeyId;
	}
	public String getAccessKeySecret() {
		return accesskeysecret;
	}
	public void setAccessKeySecret(String accessKeySecret) {
		this.accesskeysecret = accessKeySecret;
	}
	public String getFilepath() {
		return filepath;
	}
	public void setFilepath(String filepath) {
		this.filepath = filepath;
	}
	public String getText() {
		return text;
	}
	public void setText(String text) {
		this.text = text;
	}
	public int getTextalpha() {
		return textalpha;
	}
	public void setTextalpha(int textalpha) {
		this.textalpha = textalpha;
	}
	public int getUseservertime() {
		return useservertime;
	}
	public void setUseservertime(int useservertime) {
		this.useservertime = useservertime;
	}
	public String getFontfile() {
		return fontfile;
	}
	public void setFontfile(String fontfile) {
		this.fontfile = fontfile;
	}
	public String getFontcolor() {
		return fontcolor;
	}
	public void setFontcolor(String fontcolor) {
		this.fontcolor = fontcolor;
	}
	public int getFontsize() {
		return fontsize;
	}
	public void setFontsize(int fontsize) {
		this.fontsize = fontsize;
	}
	public String getImagepath() {
		return imagepath;
	}
	public void setImagepath(String imagepath) {
		this.imagepath = imagepath;
	}
	public int getPicalpha() {
		return picalpha;
	}
	public void setPicalpha(int picalpha) {
		this.picalpha = picalpha;
	}
	public int getFiletype() {
		return filetype;
	}
	public void setFiletype(int filetype) {
		this.filetype = filetype;
	}
	public int getTextPosx() {
		return textposx;
	}
	public void setTextPosx(int textPosx) {
		this.textposx = textPosx;
	}
	public int getTextPosy() {
		return textposy;
	}
	public void setTextPosy(int textPosy) {
		this.textposy = textPosy;
	}
	public int getOverlayimgwidth() {
		return overlayimgwidth;
	}
	public void setOverlayimgwidth(int overlayimgwidth) {
		this.overlayimgwidth = overlayimgwidth;
	}
	public int getOverlayimgheight() {
		return overlayimgheight;
	}
	public void setOverlayimgheight(int overlayimgheight) {
		this.overlayimgheight = overlayimgheight;
	}
	public int getImgposx() {
		return imgposx;
	}
	public void setImgposx(int imgposx) {
		this.imgposx = imgposx;
	}
	public int getImgposy() {
		return imgposy;
	}
	public void setImgposy(int imgposy) {
		this.imgposy = imgposy;
	}
	public int getStreamindex() {
		return streamindex;
	}
	public void setStreamindex(int streamindex) {
		this.streamindex = streamindex;
	}
	public int getMode() {
		return mode;
	}
	public void setMode(int mode) {
		this.mode = mode;
	}
	public int getFlags() {
		return flags;
	}
	public void setFlags(int flags) {
		this.flags = flags;
	}
}
