/*
 * Decides, per user-data type, whether to upload local data to the account server or restore it
 * from there, and then drives the remote account service through a handler. A run starts on
 * SyncHandler (message 5 for the interval check, 6 for the forced check): the per-run lists are
 * cleared, shouldBackupType or shouldBackupOnNetwork gates each sync key, and scheduleSyncForKey
 * hands the matching item types to checkSyncItemData. checkSyncItemData compares local modify and
 * backup times, or word counts, with the server's BackupInfo and fills mBackupTypes, mRecoverTypes
 * and the parallel mRecoverModes, which dispatchSync then sends to the service. Progress messages
 * 1 and 2 remove finished types, and onSyncFinished may run a second upload of
 * mBackupTypesAfterRecover before asking for fresh server data through checkRemoteUserData. That
 * reply returns as message 8, and handleBackupResult either copies server times into local
 * settings or posts message 5 to start a run with the new data.
 */
package app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Message;
import android.text.TextUtils;

import com.iflytek.common.lib.net.exception.FlyNetException;
import com.iflytek.common.lib.net.request.NetRequest;
import com.iflytek.common.util.log.Logging;
import com.iflytek.common.util.system.NetworkUtils;
import com.iflytek.common.util.time.TimeUtils;
import com.iflytek.depend.common.account.IRemoteAccountListener;
import com.iflytek.figi.osgi.BundleContext;
import com.iflytek.inputmethod.blc.BlcUtils;
import com.iflytek.inputmethod.blc.entity.BackupInfo;
import com.iflytek.inputmethod.blc.entity.BackupItem;
import com.iflytek.inputmethod.blc.net.listener.RequestListener;
import com.iflytek.inputmethod.blc.net.manager.RequestManager;
import com.iflytek.inputmethod.blc.net.request.BlcXmlRequest;
import com.iflytek.inputmethod.blc.utils.RequestTimeUtils;
import com.iflytek.inputmethod.common.view.widget.extend.Pair;
import com.iflytek.inputmethod.depend.account.UserUtils;
import com.iflytek.inputmethod.depend.assist.appconfig.AppConfig;
import com.iflytek.inputmethod.depend.assist.services.AssistProcessService;
import com.iflytek.inputmethod.depend.config.blcconfig.BlcConfig;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.depend.config.settings.Settings;
import com.iflytek.inputmethod.depend.datacollect.LogAgent;
import com.iflytek.inputmethod.depend.main.services.IRemoteAccountService;
import com.iflytek.inputmethod.depend.settingprocess.utils.AccountUtils;
import com.iflytek.inputmethod.service.account.AutoSyncManager$2;
import com.iflytek.inputmethod.smart.api.interfaces.SmartDecode;
import com.iflytek.sdk.thread.handler.AsyncHandler;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Manages automatic backup/recover synchronization logic for user data
 * (settings, dictionary, phrases, emoticons, skins).
 */
public class AutoSyncManager {
	private static final String TAG = "AutoSyncManager";

	/**
	 * Message codes handled by SyncHandler; the switch and release also use the bare codes 4, 7
	 * and 9.
	 */
	private static final int MSG_SYNC_DATA = 1;
	private static final int MSG_RECOVER_DATA = 2;
	private static final int MSG_BACK_DATA = 3;
	private static final int MSG_SCHEDULE_SYNC = 5;
	private static final int MSG_FORCE_SYNC = 6;
	private static final int MSG_HANDLE_BACKUP_RESULT = 8;
	private static final int MSG_PREPARE_SKIN = 10;

	/**
	 * Pattern used to turn a server item's mLastUpTime string into milliseconds so it can be
	 * compared with local times.
	 */
	private static final String TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

	/**
	 * Values of mSyncMode as read from RunConfig; checkSyncItemData also handles a mode 2, written
	 * there as a literal.
	 */
	private static final int SYNC_MODE_TWO_WAY = 3;
	private static final int SYNC_MODE_RECOVER = 1;
	private static final int SYNC_MODE_BACKUP = 0;

	/**
	 * 24 hours in milliseconds (24 * 60 * 60 * 1000 = 86,400,000).
	 */
	private static final long BACKUP_INTERVAL_MS = 86400000L;

	public SkinSyncHelper mSkinSyncHelper;
	/**
	 * Set by release; SyncHandler drops every message once this is true.
	 */
	public boolean mReleased;

	public Context mContext;
	public AssistProcessService mAssistProcessService;
	public AppConfig mAppConfig;
	public BundleContext mBundleContext;
	public IRemoteAccountService mRemoteAccountService;
	public SyncListener mSyncCallback;

	/**
	 * Types queued for upload in the current run; message 1 removes each type as its result
	 * arrives.
	 */
	public ArrayList<Integer> mBackupTypes;
	/**
	 * Parallel lists: mRecoverModes.get(i) is the recover mode for mRecoverTypes.get(i), and
	 * dispatchSync recovers only when both have the same size.
	 */
	public ArrayList<Integer> mRecoverTypes;
	public ArrayList<Integer> mRecoverModes;
	/**
	 * Types that get a second upload once their recovery succeeds; message 2 moves them into
	 * mBackupTypesAfterRecover.
	 */
	public ArrayList<Integer> mTypesToRecheck;

	/**
	 * Second-pass upload list, sent by onSyncFinished and drained by message 1 while mSyncStatus
	 * is 2.
	 */
	public ArrayList<Integer> mBackupTypesAfterRecover;
	/**
	 * Last successful server reply; it is null after a failed reply, and then getBackupItem
	 * returns null for every type.
	 */
	public BackupInfo mBackupInfo;

	/**
	 * Types whose upload or recovery succeeded in this run; handleBackupResult copies server times
	 * only for these.
	 */
	public ArrayList<Integer> mSyncSuccessTypes;
	/**
	 * 1 during the main pass, 2 while the after-recover upload is running.
	 */
	public int mSyncStatus = 1;
	public int mSyncMode = SYNC_MODE_TWO_WAY;
	/**
	 * Set when a run ends, so the next server reply updates local timestamps instead of starting
	 * another run.
	 */
	public boolean mNeedUpdateLocalTimestamp = false;

	/**
	 * Supplies the local user-word count compared for type 2; when null the count is taken as 0.
	 */
	public SmartDecode smartDecode;
	/**
	 * Per sync key, a time before which shouldBackupType refuses to schedule that key.
	 */
	public HashMap<String, Long> mRushTimes;
	/**
	 * Per sync key, the cached random interval; it is regenerated when missing or no longer suited
	 * to the default interval.
	 */
	public HashMap<String, Long> mNextBackupTimes;

