/*
 * Draws an animated microphone indicator for a voice assistant: a ringed mic icon when idle, 25
 * wave bars driven by the audio level while listening, a halo with a pulsing oval during speech to
 * text, and three pulsing dots during text to speech. Callers pick a visual state with setState
 * and feed loudness with setDb. setState either jumps straight to a state or chooses a timed
 * transition, and resets stateStartTime. onDraw measures elapsed time from stateStartTime and
 * draws according to animState. Transitions finish themselves by changing animState during
 * drawing. Every state except idle requests another frame, so the view keeps redrawing until it
 * settles in idle.
 */
package com.quadeno.zalo.assistant.smarthome.ui.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.annotation.Nullable;

import java.util.Random;

import app.helpers.Utils2;
import app.resources.ResourceIds;

public class MicAsrView extends View {
    /**
     * Source for the random bar heights and for the oval width targets during speech to text.
     */
    public final Random random = new Random();


    private static final int STATE_IDLE = 0; // mic icon
    private static final int STATE_LISTENING = 1; // audio wave bars
    private static final int STATE_STT = 2; // halo + speech to text
    private static final int STATE_TTS = 3; // three dots + text to speech
    private static final int STATE_QUIET_LISTENING = 5; // low audio wave bars
    /**
     * Transition states are drawn over a fixed time, counted from stateStartTime, and each one
     * changes animState itself when its time is up.
     */
    private static final int STATE_ANIM_IDLE_TO_QUIET_LISTENING = 6;
    private static final int STATE_ANIM_QUIET_LISTENING_TO_IDLE = 7;
    private static final int STATE_ANIM_LISTENING_TO_TTS = 8;
    private static final int STATE_ANIM_TTS_TO_STT = 9;
    private static final int STATE_ANIM_TTS_TO_IDLE = 10;
    private static final int STATE_ANIM_LISTENING_TO_IDLE = 11;
    private static final int STATE_ANIM_IDLE_TO_LISTENING = 12;


    /**
     * Normalised loudness written by setDb. It is at most 1 and scales the loud bar heights in
     * randomizeHeights.
     */
    public float level = 0;
    /**
     * Start and end widths of the pulsing oval, in design units. 28 is the resting width, and new
     * targets fall in 28..99.
     */
    public float prevWave = 28;
    public float targetWave = 28;

    /**
     * Colour stops for the two gradients, which are built on the first draw.
     */
    public final int[] ringColors = new int[2];
    public final int[] barColors = new int[3];

    // horizontal gradient on barPaint
    public LinearGradient horizontalGradient;
    // vertical gradient for the core ring
    public LinearGradient verticalGradient;
    /**
     * The draw helpers share these paints and each changes colour, alpha, width, shader or mask
     * filter. Every draw step must therefore set what it needs itself, and clear the shader or
     * mask filter it added.
     */
    public Paint strokePaint;
    public Paint barPaint;
    public Paint fillPaint;

    /**
     * Soft glow drawn under bars and dots. The radius is 15 dp converted to pixels in the
     * constructor.
     */
    public BlurMaskFilter blurMaskFilter;

    /**
     * animState selects what onDraw paints, and it may be a transition. targetState is the last
     * state passed to setState and is used to ignore repeated requests.
     */
    public int animState = STATE_IDLE;
    public int targetState = STATE_IDLE;

    /**
     * Scratch width that drawMicIcon and drawTransformIconAt overwrite while drawing.
     */
    public float strokeWidth = 0;
    /**
     * Zero point for the elapsed time in onDraw. It is reset on every state change and when a
     * timed step hands over to the next state.
     */
    public long stateStartTime = 0;

    /**
     * Drives how quiet or loud bars wind down. START makes the next cycle wrap flatten the bars.
     * RUNNING makes the wrap after that leave the bar state. END is the normal state.
     */
    public enum AnimPhase {
        START,
        RUNNING,
        END
    }

    /**
     * Each array has one entry per bar (25). prevHeights holds the heights at the start of the
     * current 200 ms cycle, heights the targets at its end, and barHeights the blended values last
     * drawn.
     */
    public float[] prevHeights;
    public float[] heights;
    public float[] barHeights;

    /**
     * RGB parts of baseColor used by drawMicIcon. They are taken once in the constructor, so later
     * changes to baseColor do not reach the mic icon.
     */
    public int colorRed = 0;
    public int colorGreen = 0;
    public int colorBlue = 0;

    /**
     * Defaults, overridden in the constructor by the styled attributes whenever those are present.
     */
    public int bgColor = 0xff001d44;
    public int baseColor = 0xff40eefe;
    public int accentColor = 0xff2455bd;
    public int blurColor = 0xff0142f8;
    public boolean showBlurBg = true;

    /**
     * Reads colours and the blur flag from the styled attributes, then builds the paints and the
     * bar arrays, so the view can draw as soon as it is laid out.
     */
    public MicAsrView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        ringColors[0] = 0xff40eefe;
        ringColors[1] = 0xff0142f8;

        barColors[0] = 0xff00ebfc;
        barColors[1] = 0xff01c4fa;
        barColors[2] = 0xff003bf1;


        // Attribute index 0 gives bgColor, index 1 gives both accentColor and baseColor, index 2
        // gives blurColor and index 3 gives showBlurBg. showBlurBg falls back to false here, not
        // to its field default.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, ResourceIds.colorAttrs, 0, 0);
        this.bgColor = typedArray.getColor(0, bgColor);
        this.accentColor = typedArray.getColor(1, accentColor);
        this.baseColor = typedArray.getColor(1, baseColor);
        this.showBlurBg = typedArray.getBoolean(3, false);
        this.blurColor = typedArray.getColor(2, blurColor);
        // The TypedArray must be recycled after use, which is why every value is read before this
        // call.
        typedArray.recycle();


        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        strokePaint.setColor(0xff2455bd);

        // barPaint gets the horizontal gradient in onDraw, so the bars take their colours from
        // barColors rather than from a plain colour.
        barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        barPaint.setStyle(Paint.Style.STROKE);
        barPaint.setStrokeCap(Paint.Cap.ROUND);

        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setStyle(Paint.Style.FILL);


        // blurPaint is only used by drawCore when showBlurBg is set.
        blurPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        blurPaint.setStyle(Paint.Style.FILL);


        // The channels are taken after the attributes are read, so they follow the styled
        // baseColor.
        colorBlue = Color.blue(baseColor);
        colorRed = Color.red(baseColor);
        colorGreen = Color.green(baseColor);

