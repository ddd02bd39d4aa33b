/*
 * Draws a CornerOverlayView straight into a 200 by 200 bitmap, without the service, and reads
 * single pixels. With a colour set, the corner pixel takes that colour while the centre stays
 * clear. With full rounding off, only the corners flagged in the array are filled. Native graphics
 * mode makes the drawn pixels real.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CornerOverlayViewTest {

    /**
     * Measuring with EXACTLY fixes the size at 200 by 200 whatever the view asks for; without
     * measure and layout it would have zero size and draw nothing.
     */
    private Bitmap draw(CornerOverlayView view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 200, 200);
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Test
    public void fillsCornerOutsideArcAndLeavesCentreTransparent() {
        CornerOverlayView view = new CornerOverlayView(RuntimeEnvironment.getApplication());
        // No radius is set, so the view's default radius is what keeps the centre (100,100) clear.
        view.setColor(Color.RED);
        Bitmap bitmap = draw(view);
        assertEquals(Color.RED, bitmap.getPixel(0, 0));
        assertEquals(Color.TRANSPARENT, bitmap.getPixel(100, 100));
    }

    @Test
    public void skipsCornersNotSelected() {
        CornerOverlayView view = new CornerOverlayView(RuntimeEnvironment.getApplication());
        view.setColor(Color.RED);
        // Full rounding is off so that the per-corner array applies. Its second entry is the only
        // false one, and the top-right pixel is the one expected to stay clear, while the
        // bottom-right corner is still filled.
        view.setFullRoundedCorner(false);
        view.setRoundedCorner(new boolean[]{true, false, true, true});
        Bitmap bitmap = draw(view);
        assertEquals(Color.TRANSPARENT, bitmap.getPixel(199, 0));
        assertEquals(Color.RED, bitmap.getPixel(199, 199));
    }
}
