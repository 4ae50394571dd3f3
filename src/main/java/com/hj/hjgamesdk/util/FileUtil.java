/*
 * Reads and writes whole files as bytes or strings, swallowing every exception. Failures show up
 * only as return values or as a uuid error message through CommonUtil.showMessage. writeString and
 * readString add charset conversion on top of writeBytes and readBytes. createIfNotExist makes
 * sure the directory and file exist first.
 */
package com.hj.hjgamesdk.util;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class FileUtil {

	/**
	 * 
	 * 文件不存在时创建目录和文件
	 * @param SavePath
	 * @param path
	 * @return path
	 */
	public static String createIfNotExist(String SavePath,String path){
		File file = new File(path);
		// An existing file is left untouched, so its contents survive.
		if (!file.exists()) {
			try {
				File paths = new File(SavePath);
				File files = new File(path);
				if (!paths.exists()) {
					paths.mkdirs();
				}
				if(!files.exists()){
					files.createNewFile();
				}
				// Opening a FileOutputStream creates the file if needed and leaves it with zero
				// bytes.
				FileOutputStream fos = new FileOutputStream(files);
				fos.close();
				
			} catch (Exception e) {
			}
		}
		// Returns the given path whether or not creation succeeded.
		return path;
		
	}
	
	
	public static boolean writeBytes(String filePath, byte[] data) {
		try {
			// Overwrites rather than appends. Any exception, such as a missing parent directory,
			// makes the method return false.
			FileOutputStream fos = new FileOutputStream(filePath);
			fos.write(data);
			Log.e("时间1",data+"");
			fos.close();
			return true;
		} catch (Exception e) {
		}
		return false;
	}
	/**
	 * 从文件中读取
	 * @param file
	 * @return
	 */
	public static byte[] readBytes(String file) {
		try {
			FileInputStream fis = new FileInputStream(file);
			int len = fis.available();
			// The buffer is sized from available() and filled by a single read. If opening or
			// reading throws, the method returns null.
			byte[] data = new byte[len];
			fis.read(data);
			fis.close();
			return data;
		} catch (Exception e) {
		}
		return null;
	}

	public static void writeString(Context context, String file, String content, String charset) {
		try {
			byte[] data = content.getBytes(charset);
			if (!FileUtil.writeBytes(file, data)) {
				CommonUtil.showMessage(context, "写入uuid出错");
			}
			Log.e("时间",content+"");
		} catch (Exception e) {
			CommonUtil.showMessage(context, "写入uuid出错");
		}
	}
	public static String readString(Context context, String file, String charset) {
		String content = "";
		byte[] data = FileUtil.readBytes(file);
		try {
			// When readBytes has returned null, this constructor throws NullPointerException, so
			// the empty content is returned and the error message is shown.
			content = new String(data, charset);
		} catch (Exception e) {
			Log.e("TAG", "读取uuid出错");
			CommonUtil.showMessage(context, "读取uuid出错");
		}
		return content;
	}

}
