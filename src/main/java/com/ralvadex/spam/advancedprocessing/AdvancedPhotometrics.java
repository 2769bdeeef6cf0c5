package com.ralvadex.spam.advancedprocessing;

import com.ralvadex.spam.arraymath.ArrayMath;
import com.ralvadex.spam.constants.PhysicalConstants;
import com.ralvadex.spam.numericalmethods.IntegrationMethod;
import com.ralvadex.spam.numericalmethods.NumericalMethods;

/**
 * Static conversions from a measured spectrum to photometric values (lumens, candela, lux, nits)
 * and radiometric values (power, energy, dBm, photon counts, PAR). Each array-based method has an
 * overload that starts from an already computed value, so a result can be reused without
 * integrating again.
 */
public class AdvancedPhotometrics {
    /**
     * @param wavelengths	    The wavelengths on the x axis of the input spectrum
     * @param energyWattsPerNanometer	The energy on the y axis of the input spectrum
     * @param V_wavelengths         The wavelengths on the x axis of the CIE V standard
     * @param V		            	The values on the y axis of the CIE V standard
     * @param K_m		    		A multiplication constant to correct for units.
     * @return		    			The luminous flux in lumens	    
     */
	public static double computeLuminousFluxLumen(double[] wavelengths, double[] energyWattsPerNanometer, double[] V_wavelengths, double[] V, double K_m) {
		NumericalMethods nm = new NumericalMethods();
		// Start by matching the energy values to the wavelengths of the V function
		double[] interpEnergy = nm.cubicSpline(wavelengths, energyWattsPerNanometer, V_wavelengths);
		// Now mutiply values, while accounting for the difference between V_wavelengths -- note also that endpoints have to be treated differently
		// This is basically "polygon integration" except that the spacing between adjacent points might differ
		double integral = 0.0;
		// Each interior point is weighted by half the distance between its two neighbours, so
		// uneven spacing is handled. Example: 380, 385 and 395 nm give the 385 nm point a width of
		// (395 - 380) / 2 = 7.5 nm.
		for (int i = 1;  i < V.length - 1;  i++) {
			double deltaL = (V_wavelengths[i + 1] - V_wavelengths[i - 1]) / 2.0;
			integral = integral + (interpEnergy[i] * V[i] * deltaL);
		}
		// Add in the end rectangles to estimate the end areas (actually, this is a cheap integration)
		integral = integral + (interpEnergy[0] * V[0] * (V_wavelengths[1] - V_wavelengths[0]));
		// Each end point is weighted by the full gap to its single neighbour, not half of it. With
		// uniform 5 nm spacing, each end contributes value * 5 nm while an interior point also
		// gets 5 nm.
		integral = integral + (interpEnergy[V.length - 1] * V[V.length - 1] * (V_wavelengths[V.length - 1] - V_wavelengths[V.length - 2]));
		// The integral is in the units of energy times wavelength, for example W when energy is
		// W/nm and wavelengths are nm. K_m turns that into lumens.
		double lumens = K_m * integral;
		return lumens;
	}
	/**  compute and return the luminous intensity in units of candelas
	 * 
	 * @param wavelengths	The wavelengths with associated energy values
	 * @param energy	The energy measurement belonging to the given wavelength
	 * @param V_wavelengths The standard x axis for the V function
	 * @param V		    The y axis "strengths" for the V function
	 * @param K_m		A constant describing the conversion from flux to luminance
	 * @param steradians The solid angle into which the light is emitted (in steradians)
	 * 
	 * @return		The luminous intensity in units of candelas
	 */
	public static double computeLuminousIntensityCandela(double[] wavelengths, double[] energy, double[] V_wavelengths, double[] V, double K_m, double steradians) {
		double lumens = computeLuminousFluxLumen(wavelengths, energy, V_wavelengths, V, K_m);
		return computeLuminousIntensityCandela(lumens, steradians);
	}

	/**
	 * This is plain double division, so zero steradians gives Infinity or NaN rather than an
	 * exception. Example: 100 lm over 4*pi sr (12.566) is about 7.96 cd.
	 */
	public static double computeLuminousIntensityCandela(double lumens, double steradians) {
		return (lumens / steradians);
	}
	
