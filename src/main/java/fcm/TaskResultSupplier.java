/*
 * Supplies a result whose computation may throw any exception.
 */
package fcm;

/** Supplies a task's result. */
public interface TaskResultSupplier {
    Object getResult() throws Exception;
}
