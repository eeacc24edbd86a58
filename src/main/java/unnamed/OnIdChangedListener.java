package unnamed;

public abstract interface OnIdChangedListener {
    /**
     * Callback receiving currentId after the tracked id changes.
     */
    public abstract void onIdChanged(int currentId);
}
