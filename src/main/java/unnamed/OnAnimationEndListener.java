package unnamed;

public abstract interface OnAnimationEndListener {
    /**
     * Callback for the end of an animation; takes no arguments.
     */
    public abstract void onAnimationEnd();
}
