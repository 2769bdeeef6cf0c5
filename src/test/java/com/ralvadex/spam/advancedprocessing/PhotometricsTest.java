/*
 * Checks the photometric, radiometric and photon-count conversions against values worked out by
 * hand. The spectra are small: a single 1 W sample at 555 nm, a flat 10 uW/cm2/nm spectrum, and a
 * unit spike at 500 nm.
 */
package com.ralvadex.spam.advancedprocessing;

import static org.junit.Assert.*;

import com.ralvadex.spam.numericalmethods.IntegrationMethod;
import org.junit.Test;

public class PhotometricsTest {
	private static final IntegrationMethod RECT = IntegrationMethod.INTEGRAL_RECTANGULAR;
	private static final double[] WL = new double[301];
	private static final double[] SPIKE_500 = new double[301];
	private static final double[] FLAT_10 = new double[301];

	static {
		for (int i = 0; i < WL.length; i++) {
			WL[i] = 400 + i;
			FLAT_10[i] = 10;
		}
		SPIKE_500[100] = 1;
	}

	@Test
	public void photometricUnits() {
		double[] wl = {553, 554, 555, 556, 557};
		double[] watts = {0, 0, 1, 0, 0};
		double[] v = {0.99, 0.995, 1, 0.995, 0.99};
		// With 1 nm steps the rectangular width at 555 nm is (556-554)/2 = 1, and V is 1 there, so
		// 1 W times 683 gives 683 lumens.
		assertEquals(683, AdvancedPhotometrics.computeLuminousFluxLumen(wl, watts, wl, v, 683), 1e-9);
		// The expected values are 683/2 candela, then 683/4 lux, then 683/(2*0.5) = 683 cd/m2.
		assertEquals(341.5, AdvancedPhotometrics.computeLuminousIntensityCandela(wl, watts, wl, v, 683, 2), 1e-9);
		assertEquals(170.75, AdvancedPhotometrics.computeIlluminanceLux(wl, watts, wl, v, 683, 4), 1e-9);
		assertEquals(683, AdvancedPhotometrics.computeLuminanceCandelaPerSquareMeter(wl, watts, wl, v, 683, 2, 0.5), 1e-9);
	}

	@Test
	public void radiometricUnits() {
		// 10 uW/cm2/nm over the 100 samples from 501 to 600 nm is 1000 uW/cm2.
		assertEquals(1000, AdvancedPhotometrics.compute_uWattPerCmSquared(WL, FLAT_10, 501, 600, RECT), 1e-9);
		// Each derived value scales the 1000 uW/cm2: by 0.5 it is 500, by 2 it is 2000, and by 0.5
		// and 2 together it is 1000.
		assertEquals(500, AdvancedPhotometrics.compute_uJoulesPerCmSquared(WL, FLAT_10, 501, 600, RECT, 0.5), 1e-9);
		assertEquals(2000, AdvancedPhotometrics.compute_uWatt(WL, FLAT_10, 501, 600, RECT, 2), 1e-9);
		assertEquals(1000, AdvancedPhotometrics.compute_uJoules(WL, FLAT_10, 501, 600, RECT, 0.5, 2), 1e-9);
		// 1000 uW/cm2 over an area factor of 1 is 1 mW, which is 0 dBm.
		assertEquals(0, AdvancedPhotometrics.compute_dBm(WL, FLAT_10, 501, 600, RECT, 1), 1e-12);
	}

	@Test
	public void photonCounts() {
		double rate = AdvancedPhotometrics.computePhotonsPerCmSquaredPerSecond(WL, SPIKE_500, 400, 700, RECT);
		// A 1 uW/cm2 sample of width 1 nm at 500 nm: a photon there carries about 3.97e-19 J, so
		// 1e-6 W gives about 2.517e12 photons per second.
		assertEquals(2.517e12, rate, 1e9);
		double photons = AdvancedPhotometrics.computeTotalPhotons(WL, SPIKE_500, 400, 700, RECT, 2, 3);
		// The two trailing arguments, 2 and 3, multiply the rate, so the total is six times the
		// rate.
		assertEquals(6 * rate, photons, 1);
		// The divisor is Avogadro's number.
		assertEquals(photons / 6.0221415E23, AdvancedPhotometrics.computeMolesOfPhotons(WL, SPIKE_500, 400, 700, RECT, 2, 3), 1e-20);
		// Dividing by Avogadro's number over a million gives micromoles; the overload without a
		// range includes the 500 nm spike.
		assertEquals(photons / 6.0221415E17, AdvancedPhotometrics.computePAR(WL, SPIKE_500, RECT, 2, 3), 1e-12);
		// The range 510 to 700 nm leaves out the spike at 500 nm, so the result is exactly zero.
		assertEquals(0, AdvancedPhotometrics.computePAR(WL, SPIKE_500, 510, 700, RECT, 2, 3), 0);
	}
}
