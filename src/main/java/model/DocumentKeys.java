/*
 * Shares one empty key set; insert on it returns a new set and leaves EMPTY unchanged.
 */
package model;

import collections.DocumentKeySet;

import java.util.Collections;

/** Shared key sets. */
public final class DocumentKeys {
    public static final DocumentKeySet EMPTY = new DocumentKeySet(Collections.emptySet());
}
