package com.ralvadex.spam.wavelengthprocessing;

/**
 * Converts the raw spectrum to pixels
 */
public class Pixels {

	/**
	 * Processes a spectrum
	 * @param pixels, double[]
	 * @return double[], the pixel numbers
	 */
	public static double[] processSpectrum(double[] pixels) {
		double[] pixelNumber = new double[pixels.length];
		for (int i = 0; i < pixelNumber.length; i++) {
			// The input values are ignored and only the length matters, so four pixels give 0, 1,
			// 2, 3.
			pixelNumber[i] = i;
		}
		return pixelNumber;
	}
}
