package unnamed;

import android.content.Context;
import android.view.ViewConfiguration;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

/**
 * Scroller with two modes read by computeScrollOffset: mode 0 from startScroll eases over a fixed
 * duration, and mode 1 from fling follows a precomputed spline and is clamped to the min/max
 * bounds.
 */
public class SplineScroller {

    public SplineScroller(Context paramContext, Interpolator paramInterpolator) {
        this(paramContext, paramInterpolator, true);
    }

    public SplineScroller(Context paramContext, Interpolator paramInterpolator, boolean paramBoolean) {
        this.interpolator = paramInterpolator;
        // Scales a 160-per-inch baseline by screen density, so density 2.0 gives 320.
        this.pixelsPerInch = (160.0F * paramContext.getResources().getDisplayMetrics().density);
        this.deceleration = computeDeceleration(ViewConfiguration.getScrollFriction());
        this.flywheel = paramBoolean;
    }

    private float computeDeceleration(float paramFloat) {
        // The result grows linearly with both screen density and the friction passed in.
        return 386.0878F * this.pixelsPerInch * paramFloat;
    }

    public final boolean isFinished() {
        return this.finished;
    }

    public final void setFinished(boolean paramBoolean) {
        this.finished = paramBoolean;
    }

    public final int getCurrX() {
        return this.currX;
    }

    public final int getCurrY() {
        return this.currY;
    }

    public float getCurrVelocity() {
        // Only fling sets velocity, so this is meaningful only in mode 1; it goes negative once
        // enough time has passed.
        return this.velocity - this.deceleration * timePassed() / 2000.0F;
    }

    public final int getStartX() {
        return this.startX;
    }

    public final int getStartY() {
        return this.startY;
    }

    public final int getFinalX() {
        return this.finalX;
    }

    public final int getFinalY() {
        return this.finalY;
    }

    /**
     * Returns false only if already finished; the call that finishes still returns true, so the
     * caller draws the final position once.
     */
    public boolean computeScrollOffset() {
        if (this.finished)
            return false;
        int l = (int) (AnimationUtils.currentAnimationTimeMillis() - this.startTimeMillis);
        if (l < this.duration) {
            switch (this.scrollMode) {
                case 0:
                    // durationReciprocal comes from startScroll, so this is the fraction of the
                    // duration elapsed, from 0 up to just under 1.
                    float f3 = l * this.durationReciprocal;
                    float f4;
                    if (this.interpolator == null) {
                        f4 = splineInterpolation(f3);
                    } else {
                        f4 = this.interpolator.getInterpolation(f3);
                    }
                    this.currX = (this.startX + Math.round(f4 * this.deltaX));
                    this.currY = (this.startY + Math.round(f4 * this.deltaY));
                    break;
                case 1:
                    // Because l < duration, f1 < 1, so i is at most 99 and i + 1 stays inside the
                    // 101-entry table.
                    float f1 = (float) l / this.duration;
                    int i = (int) (100.0F * f1);
                    float f2 = i / 100.0F;
                    float f5 = (i + 1) / 100.0F;
                    float f6 = splinePositions[i];
                    // Linear blend between neighbouring table entries; f1 = 0.257 gives i = 25 and
                    // lands 70% of the way from entry 25 to 26.
                    float f7 = (f1 - f2) / (f5 - f2) * (splinePositions[(1 + i)] - f6) + f6;
                    this.currX = (this.startX + Math.round(f7 * (this.finalX - this.startX)));
                    // Clamping applies min then max, so if minX exceeds maxX the result is minX.
                    this.currX = Math.min(this.currX, this.maxX);
                    this.currX = Math.max(this.currX, this.minX);
                    this.currY = (this.startY + Math.round(f7 * (this.finalY - this.startY)));
                    this.currY = Math.min(this.currY, this.maxY);
                    this.currY = Math.max(this.currY, this.minY);
                    // A fling can end before its duration runs out once both axes sit on their
                    // final values.
                    if ((this.currX == this.finalX) && (this.currY == this.finalY))
                        this.finished = true;
                    break;
            }
        } else {
            this.currX = this.finalX;
            this.currY = this.finalY;
            this.finished = true;
        }
        return true;
    }

    /**
     * Takes start x, start y, dx, dy and the duration in ms. A duration of 0 finishes on the first
     * computeScrollOffset, because l < 0 is never true.
     */
    public void startScroll(int paramInt1, int paramInt2, int paramInt3, int paramInt4, int paramInt5) {
        this.scrollMode = 0;
        this.finished = false;
        this.duration = paramInt5;
        this.startTimeMillis = AnimationUtils.currentAnimationTimeMillis();
        this.startX = paramInt1;
        this.startY = paramInt2;
        this.finalX = (paramInt1 + paramInt3);
        this.finalY = (paramInt2 + paramInt4);
        this.deltaX = paramInt3;
        this.deltaY = paramInt4;
        this.durationReciprocal = (1.0F / this.duration);
    }

