package eventhooks;

/** The owner of app event logging, as the failure handler disables it. */
public enum EventLoggerHolder { INSTANCE }
