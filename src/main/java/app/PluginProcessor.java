/*
 * Keeps the registry of plugins keyed by plugin id, mirrored to a PluginCache database and to
 * RunConfig enable flags, and carries out install, uninstall, enable and disable requests. init2
 * must run first: it rebuilds the registry from cached summaries, or from legacy compat data when
 * the cache is empty, drops invalid entries, restarts enabled plugins, then flags itself
 * initialized and tells the listener. Every operation ends by posting a Message to the
 * PluginMessageHandler whose what is 1 install, 2 enable, 3 uninstall or 4 disable. Internal
 * plugins go through PluginController and third-party APK plugins through
 * ThirdApkPluginController.
 */
package app;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Message;
import android.text.TextUtils;

import com.iflytek.common.util.io.FileUtils;
import com.iflytek.common.util.log.Logging;
import com.iflytek.common.util.security.Md5Utils;
import com.iflytek.common.util.system.PackageUtils;
import com.iflytek.common.util.system.PhoneInfoUtils;
import com.iflytek.common.util.system.SdCardUtils;
import com.iflytek.coreplugin.IPlugin;
import com.iflytek.coreplugin.PluginConnection;
import com.iflytek.inputmethod.common.util.IFlyImeSignCheck;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.depend.datacollect.LogAgent;
import com.iflytek.inputmethod.depend.datacollect.logutil.NoticeLogUtils;
import com.iflytek.inputmethod.depend.download.entity.DownloadExtraBundle;
import com.iflytek.inputmethod.depend.gp.GreenPluginUtils;
import com.iflytek.inputmethod.depend.plugin.entities.PluginData;
import com.iflytek.inputmethod.depend.plugin.entities.PluginSummary;
import com.iflytek.inputmethod.plugin.external.cache.PluginCache;
import com.iflytek.inputmethod.plugin.external.data.CompatPluginData;
import com.iflytek.inputmethod.plugin.external.interfaces.PluginInitListener;
import com.iflytek.inputmethod.plugin.external.interfaces.PluginResult;
import com.iflytek.inputmethod.plugin.external.parser.PluginDataParserManager;
import com.iflytek.inputmethod.plugin.external.util.PluginUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class PluginProcessor implements PluginStore{

    private Context context;
    private PluginDataParserManager parserManager;
    private PluginMessageHandler messageHandler;
    /**
     * Created lazily by putPluginData, so it stays null until the first plugin is registered.
     * getPluginData and getPlugins treat null and empty alike.
     */
    private HashMap<String, PluginData> plugins;
    private PluginInitListener initListener;
    private IFlyImeSignCheck signCheck;
    private PluginCache cache;
    /**
     * Set only at the end of init2; until then notifyInitFinish does nothing.
     */
    private boolean initialized = false;

    private PluginController pluginController;
    private ThirdApkPluginController thirdApkController;
    private PluginUpdater pluginUpdater;

    public PluginProcessor(Context context, PluginMessageHandler messageHandler,
                           PluginDataParserManager parserManager, PluginInitListener initListener){
        this.context = context;
        this.messageHandler = messageHandler;
        this.parserManager = parserManager;
        this.initListener = initListener;
        // Checks the signature of downloaded internal plugins in verifyAndCopyPlugin. Third-party
        // APK plugins skip it.
        this.signCheck = new IFlyImeSignCheck(this.context);
        // The controllers and the updater all receive this object, so their registry reads and
        // writes land in the same map and cache.
        pluginController = new PluginController(context,this);
        thirdApkController = new ThirdApkPluginController(context,this);
        pluginUpdater = new PluginUpdater(context,parserManager,this);
        cache = new PluginCacheProvider(context).getDataCache(PluginCache.class);
    }

    public void init2(PluginInitData taskData){
        if (Logging.isDebugLogging()) {
            Logging.d("PluginProcessor", "init()");
        }

        List<CompatPluginData> compatData = taskData.compatPluginData;
        List<PluginSummary> summaries = getAllSummaries(cache);
        // Cached summaries win over legacy compat data. A non-empty compat list is cleared in both
        // branches (loadCompatData clears it too), so it is read at most once.
        if(summaries != null && !summaries.isEmpty()){
            loadSummaries(summaries);
            if(compatData != null && !compatData.isEmpty()){
                compatData.clear();
            }
        }else if(compatData != null && !compatData.isEmpty()){
            loadCompatData(compatData);
        }

        // update plugins when init process
        pluginUpdater.init(taskData.updateData);

        //检查已注册的plugin
        if(plugins != null && !plugins.isEmpty()){
            // An explicit iterator is needed because entries are dropped during the walk; removing
            // through the map itself would throw ConcurrentModificationException.
            Iterator<Map.Entry<String, PluginData>> iterator = plugins.entrySet().iterator();
            while(iterator.hasNext()){
                Map.Entry<String, PluginData> entry = iterator.next();
                PluginData value = entry.getValue();
                String pluginId = value.getPluginId();

                // Entries with these two ids are skipped entirely: no validity check, no enable,
                // no eviction.
                if("1d407070-f989-44e3-81a1-4c2dfaa28b09".equals(pluginId) || "664afd9d-d19f-4312-86b9-92d9b49dac19".equals(pluginId)){
                    continue;
                }

                boolean invalid = PluginUtils.isPluginDataInvalid(value);
                // This id is always treated as invalid, so it is evicted from the map, the cache
                // and the RunConfig flag on every init.
                if("com.iflytek.inputmethod.pretend".equals(pluginId)) {
                    invalid = true;
                }
                if(Logging.isDebugLogging()){
                    Logging.d("PluginProcessor", "value = " + value + ", invalid = " + invalid);
                }
                if(invalid){
                    iterator.remove();
                    cache.delete(pluginId);
                    RunConfig.setPluginEnable(pluginId, false);
                }else{
                    // The RunConfig flag can switch needEnable on but never off. Example:
                    // needEnable false with the RunConfig flag true gives true.
                    if(!value.isNeedEnable() && RunConfig.getPluginEnable(pluginId)){
                        value.setNeedEnable(true);
                    }
                    // 非第三方Apk 插件配置启动
                    if(!value.getPluginSummary().isThirdApkPlugin()){
                        if(value.isNeedEnable()){
                            // When mPluginProcess is 1, the plugin is only persisted: updatePlugin
                            // writes the cache and sets the RunConfig flag from state 2. Otherwise
                            // the resource path is refreshed and PluginController starts it, and
                            // any nonzero result evicts it the same way an invalid entry is
                            // evicted.
                            if(1 == value.getPluginSummary().mPluginProcess){
                                updatePlugin(value);
                            } else{
                                PluginUtils.updateResPathWhenInstalled(context, value);
                                if(pluginController.enablePlugin(value) != 0){
                                    iterator.remove();
                                    cache.delete(pluginId);
                                    RunConfig.setPluginEnable(pluginId, false);
                                }
                            }

                        }

                    }
                }

            }
        }

        // The flag is set only after the walk, so the listener is told only once the registry has
        // been pruned and enabled.
        initialized = true;
        notifyInitFinish();
    }

    public void updatePlugins(List<PluginData> pluginList, boolean forceUpdate){
        // Passes straight to PluginUpdater, which writes back through this object's PluginStore
        // methods.
        pluginUpdater.update(pluginList, forceUpdate);
    }

    /**
     * 根据数据库数据绐动态插件设置插件相关信息
     *
     * @param summaries
     */
    private void loadSummaries(List<PluginSummary> summaries) {
        String path, pkgName;
        boolean ok, xap;
        // Each summary is re-parsed. When parsing fails or the version check rejects it, the cache
        // row is deleted so the stale entry does not come back on the next init.
        for (PluginSummary summary : summaries) {
            path = summary.mPluginPath;
            pkgName = summary.mPluginId;
            xap = summary.isThirdApkPlugin();
            ok = summary.mIsAutoInstall;
            // ok is true for auto-installed or green-installed plugins. For APK plugins it makes
            // readPluginFromPackage look the package up through GreenPluginUtils instead of the
            // system.
            if(!ok){// add for green
                ok = GreenPluginUtils.isGreenInstallByPackageName(pkgName);
            }
            PluginData plugin = loadPluginData(path, pkgName, xap, ok);
            if (plugin != null) {
                // Type, path, enable state and needEnable are taken from the stored summary and
                // override the values just parsed from the file.
                plugin.getPluginSummary().setPluginType(summary.mPluginType);
                plugin.setPluginPath(path);
                plugin.setPluginState(summary.mPluginEnableState);
                plugin.setNeedEnable(summary.isEnable());
                putPluginData(pkgName, plugin);
            } else {
                cache.delete(pkgName);
            }
        }
    }

    /**
     * 根据数据库数据绐动态插件设置插件相关信息
     *
     * @param compatData
     */
    private void loadCompatData(List<CompatPluginData> compatData) {
        String path, pkgName;
        boolean ok, xap;
        int pluginType = 0;
        for (CompatPluginData data : compatData) {
            if (data != null) {
                path = data.mPluginPath;
                pkgName = data.mPluginId;
                pluginType = data.mPluginType;
                xap = PluginSummary.isThirdApkPlugin(pluginType);
                ok = data.mPluginAutoInstall;
                if(!ok){// add for green
                    ok = GreenPluginUtils.isGreenInstallByPackageName(pkgName);
                }
                PluginData plugin = null;
                // APK plugins are parsed from the installed package. Internal plugins are rebuilt
                // from the compat fields alone, without reading their file.
                if (xap) {
                    plugin = loadPluginData(path, pkgName, xap, ok);
                    if (plugin != null) {
                        // Only for these three ids does the version from compat data replace the
                        // one parsed from the package.
                        if (TextUtils.equals("com.iflytek.inputmethod.musickeyboard", pkgName)
                                || TextUtils.equals("com.iflytek.inputmethod.handwriteeffect", pkgName)|| TextUtils.equals("com.iflytek.inputmethod.pretend", pkgName)) {
                            plugin.getPluginSummary().mPluginVersion = data.mPluginVersion;
                        }
                        plugin.getPluginSummary().setPluginType(pluginType);
                        plugin.setPluginPath(path);
                        plugin.setPluginState(data.mPluginState);
                        plugin.setNeedEnable(data.mPluginEnabled);
                    }
                } else {
                    // The path is set on the summary only; PluginData.setPluginPath is not called
                    // on this branch.
                    plugin = new PluginData();
                    PluginSummary summary = new PluginSummary();
                    summary.mPluginId = data.mPluginId;
                    summary.mPluginPath = data.mPluginPath;
                    summary.mPluginEnableState = data.mPluginState;
                    summary.setPluginType(data.mPluginType);
                    summary.mIsAutoInstall = data.mPluginAutoInstall;
                    summary.mPluginVersion = data.mPluginVersion;
                    plugin.setNeedEnable(data.mPluginEnabled);
                    plugin.setPluginSummary(summary);
                }
                // plugin can be null only on the APK branch, when the package is missing,
                // unparsable or incompatible.
                if (plugin != null) {
                    putPluginData(pkgName, plugin);
                } else {
                    cache.delete(pkgName);
                }
            }
        }
        compatData.clear();
    }

    /**
     * Returns null when the package or file cannot be read or when an APK plugin fails
     * isVersionCompatible.
     */
    private PluginData loadPluginData(String path, String pkgName, boolean xap, boolean ok) {
        PluginData plugin = null;
        if (xap) {
            plugin = readPluginFromPackage(context, pkgName, parserManager, ok);
            if (plugin != null) {
                // ver is the host app's own version code, compared against the plugin's minimum
                // supported host version.
                int ver = PackageUtils.getAppVersionCode(context.getPackageName(), context);
                if (!isVersionCompatible(plugin.getPluginSummary(), ver,
                        xap)) {
                    plugin = null;
                }
            }
        } else {
            plugin = parserManager.getPluginDataFromFile(path);
        }
        return plugin;
    }

    public PluginData readPluginFromPackage(Context context, String packageName,
                                            PluginResult parser, boolean green) {
        PackageInfo pkgInfo;
        // green chooses GreenPluginUtils over the system package lookup. A null PackageInfo or
        // ApplicationInfo yields null.
        if(green){
            pkgInfo = GreenPluginUtils.getPackageInfo(packageName);
        }else{
            pkgInfo = PackageUtils.getAppPackageInfo(packageName, context);
        }

        if (pkgInfo != null) {
            ApplicationInfo appInfo = pkgInfo.applicationInfo;
            if (appInfo != null) {
                String path = appInfo.sourceDir;
                PluginData apkData = parser.getPluginDataFromFile(path);
                if (apkData != null) {
                    apkData.setPluginPath(path);
                    // Parsed APK data is given state 3, the same state processInstall2 assigns
                    // after a successful install.
                    apkData.setPluginState(3);
                }
                return apkData;
            }
        }
        return null;
    }

    /**
     * True only when the host version is at least mSupportImeVersion, xap is set, and the package
     * is installed normally or green-installed. Example: minimum 5000 and host 4999 gives false;
     * non-APK summaries always give false.
     */
    protected boolean isVersionCompatible(PluginSummary summary, int version, boolean xap) {
        if (summary == null)
            return false;
        boolean resault = false;
        String pkgName = summary.mPluginId;
        if (version >= summary.mSupportImeVersion) {//支持的最低输入法版本：如果不满足最低版本要求，不支持安装
            if (xap && (PackageUtils.isPackageInstalled(context, pkgName) || GreenPluginUtils.isGreenInstallByPackageName(pkgName))) {
                resault = true;
            }
        }
        return resault;
    }

    public void notifyInitFinish(){
        // Does nothing before init2 finishes or when no listener was given, so it can be called
        // again safely.
        if(initialized && initListener != null){
            initListener.onInitFinish();
        }
    }

    public void install(PluginInstallOperation op){
        String filePath = op.filePath;
        // A file that cannot be parsed gives null, which processInstall2 reports as error 700001
        // and follows by deleting the file.
        PluginData apkData = parserManager.getPluginDataFromFile(filePath);
        processInstall2(apkData,op);
    }

    public void uninstall(PluginInstallOperation op) {
        String pluginId = op.pluginId;
        // An unknown id gives null, which processUninstall2 reports as error 700008 with message
        // type 3.
        PluginData plugin = getPluginData(pluginId);
        processUninstall2(plugin, op);
    }

    public void enable(PluginEnableOperation op) {
        String pluginId = op.pluginId;
        // An unknown id gives null, which processEnable2 reports as error 700008 with message type
        // 2.
        PluginData plugin = getPluginData(pluginId);
        processEnable2(plugin, op);
    }

    public void disable(PluginEnableOperation op) {
        String pluginId = op.pluginId;
        // An unknown id gives null, which processDisable2 reports as error 700008 with message
        // type 4.
        PluginData plugin = getPluginData(pluginId);
        processDisable2(plugin, op);
    }

    public void connectPlugin(String pluginId, PluginConnection c) {
        pluginController.connectPlugin(pluginId,c);
    }

    public void bindConnection(PluginConnection c) {
        pluginController.bindConnection(c);
    }

    public void close() {
        if(cache != null){
            cache.close();
        }
    }

    @Override
    public synchronized PluginData getPluginData(String pluginId) {
        // An empty id or an empty registry gives null without touching the map.
        if(!TextUtils.isEmpty(pluginId) && plugins != null && !plugins.isEmpty()){
            return plugins.get(pluginId);
        }
        return null;
    }

    public synchronized Map<String, PluginData> getPlugins() {
        if(plugins != null && !plugins.isEmpty()){
            // Returns the registry map itself, so changes made by callers change the registry.
            return plugins;
        }
        return null;
    }

    @Override
    public synchronized void removePlugin(String pluginId){
        // The cache row is deleted and the RunConfig flag is cleared even when the id was not in
        // the map.
        if(plugins != null && plugins.containsKey(pluginId)){
            plugins.remove(pluginId);
        }
        cache.delete(pluginId);
        RunConfig.setPluginEnable(pluginId, false);
    }

    public void refreshPlugin(String pluginId){
        PluginData pluginData = getPluginData(pluginId);
        if(pluginData != null){
            // The file at the recorded path is deleted first. The entry is then pointed at the
            // installed APK's source directory when one exists, and persisted.
            FileUtils.deleteFile(pluginData.getPluginPath());
            String installApkSoureceDir = PackageUtils.getInstallApkSoureceDir(context,pluginId);
            if(!TextUtils.isEmpty(installApkSoureceDir)){
                pluginData.setPluginPath(installApkSoureceDir);
            }
            updatePlugin(pluginData);
        }
    }

    public IPlugin getPluginInstance(String pluginId){
        return pluginController.getPluginInstance(pluginId);
    }

    @Override
    public synchronized void putPluginData(String pluginId, PluginData pluginData){
        // An empty id or null data is ignored silently. An existing id is overwritten.
        if(!TextUtils.isEmpty(pluginId) && pluginData != null){
            if(plugins == null){
                plugins = new HashMap<String, PluginData>();
            }
            plugins.put(pluginId,pluginData);
        }
    }

    @Override
    public void notifyResult(int msgType, PluginOperation op) {
        if(op != null && Logging.isDebugLogging()) {
            Logging.d("PluginProcessor", "notifyResult: id = " + op.pluginId + ", errorcode = " + op.errorCode);
        }

        // The Message comes from the system pool. op may be null; only the debug log checks for
        // that, and the handler receives it as obj.
        Message msg = Message.obtain();
        msg.what = msgType;
        msg.obj = op;
        messageHandler.sendMessage(msg);
    }

    @Override
    public void updatePlugin(PluginData plugin){
        if(cache != null){
            cache.update(plugin);
        }
        // Only state 2 counts as enabled. Example: right after install the state is 3, so
        // RunConfig stores false until an enable succeeds.
        boolean isEnable = plugin.getPluginState() == 2;
        RunConfig.setPluginEnable(plugin.getPluginId(), isEnable);
    }

    private List<PluginSummary> getAllSummaries(PluginCache cache){
        List<PluginSummary> summaryList = null;
        if(cache != null){
            // Returns null when there is no cache, which init2 treats like an empty list.
            summaryList = cache.getAllDatas();
        }
        return summaryList;
    }

    /**
     * @param op
     */
    private void processInstall2(PluginData plugin, PluginInstallOperation op) {
        if (Logging.isDebugLogging()) {
            Logging.d("PluginProcessor", "processInstall()");
        }
        // op is read here without a check, so callers must pass one. The parse failure goes out as
        // an install result and the downloaded file is deleted.
        if (plugin == null || plugin.getPluginSummary() == null) {
            op.errorCode = 700001;
            notifyResult(1, op);
            FileUtils.deleteFile(op.filePath);
            return;
        }
        String newFilePath = "";
        int errorCode = 0;
        String md5 = "";
        boolean update = false;
        if (op != null) {
            newFilePath = op.filePath;
            op.pluginId = plugin.getPluginId();
            if(op.extras != null){
                // Install way 1 marks the plugin auto-installed. An empty expected md5 later skips
                // the digest check, and the update flag allows a running old version to be
                // replaced.
                int way = op.extras.getInt("plugin_download_from_notice_install_way", 0);
                plugin.getPluginSummary().mIsAutoInstall = way == 1;
                md5 = op.extras.getString("plugin_download_from_notice_md5", "");
                update = op.extras.getBoolean("plugin_download_from_update", false);
            }
        }
        errorCode = verifyAndCopyPlugin(plugin, newFilePath, md5, update);
        if (op != null) {
            op.errorCode = errorCode;
        }
        // The install result goes out before any enable attempt, so listeners see message type 1
        // before any type 2 from processEnable2.
        notifyResult(1, op);

        if (errorCode == 0) {
            // 将插件数据写入数据库

            plugin.setPluginState(3);
            // The plugin is registered before updatePlugin persists it, and before
            // shouldCollectInstallLog looks it up by id.
            putPluginData(plugin.getPluginId(), plugin);
            updatePlugin(plugin);

            // Success logs are collected only for internal plugins.
            boolean bNeedEnable = !plugin.getPluginSummary().isThirdApkPlugin();
            if (bNeedEnable && errorCode == 0) {
                if (op != null && shouldCollectInstallLog(plugin, op)) {
                    LogAgent.collectOpLog(NoticeLogUtils.getPluginByNoticeLog(true, "FT38002", plugin.getPluginId(), op.extras));
                }
            }
            // 静默安装自动启用
            PluginEnableOperation enableOp = new PluginEnableOperation();
            enableOp.pluginId = plugin.getPluginId();
            // When extras are copied, processEnable2 enables only if need_auto_enable is true.
            // With no extras it enables by default.
            if(op != null && op.extras != null){
                enableOp.extras = op.extras;
            }
            // Third-party APK plugins are handed to ThirdApkPluginController from inside
            // processEnable2.
            processEnable2(plugin, enableOp);
        } else {
            // On failure, shouldCollectInstallLog sees only a registration that existed before
            // this install.
            if (op != null && plugin != null && shouldCollectInstallLog(plugin, op)) {
                LogAgent.collectOpLog(NoticeLogUtils.getPluginByNoticeLog(false, "FT38002", plugin.getPluginId(), op.extras));
            }
        }
    }

    /**
     * Checks run in a fixed order and the first failure returns: storage 700005, digest 700001,
     * API level 700006, upgrade conflicts 700002 or 700003, signature 700004, the disable error,
     * then copy 700007. Zero means the summary now points at the final file.
     */
    private int verifyAndCopyPlugin(PluginData plugin, String newFilePath, String msgMd5, boolean update) {
        int errorCode = 0;
        if (!SdCardUtils.checkSDCardStatus()) {
            errorCode = 700005;
            return errorCode;
        }

        // The digest of the downloaded file is compared only when an expected md5 came in the
        // extras.
        String messageDigestString = Md5Utils.md5EncodeFile(new File(newFilePath));
        if(!TextUtils.isEmpty(msgMd5) && !TextUtils.equals(msgMd5, messageDigestString)){
            errorCode = 700001;
            if(Logging.isDebugLogging()) {
                Logging.d("PluginProcessor", "msgMd5: " + msgMd5 + ", fileMd5: " + messageDigestString);
            }
            return errorCode;
        }

        PluginSummary summary = plugin.getPluginSummary();
        String pkgName = summary.mPluginId;
        if (plugin != null) {
            int apiLevel = PhoneInfoUtils.getTelephoneSDKVersionInt();
            // Example: a plugin needing API 24 on a device at 23 fails with 700006.
            if (summary.mSupportSDKApiLevel > apiLevel) {
                errorCode = 700006;
                return errorCode;
            }
        }
        String pluginPathInFiles = "";
        PluginData oldPlugin = getPluginData(pkgName);
        if (oldPlugin != null) {
            PluginSummary oldSummary = oldPlugin.getPluginSummary();
            // An old entry with enable state 0 whose file is gone is removed. The local oldPlugin
            // is still used for the conflict check and the update step below.
            if(oldSummary != null && oldSummary.mPluginEnableState == 0){
                String path = oldSummary.mPluginPath;
                if(!FileUtils.isExist(path)){
                    removePlugin(pkgName);
                }
            }
            errorCode = checkUpgradeConflict(summary, oldSummary);
            if (errorCode != 0) {
                return errorCode;
            }
        }

        // 第三方插件安装
        if (plugin.getPluginSummary().isThirdApkPlugin()) {
            // 直接ok
            summary.mPluginPath = newFilePath;
        } else {
            // 如果是内插件需要对新插件做签名校验
            if (!signCheck.check(newFilePath)) {
                // Only internal plugins reach this check. Third-party APK plugins skipped it and
                // kept the downloaded path as mPluginPath.
                errorCode = 700004;
                return errorCode;
            }
            // 升级
            if(update && oldPlugin != null && oldPlugin.getPluginSummary() != null){
                // During an update over an enabled (state 2) old version, the old plugin is
                // stopped, its directory deleted and a type 4 result posted. If stopping fails,
                // the install aborts with the controller's code.
                int state = oldPlugin.getPluginState();
                if(2 == state){
                    errorCode = pluginController.disablePlugin(oldPlugin);
                    if (errorCode == 0) {
                        // 删除插件所在目录下的所有文件
                        String oldPluginPath = PluginUtils.getPluginPathInFiles(context, pkgName);
                        FileUtils.deleteFile(oldPluginPath);
                        PluginEnableOperation disabledOp = new PluginEnableOperation();
                        disabledOp.pluginId = pkgName;
                        disabledOp.errorCode = errorCode;
                        notifyResult(4, disabledOp);
                    } else {
                        return errorCode;
                    }
                }
            }

            /* 将插件拷贝到制定的目录下 */
            pluginPathInFiles = PluginUtils.getPluginPathInFiles(context, pkgName);
            if(Logging.isDebugLogging()){
                Logging.d("PluginProcessor", "path" + newFilePath + ", destPath" + pluginPathInFiles);
            }
            // When the copy fails, the partial target is deleted so no broken file stays in the
            // plugin directory. On success the downloaded temporary file is removed.
            boolean isCopySuccess = FileUtils.copyFile(newFilePath, pluginPathInFiles, true);
            if (!isCopySuccess) {
                // 如果文件拷贝不成功,则删除目标文件
                FileUtils.deleteFile(pluginPathInFiles);
                errorCode = 700007;
                return errorCode;
            }
            // 如果文件拷贝成功,删除临时文件
            FileUtils.deleteFile(newFilePath);
            summary.mPluginPath = pluginPathInFiles;
        }
        // Runs for both kinds of plugin, after mPluginPath holds its final value.
        PluginUtils.updateResPathWhenInstalled(context, plugin);
        return errorCode;
    }

    /**
     * @param op
     */
    private void processUninstall2(PluginData plugin, PluginInstallOperation op) {
        if (Logging.isDebugLogging()) {
            Logging.d("PluginProcessor", "processUninstall()");
        }
        // An unknown or summary-less plugin goes out as 700008, type 3.
        if (plugin == null || plugin.getPluginSummary() == null) {
            op.errorCode = 700008;
            notifyResult(3, op);
            return;
        }

        int errorCode = 0;
        // 第三方插件
        if (plugin.getPluginSummary().isThirdApkPlugin()) {
            // For internal plugins, the files directory is deleted whatever error code the
            // controller returns.
            errorCode = thirdApkController.uninstallPlugin(plugin, op);
        } else {
            errorCode = pluginController.uninstallPlugin(plugin);
            // 删除本地插件文件
            String pluginPathInFiles = PluginUtils.getFilesPluginsPath(context, plugin.getPluginId());
            FileUtils.deleteFile(pluginPathInFiles);
        }
        // Registry, cache, RunConfig flag and updater are cleared even when the uninstall returned
        // an error.
        removePlugin(plugin.getPluginId());
        pluginUpdater.onPluginUninstalled(plugin);

        if(errorCode == 0){
            if(op != null && op.extras != null){
                DownloadExtraBundle bundle = op.extras;
                int msgId = bundle.getInt("plugin_download_from_notice_msg_id", -1);
                int showId = bundle.getInt("plugin_download_from_notice_show_id", -1);
                // The notice click log is collected only when both ids are present; their default
                // -1 means absent.
                if(msgId != -1 && showId != -1){
                    HashMap<String, String> uninstallLog = NoticeLogUtils.
                            getNoticeClickLog(msgId);
                    if(uninstallLog != null && !uninstallLog.isEmpty()){
                        LogAgent.collectOpLog(uninstallLog, "oplog_settle");
                    }
                }

            }
        }
        op.errorCode = errorCode;
        notifyResult(3, op);
    }

    /**
     * @param op
     */
    private void processEnable2(PluginData plugin, PluginEnableOperation op) {
        if (Logging.isDebugLogging()) {
            Logging.d("PluginProcessor", "processEnable()");
        }
        // An unknown or summary-less plugin goes out as 700008, type 2.
        if (plugin == null || plugin.getPluginSummary() == null) {
            op.errorCode = 700008;
            notifyResult(2, op);
            return;
        }

        // Third-party plugins are handed over entirely; nothing is posted from here.
        if (plugin.getPluginSummary().isThirdApkPlugin()) {
            thirdApkController.enablePlugin(plugin, op);
            return;
        }

        // With no extras, enabling is the default. With extras, a missing need_auto_enable key
        // means no enable and no message.
        boolean autoEnabled = true;
        if (op != null && op.extras != null) {
            autoEnabled = op.extras.getBoolean("need_auto_enable", false);
        }
        if (autoEnabled) {
            // A plugin already in state 2 is left alone and no message is posted.
            if (2 != plugin.getPluginState()) {
                // With mPluginProcess 1 the state is only set to 2 in memory and 700010 is posted;
                // the controller is not called and nothing is persisted here.
                if(1 == plugin.getPluginSummary().mPluginProcess){
                    plugin.setPluginState(2);
                    op.errorCode = 700010;
                    notifyResult(2, op);
                }else{
                    // The controller's return code is posted as the enable result, with zero
                    // meaning success.
                    int code = pluginController.enablePlugin(plugin);
                    op.errorCode = code;
                    notifyResult(2, op);
                }
            }
        }
    }

    /**
     * @param op
     */
    private void processDisable2(PluginData plugin, PluginEnableOperation op) {
        if (Logging.isDebugLogging()) {
            Logging.d("PluginProcessor", "processDisable()");
        }
        // An unknown or summary-less plugin goes out as 700008, type 4.
        if (plugin == null || plugin.getPluginSummary() == null) {
            op.errorCode = 700008;
            notifyResult(4, op);
            return;
        }

        // Third-party APK plugins cannot be disabled here and always get 700009.
        if (plugin.getPluginSummary().isThirdApkPlugin()) {
            op.errorCode = 700009;
            notifyResult(4, op);
            return;
        }

        // The controller's code is posted as the disable result, with zero meaning success.
        op.errorCode = pluginController.disablePlugin(plugin);
        notifyResult(4, op);
    }

    private int checkUpgradeConflict(PluginSummary summary, PluginSummary oldSummary) {
        int errorCode = 0;
        int appVersionCode = PackageUtils.getAppVersionCode(context.getPackageName(), context);
        // A new version that needs a newer host than the one running fails with 700002.
        if (summary.mSupportImeVersion > appVersionCode) {
            errorCode = 700002;
            return errorCode;
        }

        if (oldSummary != null) {
            // Example: host 8000, old plugin needing 8100 at version 12, new version 10 fails with
            // 700003. If either condition fails, the upgrade is allowed.
            if (oldSummary.mSupportImeVersion > appVersionCode && oldSummary.mPluginVersion > summary.mPluginVersion) {
                errorCode = 700003;
                return errorCode;
            }
        }
        return errorCode;
    }

    private boolean shouldCollectInstallLog(PluginData plugin, PluginInstallOperation op){
        // Logging is on by default and is switched off only when the plugin is unregistered, has
        // no summary, or is a third-party plugin from a notice with an install way other than 1.
        boolean bDlFromNotice = true;
        PluginData tmp = getPluginData(plugin.getPluginId());
        if(tmp == null){
            bDlFromNotice = false;
        }else{
            PluginSummary summary = tmp.getPluginSummary();
            if(summary == null){
                bDlFromNotice = false;
            }else if(summary.isThirdApkPlugin() && op != null && op.extras != null
                    && op.extras.getBoolean("plugin_download_from_notice", false)){
                int way = op.extras.getInt("plugin_download_from_notice_install_way", 0);
                if(way != 1){
                    bDlFromNotice = false;
                }
            }
        }

        return bDlFromNotice;
    }
}
