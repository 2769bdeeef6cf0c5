package com.ralvadex.spam.coreprocessing;

import com.ralvadex.spam.arraymath.ArrayMath;

/** 
 * Algorithm for computing transmission absorbance
 */
public class CoreAbsorbance extends CoreBase {	
	
	
	/**
	 * Core method to convert from scans to absorbance
	 * Will throw an IllegalArugmentException if the length of
	 * the arrays don't match 
	 * @param darkScanSpectrum
	 * @param referenceScanSpectrum
	 * @param scanSpectrum
	 * @return processedData
	 */
    public static double[] processSpectrum(double[] darkScanSpectrum, double[] referenceScanSpectrum, double[] scanSpectrum)
    {
	    
	    // Fails early on mismatched lengths. CoreTransmission repeats the same check.
	    if (!(verifyArrays(darkScanSpectrum, referenceScanSpectrum, scanSpectrum)))
	        throw new IllegalArgumentException("Array lengths don't match");
		
	    final double SCALE= -1.0; // negative log of the argument
	    //Absorbance=SCALE*log_base( (sampleScope-backgroundScope) / (controlScope-backgroundScope)
	    double[] processedData=CoreTransmission.processSpectrum(darkScanSpectrum, referenceScanSpectrum, scanSpectrum);
	    // Transmission comes back in percent, and log10 needs a fraction. For example, 10% becomes
	    // 0.1, log10 gives -1, and the absorbance is 1.
	    processedData =ArrayMath.divideConstant(processedData,100.0); //we want fractional, not percent.
	    processedData = ArrayMath.log10Array(processedData);
	    // Multiplying by -1 turns log10(T) into absorbance, so lower transmission gives higher
	    // absorbance.
	    processedData = ArrayMath.multiplyConstant(processedData, SCALE);   	    
	    
	    return processedData;

    }
    
    
}
