package unnamed;

/**
 * Posted by MathFragment with the chosen problem count and level.
 */
public class MathEventMessage {
    private final int times;
    private final int level;

    public MathEventMessage(int times, int level) {
        this.times = times;
        this.level = level;
    }

    public int getTimes() {
        return times;
    }

    public int getLevel() {
        return level;
    }
}
