/*
 * Draws two horizontal bars and turns touches on them into a colour. onTouchEvent picks the bar
 * from the height of the first touch, maps x onto colorPosition or alphaPosition, redraws and
 * reports both positions with the combined ARGB colour to the listener. The setters change a
 * position and redraw without reporting. onDraw and the touch mapping share thumb(), so both use
 * the same inset track from r to width - r.
 */
package com.solteno.customui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Colour picker: a hue bar in the top half and an alpha bar in the bottom half, each with a
 * thumb. Colour positions run 0..1535 across the hues, alpha positions 0 (opaque) to 255
 * (transparent).
 */
public class ColorSeekBar extends View {

    public interface OnColorChangeListener {
        void onColorChange(int colorBarPosition, int alphaBarPosition, int color);
    }

    /**
     * The seven hue stops make six gradient segments, so the 1536 positions give 256 to each
     * segment.
     */
    private static final int COLOR_MAX = 1535;
    private static final int ALPHA_MAX = 255;
    private static final int[] HUES = {Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN,
            Color.BLUE, Color.MAGENTA, Color.RED};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int colorPosition;
    private int alphaPosition;
    private boolean draggingColor;
    private OnColorChangeListener listener;

    public ColorSeekBar(Context context) {
        super(context);
    }

    public ColorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setColorBarPosition(int position) {
        colorPosition = position;
        invalidate();
    }

    public void setAlphaBarPosition(int position) {
        alphaPosition = position;
        invalidate();
    }

    public void setOnColorChangeListener(OnColorChangeListener listener) {
        this.listener = listener;
    }

    private int getColor() {
        // Spreads 0..1535 over 0..360 degrees: position 512 gives 512 * 360 / 1536 = 120, which is
        // pure green at full saturation and value.
        float hue = colorPosition * 360f / (COLOR_MAX + 1);
        // The alpha position is inverted into the colour's alpha: 0 gives 255 (opaque) and 255
        // gives 0.
        return Color.HSVToColor(ALPHA_MAX - alphaPosition, new float[]{hue, 1, 1});
    }

    // Thumb radius; the bars are inset by it so the thumbs fit at both ends.
    private float thumb() {
        return getHeight() / 8f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = thumb();
        float right = getWidth() - r;
        float colorY = getHeight() / 4f;
        float alphaY = 3 * colorY;
        // The alpha bar and the thumbs always show the current hue at full alpha, whatever the
        // alpha position.
        int opaque = getColor() | 0xFF000000;
        paint.setShader(new LinearGradient(r, 0, right, 0, HUES, null, Shader.TileMode.CLAMP));
        canvas.drawRect(r, colorY - r / 2, right, colorY + r / 2, paint);
        // Fades from the opaque hue on the left to the same RGB with alpha 0 on the right, which
        // matches alpha positions 0..255.
        paint.setShader(new LinearGradient(r, 0, right, 0, opaque, opaque & 0xFFFFFF,
                Shader.TileMode.CLAMP));
        canvas.drawRect(r, alphaY - r / 2, right, alphaY + r / 2, paint);
        // Clears the gradient so the thumbs are filled with the plain colour.
        paint.setShader(null);
        paint.setColor(opaque);
        canvas.drawCircle(r + (right - r) * colorPosition / COLOR_MAX, colorY, r, paint);
        canvas.drawCircle(r + (right - r) * alphaPosition / ALPHA_MAX, alphaY, r, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            // The bar touched first keeps the drag until the finger lifts.
            draggingColor = event.getY() < getHeight() / 2f;
        } else if (action != MotionEvent.ACTION_MOVE) {
            // Up, cancel and other actions change nothing but are still consumed; returning true
            // for the down event is what keeps the later move events coming.
            return true;
        }
        float r = thumb();
        // Maps x onto the inset track and clamps the result: a touch left of r gives 0, and a
        // touch right of width - r gives 1.
        float fraction = Math.max(0, Math.min(1, (event.getX() - r) / (getWidth() - 2 * r)));
        if (draggingColor) {
            colorPosition = Math.round(fraction * COLOR_MAX);
        } else {
            alphaPosition = Math.round(fraction * ALPHA_MAX);
        }
        invalidate();
        if (listener != null) {
            listener.onColorChange(colorPosition, alphaPosition, getColor());
        }
        return true;
    }
}
