/*
 * Runs camera frames through ID-card recognition on the looper this handler is bound to, and
 * reports each frame to the activity's handler as a success carrying an EXIDCardResult, or as a
 * failure. decodeFrame skips the first five frames, samples brightness, and copies the frame into
 * rImageData. It then takes one of two paths: quad detection with focus, bounds, area and angle
 * checks, or direct NV21 recognition. Text from the engine's byte buffer is read up to its zero
 * terminator as GBK. In multi-frame mode, isStableResult compares each card number with a ring of
 * recent ones before success is reported. A paused decode sends no reply at all.
 */
package dalravex.idcard;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import dalravex.exocrengine.EXIDCardResult;
import dalravex.exocrengine.DALRAVEXEngine;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;

import unnamed.CameraController;
import unnamed.Logger4;
import unnamed.ResourceLookup;
import unnamed.ScanSettings;

public final class DecodeHandler extends Handler {
	public final CaptureActivity activity;
	public int state;// 状态
	public int decodeMsgId = 0;// 解码消息
	public int succeededMsgId = 0;// 解码成功的消息
	public int failedMsgId = 0;// 解码失败的消息
	public int quitMsgId = 0;// 结束解码的消息

	public byte[] rImageData; // 数据
	public int mWidth, mHeight;
	public DALRAVEXEngine engine;
	// 定位结果
	public double[] rect = new double[8];
	// 离开原来识别后重新定位的次数
	public int relocateCount = 0;
	/**
	 * Counts focus-check failures the same way relocateCount counts failed quad detections.
	 */
	public int relocateCount2 = 0;
	// 识别结果图像
	public Bitmap frontImage = null;
	// 回调文字
	public String text = null;
	//单帧超时时间
	public int perFrameTimeout = 1000;
	//多帧判断的识别次数
	public int recognizeCount = 0;
	//可以组成一套规则的连续识别结果个数
	public int circleMatchSize = 5;
	//用于判断是否组成一套规则的成功识别次数
	public int correctSequenceCount = 0;
	//成功识别的次数，达到这个次数的话就当做成功识别
	public int correctRecognizeCount = 1;
	//缓存写入位置
	public int count = 0;
	/**
	 * Ring buffer of recent card numbers written by isStableResult; its length must be at least
	 * circleMatchSize, or indexing goes out of bounds.
	 */
	public String[] recognSuccText = new String[5];
	//多帧识别方式开启或者关闭
	public boolean enableMultiFrame = true;
	//模糊匹配与精准匹配根据类型的不同选择执行的逻辑也不同
	public enum matchTypt {PRECISEMATCH,FUZZYMATCH};
	//匹配方式
	public matchTypt matchType = matchTypt.FUZZYMATCH;
	//模糊匹配比例
	public float fuzzyRatio =0.06f;
 	
	//环境亮度的上次侦查时间
	public long lastCalcBrightnessMillis = System.currentTimeMillis();
	//环境亮度的侦查间隔
	public int calcBrightnessInterval = 300;
	
	//环境亮度的侦查次数
	public int calcBrightnessTimes = 0;
	//亮度带
	public long[] sysapiBrightnessNew = { 255,255,255,255 };
	//低亮度时是否自动触发
	public boolean autoTriggerTakePic = true;
	//低亮度判断阈值
	public long DAYLIGHTValue = 60;
	
	/**
	 * Message ids are looked up by resource name, and handleMessage dispatches by comparing them
	 * with message.what.
	 */
	public DecodeHandler(CaptureActivity activity) {
		this.activity = activity;
		state = 0;
		decodeMsgId = ResourceLookup.getResourceId("id", "dalravex_msg_decode");
		succeededMsgId = ResourceLookup.getResourceId("id", "dalravex_msg_decode_succeeded");
		failedMsgId = ResourceLookup.getResourceId("id", "dalravex_msg_decode_failed");
		quitMsgId = ResourceLookup.getResourceId("id", "dalravex_msg_quit");
	}

