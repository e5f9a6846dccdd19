package eventhooks;

/** App event logging, as the failure handler disables it. */
public final class EventLoggerHolder {
}
