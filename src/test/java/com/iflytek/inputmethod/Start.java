/*
 * Starts one component of the program under Robolectric with native graphics, collects the text
 * its visible views show and renders its root view to a PNG. The test method first starts the
 * loopback server through servers(), which also writes the server's base address into the server
 * address setting, so that address is in place before any component starts. It then passes the
 * -Dstart property to run and stops the server in finally. run resolves the component name, builds
 * the component according to its kind, sizes the root view if it has no size yet, walks the view
 * tree with texts and draws the screen into target/.
 */
package com.iflytek.inputmethod;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.inputmethodservice.InputMethodService;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.ChannelConfig;

import com.iflytek.inputmethod.depend.config.settings.Settings;
import com.iflytek.inputmethod.depend.config.urladdress.UrlAddresses;
import com.iflytek.inputmethod.stubs.server.BlcHandler;
import com.iflytek.inputmethod.stubs.server.LoopbackServer;
import com.iflytek.inputmethod.stubs.server.SignInHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * Starts the program under Robolectric: the component named by -Dstart (an activity, a service or
 * the input method service; by default the launcher activity of the manifest, or the Application
 * alone when there is none), prints what its screen shows and writes target/&lt;name&gt;.png.
 * The program's servers are the loopback stand-in, whose address goes into the program's server
 * address setting first.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        // Called before run so the program's configured server address already points at this
        // server when the component starts.
        LoopbackServer server = servers();
        System.out.println("servers at " + server.url("/"));
        try {
            // The property defaults to an empty string, which makes run look up the launcher
            // activity.
            System.out.println(run(System.getProperty("start", "")));
        } finally {
            // Runs in finally so the server's port is released even when run throws.
            server.stop();
        }
    }

    /**
     * Starts the loopback server with the routes of the program's servers and puts its address
     * into the server address setting. A skin request ({@code skin/<id>}) answers the store's
     * {@code skin/<id>}, 404 when there is none.
     */
    public static LoopbackServer servers() throws IOException {
        LoopbackServer server = new LoopbackServer();
        server.handle("/operationblc", new BlcHandler(server)).handle("/appdo", new SignInHandler())
                .handle("/skin/", exchange -> {
                    // Turns a request path into a store key by dropping the leading slash:
                    // "/skin/abc" becomes "skin/abc".
                    byte[] skin = server.get(exchange.getRequestURI().getPath().substring(1));
                    // A missing key gets status 404 with an empty body, never a null body.
                    LoopbackServer.reply(exchange, skin == null ? 404 : 200, skin == null ? new byte[0] : skin);
                });
        // server.url("/") ends in a slash, so the program can append paths such as "udsync/"
        // straight onto the stored address.
        ChannelConfig.setString(Settings.CH_SETTINGS, UrlAddresses.SETTING_SERVER_ADDRESS, server.url("/"));
        return server;
    }

    /** Starts the component and returns the text its screen shows. */
    public static String run(String component) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StringBuilder out = new StringBuilder("application " + app.getClass().getName() + "\n");
        // A null or empty name falls back to the launcher activity that the manifest declares for
        // the application's own package.
        if (component == null || component.isEmpty()) {
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
            List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(main, 0);
            if (found.isEmpty()) {
                // out already holds the application line, so the result still names the
                // application.
                return out.append("no launcher activity").toString();
            }
            // When several activities match, only the first one returned is started.
            component = found.get(0).activityInfo.name;
        }
        // Names may be written relative to the package: with package "p", ".X" becomes "p.X".
        if (component.startsWith(".")) {
            component = app.getPackageName() + component;
        }
        // An unknown name throws ClassNotFoundException out of run.
        Class<?> cls = Class.forName(component);
        View root;
        if (Activity.class.isAssignableFrom(cls)) {
            // setup() takes the activity through create, start and resume, so its decor view holds
            // the inflated content.
            Activity a = Robolectric.buildActivity(cls.asSubclass(Activity.class), new Intent(app, cls)).setup().get();
            root = a.getWindow().getDecorView();
        } else if (InputMethodService.class.isAssignableFrom(cls)) {
            // The service is only created, and onCreateInputView is called directly; the view it
            // returns may be null, in which case nothing is printed or drawn.
            InputMethodService ime = Robolectric.buildService(cls.asSubclass(InputMethodService.class)).create().get();
            root = ime.onCreateInputView();
        } else {
            // Anything that is neither an activity nor an input method is treated as a plain
            // Service; asSubclass throws ClassCastException for other classes. The service shows
            // no screen, so run returns here.
            Robolectric.buildService(cls.asSubclass(Service.class)).create().startCommand(0, 1);
            return out.append("service ").append(component).append(" started").toString();
        }
        out.append("started ").append(component).append('\n');
        if (root != null) {
            // A view with no window, such as an input view, has width 0. It is measured at exactly
            // 1080 wide and at most 1920 high, then laid out at the origin: a measured 1080x600
            // view ends up at (0,0)-(1080,600).
            if (root.getWidth() == 0) {
                root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
                root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
            }
            texts(root, out);
            // Layout can still give a zero dimension, and Bitmap.createBitmap rejects zero sizes,
            // so the picture is skipped in that case.
            if (root.getWidth() > 0 && root.getHeight() > 0) {
                Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
                root.draw(new Canvas(b));
                // The path is relative to the working directory, and FileOutputStream fails if
                // target/ does not exist there.
                String png = "target/" + cls.getSimpleName() + ".png";
                try (FileOutputStream o = new FileOutputStream(png)) {
                    b.compress(Bitmap.CompressFormat.PNG, 100, o);
                }
                out.append("screen written to ").append(png);
            }
        }
        return out.toString();
    }

    /**
     * Walks the tree depth first in child order and appends every non-empty text, indented by two
     * spaces. A view that is INVISIBLE or GONE is skipped together with its whole subtree.
     */
    private static void texts(View v, StringBuilder out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.append("  ").append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }
}
