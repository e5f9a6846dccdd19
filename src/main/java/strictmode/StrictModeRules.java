package strictmode;

/** The strict mode policies. */
public final class StrictModeRules {
    public static final Policy defaultPolicy = new Policy();

    public static final class Policy {
    }
}
