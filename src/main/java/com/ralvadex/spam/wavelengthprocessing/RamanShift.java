package com.ralvadex.spam.wavelengthprocessing;

/**
 * Converts spectra x-axis values to RamanShift.
 */
public class RamanShift {
	
	/**
	 * Processes a spectrum
	 * @param wavelengths, double[], input wavelengths in nm
	 * @param laser, double, laser wavelength
	 * @return double[], the output for spectra
	 */
	public static double[] processSpectrum(double[] wavelengths, double laser) {
		double[] shifts = new double[wavelengths.length];
		for (int i = 0; i < wavelengths.length; i++) {
			// This is the laser wavenumber minus the sample wavenumber, in 1/cm. A laser at 785 nm
			// and a wavelength of 850 nm give about 974.
			shifts[i] = nmToCounts(laser) - (1.0 / (wavelengths[i] * 1.0e-7));
		}		
		return shifts;
	}
	
	/**
	 * Converts a wavelength in nm to wavenumbers (1/cm)
	 * @param nm, double
	 * @return double
	 */
	private static double nmToCounts (double nm) {
		return 1.0 / (nm * 1.0e-7);
	}
}
