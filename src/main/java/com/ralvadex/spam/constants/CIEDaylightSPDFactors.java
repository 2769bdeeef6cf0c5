/*
 * Holds a daylight factor table: wavelengths plus three parallel columns S0, S1 and S2. setFactors
 * fills all four at once, and the getters hand back the stored arrays themselves.
 */
package com.ralvadex.spam.constants;

public class CIEDaylightSPDFactors {
	private double[] S0 = null;
	private double[] S1 = null;
	private double[] S2 = null;
	private double[] wavelengths = null;
	private String reference = null;
	private boolean isSourceOOI = true;
    private java.util.Date creationDate = null;  
    private String creator = null;		

	public double[] getS0Factors() {
		return S0;
	}
	
	public double[] getS1Factors() {
		return S1;
	}
	
	public double[] getS2Factors() {
		return S2;
	}
	
	public double[] getWavelengths() {
		return wavelengths;
	}
	
	/**
	 * Keeps the caller's arrays by reference with no length check, and restamps the date, creator
	 * and reference on each call.
	 */
	public void setFactors(double[] wl, double[] s0, double[] s1, double[] s2) {
		wavelengths = wl;
		S0 = s0;
		S1 = s1;
		S2 = s2;
		creationDate = new java.util.Date();
		creator = new String("Example Instruments Corp.");
		reference = new String("CIE 15.2 1986");
	}
	
	public String toString() {
		String retval = new String();
		// setFactors must run first. Each S array must be at least as long as wavelengths, giving
		// one tab-separated row per wavelength.
		for (int i=0;i<wavelengths.length;i++) {
			retval = retval + wavelengths[i] + " \t" + S0[i] + " \t" + S1[i] + " \t" + S2[i] + "\n";
		}
		return retval;
		 
	}

}
