/*
 * Checks the smaller colour spaces built from CIEColor: their derived values, the labelled text
 * each ColorSpaceValue prints, and the ColorConversionException for input a space cannot convert.
 * It also checks the display colour in both white-point modes. The two helpers build a colour and
 * join every labelled value into one string, and StandardColorTest reuses them.
 */
package com.ralvadex.spam.advancedprocessing.colorspaces;

import static org.junit.Assert.*;

import com.ralvadex.spam.advancedprocessing.CIEColor;
import java.awt.Color;
import java.util.Locale;
import org.junit.BeforeClass;
import org.junit.Test;

public class ColorSpacesTest {

	@BeforeClass
	public static void useDotDecimals() {
		// The expected strings use a dot as decimal separator, so the default locale is fixed
		// before any test formats a value.
		Locale.setDefault(Locale.US);
	}

	/** A colour with the given X, Y, Z and reference white, built with CIEColor's public constructor. */
	static CIEColor color(double x, double y, double z, double xn, double yn, double zn) {
		// Only the tristimulus values and the reference white are set; the four trailing arguments
		// are null.
		return new CIEColor(x, y, z, xn, yn, zn, null, null, null, null);
	}

	/** Each value of a colour space read from target, as "label=value". */
	static String read(ColorSpaceValue[] values, ColorSpaceDescriptor target) {
		StringBuilder sb = new StringBuilder();
		for (ColorSpaceValue value : values) {
			sb.append(value.getName()).append('=').append(value.getValueFrom(target)).append(';');
		}
		return sb.toString();
	}

	@Test
	public void xyzColor() {
		XYZColor c = color(1, 2, 3, 1, 1, 1);
		// (1,2,3) and (4,6,3) differ by (3,4,0), which is a distance of 5.
		assertEquals(5, c.getColorDifference(new XYZColor(4, 6, 3)), 1e-12);
		assertEquals("X=1.00;Y=2.00;Z=3.00;", read(XYZColor.getColorSpaceValues(), c));
	}

	@Test
	public void xyYColor() {
		xyYColor c = new xyYColor(0.3127, 0.3290, 100);
		// With Y = 100, X = x*Y/y = 0.3127*100/0.3290, about 95.05, and Z = (1-x-y)*Y/y, about
		// 108.91.
		assertEquals(95.05, c.getX(), 0.01);
		assertEquals(108.91, c.getZ(), 0.01);
		assertEquals("x=0.3127;y=0.3290;Y=100.0;", read(xyYColor.getColorSpaceValues(), c));
	}

	@Test
	public void xyzChromaticities() {
		xyz_Color c = new xyz_Color(color(1, 2, 1, 1, 1, 1));
		// X+Y+Z is 4, so x, y and z are 1/4, 2/4 and 1/4.
		assertEquals("x=0.2500;y=0.5000;z=0.2500;", read(xyz_Color.getColorSpaceValues(), c));
	}

	@Test
	public void cie1960uv() throws ColorConversionException {
		CIE1960uv c = new CIE1960uv(color(1, 1, 1, 1, 1, 1));
		// X+15Y+3Z is 19, so u = 4X/19, about 0.2105, and v = 6Y/19, about 0.3158; a black colour
		// makes that sum zero and must throw.
		assertEquals("CIE1960 u=0.2105;CIE1960 v=0.3158;", read(CIE1960uv.getColorSpaceValues(), c));
		assertThrows(ColorConversionException.class, () -> new CIE1960uv(color(0, 0, 0, 1, 1, 1)));
	}

	@Test
	public void cielabOfTheReferenceWhite() throws ColorConversionException {
		CIELAB c = new CIELAB(color(95.05, 100, 108.9, 95.05, 100, 108.9));
		assertEquals(100, c.getLStar(), 1e-9);
		// A colour equal to its reference white gives L* of 100 and a* = b* = 0.
		assertEquals("CIE L*=100.0;CIE a*=0.0;CIE b*=0.0;CIELAB hue-angle=0.0 degrees;CIELAB chroma=0.0;",
				read(CIELAB.getColorSpaceValues(), c));
		// A reference white with Y of zero must be refused.
		assertThrows(ColorConversionException.class, () -> new CIELAB(color(1, 1, 1, 95.05, 0, 108.9)));
	}

	@Test
	public void hunterLab() throws ColorConversionException {
		HunterLab c = new HunterLab(color(25, 25, 25, 1, 1, 1));
		// The expected values fit L = 10*sqrt(Y), a = 17.5(1.02X-Y)/sqrt(Y) and b =
		// 7.0(Y-0.847Z)/sqrt(Y); with X = Y = Z = 25 these give 50, 1.75 and 5.355.
		assertEquals(50, c.get_L(), 1e-12);
		assertEquals(1.75, c.get_a(), 1e-12);
		assertEquals(5.355, c.get_b(), 1e-12);
		// The printed text rounds to one decimal, so 1.75 shows as 1.8 and 5.355 as 5.4.
		assertEquals("Hunter L=50.0;Hunter a=1.8;Hunter b=5.4;", read(HunterLab.getColorSpaceValues(), c));
		assertThrows(ColorConversionException.class, () -> new HunterLab(color(25, 0, 25, 1, 1, 1)));
	}

	@Test
	public void valuesCannotBeReadFromAnotherColorSpace() {
		assertThrows(IllegalArgumentException.class,
				() -> HunterLab.getColorSpaceValues()[0].getValueFrom(new XYZColor(1, 1, 1)));
	}

	@Test
	public void displayColorInBothModes() {
		// Each mode's own white point comes out as equal red, green and blue.
		assertEquals(new Color(85, 85, 85), color(0.9505, 1, 1.089, 1, 1, 1).getDisplayColor(CIEColor.DISPLAY_2_DEGREE_D65_WHITE));
		assertEquals(new Color(85, 85, 85), color(0.9642, 1, 0.8249, 1, 1, 1).getDisplayColor(CIEColor.DISPLAY_ICC_200_LUX_D50_WHITE));
		// 0 is not accepted as a display mode.
		assertThrows(IllegalArgumentException.class, () -> color(1, 1, 1, 1, 1, 1).getDisplayColor(0));
	}
}
