package format;

/** Starts string builders. */
public final class Strings {
    public static StringBuilder startBuilder(String first, String second, String third) {
        return new StringBuilder(first).append(second).append(third);
    }
}
