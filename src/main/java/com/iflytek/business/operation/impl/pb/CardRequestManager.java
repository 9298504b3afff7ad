/*
 * Sends card-content requests (operation type 56) and click-feedback requests (type 57) and
 * reports the results to an onCardLayoutResultListener. startRequest builds a protobuf request
 * from AppConfig, gzips it, encrypts it with a key made from a timestamp plus the compressed
 * length, records it in mRequestList under its id, and posts it. onResult sends type 57 replies to
 * onFeedResult; for type 56 it removes the pending entry, passes the body through
 * SimpleEncrypterUtils.encrypt with the stored time plus the response length, gunzips it and
 * parses it. Failures reach the listener as ErrorLog objects.
 */
package com.iflytek.business.operation.impl.pb;

import com.google.protobuf.InvalidProtocolBufferException;
import com.iflytek.http.operation.OperationRequest;
import com.iflytek.http.core.HttpConfig;
import com.iflytek.http.core.HttpRequest;
import com.iflytek.http.listener.HttpResponseListener;
import com.iflytek.business.operation.entity.AppConfig;
import com.iflytek.business.operation.impl.pb.CommonProtos.CommonRequest;
import com.iflytek.business.operation.impl.pb.GetCardContentProtos.GetCardContentRequest;
import com.iflytek.business.operation.impl.pb.GetCardContentProtos.GetCardContentResponse;
import com.iflytek.logcollection.entity.ErrorLog;
import com.iflytek.util.ZipUtils;
import com.iflytek.common.util.log.Logging;
import com.iflytek.util.security.SimpleEncrypterUtils;
import com.iflytek.util.system.DateUtils;

import java.io.UnsupportedEncodingException;
import java.util.Iterator;
import java.util.TreeMap;

