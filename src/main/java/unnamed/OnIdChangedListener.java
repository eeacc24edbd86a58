package unnamed;

public interface OnIdChangedListener {
    /**
     * Callback receiving the position of the tapped row.
     */
    void onIdChanged(int position);
}
