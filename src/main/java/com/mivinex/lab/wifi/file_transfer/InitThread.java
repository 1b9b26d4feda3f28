/*
 * Background job that onCreate starts when resources need init. It rebuilds the web folder from
 * assets, then signals the static handler to close the dialog.
 */
package com.mivinex.lab.wifi.file_transfer;

import java.io.File;

/**
 * 初始化资源
 */
final class InitThread extends Thread {
    final FileTransferActivity activity;
    InitThread(FileTransferActivity activity) {this.activity = activity;}
    
	@Override
	public final void run() {
		//1.删除原来的web目录
		FileUtils.deleteRecursively(new File(FilePaths.WEB_DIR));
		//2.将assets内部的文件复制到web目录
		FileUtils.copyAssets(FileUtils.listAssetFiles());
        //3.关闭加载对话框
		FileTransferActivity.handler.sendEmptyMessage(FileTransferActivity.MSG_DISMISS_DIALOG);
	}	
}
