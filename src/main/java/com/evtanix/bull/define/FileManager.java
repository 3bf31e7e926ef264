package com.evtanix.bull.define;

import java.io.InputStream;

/**
 * Stores text content to a local file by name, and returns a stream over such a file when asked by
 * name.
 */
public interface FileManager {

	/**
	 * 把文件写到本地
	 * @param content	:	要写的内容
	 * @param fileName	:	文件名
	 */
	public void saveFileToLocal(String content, String fileName);
	
	/**
	 * 从本地读取文件InputStream数据
	 * @param fileName
	 * @return
	 */
	public InputStream fetchFileInputStreamFromLocal(String fileName);
	
	
}
