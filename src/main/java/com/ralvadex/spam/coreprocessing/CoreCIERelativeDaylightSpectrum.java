package com.ralvadex.spam.coreprocessing;

import com.ralvadex.spam.constants.CIEConstants;
import com.ralvadex.spam.constants.CIEDaylightSPDFactors;

/**
 * Algorithm for computing the CIE relative daylight spectrum
 * Calculation based on standard CIE 15.2 1986 
 */
public class CoreCIERelativeDaylightSpectrum {

	private CoreCIERelativeDaylightSpectrum() {
		//CIERelativeDaylight Spectrum only callable as a static method
	}
    
    /**
     * Core method to compute the daylight spectrum.
     * @param wavelengths -- in nanometers, each must match a wavelength of the daylight SPD factors
     * @param colorTemperature -- in Kelvin
     * @return the relative daylight spectrum at the given wavelengths
     */
    public static double[] computeRelativeDaylightSpectrum(double[] wavelengths, double colorTemperature)
    {
    	double[] S_d = null;
    	
    	CIEDaylightSPDFactors factors=  CIEConstants.getDaylightSPDFactors();
    	
    	double x_D=0.0;
    	// Two cubic fits in 1000/T, switching at 7000 K. For 5000 K, x_D ≈ 0.3457 and y_D ≈
    	// 0.3587. The large integer literals fit in int and are divided as doubles, so nothing is
    	// truncated.
    	if (colorTemperature<=7000.0)
    		x_D=((-4.607)*(1000000000/Math.pow(colorTemperature,3)))+(2.9678*(1000000/Math.pow(colorTemperature,2)))+((0.09911)*(1000/colorTemperature))+0.244063;
    	else
    		x_D=((-2.0064)*(1000000000/Math.pow(colorTemperature,3)))+(1.9018*(1000000/Math.pow(colorTemperature,2)))+((0.24748)*(1000/colorTemperature))+0.23704;
    	double y_D=-3*Math.pow(x_D,2)+2.87*x_D-0.275; 
    	// M_1 and M_2 share one denominator, built from the daylight chromaticity.
    	double M_1 = (-1.3515-1.7703*x_D+5.9114*y_D)/(0.0241+0.2562*x_D-0.7341*y_D);
		double M_2 = (0.0300 - 31.4424*x_D +30.0717*y_D)/(0.0241+0.2562*x_D-0.7341*y_D);

    	/*
		S_D(lam) = S_0(lam)+M_1*S_1(lam)+M_2*S_2(lam)
		
		We calculate M_1 and M_2 first and then take each of S_0( ), S_1( ), and S_2( ) 
		from the CIEConstants class at the matching wavelength.
    	*/
    	
    	S_d = new double[wavelengths.length];
    	
    	// Each requested wavelength must equal a factor wavelength within 1e-5 nm. No
    	// interpolation is done, and the first unmatched wavelength throws
    	// IllegalArgumentException.
    	for (int k=0;k<wavelengths.length;k++) {
    		double[] factorWl=factors.getWavelengths();
    		boolean matchFound=false;
    		for (int f=0;f<factorWl.length;f++) {
    			double delta=Math.abs(factorWl[f]-wavelengths[k]);
    			if (delta<1.0e-5) {
   					S_d[k]=factors.getS0Factors()[f]+(M_1*factors.getS1Factors()[f])+(M_2*factors.getS2Factors()[f]); 
   					matchFound=true;
   					break;
   				}
   			}
   			if (false==matchFound) {
   				throw new IllegalArgumentException("Not yet able to support wavelengths that are not directly provided by SPD values");
   			}
   		}
   		return S_d;	      
    }

}
