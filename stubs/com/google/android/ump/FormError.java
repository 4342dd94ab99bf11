package com.google.android.ump;

/** Stand-in for Google's consent SDK error. */
public class FormError {
    public final String message;

    public FormError(String message) {
        this.message = message;
    }
}
