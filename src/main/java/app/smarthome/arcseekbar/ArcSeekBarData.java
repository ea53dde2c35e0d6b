/*
 * Works out the geometry of an arc seek bar from a box (dx, dy, width, height) and a progress
 * value: the arc's circle and bounds, its start and sweep angles, and the thumb's pixel position.
 * All derived values are computed once in the constructor. equals, hashCode, toString and
 * copyWith$default look only at the six inputs.
 */
package app.smarthome.arcseekbar;

import android.graphics.RectF;

import app.assistant.core.main.util.AppUtils2;

public final class ArcSeekBarData {

    public final float PI;
    public final float arcRadius;
    public final RectF arcBounds;
    public final float capRadius;
    public final float centerX;
    public final float centerY;
    public final float dx;
    public final float dy;
    public final float height;
    public final int maxProgress;
    public final int progress;
    public final float startAngle;
    public final float sweepAngle;
    public final float thumbRotation;
    public final float thumbSweep;
    public final float thumbSweepRad;
    public final int thumbX;
    public final int thumbY;
    public final float trackSweep;
    public final float width;

    /**
     * Each set bit in i3 keeps the old value instead of the argument: 1 dx, 2 dy, 4 width, 8
     * height, 16 progress, 32 maxProgress. For example, mask 48 takes the new box but the old
     * progress and max.
     */
    public static ArcSeekBarData copyWith$default(ArcSeekBarData arcSeekBarData, float f, float f2, float f3, float f4, int i, int i2, int i3) {
        if ((i3 & 1) != 0) {
            f = arcSeekBarData.dx;
        }
        if ((i3 & 2) != 0) {
            f2 = arcSeekBarData.dy;
        }
        float f5 = f2;
        if ((i3 & 4) != 0) {
            f3 = arcSeekBarData.width;
        }
        float f6 = f3;
        if ((i3 & 8) != 0) {
            f4 = arcSeekBarData.height;
        }
        float f7 = f4;
        if ((i3 & 16) != 0) {
            i = arcSeekBarData.progress;
        }
        int i4 = i;
        if ((i3 & 32) != 0) {
            i2 = arcSeekBarData.maxProgress;
        }
        return new ArcSeekBarData(f, f5, f6, f7, i4, i2);
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof ArcSeekBarData) {
                ArcSeekBarData arcSeekBarData = (ArcSeekBarData) obj;
                if (Float.compare(this.dx, arcSeekBarData.dx) != 0 || Float.compare(this.dy, arcSeekBarData.dy) != 0 || Float.compare(this.width, arcSeekBarData.width) != 0 || Float.compare(this.height, arcSeekBarData.height) != 0 || this.progress != arcSeekBarData.progress || this.maxProgress != arcSeekBarData.maxProgress) {
                    return false;
                }
                return true;
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return (((((((((Float.hashCode(this.dx) * 31) + Float.hashCode(this.dy)) * 31) + Float.hashCode(this.width)) * 31) + Float.hashCode(this.height)) * 31) + Integer.hashCode(this.progress)) * 31) + Integer.hashCode(this.maxProgress);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("ArcSeekBarData(dx=");
        sb.append(this.dx);
        sb.append(", dy=");
        sb.append(this.dy);
        sb.append(", width=");
        sb.append(this.width);
        sb.append(", height=");
        sb.append(this.height);
        sb.append(", progress=");
        sb.append(this.progress);
        sb.append(", maxProgress=");
        sb.append(this.maxProgress);
        sb.append(")");
        return sb.toString();
    }

    public ArcSeekBarData(float dx2, float dy2, float width2, float height2, int progress2, int maxProgress2) {
        this.dx = dx2;
        this.dy = dy2;
        this.width = width2;
        this.height = height2;
        this.progress = progress2;
        this.maxProgress = maxProgress2;
        float f = (float) Math.PI;
        this.PI = f;

        Float valueOf = Float.valueOf(0.0001f);

        this.capRadius = Math.min(height2, width2 / 2);
        // Radius of the circle whose chord is the width and whose sagitta is capRadius.
        this.arcRadius = ((width2 * width2) / 8.0f) / this.capRadius + this.capRadius / 2.0f;
        // Example: width 200 and height 50 give capRadius 50 and arcRadius 40000 / 8 / 50 + 25 =
        // 125, so the centre lies 125 below the top edge.
        this.centerX = this.dx + (this.width / 2.0f);
        this.centerY = this.dy + this.arcRadius;
        // Half the arc's angle in radians, from cos = (R − h) / R. With R 125 and h 50 this is
        // acos(0.6) ≈ 0.927, and it is kept at least 0.0001.
        this.sweepAngle = AppUtils2.clamp(valueOf, Float.valueOf((float) Math.acos((double) (this.arcRadius - this.height) / this.arcRadius)), Float.valueOf(2 * f)).floatValue();
        this.arcBounds = new RectF(this.centerX - this.arcRadius, this.centerY - this.arcRadius, this.centerX + this.arcRadius, this.centerY + this.arcRadius);
        // In degrees, 270 minus half the arc, so the arc is centred on 270. A half-angle of 0.927
        // rad (≈53.1°) gives a start of ≈216.9.
        this.startAngle = AppUtils2.clamp(Float.valueOf(0.0f), Float.valueOf(270 - ((this.sweepAngle / 2.0f) / this.PI) * 360.0f), Float.valueOf(360.0f)).floatValue();
        this.thumbRotation = this.startAngle - 90.0f;
        // The whole track is twice the half-angle: 2 × 0.927 rad ≈ 106.2°, capped at 360.
        this.trackSweep = AppUtils2.clamp(valueOf, Float.valueOf(((2.0f * this.sweepAngle) / 2.0f) / this.PI * 360.0f), Float.valueOf(360.0f)).floatValue();
        // The filled angle in radians is the progress fraction of the full arc, 2 × sweepAngle, so
        // 50 of 100 gives 0.927. A zero maxProgress gives 0.0001 instead of dividing by zero.
        this.thumbSweepRad = maxProgress2 == 0 ? 0.0001f : AppUtils2.clamp(Float.valueOf(0.0001f), Float.valueOf(((float) progress2) / ((float) maxProgress2) * 2 * this.sweepAngle), Float.valueOf(2 * this.PI)).floatValue();
        this.thumbSweep = (this.thumbSweepRad / 2.0f) / this.PI * 360.0f;
        // sweepAngle + π/2 is the arc's left end in standard math angles; subtracting the filled
        // angle moves clockwise along the arc.
        double radians = this.sweepAngle + 1.5707963267948966 - this.thumbSweepRad;
        this.thumbX = (int) ((((float) Math.cos(radians)) * this.arcRadius) + this.centerX);
        // The sine is negated because screen y grows downward. At 50 of 100 the angle is π/2,
        // which puts the thumb at (centerX, centerY − 125), the top of the arc.
        this.thumbY = (int) (-(((float) Math.sin(radians)) * this.arcRadius) + this.centerY);
    }
}
