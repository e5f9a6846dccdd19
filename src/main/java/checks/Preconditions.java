/*
 * Throws IllegalStateException when the condition is false; the message is formatted from args
 * only in that case.
 */
package checks;

/** State checks with formatted messages. */
public final class Preconditions {
    public static void checkState(String message, boolean condition, Object... args) {
        if (!condition) {
            throw new IllegalStateException(String.format(message, args));
        }
    }
}
