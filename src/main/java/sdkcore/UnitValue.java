package sdkcore;

/** The one value of a call that gives nothing back. */
public enum UnitValue { INSTANCE }
