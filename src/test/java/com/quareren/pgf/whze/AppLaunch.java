/*
 * Runs one end-to-end launch under Robolectric with native graphics on a 360x640 dp xhdpi screen,
 * which at density 2 is 720x1280 pixels, the same size the screenshot bitmap and layout pass use.
 */
package com.quareren.pgf.whze;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start: plays the host's part. Starts the launcher activity named by the manifest, gives the
 * device a battery state, answers the privacy dialog with "agree", follows the main screen and
 * writes a PNG of each screen under target/screens/. Run with: mvn -B test -Dtest=AppLaunch
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppLaunch {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // A sticky battery broadcast, discharging at 80 of 100, is delivered at once to any
        // receiver registered later, so the activities see a battery state as they start.
        context.sendStickyBroadcast(TestSupport.battery(BatteryManager.BATTERY_STATUS_DISCHARGING, 80, 100));

        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
        // The launcher activity is resolved from the manifest rather than named, so the test
        // follows whatever the app declares.
        ResolveInfo info = context.getPackageManager().resolveActivity(launcher, 0);
        Class<? extends Activity> splashClass = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        Activity splash = Robolectric.buildActivity(splashClass, launcher).setup().get();
        // Idling the main looper runs posted work, so the privacy dialog is showing before it is
        // fetched.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        shot(splash, dialog, "splash.png");

        // Clicking tvKnow is taken as agreeing; the activity this started is then read from the
        // splash's shadow.
        dialog.findViewById(R.id.tvKnow).performClick();
        Intent next = shadowOf(splash).getNextStartedActivity();
        // The next screen is built from the started intent's component name, whatever class that
        // is.
        Activity main = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        shot(main, null, "main.png");
    }

    static void shot(Activity activity, Dialog dialog, String name) throws Exception {
        // 720x1280 is 360x640 dp at xhdpi's factor of 2.
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The activity is drawn first and the dialog on top of it, so the dialog overlays the
        // screen in one image.
        draw(activity.getWindow().getDecorView(), canvas);
        if (dialog != null) {
            draw(dialog.getWindow().getDecorView(), canvas);
        }
        // The path is relative to the working directory, which is the project root under Maven.
        new File("target/screens").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/screens/" + name)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    static void draw(View view, Canvas canvas) {
        // Exact measure specs and an explicit layout give the decor view a size, which it needs
        // before it can draw.
        view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 720, 1280);
        view.draw(canvas);
    }
}
