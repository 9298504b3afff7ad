/*
 * Sends an emoji image into the current host chat app. sendImage may first show the access guide,
 * and sendImageChecked then rejects unsupported hosts and empty paths. GIFs are downloaded first,
 * and sendByHost picks a message type from the host package name. ImageSendTask checks the file
 * off the main thread and posts a Message to messageHandler. On the main looper, the handler
 * passes the path to a lazily created per-host handler or commits it to the editor, and reports
 * errors posted as SEND_EXCEPTION with the code in arg1.
 */
package app;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.iflytek.common.util.system.PackageUtils;
import com.iflytek.inputmethod.common.image.ImageLoader;
import com.iflytek.inputmethod.common.image.NetImageLoader;
import com.iflytek.inputmethod.common.image.SimpleImageDownloader;
import com.iflytek.inputmethod.common.view.dialog.DialogUtils;
import com.iflytek.inputmethod.common.view.dialog.IDialogCallback;
import com.iflytek.inputmethod.depend.input.emoji.EmojiUtils;
import com.iflytek.inputmethod.depend.input.emoji.send.EmojiQQMMHandler;
import com.iflytek.inputmethod.depend.input.emoji.send.EmojiQQMMHandlerFactory;
import com.iflytek.inputmethod.depend.integral.IntegralManager;
import com.iflytek.inputmethod.depend.main.services.IImeShow;
import com.iflytek.sdk.thread.AsyncExecutor;

import java.lang.ref.WeakReference;

/**
 * 外联第三方QQ/微信assist工具类
 */
public class EmojiSender{

    /**
     * getInputText() is compared against package names throughout, so it decides both whether a
     * host is supported and which message type is used.
     */
    public HostAppInfo hostAppInfo;
	public Context context;
	public Handler messageHandler;
	public EmojiQQMMHandler qqHandler;
	public EmojiQQMMHandler mmHandler;
	public EmojiQQMMHandler timHandler;
	public EditorConnection inputConnection;
	public IImeShow imeShow;

	public EmojiSender(Context context,
            IImeShow imeShowListener, HostAppInfo hostAppInfo, EditorConnection inputConnection) {
		this.context = context;
		// Created here so that each posted result is handled on the main looper, whatever thread
		// started the send.
		messageHandler = new SendMessageHandler(this);
		this.inputConnection = inputConnection;
		imeShow = imeShowListener;
		this.hostAppInfo = hostAppInfo;
	}

	/**
	 * 发送图片
	 * @param imagePath 图片地址
	 * @param isGif 为 true 时先下载图片再发送
	 * @param isNeedDownload 为 true 且当前应用为 QQ 时先弹出无障碍引导
	 */
	public void sendImage(String imagePath,boolean isGif,boolean isNeedDownload,SendResultCallback callback){
        // The guide is offered only when getInputText() matches the package literal on this line
        // and isNeedDownload is true. Because equals is called on the literal, a null host name
        // just skips the guide.
        boolean needAccess = "com.tencent.mobileqq".equals(hostAppInfo.getInputText()) && isNeedDownload;
        if (needAccess) {
        	showAccessGuide(new AccessGuideCallback(this, callback, imagePath, isGif));
        } else {
            sendImageChecked(imagePath, isGif, callback);
        }
	}

    public void sendImageChecked(String url, boolean isGif, SendResultCallback callback) {
        // Errors are posted only when a callback exists. With a null callback, an unsupported host
        // or empty URL falls through to the send branch, where sendByHost's default case ignores
        // an unsupported host.
        if (!isTargetAppSupported() && callback != null) {
            messageHandler.obtainMessage(SEND_EXCEPTION, ERROR_SUPPORT, 0, new SendRequest(url, callback)).sendToTarget();
        } else if (TextUtils.isEmpty(url) && callback != null) {
            messageHandler.obtainMessage(SEND_EXCEPTION, ERROR_URL, 0, new SendRequest(url, callback)).sendToTarget();
        } else {
            IntegralManager.updateTask(FigiFacade.getBundleContext(), 3, 1);
            if (isGif) {
                // GIFs are fetched first because ImageSendTask opens the path as a local File.
                // Non-GIF input is passed on as a path that already exists locally.
                downloadAndSend(url, callback);
            } else {
                sendByHost(url, callback);
            }
		}
    }

    public void downloadAndSend(String url, SendResultCallback callback) {
		ImageLoader.getWrapper().download(context, url, new EmojiDownloadResultListener(this, callback, url));
    }

