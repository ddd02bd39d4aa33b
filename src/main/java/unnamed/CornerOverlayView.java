/*
 * Draws one corner shape and mirrors it into the other corners. The shape is built in top-left
 * coordinates in onDraw. Each setter stores its value and calls invalidate, so the next draw uses
 * it. With full set, all four corners are drawn and corners is not read.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

/**
 * Full-screen overlay that paints, in each selected corner, the part of the radius-sized square
 * outside the quarter circle. Everything else stays transparent.
 */
public class CornerOverlayView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private float radius = 36;
    private boolean full = true;
    // Index as the "select_rounded_corner_i" preferences: top left, top right, bottom left,
    // bottom right.
    private boolean[] corners = {true, true, true, true};

    public CornerOverlayView(Context context) {
        super(context);
        paint.setColor(Color.BLACK);
    }

    public void setCornerRadius(float radius) {
        this.radius = radius;
        invalidate();
    }

    public void setColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public void setFullRoundedCorner(boolean full) {
        this.full = full;
        invalidate();
    }

    public void setRoundedCorner(boolean[] corners) {
        // Keeps the caller's array rather than a copy; it needs at least four entries when full is
        // false.
        this.corners = corners;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Top-left shape: from the corner along the top edge, back along the arc to the left edge.
        path.reset();
        path.moveTo(0, 0);
        path.lineTo(radius, 0);
        // The oval's 270 degree point is (radius, 0), where the line ended, and the -90 sweep runs
        // anticlockwise to (0, radius), so no extra segment joins them.
        path.arcTo(0, 0, 2 * radius, 2 * radius, 270, -90, false);
        path.close();
        for (int i = 0; i < 4; i++) {
            if (!full && !corners[i]) continue;
            // Mirror the top-left shape about the centre into the other corners.
            canvas.save();
            // Index 1 flips x (top right), index 2 flips y (bottom left), and index 3 flips both
            // (bottom right).
            canvas.scale(i % 2 == 1 ? -1 : 1, i >= 2 ? -1 : 1, getWidth() / 2f, getHeight() / 2f);
            canvas.drawPath(path, paint);
            canvas.restore();
        }
    }
}
