/*
 * Handles the response to the chat-background resource request and starts a package download when
 * the server offers a newer one. Each item of each category must have a major version of 1, a
 * non-empty link and update time, and an update time that differs from the one stored in
 * RunConfig. A matching item stores the new time and starts a download, and its
 * DownloadStatusObserver reports back to the manager. The local doLoadBg flag records that a
 * download has started; after that, this class leaves the manager's onFinished call to the
 * download path.
 */
package app;

import android.text.TextUtils;

import com.iflytek.common.lib.net.exception.FlyNetException;
import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.blc.net.listener.RequestListener;
import com.iflytek.inputmethod.blc.pb.nano.GetResFileProtos;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.depend.download.DownloadHelper;
import com.iflytek.inputmethod.depend.download.DownloadHelperImpl;
import com.iflytek.inputmethod.depend.download.DownloadUtils;

import java.util.ArrayList;
import java.util.List;

class ChatBgResponseListener implements RequestListener {

	final ChatBgManager owner;

	ChatBgResponseListener(ChatBgManager owner) {
		this.owner = owner;
	}

	@Override
	public void onError(FlyNetException exception,long id) {
		if (Logging.isDebugLogging()) {
			Logging.i("ChatBgLogTag","chatBg request jsonFileUrl failed");
		}
		// A failed request ends the cycle at once, and no download is attempted.
		owner.onFinished();
	}

	@Override
	public void onSuccess(Object response,long id) {
		// The cast runs before handleResponse is entered, so a response of another type throws
		// ClassCastException outside that method's catch.
		handleResponse((GetResFileProtos.ResFileResponse) response,id);
	}

	/**
	 * 处理网络请求返回的bg 包文件
	 */
	public void handleResponse(GetResFileProtos.ResFileResponse response,long id) {
		boolean doLoadBg = false;
		try {
			if (Logging.isDebugLogging()) {
				Logging.i("ChatBgLogTag","get chatBg jsonFileUrl success and response = " + response);
			}
			if (response == null) {
				// A null response leaves the method here, so the onFinished check at the end of
				// the method is not reached.
				return;
			}

			List<GetResFileProtos.ResCategory> resCategoryList = null;
			if (response.cat != null && response.cat.length > 0) {
				resCategoryList = new ArrayList<GetResFileProtos.ResCategory>();
				for (GetResFileProtos.ResCategory resCategory : response.cat) {
					resCategoryList.add(resCategory);
				}
			}

			int resCatArrLength = (response.cat == null) ? 0 : response.cat.length;
			int resCatListLength = (resCategoryList == null) ? 0 : resCategoryList.size();
			// The list is a copy of the array, so both lengths are equal. catLength is therefore
			// the category count, or 0 when cat is null or empty.
			int catLength = Math.min(resCatArrLength, resCatListLength);

			for (int j = 0; j < catLength; ++j) {
				GetResFileProtos.ResCategory resCategory = resCategoryList.get(j);
				List<GetResFileProtos.ResItem> resItemList = null;
				if (resCategory.res != null && resCategory.res.length > 0) {
					resItemList = new ArrayList<GetResFileProtos.ResItem>();
					for (GetResFileProtos.ResItem resItem : resCategory.res) {
						resItemList.add(resItem);
					}
				}
				int resItemArrayLength = (resCategory.res == null) ? 0 : resCategory.res.length;
				int resItemListLength = (resItemList == null) ? 0 : resItemList.size();
				// The same copy-and-min pattern gives this category's item count, which is 0 when
				// res is null or empty.
				int resItemLength = Math.min(resItemArrayLength, resItemListLength);
				for (int k = 0; k < resItemLength; ++k) {
					GetResFileProtos.ResItem resItem = resItemList.get(k);
					String downloadUrl = resItem.linkUrl;
					String downloadTime = resItem.upTime;
					String version = resItem.version;
					if (!TextUtils.isEmpty(version)) {
						// Only the part before the first dot is checked, so "1.3" passes and "2.0"
						// stops all remaining items. A non-numeric first part makes parseInt
						// throw, which the outer catch logs.
						String[] versions = version.split("\\.");
						if (versions != null && versions.length > 0) {
							int mainVersion = Integer.parseInt(versions[0]);
							if (mainVersion != 1) {
								if (Logging.isDebugLogging()) {
									Logging.i("ChatBgLogTag",
											"chatBg request jsonFileUrl version is error ");
								}
								// Ends the cycle here unless a download already reports it.
								if (!doLoadBg) {
									owner.onFinished();
								}
								return;
							}
						}
					}

					if ((TextUtils.isEmpty(downloadUrl) == false)
							&& (TextUtils.isEmpty(downloadTime) == false)) {
						if (Logging.isDebugLogging()) {
							Logging.d("ChatBackgroundChooseModel",
									"get chat background data online url: " + downloadUrl
											+ " time: " + downloadTime);
						}
						String timeStamp = RunConfig.getOnlineChatBgTimeStamp();
						// If the stored time equals upTime, the package was already fetched and
						// nothing downloads. Any other value, including a null stored value,
						// starts a new download.
						if (!downloadTime.equals(timeStamp)) {
							// The time is stored before the download starts, so a later response
							// with the same upTime is skipped however this download ends.
							RunConfig.setOnlineChatBgTimeStamp(resItem.upTime);
							DownloadHelper downloadHelper = null;
							// Without host app info there is no download helper, so this item is
							// skipped and doLoadBg is left unchanged.
							if(owner.hostAppInfo != null){
								downloadHelper = new DownloadHelperImpl(owner.context, owner.hostAppInfo.getDownloadHelper());
							}

							if(downloadHelper != null){
								try {
									downloadHelper.download(47,
											owner.context.getString(R.string.app_name),
											null, downloadUrl, DownloadUtils.getDownloadPath(),
											262156,resItem.backupLinkUrl);
									// The observer keeps this item's version and writes it to
									// RunConfig only when the download reports status 4.
									downloadHelper.bindObserver(47, new DownloadStatusObserver(this, version, downloadHelper));

									// From here on, this method no longer calls onFinished for
									// this cycle. Later items can still start their own downloads.
									doLoadBg = true;
								} catch (Exception e) {
									// 启动下载异常时直接结束，未开始下载时回调 onFinished
									if (!doLoadBg) {
										owner.onFinished();
									}
									return;
								}
							}
						}
					}
				}
			}

		} catch (Exception e) {
			Logging.i("ChatBgLogTag", "chatBg handle response error: " + e);
		}
		// Reached after normal completion or a logged exception.
		if(!doLoadBg){
			owner.onFinished();
		}
	}

	@Override
	public void onComplete(long id) {
		if (Logging.isDebugLogging()) {
			Logging.i("ChatBgLogTag","chatBg request jsonFileUrl onComplet");
		}
	}

}
