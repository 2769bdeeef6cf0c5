package com.ralvadex.spam.preprocessing;

import com.ralvadex.spam.numericalmethods.NumericalMethods;

/**
 * This class preprocesses the spectrum and provides non-unity correction
 */
public class PreNonUnityCorrection {	
	/**
	 * Processes the intensities for non-unity correction
	 * @param pixels, double[], intensity array from the collection
	 * @param interpolatedCorrectionFactors, double[], correction factors interpolated to the pixel wavelengths
	 * @param darkSpectrum, double[], dark spectrum to apply correction to.
	 * @return double[], corrected spectrum
	 */
	public static double[] processSpectrum(double[] pixels, double[] interpolatedCorrectionFactors, double[] darkSpectrum) {
		// All three arrays must have the same length, one entry per pixel.
		if (pixels.length != interpolatedCorrectionFactors.length 
			   || pixels.length != darkSpectrum.length) {
			throw new IllegalArgumentException("Pixels, correction factors, and dark spectrum do not match");
		}
		
		double[] correctedSpectrum = new double[pixels.length];
		for (int i = 0; i < pixels.length; i++) {
			// Only the dark-subtracted signal is scaled, then the dark is added back. Example:
			// pixel 1100, dark 100, factor 1.2 gives 1000*1.2+100 = 1300. A factor of 0 returns
			// the dark value.
			correctedSpectrum[i] = (pixels[i] - darkSpectrum[i]) * interpolatedCorrectionFactors[i] + darkSpectrum[i];
		}
		return correctedSpectrum;
	}
	
	/**
	 * Provides a cubic spline interpolated array of correction factors
	 * @param correctionFactors, double[], the un-interpolated correction factors
	 * @param correctionFactorWavelengths, double[], the wavelengths of the correction factors
	 * @param sourceWavelengths, double[], the wavelengths of the collection for applying correction
	 * @return double[]
	 */
	public static double[] getInterpolatedCorrectionFactors(double[] correctionFactors, 
                                                             double[] correctionFactorWavelengths, 
                                                             double[] sourceWavelengths)
	{
		if (null == correctionFactorWavelengths 
		    || null == correctionFactors 
		    || null == sourceWavelengths) {
			throw new IllegalArgumentException("Interpolation arguments cannot be null");
		}
		if (correctionFactors.length != correctionFactorWavelengths.length) {
			throw new IllegalArgumentException("Correction wavelengths must match correction factors.");
		}

		//add three padding points at the beginning and at the end to continue the trend
		double[] paddedWavelength = new double[correctionFactorWavelengths.length + 6];
		double[] paddedCorrectionFactors = new double[correctionFactors.length + 6];
		int i;
		// Each pad extends the first or last step linearly, so at least two points are needed.
		// Example: wavelengths 400, 410 with factors 1.0, 1.1 give front pads 370, 380, 390 and
		// 0.7, 0.8, 0.9, and end pads 420, 430, 440 and 1.2, 1.3, 1.4.
		for (i = 0; i < 3; i++) {
			paddedWavelength[i] = correctionFactorWavelengths[0] 
			     - (3.0 - i) * (correctionFactorWavelengths[1] - correctionFactorWavelengths[0]);
			paddedCorrectionFactors[i] = correctionFactors[0] 
			     - (3.0 - i) * (correctionFactors[1] - correctionFactors[0]);
			paddedWavelength[correctionFactorWavelengths.length + 3 + i] 
			     = correctionFactorWavelengths[correctionFactorWavelengths.length - 1] 
			     + (1.0 + i) * (correctionFactorWavelengths[correctionFactorWavelengths.length - 1]
			     - correctionFactorWavelengths[correctionFactorWavelengths.length - 2]);
			paddedCorrectionFactors[correctionFactors.length + 3 + i] 
			     = correctionFactors[correctionFactors.length - 1] 
			     + (1.0 + i) * (correctionFactors[correctionFactors.length - 1]
         	         - correctionFactors[correctionFactors.length - 2]);
		}
		// The real points fill slots 3 through length+2, between the pads.
		for (i = 0; i < correctionFactorWavelengths.length; i++) {
			paddedWavelength[i+3] = correctionFactorWavelengths[i];
			paddedCorrectionFactors[i+3] = correctionFactors[i];
		}
		
		NumericalMethods nm = new NumericalMethods();
		double[] interpolatedFactors = nm.cubicSpline(paddedWavelength, paddedCorrectionFactors, sourceWavelengths);
		
		//mark all out of bounds spaces as 0
		double startWL = correctionFactorWavelengths[0];
		double endWL = correctionFactorWavelengths[correctionFactorWavelengths.length - 1];
		for (i = 0; i < interpolatedFactors.length; i++) {
			// The first and last correction wavelengths are taken as the lowest and highest, so
			// they must ascend. The pads only shape the spline near the edges.
			if (sourceWavelengths[i] < startWL || sourceWavelengths[i] > endWL) {
				interpolatedFactors[i] = 0;
			}
		}
		return interpolatedFactors;
	}
}