	/**
	 * Op-log codes added at most once each by checkSyncItemData and sent by flushOpLogs after a
	 * recovery is dispatched.
	 */
	public List<String> mOpLogs = new ArrayList<String>();

	/**
	 * Filled only by doBackupTypes, and only when type 13 is among the types being uploaded.
	 */
	public String[] mShopSkinIds;
	public String[] mUserdefSkinIds;

	public BroadcastReceiver mNetworkReceiver = new ConnectivityReceiver(this);

	public IRemoteAccountListener mAccountListener = new AutoSyncManager$2(this);

	/**
	 * Serialises sync work; every state change driven by service callbacks passes through its
	 * messages.
	 */
	public SyncHandler mHandler;

	/**
	 * Receives the checkuserdata reply and posts it to the handler as message 8.
	 */
	public RequestListener<BackupInfo> mBackupCheckListener = new BackupRequestListener(this);

	/**
	 * mAssistProcessService must be non-null here because getAppConfig is called on it at once.
	 */
	public AutoSyncManager(Context context, BundleContext bundleContext, AssistProcessService service,
			SyncListener callback) {
		mContext = context;
		mBundleContext = bundleContext;
		mAssistProcessService = service;
		mAppConfig = new AppConfig(context, mAssistProcessService.getAppConfig());
		mSyncCallback = callback;
		// The receiver is registered before the lists below are created.
		registerConnectivityReceiver();
		// The field has no initializer, so this check passes on every construction and the service
		// is fetched synchronously from the bundle context.
		if (mRemoteAccountService == null) {
			mRemoteAccountService = (IRemoteAccountService) bundleContext
					.getServiceSync(IRemoteAccountService.class.getName());
		}
		mSkinSyncHelper = new SkinSyncHelper(context, callback);
		mHandler = new SyncHandler(this);
		mBackupTypes = new ArrayList<Integer>();
		mRecoverTypes = new ArrayList<Integer>();
		mRecoverModes = new ArrayList<Integer>();
		mTypesToRecheck = new ArrayList<Integer>();
		mBackupTypesAfterRecover = new ArrayList<Integer>();
		mSyncSuccessTypes = new ArrayList<Integer>();
	}

	/**
	 * Rebuilds mAppConfig from the new service; passing null throws on the getAppConfig call.
	 */
	public void setAssistService(AssistProcessService service) {
		mAssistProcessService = service;
		mAppConfig = new AppConfig(mContext, mAssistProcessService.getAppConfig());
	}

	/**
	 * Forwarded so the skin helper uses the same decoder as this class.
	 */
	public void setSmartDecode(SmartDecode decode) {
		smartDecode = decode;
		mSkinSyncHelper.setSmartDecode(decode);
	}

	/**
	 * Requires login, auto-backup on, a network, a due daily check and a nonzero config flag; then
	 * schedules skin preparation two minutes (120,000 ms) later, replacing any pending one.
	 */
	public void scheduleAutoSync() {
		if (mAssistProcessService != null && RunConfig.isUserLogin()) {
			if (Settings.getAccountAutoBackupStatus() != 0) {
				// isAutoBackupDue resets its timestamp when it reports due, and the && means it
				// runs only when a network is available.
				if (NetworkUtils.isNetworkAvailable(mContext) && isAutoBackupDue()) {
					if (BlcConfig.getConfigValue("010265") != 0) {
						mHandler.removeMessages(MSG_PREPARE_SKIN);
						mHandler.sendEmptyMessageDelayed(MSG_PREPARE_SKIN, 120000L);
					}
				}
			}
		}
	}

	/**
	 * The first call only records the current time and returns false, so the first check falls due
	 * a day later. Example: stored 1,000,000 and now 87,400,000 gives a difference of 86,400,000,
	 * so the result is true and the stored time becomes 87,400,000.
	 */
	public boolean isAutoBackupDue() {
		boolean isDue = false;
		long lastTime = 0L;
		long currentTime = System.currentTimeMillis();
		lastTime = RunConfig.getLong("last_auto_get_backup_info", 0L);
		if (0L == lastTime) {
			RunConfig.setLong("last_auto_get_backup_info", currentTime);
			lastTime = currentTime;
		}
		if (currentTime - lastTime >= BACKUP_INTERVAL_MS) {
			isDue = true;
			RunConfig.setLong("last_auto_get_backup_info", currentTime);
		}
		return isDue;
	}

	/**
	 * Sets the released flag first, so messages already being delivered find it set and do
	 * nothing.
	 */
	public void release() {
		mReleased = true;

		mRecoverTypes.clear();
		mRecoverModes.clear();
		mBackupTypes.clear();
		mTypesToRecheck.clear();
		mBackupTypesAfterRecover.clear();
		mSyncSuccessTypes.clear();
		mOpLogs.clear();

		if (mRemoteAccountService != null) {
			if (mAccountListener != null) {
				mRemoteAccountService.unRegistListener(mAccountListener);
			}
			mRemoteAccountService = null;
		}

		// Pending messages of every code the handler knows are dropped, including the two-minute
		// timeout (9) and the pending skin preparation (10).
		if (mHandler != null) {
			mHandler.removeMessages(MSG_SYNC_DATA);
			mHandler.removeMessages(MSG_RECOVER_DATA);
			mHandler.removeMessages(MSG_BACK_DATA);
			mHandler.removeMessages(4);
			mHandler.removeMessages(MSG_SCHEDULE_SYNC);
			mHandler.removeMessages(MSG_FORCE_SYNC);
			mHandler.removeMessages(7);
			mHandler.removeMessages(MSG_HANDLE_BACKUP_RESULT);
			mHandler.removeMessages(9);
			mHandler.removeMessages(MSG_PREPARE_SKIN);
		}

		if (mSkinSyncHelper != null) {
			mSkinSyncHelper.release();
		}

		// Unregistering throws when the receiver was never registered, for example after a failed
		// registration, so any error is swallowed.
		try {
			mContext.unregisterReceiver(mNetworkReceiver);
		} catch (Throwable e) {
			// Ignore
		}
	}

