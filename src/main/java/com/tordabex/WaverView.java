/*
 * Draws a voice-input animation in one of two modes, chosen by idle. In one mode a gradient line
 * stretches out from the centre, with an optional white segment sweeping across it. In the other,
 * five sine waves rise and fall with a sound level. stretchAnimation, stopAnimation and
 * startAnimation each build a Runnable that changes one field and calls invalidate. onDraw then
 * draws the current mode and reposts the matching Runnable with postOnAnimation, so each frame
 * schedules the next. When the stretched line reaches the left edge with recording set, onDraw
 * makes sure a recognizer exists and switches to the waves.
 */
package com.tordabex;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.evtanix.plat.android.HexinApplication;
import com.zenvivo.recognize.library.SpeechRecognizer;

import java.util.ArrayList;

import unnamed.DensityUtil;
import unnamed.VoiceRecordStarter;
import unnamed.VoiceSessionStarter;

public class WaverView extends View {
    public static final int[] GRADIENT_COLORS = new int[]{Color.parseColor("#fe3035"), Color.parseColor("#fe5b30"), Color.parseColor("#ffa422"), Color.parseColor("#fee330")};
    /**
     * Each position places the colour at the same index of GRADIENT_COLORS, so the two arrays must
     * keep the same length.
     */
    public static final float[] GRADIENT_POSITIONS = new float[]{0.0F, 0.33F, 0.78F, 1.0F};
    /**
     * Static, so the last view constructed sets the stroke width for every instance, and
     * drawBottom reads it as well.
     */
    public static float strokeWidth = 0.0F;
    /**
     * Phase in radians, lowered by 0.16 on each wave frame so the sine pattern slides along x.
     */
    public float phase = 0.0F;
    /**
     * Wave height as a fraction of half the view height; it starts at the same 0.01 floor that
     * targetLevel is clamped to.
     */
    public float amplitude = 0.01F;
    public float targetLevel = 0.0F;
    /**
     * Left x in pixels of the white segment drawn by drawBottom.
     */
    public float bufferOffset = 0.0F;
    /**
     * Extra pixels the stretch line reaches on each side beyond its base length of width/16.
     */
    public float stretchLength = 0.0F;
    /**
     * Set while onDraw runs so a nested call draws nothing.
     */
    public boolean drawing;
    /**
     * True selects the stretch and buffer branch of onDraw, false selects the wave branch.
     */
    public boolean idle;
    /**
     * One stroke paint per wave; index 0 is the full-opacity main line, which drawStretch also
     * uses.
     */
    public ArrayList<Paint> paints;
    public Runnable waverAction;
    public Runnable bufferAction;
    public Runnable stretchAction;
    public LinearGradient gradient;
    /**
     * Reused by every draw helper: drawWaves and drawBottom reset it themselves, while drawStretch
     * relies on onDraw resetting it first.
     */
    public final Path path;

    public WaverView(Context context) {
        this(context, null);
    }

    public WaverView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.drawing = false;
        this.idle = true;
        this.paints = new ArrayList<>();
        this.waverAction = null;
        this.bufferAction = null;
        this.stretchAction = null;
        this.gradient = null;
        strokeWidth = DensityUtil.dipToPx(context, 1.5F);
        float base = 0.33333334F;

        for (int index = 0; index < 5; ++index) {
            // Opacity falls with index. Index 1 gives ratio 0.8/3 ≈ 0.267, opacity ≈ 0.867 and
            // alpha (int)(0.867*0.4*255) = 88; index 4 gives opacity ≈ 0.467 and alpha 47.
            float ratio = (1.0F - (float) index / 5.0F) / 3.0F;
            float opacity = base + 2.0F * ratio;
            opacity = Math.min(1.0F, opacity);
            // Flag value 1 is ANTI_ALIAS_FLAG; index 0 keeps the default full alpha.
            Paint paint = new Paint(1);
            paint.setStyle(Paint.Style.STROKE);
            if (index == 0) {
                paint.setStrokeWidth(strokeWidth);
                this.paints.add(paint);
            } else {
                paint.setAlpha((int) (opacity * 1.0F * 0.4D * 255.0D));
                paint.setStrokeWidth(DensityUtil.dipToPx(context, 0.5F));
                this.paints.add(paint);
            }
        }