	/**
	 * 计算编辑距离。此距离又称Levenshtein距离
	 * @param str1 字符串1
	 * @param str2 字符串2
	 * @return 两个字符串之间的Levenshtein距离
	 */
	public static int levenshteinDistance (String str1,String str2) {
		if (null == str1 ||null == str2){
			throw new java.lang.IllegalArgumentException("Strings must not be null");
        }
		//计算两个字符串的长度。
		int len1 = str1.length();
		int len2 = str2.length();
		//两个字符串有一个长度为0的，肯定是最小的编辑距离，一共是另一个的长度
		if (str1.length()==0) {
			return str2.length();
        }
		if (str2.length()==0) {
			return str1.length();
        }
		
		// The shorter string becomes str1, so each DP row needs only min(len)+1 ints.
		if (len1 > len2) {
			String str_temp = str1;
			str1 = str2;
			str2 = str_temp;
			int len_temp = len1;
			len1 = len2;
			len2 = len_temp;
		}
		
		//建立数组，比字符长度大一个空间
		int[] pre = new int[len1+1];
		int []cur = new int[len1+1];
		//swap用于交换数组
		int []swap;
		char ch=0;
		int distance=0;
		int temp =0;
		//初始化前一行 0,1,2,3,...
		for (int i=0; i<=len1;i++){
			pre[i]=i;
		}
		//从第一个字符开始扫描
		for (int i=1; i<=len2;i++){
			ch = str2.charAt(i-1);
			//先算出第一列
			cur[0] = i;
			for (int n=1; n<=len1;n++){
				distance = (str1.charAt(n-1) == ch)? 0 : 1;
				// The three candidates are insertion (left cell + 1), deletion (upper cell + 1)
				// and substitution or match (diagonal + 0 or 1); "kitten" against "sitting" ends
				// at 3.
				temp = Math.min(cur[n-1]+1,pre[n]+1);
				cur[n] = Math.min(temp,pre[n-1]+distance);
			}	
			swap = pre;
			pre = cur;
			cur = swap;
		}
		// After the last swap, pre holds the final row, so its last cell is the distance.
		return pre[len1];
	}
	
	/**
	 * 判断引擎识别出来的结果是否与缓存中最近的识别结果按匹配方式一致
	 * 
	 * circleMatchSize 是缓存的识别结果个数
	 * correctRecognizeCount 是需要匹配成功的次数
	 * recognizeCount 是总共识别次数
	 * 
	 * @param detectValue 传入的识别出来的结果
	 * @return 结果稳定或识别次数超过上限返回true，否则返回false
	 */	
	public boolean isStableResult(EXIDCardResult detectValue) {
		// Post-increment makes the 32nd and every later call return true unconditionally; nothing
		// here resets recognizeCount.
		if (recognizeCount++ > 30) {
			return true;
		}
		correctSequenceCount = 0;
		for (int i = 0; i < circleMatchSize; i++) {
			// Slots fill in order, so the first null marks the end of the cached results.
			if (recognSuccText[i] == null) {
				break;
			}
			matchTypt currentMatch = matchType;
			if (currentMatch == matchTypt.PRECISEMATCH) {
				if (recognSuccText[i].equals(detectValue.getCardNumber())) {
					correctSequenceCount++;
					//已经足够则返回true
					if (correctSequenceCount >= correctRecognizeCount) {
						return true;
					}
				}
			} else if (currentMatch == matchTypt.FUZZYMATCH) {
				int leveDist = levenshteinDistance(recognSuccText[i], detectValue.getCardNumber());
				// Allowed edits are length × fuzzyRatio; with 0.06, an 18-character number allows
				// 1 edit (1.08), while 16 characters give 0.96, which requires an exact match.
				double ratio = recognSuccText[i].length() * fuzzyRatio;
				
				if (leveDist <= ratio) {
					correctSequenceCount++;
					//已经足够则返回true
					if (correctSequenceCount >= correctRecognizeCount) {
						return true;
					}
				}
			}
			
		}
		
		//没有达到保存到缓存以接受下一个
		if ((count + 1) > circleMatchSize) {
			count = 0;
		} 
		recognSuccText[count] = detectValue.getCardNumber();
		count++;
		return false;
		
	}
	
	
	
