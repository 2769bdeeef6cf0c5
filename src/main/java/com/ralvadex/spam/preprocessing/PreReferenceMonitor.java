package com.ralvadex.spam.preprocessing;

import com.ralvadex.spam.arraymath.ArrayMath;
import com.ralvadex.spam.numericalmethods.NumericalMethods;

/**
 * This class provides math for continuous reference monitor correction
 * of a spectrum.
 */
public class PreReferenceMonitor {

	/**
	 * Static utility class; not instantiable.
	 */
	private PreReferenceMonitor () {
	}
	
	/**
	 * Takes a transmission ratio using the reference monitor, and uses 
	 * that ratio to scale the sample
	 * @param sampleSpectrum, double[]
	 * @param sampleWavelengths, double[]
	 * @param sampleDarkSpectrum, double []
	 * @param monitorSpectrum, double[]
	 * @param monitorWavelengths, double[]
	 * @param monitorReferenceSpectrum, double[]
	 * @param monitorDarkSpectrum, double[]
	 * @return double[]
	 */
	public static double[] correctForAllWavelengths(double[] sampleSpectrum, 
	                                         double[] sampleWavelengths,
	                                         double[] sampleDarkSpectrum,
	                                         double[] monitorSpectrum, 
	                                         double[] monitorWavelengths,
	                								 double[] monitorReferenceSpectrum,
	                                         double[] monitorDarkSpectrum) {
		
		//monitor - dark: the denominator
		//ref - dark: the numerator
		double[] denom = ArrayMath.subtractArray(monitorSpectrum, monitorDarkSpectrum);
		double[] numer = ArrayMath.subtractArray(monitorReferenceSpectrum, monitorDarkSpectrum);
		double[] monitorTransmission = new double[monitorSpectrum.length];		
		// Transmission is (reference - dark) / (monitor - dark) at each point. A denominator
		// within 1e-9 of zero gives 1, so that point is not corrected.
		for (int i = 0; i < monitorTransmission.length; i++) {
			if (Math.abs(denom[i]) < 1e-9) {
				monitorTransmission[i] = 1;
			} else {
				monitorTransmission[i] = numer[i] / denom[i];
			}
		}

		double[] interpMonitorXmission = null;
		// This compares references. Only the very same array skips interpolation, and then the
		// monitor and sample lengths must match. Arrays that are separate but equal are still
		// interpolated.
		if (sampleWavelengths != monitorWavelengths) {
			interpMonitorXmission = NumericalMethods.linearSpline(
				monitorWavelengths,
				monitorTransmission, 
				sampleWavelengths);
		}
		else {
			interpMonitorXmission = monitorTransmission;
		}

		//update any points outside of reference monitor range to 1 transmission
		for (int i = 0; i < sampleWavelengths.length; i++) {
			// The monitor range comes from its first and last wavelengths, so they must ascend.
			// Sample points outside that range are left uncorrected.
			if (sampleWavelengths[i] < monitorWavelengths[0] || 
			  sampleWavelengths[i] > monitorWavelengths[monitorWavelengths.length - 1]) {
				interpMonitorXmission[i] = 1;
			}
		}
		
		//the formula			
		double[] sampleMinusDark = ArrayMath.subtractArray(sampleSpectrum, sampleDarkSpectrum);
		// Example: monitor 600, reference 1100 and dark 100 give a transmission of 2. A sample of
		// 350 with dark 50 becomes 300*2+50 = 650.
		double[] scaled = ArrayMath.multiplyArray(sampleMinusDark, interpMonitorXmission);
		double[] retval = ArrayMath.addArray(scaled, sampleDarkSpectrum);
		return retval;
	}
	
