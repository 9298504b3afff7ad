/*
 * Checks, under Robolectric, that guides opened through the keyboard's guide manager appear as
 * popup windows and close from their own controls. Setup registers binders for four helper
 * services, creates the input method service, gives it a window token and an input connection to a
 * text field, and shows its window before reading the guide manager; teardown destroys the
 * service. The tests check that the manager refuses a second guide of a type while one is open and
 * accepts it again after closing, that one guide needs extras, and that a tap on a screen region
 * closes another.
 */
package com.iflytek.inputmethod.oem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.inputmethodservice.InputMethodService;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.text.InputType;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethod;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.iflytek.inputmethod.R;
import com.iflytek.inputmethod.adapter.ImeAdapterService;
import com.iflytek.inputmethod.depend.guide.GuideManager;
import com.iflytek.inputmethod.plugin.service.PluginService;
import com.iflytek.inputmethod.process.SmartDecodeService;
import com.iflytek.inputmethod.process.SpeechDecodeService;

import com.iflytek.inputmethod.depend.config.settings.RunConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.util.ReflectionHelpers;

import app.ClipboardGuide;
import app.NemojiShopGuide;
import app.FigiFacade;
import app.UserWordHitGuide;

/**
 * Guides shown over the keyboard through the keyboard's own guide manager.
 */
@RunWith(RobolectricTestRunner.class)
public class KeyboardGuideTest {
    private ServiceController<FlyIME> controller;
    private GuideManager guides;

    @Before
    public void startKeyboard() {
        Application app = RuntimeEnvironment.getApplication();
        // Each helper service is built for real and its onBind binder is registered for that
        // intent, so the keyboard's bindService calls connect inside Robolectric.
        for (Class<? extends Service> cls : new Class[]{ImeAdapterService.class, SmartDecodeService.class,
                SpeechDecodeService.class, PluginService.class}) {
            Intent intent = new Intent(app, cls);
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, new ComponentName(app, cls),
                    Robolectric.buildService(cls).create().get().onBind(intent));
        }
        FigiFacade.getBundleManager().reinitialize();
        controller = Robolectric.buildService(FlyIME.class).create();
        FlyIME ime = controller.get();
        // Runs the main-looper work posted while the service was created, such as service
        // connections, before input starts.
        shadowOf(Looper.getMainLooper()).idle();
        EditText field = new EditText(Robolectric.buildActivity(Activity.class).setup().get());
        field.setInputType(InputType.TYPE_CLASS_TEXT);
        EditorInfo info = new EditorInfo();
        Binder token = new Binder();
        // Nothing from the system sets the service's token here, so it is written by reflection
        // into the service field and its soft-input window before showWindow is called.
        ReflectionHelpers.setField(InputMethodService.class, ime, "mToken", token);
        ReflectionHelpers.callInstanceMethod(ReflectionHelpers.getField(ime, "mWindow"), "setToken",
                ReflectionHelpers.ClassParameter.from(IBinder.class, token));
        ((InputMethod) ime.onCreateInputMethodInterface()).startInput(field.onCreateInputConnection(info), info);
        ime.showWindow(true);
        // Lets posted work from showWindow finish before the guide manager is read.
        shadowOf(Looper.getMainLooper()).idle();
        guides = ime.inputController.getGuideManager();
    }

    @After
    public void destroy() {
        controller.destroy();
    }

    @Test
    public void clipboardGuideShowsOverTheKeyboardAndItsButtonClosesIt() {
        assertTrue(guides.show(new ClipboardGuide(guides)));
        // The most recently shown popup is the guide's window.
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(window.isShowing());
        TextView know = (TextView) window.getContentView().findViewById(R.id.clipboard_guide_know);
        assertEquals("我知道了", know.getText().toString());
        assertFalse("one guide of a type at a time", guides.show(new ClipboardGuide(guides)));
        know.performClick();
        assertFalse(window.isShowing());
        // Closing through the button must also release the guide in the manager, or this show
        // would fail like the duplicate above.
        assertTrue("the manager let the closed guide go", guides.show(new ClipboardGuide(guides)));
    }

    @Test
    public void userWordGuideNeedsTheHitWordAndShowsIt() {
        // With no extras there is no hit word, so show returns false.
        assertFalse(guides.show(new UserWordHitGuide(guides)));
        Bundle extras = new Bundle();
        extras.putString("extra_userword_hit", "天气");
        // The word under the key extra_userword_hit must appear in the popup's title.
        assertTrue(guides.show(new UserWordHitGuide(guides), extras));
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        TextView title = (TextView) window.getContentView().findViewById(R.id.speech_userword_hit_title);
        assertTrue(title.getText().toString().contains("天气"));
        window.getContentView().findViewById(R.id.speech_userword_iknow).performClick();
        assertFalse(window.isShowing());
        assertTrue(guides.show(new UserWordHitGuide(guides), extras));
    }

    @Test
    public void aTapOnTheNemojiShopRegionClosesTheMask() {
        assertTrue(guides.show(new NemojiShopGuide(guides)));
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View mask = window.getContentView().findViewById(R.id.mask_view);
        DisplayMetrics display = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics();
        // The tap point sits 78 dp left of the right edge and 20 dp above the bottom, in pixels:
        // at density 2 on a 720 by 1280 screen, x is 720 - 156 = 564 and y is 1280 - 40 = 1240.
        float x = display.widthPixels - 78 * display.density;
        float y = display.heightPixels - 20 * display.density;
        // A full tap, down then up at the same point, goes straight to the mask view.
        mask.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        mask.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        assertFalse(window.isShowing());
        // The flag's default is false, so closing the mask must have stored true.
        assertTrue(RunConfig.getBoolean("key_nemoji_first_use_guide_shown", false));
    }
}