        this.path = new Path();
    }

    public final void drawStretch(Canvas canvas, float start) {
        // The line sits at mid-height and runs from start - stretchLength to start + width/16 +
        // stretchLength, so it grows by the same amount on both sides.
        this.path.moveTo(start - this.stretchLength, (float) (this.getHeight() / 2));
        this.path.lineTo(start + (float) (this.getWidth() / 16) + this.stretchLength, (float) (this.getHeight() / 2));
        Paint paint = this.paints.get(0);
        paint.setShader(this.gradient);
        canvas.drawPath(this.path, paint);
    }

    //按振幅画5条正弦波,两端收拢、中间最高
    public final void drawWaves(Canvas canvas) {
        for (int i = 0; i < 5; i++) {
            // The factor 1.5*(1 - i/5) - 0.4 gives 1.1, 0.8, 0.5, 0.2 and -0.1 for i = 0..4; the
            // last is negative, so that wave is drawn inverted.
            float amp = ((((1.0f - (((float) i) / 5.0f)) * 1.5f) - 0.4f) * this.amplitude);
            this.path.reset();
            float x = 0.0f;
            // Samples every 5 px and runs one step past the width so the path reaches the right
            // edge.
            while (x < ((float) this.getWidth() + 5.0f)) {
                float ratio = x / ((float) (getWidth() / 2));
                // Parabolic envelope 1 - (x/(w/2) - 1)^2 is 0 at x = 0, 1 at the centre and 0
                // again at x = w, which pins every wave to mid-height at both ends.
                double envelope = (-Math.pow((double) (ratio - 1.0f), 2.0)) + 1.0d;
                // Fits 1.25 sine cycles across the width, scaled by amp, the envelope and half the
                // height, then shifted to the vertical centre.
                double y = amp * Math.sin((((double) (x / (float) this.getWidth())) * 6.283185307179586d) * 1.25d + ((double) this.phase)) * (envelope * (double) (this.getHeight() / 2)) + this.getHeight() / 2.0d;
                if (x == 0.0f) {
                    this.path.moveTo(x, (float) y);
                } else {
                    this.path.lineTo(x, (float) y);
                }
                x += 5.0f;
            }
            Paint paint = this.paints.get(i);
            paint.setShader(this.gradient);
            canvas.drawPath(this.path, paint);
        }
    }

    //在缓冲位置画一段白色横线
    public final void drawBottom(Canvas canvas) {
        // Segment length is an eighth of the width; colour -1 is opaque white.
        int segment = this.getWidth() / 8;
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFlags(1);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(-1);
        this.path.reset();
        this.path.moveTo(bufferOffset, (float) (this.getHeight() / 2));
        this.path.lineTo(bufferOffset + (float) segment, (float) (this.getHeight() / 2));
        canvas.drawPath(this.path, paint);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Guards against re-entry; every branch clears the flag again before returning.
        if (!this.drawing) {
            this.drawing = true;
            // Built once, on the first draw, from the width at that time.
            if (this.gradient == null) {
                this.gradient = new LinearGradient(0.0F, 0.0F, (float) this.getWidth(), 0.0F, GRADIENT_COLORS, GRADIENT_POSITIONS, Shader.TileMode.CLAMP);
            }

            // start centres the base line: with width 1080, width/16 = 67, so start = 540 - 33.5 =
            // 506.5.
            float start;
            if (this.idle) {
                //重置
                this.path.reset();
                //设置起始位置
                start = (float) (canvas.getWidth() / 2) - (float) (this.getWidth() / 16) / 2.0F;
                //画横线
                this.drawStretch(canvas, start);
                //路径动画
                if (this.stretchAction != null) {
                    postOnAnimation(this.stretchAction);
                    // The stretch ends once stretchLength >= start, i.e. the left end has reached
                    // x <= 0; the callback posted just above is then removed, so no more stretch
                    // frames run.
                    if (this.stretchLength >= start) {
                        removeCallbacks(this.stretchAction);
                        this.stretchAction = null;
                        //拉伸结束后开始录音并进入波形动画
                        if (recording) {
                            // A recognizer is created and started only when none exists yet; an
                            // existing one goes to startAnimation as it is.
                            if (VoiceSessionStarter.recognizer == null) {
                                VoiceSessionStarter.recognizer = SpeechRecognizer.createSpeechRecognizer(HexinApplication.getHxApplication());
                                VoiceSessionStarter.recognizer.cancelRecord();

                                VoiceSessionStarter.recognizer.startRecord();
                            }
                            this.startAnimation(VoiceSessionStarter.recognizer);
                        }
                    }
                }
                //缓冲动画
                if (this.bufferAction != null) {
                    // Drawn after the stretch line, so the white segment lies on top of it.
                    this.drawBottom(canvas);
                    postOnAnimation(this.bufferAction);
                }
                this.drawing = false;
            } else {
                // This branch does not repost bufferAction or stretchAction, so those animations
                // pause until idle is set again.
                this.drawWaves(canvas);
                this.drawing = false;
                if (this.waverAction != null) {
                    postOnAnimation(this.waverAction);
                }
            }

        }
    }
    /**
     * Set by stretchAnimation; decides whether a finished stretch starts recording.
     */
    public boolean recording;
    public void startAnimation(Object object) {
        // Removing the old callback before replacing it keeps a single wave loop running.
        if(this.waverAction != null) {
            removeCallbacks(this.waverAction);
        }

        this.idle = false;
        this.waverAction = new Runnable() {
            @Override
            public void run() {
                WaverView.this.phase += -0.16F;
                // The level read from the passed object is floored at 0.01.
                WaverView.this.targetLevel = Math.max(VoiceRecordStarter.getLevel(object), 0.01F);
                // Eases toward the target with a step of 0.15*(a - t)*|t - a|, so large gaps close
                // fast and small ones slowly: a = 0.01 and t = 0.5 give a step of 0.49*0.49*0.15 ≈
                // 0.036, so a ≈ 0.046.
                WaverView.this.amplitude = (float) ((double) WaverView.this.amplitude - (double) (WaverView.this.amplitude - WaverView.this.targetLevel) * 0.15 * (double) Math.abs(WaverView.this.targetLevel - WaverView.this.amplitude));
                // The runnable does not repost itself; onDraw reposts it after drawing the waves.
                WaverView.this.invalidate();
            }
        };
        this.invalidate();
    }

    public void stopAnimation() {
        if(this.bufferAction != null) {
            removeCallbacks(this.bufferAction);
        }

        this.idle = true;
        this.bufferAction = new Runnable() {
            @Override
            public void run() {
                //白色线段右移,超出宽度后回到起点
                if(WaverView.this.bufferOffset <= (float)WaverView.this.getWidth()) {
                    WaverView.this.bufferOffset += DensityUtil.dipToPx(WaverView.this.getContext(), 7.5F);
                } else {
                    WaverView.this.bufferOffset = 0.0F;
                }

                WaverView.this.invalidate();
            }
        };
        this.invalidate();
    }

    public void stretchAnimation() {
        this.stretchAnimation(false);
    }

    public void stretchAnimation(final boolean b) {
        // Stored before the loop starts so onDraw sees the flag when the stretch completes.
        this.recording = b;
        if(this.stretchAction != null) {
            removeCallbacks(this.stretchAction);
        }

        this.stretchAction = new Runnable() {
            @Override
            public void run() {
                // Grows 12.5 dp per frame on each side.
                WaverView.this.stretchLength += DensityUtil.dipToPx(WaverView.this.getContext(), 12.5F);
                WaverView.this.invalidate();
            }
        };
        this.invalidate();
    }

}
