package eventhooks;

/** App event logging, as the failure handler disables it. */
public enum EventLoggerHolder { INSTANCE }
