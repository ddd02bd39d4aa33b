/*
 * Drives ColorSeekBar with synthetic touch events on a fixed 1567 by 128 layout, and checks the
 * positions and colour it reports to its listener.
 */
package com.solteno.customui;

import static org.junit.Assert.assertArrayEquals;

import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ColorSeekBarTest {

    private ColorSeekBar bar;
    private int[] last;

    @Before
    public void setUp() {
        bar = new ColorSeekBar(RuntimeEnvironment.getApplication());
        // Each report replaces last, so a check sees only the most recent callback.
        bar.setOnColorChangeListener((colorPosition, alphaPosition, color) ->
                last = new int[]{colorPosition, alphaPosition, color});
        // Height 128 gives thumb radius 16, so the bars span x 16..1551, one pixel per colour step.
        bar.measure(View.MeasureSpec.makeMeasureSpec(1567, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(128, View.MeasureSpec.EXACTLY));
        bar.layout(0, 0, 1567, 128);
    }

    private void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    @Test
    public void touchOnColorBarReportsPositionAndHue() {
        // y 32 is above the midline at 64, so this touches the colour bar: (528 - 16) / 1535 *
        // 1535 = 512, which is hue 120, opaque green.
        touch(MotionEvent.ACTION_DOWN, 16 + 512, 32);
        assertArrayEquals(new int[]{512, 0, Color.GREEN}, last);
    }

    @Test
    public void dragOnAlphaBarMakesColorTransparent() {
        bar.setColorBarPosition(512);
        // y 96 is below the midline, so this touches the alpha bar; x 16 is its left end, giving
        // alpha position 0.
        touch(MotionEvent.ACTION_DOWN, 16, 96);
        assertArrayEquals(new int[]{512, 0, Color.GREEN}, last);
        touch(MotionEvent.ACTION_MOVE, 1551, 96);
        // x 1551 is the right end: alpha position 255 clears the alpha byte, while the colour
        // position set earlier stays.
        assertArrayEquals(new int[]{512, 255, Color.GREEN & 0xFFFFFF}, last);
    }
}
