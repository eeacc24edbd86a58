package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/**
 * Stand-in for the ad SDK's marker for classes kept whole; it has no effect.
 */
@Target(ElementType.TYPE)
public @interface Retained {
}
