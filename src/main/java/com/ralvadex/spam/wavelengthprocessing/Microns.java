package com.ralvadex.spam.wavelengthprocessing;

/**
 * Converts spectra to microns.
 */
public class Microns {

	/**
	 * Processes a spectrum
	 * @param wavelengths, double[], wavelengths in nm
	 * @return double[], wavelengths in microns
	 */
	public static double[] processSpectrum(double[] wavelengths) {
		double[] microns = new double[wavelengths.length];
		for (int i = 0; i < wavelengths.length; i++) {
			// There are 1000 nm per micron, so 500 nm becomes 0.5.
			microns[i] = wavelengths[i] / 1e3;
		}
		return microns;
	}
}
