/*
 * Appends each MonitorInfo record to a UTF-8 file under CommonInfo.ROOT_PATH. For module types not
 * listed in noSenderList, it also queues the file path with InfoSender. saveInfo runs save on a
 * new thread. save returns false when the write fails, and in that case the file is not queued.
 */
package com.evtanix.performancemonitor;

import com.google.gson.Gson;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;

/**
 * 信息数据存储类
 */
public class InfoWriter {

	/**
	 * Exception, leak and security-exception records are written but never queued for sending.
	 */
	private static List<Integer> noSenderList = new ArrayList<Integer>();

	static {
		noSenderList.add(Configuration.EXCEPTION_MONITOR);
		noSenderList.add(Configuration.LEAK_MONITOR);
		noSenderList.add(Configuration.SECURITY_EXCEPTION_MONITOR);
	}

	/**
	 * 在新线程中保存文件到本地，添加到待发送list
	 * 
	 * @param info
	 *            ：信息类
	 */
	public static void saveInfo(final MonitorInfo info) {
		Thread saveThread = new Thread(new Runnable() {

			@Override
			public void run() {
				save(info);
			}
		});
		saveThread.start();
	}

	/**
	 * @param info
	 *            ：信息类
	 * @return 是否成功
	 */
	public static boolean save(MonitorInfo info) {
		boolean b = true;
		StringBuilder file = new StringBuilder();
		String filepath = info.getFilepath();
		String filename = info.getFilename();
		Gson gson = new Gson();

		//如果是内存泄露
		if(info.getMonitorType() == Configuration.LEAK_MONITOR) {
			file.append(Configuration.LEAK_ROW_SEPARATOR).append(Configuration.SEPARATOR);
		}

		// Each record is the info's flushString text followed by its Gson JSON and a line break;
		// leak records get the dashed separator line first.
		file.append(info.flushString());
		file.append(gson.toJson(info)).append(Configuration.SEPARATOR);

		File f = detectedBlockDirectory(CommonInfo.ROOT_PATH + filepath);
		BufferedWriter bufferedWriter = null;
		OutputStreamWriter outputStreamWriter;
		try {
			// Opened in append mode, so repeated saves with the same filename accumulate records
			// in one file.
			outputStreamWriter = new OutputStreamWriter(new FileOutputStream(f.getAbsolutePath() + "/" + filename, true),
					Configuration.UTF_8);
			bufferedWriter = new BufferedWriter(outputStreamWriter);
			bufferedWriter.write(file.toString());
			bufferedWriter.flush();
			bufferedWriter.close();
		} catch (Throwable e) {
			b = false;
			PMLog.e("SAVE_FILE", "InfoWriter save file error", e);
			try {
				if (bufferedWriter != null) {
					bufferedWriter.close();
				}
			} catch (IOException ex) {
				ex.printStackTrace();
			}
			return b;
		}
		// 只有写入成功的文件才加入待发送list
		try {
			// A failure while queueing is logged, and save still returns true because the file was
			// already written.
			if(!noSenderList.contains(info.getMonitorType())) {
				InfoSender.addList(f.getAbsolutePath() + "/" + filename);
			}
		} catch (Throwable e) {
			PMLog.e("SAVE_FILE", "InfoWriter save file error", e);
		}
		return b;
	}

	/**
	 * 创建目录
	 * 
	 * @param path
	 *            ：文件存储目录
	 * @return 路径文件
	 */
	public static File detectedBlockDirectory(String path) {
		// The result of mkdirs is not checked; if the directory cannot be made, the write in save
		// fails and save returns false.
		File f = new File(path);
		if (!f.exists())
			f.mkdirs();
		return f;
	}

}
