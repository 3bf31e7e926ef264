package com.soltetra.anychat.util.json;

/** Thrown when JSON text cannot be parsed or a value is missing or of another type (unchecked, as the SDK code calls it without catching). */
public class JSONException extends RuntimeException {
    /**
     * Unchecked, so the throws clauses elsewhere never force callers to catch.
     */
    public JSONException(String message) {
        super(message);
    }
}
