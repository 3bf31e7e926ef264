/*
 * Defines the shared provider enum and audio-format codes that the option classes use; each
 * provider constant carries its code in the public firm field.
 */
package com.soltetra.anychat.ai;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class AICommonOpt 
{
	/**
	 * Codes are not contiguous (0, 1, 2, 7, 20, 26, 100), so ordinal() differs from firm: the
	 * fourth constant has ordinal 3 but code 7.
	 */
	public enum BRAC_AI_FIRM
	{
		/** 默认服务商 */
		BRAC_AI_FIRM_SOLTETRA(0),
		/** 阿里云服务商 */
		BRAC_AI_FIRM_ALIYUN(1),
		/** 讯飞服务商 */
		BRAC_AI_FIRM_IFLYTEK(2),
		/** 搜狗服务商 */
		BRAC_AI_FIRM_SOGOU(7),
		/** 商汤科技服务商 */
		BRAC_AI_FIRM_SENSE_TIME(20),
		/** 商汤专业版服务商 */
		BRAC_AI_FIRM_AI_CLOUD(26),
		/** 本地服务商，不需授权 */
		BRAC_AI_FIRM_LOCAL(100);
		
		BRAC_AI_FIRM(int iValue)
		{
			this.firm = iValue;
		}
		public int firm; ///< 服务商编号
	}
	
	/* 音频格式 */
	/** PCM格式:需要采样率为16KHZ，单通道，小字节序的16位pcm */
	public final static int BRAC_AI_AUDIO_FORMAT_PCM = 0x00000001;
	/** WAV格式 */
	public final static int BRAC_AI__AUDIO_FORMAT_WAV = 0x00000002;
	/** MP3格式 */
	public final static int BRAC_AI_AUDIO_FORMAT_MP3 = 0x00000003;
	
	@IntDef({BRAC_AI_AUDIO_FORMAT_PCM, BRAC_AI__AUDIO_FORMAT_WAV, BRAC_AI_AUDIO_FORMAT_MP3})
	@Retention(RetentionPolicy.SOURCE)
	public @interface BRAC_AI_AUDIO_FORMAT{
		
	}
}
