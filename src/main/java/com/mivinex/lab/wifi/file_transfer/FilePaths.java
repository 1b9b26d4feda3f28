/*
 * Builds the fixed folder and page paths for file transfer, all under an aircable folder of
 * NetworkState.getRootPath(). The values are fixed when the class first loads.
 */
package com.mivinex.lab.wifi.file_transfer;

public final class FilePaths {

	public static final String ROOT_DIR= NetworkState.getRootPath();
	//文件传输使用的目录:
	public static final String AIRCABLE_DIR = FilePaths.ROOT_DIR+"/aircable";
	public static final String THUMB_DIR = AIRCABLE_DIR+"/thumb";
	public static final String WEB_DIR = AIRCABLE_DIR+"/web" ;
	public static final String UPLOAD_DIR = AIRCABLE_DIR + "/upload";
	public static final String INDEX_HTML = WEB_DIR + "/html/index.html";
	public static final String VIEW_HTML = WEB_DIR + "/html/view.html";
	

}
