package text;

/** Starts message builders. */
public final class Messages {
    public static StringBuilder startBuilder(String start) {
        return new StringBuilder(start);
    }
}
