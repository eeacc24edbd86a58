/*
 * Holds a single int, set once by the constructor and read through getValue.
 */
package unnamed;

public class IdHolder {

    private int value;

    public IdHolder(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
