/*
 * Checks each unit conversion of a 500 nm wavelength, and that pixel numbering ignores the values.
 */
package com.ralvadex.spam.wavelengthprocessing;

import static org.junit.Assert.*;

import org.junit.Test;

public class WavelengthProcessingTest {
	private static final double[] NM = {500};

	@Test
	public void gigahertz() {
		// 299792458 m/s divided by 500e-9 m gives about 5.996e14 Hz.
		assertEquals(599584.916, Gigahertz.processSpectrum(NM)[0], 1e-3);
	}

	@Test
	public void microns() {
		assertEquals(0.5, Microns.processSpectrum(NM)[0], 1e-12);
	}

	@Test
	public void wavenumbers() {
		assertEquals(20000, Wavenumbers.processSpectrum(NM)[0], 1e-9);
	}

	@Test
	public void ramanShift() {
		// 1e7/785 - 1e7/850 ≈ 12738.85 - 11764.71 = 974.14 per centimetre.
		assertEquals(974.14, RamanShift.processSpectrum(new double[] {850}, 785)[0], 0.01);
	}

	@Test
	public void pixelsCountFromZero() {
		assertArrayEquals(new double[] {0, 1, 2}, Pixels.processSpectrum(new double[] {7, 7, 7}), 0);
	}
}
