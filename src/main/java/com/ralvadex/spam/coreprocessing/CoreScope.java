/*
 * Gives the scan as raw counts, copied into a new array so the caller can change the result
 * without touching the input.
 */
package com.ralvadex.spam.coreprocessing;

/** 
 * Algorithm for computing scope (raw counts)
 */
public class CoreScope extends CoreBase {

    /**
     * The dark and reference arrays are ignored here; this form only matches the three-argument
     * signature of the other processors.
     */
    public static double[] processSpectrum(double[] darkScanSpectrum, double[] referenceScanSpectrum, double[] scanSpectrum)
    {
	    double[] processedData = new double[scanSpectrum.length];
	    System.arraycopy(scanSpectrum, 0, processedData, 0, scanSpectrum.length);	    
	    return processedData;
    }

    public static double[] processSpectrum(double[] scanSpectrum)
    {
	    double[] processedData = new double[scanSpectrum.length];
	    System.arraycopy(scanSpectrum, 0, processedData, 0, scanSpectrum.length);	    
	    return processedData;
    }
    
}