	/** Compute and return the illuminance from the power spectrum -- the luminous flux per area being illuminated, in lumens/square meter, known as "lux"
	 * 
	 * @param wavelengths		The wavelengths associated with the given energy measurements
	 * @param energy			The energy measurement associated with the given wavelengths
	 * @param V_wavelengths		The x axis of the CIE V function
	 * @param V					The y axis of the CIE V function
	 * @param K_m				A constant describing the conversion from flux to luminance
	 * @param areaSquareMeters	The area being illuminated, in units of square meters
	 * 
	 * @return					Illuminance in units of "lux" -- lumens/square meter
	 */
	public static double computeIlluminanceLux(double[] wavelengths, double[] energy, double[] V_wavelengths, double[] V, double K_m, double areaSquareMeters) {
		double lumens = computeLuminousFluxLumen(wavelengths, energy, V_wavelengths, V, K_m);
		return computeIlluminanceLux(lumens, areaSquareMeters);
	}

	/**
	 * Example: 1000 lm spread over 2 m^2 is 500 lux. A zero area gives Infinity or NaN.
	 */
	public static double computeIlluminanceLux(double lumens, double areaSquareMeters) {
		return (lumens / areaSquareMeters);
	}
	
	/**
	 * compute and return the luminance in units of candelas/square meter (nit)
	 * 
	 * @param wavelengths
	 * @param energy
	 * @param V_wavelengths
	 * @param V
	 * @param K_m
	 * @param steradians
	 * @param areaSquareMeters
	 * 
	 * @return
	 */
	public static double computeLuminanceCandelaPerSquareMeter(double[] wavelengths, double[] energy, double[] V_wavelengths, double[] V, double K_m, double steradians, double areaSquareMeters) {
		// Luminance is built in two steps: flux divided by solid angle, then that intensity
		// divided by area.
		double candela = computeLuminousIntensityCandela(wavelengths, energy, V_wavelengths, V, K_m, steradians);
		return computeLuminanceCandelaPerSquareMeter(candela, areaSquareMeters);
	}
	/**
	 * computer and return the luminance in units of candelas/square meter (nit)
	 * 
	 * @param candela
	 * @param areaSquareMeters
	 * @return
	 */
	public static double computeLuminanceCandelaPerSquareMeter(double candela, double areaSquareMeters) {
		// Example: 10 cd over 0.01 m^2 is 1000 cd/m^2.
		return (candela / areaSquareMeters);
	}