    /**
     * Takes start x and y, velocity x and y, then minX, maxX, minY and maxY.
     */
    public void fling(int paramInt1, int paramInt2, int paramInt3, int paramInt4, int paramInt5, int paramInt6, int paramInt7, int paramInt8) {
        // keep the running velocity when a new fling goes the same way
        if (this.flywheel && !this.finished) {
            float f1 = getCurrVelocity();
            float f2 = this.finalX - this.startX;
            float f3 = this.finalY - this.startY;
            float f4 = (float) Math.sqrt(f2 * f2 + f3 * f3);
            float f5 = f1 * (f2 / f4);
            float f6 = f1 * (f3 / f4);
            // Velocity is carried over only when both axes keep their sign; a zero component
            // matches only another zero.
            if ((Math.signum(paramInt3) == Math.signum(f5)) && (Math.signum(paramInt4) == Math.signum(f6))) {
                paramInt3 = (int) (f5 + paramInt3);
                paramInt4 = (int) (f6 + paramInt4);
            }
        }
        this.scrollMode = 1;
        this.finished = false;
        float f7 = (float) Math.sqrt(paramInt3 * paramInt3 + paramInt4 * paramInt4);
        this.velocity = f7;
        double d1 = Math.log(startTension * f7 / flingThreshold);
        // For v = 4000: ln(0.4 * 4000 / 800) = 0.693, divided by about 1.730 and exponentiated
        // gives about 1493 ms. A velocity of 0 gives ln 0 = -infinity, so duration becomes 0.
        this.duration = ((int) (1000.0D * Math.exp(d1 / (DECELERATION_RATE - 1.0D))));
        this.startTimeMillis = AnimationUtils.currentAnimationTimeMillis();
        this.startX = paramInt1;
        this.startY = paramInt2;
        // With zero velocity the travel distance is 0 anyway, so the direction of 1 only avoids
        // dividing by zero.
        float f10 = f7 == 0.0F ? 1.0F : paramInt3 / f7;
        float f9 = f7 == 0.0F ? 1.0F : paramInt4 / f7;
        // Travel distance; for v = 4000 this is 800 * exp(0.693 * 1.578), which is about 2388 px.
        int i = (int) (flingThreshold * Math.exp(d1 * (DECELERATION_RATE / (DECELERATION_RATE - 1.0D))));
        this.minX = paramInt5;
        this.maxX = paramInt6;
        this.minY = paramInt7;
        this.maxY = paramInt8;
        // The end point is clamped to the bounds, so the animation stops at an edge rather than
        // overshooting.
        this.finalX = (paramInt1 + Math.round(f10 * i));
        this.finalX = Math.min(this.finalX, this.maxX);
        this.finalX = Math.max(this.finalX, this.minX);
        this.finalY = (paramInt2 + Math.round(f9 * i));
        this.finalY = Math.min(this.finalY, this.maxY);
        this.finalY = Math.max(this.finalY, this.minY);
    }

    /**
     * Below 1 the curve rises as x - (1 - e^-x); at x = 1 that equals 0.36787945, which is where
     * the second branch begins, so the two pieces join.
     */
    static float splineInterpolation(float paramFloat) {
        float f1 = splineScale * paramFloat;
        float f2;
        if (f1 < 1.0F)
            f2 = f1 - (1.0F - (float) Math.exp(-f1));
        else
            f2 = 0.36787945F + (1.0F - (float) Math.exp(1.0F - f1)) * (1.0F - 0.36787945F);
        // splineNormalizer makes an input of 1 map to exactly 1.
        return f2 * splineNormalizer;
    }

    public int timePassed() {
        return (int) (AnimationUtils.currentAnimationTimeMillis() - this.startTimeMillis);
    }

    private static final float[] splinePositions;
    /**
     * Works out to about 2.730, so DECELERATION_RATE - 1 is about 1.730.
     */
    private static float DECELERATION_RATE = (float) (Math.log(0.75D) / Math.log(0.9D));
    private static float flingThreshold = 800.0F;
    private static float splineScale = 8.0F;
    private static float splineNormalizer = 1.0F;
    private static float startTension = 0.4F;
    /**
     * Keeps the two tensions summing to 1, which here gives 0.6.
     */
    private static float endTension = 1.0F - startTension;
    private float deltaX;
    private float deltaY;
    private float durationReciprocal;
    private float velocity;
    private int scrollMode;
    private int startX;
    private int finalX;
    private int minX;
    private int maxX;
    private int startY;
    private int finalY;
    private int minY;
    private int maxY;
    private int currX;
    private int currY;
    private long startTimeMillis;
    private int duration;
    private Interpolator interpolator;
    /**
     * Starts true, so computeScrollOffset reports nothing until a scroll or fling begins.
     */
    private boolean finished = true;
    private boolean flywheel;
    private final float pixelsPerInch;
    private float deceleration;

    static {
        // fill the spline position table by bisection; the lower bound carries over between steps
        splinePositions = new float[101];
        int i = 0;
        float f1 = 0.0F;
        while (i <= 100) {
            float f2 = i / 100.0F;
            float f4 = 1.0F;
            while (true) {
                float f3 = f1 + (f4 - f1) / 2.0F;
                float f5 = 1.0F - f3;
                float f6 = 3.0F * f3 * f5;
                float f7 = f3 * f3 * f3;
                // f9 is the spline's x at parameter f3, and f7 + f6 is its y. The table x values
                // rise with i, which is why keeping the lower bound between steps still converges.
                float f8 = f5 * startTension + f3 * endTension;
                float f9 = f6 * f8 + f7;
                if (Math.abs(f9 - f2) < 1.0E-005) {
                    splinePositions[i] = (f7 + f6);
                    i++;
                    break;
                }
                if (f9 > f2)
                    f4 = f3;
                else
                    f1 = f3;
            }
        }
        // Forces the last entry to exactly 1, so a fling that runs its full duration reaches
        // finalX/finalY.
        splinePositions[100] = 1.0F;
        // Must be 1 before the next call, because splineInterpolation multiplies its result by
        // splineNormalizer.
        splineNormalizer = 1.0F;
        splineNormalizer = 1.0F / splineInterpolation(1.0F);
    }
}