    public void fallbackDownloadAndSend(String url, SendResultCallback callback) {
		// Second attempt using a different downloader. It caches the file under the sdcard image
		// cache path, named by the URL's MD5.
		SimpleImageDownloader.asyncLoadBitmapFromUrl(
				url, NetImageLoader.getSdcardImageLoaderCachePath() + NetImageLoader.getMD5String(url),
				new EmojiFallbackDownloadListener(this, callback));
    }

    public void showAccessGuide(IDialogCallback listener) {
        if (listener != null) {
            // The listener hears onDialogShow before the dialog is even created.
            listener.onDialogShow();
        }
        Dialog dialog = DialogUtils.createAccessGuideDialog(context,
                new PositiveClickListener(this, listener),
                new NegativeClickListener(this, listener));
        // The dialog is shown through imeShow, and its buttons reach the listener through
        // PositiveClickListener and NegativeClickListener.
        imeShow.showDialog(dialog);
    }

    public void sendByHost(String imagePath, SendResultCallback callback) {
        // Hosts other than the three package names fall to the default case, so nothing is sent
        // and no callback fires.
        switch (hostAppInfo.getInputText()) {
        case "com.tencent.mm":
            sendImageAsync(imagePath, MESSAGE_WECHAT, callback);
            break;
        case "com.tencent.mobileqq":
            sendImageAsync(imagePath, MESSAGE_QQ, callback);
            break;
        case "com.tencent.tim":
            sendImageAsync(imagePath, MESSAGE_TIM, callback);
            break;
        default:
            break;
        }
    }

    public void sendImageAsync(final String imagePath, final int msgType, final SendResultCallback callback) {
        // Detecting the picture type and converting it are file work, so they run on AsyncExecutor
        // and not on the caller's thread.
        AsyncExecutor.execute(new ImageSendTask(this, imagePath, callback, msgType));
    }

	/**
	 * 根据错误代码返回发送失败的提示文字
	 * @param errorCode 错误代码
	 * @return 提示文字
	 */
	public String getErrorMessage(int errorCode){
		String errorMessage = "";
		// Maps the error code from a SEND_EXCEPTION message to display text. Any other code, such
		// as the 0 that the send cases pass, falls to default and gives the same text as
		// ERROR_INSTALL.
		switch (errorCode) {
		case ERROR_SUPPORT:
			errorMessage = context.getString(R.string.expression_nosupport);
			break;
		case ERROR_URL:
			errorMessage = context.getString(R.string.message_download_failed);
			break;
		case ERROR_INSTALL:
			errorMessage = context.getString(R.string.expression_commit_fail);
			break;
		default:
			errorMessage = context.getString(R.string.expression_commit_fail);
			break;
		}
		return errorMessage;
	}

	boolean isTargetAppSupported() {
        String packageName = hostAppInfo.getInputText();
        return TextUtils.equals(packageName, "com.tencent.mm")
                || TextUtils.equals(packageName, "com.tencent.mobileqq")
                || TextUtils.equals(packageName, "com.tencent.tim")
                ;
    }

    /**
     * Each per-host handler is created once and then reused. handleMessage calls the matching init
     * method before every send.
     */
    public void initQQHandler() {
        if (qqHandler == null) {
            qqHandler = EmojiQQMMHandlerFactory.createQQHanlder(imeShow, context);
        }
    }

    public void initMMHandler() {
        if (mmHandler == null) {
            mmHandler = EmojiQQMMHandlerFactory.createMMHandler(imeShow, context);
        }
    }

    public void initTimHandler() {
        if (timHandler == null) {
            timHandler = EmojiQQMMHandlerFactory.createTIMHandler(imeShow, context);
        }
    }

	/**
	 * 消息发送的错误代码：
	 * ERROR_SUPPORT 当前应用不支持发送
	 * ERROR_URL 图片地址为空或下载失败
	 * ERROR_INSTALL 图片格式无法识别或转换失败
	 */
	static final int ERROR_SUPPORT = -1;
	static final int ERROR_URL = -2;
	static final int ERROR_INSTALL = -3;

	/**
	 * 消息发送对象的ID
	 * MESSAGE_QQ QQ类型 
	 * MESSAGE_WECHAT 微信类型
	 * MESSAGE_TIM TIM类型
	 * SEND_EXCEPTION 发送消息遇到的异常
	 */
	static final int MESSAGE_QQ = 0;
	static final int MESSAGE_WECHAT = 1;
	static final int MESSAGE_TIM = 2;
	/**
	 * SEND_EXCEPTION shares Message.what with the MESSAGE_* types, so all four values must stay
	 * distinct. The MESSAGE_* values also reach callbacks as the sendType.
	 */
	static final int SEND_EXCEPTION = 3;

