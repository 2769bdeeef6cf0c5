package com.ralvadex.spam.advancedprocessing;

import com.ralvadex.spam.advancedprocessing.colorspaces.XYZColor;
import com.ralvadex.spam.constants.CIEObserver;
import com.ralvadex.spam.constants.Illuminant;

import java.awt.Color;
import java.awt.color.ColorSpace;
import java.awt.color.ICC_ColorSpace;

/**
 * The CIE has actually pioneered two different color spaces: XYZ, which models color in terms of human visual perception, and L*a*b*, which models color in terms of opposing colors.  This class extends XYZ because the L*a*b* calculation is well defined by the information in the XYZ color space, but not vice versa.
 *
 */
public class CIEColor extends XYZColor {

	/**
	 * Display mode converting XYZ values to RGB with a fixed matrix for a D65 white point.
	 */
	public static final int DISPLAY_2_DEGREE_D65_WHITE = 51; // RGB values obtained by multiplying X, Y, and Z against:
				// 		   X      Y       Z
				// R     3.240479 -1.537150 -0.498535
				// G    -0.969256  1.875992  0.041556
				// B	 0.055648 -0.204043  1.057311
	
	/**
	 * Display mode converting XYZ values to RGB through the Java CIEXYZ color space.
	 */
	public static final int DISPLAY_ICC_200_LUX_D50_WHITE = 52;

	/**
	 * Display mode used by default.
	 */
	public static final int DISPLAY_DEFAULT = DISPLAY_2_DEGREE_D65_WHITE;

	private double XReference = 0; // the X value from the raw data used in constructing this object
	private double YReference = 0; // the Y value from the raw data used in constructing this object
	private double ZReference = 0; // the Z value from the raw data used in constructing this object
    /**
     * The arrays are kept by reference, so later changes by the caller show through getWavelengths
     * and getEnergySpectrum.
     */
    private double[] wavelengths = null;
    private double[] energySpectrum = null;
	private CIEObserver observer = null;
	private Illuminant illuminant = null;

	/**
	 * Construct a new CIEColor object 
	 * 
	 * @param X		the first value 
	 * @param Y		the second value 
	 * @param Z		the third value 
	 * @param XReference		The X value from the raw data
	 * @param YReference		The Y value from the raw data
	 * @param ZReference		The Z value from the raw data
	 * @param wavelengths		The wavelengths gathered in an experiment
	 * @param energySpectrum		The energy spectrum belonging to the wavelengths
	 * @param observer		the CIEObserver used for the measurements
	 * @param illuminant		the Illuminant used for the measurements
	 */
	public CIEColor(double X, double Y, double Z, double XReference, double YReference, double ZReference, double[] wavelengths, double[] energySpectrum, CIEObserver observer, Illuminant illuminant) {
		super(X, Y, Z);
		this.XReference = XReference;
		this.YReference = YReference;
		this.ZReference = ZReference;
		this.wavelengths = wavelengths;
		this.energySpectrum = energySpectrum;
		this.observer = observer;
		this.illuminant = illuminant;
	}
	/**
	 * The copy keeps the reference values, observer and illuminant. wavelengths and energySpectrum
	 * stay null in the copy.
	 */
	public CIEColor(CIEColor that) {
		super(that);
		this.XReference = that.XReference;
		this.YReference = that.YReference;
		this.ZReference = that.ZReference;
		this.illuminant = that.illuminant;
		this.observer = that.observer;
	}
	/**
	 * 
	 * @return	the Illuminant under which these data were collected.
	 */
	public Illuminant getIlluminant() {
		return illuminant;
	}
	/**
	 * 
	 * @return	the Observer under which these data were collected.
	 */
	public CIEObserver getObserver() {
		return observer;
	}
	/**
	 * Get the X reference value
	 * 
	 * @return	the X reference value	
	 */
	public double getXReference() {
		return XReference;
	}
	/**
	 * 
	 * @return		the Y reference value
	 */
	public double getYReference() {
		return YReference;
	}
	/**
	 * 
	 * @return		the Z reference value
	 */
	public double getZReference() {
		return ZReference;
	}
	public double[] getWavelengths() {
		return wavelengths;
	}
	public double[] getEnergySpectrum() {
		return energySpectrum;
	}
	/**
	 * 
	 * @param displayMode	How I'll scale things.  This should be one of the display constants in this class.
	 * @return		A Color object found by using the given mode, initialized with R, G, and B intensities in the range [0.0, 1.0]
	 */
	public Color getDisplayColor(int displayMode) {
		float r = 0;
		float 	g = 0;  // everything starts zero-initiated
		float b = 0;
		
		// Any mode other than the two display constants throws IllegalArgumentException.
		switch(displayMode) {
			case DISPLAY_2_DEGREE_D65_WHITE:	
				// Out-of-gamut XYZ values can produce negative channels or channels above 1. The
				// clamp below handles both.
				r = (float)(3.240479 * (X) + -1.537150 * (Y) + -0.498535 * (Z));
				g = (float)(-0.969256 * (X) + 1.875992 * (Y) + 0.041556 * (Z));
				b = (float)(0.055648 * (X) + -0.204043 * (Y) + 1.057311 * (Z));
				break;
			case DISPLAY_ICC_200_LUX_D50_WHITE:
				// Java 2 has some support for ICC colorspaces
			    ColorSpace display = ICC_ColorSpace.getInstance(ColorSpace.CS_CIEXYZ);
			    // ColorSpace.toRGB returns sRGB components in the range 0 to 1. It takes XYZ relative
			    // to a white of Y = 1, so the values are divided by YReference.
			    float[] rgb = display.toRGB(new float[]{(float)(X / YReference), (float)(Y / YReference), (float)(Z / YReference)});
			    r = rgb[0];
			    g = rgb[1];
			    b = rgb[2];
				break;
			default:
				throw new IllegalArgumentException("displayMode did not match any supported values");
		}
		
		System.out.println("before -- r: " + r + ", g: " + g + ", b: " + b);
		// Make the sum of all the colors be one, which will tend to "even the brightness out."
		float total = r + g + b;
		// Channels are scaled to sum to 1, discarding absolute brightness. Example: r=2, g=1, b=1
		// becomes 0.5, 0.25, 0.25. A negative channel can push another above 1, and a zero total
		// gives NaN or infinite values.
		r = r / total; g = g / total; b = b / total;

		System.out.println("after -- r: " + r + ", g: " + g + ", b: " + b);
		
		// clamp to the valid range [0.0, 1.0]
		if(r > 1.0f) { r = 1.0f; }
		if(r < 0.0f) { r = 0.0f; }
		if(g > 1.0f) { g = 1.0f; }
		if(g < 0.0f) { g = 0.0f; }
		if(b > 1.0f) { b = 1.0f; }
		if(b < 0.0f) { b = 0.0f; }
		
		// Color's float constructor requires each component in [0.0, 1.0], which is why clamping
		// must happen first.
		Color retval = new Color(r, g, b);
		return retval;
	}

}
