/*
 * Checks the dark-subtraction and monitor corrections, tracing the factor 2 set by the shared
 * constants through each correction path.
 */
package com.ralvadex.spam.preprocessing;

import static org.junit.Assert.*;

import com.ralvadex.spam.numericalmethods.IntegrationMethod;
import org.junit.Test;

public class PreProcessingTest {
	// Monitor 600, reference 1100 and dark 100 make the factor 2.
	private static final double[] MONITOR_WL = {400, 500, 600};
	private static final double[] MONITOR = {600, 600, 600};
	private static final double[] MONITOR_REF = {1100, 1100, 1100};
	private static final double[] MONITOR_DARK = {100, 100, 100};
	private static final double[] SAMPLE = {350, 350, 350};
	private static final double[] SAMPLE_DARK = {50, 50, 50};

	@Test
	public void nonUnityCorrectionScalesTheDarkSubtractedSignal() {
		// (1100 - 100) × 1.2 = 1200, and the dark level of 100 is added back to give 1300.
		assertEquals(1300, PreNonUnityCorrection.processSpectrum(new double[] {1100}, new double[] {1.2}, new double[] {100})[0], 1e-9);
		assertThrows(IllegalArgumentException.class,
				() -> PreNonUnityCorrection.processSpectrum(new double[] {1100}, new double[] {1.2, 1}, new double[] {100}));
	}

	@Test
	public void interpolatedCorrectionFactorsKeepLinesAndZeroOutsideTheRange() {
		double[] factors = PreNonUnityCorrection.getInterpolatedCorrectionFactors(
				new double[] {1.0, 1.1, 1.2, 1.3}, new double[] {400, 410, 420, 430},
				new double[] {390, 400, 410, 415, 430, 440});
		// 415 sits halfway between 410 and 420, so it gets 1.15; 390 and 440 lie outside the
		// factor grid and get 0.
		assertArrayEquals(new double[] {0, 1.0, 1.1, 1.15, 1.3, 0}, factors, 1e-12);
	}

	@Test
	public void correctForAllWavelengthsInterpolatesTheMonitorAndLeavesPointsOutsideIt() {
		double[] sampleWl = {450, 550, 700};
		double[] result = PreReferenceMonitor.correctForAllWavelengths(SAMPLE, sampleWl, SAMPLE_DARK,
				MONITOR, MONITOR_WL, MONITOR_REF, MONITOR_DARK);
		// (350 - 50) × 2 + 50 = 650; 700 nm lies beyond the monitor's 400 to 600 range and stays
		// at 350.
		assertArrayEquals(new double[] {650, 650, 350}, result, 1e-9);
	}

	@Test
	public void correctForSingleWavelength() {
		double[] result = PreReferenceMonitor.correctForSingleWavelength(SAMPLE, SAMPLE_DARK,
				new double[] {600, 600, 1100}, MONITOR_WL, MONITOR_REF, MONITOR_DARK, 510);
		assertArrayEquals(new double[] {650, 650, 650}, result, 1e-9);
	}

	@Test
	public void correctForIntegratedIntensities() {
		double[] result = PreReferenceMonitor.correctForIntegratedIntensities(SAMPLE, SAMPLE_DARK,
				MONITOR, MONITOR_WL, MONITOR_REF, MONITOR_DARK, 400, 600,
				IntegrationMethod.INTEGRAL_RECTANGULAR.getIntegrationMode());
		// Rectangular widths of 100 each give integrals 1800, 3300 and 300, and (3300 - 300) /
		// (1800 - 300) = 2.
		assertArrayEquals(new double[] {650, 650, 650}, result, 1e-9);
	}
}
