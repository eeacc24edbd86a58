/*
 * Computes scroll positions over time for two kinds of motion. startScroll covers a fixed distance
 * in a fixed time through an interpolator. fling derives duration and distance from a starting
 * velocity, follows a precomputed spline table and clamps to given bounds. Neither method moves
 * anything: the caller polls computeScrollOffset and reads getCurrX and getCurrY until it returns
 * false, with all timing measured from the start time each method records.
 */
package unnamed;

import android.content.Context;
import android.view.ViewConfiguration;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

/**
 * A new instance starts finished, so computeScrollOffset returns false until startScroll or fling
 * is called.
 */
public class SplineScroller {

    public SplineScroller(Context context, Interpolator interpolator) {
        this(context, interpolator, true);
    }

    public SplineScroller(Context context, Interpolator interpolator, boolean flywheel) {
        this.interpolator = interpolator;
        // Android's 160 dp per inch scaled by density gives pixels per inch; density 2.0 gives
        // 320.
        this.pixelsPerInch = (160.0F * context.getResources().getDisplayMetrics().density);
        this.deceleration = computeDeceleration(ViewConfiguration.getScrollFriction());
        this.flywheel = flywheel;
    }

    private float computeDeceleration(float friction) {
        // 386.0878 is standard gravity in inches per second squared, so multiplying by pixels per
        // inch and the scroll friction gives a deceleration in pixels.
        return 386.0878F * this.pixelsPerInch * friction;
    }

    public final boolean isFinished() {
        return this.finished;
    }

    public final void setFinished(boolean finished) {
        this.finished = finished;
    }

    public final int getCurrX() {
        return this.currX;
    }

    public final int getCurrY() {
        return this.currY;
    }

