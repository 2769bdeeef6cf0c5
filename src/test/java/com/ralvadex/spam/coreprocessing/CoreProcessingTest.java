/*
 * Checks the core per-pixel transforms on a two-pixel scan with a dark of 100 and a reference of
 * 1100. The transforms are the scope copy, dark subtraction, transmission, reflection, absorbance,
 * relative irradiance and the three blackbody normalisations. It also checks that mismatched
 * lengths and a temperature that is not positive are rejected.
 */
package com.ralvadex.spam.coreprocessing;

import static org.junit.Assert.*;

import org.junit.Test;

public class CoreProcessingTest {
	private static final double[] DARK = {100, 100};
	private static final double[] REFERENCE = {1100, 1100};
	/**
	 * After dark subtraction the scan is 500 and 100 against a reference of 1000, which is 50% and
	 * 10%.
	 */
	private static final double[] SCAN = {600, 200};

	/** Planck's law in micrometres with the constants the library uses. */
	private static double planck(double microns, double kelvin) {
		// Spectral radiance from Planck's law, with wavelength in micrometres.
		return 1.1910428196E-4 / (Math.pow(microns, 5) * (Math.exp(14387.751 / (microns * kelvin)) - 1));
	}

	@Test
	public void scopeReturnsACopy() {
		double[] result = CoreScope.processSpectrum(DARK, REFERENCE, SCAN);
		assertArrayEquals(SCAN, result, 0);
		// The values match but the array is a new one, so changing the result leaves SCAN alone.
		assertNotSame(SCAN, result);
	}

	@Test
	public void scopeMinusDarkSubtractsTheDark() {
		assertArrayEquals(new double[] {500, 100}, CoreScopeMinusDark.processSpectrum(DARK, SCAN), 1e-12);
	}

	@Test
	public void transmissionAndReflectionArePercentOfTheDarkSubtractedReference() {
		assertArrayEquals(new double[] {50, 10}, CoreTransmission.processSpectrum(DARK, REFERENCE, SCAN), 1e-12);
		assertArrayEquals(new double[] {50, 10}, CoreReflection.processSpectrum(DARK, REFERENCE, SCAN), 1e-12);
	}

	@Test
	public void absorbanceOfTenPercentTransmissionIsOne() {
		// Absorbance is -log10(10/100) = 1.
		assertEquals(1.0, CoreAbsorbance.processSpectrum(DARK, REFERENCE, SCAN)[1], 1e-12);
	}

	@Test
	public void relativeIrradianceIsTransmissionTimesBlackbodyNormalisedAtItsPeak() {
		// Wien's constant, 2897.768 um K, divided by 5000 K puts the peak near 579.55 nm, where
		// the normalised blackbody is 1, so the result there is just the 50% transmission.
		double peakNm = 2897.768 / 5000 * 1000;
		double[] wl = {peakNm, 450};
		double[] result = CoreRelativeIrradiance.processSpectrum(DARK, REFERENCE, SCAN, wl, 5000);
		assertEquals(50, result[0], 1e-9);
		// At 450 nm the expected value is the 10% transmission times the blackbody value at 450 nm
		// divided by its value at the peak.
		assertEquals(10 * planck(0.45, 5000) / planck(peakNm / 1000, 5000), result[1], 1e-9);
	}

	@Test
	public void blackbodyNormalisations() {
		double[] wl = {500, 561, 600};
		assertEquals(100, CoreBlackbodySpectrum.calcBlackbodySpectrumNormalized100At560Nm(wl, 3000)[1], 1e-12);
		// A single sample at the Wien peak for 3000 K must normalise to exactly 1.
		double[] peak = CoreBlackbodySpectrum.calcBlackbodySpectrumNormalizedOneAtPeak(new double[] {2897.768 / 3000 * 1000}, 3000);
		assertEquals(1.0, peak[0], 1e-12);
		// The unnormalised values must match the planck helper, here at 0.5 um.
		assertEquals(planck(0.5, 3000), CoreBlackbodySpectrum.calcBlackbodySpectrumUnnormalized(wl, 3000)[0], 1e-18);
	}

	@Test
	public void mismatchedLengthsAreRejected() {
		double[] shortScan = {600};
		// A length mismatch must throw, whether it is the scan, the reference or the wavelength
		// array.
		assertThrows(IllegalArgumentException.class, () -> CoreScopeMinusDark.processSpectrum(DARK, shortScan));
		assertThrows(IllegalArgumentException.class, () -> CoreTransmission.processSpectrum(DARK, REFERENCE, shortScan));
		assertThrows(IllegalArgumentException.class, () -> CoreAbsorbance.processSpectrum(DARK, REFERENCE, shortScan));
		assertThrows(IllegalArgumentException.class, () -> CoreRelativeIrradiance.processSpectrum(DARK, REFERENCE, SCAN, shortScan, 5000));
	}

	@Test
	public void nonPositiveColorTemperatureIsRejected() {
		assertThrows(IllegalArgumentException.class,
				() -> CoreRelativeIrradiance.processSpectrum(DARK, REFERENCE, SCAN, new double[] {500, 600}, 0));
	}
}
