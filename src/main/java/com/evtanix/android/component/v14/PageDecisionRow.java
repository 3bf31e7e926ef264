/*
 * List row view that finds, decodes and attaches its item's icon. requestIcon, run on a background
 * thread after setModel and setModelList, derives a file name from the image URL and tries the
 * bundled assets, then the shared cache directory, then the network, which also writes the
 * downloaded bytes to the cache so a later load finds them there. A bitmap it finds is stored on
 * the matching item in the list, where the adapter picks it up on its next redraw.
 */
package com.evtanix.android.component.v14;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

import unnamed.AppContextHolder;
import unnamed.BitmapUtil;
import unnamed.HttpRequester;
import unnamed.Log2;

/**
 * 
 * 决策列表的行控件，主要是封装了请求图像的功能
 * 
 * 
 */
public class PageDecisionRow extends LinearLayout {

	/** 数据来源 */
	private PageDecision.DecisionItem model = null;
	/**
	 * Searched with indexOf, which uses equals; DecisionItem does not override it, so the match is
	 * by identity with the model set on this row.
	 */
	private ArrayList<PageDecision.DecisionItem> modelList = null;
	/** 请求的图片的地址 */
	private String imageUrl = null;
	/** 图片名 */
	private String imageName = null;
	/** 缓存目录 */
	private String cacheDir = null;

	public PageDecisionRow(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PageDecisionRow(Context context) {
		super(context);
	}

	public PageDecisionRow(Context context, AttributeSet attr, int t) {
		super(context, attr, t);
	}

	public void setModel(PageDecision.DecisionItem model) {
		this.model = model;
	}

	public void setModelList(ArrayList<PageDecision.DecisionItem> list) {
		this.modelList = list;
	}

	/**
	 * 请求icon
	 * 
	 * @param width
	 *            需要获取图像的宽度
	 * @param height
	 *            需要获取图像的高度
	 */
	public void requestIcon(int width, int height) {
		Log2.debug("PageDecisionRow", "request icon##");
		Bitmap bitmap = null;
		// Rebuilt on every call; the same directory PageDecision uses for its JSON cache.
		cacheDir = getContext().getCacheDir() + File.separator
				+ PageDecision.CACHEDIR + File.separator;
		imageUrl = model.getImageUrl();
		// 去掉前后空格
		String url = imageUrl.trim();
		// 去掉所有空格
		url = url.replaceAll("\\s+", "");
		// 将最后一个“/”后的字符串作为icon的图像名称
		String[] temp = url.split("/");
		// Example: an image URL ending in "/img/up.png" gives the name "up.png"; a URL with no
		// slash is used whole as the name.
		int length = temp.length;
		if (length > 0) {
			imageName = temp[length - 1];
		}
		Log2.debug("PageDecisionRow", "imageName##" + imageName);
		// 依次从assets目录，缓存目录， 网络来加载图像
		// a) 从assets目录中加载图像
		bitmap = loadIconFromAssets(imageName);
		// b)从缓存目录中加载图像
		if (bitmap == null) {
			bitmap = decodeSampledIcon(imageName, width, height);

		}
		// c)从网络上获取图像
		if (bitmap == null) {
			bitmap = loadIconFromNetwork(imageName);
		}
		// 保存图像到数据项
		if (bitmap != null) {
			// The model must be in modelList; otherwise indexOf returns -1 and get throws
			// IndexOutOfBoundsException.
			modelList.get(modelList.indexOf(model)).setIcon(bitmap);
		} else {
			Log2.debug("PageDecisionRow", "请求图片出错");
		}
	}

	/**
	 * 从asstes目录下加载图像
	 * 
	 * @param fileName
	 *            图像名
	 * @return 加载获的的位图
	 */
	private Bitmap loadIconFromAssets(String fileName) {
		// A missing asset raises IOException, which is logged and gives null so the cache is tried
		// next.
		Bitmap bitmap = null;
		InputStream is = null;
		try {
			// 加载资源
			is = getContext().getAssets().open(
					PageDecision.ASSETS_DECISION_DIR + File.separator
							+ fileName);
			if (is != null) {
				bitmap = BitmapFactory.decodeStream(is);
			}
		} catch (IOException e) {
			Log2.printStackTrace(e);
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					Log2.printStackTrace(e);
				}
			}
		}
		return bitmap;
	}

	/**
	 * 高效的从缓存目录加载图像
	 * 
	 * @param fileName
	 *            图像名
	 * @param width
	 *            请求的宽度
	 * @param height
	 *            请求的高度
	 * @return 加载得到的图像
	 */
	private Bitmap decodeSampledIcon(String fileName, int width, int height) {
		// First decode with inJustDecodeBounds=true to check dimensions
		final BitmapFactory.Options options = new BitmapFactory.Options();
		// The first pass reads only the image size into options, which sets inSampleSize for the
		// second, full decode; when the file does not exist both passes return null and the
		// network is tried.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(cacheDir + File.separator + fileName, options);

		// Calculate inSampleSize
		options.inSampleSize = BitmapUtil
				.calculateInSampleSize(options, width, height);

		// Decode bitmap with inSampleSize set
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(cacheDir + File.separator + fileName,
				options);
	}

	/**
	 * 将图像数据保存到缓存文件中
	 * 
	 * @param fileName
	 * @param data
	 */
	private void saveIconToCache(String fileName, byte[] data) {
		// Replaces any earlier file of that name; write errors are only logged.
		File cacheDirFile = new File(cacheDir);
		if (!cacheDirFile.exists()) {
			cacheDirFile.mkdirs();
		}
		File cacheFile = new File(cacheDir + File.separator + fileName);
		try {
			FileOutputStream out = new FileOutputStream(cacheFile);
			out.write(data);
			out.flush();
			out.close();
		} catch (IOException e) {
			Log2.printStackTrace(e);
		}
	}

	/**
	 * 从网络请求图像
	 * 
	 * @param fileName
	 *            图像名
	 * @return 请求到的图像
	 */
	private Bitmap loadIconFromNetwork(String fileName) {
		Bitmap bitmap = null;
		// 将字符串头尾空字符给去掉
		String urlPath = imageUrl.trim();
		// 去掉中间空格
		urlPath = urlPath.replaceAll("\\s+", "");
		// Requests the image URL again with all whitespace removed; the bitmap is decoded from the
		// returned bytes and the same bytes are cached even when decoding gives null.
		HttpRequester.HttpResult msg = HttpRequester.request(urlPath,
				(HashMap) null, true, AppContextHolder.getContext());
		if (msg != null) {
			if (msg.contentBytes != null) {
				bitmap = BitmapFactory.decodeByteArray(msg.contentBytes, 0, msg.contentBytes.length);
				saveIconToCache(fileName, msg.contentBytes);
			} else {
				Log2.error("AM_CHARGE",
						"PageDecisionRow_requestIconFromUrl:msg.contentBytes=null,"
								+ " code=" + msg.code);
			}
		} else {
			Log2.debug("AM_CHARGE",
					"PageDecisionRow_requestIconFromUrl:msg=null");
		}
		return bitmap;
	}

}