	/**
	 * Registration errors are swallowed; release tolerates the receiver being absent.
	 */
	public void registerConnectivityReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
		try {
			mContext.registerReceiver(mNetworkReceiver, filter);
		} catch (Throwable e) {
			// Ignore
		}
	}

	/**
	 * The auto-backup items setting is parsed into (type, enabled) pairs and the first pair whose
	 * type matches decides. With a non-empty config key the BlcConfig value must also be exactly
	 * 1; an empty key, as used for skins, skips that check. No matching pair, logged-out state or
	 * auto-backup off gives false.
	 */
	public boolean canAutoBackup(int backupType, String configKey) {
		boolean canBackup = false;
		if (mAssistProcessService != null && Settings.getAccountAutoBackupStatus() != 0) {
			if (RunConfig.isUserLogin()) {
				String autoBackupItems = Settings.getAccountAutoBackupItems();
				if (Logging.isDebugLogging()) {
					Logging.d(TAG, "canAutoBackup auto backup items: " + autoBackupItems);
				}
				if (!TextUtils.isEmpty(autoBackupItems)) {
					List<Pair<Integer, Boolean>> parsedItems = AccountUtils.parserSetting(autoBackupItems);
					if (parsedItems != null && parsedItems.size() > 0) {
						Iterator<Pair<Integer, Boolean>> iterator = parsedItems.iterator();
						while (iterator.hasNext()) {
							Pair<Integer, Boolean> item = iterator.next();
							if (item.first.intValue() == backupType) {
								if (TextUtils.isEmpty(configKey)) {
									canBackup = item.second.booleanValue();
								} else {
									canBackup = item.second.booleanValue()
											&& BlcConfig.getConfigValue(configKey) == 1;
								}
								break;
							}
						}
					}
				}
			}
		}
		if (Logging.isDebugLogging()) {
			Logging.d(TAG, "canAutoBackup type = " + backupType + ", config = " + configKey + ", result = "
					+ canBackup);
		}
		return canBackup;
	}

	/**
	 * Returns true only when it has scheduled the key through scheduleSyncForKey. The cached
	 * interval is compared directly with the milliseconds elapsed since lastBackupTime. Example:
	 * interval 3 h, last backup 4 h ago, not rush time and on Wi-Fi, so the key is scheduled; on
	 * mobile data the rush value is stored instead and nothing is scheduled.
	 */
	public boolean shouldBackupType(int backupType, String configKey, String syncKey, long currentTime,
			long lastBackupTime, int defaultInterval) {
		if (!canAutoBackup(backupType, configKey)) {
			return false;
		}
		// A non-positive default interval disables the key.
		if (defaultInterval <= 0) {
			return false;
		}
		// A missing entry reads as 0, which never blocks.
		long rushEndTime = mRushTimes != null ? toLongValue(mRushTimes.get(syncKey)) : 0L;
		if (currentTime < rushEndTime) {
			return false;
		}
		long interval = mNextBackupTimes != null ? toLongValue(mNextBackupTimes.get(syncKey)) : 0L;
		boolean needNewInterval = interval <= 0L
				|| !RequestTimeUtils.isAppropriateInterval(defaultInterval, interval);
		if (needNewInterval) {
			interval = RequestTimeUtils.generateRandomInterval(defaultInterval, lastBackupTime);
			if (mNextBackupTimes == null) {
				mNextBackupTimes = new HashMap<String, Long>();
			}
			mNextBackupTimes.put(syncKey, Long.valueOf(interval));
		}
		// When due but in rush time or off Wi-Fi, the value returned by isRushTime is stored; a
		// negative value never blocks the check at the top, so the key is retried on the next
		// call.
		if (currentTime - lastBackupTime >= interval) {
			long newRushEnd = RequestTimeUtils.isRushTime(currentTime);
			if (newRushEnd >= 0L || !NetworkUtils.isWifiNetworkType(mContext)) {
				if (mRushTimes == null) {
					mRushTimes = new HashMap<String, Long>();
				}
				mRushTimes.put(syncKey, Long.valueOf(newRushEnd));
			} else {
				scheduleSyncForKey(syncKey);
				return true;
			}
		}
		return false;
	}

	/**
	 * Due when more than one day and less than 15 days (1,296,000,000 ms) have passed on Wi-Fi, or
	 * more than 15 days on any network. At exactly 15 days neither condition holds, so the key is
	 * not scheduled.
	 */
	public boolean shouldBackupOnNetwork(int backupType, String configKey, String syncKey, long currentTime,
			long lastBackupTime) {
		if (canAutoBackup(backupType, configKey)) {
			long elapsed = currentTime - lastBackupTime;
			if ((elapsed > 86400000L && elapsed < 1296000000L && NetworkUtils.isWifiNetworkType(mContext))
					|| elapsed > 1296000000L) {
				// A connection is still required even when the age condition holds.
				if (NetworkUtils.isNetworkAvailable(mContext)) {
					scheduleSyncForKey(syncKey);
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Maps a missing map entry to 0.
	 */
	public static long toLongValue(Long value) {
		return value == null ? 0L : value.longValue();
	}

	/**
	 * Clearing both cached values means the next interval check draws a fresh random interval and
	 * no rush block remains for the key.
	 */
	public void scheduleSyncForKey(String syncKey) {
		if (mRushTimes != null) {
			mRushTimes.remove(syncKey);
		}
		if (mNextBackupTimes != null) {
			mNextBackupTimes.remove(syncKey);
		}
		if ("uploadnetclassdict".equals(syncKey)) {
			checkSyncItemData(2, mSyncMode);
		} else if ("uploadSettings".equals(syncKey)) {
			checkSyncItemData(3, mSyncMode);
			checkSyncItemData(16, mSyncMode);
		} else if ("uploadUserPhrase".equals(syncKey)) {
			checkSyncItemData(11, mSyncMode);
		} else if ("uploadEmoticon".equals(syncKey)) {
			checkSyncItemData(8, mSyncMode);
		} else if ("uploadExpressionPackage".equals(syncKey)) {
			checkSyncItemData(10, mSyncMode);
		} else if ("uploadDouTu".equals(syncKey)) {
			checkSyncItemData(9, mSyncMode);
		} else if ("uploadCustomPhrase".equals(syncKey)) {
			checkSyncItemData(4, mSyncMode);
		} else if ("uploadClipboard".equals(syncKey)) {
			// no-op
		} else if ("uploadSkin".equals(syncKey)) {
			checkSyncItemData(13, mSyncMode);
			checkSyncItemData(14, mSyncMode);
		}
	}

	/**
	 * Appends itemType to the backup list, the recover lists or neither, by comparing local state
	 * with mBackupInfo, so the server reply must already be stored. Calling it twice for a type
	 * can add that type twice.
	 */
	public void checkSyncItemData(int itemType, int syncMode) {
		if (Logging.isDebugLogging()) {
			Logging.d(TAG, "checkSyncItemData accountType = " + itemType + ", syncMode = " + syncMode);
		}

		if (syncMode != SYNC_MODE_TWO_WAY) {
			BackupItem item = getBackupItem(itemType);
			// Upload-only mode: queue the type only when local data exists.
			if (syncMode == SYNC_MODE_BACKUP) {
				if(mSkinSyncHelper.hasLocalData(itemType)) {
					mBackupTypes.add(Integer.valueOf(itemType));
				}
			} else if (SYNC_MODE_RECOVER == syncMode) {
				if (!isItemEmpty(item)) {
					mRecoverTypes.add(Integer.valueOf(itemType));
					mRecoverModes.add(1);
				}
			} else if (2 == syncMode && (!isItemEmpty(item)
					|| mSkinSyncHelper.hasLocalData(itemType))) {
				if (3 == itemType || 16 == itemType) {
					// On the first sync of settings or font, server content with a new user is
					// recovered with mode 0 and marked for a later upload; otherwise local data is
					// uploaded.
					if (RunConfig.getFirstAccountSync(itemType)) {
						if (!isItemEmpty(item)) {
							if (UserUtils.isNewUserByUid(true)) {
								mRecoverTypes.add(Integer.valueOf(itemType));
								mRecoverModes.add(0);
								mTypesToRecheck.add(Integer.valueOf(itemType));
							} else {
								mBackupTypes.add(Integer.valueOf(itemType));
							}
						} else {
							mBackupTypes.add(Integer.valueOf(itemType));
						}
					} else if (!isItemEmpty(item)) {
						long localModifyTime = AccountUtils.getLastUpdateOrModifyTimeByType(itemType, false);
						long localBackupTime = AccountUtils.getLastUpdateOrModifyTimeByType(itemType, true);
						// The server time is the newest of the item itself, item 19, and the
						// paired item (16 for 3, 3 for 16).
						long serverTime = TimeUtils.getSimpleDateFormatTime(TIME_FORMAT, item.mLastUpTime);
						BackupItem oldItem = getBackupItem(19);
						if (oldItem != null) {
							long oldTime = TimeUtils.getSimpleDateFormatTime(TIME_FORMAT, oldItem.mLastUpTime);
							serverTime = Math.max(serverTime, oldTime);
						}
						if (3 == itemType) {
							BackupItem fontItem = getBackupItem(16);
							if (fontItem != null) {
								long fontTime = TimeUtils.getSimpleDateFormatTime(TIME_FORMAT, fontItem.mLastUpTime);
								serverTime = Math.max(serverTime, fontTime);
							}
						} else if (16 == itemType) {
							BackupItem settingItem = getBackupItem(3);
							if (settingItem != null) {
								long settingTime = TimeUtils.getSimpleDateFormatTime(TIME_FORMAT,
										settingItem.mLastUpTime);
								serverTime = Math.max(serverTime, settingTime);
							}
						}
						// Example: local modify 100, local backup 200, server 150 gives 100 > 0
						// and 50 > 0, so the type is recovered with mode 0 and uploaded again
						// afterwards. With the server at 90, only the third branch holds and the
						// type is uploaded. With backup at or before modify and the server at or
						// before modify, nothing is queued.
						if (localBackupTime - localModifyTime > 0L
								&& serverTime - localModifyTime > 0L) {
							mRecoverTypes.add(Integer.valueOf(itemType));
							mRecoverModes.add(0);
							mTypesToRecheck.add(Integer.valueOf(itemType));
						} else if (localBackupTime - localModifyTime <= 0L
								&& serverTime - localModifyTime > 0L) {
							mRecoverTypes.add(Integer.valueOf(itemType));
							mRecoverModes.add(1);
						} else if (localBackupTime - localModifyTime > 0L) {
							mBackupTypes.add(Integer.valueOf(itemType));
						}
					} else {
						mBackupTypes.add(Integer.valueOf(itemType));
					}
				} else if (2 == itemType) {
					// Dictionary: the larger word count wins. Example: 500 local and 300 on the
					// server means upload; equal counts recover with mode 0 and upload again
					// afterwards.
					int localWordCount = smartDecode != null ? smartDecode.getUserWordCount() : 0;
					int serverWordCount = !isItemEmpty(item) ? item.mResNum : 0;
					if (serverWordCount < localWordCount) {
						mBackupTypes.add(Integer.valueOf(itemType));
					} else if (serverWordCount > localWordCount) {
						mRecoverTypes.add(Integer.valueOf(itemType));
						mRecoverModes.add(0);
					} else {
						mRecoverTypes.add(Integer.valueOf(itemType));
						mRecoverModes.add(0);
						mTypesToRecheck.add(Integer.valueOf(itemType));
					}
				} else {
					// Any other type in mode 2 is recovered with mode 0 and uploaded again
					// afterwards.
					mRecoverTypes.add(Integer.valueOf(itemType));
					mRecoverModes.add(0);
					mTypesToRecheck.add(Integer.valueOf(itemType));
				}
			}
		} else {
			long localModifyTime = 0L;
			long localBackupTime = 0L;
			long serverTime = 0L;
			BackupItem item = null;
			if (13 != itemType && 14 != itemType) {
				// Settings and font both use type 3's local times; the server item is the newest
				// of 3, 19 and 16, and a type 3 item whose time parses to 0 or less is discarded
				// first.
				if (3 == itemType || 16 == itemType) {
					localModifyTime = AccountUtils.getLastUpdateOrModifyTimeByType(3, false);
					localBackupTime = AccountUtils.getLastUpdateOrModifyTimeByType(3, true);
					item = getBackupItem(3);
					if (item != null) {
						serverTime = TimeUtils.getSimpleDateFormatTime(TIME_FORMAT, item.mLastUpTime);
						if (serverTime <= 0L) {
							item = null;
							serverTime = 0L;
						}
					}
					BackupItem oldItem = getBackupItem(19);
					if (oldItem != null) {
						long oldTime = TimeUtils.getSimpleDateFormatTime(TIME_FORMAT, oldItem.mLastUpTime);
						if (oldTime > serverTime) {
							item = oldItem;
							serverTime = oldTime;
						}
					}
					BackupItem fontItem = getBackupItem(16);
					if (fontItem != null) {
						long fontTime = TimeUtils.getSimpleDateFormatTime(TIME_FORMAT, fontItem.mLastUpTime);
						if (fontTime > serverTime) {
							item = fontItem;
							serverTime = fontTime;
						}
					}
				} else {
					localModifyTime = AccountUtils.getLastUpdateOrModifyTimeByType(itemType, false);
					localBackupTime = AccountUtils.getLastUpdateOrModifyTimeByType(itemType, true);
					item = getBackupItem(itemType);
					if (item != null) {
						serverTime = TimeUtils.getSimpleDateFormatTime(TIME_FORMAT, item.mLastUpTime);
					}
				}
			} else {
				// Both skin types use type 13's local times; the server item is the newest of 13
				// and 14, and 13 counts only when its time is positive.
				localModifyTime = AccountUtils.getLastUpdateOrModifyTimeByType(13, false);
				localBackupTime = AccountUtils.getLastUpdateOrModifyTimeByType(13, true);
				BackupItem skinItem = getBackupItem(13);
				if (skinItem != null) {
					long skinTime = TimeUtils.getSimpleDateFormatTime(TIME_FORMAT, skinItem.mLastUpTime);
					if (skinTime > 0L) {
						item = skinItem;
						serverTime = skinTime;
					}
				}
				BackupItem altSkinItem = getBackupItem(14);
				if (altSkinItem != null) {
					long altSkinTime = TimeUtils.getSimpleDateFormatTime(TIME_FORMAT, altSkinItem.mLastUpTime);
					if (altSkinTime > serverTime) {
						item = altSkinItem;
						serverTime = altSkinTime;
					}
				}
			}
			// isItemEmpty treats a null item as empty, so having no matching server item falls
			// through to upload.
			if (!isItemEmpty(item)) {
				// A local time of 0 means no local record, so the server copy is recovered with
				// mode 0 and no follow-up upload.
				if (localModifyTime == 0L || localBackupTime == 0L) {
					mRecoverTypes.add(Integer.valueOf(itemType));
					mRecoverModes.add(0);
					return;
				}
				// Same decision table as mode 2; each recovery branch also records its op-log code
				// once per run.
				if (localBackupTime - localModifyTime > 0L
						&& serverTime - localModifyTime > 0L) {
					mRecoverTypes.add(Integer.valueOf(itemType));
					mRecoverModes.add(0);
					mTypesToRecheck.add(Integer.valueOf(itemType));
					if (mOpLogs != null && !mOpLogs.contains("FT19133")) {
						mOpLogs.add("FT19133");
					}
				} else if (localBackupTime - localModifyTime <= 0L
						&& serverTime - localModifyTime > 0L) {
					mRecoverTypes.add(Integer.valueOf(itemType));
					mRecoverModes.add(1);
					if (mOpLogs != null && !mOpLogs.contains("FT19132")) {
						mOpLogs.add("FT19132");
					}
				} else if (localBackupTime - localModifyTime > 0L) {
					mBackupTypes.add(Integer.valueOf(itemType));
				}
			} else {
				mBackupTypes.add(Integer.valueOf(itemType));
			}
		}
	}

	/**
	 * Linear scan: found is reset to null after each non-matching item, so the loop ends holding
	 * the first item whose mType matches, or null if none match or no reply is stored.
	 */
	public BackupItem getBackupItem(int itemType) {
		BackupItem found = null;
		if (mBackupInfo != null && mBackupInfo.mBackupItems != null) {
			Iterator<BackupItem> iterator = mBackupInfo.mBackupItems.iterator();
			while (iterator.hasNext() && (found = iterator.next()).mType != itemType) {
				found = null;
			}
		}
		return found;
	}

	/**
	 * An item counts as empty when it is null or has zero bytes, zero count and no resource ids.
	 */
	public boolean isItemEmpty(BackupItem item) {
		return item == null || (item.mResBytes == 0L && item.mResNum == 0
				&& (item.mResIdList == null || item.mResIdList.isEmpty()));
	}

	/**
	 * Resets all per-run state, then evaluates every key against the cached server reply; the
	 * lists are filled synchronously through scheduleSyncForKey before dispatchSync runs.
	 */
	public void startSyncByInterval() {
		long currentTime = System.currentTimeMillis();
		mSyncStatus = 1;
		mBackupTypes.clear();
		mRecoverTypes.clear();
		mRecoverModes.clear();
		mTypesToRecheck.clear();
		mBackupTypesAfterRecover.clear();
		mSyncSuccessTypes.clear();
		mOpLogs.clear();
		mShopSkinIds = null;
		mUserdefSkinIds = null;
		mSyncMode = RunConfig.getCurrentSyncMode();
		mNeedUpdateLocalTimestamp = false;
		// Settings use a default interval of 1, while the other types take the configured
		// class-dictionary interval.
		shouldBackupType(3, "010022", "uploadSettings", currentTime,
				RunConfig.getLastBackupInterfaceTime(3), 1);
		shouldBackupType(2, "010021", "uploadnetclassdict", currentTime,
				RunConfig.getLastBackupInterfaceTime(2),
				RunConfig.getAutoBackupClassDictInterval());
		shouldBackupType(11, "010047", "uploadUserPhrase", currentTime,
				RunConfig.getLastBackupInterfaceTime(11),
				RunConfig.getAutoBackupClassDictInterval());
		shouldBackupType(8, "010048", "uploadEmoticon", currentTime,
				RunConfig.getLastBackupInterfaceTime(8),
				RunConfig.getAutoBackupClassDictInterval());
		shouldBackupType(10, "010050", "uploadExpressionPackage", currentTime,
				RunConfig.getLastBackupInterfaceTime(10),
				RunConfig.getAutoBackupClassDictInterval());
		shouldBackupType(9, "010051", "uploadDouTu", currentTime,
				RunConfig.getLastBackupInterfaceTime(9),
				RunConfig.getAutoBackupClassDictInterval());
		shouldBackupType(4, "010082", "uploadCustomPhrase", currentTime,
				RunConfig.getLastBackupInterfaceTime(4),
				RunConfig.getAutoBackupClassDictInterval());
		// The empty config key makes the skin decision depend only on the user's item setting.
		shouldBackupType(13, "", "uploadSkin", currentTime,
				RunConfig.getLastBackupInterfaceTime(13),
				RunConfig.getAutoBackupClassDictInterval());
		dispatchSync(1);
	}

	/**
	 * Same reset as the interval run, but keys are gated by backup age and network type instead of
	 * random intervals and rush times.
	 */
	public void startSyncForced() {
		mSyncStatus = 1;
		mBackupTypes.clear();
		mRecoverTypes.clear();
		mRecoverModes.clear();
		mTypesToRecheck.clear();
		mBackupTypesAfterRecover.clear();
		mSyncSuccessTypes.clear();
		mOpLogs.clear();
		mShopSkinIds = null;
		mUserdefSkinIds = null;
		mSyncMode = RunConfig.getCurrentSyncMode();
		mNeedUpdateLocalTimestamp = false;
		long currentTime = System.currentTimeMillis();
		shouldBackupOnNetwork(3, "010022", "uploadSettings", currentTime,
				RunConfig.getLastBackupInterfaceTime(3));
		shouldBackupOnNetwork(2, "010021", "uploadnetclassdict", currentTime,
				RunConfig.getLastBackupInterfaceTime(2));
		shouldBackupOnNetwork(11, "010047", "uploadUserPhrase", currentTime,
				RunConfig.getLastBackupInterfaceTime(11));
		shouldBackupOnNetwork(8, "010048", "uploadEmoticon", currentTime,
				RunConfig.getLastBackupInterfaceTime(8));
		shouldBackupOnNetwork(10, "010050", "uploadExpressionPackage", currentTime,
				RunConfig.getLastBackupInterfaceTime(10));
		shouldBackupOnNetwork(9, "010051", "uploadDouTu", currentTime,
				RunConfig.getLastBackupInterfaceTime(9));
		shouldBackupOnNetwork(4, "010082", "uploadCustomPhrase", currentTime,
				RunConfig.getLastBackupInterfaceTime(4));
		shouldBackupOnNetwork(13, "", "uploadSkin", currentTime,
				RunConfig.getLastBackupInterfaceTime(13));
		dispatchSync(2);
	}

	/**
	 * Does nothing when both lists are empty or no account service exists. The listener is
	 * registered before backup and recover are called. A recovery is sent only when the parallel
	 * lists match in size, and op logs are flushed only then.
	 */
	public void dispatchSync(int mode) {
		if (!mBackupTypes.isEmpty() || !mRecoverTypes.isEmpty()) {
			if (mRemoteAccountService != null) {
				if (1 == mode) {
					SyncStatsReporter.getInstance().record(2);
				} else {
					SyncStatsReporter.getInstance().record(3);
				}
				mRemoteAccountService.registListener(mAccountListener);
				if (!mBackupTypes.isEmpty()) {
					// Unlike doBackupTypes, these skin ids are passed directly and not stored in
					// the fields.
					String[] shopSkinIds = mSkinSyncHelper.getShopSkinIds();
					String[] userdefSkinIds = mSkinSyncHelper.getUserDefSkinIds();
					if (Logging.isDebugLogging()) {
						Logging.d(TAG, "syncData mBackupTypes: " + mBackupTypes.toString() + ", shopSkinIds = "
								+ shopSkinIds + ", userdefSkinIds = " + userdefSkinIds);
					}
					mRemoteAccountService.doBackup(toIntArray(mBackupTypes), shopSkinIds, userdefSkinIds);
				}
				if (!mRecoverTypes.isEmpty() && !mRecoverModes.isEmpty()
						&& mRecoverTypes.size() == mRecoverModes.size()) {
					if (Logging.isDebugLogging()) {
						Logging.d(TAG, "syncData mRecoverTypes: " + mRecoverTypes.toString());
					}
					mRemoteAccountService.doRecover(toIntArray(mRecoverTypes), toIntArray(mRecoverModes));
					flushOpLogs();
				}
				// Two minutes after each dispatch, message 9 cancels all sync unless a later
				// dispatch replaces it first.
				mHandler.removeMessages(9);
				mHandler.sendEmptyMessageDelayed(9, 120000L);
			}
		}
	}

	/**
	 * Sends each collected code, then clears the list so the next run starts empty.
	 */
	public void flushOpLogs() {
		if (mOpLogs != null && !mOpLogs.isEmpty()) {
			for (String opLog : mOpLogs) {
				LogAgent.collectOpLog(opLog);
			}
			mOpLogs.clear();
		}
	}

	/**
	 * Returns null, not a zero-length array, for a null or empty list, so callers must check for
	 * null.
	 */
	public int[] toIntArray(ArrayList<Integer> list) {
		int[] result = null;
		if (list != null && !list.isEmpty()) {
			result = new int[list.size()];
			for (int i = 0; i < list.size(); i++) {
				result[i] = list.get(i).intValue();
			}
		}
		return result;
	}

	/**
	 * Used for the second-pass upload of recovered types; nothing happens without a service or
	 * with an empty list.
	 */
	public void doBackupTypes(ArrayList<Integer> types) {
		if (mRemoteAccountService != null) {
			int[] intArray = toIntArray(types);
			if (intArray != null && intArray.length > 0) {
				if (Logging.isDebugLogging()) {
					Logging.d(TAG, "backup types: " + types);
				}
				SyncStatsReporter.getInstance().record(4);
				mRemoteAccountService.registListener(mAccountListener);
				// Skin id arrays are read and passed only when type 13 is in the list being backed
				// up.
				if (types.contains(Integer.valueOf(13))) {
					mShopSkinIds = mSkinSyncHelper.getShopSkinIds();
					mUserdefSkinIds = mSkinSyncHelper.getUserDefSkinIds();
					mRemoteAccountService.doBackup(intArray, mShopSkinIds, mUserdefSkinIds);
				} else {
					mRemoteAccountService.doBackup(intArray);
				}
			}
		}
	}

	/**
	 * Finishing means unregistering the listener, releasing the skin helper, setting the timestamp
	 * flag and requesting fresh server data, whose reply handleBackupResult then uses to stamp
	 * local times. The run finishes when the second pass has drained its list, or when both main
	 * lists are empty and nothing awaits a second pass; if both main lists are empty and types
	 * remain, status becomes 2 and those types are uploaded.
	 */
	public void onSyncFinished(int state) {
		if (Logging.isDebugLogging()) {
			Logging.d(TAG, "mSyncStatus = " + mSyncStatus + ", mRecoverTypes = " + mRecoverTypes + "mBackupTypes = "
					+ mBackupTypes + ", mBackupTypesAfterRecoverSuccess = " + mBackupTypesAfterRecover);
		}
		if (mRemoteAccountService != null) {
			if (state == 1) {
				SyncStatsReporter.getInstance().record(5);
			} else if (state == 2) {
				SyncStatsReporter.getInstance().record(6);
			}
			if (mSyncStatus == 2 && mBackupTypesAfterRecover != null && mBackupTypesAfterRecover.isEmpty()) {
				mRemoteAccountService.unRegistListener(mAccountListener);
				if (mSkinSyncHelper != null) {
					mSkinSyncHelper.release();
				}
				mNeedUpdateLocalTimestamp = true;
				checkRemoteUserData(AccountUtils.STYPES);
			} else if (mBackupTypes != null && mBackupTypes.isEmpty() && mRecoverTypes != null
					&& mRecoverTypes.isEmpty()) {
				if (mBackupTypesAfterRecover == null || mBackupTypesAfterRecover.isEmpty()) {
					mRemoteAccountService.unRegistListener(mAccountListener);
					if (mSkinSyncHelper != null) {
						mSkinSyncHelper.release();
					}
					mNeedUpdateLocalTimestamp = true;
					checkRemoteUserData(AccountUtils.STYPES);
				} else {
					mSyncStatus = 2;
					doBackupTypes(mBackupTypesAfterRecover);
				}
			}
		}
	}

	/**
	 * Builds a comma list in which 13 expands to 13,14 and 3 to 3,16. Example: {2, 3, 13} gives
	 * 2,3,16,13,14. Nothing is sent without a user id, a nonzero config flag or a non-empty type
	 * array.
	 */
	public void checkRemoteUserData(int[] stypes) {
		if (mAssistProcessService != null && mContext != null
				&& stypes != null && stypes.length != 0
				&& !TextUtils.isEmpty(mAppConfig.getUserId())
				&& BlcConfig.getConfigValue("010265") != 0) {
			Map<String, Object> params = new HashMap<String, Object>();
			StringBuilder typeParam = new StringBuilder();
			for (int i = 0; i < stypes.length; i++) {
				if (13 == stypes[i]) {
					typeParam.append(13).append(",").append(14);
				} else if (3 == stypes[i]) {
					typeParam.append(3).append(",").append(16);
				} else {
					typeParam.append(stypes[i]);
				}
				if (i < stypes.length - 1) {
					typeParam.append(",");
				}
			}
			params.put("checktype", 0);
			params.put("type", typeParam.toString());
			params.put("username", mAppConfig.getUserName());
			BlcXmlRequest.Builder builder = new BlcXmlRequest.Builder();
			builder.listener(mBackupCheckListener)
					.url(BlcUtils.getUrl(75))
					.version("2.0")
					.oldApi(false)
					.operionType(75)
					.cmd("checkuserdata")
					.body(params)
					.method(NetRequest.RequestType.POST);
			RequestManager.addRequest(builder.build());
		}
	}

	/**
	 * An unsuccessful or null reply clears mBackupInfo, so later decisions see no server items.
	 */
	public void handleBackupResult(BackupInfo backupInfo) {
		if (backupInfo != null && backupInfo.mSuccessful) {
			mBackupInfo = backupInfo;
		} else {
			mBackupInfo = null;
		}
		if (Logging.isDebugLogging()) {
			Logging.d(TAG,
					"handleBackupResult mBackupInfo = " + mBackupInfo
							+ ", mNeedUpdateLocalTimestamp = " + mNeedUpdateLocalTimestamp + ", mSyncSuccessTypes = "
							+ mSyncSuccessTypes.toString());
		}
		// When a run has just ended, each successful type's server time is written to both its
		// local update key and its local modify key.
		if (mNeedUpdateLocalTimestamp) {
			if (mBackupInfo != null && mBackupInfo.mBackupItems != null && !mSyncSuccessTypes.isEmpty()) {
				Iterator<Integer> iterator = mSyncSuccessTypes.iterator();
				while (iterator.hasNext()) {
					Integer itemType = iterator.next();
					if (3 != itemType.intValue()
							&& 16 != itemType.intValue()) {
						// Skins store the newer of items 13 and 14; clamping to 0 lets item 14 win
						// over an item 13 whose time failed to parse.
						if (13 == itemType.intValue() || 14 == itemType.intValue()) {
							BackupItem latestItem = null;
							long maxTime = 0L;
							BackupItem item13 = getBackupItem(13);
							if (item13 != null) {
								maxTime = TimeUtils.getSimpleDateFormatTime(TIME_FORMAT, item13.mLastUpTime);
								latestItem = item13;
								maxTime = Math.max(maxTime, 0L);
							}
							BackupItem item14 = getBackupItem(14);
							if (item14 != null) {
								long time14 = TimeUtils.getSimpleDateFormatTime(TIME_FORMAT, item14.mLastUpTime);
								if (time14 > maxTime) {
									latestItem = item14;
								}
							}
							if (latestItem != null) {
								RunConfig.setString("last_update_time_skin", latestItem.mLastUpTime);
								RunConfig.setString("last_modify_time_skin", latestItem.mLastUpTime);
							}
						} else {
							BackupItem item = getBackupItem(itemType.intValue());
							if (item != null) {
								if (2 == itemType.intValue()) {
									RunConfig.setString("last_update_time_userdict", item.mLastUpTime);
									RunConfig.setString("last_modify_time_userdict", item.mLastUpTime);
								} else if (11 == itemType.intValue()) {
									RunConfig.setString("last_update_time_userphrase", item.mLastUpTime);
									RunConfig.setString("last_modify_time_userphrase", item.mLastUpTime);
								} else if (4 == itemType.intValue()) {
									RunConfig.setString("last_update_time_customphrase", item.mLastUpTime);
									RunConfig.setString("last_modify_time_customphrase", item.mLastUpTime);
								} else if (8 == itemType.intValue()) {
									RunConfig.setString("last_update_time_emoticon", item.mLastUpTime);
									RunConfig.setString("last_modify_time_emoticon", item.mLastUpTime);
								} else if (9 == itemType.intValue()) {
									RunConfig.setString("last_update_time_exppicture", item.mLastUpTime);
									RunConfig.setString("last_modify_time_exppicture", item.mLastUpTime);
								} else if (10 == itemType.intValue()) {
									RunConfig.setString("last_update_time_exppackage", item.mLastUpTime);
									RunConfig.setString("last_modify_time_exppackage", item.mLastUpTime);
								}
							}
						}
					} else {
						BackupItem mainItem = getBackupItem(3);
						long maxTime = 0L;
						BackupItem latestItem = null;
						if (mainItem != null) {
							maxTime = TimeUtils.getSimpleDateFormatTime(TIME_FORMAT, mainItem.mLastUpTime);
							latestItem = mainItem;
						}
						BackupItem oldFormatItem = getBackupItem(19);
						if (oldFormatItem != null) {
							long oldTime = TimeUtils.getSimpleDateFormatTime(TIME_FORMAT, oldFormatItem.mLastUpTime);
							if (oldTime > maxTime) {
								latestItem = oldFormatItem;
								maxTime = oldTime;
							}
						}
						BackupItem fontItem = getBackupItem(16);
						if (fontItem != null) {
							long fontTime = TimeUtils.getSimpleDateFormatTime(TIME_FORMAT, fontItem.mLastUpTime);
							if (fontTime > maxTime) {
								latestItem = fontItem;
							}
						}
						if (latestItem != null) {
							RunConfig.setString("last_update_time_setting", latestItem.mLastUpTime);
							RunConfig.setString("last_modify_time_setting", latestItem.mLastUpTime);
						}
					}
				}
			}
			// The flag and success list are cleared even when the reply failed, so a later reply
			// starts a new run instead.
			mNeedUpdateLocalTimestamp = false;
			if (mSyncSuccessTypes != null) {
				mSyncSuccessTypes.clear();
			}
		} else {
			// A reply outside an ending run, such as one requested by message 7, starts an
			// interval run with the fresh data.
			mNeedUpdateLocalTimestamp = false;
			mHandler.removeMessages(5);
			mHandler.sendEmptyMessage(5);
		}
	}

	/**
	 * Runs as the two-minute timeout; it stops listening and cancels both service modes 1 and 2.
	 */
	public void cancelAllSync() {
		if (mRemoteAccountService != null) {
			mRemoteAccountService.unRegistListener(mAccountListener);
		}
		cancelSyncType(1);
		cancelSyncType(2);
	}

	/**
	 * Reached two minutes after scheduleAutoSync.
	 */
	public void prepareSkinData() {
		if (mSkinSyncHelper != null) {
			SyncStatsReporter.getInstance().record(1);
			mSkinSyncHelper.prepare(new SyncCompleteCallback(this));
		}
	}

	public void cancelSyncType(int syncMode) {
		if (mRemoteAccountService != null) {
			mRemoteAccountService.cancel(syncMode);
		}
	}

	/**
	 * Single callback invoked when asynchronous work is done.
	 */
	public interface SyncCallback {
		void onDone();
	}

	/**
	 * Holds the manager weakly so pending messages do not keep it alive; messages are dropped once
	 * it is collected or released.
	 */
	public static class SyncHandler extends AsyncHandler {
		public WeakReference<AutoSyncManager> ownerRef;

		SyncHandler(AutoSyncManager manager) {
			ownerRef = new WeakReference<AutoSyncManager>(manager);
		}

		@Override
		public void onBack(Message msg) {
			super.onBack(msg);
		}

		@Override
		public void handleMessage(Message msg) {
			if (ownerRef != null) {
				AutoSyncManager manager = ownerRef.get();
				if (manager != null && !manager.mReleased) {
					switch (msg.what) {
					// Upload progress: arg1 is the type and arg2 the result, where 3 records
					// success and 4 only removes the type. During the second pass the type leaves
					// the after-recover list whatever the result.
					case MSG_SYNC_DATA:
						int backupType = msg.arg1;
					int syncMode = msg.arg2;
							if (3 == syncMode) {
								if (manager.mBackupTypes.contains(Integer.valueOf(backupType))) {
									manager.mBackupTypes.remove(Integer.valueOf(backupType));
								}
								if (!manager.mSyncSuccessTypes.contains(Integer.valueOf(backupType))) {
									manager.mSyncSuccessTypes.add(Integer.valueOf(backupType));
								}
							} else if (4 == syncMode) {
								if (manager.mBackupTypes.contains(Integer.valueOf(backupType))) {
									manager.mBackupTypes.remove(Integer.valueOf(backupType));
								}
							}
							if (manager.mSyncStatus == 2 && manager.mBackupTypesAfterRecover.contains(Integer.valueOf(backupType))) {
								manager.mBackupTypesAfterRecover.remove(Integer.valueOf(backupType));
							}
							break;
						// Recovery progress: on result 3 the first-sync flag is cleared and types
						// marked earlier move into the second-pass list; any other result drops
						// the type from both recover and recheck lists, so it gets no follow-up
						// upload.
						case MSG_RECOVER_DATA:
							int recoverSyncType = msg.arg1;
						if (3 == msg.arg2) {
							if (RunConfig.getFirstAccountSync(recoverSyncType)) {
								RunConfig.setFirstAccountSync(recoverSyncType, false);
							}
							if (manager.mRecoverTypes.contains(Integer.valueOf(recoverSyncType))) {
								manager.mRecoverTypes.remove(Integer.valueOf(recoverSyncType));
							}
							if (manager.mTypesToRecheck.contains(Integer.valueOf(recoverSyncType))
									&& !manager.mBackupTypesAfterRecover.contains(Integer.valueOf(recoverSyncType))) {
								manager.mBackupTypesAfterRecover.add(Integer.valueOf(recoverSyncType));
							}
							if (!manager.mSyncSuccessTypes.contains(Integer.valueOf(recoverSyncType))) {
								manager.mSyncSuccessTypes.add(Integer.valueOf(recoverSyncType));
							}
							} else {
								if (manager.mRecoverTypes.contains(Integer.valueOf(recoverSyncType))) {
									manager.mRecoverTypes.remove(Integer.valueOf(recoverSyncType));
								}
								if (manager.mTypesToRecheck.contains(Integer.valueOf(recoverSyncType))) {
									manager.mTypesToRecheck.remove(Integer.valueOf(recoverSyncType));
								}
							}
							// Skin types notify the helper whatever the result.
							if (13 == recoverSyncType || 14 == recoverSyncType) {
								manager.mSkinSyncHelper.onSkinRecovered();
							}
							break;
						// End of an operation; arg1 is passed to onSyncFinished as the state that
						// is recorded.
						case 3:
						case 4:
							manager.onSyncFinished(msg.arg1);
							break;
						case MSG_SCHEDULE_SYNC:
							manager.startSyncByInterval();
							break;
						case MSG_FORCE_SYNC:
							manager.startSyncForced();
							break;
						case 7:
							manager.checkRemoteUserData(AccountUtils.STYPES);
							break;
						// obj carries the BackupInfo posted by BackupRequestListener.
						case MSG_HANDLE_BACKUP_RESULT:
							manager.handleBackupResult((BackupInfo) msg.obj);
							break;
						case 9:
							manager.cancelAllSync();
							break;
						case MSG_PREPARE_SKIN:
							manager.prepareSkinData();
							break;
						default:
							break;
						}
					}
				}
		}
	}

	/**
	 * Holds the manager weakly; only successful replies are forwarded, so after an error
	 * mBackupInfo keeps its previous value.
	 */
	public static class BackupRequestListener implements RequestListener {
		public WeakReference<AutoSyncManager> ownerRef;

		BackupRequestListener(AutoSyncManager manager) {
			ownerRef = new WeakReference<AutoSyncManager>(manager);
		}

		@Override
		public void onSuccess(Object result, long time) {
			handleBackupInfo((BackupInfo) result, time);
		}

		@Override
		public void onError(FlyNetException error, long time) {
		}

		@Override
		public void onComplete(long time) {
		}

		/**
		 * Replaces any pending message 8 so the newest reply is handled on the handler, not on the
		 * network callback thread.
		 */
		public void handleBackupInfo(BackupInfo backupInfo, long time) {
			AutoSyncManager manager = ownerRef.get();
			if (manager != null) {
				manager.mHandler.removeMessages(8);
				manager.mHandler.sendMessage(manager.mHandler.obtainMessage(8, backupInfo));
			}
		}
	}
}