	@Override
	public void handleMessage(Message message) {
		if (message.what == decodeMsgId) {
			// The frame's NV21 bytes arrive in obj, with width in arg1 and height in arg2.
			decodeFrame((byte[]) message.obj, message.arg1, message.arg2);

		} else if (message.what == quitMsgId) {
			// Stops the looper of the current thread, which is the thread this handler dispatches
			// on, ending decoding.
			Looper.myLooper().quit();
		}
	}

	// 四边形检测参数
	// 边界外容许范围为高度的几分之一
	public int marginDivisor = 20;
	// 四边形面积至少占图像面积的几分之一
	public int areaScale = 5;
	// 四个角偏离直角的容许角度
	public int angleToleranceDeg = 12;

	//预解码
	public int frameCount = 0;
	
	// 以center为顶点，到pt1与pt2两条边的夹角（弧度）
	public float anglePoint(PointF center, PointF pt1, PointF pt2) {
		float x2 = pt2.x - center.x;
		float y2 = pt2.y - center.y;
		// The difference of the two direction angles, folded to at most π, is the angle between
		// the edges; center (0,0), pt1 (1,0) and pt2 (0,1) give π/2.
		float angle = Math.abs((float) Math.atan2(pt1.x - center.x, pt1.y - center.y) - (float) Math.atan2(x2, y2));
		return angle > Math.PI ? (float) (2 * Math.PI) - angle : angle;
	}

	public int distance(Point pt1, Point pt2) {
		int tmp = pt1.x - pt2.x;
		int x1 = tmp != 0 ? tmp : (int) 1e-5;
		tmp = pt1.y - pt2.y;
		int y1 = tmp != 0 ? tmp : (int) 1e-5;
		// The result is truncated to an int; (0,0) to (3,4) gives 5.
		return (int) Math.sqrt(x1 * x1 + y1 * y1);
	}

	// 转换Byte为Bitmap
	public Bitmap frameToBitmap() {
		if (rImageData == null)
			return null;
		Bitmap bitmap = null;
		try {
			// Re-encodes the last copied frame to JPEG at quality 80 and decodes it; any failure
			// returns null silently.
			YuvImage yuvImage = new YuvImage(rImageData, ImageFormat.NV21, mWidth, mHeight, null);
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			yuvImage.compressToJpeg(new Rect(0, 0, mWidth, mHeight), 80, baos);
			byte[] rawImage = baos.toByteArray();

			bitmap = BitmapFactory.decodeByteArray(rawImage, 0, rawImage.length);
		} catch (Exception e) {

		}
		return bitmap;
	}

