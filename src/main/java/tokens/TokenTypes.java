/*
 * Maps the two stored token type names to 1 and 2. Any other name throws IllegalArgumentException,
 * and a null name throws NullPointerException from the switch.
 */
package tokens;

/** Codes of the stored token types. */
public final class TokenTypes {
    public static int parse(String type) {
        switch (type) {
            case "DEFAULT_APP_CHECK_TOKEN":
                return 1;
            case "UNKNOWN_APP_CHECK_TOKEN":
                return 2;
            default:
                throw new IllegalArgumentException("No token type " + type);
        }
    }
}
