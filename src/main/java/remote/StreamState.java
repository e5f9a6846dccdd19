package remote;

/** The states of a stream. */
public enum StreamState { Initial, Open, Error }
