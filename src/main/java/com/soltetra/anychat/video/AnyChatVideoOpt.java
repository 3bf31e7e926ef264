/*
 * Holds the video settings exchanged with AnyChatVideo, plus the integer-backed enums for mode,
 * quality, preset strategy and definition. Every int setting starts at -1, which setVideoOpt
 * treats as "leave unchanged". A bitRate of 0 means "apply the quality level instead".
 * mCameraFacing defaults to 1 and is read only by toStrVideoOpt here.
 */
package com.soltetra.anychat.video;

public class AnyChatVideoOpt {
	// 视频视频基本opt
	public AnyChatVideoMode mode = AnyChatVideoMode.BRAC_VIDEO_MODE_LOCAL;
	/**
	 * setVideoOpt uses this only when bitRate is 0.
	 */
	public AnyChatVideoQuality quality = AnyChatVideoQuality.ANYCHAT_VIDEO_QUALITY_GOOD;

	// 视频模式增加opt
	public int preset = -1;
	/**
	 * For this and the other -1 fields, getVideoOpt overwrites the value with whatever the SDK
	 * reports.
	 */
	public int width = -1;
	public int height = -1;
	public int bitRate = -1;
	public int fps = -1;
	public int overlay = -1;
	public int rotateMode = -1;
	public int colorDeviation = -1;
	public int GPURender = -1;
	public int autoRotation = -1;
	public int P2P = -1;
	public int HWCodec = -1;
	public int gop = -1;
	// 相机前后摄像头
	public int mCameraFacing = 1;

	/**
	 * setVideoOpt compares against videoMode and writes option 35 only for LOCAL (1).
	 */
	public enum AnyChatVideoMode {
		BRAC_VIDEO_MODE_SERVER(0), // 服务器模式
		BRAC_VIDEO_MODE_LOCAL(1); // 本地模式

		public int videoMode;

		AnyChatVideoMode(int mode) {
			videoMode = mode;
		}
	}

	/**
	 * The int stored in quality is the value written to SDK option 31.
	 */
	public enum AnyChatVideoQuality {
		ANYCHAT_VIDEO_QUALITY_NORMAL(2), // 普通视频质量
		ANYCHAT_VIDEO_QUALITY_GOOD(3), // 良好视频质量
		ANYCHAT_VIDEO_QUALITY_BEST(4); // 最佳视频质量

		public int quality;

		AnyChatVideoQuality(int videoquality) {
			quality = videoquality;
		}
	}

	public enum AnyChatVideoPresetStrategu {
		ANYCHAT_VIDEO_PRESET_EFFICIENCY(1), // 效率优先
		ANYCHAT_VIDEO_PRESET_PERFORMANCE(2), // 性能优先
		ANYCHAT_VIDEO_PRESET_QUALITY(3); // 质量优先

		public int preset;

		AnyChatVideoPresetStrategu(int videopreset) {
			preset = videopreset;
		}
	}

	public enum AnyChatVideoDefinitionStrategy {
		STANDARD_DEFINITION(1), // 标清
		GENERAL_DEFINITION(2), // 高清
		HIGH_DEFINITION(3); // 超清
		public int definition;

		AnyChatVideoDefinitionStrategy(int definition) {
			this.definition = definition;
		}
	}

	/**
	 * Joins fields with full-width commas. The enums print by constant name, not by their int
	 * values.
	 */
	public String toStrVideoOpt() {
		String str = new StringBuffer().append("mode=" + mode).append("，quality=" + quality)
				.append("，preset=" + preset).append("，width=" + width).append("，height=" + height)
				.append("，bitRate=" + bitRate).append("，fps=" + fps).append("，gop=" + gop)
				.append("，overlay=" + overlay).append("，rotateMode=" + rotateMode)
				.append("，colorDeviation=" + colorDeviation).append("，GPURender=" + GPURender)
				.append("，autoRotation=" + autoRotation).append("，P2P=" + P2P).append("，HWCodec=" + HWCodec)
				.append("，mCameraFacing=" + mCameraFacing).toString();
		return str;
	}
}