	/**
	 * Takes a transmission ratio using the reference monitor, and uses that 
	 * ratio to scale the sample
	 * @param sampleSpectrum, double[]
	 * @param sampleDarkSpectrum, double[]
	 * @param monitorSpectrum, double[]
	 * @param monitorWavelengths, double[]
	 * @param monitorReferenceSpectrum, double[]
	 * @param monitorDarkSpectrum, double[]
	 * @param referenceWavelength, double
	 * @return double[]
	 */
	public static double[] correctForSingleWavelength(double[] sampleSpectrum, double[] sampleDarkSpectrum, double[] monitorSpectrum, double[] monitorWavelengths, 
			                                  double[] monitorReferenceSpectrum, double[] monitorDarkSpectrum, double referenceWavelength) {
		// Only the monitor pixel nearest the reference wavelength sets the single scale factor.
		int closestIndex = NumericalMethods.findNearestElement(monitorWavelengths, referenceWavelength);
		double refValue = monitorReferenceSpectrum[closestIndex];
		double monitorValue = monitorSpectrum[closestIndex];
		double darkValue = monitorDarkSpectrum[closestIndex];
		
		double scaleFactor;
		double denom = (monitorValue - darkValue);
		double numer = (refValue - darkValue);
		// A near-zero denominator gives a factor of 1, so the sample is returned unchanged.
		if(Math.abs(denom) < 1e-9) {
			scaleFactor = 1;
		}else{
			scaleFactor = numer / denom;
		}
		
		//scale the sample minus dark spectrum, then add the dark back
		double[] sampleMinusDark = ArrayMath.subtractArray(sampleSpectrum, sampleDarkSpectrum);				
		// Every sample pixel gets the same factor, and the dark is added back after scaling.
		double[] scaled = ArrayMath.multiplyConstant(sampleMinusDark, scaleFactor);
		double[] retval = ArrayMath.addArray(scaled, sampleDarkSpectrum);
		return retval;
	}
	
	/**
	 * Takes a transmission ratio using the reference monitor, and uses that ratio to scale the sample
	 * @param sampleSpectrum, double[]
	 * @param sampleDarkSpectrum, double[]
	 * @param monitorSpectrum, double[]
	 * @param monitorWavelengths, double[]
	 * @param monitorReferenceSpectrum, double[]
	 * @param monitorDarkSpectrum, double[]
	 * @param startingWavelength, double
	 * @param endingWavelength, double
	 * @param integrationMethod, int
	 * @return double[]
	 */
	public static double[] correctForIntegratedIntensities(double[] sampleSpectrum, double[] sampleDarkSpectrum, 
			                                               double[] monitorSpectrum, double[] monitorWavelengths, 
			                                               double[] monitorReferenceSpectrum, double[] monitorDarkSpectrum,
			                                               double startingWavelength, double endingWavelength, int integrationMethod) {
		double[] refMinusDark = ArrayMath.subtractArray(monitorReferenceSpectrum, monitorDarkSpectrum);
		double[] monitorMinusDark = ArrayMath.subtractArray(monitorSpectrum, monitorDarkSpectrum);
		NumericalMethods nm = new NumericalMethods();
		// The factor is the ratio of the dark-subtracted areas between the starting and ending
		// wavelengths. integrationMethod is passed unchanged to both integrals.
		double denom = nm.integrate(monitorWavelengths, monitorMinusDark, startingWavelength, endingWavelength, integrationMethod);
		double numer = nm.integrate(monitorWavelengths, refMinusDark, startingWavelength, endingWavelength, integrationMethod);
		double scaleFactor;
		// As above, a near-zero area gives a factor of 1.
		if(Math.abs(denom) < 1e-9) {
			scaleFactor = 1;
		} else {
			scaleFactor = numer / denom;
		}
		
		//scale the sample minus dark spectrum, then add the dark back
		double[] sampleMinusDark = ArrayMath.subtractArray(sampleSpectrum, sampleDarkSpectrum);				
		double[] scaled = ArrayMath.multiplyConstant(sampleMinusDark, scaleFactor);
		double[] retval = ArrayMath.addArray(scaled, sampleDarkSpectrum);
		return retval;
	}
}
