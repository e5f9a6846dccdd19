package eventhooks;

/** The owner of app event logging, disabled as one by the failure handler. */
public enum EventLoggerHolder { INSTANCE }
