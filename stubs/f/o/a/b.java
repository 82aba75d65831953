package f.o.a;

import android.app.Activity;
import android.graphics.Rect;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the notch (display cutout) tool the app names by its short name f.o.a.b (no served
 * package): d lets the window use the cutout area, b reports whether the window has a cutout and
 * its bounding rects, read from the window's DisplayCutout.
 */
public class b {

    public static final b INSTANCE = new b();

    public static class Result {
        public boolean a;
        public List<Rect> b = new ArrayList<>();
    }

    public interface Callback {
        void onResult(Result result);
    }

    public static b a() {
        return INSTANCE;
    }

    public void d(Activity activity) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        activity.getWindow().setAttributes(params);
    }

    public void b(Activity activity, Callback callback) {
        View decorView = activity.getWindow().getDecorView();
        decorView.post(() -> {
            Result result = new Result();
            WindowInsets insets = decorView.getRootWindowInsets();
            DisplayCutout cutout = insets == null ? null : insets.getDisplayCutout();
            if (cutout != null) {
                result.a = true;
                result.b.addAll(cutout.getBoundingRects());
            }
            callback.onResult(result);
        });
    }
}
