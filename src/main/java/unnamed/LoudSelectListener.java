package unnamed;

public interface LoudSelectListener {
    /**
     * Callback receiving the list position of the tapped ringtone.
     */
    void onLoudSelected(int position);
}
