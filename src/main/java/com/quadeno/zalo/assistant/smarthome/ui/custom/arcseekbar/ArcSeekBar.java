/*
 * Keeps an integer progress in [0, maxProgress] and draws it as an arc. Each change of progress,
 * maximum or size goes through updateData, which rebuilds the ArcSeekBarData geometry from the
 * padded bounds and requests a redraw; onDraw only reads that data. Touches map back to progress
 * in moveTo, which calls the listener only on a change, with start and stop calls around each
 * gesture.
 */
package com.quadeno.zalo.assistant.smarthome.ui.custom.arcseekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.smarthome.arcseekbar.ArcSeekBarData;
import app.smarthome.arcseekbar.ArcSeekBarListener;

/**
 * Seek bar drawn as an arc (geometry from ArcSeekBarData): a grey track, a coloured progress part
 * and a round thumb that follows touches along the arc.
 */
public class ArcSeekBar extends View {
    private int progress = 0;
    private int maxProgress = 100;
    private ArcSeekBarListener listener;
    private ArcSeekBarData data;
    /**
     * 12 dp in pixels; it serves as the stroke width, as the inset around the arc and as the
     * thumb's outer radius.
     */
    private final float strokeWidth;
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ArcSeekBar(Context context) {
        this(context, null);
    }

    public ArcSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        strokeWidth = 12 * getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);
        trackPaint.setStrokeWidth(strokeWidth);
        trackPaint.setColor(Color.LTGRAY);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setColor(Color.rgb(0x1E, 0x88, 0xE5));
        thumbPaint.setColor(Color.WHITE);
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int value) {
        // Clamps the value: with maxProgress 100, setProgress(130) stores 100 and setProgress(-5)
        // stores 0. The listener is not called here, only from moveTo.
        progress = Math.max(0, Math.min(value, maxProgress));
        updateData();
    }

    public int getMaxProgress() {
        return maxProgress;
    }

    public void setMaxProgress(int value) {
        maxProgress = Math.max(0, value);
        progress = Math.min(progress, maxProgress);
        updateData();
    }

    public void setOnSeekBarChangeListener(ArcSeekBarListener listener) {
        this.listener = listener;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        progressPaint.setColor(enabled ? Color.rgb(0x1E, 0x88, 0xE5) : Color.GRAY);
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateData();
    }

    private void updateData() {
        float pad = strokeWidth;
        // Insets by padding plus one stroke width per side so the round caps and thumb stay inside
        // the view; for example, a 300 px wide view with no padding and a 36 px stroke gives a 228
        // px arc width.
        float w = getWidth() - getPaddingLeft() - getPaddingRight() - 2 * pad;
        float h = getHeight() - getPaddingTop() - getPaddingBottom() - 2 * pad;
        // Until layout gives a positive size, data stays null and onDraw and onTouchEvent skip
        // their work.
        if (w > 0 && h > 0) {
            data = new ArcSeekBarData(getPaddingLeft() + pad, getPaddingTop() + pad, w, h, progress, maxProgress);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null) {
            return;
        }
        canvas.drawArc(data.arcBounds, data.startAngle, data.trackSweep, false, trackPaint);
        // The progress arc uses thumbSweep so it ends under the thumb, which is drawn as a
        // progress-coloured ring with a white centre of half its radius.
        canvas.drawArc(data.arcBounds, data.startAngle, data.thumbSweep, false, progressPaint);
        canvas.drawCircle(data.thumbX, data.thumbY, strokeWidth, progressPaint);
        canvas.drawCircle(data.thumbX, data.thumbY, strokeWidth / 2f, thumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || data == null) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                if (listener != null) {
                    listener.onStartTrackingTouch(progress);
                }
                moveTo(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_MOVE:
                moveTo(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                moveTo(event.getX(), event.getY());
                getParent().requestDisallowInterceptTouchEvent(false);
                if (listener != null) {
                    listener.onStopTrackingTouch(progress);
                }
                return true;
            default:
                return false;
        }
    }

    /**
     * Inverse of the thumb position in ArcSeekBarData: the touch angle (counterclockwise from +x)
     * gives the swept part of the arc, and that fraction of the whole arc gives the progress.
     */
    private void moveTo(float x, float y) {
        // atan2 with y flipped gives the angle counterclockwise from +x; progress 0 maps to angle
        // π/2 + sweepAngle and maxProgress to π/2 − sweepAngle, symmetric about straight up. A
        // touch directly above the centre gives angle π/2 and swept equal to sweepAngle; with
        // maxProgress 100 that yields round(0.5·100) = 50.
        double angle = Math.atan2(data.centerY - y, x - data.centerX);
        double swept = data.sweepAngle + Math.PI / 2 - angle;
        int value = (int) Math.round(swept / (2 * data.sweepAngle) * maxProgress);
        // Touches outside that span yield values below 0 or above maxProgress and snap to the
        // nearest end.
        value = Math.max(0, Math.min(value, maxProgress));
        if (value != progress) {
            setProgress(value);
            if (listener != null) {
                listener.onProgressChanged(progress);
            }
        }
    }
}
