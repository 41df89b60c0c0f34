// Small replacement for the TextDrawable library (com.amulyakhare.textdrawable), which is not served
// by Maven Central: a filled circle in the given colour with the text drawn at its centre.
// Only the builder chain the app calls is here: builder().beginConfig().textColor(int).toUpperCase()
// .endConfig().buildRound(String, int).
package com.amulyakhare.textdrawable;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;

import java.util.Locale;

public class TextDrawable extends ShapeDrawable {
    private final String text;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private TextDrawable(Builder builder, String text, int color) {
        super(new OvalShape());
        this.text = builder.upperCase ? text.toUpperCase(Locale.getDefault()) : text;
        getPaint().setColor(color);
        // no intrinsic size (ShapeDrawable's default is 0x0, which an ImageView skips): drawn at the view's size
        setIntrinsicWidth(-1);
        setIntrinsicHeight(-1);
        textPaint.setColor(builder.textColor);
        // The library's builder defaults to a light sans-serif typeface unless a font is set; this
        // stub always draws with the default typeface.
        textPaint.setTypeface(Typeface.DEFAULT);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        Rect bounds = getBounds();
        int size = Math.min(bounds.width(), bounds.height());
        textPaint.setTextSize(size / 2f);
        float baseline = bounds.exactCenterY() - (textPaint.descent() + textPaint.ascent()) / 2;
        canvas.drawText(text, bounds.exactCenterX(), baseline, textPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        super.setAlpha(alpha);
        textPaint.setAlpha(alpha);
    }

    /** Both the shape builder and its config: beginConfig() and endConfig() return the same builder. */
    public static final class Builder {
        private int textColor = 0xffffffff;
        private boolean upperCase;

        private Builder() {
        }

        public Builder beginConfig() {
            return this;
        }

        public Builder textColor(int color) {
            textColor = color;
            return this;
        }

        public Builder toUpperCase() {
            upperCase = true;
            return this;
        }

        public Builder endConfig() {
            return this;
        }

        public TextDrawable buildRound(String text, int color) {
            return new TextDrawable(this, text, color);
        }
    }
}