	/**
	 * Compute and return the irradiance given the energy spectrum
	 * 
	 * @param wavelengths	An array of the x values of the spectrum of the observation in SPAM
	 * @param uWPerCmSquaredPerNm 	An array of the spectrum measured by the SPAM.  It is assumed that there are raw measurements which have been corrected for fiber loss/encoding, diffuser and collimator losses, and integration time as well as background subtracted.
	 * @param startingWavelength	The full spectrum is not necessarily the interval over which we wish to capture the spectrum.  This is the left end point of the interval.
	 * @param endingWavelength		The full spectrum is not always the interval over which we wish to capture the spectrum.  This is the right end point of the interval.
	 * @param method			The algorithm (const enumeration) used for doing the computation of the signal in the given wavelength interval.  The constant should be selected from com.ralvadex.spam.numericalmethods.IntegrationMethod
	 * @return				The computed value of the signal in the given wavelength interval
	 * 
	 * @see com.ralvadex.spam.numericalmethods.IntegrationMethod
	 */
public static double compute_uWattPerCmSquared(double[] wavelengths, double[] uWPerCmSquaredPerNm, double startingWavelength, double endingWavelength, IntegrationMethod method) {
	NumericalMethods nm = new NumericalMethods();
	// The start and end bounds are in the same units as wavelengths. Integrating uW/cm^2/nm over
	// nm leaves uW/cm^2.
	double integral = nm.integrate(wavelengths, uWPerCmSquaredPerNm, startingWavelength, endingWavelength, method.getIntegrationMode());
	return integral;
}

/**
 * Compute and return the radiant exposure -- the irradiance multiplied by the given integration time.
 * 
 * @param wavelengths	An array of the x values of the spectrum of the observation in SPAM
 * @param uWPerCmSquaredPerNm 	An array of the spectrum measured by the SPAM.  It is assumed that there are raw measurements which have been corrected for fiber loss/encoding, diffuser and collimator losses, and integration time as well as background subtracted.
 * @param startingWavelength	The full spectrum is not necessarily the interval over which we wish to capture the spectrum.  This is the left end point of the interval.
 * @param endingWavelength		The full spectrum is not always the interval over which we wish to capture the spectrum.  This is the right end point of the interval.
 * @param method			The algorithm (const enumeration) used for doing the computation of the signal in the given wavelength interval.  The constant should be selected from com.ralvadex.spam.numericalmethods.IntegrationMethod
 * @param integrationTimeSeconds	The time in seconds over which the exposure occurs.
 * @return				The computed radiant exposure in uJ/cm^2
 * 
 * @see com.ralvadex.spam.numericalmethods.IntegrationMethod
 */
public static double compute_uJoulesPerCmSquared(double[] wavelengths, double[] uWPerCmSquaredPerNm,
		double startingWavelength, double endingWavelength, IntegrationMethod method, double integrationTimeSeconds) {
	double uWattPerCmSquared = compute_uWattPerCmSquared(wavelengths, uWPerCmSquaredPerNm, startingWavelength, endingWavelength, method);
	return compute_uJoulesPerCmSquared(uWattPerCmSquared, integrationTimeSeconds);
}

public static double compute_uJoulesPerCmSquared(double uWattPerCmSquared, double integrationTimeSeconds) {
	// Example: 50 uW/cm^2 for 0.1 s is 5 uJ/cm^2. No unit conversion is needed, because uW times s
	// is uJ.
	double uJPerCmSquared = uWattPerCmSquared * integrationTimeSeconds;
	return uJPerCmSquared;
}

/**
 * Compute and return the total power of the open beam, in uWatts
 * 
 * @param wavelengths	An array of the x values of the spectrum of the observation in SPAM
 * @param uWPerCmSquaredPerNm 	An array of the spectrum measured by the SPAM.  It is assumed that there are raw measurements which have been corrected for fiber loss/encoding, diffuser and collimator losses, and integration time as well as background subtracted.
 * @param startingWavelength	The full spectrum is not necessarily the interval over which we wish to capture the spectrum.  This is the left end point of the interval.
 * @param endingWavelength		The full spectrum is not always the interval over which we wish to capture the spectrum.  This is the right end point of the interval.
 * @param method			The algorithm (const enumeration) used for doing the computation of the signal in the given wavelength interval.  The constant should be selected from com.ralvadex.spam.numericalmethods.IntegrationMethod
 * @param surfaceAreaCmSquared Area of the beam intercepting the surface, in units of cm^2.
 * @return				The computed power in microwatts (uW)
 * 
 * @see com.ralvadex.spam.numericalmethods.IntegrationMethod
 */
public static double compute_uWatt(double[] wavelengths, double[] uWPerCmSquaredPerNm, double startingWavelength, double endingWavelength, IntegrationMethod method, double surfaceAreaCmSquared) {
	double uWattPerCmSquared = compute_uWattPerCmSquared(wavelengths, uWPerCmSquaredPerNm, startingWavelength, endingWavelength, method);
	return compute_uWatt(uWattPerCmSquared, surfaceAreaCmSquared);
}

public static double compute_uWatt(double uWattPerCmSquared, double surfaceAreaCmSquared) {
	// Example: 20 uW/cm^2 over 0.5 cm^2 is 10 uW.
	double uWatt = uWattPerCmSquared * surfaceAreaCmSquared;
	return uWatt;
}

/**
 * Compute and return the total energy of the open beam, in uJoules
 * 
 * @param wavelengths	An array of the x values of the spectrum of the observation in SPAM
 * @param uWPerCmSquaredPerNm 	An array of the spectrum measured by the SPAM.  It is assumed that there are raw measurements which have been corrected for fiber loss/encoding, diffuser and collimator losses, and integration time as well as background subtracted.
 * @param startingWavelength	The full spectrum is not necessarily the interval over which we wish to capture the spectrum.  This is the left end point of the interval.
 * @param endingWavelength		The full spectrum is not always the interval over which we wish to capture the spectrum.  This is the right end point of the interval.
 * @param method			The algorithm (const enumeration) used for doing the computation of the signal in the given wavelength interval.  The constant should be selected from com.ralvadex.spam.numericalmethods.IntegrationMethod
 * @param integrationTimeSeconds the number of seconds during which radiant exposure is measured
 * @param surfaceAreaCmSquared Area of the beam intercepting the surface, in units of cm^2.
 * @return				The computed energy in microJoules (uJ)
 * 
 * @see com.ralvadex.spam.numericalmethods.IntegrationMethod
 */
public static double compute_uJoules(double[] wavelengths, double[] uWPerCmSquaredPerNm, double startingWavelength, double endingWavelength, IntegrationMethod method, double integrationTimeSeconds, double surfaceAreaCmSquared) {
	double uWatt = compute_uWatt(wavelengths, uWPerCmSquaredPerNm, startingWavelength, endingWavelength, method, surfaceAreaCmSquared);
	return compute_uJoules(uWatt, integrationTimeSeconds);
}

public static double compute_uJoules(double uWatt, double integrationTimeSeconds) {
	double uJoules = uWatt * integrationTimeSeconds;
	return uJoules;
}

/**
 * Compute and return the total power of the beam, in dBmW (dB = ratio to 1 mW -- negative values mean less than that, and zero is 1 mW)
 * 
 * @param wavelengths
 * @param uWPerCmSquaredPerNm
 * @param startingWavelength
 * @param endingWavelength
 * @param method
 * @param surfaceAreaCmSquared
 * @return			The dBmW value of the beam
 */
public static double compute_dBm(double[] wavelengths, double[] uWPerCmSquaredPerNm, double startingWavelength, double endingWavelength, IntegrationMethod method, double surfaceAreaCmSquared) {
	double uWatt = compute_uWatt(wavelengths, uWPerCmSquaredPerNm, startingWavelength, endingWavelength, method, surfaceAreaCmSquared);
	return compute_dBm(uWatt, surfaceAreaCmSquared);
}

public static double compute_dBm(double uWatt, double surfaceAreaCmSquared) {
	// Convert uW to mW, because dBm is referenced to 1 mW.
	double mWatt = uWatt / 1000.0;
	// This is log10 written as a ratio of natural logs. Example: 1000 uW is 1 mW, giving 0 dBm; 10
	// uW is 0.01 mW, giving -20 dBm. Zero power gives -Infinity and negative power gives NaN.
	double dBm = 10.0 * Math.log(mWatt) / Math.log(10.0);
	return dBm;
}

/**
 * Compute and return the number of photons per second per unit area
 * 
 * @param wavelengths	An array of the x values of the spectrum of the observation in SPAM
 * @param uWPerCmSquaredPerNm 	An array of the spectrum measured by the SPAM.  It is assumed that there are raw measurements which have been corrected for fiber loss/encoding, diffuser and collimator losses, and integration time as well as background subtracted.
 * @param startingWavelength	The full spectrum is not necessarily the interval over which we wish to capture the spectrum.  This is the left end point of the interval.
 * @param endingWavelength		The full spectrum is not always the interval over which we wish to capture the spectrum.  This is the right end point of the interval.
 * @param method			The algorithm (const enumeration) used for doing the computation of the signal in the given wavelength interval.  The constant should be selected from com.ralvadex.spam.numericalmethods.IntegrationMethod
 * @return	A double representing the photon rate, in photons/s/cm^2
 */
public static double computePhotonsPerCmSquaredPerSecond(double[] wavelengths, double[] uWPerCmSquaredPerNm, double startingWavelength, double endingWavelength, IntegrationMethod method) {
	// Each photon carries energy h*c/lambda, so the photon rate is the integral of power * lambda
	// / (h*c). Every spectral value is multiplied by its own wavelength before integrating, which
	// needs both arrays to be the same length.
	double[] energyPerWavelength = ArrayMath.multiplyArray(uWPerCmSquaredPerNm, wavelengths);
	NumericalMethods nm = new NumericalMethods();
	double integral = nm.integrate(wavelengths, energyPerWavelength, startingWavelength, endingWavelength, method.getIntegrationMode());
	// 1E-15 converts uW to W and nm to m
	double photonsPerCmSquaredPerSecond = integral * 1E-15 / (PhysicalConstants.PLANCK_CONSTANT_h * PhysicalConstants.SPEED_OF_LIGHT_c);
	// Example: 1 uW/cm^2 concentrated at 500 nm gives 500 * 1E-15 / 1.986E-25, about 2.52E12
	// photons/s/cm^2.
	return photonsPerCmSquaredPerSecond;
}

/**
 * Compute and return the total number of photons in the beam.
 * 
 * @param wavelengths
 * @param uWPerCmSquaredPerNm
 * @param startingWavelength
 * @param endingWavelength
 * @param method
 * @param integrationTimeSeconds
 * @param surfaceAreaCmSquared
 * @return		The total number of photons in the beam
 */
public static double computeTotalPhotons(double[] wavelengths, double[] uWPerCmSquaredPerNm, double startingWavelength, double endingWavelength, IntegrationMethod method, double integrationTimeSeconds, double surfaceAreaCmSquared) {
	double photonsPerCmSquaredPerSecond = computePhotonsPerCmSquaredPerSecond(wavelengths, uWPerCmSquaredPerNm, startingWavelength, endingWavelength, method);
	return computeTotalPhotons(photonsPerCmSquaredPerSecond, integrationTimeSeconds, surfaceAreaCmSquared);
}

public static double computeTotalPhotons(double photonsPerCmSquaredPerSecond, double integrationTimeSeconds, double surfaceAreaCmSquared) {
	// Rate per cm^2 per second, multiplied by seconds and by cm^2, leaves a bare photon count.
	double photons = photonsPerCmSquaredPerSecond * integrationTimeSeconds * surfaceAreaCmSquared;
	return photons;
}

/**
 * Compute the number of moles associated with the counted photons in the given spectrum
 * 
 * @param wavelengths
 * @param uWPerCmSquaredPerNm
 * @param startingWavelength
 * @param endingWavelength
 * @param method
 * @param integrationTimeSeconds
 * @param surfaceAreaCmSquared
 * 
 * @return
 */
public static double computeMolesOfPhotons(double[] wavelengths, double[] uWPerCmSquaredPerNm, double startingWavelength, double endingWavelength, IntegrationMethod method, double integrationTimeSeconds, double surfaceAreaCmSquared) {
	double photons = computeTotalPhotons(wavelengths, uWPerCmSquaredPerNm, startingWavelength, endingWavelength, method, integrationTimeSeconds, surfaceAreaCmSquared);
	return computeMolesOfPhotons(photons);
}

public static double computeMolesOfPhotons(double totalPhotons) {
	// Example: 6.0221415E17 photons is 1E-6 mol, which is 1 micromole.
	double moles = totalPhotons / PhysicalConstants.AVOGADRO_NUMBER_N_A;
	return moles;
}

/**
 *  compute and return PAR (photosynthetically active radiation) in micromoles of photons in the given wavelength interval.
 * 
 * @param wavelengths
 * @param uW_cm2_nm
 * @param startWavelength
 * @param endWavelength
 * @param method
 * @param integrationTimeSeconds
 * @param surfaceAreaCmSquared
 * @return
 */
public static double computePAR(double[] wavelengths, double[] uW_cm2_nm, double startWavelength, double endWavelength, IntegrationMethod method, double integrationTimeSeconds, double surfaceAreaCmSquared) {
	double parMolar = computeMolesOfPhotons(wavelengths, uW_cm2_nm, startWavelength, endWavelength, method, integrationTimeSeconds, surfaceAreaCmSquared);
	// Moles to micromoles; the PAR result is reported in umol.
	double par = parMolar * 1.0E6;
	return par;
}
	/**
	 * compute and return PAR over the wavelength interval 400 to 700 nm
	 * 
	 * @param wavelengths
	 * @param uW_cm2_nm
	 * @param method
	 * @param integrationTimeSeconds
	 * @param surfaceAreaCmSquared
	 * 
	 * @return
	 */
public static double computePAR(double[] wavelengths, double[] uW_cm2_nm, IntegrationMethod method, double integrationTimeSeconds, double surfaceAreaCmSquared) {
	// The 400 and 700 bounds are only meaningful when wavelengths are in nanometers.
	return computePAR(wavelengths, uW_cm2_nm, 400, 700, method, integrationTimeSeconds, surfaceAreaCmSquared);
}


}
