/*
 * Shows one banner card, either a normal card or an ad card, inside a fixed-height relative
 * layout. The constructor builds the child views; updateCardDataSuccess later supplies the card
 * content and ad info, and either loads HTML into a WebView or loads a bitmap asynchronously
 * through mImgCallBack. Any rejected or missing data falls back to updateCardDataFailure, which
 * shows a default drawable and installs a placeholder item. Touch coordinates recorded on the
 * image are reused in ad click reports, and onDestroy releases the image loader and the WebView.
 */
package com.iflytek.inputmethod.setting.card;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.iflytek.business.operation.entity.NetAdInfoItem;
import com.iflytek.business.operation.impl.pb.CardCommonProtos;
import com.iflytek.inputmethod.R;
import com.iflytek.inputmethod.multiprocess.MultiProcessManager;
import com.iflytek.inputmethod.process.ImeProcessManager;
import com.iflytek.inputmethod.setting.UrlOpener;
import com.iflytek.util.AsyncImageLoader;
import com.iflytek.util.BitmapUtils;
import com.iflytek.util.DebugLog;
import com.iflytek.util.DisplayUtils;
import com.iflytek.util.system.NetworkType;

import java.util.TreeMap;

public class CardTwoView extends LinearLayout implements ICard{
	private final static String TAG = "CardTwoView";
	public final static int TYPE_NORMAL = 0;
	public final static int TYPE_AD = 1;
	/**
	 * Sets the target banner height from the width: with a 1080 px screen, dstW is
	 * (int)(0.9*1080)=972 and dstH is (int)(972*0.3*0.8)=233.
	 */
	public final static float BANNER_HEIGHT_RATIO = 0.3f;
	/**
	 * Passed to BitmapUtils.isBitmapShowWithRatio as the tolerance when deciding whether a loaded
	 * bitmap fits the banner.
	 */
	public final static float IMAGE_SCALE_RATIO = 0.45f;

    /**
     * Item sent along with click reports; it stays null until updateCardDataSuccess reads the
     * first content item, or updateCardDataFailure builds a placeholder.
     */
    CardCommonProtos.CardItem mCardItem;
	int mType = TYPE_NORMAL;
	int mCardPosition = -1;
    long mImageLoadTime;
	private WebView mWebImg;
	ImageView mImg;
	ImageView mDefault;
	NetAdInfoItem mNetAdInfoItem;
	CardCommonProtos.CardContent mCardData;
	CardClickInterface mCardClickInterface;
	CardShowInterface mCardShowInterface;
	/**
	 * Raw screen coordinates of the last down (mX, mY) and up (mUpX, mUpY) touch on mImg,
	 * forwarded with ad clicks.
	 */
	int mX,mY,mUpX,mUpY;
	private ImageView mClose;
	Context mContext;