    public static class SendMessageHandler extends Handler{
		
		public WeakReference<EmojiSender> outerRef;
		
		SendMessageHandler(EmojiSender outerClass){
			super(Looper.getMainLooper());
			// A weak reference lets the sender be collected while messages are still queued. If it
			// has been collected, handleMessage drops the message without notifying anyone.
			outerRef = new WeakReference<EmojiSender>(outerClass);
		}
		
		@Override
		public void handleMessage(Message msg) {
			EmojiSender outerClass = outerRef.get();
			if(outerClass == null) {
				return;
			}
			// Every message posted to this handler in these files carries a SendRequest as obj.
			SendRequest request = (SendRequest) msg.obj;
			switch (msg.what) {
			case MESSAGE_QQ:
				outerClass.initQQHandler();
				if (request != null) {
					if (request.callback != null) {
						request.callback.onSendStart(MESSAGE_QQ);
					}
				}
                boolean result = outerClass.qqHandler.sendImageToQQMM(request.path);
				if (!result && request.callback != null) {
					request.callback.onSendFailed(outerClass.getErrorMessage(0));
				} else if (result && request.callback != null) {
					request.callback.onSendSuccess(MESSAGE_QQ);
				}
				break;
			case MESSAGE_WECHAT:
				// arg1 holds the picture type that ImageSendTask read from the file.
				int type = msg.arg1;
				boolean isSuccess = true;
				int targetApiLevel = PackageUtils.getAppTargetVersion(outerClass.context, PackageUtils.getProcessName(outerClass.context));
				// The handler is used when the type is 3, or when the release string starts with
				// "10" or equals "Q", SDK_INT is at least 28 and the app target is 29. For
				// example, RELEASE "10" with SDK 29 and target 29 takes this branch, while type 1
				// on RELEASE "9" commits text instead.
				if (type == 3
						|| ((Build.VERSION.RELEASE.startsWith("10") || Build.VERSION.RELEASE.equals("Q")) && Build.VERSION.SDK_INT >= 28 && targetApiLevel == 29)) {
					// 通过微信 handler 发送
					EmojiUtils.setWXGifAutoSend(true);
					outerClass.initMMHandler();
					if (request != null) {
						if (request.callback != null) {
							request.callback.onSendStart(MESSAGE_WECHAT);
						}
					}
                    isSuccess = outerClass.mmHandler.sendImageToQQMM(request.path);
				} else {
					// 直接提交到输入框
					EmojiUtils.setWXPicAutoSend(true);
					if (request != null) {
						if (request.callback != null) {
							request.callback.onSendStart(MESSAGE_WECHAT);
						}
					}
					// A direct commit leaves isSuccess true, so the callback reports success
					// without any result from the editor.
					outerClass.inputConnection.commitText(134217728, request.path, 0);
				}
				if (!isSuccess && request.callback != null) {
					request.callback.onSendFailed(outerClass.getErrorMessage(0));
				} else if (isSuccess && request.callback != null) {
					request.callback.onSendSuccess(MESSAGE_WECHAT);
				}
				break;

			case SEND_EXCEPTION:
				// Reached from validation, download and conversion failures; arg1 selects the
				// message text.
				if (request.callback != null) {
					request.callback.onSendFailed(outerClass.getErrorMessage(msg.arg1));
				}
				break;

			case MESSAGE_TIM:
				outerClass.initTimHandler();
				if (request != null) {
					if (request.callback != null) {
						request.callback.onSendStart(MESSAGE_TIM);
					}
				}
                boolean timResult = outerClass.timHandler.sendImageToQQMM(request.path);
				if (!timResult && request.callback != null) {
					request.callback.onSendFailed(outerClass.getErrorMessage(0));
				} else if (timResult && request.callback != null) {
					request.callback.onSendSuccess(MESSAGE_TIM);
				}
				break;
			}
		}
	}

	/**
	 * 图片的资源以及回调
	 */
	public static class SendRequest {
		final String path;
		final SendResultCallback callback;

        SendRequest(String path, SendResultCallback callback) {
			this.path = path;
			this.callback = callback;
		}
	}

	public static class EmptySendCallback implements SendResultCallback {
		@Override
		public void onAccessGuideShow() {
		}

		@Override
		public void onAccessGuideCancel() {
		}

		@Override
		public void onAccessGuideOpen() {
		}
		@Override
		public void onSendStart(int sendType) {
		}
		@Override
		public void onSendFailed(String content) {
		}

		@Override
		public void onSendSuccess(int sendType) {
		}
	}
}
