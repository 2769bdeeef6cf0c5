package com.ralvadex.spam.advancedprocessing;

/**
 * Thrown when a peak is not found as expected in the current spectrum.
 */
public class NoPeakFoundException extends Exception {
    /**
     * Construct an instance of the class
     * @param message A message to carry with the Exception
     */
	public NoPeakFoundException(String message) {
		// This is a checked exception, so callers must catch or declare it.
		super(message);
	}
}
