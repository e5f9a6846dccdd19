/*
 * Maps 1-based codes to 0-based indexes; for example, code 3 gives index 2.
 */
package enums;

/** Turns codes 1..n into 0-based indexes. */
public final class Ordinals {
    public static int indexOf(int code) {
        return code - 1;
    }
}
