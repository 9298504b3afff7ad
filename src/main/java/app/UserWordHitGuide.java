package app;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.iflytek.inputmethod.depend.guide.IGuideManager;

/**
 * 用户词命中时的引导
 *
 */
public class UserWordHitGuide extends AnimatedPopupGuide {
    private TextView titleView;
    private String userWord;// 该值可能为空
    
    public UserWordHitGuide(IGuideManager manager) {
        super(manager);
    }
    
    public void setUserWord(String userWord) {
        this.userWord = userWord;
        // Before the content exists, the word is only stored; createContentView applies it later.
        if (titleView != null) {
            titleView.setText(context.getString(AppResIds.StringIds.speech_userword_hit_title, this.userWord));
        }
    }

    @Override
    protected View createContentView() {
        // Inflation happens only on the first call, so titleView and the click binding persist
        // across shows.
        if (contentView == null) {
            contentView = LayoutInflater.from(context).inflate(AppResIds.LayoutIds.speech_userword_hit_guideview, null);
            titleView = (TextView) contentView.findViewById(AppResIds.ViewIds.speech_userword_hit_title);
            contentView.findViewById(AppResIds.ViewIds.speech_userword_iknow).setOnClickListener(this);
        }
        // An empty word leaves the title as it was.
        if (!TextUtils.isEmpty(userWord)) {
            titleView.setText(context.getString(AppResIds.StringIds.speech_userword_hit_title, userWord));
        }
        return contentView;
    }

    @Override
    protected int getTypeCode() {
        return 46;
    }

    @Override
    protected boolean useDismissAnimation() {
        return false;
    }
    
    @Override
    public boolean showWithLocator(IGuideManager manager, GuideInfo item,
            GuideWindowHelper windowHelper, PopupWindow window, Bundle params) {
        boolean isSuccess = false;
        String hitWord = params.getString("extra_userword_hit");
        // With a missing or empty word nothing is shown and false is returned.
        if (!TextUtils.isEmpty(hitWord)) {
            setUserWord(hitWord);
            // A soft height of 0 leaves the window height as it was.
            if (inputContext != null && inputContext.getSoftHeight() != 0) {
                window.setHeight(inputContext.getSoftHeight());
            }
            int[] location = computeLocation();// 这个引导的位置是由自己计算的
            isSuccess = windowHelper.showAtLocation(window, Gravity.LEFT | Gravity.TOP, location[0], location[1]);
        }
        return isSuccess;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == AppResIds.ViewIds.speech_userword_iknow) {
            dismissWindow();
        }
    }
}
