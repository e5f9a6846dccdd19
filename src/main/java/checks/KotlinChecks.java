package checks;

/** The checks that Kotlin code compiles to. */
public final class KotlinChecks {
    public static void checkNotNullParameter(Object value, String name) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: " + name);
        }
    }

    public static void checkNotNullExpressionValue(Object value, String expression) {
        if (value == null) {
            throw new NullPointerException(expression + " must not be null");
        }
    }

    public static String stringPlus(String prefix, Object value) {
        return prefix + value;
    }
}
