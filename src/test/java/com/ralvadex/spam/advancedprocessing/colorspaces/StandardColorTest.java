/*
 * Computes colour from the bundled D65 illuminant and the 2- and 10-degree observers, checking
 * results that are known in advance. The checks cover D65's own chromaticity, a perfect
 * reflector's tristimulus values and the spaces derived from it, and zero padding of a short
 * spectrum. They also cover refusal of an illuminant off the observer grid, what whiteness needs,
 * and luminous flux with the standard observer. load() fills the shared fields once, before any
 * test runs.
 */
package com.ralvadex.spam.advancedprocessing.colorspaces;

import static org.junit.Assert.*;

import com.ralvadex.spam.advancedprocessing.AdvancedColor;
import com.ralvadex.spam.advancedprocessing.AdvancedPhotometrics;
import com.ralvadex.spam.advancedprocessing.CIEColor;
import com.ralvadex.spam.constants.CIEConstants;
import com.ralvadex.spam.constants.CIEIlluminant;
import com.ralvadex.spam.constants.CIEObserver;
import java.util.Arrays;
import java.util.Locale;
import org.junit.BeforeClass;
import org.junit.Test;

/** Colour computed with the bundled observers and D65. */
public class StandardColorTest {
	private static CIEIlluminant d65;
	private static CIEObserver twoDegree;
	/**
	 * The observer's wavelengths; every spectrum built from them lines up with the observer sample
	 * for sample.
	 */
	private static double[] grid;
	private static double[] flat100;

	@BeforeClass
	public static void load() {
		Locale.setDefault(Locale.US);
		d65 = CIEConstants.getIlluminant("D65");
		twoDegree = CIEConstants.getObserver("2-degree");
		grid = twoDegree.getWavelengths();
		flat100 = new double[grid.length];
		// 100 at every wavelength stands for a perfect reflector.
		Arrays.fill(flat100, 100);
	}

	private static CIEColor reflector(CIEObserver observer) {
		return AdvancedColor.computeReflectiveChromaticity(grid, flat100, observer, d65);
	}

	@Test
	public void emissiveChromaticityOfD65() {
		CIEColor color = AdvancedColor.computeEmissiveChromaticity(grid, d65.getValues(), twoDegree, d65);
		// D65 seen through the 2-degree observer has chromaticity of about (0.3127, 0.3290).
		assertEquals(0.3127, color.getLittleX(), 1e-4);
		assertEquals(0.3290, color.getLittleY(), 1e-4);
	}

	@Test
	public void reflectiveChromaticityOfAPerfectReflector() {
		CIEColor color = reflector(twoDegree);
		// A perfect reflector under D65 gives D65's white point, with Y normalised to exactly 100.
		assertEquals(95.05, color.getX(), 0.01);
		assertEquals(100, color.getY(), 1e-9);
		assertEquals(108.90, color.getZ(), 0.01);
		java.awt.Color icc = color.getDisplayColor(CIEColor.DISPLAY_ICC_200_LUX_D50_WHITE);
		int[] rgb = {icc.getRed(), icc.getGreen(), icc.getBlue()};
		// This display mode uses a D50 white, so a D65 white need only come out near grey: red,
		// green and blue within 10 levels of each other.
		assertTrue(Arrays.stream(rgb).max().getAsInt() - Arrays.stream(rgb).min().getAsInt() <= 10);
	}

	@Test
	public void aSpectrumShorterThanTheObserverIsPaddedWithZeros() {
		double[] wl = new double[301];
		double[] measured = new double[301];
		for (int i = 0; i < wl.length; i++) {
			wl[i] = 400 + i;
			measured[i] = 100;
		}
		double[] onGrid = new double[grid.length];
		for (int i = 0; i < grid.length; i++) {
			// The expected spectrum is 100 on the observer grid inside 400 to 700 nm and 0
			// outside, which is what padding the measured range should give.
			onGrid[i] = grid[i] >= 400 && grid[i] <= 700 ? 100 : 0;
		}
		CIEColor padded = AdvancedColor.computeReflectiveChromaticity(wl, measured, twoDegree, d65);
		CIEColor expected = AdvancedColor.computeReflectiveChromaticity(grid, onGrid, twoDegree, d65);
		assertEquals(0, padded.getColorDifference(expected), 1e-9);
	}