	public final void decodeFrame(byte[] data, int width, int height) {
		// 前几帧预处理
		frameCount++;
		// Frames one through five get an immediate failure reply; frameCount is never reset here,
		// so only this handler's first five frames are skipped.
		if (frameCount < 6) {
			Message message = Message.obtain(activity.getHandler(), failedMsgId);
			message.sendToTarget();
			return;
		}

		// 亮度检测
		preCalculateBrightness(data, width, height);
		// 保存当前帧数据
		if (rImageData == null)
			rImageData = new byte[data.length];
		// The buffer only grows; equal or smaller frames reuse it.
		if (rImageData.length < data.length) {
			rImageData = null;
			rImageData = new byte[data.length];
		}
		// The copy keeps this frame for frameToBitmap after the caller's array is gone.
		System.arraycopy(data, 0, rImageData, 0, data.length);
		mWidth = width;
		mHeight = height;
		// 引擎返回的识别信息
		int[] regInfo = new int[32];
		if (engine == null)
			engine = new DALRAVEXEngine();
		// While paused, the failure message at the end is skipped too, so no reply is sent for
		// this frame.
		if (!ScanSettings.getInstance().isDecodePaused()) {
			// 是否使用四边形定位识别
			if (ScanSettings.getInstance().isQuadDetectEnabled()) {
				// Three bytes per pixel are allocated for every frame, e.g. 2,764,800 bytes at
				// 1280x720.
				byte[] rgb = new byte[width * height * 3];
				DALRAVEXEngine.nativeNV21toRGB888(data, width, height, rgb);

				// 锁定
				DALRAVEXEngine.nativeDetectCardQuad(rgb, width, height, rect, 0);
				// All eight coordinates being zero means no quadrilateral was found, and the frame
				// falls through to a failure reply.
				if (rect[0] == 0 && rect[1] == 0 && rect[2] == 0 && rect[3] == 0 && rect[4] == 0
						&& rect[5] == 0 && rect[6] == 0 && rect[7] == 0) {
					relocateCount++;
					if (relocateCount >= 1) {
						relocateCount = 0;

					}
				} else {
					relocateCount = 0;

					// 模糊检测
					float score = (float) DALRAVEXEngine.nativeGetFocusScore(data, width, height, 0, 0,
							width, height);
					// A focus score below 3.5 counts the frame as blurred and fails it.
					if (score < 3.5) {
						relocateCount2++;
						if (relocateCount2 >= 1) {
							relocateCount2 = 0;

						}
					} else {
						relocateCount2 = 0;

						// 检测角
						if (isQuadValid(rect, width, height)) {
							byte[] recogResultData = new byte[4 * 1024];
							frontImage = null;
							frontImage = DALRAVEXEngine.nativeRecoCardQuad(rgb, width, height, rect,
									recogResultData, recogResultData.length, 1, perFrameTimeout);
							if (frontImage != null) {
								// 获取文字
								int szReturn = 4 * 1024;
								// Text ends at the first zero byte; if there is none, all 4096
								// bytes are used.
								for (int j = 0; j < 4 * 1024; j++) {
									if (recogResultData[j] == 0) {
										szReturn = j;
										break;
									}
								}
								try {
									text = new String(recogResultData, 0, szReturn, "gbk");

									// 返回结果
									EXIDCardResult dResult = EXIDCardResult.decode(text);

									dResult.setFullImage(this.frameToBitmap());
									// The same cropped bitmap is passed for both card image
									// arguments.
									dResult.setCardImage(frontImage, frontImage);
									if (!enableMultiFrame) {
										Message message = Message.obtain(activity.getHandler(), succeededMsgId, dResult);
										message.sendToTarget();
										return;
									} else {
										if (isStableResult(dResult)) {
											Message message = Message.obtain(activity.getHandler(), succeededMsgId, dResult);
											message.sendToTarget();
											return;
										}
									}
								} catch (UnsupportedEncodingException e) {

									e.printStackTrace();
								}

							}
						}
					}
				}
			} else {
				// The 8000-byte result buffer is allocated once and reused by this engine instance
				// for later frames.
				if (engine.resultBuffer == null)
					engine.resultBuffer = new byte[8000];
				// 根据NV21格式进行识别
				Bitmap cardImage = DALRAVEXEngine.nativeRecoIDCardV3NV21(data, width, height, 1, engine.resultBuffer,
						engine.resultBuffer.length, regInfo);
				if (cardImage != null) {
					int szTxt = engine.resultBuffer.length;
					for (int j = 0; j < engine.resultBuffer.length; j++) {
						if (engine.resultBuffer[j] == 0) {
							szTxt = j;
							break;
						}
					}
					try {
						// If decoding throws, text keeps the previous frame's value and is still
						// decoded below.
						text = new String(engine.resultBuffer, 0, szTxt, "gbk");
					} catch (UnsupportedEncodingException e) {

						e.printStackTrace();
					}

					EXIDCardResult dResult = EXIDCardResult.decode(text);
					dResult.setFullImage(this.frameToBitmap());
					dResult.setCardImage(cardImage, cardImage);
					if (!enableMultiFrame) {
						// The stored frame is dropped once the result holds its bitmap, so
						// frameToBitmap returns null until the next frame is copied.
						this.rImageData = null;
						Message message = Message.obtain(activity.getHandler(), succeededMsgId, dResult);
						message.sendToTarget();
						return;
					} else {
						if (isStableResult(dResult)) {
							this.rImageData = null;
							Message message = Message.obtain(activity.getHandler(), succeededMsgId, dResult);
							message.sendToTarget();
							return;

						}
					}
				}
			}
			// Reached on every unpaused frame that did not post a success, including unstable
			// multi-frame results.
			Message message = Message.obtain(activity.getHandler(), failedMsgId);
			message.sendToTarget();
		} 
}
	