        // The blur radius scales with screen density: at density 2 it is 30 px.
        blurMaskFilter = new BlurMaskFilter(15 * getResources().getDisplayMetrics().density, BlurMaskFilter.Blur.NORMAL);

        // The arrays must exist before the first draw or setState, because the bar routines index
        // them directly.
        initHeights();
    }

    /**
     * Picks new target heights for the next 200 ms cycle and keeps the old targets as the new
     * starting points, so bars move smoothly from where they were. Loud mode uses level and a
     * per-bar envelope. Quiet mode uses small fixed ranges.
     */
    public final void randomizeHeights(boolean loud) {
        if (loud) {
            for (int i = 0; i < 25; i++) {
                int count = 6;

                // The envelope count rises from 0 at the edges to peaks of 6 at bars 6 and 18,
                // drops to 2 at bars 10 and 14, and rises to 4 at the centre bar 12. It is
                // mirrored around bar 12.
                if (i < 6) {
                    count = i;
                } else if (i == 6 || i == 18) {
                    count = 6;
                } else if (i == 12) {
                    count = 4;
                } else if (i == 11 || i == 13) {
                    count = 3;
                } else if (i < 13) {
                    count = 12 - i;
                } else if (i < 18) {
                    count = i - 12;
                } else {
                    count = 24 - i;
                }

                prevHeights[i] = heights[i];

                // Example: bar 6 with level 0.5 gives max 22, f = 11, so a height in 0..10. At
                // level 0.1, f = 2.2 is raised to 4, so every bar can still move a little.
                int max = 4 + 3 * count;
                float f = max * level;
                if (f < 4)
                    f = 4;

                max = Math.round(f);

                // nextInt excludes its bound, so the height lies in 0..max-1.
                heights[i] = random.nextInt(max);

            }
        } else {
            for (int i = 0; i < 25; i++) {
                prevHeights[i] = heights[i];
                // Quiet mode keeps bars 4..8 in 0..3, bars 2, 3, 9 and 10 in 0..2, and every other
                // bar in 0..1, which gives a low ripple on the left of centre.
                if (i >= 2 && i <= 10) {


                    if (i > 3 && i < 9) {
                        heights[i] = random.nextInt(4);

                    } else {

                        heights[i] = random.nextInt(3);
                    }

                } else {
                    heights[i] = random.nextInt(2);
                }
            }
        }
    }


    @Override
    public void onDraw(Canvas canvas) {
        // Scale from design units to pixels, with the layout designed 102 units tall. Example: a
        // view 204 px tall gives 2, so the 64-unit core becomes 128 px wide.
        float slopCorrection = (getMeasuredHeight() / 102f);
        // Milliseconds since the current state or transition began. Every timed effect below is
        // derived from it.
        long running = System.currentTimeMillis() - stateStartTime;


        // The gradients are built once, on the first draw when the size is known. A later size
        // change keeps the first gradients.
        if (horizontalGradient == null) {
            horizontalGradient = new LinearGradient(getWidth() / 4, 0, getWidth() * 3 / 4, 0,
                    barColors, null, Shader.TileMode.CLAMP);
            barPaint.setShader(horizontalGradient);
        }
        // The vertical gradient spans exactly the 64-unit core diameter around the vertical
        // centre, which is where drawCore's ring sits.
        if (verticalGradient == null) {
            float halfHeight = 64 * slopCorrection / 2;
            verticalGradient = new LinearGradient(0, (getMeasuredHeight() / 2) - halfHeight, 0, (getMeasuredHeight() / 2) + halfHeight,
                    ringColors, null, Shader.TileMode.CLAMP);
        }


        switch (animState) {
            case STATE_IDLE: {
                // The core is 64 units across and the mic icon is 24 by 36 units. Both are centred
                // on the view.
                drawCore(canvas,
                        getMeasuredWidth() / 2,
                        getMeasuredHeight() / 2, 64 * slopCorrection, slopCorrection, 1);

                drawMicIcon(canvas,
                        getMeasuredWidth() / 2,
                        getMeasuredHeight() / 2,
                        24 * slopCorrection,
                        36 * slopCorrection,
                        1);
                // the idle icon is static, no further frames needed
                return;
            }
            case STATE_LISTENING: {

                float centerX = getMeasuredWidth() / 2;


                // Passing 100 units as the wave makes the helper's own scale equal slopCorrection.
                // 102 units equals the view height, so the bars centre vertically.
                drawWaveBars(canvas, centerX, 100 * slopCorrection, 102 * slopCorrection, running);
                break;

            }
            case STATE_STT: {
                float centerX = getMeasuredWidth() / 2;
                float centerY = getMeasuredHeight() / 2;
                float haloHeight = 4 * slopCorrection;

                drawHalo(canvas, centerX, centerY, 200 * slopCorrection, haloHeight);

                // The oval runs on 200 ms cycles, and fraction is the position inside the current
                // cycle. Example: running 450 gives 2.25 and fraction 0.25.
                float flipper = running / (float) (200);
                float fraction = flipper - ((int) flipper);


                // A fraction smaller than the previous one means a new cycle began, so the last
                // target becomes the start and a new width is picked. setState sets lastFraction
                // to 1, so the first frame always picks one.
                if (lastFraction > fraction) {
                    prevWave = targetWave;
                    targetWave = 28 + random.nextInt(72);
                }
                lastFraction = fraction;

                fraction = interpolator.getInterpolation(fraction);
                // Eased blend of the two widths, doubled. Example: from 28 to 60 at eased fraction
                // 0.5 gives 44, so 88 units wide.
                float wSkin = (prevWave + (targetWave - prevWave) * fraction) * slopCorrection * 2;

                float l = getMeasuredWidth() / 2;
                float top = getMeasuredHeight() / 2;
                // Same shape rule as drawHalo: a flat ellipse as tall as the halo, with its left
                // edge extended by 1 px.
                RectF e = new RectF(l - wSkin / 2 - 1, top - haloHeight / 2, l + wSkin / 2, top + haloHeight / 2);

                fillPaint.setColor(0x8040eefe);
                canvas.drawArc(e, 0, 360, true, fillPaint);


                // The core and mic are drawn last so they cover the middle of the halo and oval.
                drawCore(canvas,
                        getMeasuredWidth() / 2,
                        getMeasuredHeight() / 2, 64 * slopCorrection, slopCorrection, 1);

                drawMicIcon(canvas,
                        getMeasuredWidth() / 2,
                        getMeasuredHeight() / 2,
                        24 * slopCorrection,
                        36 * slopCorrection,
                        1);

                break;
            }

            case STATE_TTS: {
                float centerX = getMeasuredWidth() / 2;
                float centerY = getMeasuredHeight() / 2;
                // The dots sit in a 20 by 24 unit box centred on the view, at x 1.5, 10 and 18.5
                // units and y 12 units, each with radius 2 units.
                float X = 20 * slopCorrection;
                float Y = 24 * slopCorrection;
                float left = centerX - X / 2;
                float top = centerY - Y / 2;


                float ratio = X / 20;
                // Time is counted in 150 ms steps. The first two steps fade dot 1 and then dot 2,
                // leaving alphas 0.10, 0.55 and 1.
                float elapsedTime = running / (float) (150);


                float bar1Alpha;
                float bar2Alpha = 1;
                float bar3Alpha;
                if (elapsedTime <= 1) {
                    bar1Alpha = 1 - 0.45f * elapsedTime;
                    bar3Alpha = 1;
                } else if (elapsedTime <= 2) {
                    float d = 0.45f * (elapsedTime - 1);
                    bar3Alpha = 1;
                    bar2Alpha = 1 - d;
                    bar1Alpha = 0.55f - d;

                } else {

                    // After the intro the alphas loop every 4 steps (600 ms), moving 0.45 per
                    // step. Each step ends where the next begins, and step 4 returns to 0.10, 0.55
                    // and 1, so the loop has no jump.
                    elapsedTime = (elapsedTime - 2) % (4);

                    if (elapsedTime <= 1) {
                        float d = 0.45f * elapsedTime;
                        bar1Alpha = 0.10f + d;
                        bar3Alpha = 1 - d;
                        bar2Alpha = 0.55f - d;
                    } else if (elapsedTime <= 2) {
                        float d = 0.45f * (elapsedTime - 1);
                        bar1Alpha = 0.55f + d;
                        bar2Alpha = 0.10f + d;
                        bar3Alpha = 0.55f - d;
                    } else if (elapsedTime <= 3) {
                        float d = 0.45f * (elapsedTime - 2);
                        bar1Alpha = 1 - d;
                        bar3Alpha = 0.10f + d;
                        bar2Alpha = 0.55f + d;
                    } else {
                        float d = 0.45f * (elapsedTime - 3);
                        bar2Alpha = 1 - d;
                        bar3Alpha = 0.55f + d;
                        bar1Alpha = 0.55f - d;
                    }
                }

                // barPaint is switched to fill for the dots and back to stroke afterwards, because
                // the bar states draw with it as stroked lines.
                barPaint.setStyle(Paint.Style.FILL);
                barPaint.setAlpha((int) (bar1Alpha * 255));
                canvas.drawCircle(left + ratio * 1.5f, top + 12 * ratio, 2 * ratio, barPaint);
                barPaint.setAlpha((int) (bar2Alpha * 255));
                canvas.drawCircle(left + ratio * 10, top + 12 * ratio, 2 * ratio, barPaint);
                barPaint.setAlpha((int) (bar3Alpha * 255));
                canvas.drawCircle(left + ratio * 18.5f, top + 12 * ratio, 2 * ratio, barPaint);

                barPaint.setStyle(Paint.Style.STROKE);


                // Second pass: the same dots in solid cyan with the blur mask, giving a glow. The
                // first dot's glow alpha is scaled by 200 and the other two by 255.
                strokePaint.setStyle(Paint.Style.FILL);
                strokePaint.setColor(0xff40eefe);
                strokePaint.setAlpha((int) (bar1Alpha * 200));


                strokePaint.setMaskFilter(blurMaskFilter);


                canvas.drawCircle(left + ratio * 1.5f, top + 12 * ratio, 2 * ratio, strokePaint);
                strokePaint.setAlpha((int) (bar2Alpha * 255));
                canvas.drawCircle(left + ratio * 10, top + 12 * ratio, 2 * ratio, strokePaint);
                strokePaint.setAlpha((int) (bar3Alpha * 255));
                canvas.drawCircle(left + ratio * 18.5f, top + 12 * ratio, 2 * ratio, strokePaint);

                // Style and mask filter are restored because other draw steps reuse strokePaint
                // for plain strokes.
                strokePaint.setStyle(Paint.Style.STROKE);

                strokePaint.setMaskFilter(null);

                break;
            }
            case STATE_QUIET_LISTENING: {
                float centerX = getMeasuredWidth() / 2;

                // Quiet bars use the same geometry as the listening bars but pick heights from the
                // small quiet ranges.
                drawBarsWave(canvas, centerX, 100 * slopCorrection, 102 * slopCorrection, running);
                break;
            }
            case STATE_ANIM_IDLE_TO_QUIET_LISTENING: {
                float centerX = getMeasuredWidth() / 2;
                float centerY = getMeasuredHeight() / 2;

                float elapsedTime = running;


                // flip runs linearly from 0 to 3 over 300 ms. Past 3 the view hands over to quiet
                // listening and restarts the clock, and this frame is drawn at flip 3.
                float flip = 3 * (elapsedTime) / 300;
                if (flip > 3) {
                    animState = STATE_QUIET_LISTENING;
                    stateStartTime = System.currentTimeMillis();
                    flip = 3;
                }

                // Scale for the core and mic. It is full size at flip 0, half at flip 1 and zero
                // at flip 2, because the eased value of 0.5 is 0.5.
                float micScale = interpolator.getInterpolation(1 - flip / 2) * slopCorrection;

                // Below flip 1 only the core and mic shrink. Between 1 and 2 the bars appear while
                // the core keeps shrinking and fades. From 2 on only the bars remain.
                if (flip < 1) {


                    drawCore(canvas,
                            centerX,
                            centerY, 64 * micScale, micScale, 1);

                    drawMicIcon(canvas,
                            centerX,
                            centerY,
                            24 * micScale,
                            36 * micScale,
                            1);
                } else if (flip < 2) {

                    // The bars' alpha, which drawBars also uses for their spread, goes from 0 to
                    // 0.5 in this branch and reaches 1 at flip 3.
                    float alpha = interpolator.getInterpolation((flip - 1) / 2);

                    drawBars(canvas,
                            centerX,
                            centerY,
                            slopCorrection,
                            alpha);

                    drawCore(canvas,
                            centerX,
                            centerY, 64 * micScale, micScale, 1 - alpha);

                    drawMicIcon(canvas,
                            centerX,
                            centerY,
                            24 * micScale,
                            36 * micScale,
                            1 - alpha);
                } else {
                    float alpha = interpolator.getInterpolation((flip - 1) / 2);
                    drawBars(canvas,
                            centerX,
                            centerY,
                            slopCorrection,
                            alpha);


                }

                break;
            }
            case STATE_ANIM_QUIET_LISTENING_TO_IDLE:
            case STATE_ANIM_LISTENING_TO_IDLE: {

                // Both return-to-idle transitions play the listening intro in reverse; see
                // drawTransformIcon.
                drawTransformIcon(canvas, getMeasuredWidth() / 2, getMeasuredHeight() / 2, running, slopCorrection);

                break;
            }
            case STATE_ANIM_LISTENING_TO_TTS: {
                float centerX = getMeasuredWidth() / 2;
                float centerY = getMeasuredHeight() / 2;
                float elapsedTime = running;
                // The transition lasts 200 ms. After that the clock restarts in the dots state and
                // this frame is drawn at its end position.
                if (elapsedTime > 200) {
                    stateStartTime = System.currentTimeMillis();
                    animState = STATE_TTS;
                    elapsedTime = 200;
                }
                float timeF = interpolator.getInterpolation(elapsedTime / 200);

                // Bars shrink to zero in the first 100 ms. At 100 ms the eased time is 0.5, so 1 -
                // 2 * 0.5 = 0 and there is no jump when the value is then held at 0.
                float barHeightFraction = elapsedTime > 100 ? 0 : 1 - 2 * timeF;

                barPaint.setStrokeWidth(4 * slopCorrection);
                barPaint.setAlpha(255);

                strokePaint.setStrokeWidth(4 * slopCorrection * 1.4f);
                strokePaint.setAlpha(200);
                strokePaint.setColor(0xff40eefe);
                strokePaint.setMaskFilter(blurMaskFilter);

                float heightScale = barHeightFraction * slopCorrection;
                // The bar heights last drawn by the wave routine are reused, so the collapse
                // starts from the shape that was on screen.
                for (int i = 0; i < 25; i++) {
                    float barHeight = barHeights[i] * heightScale;
                    int part = i - 12;
                    float v;
                    if (i == 12) {
                        v = centerX;
                    } else if (i == 11 || i == 13) {
                        // inner bars move slightly apart
                        v = centerX + (8 + 0.5f * timeF) * (part * slopCorrection);
                    } else if (i < 11) {
                        // outer bars collapse towards the center
                        v = centerX - slopCorrection * 8.5f - ((12 - i) * 8 - 8.5f) * ((1 - timeF) * slopCorrection);
                    } else if (i > 13) {
                        // Mirror of the left side. At eased time 0 each bar is at its normal slot,
                        // (i - 12) * 8 units. At 1 every right bar lands on centre + 8.5 units,
                        // the right dot's position, while the left bars meet the left dot and the
                        // centre bar stays on the middle dot.
                        v = ((i - 12) * 8 - 8.5f) * ((1 - timeF) * slopCorrection) + (slopCorrection * 8.5f + centerX);
                    } else {
                        v = centerX;
                    }

                    // Glow first, then the gradient bar on top of it.
                    canvas.drawLine(v, centerY + barHeight, v, centerY - barHeight - 0.01f, strokePaint);
                    canvas.drawLine(v, centerY + barHeight, v, centerY - barHeight - 0.01f, barPaint);
                }

                strokePaint.setMaskFilter(null);

                break;
            }
            case STATE_ANIM_TTS_TO_STT: {
                float elapsedTime = running;
                // First 200 ms: the core grows from nothing to half size, and the dots-to-mic
                // morph is held at its first frame just below centre.
                if (elapsedTime <= 200) {
                    drawCoreScaled(canvas, getMeasuredWidth() / 2, getMeasuredHeight() / 2, 64 * slopCorrection, slopCorrection, 1, elapsedTime / 400);


                    float iconX = getMeasuredWidth() / 2;
                    float iconY = getMeasuredHeight() / 2 + 2 * slopCorrection;
                    drawTransformIconAt(canvas, iconX, iconY, 24 * slopCorrection, 36 * slopCorrection, 0.01f);
                } else if (elapsedTime < 400) {
                    // Next 200 ms: the halo widens from zero, the core grows to full size, and the
                    // morph runs with de from 0 to 200 ms.
                    float de = elapsedTime - 200;
                    float de2 = de / 200;
                    drawHalo(canvas, getMeasuredWidth() / 2, getMeasuredHeight() / 2, 200 * slopCorrection * de2, de2 * 4 * slopCorrection);

                    drawCoreScaled(canvas, getMeasuredWidth() / 2, getMeasuredHeight() / 2, 64 * slopCorrection, slopCorrection, 1, elapsedTime / 400);

                    float dh = 2 * slopCorrection;
                    float iconX = getMeasuredWidth() / 2;
                    float iconY = getMeasuredHeight() / 2 + dh;

                    drawTransformIconAt(canvas, iconX, iconY, 24 * slopCorrection, 36 * slopCorrection, de);
                } else {
                    // After 400 ms the final frame is drawn and the view settles in speech to
                    // text. The clock is not reset, so the oval's 200 ms cycle keeps counting from
                    // the start of the transition.
                    drawHalo(canvas, getMeasuredWidth() / 2, getMeasuredHeight() / 2, 200 * slopCorrection, 4 * slopCorrection);

                    drawCore(canvas, getMeasuredWidth() / 2, getMeasuredHeight() / 2, 64 * slopCorrection, slopCorrection, 1);

                    drawMicIcon(canvas, getMeasuredWidth() / 2, getMeasuredHeight() / 2, 24 * slopCorrection, 36 * slopCorrection, 1);

                    animState = STATE_STT;
                }


                break;
            }
            case STATE_ANIM_TTS_TO_IDLE: {
                float elapsedTime = running;
                // Same timing as the speech-to-text transition but without the halo. It ends in
                // idle, whose next frame stops the redraw loop.
                if (elapsedTime <= 200) {
                    drawCoreScaled(canvas, getMeasuredWidth() / 2, getMeasuredHeight() / 2, 64 * slopCorrection, slopCorrection, 1, elapsedTime / 400);


                    float iconX = getMeasuredWidth() / 2;
                    float iconY = getMeasuredHeight() / 2 + 2 * slopCorrection;
                    drawTransformIconAt(canvas, iconX, iconY, 24 * slopCorrection, 36 * slopCorrection, 0.01f);
                } else if (elapsedTime < 400) {
                    drawCoreScaled(canvas, getMeasuredWidth() / 2, getMeasuredHeight() / 2, 64 * slopCorrection, slopCorrection, 1, elapsedTime / 400);

                    float dh = 2 * slopCorrection;
                    float iconX = getMeasuredWidth() / 2;
                    float iconY = getMeasuredHeight() / 2 + dh;
                    float de = elapsedTime - 200;
                    drawTransformIconAt(canvas, iconX, iconY, 24 * slopCorrection, 36 * slopCorrection, de);
                } else {
                    drawCore(canvas, getMeasuredWidth() / 2, getMeasuredHeight() / 2, 64 * slopCorrection, slopCorrection, 1);

                    drawMicIcon(canvas, getMeasuredWidth() / 2, getMeasuredHeight() / 2, 24 * slopCorrection, 36 * slopCorrection, 1);
                    animState = STATE_IDLE;
                }

                break;
            }
            case STATE_ANIM_IDLE_TO_LISTENING: {
                float centerX = getMeasuredWidth() / 2;
                float centerY = getMeasuredHeight() / 2;

                float elapsedTime = running;


                // Unlike the quiet version, flip is eased here, so the stages speed up and slow
                // down within the 300 ms.
                float progress = elapsedTime / 300;
                float flip = interpolator.getInterpolation(progress) * 3;
                if (progress > 1) {
                    animState = STATE_LISTENING;
                    stateStartTime = System.currentTimeMillis();
                    flip = 3;
                }

                // At flip 0 the core and mic are full size, at flip 1 half size, and at flip 2
                // zero.
                float micScale = interpolator.getInterpolation(1 - flip / 2) * slopCorrection;

                if (flip < 1) {


                    drawCore(canvas,
                            centerX,
                            centerY, 64 * micScale, micScale, 1);

                    drawMicIcon(canvas,
                            centerX,
                            centerY,
                            24 * micScale,
                            36 * micScale,
                            1);
                } else if (flip < 2) {

                    float alpha = interpolator.getInterpolation((flip - 1) / 2);

                    drawBars(canvas,
                            centerX,
                            centerY,
                            slopCorrection,
                            alpha);

                    drawCore(canvas,
                            centerX,
                            centerY, 64 * micScale, micScale, 1 - alpha);

                    drawMicIcon(canvas,
                            centerX,
                            centerY,
                            24 * micScale,
                            36 * micScale,
                            1 - alpha);
                } else {
                    // Easing the alpha twice makes the bars spread and brighten more sharply near
                    // the end. At flip 3 both passes give 1.
                    float alpha = interpolator.getInterpolation((flip - 1) / 2);
                    alpha = interpolator.getInterpolation(alpha);
                    drawBars(canvas,
                            centerX,
                            centerY,
                            slopCorrection,
                            alpha);


                }

                break;
            }
            default:
                break;
        }
        // Every state that reaches this point asks for another frame, which keeps the animations
        // running.
        postInvalidate();
    }

    /**
     * Shared with the two bar routines across frames. See AnimPhase.
     */
    public AnimPhase phase = AnimPhase.END;

    /**
     * Records the requested state and chooses between an animated transition and a direct switch,
     * depending on what is currently shown. The clock is then restarted and a redraw requested.
     */
    public void setState(int state) {
        // Repeating the same request does nothing, so animations in progress are not restarted.
        if (targetState == state)
            return;

        phase = AnimPhase.END;

        targetState = state;
        switch (state) {
            case STATE_LISTENING:
                // lastFraction = 1 forces a cycle wrap on the first frame, so new heights are
                // picked at once. initHeights makes the bars start flat.
                lastFraction = 1;
                initHeights();
                animState = animState == STATE_IDLE ? STATE_ANIM_IDLE_TO_LISTENING : state;
                break;
            case STATE_STT:
                lastFraction = 1;
                // Speech to text only animates in from the dots state. The oval widths return to
                // their 28-unit rest value.
                animState = animState == STATE_TTS ? STATE_ANIM_TTS_TO_STT : state;
                prevWave = targetWave = 28;
                break;
            case STATE_IDLE:
                // Quiet bars are not cut off. animState stays, and the bar routine flattens them
                // over one cycle and then starts the idle transition.
                if (animState == STATE_QUIET_LISTENING) {
                    // finish the current wave cycle before going back to idle
                    phase = AnimPhase.START;
                } else {
                    // From the dots or from loud bars an animated return is used. From any other
                    // state the view switches to idle directly.
                    if (animState == STATE_TTS) {
                        state = STATE_ANIM_TTS_TO_IDLE;
                    } else {
                        if (animState == STATE_LISTENING) {
                            state = STATE_ANIM_LISTENING_TO_IDLE;
                        }

                    }
                    animState = state;

                }
                break;
            case STATE_TTS:
                // The collapse into the three dots only runs from loud bars. Otherwise the dots
                // appear directly.
                if (animState == STATE_LISTENING) {
                    state = STATE_ANIM_LISTENING_TO_TTS;
                }
                animState = state;
                break;
            case STATE_QUIET_LISTENING:
                lastFraction = 1;
                initHeights();
                // Same set-up as loud listening, but the intro ends in the quiet bars.
                animState = animState == STATE_IDLE ? STATE_ANIM_IDLE_TO_QUIET_LISTENING : state;
                break;
            default:
                // Any other value, including a transition value, is drawn directly from the next
                // frame.
                animState = state;
                break;
        }
        // Restarting the clock here also restarts the wave cycle of a state that was kept, such as
        // quiet bars winding down.
        stateStartTime = System.currentTimeMillis();
        postInvalidate();
    }

    /**
     * The new core fill colour shows on the next draw, because no redraw is requested here.
     */
    private void setBgColor(int color) {
        this.bgColor = color;
    }

    /**
     * Draws the round core: a background glow, then a disc in bgColor with the given alpha, then a
     * 3-unit gradient ring. skin is the diameter. Example: skin 128 px at scale 2 gives a disc of
     * radius 64 px, and in gradient mode glow rings of radius 100 px and 84 px.
     */
    public final void drawCore(Canvas canvas, float x, float y, float skin, float scale, float alpha) {
        // The blur mask is built per call because its radius depends on skin: one sixth of the
        // diameter.
        if (showBlurBg) {
            blurPaint.setColor(blurColor);
            blurPaint.setMaskFilter(new BlurMaskFilter(skin / 6, BlurMaskFilter.Blur.SOLID));
            canvas.drawCircle(x, y, skin / 2, blurPaint);
            blurPaint.setMaskFilter(null);
        } else {
            // The gradient with alpha 26 gives two faint overlapping discs, 18 and 10 units wider
            // than the core.
            fillPaint.setShader(verticalGradient);
            fillPaint.setAlpha(26);

            float x1 = skin / 2;
            canvas.drawCircle(x, y, 18 * scale + x1, fillPaint);
            canvas.drawCircle(x, y, 10 * scale + x1, fillPaint);
            fillPaint.setShader(null);
        }

        // setColor replaces the paint's alpha, so setAlpha must follow it for the fade to apply.
        fillPaint.setColor(bgColor);
        fillPaint.setAlpha((int) (255 * alpha));
        canvas.drawCircle(x, y, skin / 2, fillPaint);

        // The shader is cleared afterwards, because later strokes in other draw steps use plain
        // colours.
        strokePaint.setShader(verticalGradient);
        strokePaint.setStrokeWidth(3 * scale);
        canvas.drawCircle(x, y, skin / 2, strokePaint);
        strokePaint.setShader(null);


    }

    /**
     * Core scaled by an eased fraction. Example: dx 0.5 gives 0.5, so half size. The transitions
     * pass elapsed/400, so the core reaches full size at 400 ms.
     */
    public final void drawCoreScaled(Canvas canvas, float x, float y, float skin, float scale, float alpha, float dx) {
        float fraction = interpolator.getInterpolation(dx);
        skin *= fraction;
        scale *= fraction;
        drawCore(canvas, x, y, skin, scale, alpha);
    }

    /**
     * Loud bars. They run on 200 ms cycles and new random targets are picked at each wrap. The
     * phase field lets a wind-down flatten the bars for one cycle and then leave this state. Each
     * bar is drawn twice, a wider blurred glow and then the gradient bar on top.
     */
    public final void drawWaveBars(Canvas canvas, float x, float wave, float height, float elapsedTime) {
        // Local RUNNING value compared with the shared phase field below.
        AnimPhase phase = AnimPhase.RUNNING;
        float slopCorrection = wave / 100;

        float flipper = (elapsedTime) / (float) 200;
        float fraction = flipper - ((int) flipper);
        // a new wave cycle has started
        if (lastFraction > fraction) {
            // START: the targets are set to zero so this cycle settles the bars flat.
            if (this.phase == AnimPhase.START) {
                shiftHeights();
                this.phase = phase;
            } else {
                // RUNNING: the flattening cycle has finished. The clock restarts, and with idle
                // requested the return animation begins. The frame returns without drawing.
                if (this.phase == phase) {
                    stateStartTime = System.currentTimeMillis();
                    this.phase = AnimPhase.END;
                    if (targetState == STATE_IDLE) {
                        animState = STATE_ANIM_LISTENING_TO_IDLE;
                    }
                    return;
                } else {
                    // Normal cycle: new loud targets scaled by the current level.
                    randomizeHeights(true);
                }
            }

        }
        lastFraction = fraction;

        fraction = interpolator.getInterpolation(fraction);


        float x1;
        float v = 4 * slopCorrection;
        float center = height / 2;

        strokePaint.setColor(0xff40eefe);
        strokePaint.setAlpha(200);
        strokePaint.setStrokeWidth(v * 1.4f);
        strokePaint.setMaskFilter(blurMaskFilter);

        for (int i = 0; i < 25; i++) {
            // barHeights keeps the drawn values for the collapse into the dots state.
            barHeights[i] = Utils2.scaleAndOffset(heights[i], prevHeights[i], fraction, prevHeights[i]);
            float barHeight = barHeights[i] * slopCorrection;

            // The bars are 8 units apart and bar 12 sits on x. Example at scale 2: bar 0 is 192 px
            // left of centre.
            x1 = x - (12 - i) * 8 * slopCorrection;
            // Each bar spans barHeight above and below the centre. The 0.01 keeps the line length
            // above zero, so a zero-height bar still draws as a round-capped dot.
            canvas.drawLine(x1, center + barHeight, x1, center - barHeight - 0.01f, strokePaint);
        }
        strokePaint.setMaskFilter(null);

        // Alpha is reset because earlier draw steps may have left barPaint partly transparent.
        barPaint.setAlpha(255);
        barPaint.setStrokeWidth(v);
        for (int i = 0; i < 25; i++) {
            float barHeight = barHeights[i] * slopCorrection;

            x1 = x - (12 - i) * 8 * slopCorrection;
            canvas.drawLine(x1, center + barHeight, x1, center - barHeight - 0.01f, barPaint);
        }


    }

    /**
     * Morphs the three dots into the mic icon as progress goes from 0 to 15, with 200 ms of
     * elapsed time giving 15. The left dot fades, the middle dot drops to become the stand, the
     * right dot turns into the U-shaped arc, and the capsule line grows from the centre. Example
     * at 100 ms (7.5): the stand is at y 15.5 units and the arc spans about 84 degrees.
     */
    public final void drawTransformIconAt(Canvas canvas, float x, float y, float width, float height, float elapsedTime) {
        // Past 15 the morph is complete. The view then switches to idle and restarts the clock.
        float progress = 15 * (elapsedTime) / 200;

        if (progress > 15) {
            animState = STATE_IDLE;
            stateStartTime = System.currentTimeMillis();
            progress = 15;
        }
        float s = width / 20;
        float halfWidth = width / 2;
        float x1 = x - halfWidth;
        float y1 = y - height / 2;
        // The left dot's alpha falls from 255 at progress 0 to 0 at progress 9.
        if (progress < 9) {
            int alpha = (int) ((9 - progress) / 9 * 255);
            fillPaint.setColor(Color.argb(alpha, 0, 255, 255));
            canvas.drawCircle(x1 + 1.5f * s, y1 + 12 * s, s * 2, fillPaint);

        }
        float v = 2 * s;

        fillPaint.setColor(accentColor);

        float y2;

        // The stand moves down in three legs: 12 to 14 units over 0..7, 14 to 20 over 7..9, and 20
        // to 22 over 9..15.
        if (progress <= 7) {
            y2 = y1 + 12 * s + v * progress / 7;
        } else if (progress <= 9) {
            y2 = y1 + 14 * s + (progress - 7) * (6 * s) / 2;
        } else {
            float y3 = y1 + 20 * s;

            y2 = y3 + (progress - 9) * v / 6;
        }

        canvas.drawCircle(x1 + halfWidth, y2, v, fillPaint);

        // The arc box runs from the left dot to the right dot, 16 units tall, rising by up to 3
        // units. Its stroke thins from 4 to 3 units.
        float faF = 4 * s;
        float ratio = progress / 15;
        float y14 = y1 + faF - 3 * s * ratio;
        float x3 = x1 + 18.5f * s;
        float y3 = y1 + 12 * s;
        float y4 = y14 + 16 * s;

        strokePaint.setStrokeWidth(faF - ratio * s);
        strokePaint.setColor(accentColor);


        // The right dot shrinks to nothing as the arc opens to 45 degrees. The arc then opens to
        // 150 degrees by progress 10 and to 180 by 15, sweeping down from the right side.
        if (progress <= 6) {
            float p = progress / 6;

            fillPaint.setColor(accentColor);
            canvas.drawCircle(x3, y3, v * (1 - p), fillPaint);
            canvas.drawArc(x1 + s * 1.5f, y14, x3, y4, 0, p * 45, false, strokePaint);
        } else if (progress <= 10) {

            float v1 = (progress - 6) / 4 * 105 + 45;
            canvas.drawArc(x1 + s * 1.5f, y14, x3, y4, 0, v1, false, strokePaint);

        } else {
            float v1 = (progress - 10) / 5 * 30 + 150;
            canvas.drawArc(x1 + s * 1.5f, y14, x3, y4, 0, v1, false, strokePaint);
        }


        v = 8 * s;
        strokeWidth = v;
        float lineWidth;
        float lineLength;
        // The capsule grows from progress 4: k goes from 0 to 0.8 by progress 10 and from 0.8 to 1
        // by 15, scaling both its 8-unit width and its 5-unit length.
        if (progress > 4 && progress <= 10) {
            float k = (progress - 4) / 6;
            lineWidth = strokeWidth * k * 0.8f;
            lineLength = 5 * s * k * 0.8f;
        } else if (progress > 10) {
            float k = (progress - 10) * 0.2f / 5 + 0.8f;
            lineWidth = strokeWidth * k;
            lineLength = 5 * s * k;
        } else {
            // Before progress 4 there is no capsule, so drawing stops here.
            return;
        }

        strokePaint.setStrokeWidth(lineWidth);
        strokePaint.setColor(accentColor);
        // The capsule is centred horizontally and its bottom is at 9 units. It grows upward from
        // there.
        float x4 = x1 + 10 * s;
        float y5 = y1 + s * 9;
        canvas.drawLine(x4, y5 - lineLength, x4, y5, strokePaint);

    }


    /**
     * Position inside the last 200 ms cycle, in 0..1. A smaller new value marks a wrap. The
     * speech-to-text oval and both bar routines share it, and setState sets it to 1 to force a
     * wrap.
     */
    public float lastFraction = 1;

    /**
     * New arrays replace the old ones. Start and target heights are 1, so the first cycle begins
     * from a thin line, and the drawn heights start at 0.
     */
    public final void initHeights() {
        prevHeights = new float[25];
        heights = new float[25];
        barHeights = new float[25];
        for (int i = 0; i < 25; i++) {
            prevHeights[i] = 1;
            heights[i] = 1;
            barHeights[i] = 0;
        }


    }

    /**
     * Draws every bar as a dot on the centre line. alpha sets both the fade and the spread, so the
     * dots fan out from the centre as alpha grows. Example: at alpha 0.5, bar 0 sits 48 units left
     * instead of 96.
     */
    public final void drawBars(Canvas canvas, float x, float y, float slopCorrection, float alpha) {
        float spacing = slopCorrection * alpha;
        barPaint.setStrokeWidth(4 * slopCorrection);
        int alphaInt = (int) (255 * alpha);
        barPaint.setAlpha(alphaInt);

        strokePaint.setStrokeWidth(4 * slopCorrection);
        strokePaint.setAlpha((int) (200 * alpha));
        strokePaint.setColor(0xff40eefe);
        strokePaint.setMaskFilter(blurMaskFilter);

        for (int i = 0; i < 25; i++) {

            float x1 = x - (12 - i) * 8 * spacing;

            // The line length is only 0.01, so each bar shows as a round-capped dot 4 units wide.
            float v1 = y - 0.01f;
            canvas.drawLine(x1, y, x1, v1, barPaint);
            canvas.drawLine(x1, y, x1, v1, strokePaint);
        }


        strokePaint.setMaskFilter(null);
    }


    /**
     * The current targets become the starting heights and the new targets are zero, so the
     * following cycle flattens the bars.
     */
    public final void shiftHeights() {
        for (int k = 0; k < 25; k++) {
            prevHeights[k] = heights[k];
            heights[k] = 0;
        }
    }

    /**
     * Time of the last loud reading, used by setDb to hold loud levels.
     */
    public long lastLoudTime = 0;
    /**
     * Eases a 0..1 fraction slow, fast, slow. Shared by every timed effect.
     */
    public final AccelerateDecelerateInterpolator interpolator = new AccelerateDecelerateInterpolator();

    // a loud level is held for 500 ms before quieter levels are accepted
    public void setDb(float dB) {
        // The input is capped at 2, so level never exceeds 1. Only values above 1 count as loud.
        // Example: 1.6 gives level 0.8, and a reading of 0.4 arriving 300 ms later is ignored.
        if (dB > 2)
            dB = 2;
        if (dB > 1)
            lastLoudTime = System.currentTimeMillis();
        else if (System.currentTimeMillis() - lastLoudTime <= 500)
            return;

        level = dB / 2;
    }

    /**
     * Reverse of the listening intro over 300 ms. fractionRems falls from 3 to 0: the bars narrow
     * and fade, then the core and mic fade in and grow back to full size. After that the view
     * switches to idle.
     */
    public final void drawTransformIcon(Canvas canvas, float cx, float cy, float elapsedTime, float initialSlopCorrection) {
        float flipper = elapsedTime * 3 / 300;
        if (flipper > 3) {
            animState = STATE_IDLE;
            stateStartTime = System.currentTimeMillis();
            flipper = 3;
        }

        // Counting down from 3 lets the intro's stage formulas be reused in reverse.
        float fractionRems = 3 - flipper;
        float x = cx;
        float y = cy;


        // Last stage: the core and mic grow from half size to full size with full alpha.
        if (fractionRems < 1) {

            float scale = interpolator.getInterpolation(1 - fractionRems / 2) * initialSlopCorrection;
            drawCore(canvas, x, y, 64 * scale, scale, 1);

            drawMicIcon(canvas, x, y, 24 * scale, 36 * scale, 1);


        } else if (fractionRems < 2) {
            // The bars fade and contract from alpha 0.5 to 0 as the core and mic fade in and grow
            // from zero to half size.
            float alpha = interpolator.getInterpolation((fractionRems - 1) / 2);
            drawBars(canvas, x, y, initialSlopCorrection, alpha);
            float scale = interpolator.getInterpolation(1 - fractionRems / 2) * initialSlopCorrection;
            drawCore(canvas, x, y, 64 * scale, scale, 1 - alpha);
            drawMicIcon(canvas, x, y, 24 * scale, 36 * scale, 1 - alpha);
        } else {


            // First stage: bars only. The double-eased alpha goes from 1 at 3 to 0.5 at 2.
            float alpha = interpolator.getInterpolation((fractionRems - 1) / 2);
            alpha = interpolator.getInterpolation(alpha);


            drawBars(canvas, x, y, initialSlopCorrection, alpha);
        }


    }

    /**
     * Mic icon in baseColor: a small round foot, a thick round-capped line for the capsule, and an
     * open arc underneath. All sizes are fractions of width. Example: width 48 px gives a 26.4 px
     * capsule stroke and a 4.8 px foot radius.
     */
    public final void drawMicIcon(Canvas canvas, float cx, float cy, float width, float height, float alpha) {
        float cardX = cx - (width / 2);
        // The icon is shifted down by a hundredth of the view height, using integer division: 204
        // px gives 2 px.
        float cardY = cy - (height / 2) + getHeight() / 100;
        float cornerRadius = width / 10;
        int color = Color.argb((int) (255 * alpha), colorRed, colorGreen, colorBlue);
        fillPaint.setColor(color);

        canvas.drawCircle(cardX + width / 2, cardY + height - cornerRadius, cornerRadius, fillPaint);
        strokeWidth = 11 * width / 20;
        strokePaint.setColor(color);

        strokePaint.setStrokeWidth(strokeWidth);
        // The top end is inset by half the stroke, so the round cap stays inside the icon box.
        canvas.drawLine(cardX + width / 2, cardY + strokeWidth / 2, cardX + width / 2, cardY + 12 * width / 20, strokePaint);

        strokePaint.setStrokeWidth(3 * width / 20);
        // The arc runs from 10 to 170 degrees, the lower side of its box, forming the U under the
        // capsule.
        canvas.drawArc(cardX, cardY + cornerRadius, cardX + width, cardY + width + cornerRadius, 10, 160, false, strokePaint);

    }


    /**
     * Draws a flat translucent grey ellipse, skin wide and stroke tall. The full 360-degree arc
     * with useCenter fills the whole oval.
     */
    public final void drawHalo(Canvas canvas, float x, float y, float skin, float stroke) {

        RectF e = new RectF(x - skin / 2 - 1, y - stroke / 2, x + skin / 2, y + stroke / 2);
        fillPaint.setColor(0x32d8d8d8);
        canvas.drawArc(e, 0, 360, true, fillPaint);
    }

    /**
     * Used only for the solid blurred disc behind the core when showBlurBg is on.
     */
    public Paint blurPaint;

    /**
     * Quiet bars. The cycle and wind-down logic match drawWaveBars, but new targets come from the
     * quiet ranges. Glow and bar share one width, and the glow is drawn after each bar.
     */
    public final void drawBarsWave(Canvas canvas, float x, float wave, float height, float elapsedTime) {
        AnimPhase phase = AnimPhase.RUNNING;
        float slopCorrection = wave / 100;

        float flipper = (elapsedTime) / (float) 200;
        float fraction = flipper - ((int) flipper);
        // a new wave cycle has started
        if (lastFraction > fraction) {
            // START flattens the bars for one cycle. RUNNING then ends the wind-down without
            // drawing this frame.
            if (this.phase == AnimPhase.START) {
                shiftHeights();
                this.phase = phase;
            } else {
                if (this.phase == phase) {
                    stateStartTime = System.currentTimeMillis();
                    this.phase = AnimPhase.END;
                    if (targetState == STATE_IDLE) {
                        animState = STATE_ANIM_QUIET_LISTENING_TO_IDLE;
                    } else {
                        // With loud listening requested, the view switches straight to loud bars
                        // with new loud targets instead of going to idle.
                        if (targetState == STATE_LISTENING) {
                            animState = STATE_LISTENING;
                            randomizeHeights(true);

                        }
                    }
                    return;
                } else {
                    // Normal cycle: new small targets that ignore level.
                    randomizeHeights(false);
                }
            }

        }
        lastFraction = fraction;

        // The easing makes the bars slow down near each target.
        fraction = interpolator.getInterpolation(fraction);

        float x1;
        float v = 4 * slopCorrection;
        float center = height / 2;
        barPaint.setAlpha(255);
        barPaint.setStrokeWidth(v);
        strokePaint.setAlpha(200);
        strokePaint.setColor(0xff40eefe);


        strokePaint.setStrokeWidth(v);
        strokePaint.setMaskFilter(blurMaskFilter);

        // barHeights keeps the drawn values so a later collapse into the dots starts from them.
        for (int i = 0; i < 25; i++) {
            barHeights[i] = Utils2.scaleAndOffset(heights[i], prevHeights[i], fraction, prevHeights[i]);

            float barHeight = barHeights[i] * slopCorrection;

            x1 = x - (12 - i) * 8 * slopCorrection;
            // The bar is drawn first and its blurred glow over it.
            canvas.drawLine(x1, center + barHeight, x1, center - barHeight - 0.01f, barPaint);
            canvas.drawLine(x1, center + barHeight, x1, center - barHeight - 0.01f, strokePaint);
        }
        strokePaint.setMaskFilter(null);


    }


    /**
     * Switches drawCore between a solid blurred disc and the two gradient glow rings. invalidate
     * must be called on the UI thread.
     */
    public void setShowBlurBg(boolean show) {
        this.showBlurBg = show;
        invalidate();
    }
}