	@Test
	public void illuminantOffTheObserverGridIsRejected() {
		double[] shifted = grid.clone();
		// Moving one wavelength by 1 nm puts the illuminant's grid off the observer's.
		shifted[1] += 1;
		CIEIlluminant other = new CIEIlluminant(shifted, d65.getValues(), "other", "other", "test");
		assertThrows(IllegalArgumentException.class,
				() -> AdvancedColor.computeReflectiveChromaticity(grid, flat100, twoDegree, other));
	}

	@Test
	public void uvwPrimeOfAPerfectReflector() throws ColorConversionException {
		uvwPrime uvw = new uvwPrime(reflector(twoDegree));
		// With X = 95.05, Y = 100 and Z = 108.9, the sum X+15Y+3Z is about 1921.75, giving u' =
		// 4X/1921.75, about 0.1978, v' = 9Y/1921.75, about 0.4683, and w' = 1-u'-v'. The colour is
		// its own white point, so hue angle and saturation are zero.
		assertEquals("u'=0.1978;v'=0.4683;w'=0.3338;u,v hue-angle=0.0 degrees;u,v saturation=0.000;",
				ColorSpacesTest.read(uvwPrime.getColorSpaceValues(), uvw));
	}

	@Test
	public void whitenessAndTintOfAPerfectReflector() throws ColorConversionException {
		CIEWhitenessTint two = new CIEWhitenessTint(reflector(twoDegree));
		// The perfect reflector sits exactly at the white point, so whiteness is 100 and tint is
		// 0, for either observer.
		assertEquals("CIE Whiteness=100.0;CIE Tint=0.00;", ColorSpacesTest.read(CIEWhitenessTint.getColorSpaceValues(), two));
		CIEWhitenessTint ten = new CIEWhitenessTint(reflector(CIEConstants.getObserver("10-degree")));
		assertEquals(100, ten.getCIEWhiteness(), 1e-9);
		assertEquals(0, ten.getCIETint(), 1e-9);
	}

	@Test
	public void whitenessNeedsACIEObserverAndASpectrum() {
		CIEObserver custom = new CIEObserver(grid, twoDegree.getXBar(), twoDegree.getYBar(), twoDegree.getZBar(), "custom", "custom", "test");
		// An observer built from the 2-degree tables but not loaded from CIEConstants is refused,
		// and so is a colour made from bare tristimulus values with no spectrum.
		assertThrows(ColorConversionException.class, () -> new CIEWhitenessTint(reflector(custom)));
		assertThrows(ColorConversionException.class,
				() -> new CIEWhitenessTint(ColorSpacesTest.color(95, 100, 108, 95, 100, 108)));
	}

	@Test
	public void luminousFluxWithTheStandardObserver() {
		double[] oneWattPerNm = new double[grid.length];
		Arrays.fill(oneWattPerNm, 1);
		double sum = 0;
		for (double y : twoDegree.getYBar()) {
			sum += y;
		}
		// The bundled grid steps by 5 nm, so every rectangular width is 5 and a flat 1 W/nm
		// spectrum gives 683 * 5 * sum(ybar); CIEConstantsTest checks that V equals ybar and Km is
		// 683.
		assertEquals(683 * 5 * sum, AdvancedPhotometrics.computeLuminousFluxLumen(grid, oneWattPerNm, grid, twoDegree.getV(), twoDegree.getKm()), 1e-6);
		// That total is about 72983 lumens, so the ybar values sum to about 21.37.
		assertEquals(72983, 683 * 5 * sum, 1);
	}
}
