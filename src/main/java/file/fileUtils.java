/*
 * Builds every path by plain string concatenation onto a root that defaults to the external
 * storage directory plus "/" and can be replaced through the setter. Creates directories and files
 * under that root, copies an input stream into a new file, and checks whether a file exists. No
 * separator is inserted, so the path passed to writeSDFromInput must end with "/": path "a/" and
 * name "b.txt" give root + "a/b.txt".
 */
package file;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/*文件读取和存储类 
 * 
 * 
*/
public class fileUtils {
	private String SDCardRoot;

	public fileUtils() {
		// 得到当前外部存储设备的目录
		SDCardRoot = Environment.getExternalStorageDirectory() + "/";
	}

	/**
	 * 获取存储卡的根目录
	 * */
	public String getSDPATH() {
		return SDCardRoot;
	}
	/*设置sdcard的根目录
	 */
	public void setSDPATH(String path) {
		SDCardRoot = path;
	}

	/**
	 * 在SD卡上创建文件夹目录
	 *path:文件夹路径
	 * */
	public File createSDDir(String path) {
		File dir = new File(SDCardRoot + path);
		// mkdir creates only the last level and its result is ignored, so an existing directory is
		// not an error.
		dir.mkdir();
		return dir;
	}

	/**
	 * 在SD卡上创建文件
	 * */
	public File createSDFile(String fileName) throws IOException {
		File file = new File(SDCardRoot + fileName);
		// If the file already exists this returns false without throwing, and the FileOutputStream
		// opened afterwards overwrites it.
		file.createNewFile();
		return file;
	}

	/**
	 * 根据流把文件写入SD卡指定目录
	 * */
	public File writeSDFromInput(String path, String FileName, InputStream input) {
		File file = null;
		OutputStream output = null;
		try {
			createSDDir(path);
			file = createSDFile(path + FileName);
			output = new FileOutputStream(file);
			byte buffer[] = new byte[4 * 1024];
			int size = 0;
			// Copies in 4 KB chunks until read returns -1, writing only the size bytes each read
			// actually filled.
			while ((size = input.read(buffer)) != -1) {
				output.write(buffer, 0, size);
			}
			output.flush();
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure yields null, so callers test the result; the input stream is left open.
			file = null;
		} finally {
			try {
				output.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return file;
	}

	/**
	 * 判断文件是否存在
	 * */
	public boolean isFileExist(String FileName) {
		File file = new File(SDCardRoot + FileName);
		return file.exists();
	}
}
