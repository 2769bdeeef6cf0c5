/*
 * Gives the background-subtracted scan, scan minus dark at each index, through
 * ArrayMath.subtractArray. Unlike the other processors, it makes no verifyArrays call first.
 */
package com.ralvadex.spam.coreprocessing;

import com.ralvadex.spam.arraymath.ArrayMath;

/** 
 * Algorithm for background subtracted scope
 */
public class CoreScopeMinusDark  extends CoreBase {
    
    public static double[] processSpectrum(double[] darkScanSpectrum, double[] scanSpectrum) throws IllegalArgumentException
    {
	    double[] processedData = null;

	    processedData = ArrayMath.subtractArray(scanSpectrum,darkScanSpectrum);
	    
	    return processedData;

    }
    
}
