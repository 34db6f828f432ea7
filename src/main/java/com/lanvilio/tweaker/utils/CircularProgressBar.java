/*
 * Draws a grey ring, a round-capped arc over it that sweeps clockwise from the top in proportion
 * to progress, and the value as "N%" in the centre. Each setter stores its value and calls
 * invalidate(), so onDraw() repaints with the new state.
 */
package com.lanvilio.tweaker.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring whose arc covers the progress (0-100) from the top, with the percentage as its label.
 */
public class CircularProgressBar extends View {
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    /**
     * Taken as given, with no clamping: 150 sweeps 540 degrees, drawing a full ring, and shows
     * "150%".
     */
    private int progress;

    public CircularProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(10 * density);
        ringPaint.setColor(Color.LTGRAY);
        // Copies the ring's stroke style, width and grey colour, so the arc matches the ring until
        // setProgressColor() changes its colour. This call must come after the ring paint is set
        // up.
        progressPaint.set(ringPaint);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(24 * density);
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    public void setProgressColor(int color) {
        progressPaint.setColor(color);
        invalidate();
    }

    public void setTextColor(int color) {
        textPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Insetting by half the stroke keeps the whole stroke inside the view: a 10-pixel stroke
        // on a 200-pixel view gives bounds from 5 to 195.
        float inset = ringPaint.getStrokeWidth() / 2;
        bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawOval(bounds, ringPaint);
        // The sweep in degrees is 360 * progress / 100f, starting from -90, which is the top.
        // Progress 75 gives 270, three quarters of the ring.
        canvas.drawArc(bounds, -90, 360 * progress / 100f, false, progressPaint);
        // Ascent is negative and descent positive, so this centres the glyphs vertically: ascent
        // -22 and descent 6 put the baseline 8 below the centre.
        float baseline = bounds.centerY() - (textPaint.descent() + textPaint.ascent()) / 2;
        canvas.drawText(progress + "%", bounds.centerX(), baseline, textPaint);
    }
}
