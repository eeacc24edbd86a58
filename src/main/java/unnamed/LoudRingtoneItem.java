package unnamed;

/**
 * One bundled ringtone: the name shown in the list and its raw resource id.
 */
public class LoudRingtoneItem {
    private final String name;
    private final int resId;

    public LoudRingtoneItem(String name, int resId) {
        this.name = name;
        this.resId = resId;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return name;
    }

    public int getResId() {
        return resId;
    }
}
