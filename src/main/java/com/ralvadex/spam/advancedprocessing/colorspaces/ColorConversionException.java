package com.ralvadex.spam.advancedprocessing.colorspaces;

/**
 *  Subclass of Exception to provide some exception-handling flexibility when making color-space transformations.
 */
public class ColorConversionException extends Exception {

    /**
     *  Construct a new exception with <code>null</code> as its detail message.
     */
    public ColorConversionException() {
        // Checked exception, so callers must catch or declare it. getMessage() returns null for
        // this form.
        super();
    }


    /**
     *  Construct a new exception with the specified detail message.
     *  @param message Detail message.
     */
    public ColorConversionException(String message) {
        super(message);
    }
}
