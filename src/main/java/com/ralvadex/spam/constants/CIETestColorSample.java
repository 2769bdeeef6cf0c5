/*
 * Holds one numbered, named reflectance sample as parallel wavelength and reflection arrays.
 * setValues fills them together and toString prints them.
 */
package com.ralvadex.spam.constants;

public class CIETestColorSample {
	private int sampleNumber = 0;
	private double[] wavelengths = null;
	private double[] reflectionSpectrum = null;
	private String reference  = null;
	private String shortDescription = null;
	private boolean isSourceOOI = true;
    private java.util.Date creationDate = null;  
    private String creator = null;					

	public int getSampleNumber() { return sampleNumber; }

	public double[] getWavelengths() { return wavelengths; }

	public double[] getValues() { return reflectionSpectrum; }

	/**
	 * Keeps the given arrays by reference with no length check, and resets the reference, source
	 * flag, date and creator on every call.
	 */
	public void setValues(int number, String name, double[] wl, double[] spectrum) {
		sampleNumber = number;
		shortDescription = name;
		wavelengths = wl;
		reflectionSpectrum = spectrum;
		reference = new String("CIE 15.2 1986");
		isSourceOOI = true;
		creationDate = new java.util.Date();
		creator = new String("Example Instruments Corp.");
	}

	public String toString() {
		String retval = new String();
		retval = retval + "Index: " + sampleNumber + ", Name: " + shortDescription + "\n";
		// setValues must run first. This prints a header, then one wavelength/reflectance row per
		// wavelength, so the spectrum must be at least as long.
		for (int i=0;i<wavelengths.length;i++) {
			retval = retval + wavelengths[i] + " \t" + reflectionSpectrum[i] + "\n";
		}
		return retval;
		 
	}

}
