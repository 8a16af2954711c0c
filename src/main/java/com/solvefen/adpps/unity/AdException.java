package com.solvefen.adpps.unity;

/**
 * Thrown to indicate a general ad exception.
 */
public class AdException extends Exception {
    /**
     * A checked exception that carries only a message.
     */
    public AdException(String message) {
        super(message);
    }
}
