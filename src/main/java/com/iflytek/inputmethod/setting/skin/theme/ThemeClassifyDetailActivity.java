/*
 * Shows the details of one network theme (name, update date, download count, description, website,
 * author and an optional companion app) and lets the user apply or download it, share it, or
 * download the app. Nothing loads until the bound SettingSkinDataService connects. The connection
 * builds the SkinDataClient, then readIntent and loadData take the theme from the intent, from a
 * classify list, or from a network request whose answer comes back through onResult. bindThemeData
 * fills the views, and updateApplyButton sets the apply button from the client's status bits. Skin
 * listener callbacks run updateApplyButton again as the status changes. The pendingTry flag, set
 * when an apply or download starts, makes updateApplyButton open SkinTryActivity once the theme
 * shows as applied.
 */
package com.iflytek.inputmethod.setting.skin.theme;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.IBinder;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iflytek.business.operation.OperationFactory;
import com.iflytek.business.operation.entity.NetworkMonitorInfo;
import com.iflytek.business.operation.entity.NetworkSkinItem;
import com.iflytek.business.operation.entity.NetworkSkinResult;
import com.iflytek.business.operation.impl.SkinOperation;
import com.iflytek.business.operation.listener.OperationListener;
import com.iflytek.business.operation.monitor.NetworkMonitorProvider;
import com.iflytek.inputmethod.R;
import com.iflytek.inputmethod.codescan.data.QRCodeResult;
import com.iflytek.inputmethod.download.DownloadHelper;
import com.iflytek.inputmethod.multiprocess.MultiProcessConnectionListener;
import com.iflytek.inputmethod.multiprocess.MultiProcessManager;
import com.iflytek.inputmethod.process.ImeProcessManager;
import com.iflytek.inputmethod.process.ProcessBootstrap;
import com.iflytek.inputmethod.process.WindowTokenHolder;
import com.iflytek.inputmethod.setting.ShareHelper;
import com.iflytek.inputmethod.setting.skin.SkinTryActivity;
import com.iflytek.inputmethod.setting.skin.manager.client.SkinDataClient;
import com.iflytek.inputmethod.setting.skin.manager.client.SkinDataListener;
import com.iflytek.inputmethod.setting.skin.manager.data.LocalSkinData;
import com.iflytek.inputmethod.setting.skin.manager.data.NetSkinData;
import com.iflytek.inputmethod.setting.skin.manager.impl.SettingSkinDataService;
import com.iflytek.inputmethod.setting.skin.theme.view.ThemeDetailView;
import com.iflytek.inputmethod.setting.widget.base.BaseWidget;
import com.iflytek.inputmethod.setting.widget.gallery.listener.GalleryListener;
import com.iflytek.logcollection.entity.ErrorLog;
import com.iflytek.util.AsyncImageLoader;
import com.iflytek.util.DebugLog;
import com.iflytek.util.DialogBuilder;
import com.iflytek.util.DisplayUtils;
import com.iflytek.util.system.DateUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class ThemeClassifyDetailActivity extends Activity implements View.OnClickListener,
        OperationListener, MultiProcessConnectionListener,
		SkinDataListener
{

    /**
     * Set when bindService is called in onCreate and cleared in onDestroy after unbinding, so the
     * service is bound once and unbound only if it was bound.
     */
    boolean serviceBound;

    private static final String logTag = ThemeClassifyDetailActivity.class.getSimpleName();

    /**
     * Share image directory under the process data directory, ending in a separator so a file name
     * can be appended directly.
     */
    public static final String shareImageDir = ImeProcessManager.DATA_DIR + "imagecache" + File.separator + "share" + File.separator;

    private DownloadHelper downloader;

    /**
     * Index into the classify skin list for classifyThemeId; -1 from readIntent means the intent
     * gave none.
     */
    private int selectedThemeIndex;

    /**
     * Classify list id from the intent; -1 means absent, which makes loadData skip the
     * classify-list branch.
     */
    private long classifyThemeId;

    /**
     * Theme id that loadData and the retry click send in a network request when no theme object or
     * classify entry is available.
     */
    private String themeId;

    /**
     * Indeterminate dialog shown while a download for apply runs; onPause nulls it, so
     * startApplyDownload builds a new one next time.
     */
    private Dialog progressDialog;

    /**
     * The theme being shown. It stays null until readIntent, the classify list or onResult
     * supplies it, and bindThemeData shows the failure view while it is null.
     */
    NetSkinData themeData;

    /**
     * Client for the skin data service. It is non-null only between onServiceConnected and a
     * disconnect or onDestroy, and most paths check it before use.
     */
    SkinDataClient skinManager;

    /**
     * Created lazily by loadData on first use; it sends the theme-by-id request and the stat logs,
     * and its results come back through onResult.
     */
    private SkinOperation operationService;

    /**
     * Stat log base URL. The intent value wins, and bindThemeData falls back to the theme's own
     * URL only while this is still null.
     */
    private String logUrl;

    /**
     * Cached holder for the decor view's window token, built on the first successful
     * requestThemeApply and reused afterwards.
     */
    private WindowTokenHolder windowToken;

    /**
     * pendingTry marks an apply or download this screen started; while it is set,
     * updateApplyButton opens SkinTryActivity once the theme is applied. onStop clears both flags
     * so a later status change does not launch it.
     */
    private boolean pendingTry, pendingApply;

    /**
     * Set by loadData when the local skin list is empty or not yet loaded; while set, the apply
     * button is disabled. onLocalSkinsLoaded and a matching onSkinApplied clear it.
     */
    private boolean skinUnavailable;

    /**
     * Set first thing in onDestroy so late callbacks and the share click can tell the screen is
     * gone.
     */
    private boolean destroyed;

    /**
     * True once the multi-process service reports a connection, either already at onCreate or
     * later through onConnected.
     */
    boolean multiprocessReady;

    private String shareText;

    private String shareThemeName;

    private String websiteUrl;

    private String shareTitle;

    private ShareHelper shareHelper;

    private LinearLayout contentLayout;
    private LinearLayout retryLayout;
    private TextView retryText;
    private ProgressBar loadingProgress;
    private ImageView retryIcon;

    private LinearLayout detailContainer;
    private GalleryListener imageListener;
    private BaseWidget themeDetailView;

    private RelativeLayout closeLayout;
    private TextView nameView;
    private LinearLayout descriptionContainer;
    private TextView dateView;
    private TextView descriptionView;
    private TextView sizeView;
    private TextView websiteView;
    private LinearLayout authorContainer;
    private TextView authorView;

    private RelativeLayout appDownloadLayout;
    private ImageView appIconView;
    private TextView appNameView;

    private ImageView backButton;
    private Button applyButton;
    private Button tryButton;
    private Drawable drawableNormal;
    private Drawable drawablePressed;

    private AsyncImageLoader imageLoader;

    /**
     * Intent extra keys for SkinTryActivity; the values are passed as they stand, and the type key
     * carries the theme key string as its value.
     */
    private String themeInfoExtraKey = "theme_try_intent_curent_theme_info";
    private String localImageMd5ExtraKey = "local_image_use_md5";

    private String trySkinTypeExtraKey = "try_skin_type";
    private String trySkinTypeLayoutExtraKey = "try_skin_type_layout";
    private String trySkinTypeThemeExtraKey = "try_skin_type_theme";

    /**
     * Service callbacks that drive the whole load: the data client must exist before the intent is
     * read and data loaded, because readIntent and loadData both depend on skinManager.
     */
    ServiceConnection serviceConnection = new ServiceConnection()
    {
        public void onServiceConnected(ComponentName name, IBinder service)
        {
            skinManager = SkinDataClient.create(ThemeClassifyDetailActivity.this,
                    SettingSkinDataService.class, service);
            // The listener is registered before loading, so status and install callbacks that
            // follow the load are not missed.
            registerSkinListener();
            if (DebugLog.isDebugLogging())
            {
                DebugLog.i(logTag, "Service Connected" + skinManager);
            }
            // The intent is read here rather than in onCreate because readIntent only passes the
            // theme to the client when skinManager exists.
            readIntent(getIntent());
            loadData();
        }

        public void onServiceDisconnected(ComponentName name)
        {
            if (DebugLog.isDebugLogging())
            {
                DebugLog.i(logTag, "Service disConnect");
            }
            // Only the reference is dropped here; onDestroy still unbinds because serviceBound
            // stays true.
            skinManager = null;
        }
    };

    /**
     * Registers for skin type 1, the same type used in getSkinStatus, downloadSkin and
     * unregisterListener.
     */
    private void registerSkinListener()
    {
        if (skinManager != null)
        {
            skinManager.registerListener(1, this);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The title feature must be requested before setContentView or the platform rejects it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.theme_classify_detail_activity);
        descriptionContainer = (LinearLayout) findViewById(R.id.theme_detail_description_container);
        authorContainer = (LinearLayout) findViewById(R.id.theme_detail_author_container);
        detailContainer = (LinearLayout) findViewById(R.id.theme_detail_container_widget);
        nameView = (TextView) findViewById(R.id.title_text);
        dateView = (TextView) findViewById(R.id.theme_detail_date);
        descriptionView = (TextView) findViewById(R.id.theme_detail_description);
        sizeView = (TextView) findViewById(R.id.theme_detail_size);
        websiteView = (TextView) findViewById(R.id.theme_detail_website);
        authorView = (TextView) findViewById(R.id.theme_detail_author);
        applyButton = (Button) findViewById(R.id.theme_detail_apply);
        backButton = (ImageView) findViewById(R.id.icon_back);
        closeLayout = (RelativeLayout) findViewById(R.id.title_left);
        appDownloadLayout = (RelativeLayout) findViewById(R.id.theme_app_download);
        appNameView = (TextView) findViewById(R.id.theme_app_name);
        appIconView = (ImageView) findViewById(R.id.theme_app_icon);
        tryButton = (Button) findViewById(R.id.theme_detail_try);
        retryLayout = (LinearLayout) findViewById(R.id.detail_retry_layout);
        retryText = (TextView) findViewById(R.id.retry_text);
        loadingProgress = (ProgressBar) findViewById(R.id.loading_progress);
        retryIcon = (ImageView) findViewById(R.id.retry_icon);
        contentLayout = (LinearLayout) findViewById(R.id.detail_content_layout);

        // The retry row and app row get listeners now so they work while data loads; the remaining
        // buttons get theirs only in bindThemeData, once a theme exists.
        retryLayout.setOnClickListener(this);
        appDownloadLayout.setOnClickListener(this);
        imageListener = new ThemeGalleryListener(this);
        // The gallery widget is built in code and added to the container with full width and
        // wrapped height.
        themeDetailView = new ThemeDetailView(this, imageListener);
        View detailView = themeDetailView.getView();
        detailView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        detailContainer.addView(detailView);

        shareHelper = new ShareHelper(this);
        // If the multi-process service is already up, the flag is set at once; otherwise
        // onConnected sets it later and reloads local skins.
        if (MultiProcessManager.getInstance().isServiceConnected())
        {
            multiprocessReady = true;
        }
        else
        {
            MultiProcessManager.getInstance().addConnectionListener(this);
        }
        // Binding with BIND_AUTO_CREATE starts the service if needed; the rest of loading waits
        // for onServiceConnected.
        if (!serviceBound)
        {
            bindService(new Intent(this, SettingSkinDataService.class), serviceConnection, Context.BIND_AUTO_CREATE);
            serviceBound = true;
        }
        MultiProcessManager.getInstance().collectOpcode("1078");
        MultiProcessManager.getInstance().onSettingActivityCreate();
    }

    /**
     * A new intent on a running screen reloads it; skinManager must already be connected, since
     * loadData does nothing while it is null.
     */
    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        readIntent(intent);
        loadData();
        MultiProcessManager.getInstance().collectOpcode("1078");
    }

    /**
     * Hides the content and makes the retry row an unclickable loading indicator, so taps cannot
     * send a second request while one is running.
     */
    private void showLoading()
    {
        contentLayout.setVisibility(View.GONE);
        retryText.setText(R.string.string_network_loading);
        retryLayout.setClickable(false);
        loadingProgress.setVisibility(View.VISIBLE);
        retryLayout.setVisibility(View.VISIBLE);
        retryIcon.setVisibility(View.GONE);
    }

    /**
     * Turns the retry row into a clickable retry prompt; a tap goes to the retry case in onClick.
     */
    private void showLoadFailed()
    {
        contentLayout.setVisibility(View.GONE);
        retryLayout.setVisibility(View.VISIBLE);
        loadingProgress.setVisibility(View.GONE);
        retryText.setText(R.string.string_network_load_fail_retry);
        retryLayout.setClickable(true);
        retryIcon.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        // Stops client loading and releases its cache when the screen leaves the foreground.
        if (skinManager != null)
        {
            skinManager.stopLoading();
            skinManager.releaseCache();
        }
        if (progressDialog != null)
        {
            if (progressDialog.isShowing())
            {
                progressDialog.dismiss();
            }
        }
        // Dropping the dialog makes the next startApplyDownload create a fresh one bound to the
        // resumed window.
        progressDialog = null;
        if (downloader != null)
        {
            downloader.hideDownload();
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        // Clearing the pending flags means a status change that arrives after the user leaves will
        // not open SkinTryActivity.
        pendingTry = false;
        pendingApply = false;

        if (progressDialog != null && progressDialog.isShowing())
        {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        destroyed = true;
        if (skinManager != null)
        {
            // Unregistered before unbinding, while skinManager is still non-null.
            skinManager.unregisterListener(1, this);
        }
        shareHelper.release();
        if (downloader != null)
        {
            downloader.onFinish();
        }
        if (serviceBound)
        {
            unbindService(serviceConnection);
            skinManager = null;
            serviceBound = false;
        }
        if (themeDetailView != null)
        {
            themeDetailView.release();
        }

        // The image loader exists only if updateApplyButton showed an app icon.
        if (imageLoader != null)
        {
            imageLoader.stopLoadDrawable();
            imageLoader.recycle();
        }
        // Removing the listener is safe even when onCreate never added it.
        MultiProcessManager.getInstance().removeConnectionListener(this);
        MultiProcessManager.getInstance().onSettingActivityDestroy();
    }

    /**
     * Fills the detail views from themeData and reports a browse stat; with no theme it shows the
     * retry prompt instead.
     */
    private void bindThemeData()
    {
        if (themeData == null)
        {
            showLoadFailed();
            return;
        }
        themeDetailView.setGalleryListener(imageListener);
        if (logUrl == null)
        {
            logUrl = themeData.getLogUrl();
        }
        // Reports the view as a browse action (type false); reportThemeAction does nothing without
        // a URL, the operation or a network.
        reportThemeAction(operationService, logUrl, String.valueOf(themeData.getClassifyId()), String.valueOf(themeData.getResourceId()),
                false);
        long lastUpdateDate = themeData.getUpdateTime();
        // The update time is read as epoch milliseconds and shown as a date, for example
        // 2020-01-31.
        SimpleDateFormat dateFormat = DateUtils.obtainSimpleDateFormat("yyyy-MM-dd");
        String date = dateFormat.format(new Date(lastUpdateDate));

        dateView.setText(date);

        nameView.setText(themeData.getName());


        String description = themeData.getDescription();
        // A null description hides the whole container with GONE, so it takes no space.
        if (description != null)
        {
            descriptionView.setText(description);
            descriptionContainer.setVisibility(View.VISIBLE);
        }
        else
        {
            descriptionContainer.setVisibility(View.GONE);
        }

        // Download count text, by range: below 1000 a fixed small-count string; 1000 to 9999 the
        // plain number; 10000 to 999999 tenths of the string_size_unit_wan unit; 1000000 to
        // 99999999 whole units; 100000000 and above a fixed large-count string.
        long downloadSize = themeData.getDownloadCount();
        String sizeString;
        if (downloadSize >= 1000)
        {

            if (downloadSize >= 10000)
            {
                // Dividing by 1000 and then by 10 yields the count in units of ten thousand with
                // one decimal, truncated rather than rounded.
                long temDownloadSize = downloadSize / 1000;
                if (downloadSize >= 1000000)
                {
                    // From a million up, the count is divided by 10000 and shown as a whole number
                    // of units, for example 2345678 gives 234.
                    temDownloadSize = downloadSize / 10000;

                    if (downloadSize >= 100000000)
                    {
                        sizeString = getString(R.string.string_big_download);
                    }
                    else
                    {
                        sizeString = String.valueOf(temDownloadSize) + getString(R.string.string_size_unit_wan);
                    }
                }
                else
                {
                    // A zero tenths digit drops the decimal: 20000 gives 20, t is 0 and the text
                    // is 2, while 12345 gives 12, t is 2 and the text is 1.2.
                    long t = temDownloadSize % 10;
                    double sizeFloat = (double) temDownloadSize / 10;
                    if (t == 0)
                    {
                        sizeString = String.valueOf((int) sizeFloat) + getString(R.string.string_size_unit_wan);
                    }
                    else
                    {
                        sizeString = String.valueOf(sizeFloat) + getString(R.string.string_size_unit_wan);
                    }

                }
            }
            else
            {
                sizeString = String.valueOf(downloadSize);
            }
        }
        else
        {
            sizeString = getString(R.string.string_little_download);
        }
        sizeView.setText(sizeString);

        String websiteAddress = themeData.getWebsite();
        String websiteHref = themeData.getWebsiteUrl();
        // The website label is shown only when its text exists. With a link URL the whole text
        // becomes one clickable span, and LinkMovementMethod is needed for taps on that span to
        // open it.
        if (websiteAddress != null)
        {

            websiteView.setVisibility(View.VISIBLE);

            if (websiteHref != null)
            {
                SpannableString sp = new SpannableString(websiteAddress);
                URLSpan url = new URLSpan(websiteHref);
                sp.setSpan(url, 0, websiteAddress.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                websiteView.setText(sp);
                websiteView.setMovementMethod(LinkMovementMethod.getInstance());
            }
            else
            {
                websiteView.setText(websiteAddress);
            }

        }
        else
        {
            // INVISIBLE, unlike the description's GONE, keeps the row's space in the layout.
            websiteView.setVisibility(View.INVISIBLE);
        }
        String author = themeData.getAuthor();
        if (author != null)
        {
            authorView.setText(author);
            authorContainer.setVisibility(View.VISIBLE);
        }
        else
        {
            authorContainer.setVisibility(View.INVISIBLE);
        }

        // Click listeners are attached only once a theme is bound, because the apply and share
        // handlers read themeData.
        applyButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        closeLayout.setOnClickListener(this);
        appDownloadLayout.setOnClickListener(this);
        tryButton.setOnClickListener(this);
        tryButton.setText(R.string.string_try_button);
        drawableNormal = getResources().getDrawable(R.drawable.try_apply_button);
        drawableNormal.setBounds(0, 0, drawableNormal.getMinimumWidth(), drawableNormal.getMinimumHeight());
        drawablePressed = getResources().getDrawable(R.drawable.try_apply_pressed_button);
        drawablePressed.setBounds(0, 0, drawablePressed.getMinimumWidth(), drawablePressed.getMinimumHeight());
        // Once the views are filled, the apply button and app row are set from the current status.
        updateApplyButton();
    }

    /**
     * Reads all lookup inputs; missing extras become null or -1, which loadData uses to pick its
     * branch.
     */
    private void readIntent(Intent intent)
    {
        themeData = intent.getParcelableExtra("DetailsThemeInfo");
        selectedThemeIndex = intent.getIntExtra("SelectedThemeIndex", -1);
        classifyThemeId = intent.getLongExtra("ClassiflyThemeId", -1);
        themeId = intent.getStringExtra("ThemeId");
        logUrl = intent.getStringExtra("ClassiflyThemeLogUrl");

        // Tells the client which network skin is current, and only when both the client and a
        // theme object exist.
        if (skinManager != null && themeData != null)
        {
            skinManager.setCurrentNetSkin(themeData);
        }
    }

    /**
     * Picks the theme source in priority order: a theme object from the intent, then a classify
     * list entry by index, then a network request by theme id; with none of these the screen
     * closes. It does nothing while skinManager is null.
     */
    final void loadData()
    {
        if (skinManager != null)
        {
            // Created once and reused by later loads, the retry click and the stat reports.
            if (operationService == null)
            {
                ImeProcessManager processManager = ImeProcessManager.getInstance();
                operationService = OperationFactory.create(this, processManager,
                        processManager.getConfig()).createSkinOperation(this, true);
            }
            ArrayList<LocalSkinData> customThemeList = skinManager.getLocalSkins();
            // With a theme in hand, apply stays unavailable while the local skin list is empty or
            // not fully loaded; onLocalSkinsLoaded re-enables it.
            if (themeData != null)
            {
                if (customThemeList != null && !customThemeList.isEmpty())
                {
                    if (!skinManager.isLocalSkinsLoaded())
                    {
                        skinUnavailable = true;
                    }
                }
                else
                {
                    skinUnavailable = true;
                }
                bindThemeData();
            }
            else if (classifyThemeId != -1 && selectedThemeIndex != -1)
            {
                ArrayList<NetSkinData> skinList = skinManager.getClassifySkins(classifyThemeId);
                // An index outside the list leaves themeData null, and bindThemeData then shows
                // the retry prompt.
                if (skinList != null && !skinList.isEmpty() && selectedThemeIndex < skinList.size())
                {
                    themeData = skinList.get(selectedThemeIndex);
                }
                bindThemeData();
            }
            else if (!TextUtils.isEmpty(themeId))
            {
                if (ImeProcessManager.isNetworkAvailable(this))
                {
                    showLoading();
                    // Request type 7 for this id; the answer arrives in onResult, which replaces
                    // the loading view with the content.
                    operationService.request(7, null, themeId, null, -1);
                }
                else
                {
                    showLoadFailed();
                    DisplayUtils.showToastTip(this, null, this.getString(R.string.network_isnt_available));
                }
            }
            else
            {
                finish();
            }
        }
    }


    /**
     * Sets the app download row and the apply button's text and enabled state from the client's
     * status for this theme; it is also where a pending apply turns into opening SkinTryActivity.
     */
    private void updateApplyButton()
    {
        if (themeData == null)
        {
            return;
        }
        int status;
        if (skinManager != null)
        {
            String hrefAppIcon = themeData.getAppDownloadUrl();
            if (!TextUtils.isEmpty(hrefAppIcon))
            {
                appDownloadLayout.setVisibility(View.VISIBLE);
                appNameView.setText(themeData.getAppName());
                String appIconUrl = themeData.getAppIconUrl();
                ImageView iconView = appIconView;
                if (DebugLog.isDebugLogging())
                {
                    DebugLog.d(logTag, "load app img--> url = " + appIconUrl);
                }
                // A placeholder is shown first and then replaced once the async load delivers the
                // icon.
                iconView.setImageResource(R.drawable.theme_app_download_bg);
                if (imageLoader == null)
                {
                    imageLoader = new AsyncImageLoader();
                }
                imageLoader.setHighDefinition(true);
                imageLoader.loadDrawable(appIconUrl, appIconUrl,
                        new AsyncImageLoader.ImageCallback()
                        {
                            @Override
                            public void onImageLoaded(Drawable imageDrawable, String imageUrl)
                            {
                                ImageView view = iconView;
                                if (view == null)
                                {
                                    return;
                                }
                                // Only a result for the URL requested here is shown, and a bitmap
                                // that has already been recycled is skipped, since drawing it
                                // would fail.
                                if (appIconUrl.equals(imageUrl))
                                {
                                    if (imageDrawable instanceof BitmapDrawable)
                                    {
                                        Bitmap bitmap = ((BitmapDrawable) imageDrawable).getBitmap();
                                        if (bitmap != null && !bitmap.isRecycled())
                                        {
                                            iconView.setImageDrawable(imageDrawable);
                                        }
                                    }
                                    else
                                    {
                                        iconView.setImageDrawable(imageDrawable);
                                    }
                                }
                            }
                        });
            }
            else
            {
                appDownloadLayout.setVisibility(View.GONE);
            }
            // Checks run in order: unavailable disables the button; then, with bit 0x1, bit 0x2000
            // (unless pendingApply) gives the undownloaded text, and a match with the theme_id
            // setting gives applied; without bit 0x1 the button offers download and apply.
            if (skinUnavailable)
            {
                applyButton.setText(R.string.string_theme_apply_unavailable);
                applyButton.setEnabled(false);
            }
            else
            {
                status = skinManager.getSkinStatus(1, themeData.getId());
                if ((status & 0x1) == 0x1)
                {
                    String skinId = themeData.getId();
                    if (!pendingApply && (status & 0x2000) == 0x2000)
                    {
                        applyButton.setText(R.string.string_theme_apply_undownloaded);
                        applyButton.setEnabled(true);
                    }
                    else if (skinId != null && skinId.equals(MultiProcessManager.getInstance().getSettingString("theme_id")))
                    {
                        applyButton.setText(R.string.string_has_applied_button);
                        applyButton.setEnabled(false);
                        if (progressDialog != null && progressDialog.isShowing())
                        {
                            progressDialog.dismiss();
                        }

                        // A pending apply or download has finished: the preview screen opens with
                        // this theme, and pendingTry is cleared so it opens only once.
                        if (pendingTry || pendingApply)
                        {
                            Intent intent = new Intent(ThemeClassifyDetailActivity.this, SkinTryActivity.class);
                            if (themeData != null)
                            {
                                intent.putExtra(trySkinTypeExtraKey, trySkinTypeThemeExtraKey);
                                intent.putExtra(themeInfoExtraKey, themeData);
                                intent.putExtra(localImageMd5ExtraKey, true);
                            }
                            startActivity(intent);
                            pendingTry = false;
                        }
                    }
                    else
                    {
                        applyButton.setText(R.string.string_apply_button);
                        applyButton.setEnabled(true);
                    }
                }
                else
                {
                    applyButton.setText(R.string.string_theme_download_apply);
                    applyButton.setEnabled(true);
                }

            }

        }

    }

    /**
     * Applies the theme through the client and returns true only when the client exists and the
     * window has a token; otherwise nothing is requested and pendingTry stays unchanged.
     */
    private boolean requestThemeApply()
    {
        boolean applied = false;
        if (skinManager != null && ThemeClassifyDetailActivity.this.getWindow().getDecorView().getWindowToken() != null)
        {
            if (windowToken == null)
            {
                windowToken = new WindowTokenHolder();
                windowToken.setWindowToken(ThemeClassifyDetailActivity.this.getWindow().getDecorView().getWindowToken());
            }
            // Setting pendingTry before the call lets the status callback that reports the theme
            // applied open SkinTryActivity.
            pendingTry = true;
            skinManager.applySkin(themeData, windowToken);
            applied = true;
        }
        return applied;
    }

    /**
     * The progress dialog shows before the download starts. If downloadSkin refuses, the pending
     * flag is cleared and the dialog dismissed right away. Otherwise the dialog stays until
     * updateApplyButton sees the skin applied, onSkinsInstalled hears that the download installed
     * nothing, or onPause or onStop dismisses it.
     */
    private void startApplyDownload()
    {
        // Set before the request so a status or install callback that follows the request finds
        // the download pending.
        pendingTry = true;
        if (progressDialog == null)
        {
            progressDialog = DialogBuilder.createIndeterminateProgressDlg(ThemeClassifyDetailActivity.this,
                    getString(R.string.string_theme_dialog_download_title),
                    getString(R.string.string_waiting_in_message),
                    null);
        }
        if (!progressDialog.isShowing())
        {
            progressDialog.show();
        }
        // Skin type 1 matches the type used for the listener and status queries; true is passed as
        // the third argument.
        boolean result = skinManager.downloadSkin(themeData.getId(),1,true);
        if(!result){
            pendingTry = false;
            if (progressDialog != null && progressDialog.isShowing())
            {
                progressDialog.dismiss();
            }
        }
    }

    @Override
    public void onClick(View v)
    {
        // Each case reports its own opcode where shown; the share case and apply case read
        // themeData directly.
        switch (v.getId())
        {
            case R.id.theme_detail_apply :
                MultiProcessManager.getInstance().collectOpcode("1080");
                if (skinManager != null)
                {
                    // The tests run in order and the first one whose bits are all set wins, so a
                    // status with several bits set takes the earliest matching branch. Reordering
                    // these branches changes which action a status gets. An installed theme (bit
                    // 0x1) not matched above is applied; one not installed is downloaded.
                    int status = skinManager.getSkinStatus(1, themeData.getId());
                    // For example, status 0x2801 has all of 0x2001's bits and all of 0x801's; the
                    // first test matches, so the theme is applied rather than downloaded.
                    if ((status & 0x2001) == 0x2001)
                    {
                        if (requestThemeApply())
                        {
                            String themeId = themeData.getId();
                            // After a successful apply request, a broadcast carries the theme URL
                            // and id to receivers of this action.
                            Intent intent = new Intent("theme_details_activity_theme_update");
                            intent.putExtra("url", themeData.getUrl());
                            intent.putExtra("theme_id", themeId);
                            sendBroadcast(intent);
                        }
                    }
                    else if ((status & 0x801) == 0x801)
                    {
                        startApplyDownload();
                    }
                    else if ((status & 0x4001) == 0x4001)
                    {
                        // no action for this status
                    }
                    else if ((status & 0x21) == 0x21)
                    {
                        startApplyDownload();
                    }
                    else if ((status & 0x11) == 0x11)
                    {
                        startApplyDownload();
                    }

                    else if ((status & 0x1001) == 0x1001)
                    {
                        startApplyDownload();
                    }
                    else if ((status & 0x1000) == 0x1000)
                    {
                        requestThemeApply();
                    }
                    else if ((status & 0x1) == 0x1)
                    {
                        requestThemeApply();
                    }
                    else
                    {
                        startApplyDownload();
                    }
                }
                break;
            case R.id.theme_detail_try :
                MultiProcessManager.getInstance().collectOpcode("1079");
                if (!destroyed)
                {
                    // The share title doubles as the text when the theme has one; otherwise both
                    // come from format strings filled with the theme name.
                    shareTitle = themeData.getShareTitle();
                    shareText = shareTitle;
                    if (shareTitle == null)
                    {
                        shareTitle = String.format(getString(R.string.share_label_theme), themeData.getName());
                        shareText = String.format(getString(R.string.share_message_theme), themeData.getName());
                    }
                    shareThemeName = themeData.getName();
                    websiteUrl = themeData.getShareUrl();
                    // With no share URL on the theme, one is built from the format resource and
                    // the process website URL.
                    if (websiteUrl == null)
                    {
                        if (DebugLog.isDebugLogging())
                        {
                            DebugLog.d(logTag, "mWebsiteAddrUrl : " + ProcessBootstrap.getWebsiteUrl());
                        }
                        websiteUrl = String.format(getString(R.string.theme_web_uri),
                                ProcessBootstrap.getWebsiteUrl());
                    }
                    String shareFlag = themeData.getShareFlag();
                    String themeName = themeData.getName();
                    float version = themeData.getVersion();
                    String skinId = themeData.getId();
                    String[] imgArray = themeData.getPreviewUrls();
                    String imgUrl = themeData.getShareImageUrl();
                    String themeFlag;
                    // The flag is the id (or the name when the id is null), then the version
                    // float, then "0"; id abc with version 1.0 gives abc1.00. The image URL falls
                    // back to the first preview URL when no share image is set.
                    if (imgUrl != null)
                    {
                        themeFlag = skinId == null ? themeName + version + "0" : skinId + version + "0";
                    }
                    else
                    {
                        themeFlag = skinId == null ? themeName + version + "0" : skinId + version + "0";
                        imgUrl = imgArray != null && imgArray.length > 0 ? imgArray[0] : null;
                    }
                    // The cache key from flag and URL names the image file expected under the
                    // process image directory; that path is handed to the share helper.
                    String name = AsyncImageLoader.getKeyFromUrlAndId(themeFlag, imgUrl);
                    String imgPath = ImeProcessManager.imageDir + name;
                    // The QR payload combines a fixed label, the theme name, website, id and the
                    // download URL built from the theme_zip_url resource plus the share URL.
                    QRCodeResult qrCode = new QRCodeResult("\u661f\u6cb3\u952e\u76d8\u4e3b\u9898",
                            themeName, themeData.getWebsite(), themeData.getId(),
                            getString(R.string.theme_zip_url) + websiteUrl);
                    shareHelper.share(this, shareThemeName, shareTitle
                            + websiteUrl, shareText, websiteUrl, shareFlag, imgPath,
                            qrCode.toString(), getString(R.string.app_full_name));
                }
                // Reports the share action (type true) to the stat log even when the screen was
                // destroyed, as long as a theme exists.
                if (themeData != null)
                {
                    reportThemeAction(operationService, logUrl, String.valueOf(themeData.getClassifyId()), String.valueOf(themeData.getResourceId()), true);
                }
                else
                {
                    if (DebugLog.isDebugLogging())
                    {
                        DebugLog.e(logTag, "Share Theme Log Failed mThemeInformation is null");
                    }
                }
                break;
            case R.id.icon_back :
                finish();
                break;
            case R.id.title_left :
                finish();
                break;
            case R.id.detail_retry_layout :
                // Retries the by-id request, with the same network check as loadData.
                if (ImeProcessManager.isNetworkAvailable(this))
                {
                    showLoading();
                    operationService.request(7, null, themeId, null, -1);
                }
                else
                {
                    showLoadFailed();
                    DisplayUtils.showToastTip(this, null, this.getString(R.string.network_isnt_available));
                }
                break;
            case R.id.theme_app_download :
                // Starts a download of the companion app as type 8, named from the theme or a
                // default string; the helper is created once and reused, hidden on pause and
                // finished on destroy.
                if (themeData != null && !TextUtils.isEmpty(themeData.getAppDownloadUrl()))
                {
                    String appName = themeData.getAppName();
                    if (downloader == null)
                    {
                        downloader = new DownloadHelper(this);
                    }
                    downloader.startDownload(8, themeData.getAppDownloadUrl(), appName == null ? getString(R.string.string_app_download) :
                            appName, getString(R.string.string_theme_app_download_tip), true, false);
                }
                break;
            default :
                break;
        }

    }

    /**
     * Refreshes the button only when the applied skin is this theme: ids are compared when both
     * exist, otherwise names are compared when both exist. For any other skin nothing changes.
     */
    @Override
    public final void onSkinApplied(int previousStatusFlag, int applyResult,
            LocalSkinData message)
    {
        boolean equals = false;
        if (themeData != null)
        {
            String themeId = themeData.getId();
            if (message != null)
            {
                String localSkinId = message.getId();
                if (themeId != null && localSkinId != null)
                {
                    equals = themeId.equals(localSkinId);
                }
                else
                {
                    String themeName = themeData.getName();
                    String skinName = message.getName();
                    if (skinName != null && themeName != null
                            && themeName.equals(skinName))
                    {
                        equals = true;
                    }
                }
            }
            if (equals)
            {
                skinUnavailable = false;
                updateApplyButton();
            }
        }
    }

    /**
     * Any status change re-evaluates the button, and that may finish a pending apply.
     */
    @Override
    public final void onSkinStatusChanged()
    {
        updateApplyButton();
    }

    @Override
    public final void onSkinsInstalled(ArrayList successPacks)
    {
        // Nothing installed for the download this screen waits on: the theme file could not be
        // fetched, so the waiting dialog closes and the screen says so.
        if (successPacks.isEmpty() && pendingTry)
        {
            pendingTry = false;
            if (progressDialog != null && progressDialog.isShowing())
            {
                progressDialog.dismiss();
            }
            DisplayUtils.showToastTip(this, null, getString(R.string.string_theme_download_failed));
        }
    }

    /**
     * Local skins are now available, so apply is re-enabled unless the screen is already
     * destroyed.
     */
    @Override
    public final void onLocalSkinsLoaded()
    {
        if (!destroyed)
        {
            skinUnavailable = false;
            updateApplyButton();
        }
    }

    /**
     * Sends one stat line built from the base URL; with url u, cid 12 and rid 34 it is
     * u?gid=7&cid=12&rid=34&a=browse, or a=share when type is true. Without the operation, a URL
     * or a network, nothing is sent.
     */
    private void reportThemeAction(SkinOperation operationService, String url, String gid,
            String rid, boolean type)
    {
        if (operationService == null || TextUtils.isEmpty(url))
        {
            return;
        }
        if (ImeProcessManager.isNetworkAvailable(this))
        {
            StringBuilder sb = new StringBuilder();
            sb.append(url).append("?");
            sb.append("gid=").append(7).append("&");
            sb.append("cid=").append(gid).append("&");
            sb.append("rid=").append(rid);
            if (type)
            {
                sb.append("&").append("a=").append("share");

            }
            else
            {
                sb.append("&").append("a=").append("browse");
            }
            operationService.sendStatLog(sb.toString());
        }
    }

    /**
     * Every result forwards its network monitor info first; only error code 30 is handled, and any
     * other code leaves the screen unchanged.
     */
    @Override
    public final void onResult(int taskId, NetworkMonitorProvider data, long flag, int errorCode, NetworkMonitorInfo networkMonitorInfo)
    {
        MultiProcessManager.getInstance().collectNetworkMonitorInfo(networkMonitorInfo);
        switch (errorCode)
        {
            case 30 :
                NetworkSkinResult operationData = (NetworkSkinResult) data;
                ArrayList<NetworkSkinItem> infos = null;
                if (operationData != null)
                {
                    infos = (ArrayList<NetworkSkinItem>) operationData.getSkinItems();
                }

                // Only task 0 with at least one item counts as success; anything else shows the
                // retry prompt and a failure toast.
                if (taskId != 0 || infos == null || infos.isEmpty())
                {
                    showLoadFailed();
                    DisplayUtils.showToastTip(this, null, this.getString(R.string.string_theme_request_failed));
                    return;
                }
                // The first returned item becomes the theme, with the result's extra info
                // attached, and the client is told it is now the current net skin.
                themeData = new NetSkinData(infos.get(0), 0);

                themeData.setExtraInfo(operationData.getExtraInfo());
                if (skinManager != null)
                {
                    skinManager.setCurrentNetSkin(themeData);
                }
                // The content view is restored only if the loading or retry row is showing, then
                // bindThemeData fills it.
                if (retryLayout.getVisibility() == View.VISIBLE)
                {
                    retryLayout.setVisibility(View.GONE);
                    retryLayout.setClickable(false);
                    contentLayout.setVisibility(View.VISIBLE);
                }
                bindThemeData();
                break;
            default :
                break;
        }

    }

    @Override
    public void onErrorLog(ErrorLog errorLog)
    {
        MultiProcessManager.getInstance().collectErrorLog(errorLog);
    }

    @Override
    public final void onConnected()
    {
        multiprocessReady = true;
        // reload the local skins when they are missing or not loaded yet
        if (skinManager != null)
        {
            ArrayList<LocalSkinData> customThemeList = skinManager.getLocalSkins();
            if (customThemeList == null || customThemeList.isEmpty() || !skinManager.isLocalSkinsLoaded())
            {
                // Loads type 1 local skins; completion comes back through onLocalSkinsLoaded,
                // which re-enables apply.
                skinManager.loadLocalSkins(1);
            }
        }
    }
}