    private AsyncImageLoader mAsyncImageLoader;
	/**
	 * Receives the result of the bitmap load started in updateCardDataSuccess; each outcome
	 * records an FT17002 stat.
	 */
	AsyncImageLoader.ImageCallback mImgCallBack=new AsyncImageLoader.ImageCallback() {
		@Override
		public Bitmap loadBitmapFromPath(String path) {
			return null;
		}

		@Override
		public void imageLoadFinished(Bitmap bitmap, String path) {
			// A null bitmap only records an "other" failure stat and leaves the view as it is.
			if(bitmap!=null){
				int srcW = bitmap.getWidth();
				int srcH = bitmap.getHeight();
                int dstW = (int) (0.9*ImeProcessManager.getInstance().getScreenWidth());
				int dstH = (int) (dstW * BANNER_HEIGHT_RATIO * 0.8);
                // Bitmaps whose size does not fit the target box within the ratio are rejected,
                // logged as "filter" and replaced by the default card.
                if(BitmapUtils.isBitmapShowWithRatio(bitmap, srcW,srcH, dstW, dstH, IMAGE_SCALE_RATIO)){
                    mImg.setImageBitmap(bitmap);
                    mDefault.setVisibility(View.GONE);
                    TreeMap<String, String> crashData = new TreeMap<String, String>();
                    crashData.put("opcode", "FT17002");
                    crashData.put("d_res", NetworkType.getNetworkType(0));
                    // Elapsed time since mImageLoadTime, which is set right after loadDrawable is
                    // started.
                    crashData.put("d_native_sucess_duration",String.valueOf(System.currentTimeMillis() - mImageLoadTime));
                    MultiProcessManager.getInstance().collectStatLog(1, crashData);
                    mCardShowInterface.onAdShowed(mNetAdInfoItem);
                }else{
                    TreeMap<String, String> crashData = new TreeMap<String, String>();
                    crashData.put("opcode", "FT17002");
                    crashData.put("d_failure", "filter");
                    crashData.put("d_res_failure", NetworkType.getNetworkType(0));
                    MultiProcessManager.getInstance().collectStatLog(1, crashData);
                    updateCardDataFailure();
                }
			}else {
                TreeMap<String, String> crashData = new TreeMap<String, String>();
                crashData.put("opcode", "FT17002");
                crashData.put("d_failure", "other");
                crashData.put("d_res_failure", NetworkType.getNetworkType(0));
                MultiProcessManager.getInstance().collectStatLog(1, crashData);
            }
		}

		@Override
		public void imageLoadFailed(int errorCode, String path) {
            TreeMap<String, String> crashData = new TreeMap<String, String>();
            crashData.put("opcode", "FT17002");
            crashData.put("d_res_failure", NetworkType.getNetworkType(0));
            MultiProcessManager.getInstance().collectStatLog(1, crashData);
		}
		
	};
	
	/**
	 * type should be TYPE_NORMAL or TYPE_AD; it decides in initView whether a WebView is created,
	 * so it must be set before initView runs.
	 */
	public CardTwoView(int type,int cardPosition,Context context, ViewGroup.MarginLayoutParams vlp, CardCommonProtos.CardContent cardContent,
                       CardClickInterface cardClickInterface, CardShowInterface cardShowInterface) {
		super(context);	
		mType = type;
		mCardPosition = cardPosition;
		mCardData = cardContent;
		mCardClickInterface = cardClickInterface;
		mCardShowInterface = cardShowInterface;
		mContext = context;
		
		initView(context, vlp);
	}

