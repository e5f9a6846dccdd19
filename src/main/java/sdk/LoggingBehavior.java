package sdk;

/** What an SDK log line is about. */
public enum LoggingBehavior { APP_EVENTS }
