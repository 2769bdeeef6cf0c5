/*
 * Checks the bundled CIE tables: D65 looked up in any letter case, the two standard observers with
 * their V and Km, and test colour samples 1 to 14. It also checks the daylight basis factors and
 * the relative daylight spectrum, which at 6504 K must match D65.
 */
package com.ralvadex.spam.constants;

import static org.junit.Assert.*;

import com.ralvadex.spam.coreprocessing.CoreCIERelativeDaylightSpectrum;
import org.junit.Test;

public class CIEConstantsTest {

	@Test
	public void illuminantD65InAnyCase() {
		CIEIlluminant d65 = CIEConstants.getIlluminant("d65");
		assertEquals("D65", d65.getShortDescription());
		// 95 samples from 360 to 830 nm means a 5 nm step, since (830-360)/5 + 1 = 95.
		assertEquals(95, d65.getValues().length);
		assertEquals(360, d65.getWavelengths()[0], 0);
		assertEquals(830, d65.getWavelengths()[94], 0);
		// A name with no bundled illuminant, here A, gives null rather than throwing.
		assertNull(CIEConstants.getIlluminant("A"));
	}

	@Test
	public void standardObserversCarryVAndKm() {
		for (String name : new String[] {"2-degree", "10-degree"}) {
			CIEObserver observer = CIEConstants.getObserver(name);
			assertEquals(name, observer.getShortDescription());
			assertEquals(95, observer.getXBar().length);
			assertEquals(683, observer.getKm(), 0);
			// For both observers, V must equal ybar.
			assertArrayEquals(observer.getYBar(), observer.getV(), 0);
		}
		CIEObserver twoDegree = CIEConstants.getObserver("2-degree");
		// The expected chromaticities at the low and high wavelength ends of the 2-degree
		// observer.
		assertEquals(0.17556, twoDegree.getLowWavelengthXYChromaticity().getX(), 1e-5);
		assertEquals(0.26531, twoDegree.getHighWavelengthXYChromaticity().getY(), 1e-5);
	}

	@Test
	public void testColorSamplesOneToFourteen() {
		for (int n = 1; n <= 14; n++) {
			CIETestColorSample sample = CIEConstants.getTestColorSample(n);
			assertEquals(n, sample.getSampleNumber());
			assertEquals(95, sample.getValues().length);
		}
		// Sample 15 is out of range and gives null.
		assertNull(CIEConstants.getTestColorSample(15));
	}

	@Test
	public void daylightFactors() {
		double[] wl = CIEConstants.getDaylightSPDFactors().getWavelengths();
		// 300 to 830 nm in 5 nm steps is 107 samples.
		assertEquals(107, wl.length);
		assertEquals(300, wl[0], 0);
		assertEquals(830, wl[106], 0);
	}

	@Test
	public void daylightSpectrumAt6504KelvinMatchesD65() {
		CIEIlluminant d65 = CIEConstants.getIlluminant("D65");
		double[] daylight = CoreCIERelativeDaylightSpectrum.computeRelativeDaylightSpectrum(d65.getWavelengths(), 6504);
		for (int i = 0; i < daylight.length; i++) {
			// Each value must lie within 0.1% of the matching D65 value.
			assertEquals(d65.getValues()[i], daylight[i], d65.getValues()[i] * 0.001);
		}
		assertThrows(IllegalArgumentException.class,
				() -> CoreCIERelativeDaylightSpectrum.computeRelativeDaylightSpectrum(new double[] {561}, 6504));
	}
}
