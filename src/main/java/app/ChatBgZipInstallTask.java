/*
 * Installs a downloaded chat-background zip once the file is confirmed present and non-empty. It
 * clears the parsed .json files and moves the current background file to the backup path. It then
 * unzips the package next to the zip and copies the extracted entry to CHAT_BG_PATH. The manager's
 * onFinished runs on both branches, and onFailed runs first when the zip is missing or empty.
 */
package app;

import android.text.TextUtils;

import com.iflytek.common.util.data.ZipUtils;
import com.iflytek.common.util.io.FileUtils;
import com.iflytek.inputmethod.depend.download.entity.DownloadObserverInfo;

import java.io.File;

class ChatBgZipInstallTask implements Runnable {

	final ChatBgManager owner;
	final DownloadObserverInfo info;
	ChatBgZipInstallTask(ChatBgManager owner, DownloadObserverInfo info){
		this.owner = owner;
		this.info = info;
	}
	@Override
	public void run() {
		String path = info.getFilePath();
		File zipFile = new File(path);
		// 判断下载的聊天背景zip包是否存在以及是否合法。
		if (zipFile.exists() && zipFile.length() != 0) {
			File chatBgFile = new File(ChatBgManager.CHAT_BG_PATH);
			// 删除解析的聊天背景json文件。
			if(chatBgFile.getParentFile().exists()){
				owner.deleteByExtension(chatBgFile.getParent(),".json");
			}
			// 备份本地聊天背景文件。
			if(chatBgFile.exists()){
				File chatBgBackupFile = new File(ChatBgManager.CHAT_BG_BACKUP_PATH);
				if(chatBgBackupFile.exists()){
					// The old backup is deleted first so that its name is free for renameTo, which
					// may otherwise fail.
					chatBgBackupFile.delete();
				}
				chatBgFile.renameTo(chatBgBackupFile);
			}
			// 解析聊天背景zip文件到指定路径。
			String path2 = zipFile.getParent();
			String unzipPath = ZipUtils.unZip(path, path2);
			if(!TextUtils.isEmpty(unzipPath)){
				String unzipFilePath = path2 + File.separator + unzipPath;
				// 将解析出的聊天背景json文件拷贝到指定位置。
				FileUtils.copyFile(unzipFilePath,ChatBgManager.CHAT_BG_PATH,true);
				FileUtils.deleteFile(unzipFilePath);
				// 删除下载的聊天背景zip包。
				FileUtils.deleteFile(path);
			}
			owner.onFinished();
		} else {
			owner.onFailed();
			owner.onFinished();
		}
	}
}