    public float getCurrVelocity() {
        // Speed falls linearly from the fling's start velocity; timePassed is in ms, so after 1000
        // ms this subtracts half the deceleration.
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

    public boolean computeScrollOffset() {
        if (this.finished)
            return false;
        // The call that reaches the end snaps to the final position and still returns true, so
        // callers get one last update before false.
        int elapsed = (int) (AnimationUtils.currentAnimationTimeMillis() - this.startTimeMillis);
        if (elapsed < this.duration) {
            switch (this.scrollMode) {
                case 0:
                    // Progress from 0 toward 1; 100 ms into a 250 ms scroll gives 100 * (1/250) =
                    // 0.4.
                    float scrollFraction = elapsed * this.durationReciprocal;
                    float interpolated;
                    if (this.interpolator == null) {
                        interpolated = splineInterpolation(scrollFraction);
                    } else {
                        interpolated = this.interpolator.getInterpolation(scrollFraction);
                    }
                    this.currX = (this.startX + Math.round(interpolated * this.deltaX));
                    this.currY = (this.startY + Math.round(interpolated * this.deltaY));
                    break;
                case 1:
                    // Because elapsed < duration, flingFraction < 1, so index is at most 99 and
                    // index + 1 stays inside the 101-entry table.
                    float flingFraction = (float) elapsed / this.duration;
                    int index = (int) (100.0F * flingFraction);
                    float indexFraction = index / 100.0F;
                    float nextIndexFraction = (index + 1) / 100.0F;
                    float indexPosition = splinePositions[index];
                    // Linear blend between neighbouring table entries; a flingFraction of 0.257
                    // gives index 25 and lands 70% of the way from entry 25 to 26.
                    float position = (flingFraction - indexFraction) / (nextIndexFraction - indexFraction)
                            * (splinePositions[(1 + index)] - indexPosition) + indexPosition;
                    // Current positions are clamped to the fling bounds, and the fling ends early
                    // once both axes reach their final values.
                    this.currX = (this.startX + Math.round(position * (this.finalX - this.startX)));
                    this.currX = Math.min(this.currX, this.maxX);
                    this.currX = Math.max(this.currX, this.minX);
                    this.currY = (this.startY + Math.round(position * (this.finalY - this.startY)));
                    this.currY = Math.min(this.currY, this.maxY);
                    this.currY = Math.max(this.currY, this.minY);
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
     * computeScrollOffset, because elapsed < 0 is never true.
     */
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        this.scrollMode = 0;
        this.finished = false;
        this.duration = duration;
        this.startTimeMillis = AnimationUtils.currentAnimationTimeMillis();
        this.startX = startX;
        this.startY = startY;
        this.finalX = (startX + dx);
        this.finalY = (startY + dy);
        this.deltaX = dx;
        this.deltaY = dy;
        this.durationReciprocal = (1.0F / this.duration);
    }

    public void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY, int maxY) {
        // keep the running velocity when a new fling goes the same way
        if (this.flywheel && !this.finished) {
            float oldVelocity = getCurrVelocity();
            float oldDx = this.finalX - this.startX;
            float oldDy = this.finalY - this.startY;
            float oldDistance = (float) Math.sqrt(oldDx * oldDx + oldDy * oldDy);
            float oldVelocityX = oldVelocity * (oldDx / oldDistance);
            float oldVelocityY = oldVelocity * (oldDy / oldDistance);
            // Velocities add only when both axis signs match; Math.signum(0) is 0, so an axis at
            // rest matches only another axis at rest.
            if ((Math.signum(velocityX) == Math.signum(oldVelocityX)) && (Math.signum(velocityY) == Math.signum(oldVelocityY))) {
                velocityX = (int) (oldVelocityX + velocityX);
                velocityY = (int) (oldVelocityY + velocityY);
            }
        }
        this.scrollMode = 1;
        this.finished = false;
        float velocity = (float) Math.sqrt(velocityX * velocityX + velocityY * velocityY);
        this.velocity = velocity;
        // Duration and distance come from the same log term, with DECELERATION_RATE = log 0.75 /
        // log 0.9, about 2.73. A speed of 2000 gives 0.4*2000/800 = 1 and log 0, so the duration
        // is 1000 ms and the distance 800. A speed of 0 gives log 0 = negative infinity, so both
        // become 0 and the first computeScrollOffset finishes.
        double logVelocity = Math.log(startTension * velocity / flingThreshold);
        this.duration = ((int) (1000.0D * Math.exp(logVelocity / (DECELERATION_RATE - 1.0D))));
        this.startTimeMillis = AnimationUtils.currentAnimationTimeMillis();
        this.startX = startX;
        this.startY = startY;
        float directionX = velocity == 0.0F ? 1.0F : velocityX / velocity;
        float directionY = velocity == 0.0F ? 1.0F : velocityY / velocity;
        int distance = (int) (flingThreshold * Math.exp(logVelocity * (DECELERATION_RATE / (DECELERATION_RATE - 1.0D))));
        this.minX = minX;
        this.maxX = maxX;
        this.minY = minY;
        this.maxY = maxY;
        // With the end point clamped, a fling toward a near bound stops there, and the equality
        // check in computeScrollOffset may finish it before the duration runs out.
        this.finalX = (startX + Math.round(directionX * distance));
        this.finalX = Math.min(this.finalX, this.maxX);
        this.finalX = Math.max(this.finalX, this.minX);
        this.finalY = (startY + Math.round(directionY * distance));
        this.finalY = Math.min(this.finalY, this.maxY);
        this.finalY = Math.max(this.finalY, this.minY);
    }

    /**
     * Uses x = 8 * input. Below x = 1 the value is x - (1 - e^-x); above it, a curve starts at
     * e^-1 (0.36787945, the first piece's value at x = 1) and rises toward 1. splineNormalizer
     * then scales input 1 to exactly 1.
     */
    static float splineInterpolation(float input) {
        float x = splineScale * input;
        float y;
        if (x < 1.0F)
            y = x - (1.0F - (float) Math.exp(-x));
        else
            y = 0.36787945F + (1.0F - (float) Math.exp(1.0F - x)) * (1.0F - 0.36787945F);
        return y * splineNormalizer;
    }

    /**
     * Milliseconds since the last startScroll or fling.
     */
    public int timePassed() {
        return (int) (AnimationUtils.currentAnimationTimeMillis() - this.startTimeMillis);
    }

    /**
     * splinePositions[i] is the fraction of the fling distance covered at time fraction i/100.
     */
    private static final float[] splinePositions;
    private static float DECELERATION_RATE = (float) (Math.log(0.75D) / Math.log(0.9D));
    private static float flingThreshold = 800.0F;
    private static float splineScale = 8.0F;
    private static float splineNormalizer = 1.0F;
    private static float startTension = 0.4F;
    /**
     * Static initializers run in source order, so these fields are set before the static block
     * below uses them; moving the block above them would leave both tensions at 0 during the table
     * fill, and the splineNormalizer initializer would then reset the computed value to 1.
     */
    private static float endTension = 1.0F - startTension;
    private float deltaX;
    private float deltaY;
    /**
     * Set only by startScroll, as 1/duration.
     */
    private float durationReciprocal;
    private float velocity;
    /**
     * 0 for startScroll, 1 for fling.
     */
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
    /**
     * Total motion time in ms, for both modes.
     */
    private int duration;
    private Interpolator interpolator;
    private boolean finished = true;
    private boolean flywheel;
    private final float pixelsPerInch;
    private float deceleration;

    static {
        // fill the spline position table by bisection; the lower bound carries over between steps
        splinePositions = new float[101];
        int index = 0;
        float low = 0.0F;
        while (index <= 100) {
            float alpha = index / 100.0F;
            float high = 1.0F;
            while (true) {
                // Halves [low, high] until the spline's x is within 1e-5 of alpha, then stores its
                // y for that t.
                float t = low + (high - low) / 2.0F;
                float oneMinusT = 1.0F - t;
                float coefficient = 3.0F * t * oneMinusT;
                float tCubed = t * t * t;
                // x is the spline's x at parameter t, and tCubed + coefficient is its y. The table
                // x values rise with index, which is why keeping the lower bound between steps
                // still converges.
                float tension = oneMinusT * startTension + t * endTension;
                float x = coefficient * tension + tCubed;
                if (Math.abs(x - alpha) < 1.0E-005) {
                    splinePositions[index] = (tCubed + coefficient);
                    index++;
                    break;
                }
                if (x > alpha)
                    high = t;
                else
                    low = t;
            }
        }
        // The last entry is set to exactly 1, so a fling reaching the end of the table covers its
        // full distance.
        splinePositions[100] = 1.0F;
        splineNormalizer = 1.0F;
        // Setting the normalizer to 1 first makes this call return the raw curve value at 1, whose
        // reciprocal then scales every later result to end at 1.
        splineNormalizer = 1.0F / splineInterpolation(1.0F);
    }
}
