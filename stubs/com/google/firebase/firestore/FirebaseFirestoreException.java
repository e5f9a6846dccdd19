// Stands in for Firestore's exception type.
package com.google.firebase.firestore;

/** A Firestore failure with its code. */
public class FirebaseFirestoreException extends Exception {
    /** The error codes. */
    public enum Code { CANCELLED }

    /**
     * Code here has only CANCELLED, unlike Firestore's full set.
     */
    public final Code code;

    public FirebaseFirestoreException(String message, Code code) {
        super(message);
        this.code = code;
    }
}
