/*
 * Draws the view's content description in white, centred, over whatever the image view itself
 * paints.
 */
package com.gallanex.Util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/** An icon whose art is missing: its solid background with its word, the content description, on it. */
public class PlaceholderIcon extends AppCompatImageView {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PlaceholderIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        paint.setTextAlign(Paint.Align.CENTER);
        // Sets the text size to 14 scaled pixels; with a scaledDensity of 2, the size is 28
        // pixels.
        paint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A baseline at (height - ascent - descent) / 2 centres the glyphs vertically. Ascent is
        // negative, so with height 48, ascent -13 and descent 4 the baseline sits at 28.5.
        canvas.drawText(String.valueOf(getContentDescription()), getWidth() / 2f, (getHeight() - paint.ascent() - paint.descent()) / 2f, paint);
    }
}