	// 判断角度是否垂直
	public final boolean isAngleValid(double[] rect, int width, int height) {
		// rect holds x,y pairs in the order top-left, top-right, bottom-left, bottom-right.
		PointF tl = new PointF((float) rect[0], (float) rect[1]);
		PointF tr = new PointF((float) rect[2], (float) rect[3]);
		PointF bl = new PointF((float) rect[4], (float) rect[5]);
		PointF br = new PointF((float) rect[6], (float) rect[7]);
		float tlAngle = anglePoint(tl, tr, bl);
		float trAngle = anglePoint(tr, tl, br);
		float brAngle = anglePoint(br, tr, bl);
		float blAngle = anglePoint(bl, tl, br);
		// 角度参数值
		Logger4.error("tl弧度："+tlAngle+"\ntl角度："+tlAngle*180/Math.PI+"\ntr弧度："+trAngle+"\ntr角度："
				+ trAngle*180/Math.PI+"\nbr弧度："+brAngle+"\nbr角度："+brAngle*180/Math.PI+"\nbl弧度："
				+ blAngle+"\nbl角度："+blAngle*180/Math.PI+"\n12角度为"+ Math.PI/15+"弧度");
		// With a 12° tolerance, each corner must lie strictly between 78° and 102°, which is about
		// 1.361 to 1.780 radians.
		if (!(tlAngle < Math.PI * 0.5 + Math.PI * angleToleranceDeg / 180
				&& tlAngle > Math.PI * 0.5 - Math.PI * angleToleranceDeg / 180)) {
			return false;
		}
		if (!(trAngle < Math.PI * 0.5 + Math.PI * angleToleranceDeg / 180
				&& trAngle > Math.PI * 0.5 - Math.PI * angleToleranceDeg / 180)) {
			return false;
		}
		if (!(blAngle < Math.PI * 0.5 + Math.PI * angleToleranceDeg / 180
				&& blAngle > Math.PI * 0.5 - Math.PI * angleToleranceDeg / 180)) {
			return false;
		}
		if (!(brAngle < Math.PI * 0.5 + Math.PI * angleToleranceDeg / 180
				&& brAngle > Math.PI * 0.5 - Math.PI * angleToleranceDeg / 180)) {
			return false;
		}
		Logger4.error("angle:true");
		return true;
	}

	// 判断面积是否占到图像的足够比例
	public final boolean isAreaValid(double[] rect, int width, int height) {
		float imArea = width * height;
		Point tl = new Point((int) rect[0], (int) rect[1]);
		Point tr = new Point((int) rect[2], (int) rect[3]);
		Point bl = new Point((int) rect[4], (int) rect[5]);
		Point br = new Point((int) rect[6], (int) rect[7]);
		float a = distance(tl, tr);
		float b = distance(br, bl);
		float c = distance(tl, bl);
		float d = distance(tr, br);
		float e = distance(tl, br);
		float f = distance(tr, bl);
		// The quad is split along the tr–bl diagonal into two triangles, whose areas come from
		// Heron's formula using the truncated side lengths.
		float p = (a + c + f) / 2;
		float s1 = (float) Math.sqrt(p * (p - a) * (p - c) * (p - f));
		p = (b + d + f) / 2;
		float s2 = (float) Math.sqrt(p * (p - b) * (p - d) * (p - f));
		float sumArea = s1 + s2;
		Logger4.error("vertexarea:"
				+sumArea+"\nimarea:"+imArea+"\nareaScale:"+areaScale);
		// The area must be at least a fifth of the image when areaScale is 5; a 400x250 card in
		// 1280x720 (about 100,000 against 921,600) fails. A NaN area from negative Heron terms
		// also fails.
		if (!(sumArea * areaScale >= imArea)) {
			return false;
		}
		Logger4.error("area:true");
		return true;
	}

