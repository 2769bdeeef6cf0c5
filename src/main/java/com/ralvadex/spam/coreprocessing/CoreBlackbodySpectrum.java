package com.ralvadex.spam.coreprocessing;

/**
 * Core method with a important variants for calculating the relative blackbody spectrum
 */
public class CoreBlackbodySpectrum {
    /**
     * These codes are private and only select the switch branch. They must stay distinct.
     */
    private static final int NORMALIZE_OFF = 1001;
    private static final int NORMALIZE_TO_ONE_AT_PEAK = 1002;
    private static final int NORMALIZE_TO_100_AT_560_NM = 1003; 
    
    /**
     * 
     * @param wavelengths
     * @param colorTemperature in Kelvin
     * @return the Blackbody Spectrum, with no normalization
     */
    public static double[] calcBlackbodySpectrumUnnormalized(double[] wavelengths, double colorTemperature) {       
        return calculateBlackbodySpectrum(wavelengths, colorTemperature, NORMALIZE_OFF);
    }
        
    /**
     * 
     * @param wavelengths
     * @param colorTemperature in Kelvin
     * @return the Blackbody Spectrum, normalized to one at its peak (*NOT* the top of the desired wavelengths array, which would be correct when the peak wavelength lies within the array)
     */
    public static double[] calcBlackbodySpectrumNormalizedOneAtPeak(double[] wavelengths, double colorTemperature) {    
        return calculateBlackbodySpectrum(wavelengths, colorTemperature, NORMALIZE_TO_ONE_AT_PEAK);
    }
    
    /**
     * 
     * @param wavelengths
     * @param colorTemperature in Kelvin
     * @return the Blackbody Spectrum normalized to 100 at the wavelength in the array closest to 560nm
     */
    public static double[] calcBlackbodySpectrumNormalized100At560Nm(double[] wavelengths, double colorTemperature)  {
        return calculateBlackbodySpectrum(wavelengths, colorTemperature, NORMALIZE_TO_100_AT_560_NM);
    }
    
    /**
     * private static method for the special variants for the class
     * @param wavelengths
     * @param colorTemperature
     * @param normalizationMode
     * @return the blackbody spectrum divided by the normalizing factor of the chosen mode
     */
    private static double[] calculateBlackbodySpectrum(double[] wavelengths, double colorTemperature, int normalizationMode)
    {
        // Input wavelengths are in nanometres. Each one is divided by 1000 to get micrometres
        // before evaluation.
        double[] blackBody = new double[wavelengths.length];
        double normalizingFactor = 1.0;
        double wl=0.0;
        switch (normalizationMode) {
            case NORMALIZE_OFF: 
            	normalizingFactor = 1.0;
            	break;
            // Divides by the value at Wien's peak. For 3000 K the peak is 2897.768/3000 ≈ 0.966
            // µm, which is outside a 400–700 nm array, so the largest returned value can be well
            // below 1.
            case NORMALIZE_TO_ONE_AT_PEAK:
		        /*
		        Now that we have the temperature, we can calculate the Wm(T) at the peak wavelength Pm(T)
		        by plugging the the wavelength Pm(T) into the formula to calculate the Blackbody at a 
		        certain wavelength 
				*/
                double maxEnergyWavelength = computeMaxEnergyWavelengthMicrons(colorTemperature);
                normalizingFactor = calculateBlackbodyAtWavelengthMicrons(maxEnergyWavelength, colorTemperature);
                break;
                
            case NORMALIZE_TO_100_AT_560_NM:
            	//We find the wavelength closest to 560nm within our range
            	double leastDelta=Double.MAX_VALUE;
            	int closestIndex=0;
            	// Uses strict less-than, so on a tie the first closest index wins. With an empty
            	// array closestIndex stays 0 and the lookup below throws
            	// ArrayIndexOutOfBoundsException.
            	for (int i=0;i<wavelengths.length;i++) {
            		double delta=Math.abs(wavelengths[i]-560.0);
            		if (delta<leastDelta) {
            			closestIndex=i; // may not be exactly 560nm, but we're *not* interpolating
            			leastDelta=delta;
            		}            	
            	} // i for loop
            	double intensity560 = calculateBlackbodyAtWavelengthMicrons((wavelengths[closestIndex])/1000.0, colorTemperature);
            	// Dividing by intensity/100 makes the sample closest to 560 nm exactly 100.
            	normalizingFactor = intensity560 /100.0;
            	break;
           
        } // end switch
        
        int i=0;
        
        // Every branch gives a positive factor for positive wavelength and temperature, so the
        // division is never by zero in that case.
        for (i=0;i<blackBody.length;i++) {
            wl = (wavelengths[i])/1000.0; //micrometers = wavelengths[i]/10^3 nanometers
        	blackBody[i] = calculateBlackbodyAtWavelengthMicrons(wl, colorTemperature)/normalizingFactor;
        }
        return blackBody;
    }
    
    /**
     * helper function for above routines.
     * @param colorTemperature in kelvin
     * @return maximum energy wavelength in micrometers
     */
	public static double computeMaxEnergyWavelengthMicrons(double colorTemperature) {
		//compute maximum energy wavelength w.r.t. Wien's Law
		
		double maxEnergyWavelength=2897.768/*um K*/ / colorTemperature;/*micrometers*/
        // For 5000 K this gives 2897.768/5000 ≈ 0.580 µm. A temperature of 0 gives Infinity.
        return maxEnergyWavelength;
	}	
	
    //Wm(t) -- The Blackbody Our Formula!
	/**
	* @param wavelength in micrometers
	* @param colorTemperature in kelvin
	*/
	public static double calculateBlackbodyAtWavelengthMicrons(double wavelength, double colorTemperature) {
		double blackBody = 0;
		// Planck-law constants for wavelength in micrometres; umK is the second radiation constant
		// hc/k. Jums is a constant factor, so it cancels in both normalized variants.
		double Jums = 1.1910428196E-4;
		double umK = 14387.751;
		// A very short wavelength or low temperature overflows exp to Infinity, and the result is
		// 0. A wavelength of 0 gives NaN.
		blackBody = Jums / ( Math.pow(wavelength,5.0) * ( Math.exp( umK / (wavelength*colorTemperature) ) -1) );      
		return blackBody;	
	} 
     
}
