package strictmode;

/** The strict mode policies. */
public final class StrictModeRules {
    public static final Policy defaultPolicy = new Policy();

    /** A strict mode policy. */
    public static final class Policy {
    }
}