import org.apache.http.util.EncodingUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CardRequestManager implements HttpResponseListener
{

	private static final String TAG = "CardRequestManager";

	/**
	 * Maps request id to its UserManagerRequest record for pending card requests; entries leave
	 * through cancel, onError or onResult.
	 */
	private TreeMap mRequestList;
	/**
	 * Static, so every instance shares it and the most recently constructed manager sets it.
	 */
	private static String mOperationBlcUrl;
	private AppConfig mAppConfig;
	private HttpConfig mHttpContext;

	public void setAppConfig(AppConfig appConfig)
	{
		this.mAppConfig = appConfig;
	}

	/**
	 * May be null; each callback path checks it before reporting.
	 */
	private onCardLayoutResultListener mListener;
	/**
	 * The three arrays are saved by feedClickUrl and read in onFeedResult, so a second
	 * feedClickUrl before the first reply arrives replaces them.
	 */
	private JSONArray mInst_downstart_url;
	private JSONArray mInst_downsucc_url;
	private JSONArray mInst_installsucc_url;

	/**
	 * appConfig must not be null here because getBlcUrl is called on it immediately.
	 */
	public CardRequestManager(onCardLayoutResultListener listener, AppConfig appConfig,
			HttpConfig context)
	{
		mRequestList = new TreeMap();
		this.mAppConfig = appConfig;
		mOperationBlcUrl = appConfig.getBlcUrl();
		mHttpContext = context;
		mListener = listener;
	}


	/**
	 * 取消某个请求
	 * 
	 * @param requestId
	 */
	public synchronized void cancel(long requestId)
	{

		// An unknown id is a no-op apart from the remove.
		UserManagerRequest processer = (UserManagerRequest) mRequestList.get(requestId);
		if (null != processer && null != processer.mRequest)
		{
			processer.mRequest.cancel();
		}
		mRequestList.remove(requestId);

	}

	/**
	 * 开始卡片内容的获取
	 * @return
	 */
	public long startRequest()
	{
		// Returns the new request id, or -1 on any failure after reporting an ErrorLog.
		long requestId = -1;
		ErrorLog log = new ErrorLog();
		
		if (null == mHttpContext)
		{
			Logging.d(TAG, "startRequest error: HttpContext is null");
			if(mListener != null){
				log.setCode(-1);
				log.setMessage("Parameter HttpContext is null");
				mListener.onErrorLog(log);
			}
			return requestId;
		}
		else if (null == mAppConfig || null == mAppConfig.getAppId())
		{
			Logging.d(TAG, "startRequest error: AppConfig or AppId is null");
			if(mListener != null){
				log.setCode(-1);
				log.setMessage("Parameter AppConfig or AppId is null");
				mListener.onErrorLog(log);
			}
			return requestId;
		}
		
		HttpRequest request = new OperationRequest(56, mHttpContext);
		requestId = request.getId();
		// The new request is not yet in the map, so this only trips when an earlier type-56
		// request is still pending, reported with code 801704.
		if (checkExistSameRequrest(requestId, 56))
		{
			Logging.d(TAG, "startRequest error: Duplicate request");
			if(mListener != null){
				log.setCode(801704);
				log.setMessage("Duplicate request");
				mListener.onErrorLog(log);
			}
			return -1;
		}
		request.setListener(this);

		GetCardContentRequest.Builder builder = GetCardContentRequest.newBuilder();
		builder.setGetAll(true);
		
		CommonRequest.Builder baseBuilder = CommonRequest.newBuilder();
		baseBuilder.setAppId(mAppConfig.getAppId());
		// Optional fields are set only when present, since protobuf builder setters reject null.
		if (null != mAppConfig.getUid())
			baseBuilder.setUid(mAppConfig.getUid());
		if (null != mAppConfig.getImei())
			baseBuilder.setImei(mAppConfig.getImei());
		if (null != mAppConfig.getImsi())
			baseBuilder.setImsi(mAppConfig.getImsi());
		if (null != mAppConfig.getOsid())
			baseBuilder.setOsid(mAppConfig.getOsid());
		if (null != mAppConfig.getUa())
			baseBuilder.setUa(mAppConfig.getUa());
		if (null != mAppConfig.getVersion())
			baseBuilder.setVersion(mAppConfig.getVersion());
		if (null != mAppConfig.getDf())
			baseBuilder.setDf(mAppConfig.getDf());

		builder.setBase(baseBuilder.build());
		GetCardContentRequest getCardContentRequest = builder.build();

		UserManagerRequest processor = new UserManagerRequest();
		processor.mRequest = request;
		processor.mOperationType = 56;

		// 压缩
		byte[] data = ZipUtils.gZip(getCardContentRequest.toByteArray());
		if (null == data)
		{

			Logging.d(TAG, "startRequest error: gzip Data error");
			if(mListener != null){
				log.setCode(-1);
				log.setMessage("Send Data gZip Error");
				mListener.onErrorLog(log);
			}
			return -1;
		}
		
        // Millisecond timestamp used both as the t query parameter and as the start of the
        // encryption key.
        String time = DateUtils.getSimpleDateFormatTime("yyyyMMddHHmmssSSS");				
		String url = mOperationBlcUrl + "?v=3.0&c=6005&t=" + time;
		
		//加密
		byte[] encrypterData = null;//编码&&加密
		// For a 17-character time and 128 compressed bytes the key is that time followed by "128",
		// then encoded as UTF-8.
		String key = time + data.length;
		// Kept so onResult can rebuild the key for the response.
		processor.mTime = time;
		byte[] keyBytes = string2Bytes(key);
		if (null != keyBytes)
		{
			encrypterData = SimpleEncrypterUtils.encrypt(data, keyBytes);
		}
		
		if (null==encrypterData)
		{
			Logging.d(TAG, "startRequest error: encrypt Data error");
			if(mListener != null){
				log.setCode(-1);
				log.setMessage("Send Data encrypt Error");
				mListener.onErrorLog(log);					
			}
			return -1;
		}		

		// 处理
		mRequestList.put(request.getId(), processor);
		request.post(url, encrypterData);
		Logging.d(TAG, "request.post url = " + url);
		return requestId;
	}

	/**
	 * 反馈点击url给运营平台并处理结果
	 * */
    public void feedClickUrl(String url,JSONArray inst_downstart_url,JSONArray inst_downsucc_url,JSONArray inst_installsucc_url){
    	// Type 57 requests are never added to mRequestList, so cancel cannot reach them and the
    	// duplicate check does not apply.
    	mInst_downstart_url = inst_downstart_url;
    	mInst_downsucc_url = inst_downsucc_url;
    	mInst_installsucc_url = inst_installsucc_url;    	
    	HttpRequest request = new OperationRequest(57, mHttpContext);
    	request.setListener(this);
    	request.get(url);
    }		
	
	
	@Override
	public void onError(int errorId, String errorMsg, HttpRequest request)
	{
		Logging.d(TAG, "onError : " + errorMsg);
		// For a feedback request nothing was registered, so this remove does nothing.
		mRequestList.remove(request.getId());
		if(mListener != null){
			ErrorLog log = new ErrorLog();
			log.setCode(errorId);
			log.setMessage(errorMsg);
			mListener.onErrorLog(log);
		}
	}

	@Override
	public void onRequestEnd(HttpRequest request)
	{
		Logging.d(TAG, "onRequestEnd");
	}

	@Override
	public void onResponseStart(HttpRequest request)
	{
		Logging.d(TAG, "onResponseStart");
	}
	
	@Override
	public void onResult(byte[] data, HttpRequest request)
	{		
		Logging.d(TAG, "onResult");
		
		// Handled before the map lookup because feedback requests have no record.
		if(request.getType() == 57){
			onFeedResult(data);
			return;
		}
		
		long requestId = request.getId();
		UserManagerRequest processer = (UserManagerRequest) mRequestList.get(requestId);
		mRequestList.remove(requestId);
		// A cancelled or unknown request is dropped without notifying the listener.
		if (processer == null)
		{
			return;
		}
		int operationType = processer.mOperationType;
		if (operationType == 56)
		{
			// The key is rebuilt from the stored time and the length of the response data, not the
			// request length.
			byte[] encrypterData = SimpleEncrypterUtils.encrypt(data, string2Bytes(processer.mTime
					+ data.length));//编码&&解密
			
			if (null==encrypterData)
			{
				Logging.d(TAG, "onResult error: encrypt Data error");
				if(mListener != null){
					ErrorLog log = new ErrorLog();
					log.setCode(-1);
					log.setMessage("Result encrypt Error");
					mListener.onErrorLog(log);
				}
				return;
			}
			
			byte[] ungzipData = ZipUtils.unGZip(encrypterData);//解压缩

			if (null == ungzipData)
			{
				Logging.d(TAG, "onResult error: unGZip Data error");
				if(mListener != null){
					ErrorLog log = new ErrorLog();
					log.setCode(-1);
					log.setMessage("Result unGZip Errorr");
					mListener.onErrorLog(log);
				}				
				return;
			}

			GetCardContentResponse response = null;
			try
			{
				// On success the listener receives code 0, the parsed response, the request id and
				// the operation type.
				response = GetCardContentResponse.parseFrom(ungzipData);
				Logging.d(TAG, "Card LayoutContent Request Success");
				if (mListener != null)
					mListener.onResult(0, response, requestId,
							operationType);

			} catch (InvalidProtocolBufferException e)
			{
				Logging.e(TAG, "", e);	
				if(mListener != null){		
					ErrorLog log = new ErrorLog();
					log.setCode(-1);
					log.setMessage("Result ProtocolBuffer Parse Errorr");
					mListener.onErrorLog(log);
				}
				return;
			}

		}

	}

	/**
	 * Expects JSON with ret 0 and a data object holding dstlink and clickid; a non-zero ret or any
	 * packUrl failure ends silently, and a missing data object throws, which the catch below
	 * prints. On success the listener gets a JSON string with url and the three rebuilt URL
	 * arrays.
	 */
	private void onFeedResult(byte[] data){		
		try {
			if( data != null ){
				String result = EncodingUtils.getString(data, "utf-8");
				JSONObject jobj = new JSONObject(result);
				int ret = jobj.optInt("ret");
				if(ret == 0){
					String url = jobj.optJSONObject("data").optString("dstlink");
					String clickid = jobj.optJSONObject("data").optString("clickid");
					JSONArray Inst_downstart_url = new JSONArray();
					if(packUrl(this.mInst_downstart_url,Inst_downstart_url,clickid)== false){
						return;
					}
					JSONArray Inst_downsucc_url = new JSONArray();
					if(packUrl(this.mInst_downsucc_url,Inst_downsucc_url,clickid)== false){
						return;
					}
					JSONArray Inst_installsucc_url = new JSONArray();
					if(packUrl(this.mInst_installsucc_url,Inst_installsucc_url,clickid)== false){
						return;
					}
					JSONObject jsonobj = new JSONObject(); 
					jsonobj.put("url", url);
					jsonobj.put("url_download_start", Inst_downstart_url);
					jsonobj.put("url_download_success", Inst_downsucc_url);
					jsonobj.put("url_install_success", Inst_installsucc_url);
					if(mListener != null){
						mListener.onResult(jsonobj.toString());
					}
				}	
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Needs at least two source entries: the first gets clickid appended and the second is copied,
	 * so ["p", "q"] with clickid "42" gives ["p42", "q"]; further entries are ignored. A null
	 * source array throws outside the JSONException catch and reaches the caller's catch.
	 */
	private boolean packUrl(JSONArray src_arr,JSONArray dst_arr,String clickid){
		try {
			if( src_arr.length() >= 2 ){
				dst_arr.put(src_arr.get(0) + clickid);
				dst_arr.put(src_arr.get(1));
			}else{
				return false;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}
	
	/**
	 * Only type 56 is checked, by scanning for any pending request of that type; other types never
	 * count as duplicates.
	 */
	private boolean checkExistSameRequrest(long requestId, int operationType)
	{
		boolean isHasSameRequest = false;

		switch (operationType)
		{
		
		case 56:
			if (mRequestList.isEmpty())
				break;
			Iterator iter = mRequestList.values().iterator();
			while (iter.hasNext())
			{
				UserManagerRequest processer = (UserManagerRequest) iter.next();
				if (processer != null && processer.mRequest != null
						&& processer.mRequest.getType() == operationType)
				{
					isHasSameRequest = true;
					break;
				}
			}

			break;
		default:
			break;
		}
		return isHasSameRequest;
	}

	/**
	 * String 转化成 byte[]
	 * 
	 * @param msg
	 * @return
	 */
	private static byte[] string2Bytes(String msg)
	{
		byte buffer[];
		try
		{
			// Null yields null; otherwise UTF-8, falling back to the platform default charset.
			buffer = msg == null ? null : msg.getBytes("utf-8");
		}
		catch (UnsupportedEncodingException e)
		{
			buffer = msg.getBytes();
		}
		return buffer;
	}

	/**
	 * Per-request record: the HTTP request for cancelling, its operation type, and the timestamp
	 * needed to rebuild the response key.
	 */
	class UserManagerRequest
	{
		HttpRequest mRequest;
		int mOperationType;
		String mTime;
	}
}
