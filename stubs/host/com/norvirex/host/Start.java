package com.norvirex.host;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norvirex.norvirex.api.ServiceGenerator;
import com.norvirex.server.BackendServer;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * The start command's host (not a test): Robolectric plays the device. It starts the backend
 * stand-in, launches the manifest's launcher activity against it, prints the texts of the first
 * screen and saves a screenshot. Arguments: the PNG path; the system property norvirex.data may
 * name another data file for the backend stand-in.
 */
public class Start {
    /** The PNG path, as a system property: Host runs in Robolectric's class loader, which has its own statics. */
    static final String SCREENSHOT_SETTING = "norvirex.start.screenshot";

    public static void main(String[] args) {
        if (args.length > 0) {
            System.setProperty(SCREENSHOT_SETTING, args[0]);
        }
        Result result = JUnitCore.runClasses(Host.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Host {
        @Test
        public void start() throws Exception {
            String dataFile = System.getProperty("norvirex.data");
            BackendServer server;
            try (InputStream in = dataFile == null ? Start.class.getResourceAsStream("/data.json") : new FileInputStream(dataFile)) {
                server = BackendServer.start(in);
            }
            System.setProperty(ServiceGenerator.API_URL_SETTING, server.url());
            try {
                String pkg = RuntimeEnvironment.getApplication().getPackageName();
                Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg);
                if (launch == null) {
                    System.out.println("The manifest names no launcher activity.");
                    return;
                }
                Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
                Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
                // Let the screen's first calls to the backend stand-in come back.
                for (int i = 0; i < 40; i++) {
                    ShadowLooper.idleMainLooper();
                    Thread.sleep(50);
                }
                Intent next = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
                if (next != null && next.getComponent() != null) {
                    Class<? extends Activity> started = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                    activity = Robolectric.buildActivity(started, next).setup().get();
                    for (int i = 0; i < 60; i++) {
                        ShadowLooper.idleMainLooper();
                        Thread.sleep(50);
                    }
                }
                System.out.println("Screen: " + activity.getClass().getName());
                View root = activity.getWindow().getDecorView();
                printTexts(root);
                String screenshot = System.getProperty(SCREENSHOT_SETTING, "start-screen.png");
                Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
                root.draw(new Canvas(bitmap));
                try (FileOutputStream out = new FileOutputStream(screenshot)) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                System.out.println("Screenshot: " + screenshot);
            } finally {
                server.stop();
            }
        }

        private static void printTexts(View view) {
            if (view.getVisibility() != View.VISIBLE) {
                return;
            }
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                System.out.println("  " + ((TextView) view).getText());
            }
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    printTexts(group.getChildAt(i));
                }
            }
        }
    }
}
