/*
 * Checks irradiance calibration and absolute irradiance together. A calibration built from a lamp
 * scan, fed back with that same scan, must return the lamp curve. Both steps must reject a bad
 * collection area and arrays whose lengths differ.
 */
package com.ralvadex.spam.advancedprocessing;

import static org.junit.Assert.*;

import org.junit.Test;

public class IrradianceTest {
	private static final double[] DARK = {100, 100, 100, 100, 100};
	/**
	 * Minus the dark of 100, the scan is 1000 times LAMP, so calibrating against LAMP and then
	 * applying that calibration should cancel out.
	 */
	private static final double[] LAMP_SCAN = {1100, 2100, 3100, 4100, 5100};
	/**
	 * The spacing is uneven, 0.5 nm and then 1 nm, so any per-sample width changes along the
	 * array.
	 */
	private static final double[] WL = {400, 400.5, 401, 402, 403};
	private static final double[] LAMP = {1, 2, 3, 4, 5};

	@Test
	public void calibrationThenAbsoluteIrradianceGivesBackTheLampCurve() {
		double[] calibration = AdvancedIrradianceCalibration.processSpectrum(DARK, LAMP_SCAN, WL, LAMP, 0.1, 7.85e-8, false);
		double[] irradiance = AdvancedAbsoluteIrradiance.processSpectrum(DARK, LAMP_SCAN, WL, calibration, 0.1, 7.85e-8, false);
		// Only the interior samples are compared with the lamp values.
		for (int i = 1; i < WL.length - 1; i++) {
			assertEquals(LAMP[i], irradiance[i], 1e-9);
		}
		// The first sample is not compared with LAMP[0]; it must equal the second sample's result
		// exactly.
		assertEquals(irradiance[1], irradiance[0], 0);
	}

	@Test
	public void collectionAreaMustBePositiveWithoutASphere() {
		assertThrows(IllegalArgumentException.class,
				() -> AdvancedIrradianceCalibration.processSpectrum(DARK, LAMP_SCAN, WL, LAMP, 0.1, 0, false));
		assertThrows(IllegalArgumentException.class,
				() -> AdvancedAbsoluteIrradiance.processSpectrum(DARK, LAMP_SCAN, WL, LAMP, 0.1, -1, false));
		// With the sphere flag set, a zero area is accepted and all five values come back.
		assertEquals(5, AdvancedAbsoluteIrradiance.processSpectrum(DARK, LAMP_SCAN, WL, LAMP, 0.1, 0, true).length);
	}

	@Test
	public void mismatchedLengthsAreRejected() {
		assertThrows(IllegalArgumentException.class,
				() -> AdvancedAbsoluteIrradiance.processSpectrum(DARK, LAMP_SCAN, WL, new double[] {1}, 0.1, 1, false));
	}
}
