/*
 * File helpers for the transfer feature: writing uploaded data into a folder under a unique name,
 * listing bundled assets and copying them into FilePaths.WEB_DIR, deleting a tree, and reading a
 * text file. InitThread calls deleteRecursively, then listAssetFiles, then copyAssets. Failures
 * are mostly printed and turned into an empty, null or partial result rather than thrown.
 */
package com.mivinex.lab.wifi.file_transfer;

import android.content.Intent;
import android.content.res.AssetManager;
import android.net.Uri;

import com.mivinex.lab.wifi.AppContext;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 文件上传下载工具类
 */
public class FileUtils {
	private static final String TAG = FileUtils.class.getSimpleName();
	
	/**
     * 保存数据包到指定文件路径中
     * @param storePath 文件路径
     * @param oriFilename 原始的文件名称
     * @param data data数据包
     * @param offset  偏移量
     * @param blockSize 数据块大小
     * @return 文件路径
     */
    public static String saveFile(String storePath, String oriFilename, byte[] data,
            int offset, int blockSize) {
        // Returns "" when blockSize is not positive or the write fails, and null when the folder
        // can't be made or the name resolves outside it. Otherwise it returns the absolute path.
        String path = "";

          if (blockSize > 0 ) {
              try {
	                // 得到文件路径
	                File filePath = new File(storePath);
	                if (!ensureDir(filePath)) {
	                    return null;
	                }
	
	                // 新建文件路径
	                File file = new File(filePath, oriFilename);
	                // 如果存在命名到原始文件名称后面加上时间戳
	                if (file.exists()) {
	                    // A name that already exists gets the current millisecond time before its
	                    // extension: "a.txt" becomes "a_" + millis + ".txt". A name with no dot,
	                    // like "README", gets the suffix at the end.
	                    int extId = oriFilename.lastIndexOf(".");
	                    if (extId < 0) {
	                        extId = oriFilename.length();
	                    }
	                    String newName = oriFilename.substring(0, extId) + "_"
	                            + System.currentTimeMillis() + oriFilename.substring(extId);
	                    file = new File(filePath, newName);
	                }
	                // Canonical paths are compared, so a name such as "../x" that points out of
	                // storePath yields null before anything is written.
	                if (!isWithinDir(filePath, file)) {
	                    return null;
	                }
	
	                // 写入文件
	                OutputStream os = new FileOutputStream(file);
	                try {
	                    os.write(data, offset, blockSize);
	                } finally {
	                    os.close();
	                }
	
	                path = file.getAbsolutePath();
	                //通知媒体文件系统更新多媒体文件，建索引
	                Uri uri = Uri.parse("file://" + path);
	                AppContext.getContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
            } catch (FileNotFoundException e) {
	                e.printStackTrace();
            } catch (IOException e) {
	                e.printStackTrace();
            }
        }
        return path;
    }
	
	/**
	 * 得到Asset下的文件路径
	 * @return Asset下的文件路径列表
	 */
	public static List listAssetFiles() {

		List result = new ArrayList();

		// Only these four top-level asset folders are copied; anything else in assets is left out.
		final String folders = "css,images,js,html";
		
		for (String folder : folders.split(",")) {
			result.addAll(listAssetFilesIn(folder));
		}

		return result;
	}
	/**
	 * 列举assert下的所有文件，包含了子文件夹
	 * @param folder 目录路径
	 * @return 文件列表
	 */
	private static List listAssetFilesIn(String folder) {
		List paths = new ArrayList();
		try {
			//得到资源管理器
			AssetManager assetManger = AppContext.getContext().getAssets();
			for (String file : assetManger.list(folder)) {
				// A name with a dot is taken as a file and anything else as a folder to recurse
				// into, so an asset file without an extension is treated as a folder.
				if (file.contains(".")) {
					paths.add(folder+"/"+file);
				} else {
					paths.addAll(listAssetFilesIn(folder+"/"+file));
				}
			}
		} catch (IOException e) {
			// An IOException at any level leaves that level's list with the entries gathered so
			// far.
			e.getLocalizedMessage();
		}
		return paths;
	}
	
	/**
	 * 递归删除文件和文件夹
	 * @param fileOrDirectory 要删除的根目录
	 */
	public static void deleteRecursively(File fileOrDirectory) {
		if(!fileOrDirectory.exists()){
			return ;
		}
		// Children go first because File.delete removes a folder only when it is empty; the
		// results of delete are not checked.
		for (File file : fileOrDirectory.listFiles()) {
			if (file.isDirectory()) {
				deleteRecursively(file);
			}
			file.delete();
		}
		fileOrDirectory.delete();
	}
	
	/**
	 * 复制assert下的文件到web目录下
	 * @param paths 要复制的资源文件的相对路径列表
	 */
	public static void copyAssets(List paths) {
		AssetManager assetManager = AppContext.getContext().getAssets();
		try {
			for (Object o : paths) {
				String path = (String) o;
              	// The asset path is mirrored under WEB_DIR, so "html/index.html" lands at
              	// FilePaths.INDEX_HTML.
              	File file = new File(FilePaths.WEB_DIR+"/"+path);
              	// 确保父目录存在
              	if (!ensureDir(file.getParentFile())) {
              		continue;
              	}
				OutputStream out = new FileOutputStream(file);
				InputStream in = null;
				try {
					in = assetManager.open(path);
					byte[] buffer = new byte[1024];
					int readByte = 0;
					// read returns -1 at end of stream, which ends the loop; each chunk is at most
					// 1024 bytes.
					while ((readByte = in.read(buffer)) > 0) {
						out.write(buffer, 0, readByte);
					}
				} finally {
					if (in != null) {
						in.close();
					}
					out.close();
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 判断文件夹是否存在
	 * 文件夹不存在的话，就创建文件夹
	 */
	private static boolean ensureDir(File file) {
		// A plain file already at the path makes mkdirs fail, so false is returned.
		return (file.exists() && file.isDirectory()) ? true : file.mkdirs();
    }

	/**
	 * 判断文件是否位于指定目录之内
	 */
	private static boolean isWithinDir(File dir, File file) throws IOException {
		String base = dir.getCanonicalPath();
		// The trailing separator keeps a sibling such as "/x/upload2/f" from matching the base
		// "/x/upload".
		if (!base.endsWith(File.separator)) {
			base += File.separator;
		}
		return file.getCanonicalPath().startsWith(base);
	}
	
	/**
	 * 根据文件路径读取文件内容
	 * @param filepath 待读取文件的路径
	 * @return 文件内容
	 */
	public static String readFile(File filepath) {
		// Returns null for a missing file, and "" for an empty one or on a read error. Each line
		// gets "\n", so "\r\n" endings become "\n" and the last line gains one. Bytes are decoded
		// with the default charset.
		if (!filepath.exists()) {
			return null;
		}
		String result = "";
		try {
			FileInputStream inputStream = new FileInputStream(filepath);
			BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
			String line = null;
			try {
				while ((line = bufferedReader.readLine()) != null) {
					result += line;
					result += "\n";
				}
			} finally {
				inputStream.close();
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return result;
	}

}
