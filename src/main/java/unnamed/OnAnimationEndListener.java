/*
 * Callback interface with one no-argument method, signalling that an animation finished.
 */
package unnamed;

public interface OnAnimationEndListener {
    void onAnimationEnd();
}
