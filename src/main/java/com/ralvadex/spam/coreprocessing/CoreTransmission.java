package com.ralvadex.spam.coreprocessing;

import com.ralvadex.spam.arraymath.ArrayMath;

/**
 * Algorithm for computing transmission
 */
public class CoreTransmission extends CoreBase {
	
	
	/**
	 * Core method to convert from scans to transmission
	 * Will throw an IllegalArugmentException if the length of
	 * the arrays don't match 
	 * @param darkScanSpectrum
	 * @param referenceScanSpectrum
	 * @param scanSpectrum
	 * @return processedData
	 */
    public static double[] processSpectrum(double[] darkScanSpectrum, double[] referenceScanSpectrum, double[] scanSpectrum)
    {
	    double[] processedData = new double[darkScanSpectrum.length];
	    
	    // Mismatched lengths throw IllegalArgumentException before any element-wise math.
	    if (!(verifyArrays(darkScanSpectrum, referenceScanSpectrum, scanSpectrum)))
	        throw new IllegalArgumentException("Array lengths don't match");
	    // Both scans are dark-subtracted before dividing. For example, scan 600, dark 100 and
	    // reference 1100 give 500/1000 × 100 = 50% transmission.
	    double[] numer = ArrayMath.subtractArray(scanSpectrum, darkScanSpectrum); //scan - bkg
	    double[] denom = ArrayMath.subtractArray(referenceScanSpectrum, darkScanSpectrum); //ref - bkg
	    processedData = ArrayMath.divideArray(numer,denom); //scan - bkg / ref - bkg
	    processedData = ArrayMath.multiplyConstant(processedData, 100.0);
	    
	    return processedData;

    }
    
    
}
