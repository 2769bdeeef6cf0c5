package com.ralvadex.spam.wavelengthprocessing;

/**
 * Converts spectra x-axis values to wavenumbers.
 */
public class Wavenumbers {

	/**
	 * Processes a spectrum
	 * @param wavelengths, double[], input wavelengths in nm
	 * @return double[], the output for wavenumbers
	 */
	public static double[] processSpectrum(double[] wavelengths) {
		double[] wavenumbers = new double[wavelengths.length];
		for (int i = 0; i < wavenumbers.length; i++) {
			// There are 1e7 nm per cm, so 500 nm gives 20000 1/cm. A zero wavelength gives
			// Infinity.
			wavenumbers[i] = 1.0e7 / wavelengths[i];
		}
		return wavenumbers;
	}
}