	public void initView(Context context,ViewGroup.MarginLayoutParams vlp){
		ViewGroup.MarginLayoutParams vlp1;
		// Without caller params the card fills the width, wraps its height and gets a 15 dp top
		// margin.
		if(vlp != null){
			vlp1 = vlp;
		}else{
			vlp1 = new MarginLayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
			vlp1.setMargins(0, DisplayUtils.convertDipOrPx(context, 15), 0, 0);
		}
		
		this.setLayoutParams(vlp1);
		int paddingLeft = DisplayUtils.convertDipOrPx(context, 16);
		this.setPadding(paddingLeft, paddingLeft, paddingLeft, paddingLeft);
		this.setBackgroundColor(0xFFFFFFFF);
		
		RelativeLayout rlLayout = new RelativeLayout(context);
        // The banner area has a fixed height of 98 dp, whatever the image size.
        rlLayout.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, DisplayUtils.convertDipOrPx(context, 98)));
		
		// Only ad cards get a WebView. It is added first, so mImg lies over it until
		// onPageFinished hides mImg.
		if(mType == 1){
			android.widget.LinearLayout.LayoutParams lParams = new android.widget.LinearLayout.LayoutParams(
					android.widget.LinearLayout.LayoutParams.FILL_PARENT,android.widget.LinearLayout.LayoutParams.FILL_PARENT);
			mWebImg = new WebView(context);
			mWebImg.setLayoutParams(lParams);
			mWebImg.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
			mWebImg.setWebViewClient(new MyWebViewClient());
			if(mWebImg.getSettings() != null)
				mWebImg.getSettings().setJavaScriptEnabled(true);
			rlLayout.addView(mWebImg);		
		}
		
		android.widget.LinearLayout.LayoutParams lParams = new android.widget.LinearLayout.LayoutParams(
				android.widget.LinearLayout.LayoutParams.FILL_PARENT,android.widget.LinearLayout.LayoutParams.FILL_PARENT);
		mImg = new ImageView(context);
		mImg.setLayoutParams(lParams);
		mImg.setBackgroundColor(0xFFF0F0F0);
		mImg.setScaleType(ImageView.ScaleType.FIT_XY);
		
		mDefault = new ImageView(context);
		android.widget.RelativeLayout.LayoutParams rLParams = new android.widget.RelativeLayout.LayoutParams(
				DisplayUtils.convertDipOrPx(context, 30),DisplayUtils.convertDipOrPx(context, 30));
		rLParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		rLParams.addRule(RelativeLayout.CENTER_VERTICAL);
		mDefault.setLayoutParams(rLParams);
		mDefault.setBackgroundResource(R.drawable.defaultsmall);
		
		mClose = new ImageView(context);
		android.widget.RelativeLayout.LayoutParams rLParams1= new android.widget.RelativeLayout.LayoutParams(
				DisplayUtils.convertDipOrPx(context, 20),DisplayUtils.convertDipOrPx(context, 20));
		rLParams1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		rLParams1.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		mClose.setLayoutParams(rLParams1);
		mClose.setBackgroundResource(R.drawable.card_ad_close);
		
		ImageView cadAdTag = new ImageView(context);
		android.widget.RelativeLayout.LayoutParams rLParams2 = new android.widget.RelativeLayout.LayoutParams(
				DisplayUtils.convertDipOrPx(context, 33),DisplayUtils.convertDipOrPx(context, 20));
		rLParams2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		rLParams2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		cadAdTag.setLayoutParams(rLParams2);
		cadAdTag.setBackgroundResource(R.drawable.ad_tag);
		
		// Adding order sets the stacking: image, the centered 30 dp default icon, the close button
		// at top right and the ad tag at bottom right.
		rlLayout.addView(mImg);
		rlLayout.addView(mDefault);
		rlLayout.addView(mClose);
		rlLayout.addView(cadAdTag);
		this.addView(rlLayout);
		
		mImg.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				
				switch(event.getAction()){
					case MotionEvent.ACTION_DOWN:
						mX = (int) event.getRawX();
						mY = (int) event.getRawY();
						break;
					case MotionEvent.ACTION_UP:
						mUpX = (int) event.getRawX();
						mUpY = (int) event.getRawY();
						break;	
				}
				// Returning false leaves the event unconsumed, so the click listener still fires
				// after the coordinates are stored.
				return false;
			}
		});
		
		mImg.setOnClickListener(new OnClickListener() {	
			@Override
			public void onClick(View v) {
				if(mCardClickInterface != null){
					// Normal cards report a card click from mCardData. Ad cards report an ad click
					// when ad info exists; otherwise they report a card click with biz "app",
					// layout "L002" and the current mCardItem.
					if(mType == TYPE_NORMAL){
						if(mCardData != null)
							mCardClickInterface.onCardClick(mCardPosition, mCardData.getCardId(), mCardData.getBiz(), mCardData.getLayout(), mCardItem, 0);
					}else{
						if(mNetAdInfoItem != null){
							mCardClickInterface.onAdClick(mNetAdInfoItem, mCardPosition, mX, mY, mUpX, mUpY);	
						}else{
                            mCardClickInterface.onCardClick(mCardPosition, null, "app", "L002", mCardItem, 0);
						}
					}
				}	
			}
		});
		
		mClose.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {

				// The card removes itself from its parent first; onClose is reported only when
				// card data is present.
				if(getParent() != null)
                    ((ViewGroup)getParent()).removeView(CardTwoView.this);
				if(mCardClickInterface != null && mCardData != null)
					mCardClickInterface.onClose(mCardPosition, mCardData.getCardId(), mCardData.getBiz(), mCardData.getLayout());
			}
		});
	}
	
	/**
	 * Needs both the ad info and a content with at least one item. Only item 0 is used; any
	 * missing piece or an empty image URL leads to updateCardDataFailure.
	 */
	public void updateCardDataSuccess(CardCommonProtos.CardContent cardContent,NetAdInfoItem netAdInfoItem){
		mCardData = cardContent;
		mNetAdInfoItem = netAdInfoItem;
		if(mNetAdInfoItem == null || mCardData == null || mCardData.getItemsCount() == 0){
			updateCardDataFailure();
			return;
		}
		mCardItem = mCardData.getItems(0);
        if(mCardItem == null) {
            updateCardDataFailure();
            DebugLog.w(TAG,"CardItem  is null");
            return;
        }
        String imgUrl = mCardItem.getImgUrl();
        if(!TextUtils.isEmpty(imgUrl)){
            // For ad cards with show type 2, imgUrl is treated as HTML markup and loaded directly.
            // The ad is reported as shown at once, without waiting for the page to finish.
            if(mType == 1 && mNetAdInfoItem.getShowType() == 2){
                if(mWebImg != null)
                    mWebImg.loadData(imgUrl, "text/html; charset=UTF-8", null);

		        mCardShowInterface.onAdShowed(mNetAdInfoItem);
	      	}else{
                if(mWebImg != null)
                    mWebImg.setVisibility(View.GONE);
                // Otherwise the WebView is hidden and the URL is fetched as a bitmap, with the URL
                // also used as the loader key. The callback then fills mImg or falls back.
                mAsyncImageLoader = new AsyncImageLoader();
                mAsyncImageLoader.loadDrawable(imgUrl, imgUrl, mImgCallBack);
                mImageLoadTime = System.currentTimeMillis();
	      	}
		}else{
			updateCardDataFailure();
            return;
		}
	}

    /**
     * Hides the WebView and the default icon, shows the card_two_default drawable and installs a
     * placeholder item, so a later click still has an item to report.
     */
    public void updateCardDataFailure(){
        if(mWebImg != null)
            mWebImg.setVisibility(View.GONE);
        mDefault.setVisibility(View.GONE);

        mImg.setImageDrawable(mContext.getResources().getDrawable(R.drawable.card_two_default));
        mCardItem = buildAppCardItem();
    }

	/**
	 * 使用应用刚才样式显示默认的卡片
	 */
	private CardCommonProtos.CardItem buildAppCardItem() {
		// The placeholder has empty strings and zero numbers everywhere except the action "104".
		CardCommonProtos.CardItem.Builder builder = CardCommonProtos.CardItem.newBuilder();
		builder.setBiz("");
		builder.setCorIcon(0);
		builder.setDesc("");
		builder.setDownCount(0);
		builder.setDownUrl("");
		builder.setName("");
		builder.setPkgName("");
		builder.setPkgSize("");
		builder.setResId(0);
		builder.setAction("104");
		builder.setActionParam("");
        builder.setImgUrl("");

        return builder.build();
	}

    /**
     * Recycles the image loader and destroys the WebView. Setting the WebView to null makes later
     * null checks skip it.
     */
    @Override
    public void onDestroy() {
        if (mAsyncImageLoader != null) {
            mAsyncImageLoader.recycle();
        }
        if (mWebImg != null) {
            mWebImg.destroy();
            mWebImg = null;
        }
    }

    /**
     * Reveals the loaded HTML and routes every link the HTML opens through the ad click path.
     */
    class MyWebViewClient extends WebViewClient{

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // The WebView under mImg becomes visible only once the page has loaded.
            mImg.setVisibility(View.GONE);
            mDefault.setVisibility(View.GONE);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every navigation is intercepted. With a network, an ad click is reported using the
            // coordinates last recorded on mImg, and the URL is opened through UrlOpener.
            // Returning true stops the WebView from loading the URL itself, even when offline.
            if(ImeProcessManager.isNetworkAvailable(mContext)){
                if(mCardClickInterface != null)
                    mCardClickInterface.onAdClick(mNetAdInfoItem, mCardPosition, mX, mY, mUpX, mUpY);
                if(url != null)
                    UrlOpener.openUrl(mContext, url, true);
            }
            return true;
        }

    }

}
