package com.ralvadex.spam.wavelengthprocessing;

import com.ralvadex.spam.constants.PhysicalConstants;

/**
 * Converts spectra x-axis values to gigahertz.
 */
public class Gigahertz {

	/**
	 * Processes a spectrum
	 * @param wavelengths, double[], wavelengths in nm
	 * @return double[], frequencies in gigahertz
	 */
	public static double[] processSpectrum(double[] wavelengths) {
		double[] gigahertz = new double[wavelengths.length];
		for (int i = 0; i < wavelengths.length; i++) {
			// The speed of light in m/s divided by nm gives GHz directly, so 500 nm gives about
			// 599585. Zero gives Infinity.
			gigahertz[i] = PhysicalConstants.SPEED_OF_LIGHT_c / wavelengths[i];
		}
		return gigahertz;
	}
}
