/*
 * Throws NullPointerException naming the parameter whenever a value required to be non-null is
 * null.
 */
package checks;

/** The checks that Kotlin code compiles to. */
public final class KotlinChecks {
    public static void checkNotNullParameter(Object value, String name) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: " + name);
        }
    }
}
