package com.ralvadex.spam.coreprocessing;

import com.ralvadex.spam.arraymath.ArrayMath;

/** 
 * Algorithm for computing relative irradiance
 */
public class CoreRelativeIrradiance extends CoreBase {	
	
	
	/**
	 * Core method to convert from scans to relative irradiance.  Wavelengths and color temperature must be provided for calculating blackbody 
	 * Will throw an IllegalArugmentException if the length of
	 * the arrays don't match 
	 * @param darkScanSpectrum
	 * @param referenceScanSpectrum
	 * @param scanSpectrum
	 * @param wavelengths
	 * @param colorTemperature
	 * @return processedData
	 */
    public static double[] processSpectrum(double[] darkScanSpectrum, double[] referenceScanSpectrum, 
    									   double[] scanSpectrum, double[] wavelengths, double colorTemperature)
    {
	    // wavelengths must also match, because the blackbody array is multiplied element by
	    // element with the transmission.
	    if (!(verifyArrays(darkScanSpectrum, referenceScanSpectrum, scanSpectrum, wavelengths)))
	        throw new IllegalArgumentException("Array lengths don't match");
	    // A temperature of 0 would make the Wien peak divide by zero, so non-positive values are
	    // rejected.
	    if (colorTemperature <=0)
	        throw new IllegalArgumentException("Non-positive color temperature");
	    
	    // Percent transmission is scaled by a blackbody normalized to 1 at its peak. For example,
	    // 50% where the blackbody is 0.8 gives 40.
	    double[] processedData=CoreTransmission.processSpectrum(darkScanSpectrum, referenceScanSpectrum, scanSpectrum);
	    
	    //Calculate the relative irradiance
	    processedData = ArrayMath.multiplyArray(processedData, CoreBlackbodySpectrum.calcBlackbodySpectrumNormalizedOneAtPeak(wavelengths, colorTemperature));	    
	    
	    return processedData;

    }
    
    
}
