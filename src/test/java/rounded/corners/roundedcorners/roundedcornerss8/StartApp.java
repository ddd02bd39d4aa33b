/*
 * Asserts nothing: it follows the real start-up path and reports what it finds, failing only when
 * a step throws. The splash gets seven seconds of looper time, and the activity it asked for is
 * built from that same intent. The visible view tree is then printed, a still-showing dialog is
 * reported, and the decor view is drawn into a bitmap. The fixed 360 by 1000 dp qualifiers give
 * the screenshot a predictable size, and native graphics mode makes the bitmap hold real pixels.
 */
package rounded.corners.roundedcorners.roundedcornerss8;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Starts the app as the host would: SplashActivity, past its wait, then the activity it asks
 * for. Prints what the main screen shows and writes target/main-screen.png. Run it with
 * mvn -B test -Dtest=StartApp; the default test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h1000dp")
public class StartApp {
    @Test
    public void start() throws Exception {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Seven seconds is well past the 700 ms the no-ads path needs, leaving room for the ad
        // path.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        // If the splash started nothing, next is null and the next line throws, failing the run.
        Intent next = shadowOf(splash).getNextStartedActivity();
        System.out.println("SplashActivity started: " + next.getComponent().getClassName());
        // Building from the started intent keeps any extras the splash put on it.
        Activity main = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        // Lets dialogs and other posted work appear before the tree is printed.
        shadowOf(Looper.getMainLooper()).idle();
        View root = main.getWindow().getDecorView();
        print(root);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // getLatestAlertDialog gives null when no dialog was created in this test, and a dismissed
        // one is not reported.
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog: " + shadowOf(dialog).getTitle() + " / " + shadowOf(dialog).getMessage());
        }
        // The size comes from the layout done by setup; createBitmap throws if either side is 0.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and FileOutputStream throws if target
        // does not exist there.
        try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
            // PNG is lossless, so the quality argument of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/main-screen.png");
    }

    /**
     * A depth-first walk; an invisible or gone view is skipped together with its whole subtree.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("Text: " + ((TextView) view).getText());
        }
        // CompoundButton extends TextView, so a checkbox or switch first prints its text and then
        // this line.
        if (view instanceof CompoundButton) {
            System.out.println("  checked: " + ((CompoundButton) view).isChecked());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