	// 是否在屏幕区域内
	public final boolean isInsideFrame(double[] rect, int width, int height) {
		Rect imModeRect = new Rect();
		// The allowed region extends height/20 beyond each edge; at 720 rows that is 36 px, so x
		// must lie in [-36, 1316) and y in [-36, 756).
		int mis = height / marginDivisor;
		imModeRect.set(-mis, -mis, width + mis, height + mis);
		Point tl = new Point((int) rect[0], (int) rect[1]);
		Point tr = new Point((int) rect[2], (int) rect[3]);
		Point bl = new Point((int) rect[4], (int) rect[5]);
		Point br = new Point((int) rect[6], (int) rect[7]);
		if (!imModeRect.contains(tl.x, tl.y)) {
			return false;
		}
		if (!imModeRect.contains(tr.x, tr.y)) {
			return false;
		}
		if (!imModeRect.contains(br.x, br.y)) {
			return false;
		}
		if (!imModeRect.contains(bl.x, bl.y)) {
			return false;
		}
		Logger4.error("point:true");
		return true;
	}

	public final boolean isQuadValid(double[] rect, int width, int height) {
		// Checks short-circuit from cheapest to costliest, so the area and angle checks and their
		// logs run only after earlier checks pass.
		return isInsideFrame(rect, width, height) && isAreaValid(rect, width, height)
				&& isAngleValid(rect, width, height);
	}

	// 亮度抽样，光线持续过暗时通知相机
	public final void preCalculateBrightness(byte[] rHandler, int rWidth, int rHeight) {
		long currentTime = System.currentTimeMillis();
		// Samples at most once every calcBrightnessInterval ms; earlier calls return at once.
		if (currentTime - lastCalcBrightnessMillis < calcBrightnessInterval) {
			return;
		} else {
			lastCalcBrightnessMillis = currentTime;
		}
		long size = rWidth * rHeight;
		int skip = 10;
		// NV21格式 Size+1/2*Size=长度
		float ye = rHeight * rWidth * 1.5f;
		// Only buffers of exactly width×height×1.5 bytes, the NV21 size, are sampled; 1280x720
		// needs 1,382,400.
		if (Math.abs(rHandler.length - ye) < 1e-5f) {
			// 每隔skip个像素抽样读取亮度
			long pixelSum = 0;
			// Every 10th byte of the leading Y (luma) plane is summed.
			for (long i = 0; i < size; i += skip) {
				pixelSum += rHandler[(int) i] & 0xff;
			}
			long avg = pixelSum / (size / skip);
			// Keeps the last four averages in a ring; since it starts at 255, four dark samples
			// are needed before any trigger.
			calcBrightnessTimes %= sysapiBrightnessNew.length;
			sysapiBrightnessNew[calcBrightnessTimes] = avg;
			calcBrightnessTimes++;
			boolean canTakePic = true;
			for (int i = 0; i < sysapiBrightnessNew.length; i++) {
				// The light counts as dark only if all four stored averages are at most
				// DAYLIGHTValue.
				if (sysapiBrightnessNew[i] > DAYLIGHTValue) {
					canTakePic = false;
				}
			}
			if (canTakePic && autoTriggerTakePic && !ScanSettings.getInstance().isSmartLightEnabled()
					&& ScanSettings.getInstance().isAutoTriggerEnabled()) {
				// Clearing the flag makes the low-brightness callback fire once per handler.
				autoTriggerTakePic = false;
				CameraController.getInstance().onLowBrightness();
			}
			if (ScanSettings.getInstance().isSmartLightEnabled()) {
				// In smart-light mode, each new average is passed to the settings instead of
				// triggering the callback.
				ScanSettings.getInstance().setBrightness(avg);
			}
		}
	}
}
