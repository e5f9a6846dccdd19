package core;

/** Whether the client reaches the backend. */
public enum OnlineState { UNKNOWN, ONLINE, OFFLINE }
