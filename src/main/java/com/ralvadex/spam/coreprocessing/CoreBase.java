package com.ralvadex.spam.coreprocessing;

/** 
 * Core algorithms for computing raw numbers from spectra
 */
public abstract class CoreBase {	
    
    //Verify the length of all 4 arrays, all are equal
    public static boolean verifyArrays(double[] darkScanSpectrum, double[] referenceScanSpectrum, 
            						   	  double[] scanSpectrum, double[] wavelengths)
    {
        // Only lengths are compared. A null argument throws NullPointerException, and empty arrays
        // all count as equal. Subclasses call this before element-wise math so that mismatched
        // scans fail with IllegalArgumentException.
        return ((darkScanSpectrum.length == referenceScanSpectrum.length) && (darkScanSpectrum.length == scanSpectrum.length) 
               	   && (darkScanSpectrum.length == wavelengths.length));
    }
    
    //Verify the length of all 3 spectrum arrays, all are equal length
    public static boolean verifyArrays(double[] darkScanSpectrum, double[] referenceScanSpectrum, 
            						   	  double[] scanSpectrum)
    {
        return ((darkScanSpectrum.length == referenceScanSpectrum.length) && (darkScanSpectrum.length == scanSpectrum.length));
    }
    
    //Verify the length of all 2 arrays, all are equal
    public static boolean verifyArrays(double[] darkScanSpectrum, double[] scanSpectrum)
    {
        return (darkScanSpectrum.length == scanSpectrum.length);
    }

}
