package com.ralvadex.spam.advancedprocessing.colorspaces;

import com.ralvadex.spam.advancedprocessing.CIEColor;

import java.text.DecimalFormat;

/** 
 *  This class represents the color space associated with the CIE Lightness and chromatic components, 
 *  also called CIELAB and abbreviated $(L^\star \: a^\star \: b^\star)$.
 *  A reference white $(X_n,Y_n,Z_n)$ is required; from that reference, 
 *  we compute $L^\star$, $a^\star$ and $b^\star$.
 *  <P>
 *  CIELAB quantitatively represents three coordinates of color:<br>
 *  $L^\star$ is the <I>lightness</I>, and the closer to zero, the darker the color appears to us; 
 *  larger values make it appear brighter (lighter).  <br>
 *  $a^\star$ represents the redness-greenness of the color,
 *  where positive values of $a^\star$ represent a redder color, and negative values a greener color.<br>
 *  $b^\star$ represents the yellowness-blueness of the color, 
 *  where positive $b^\star$ represents a more yellow color, and negative values a more blue color.
 *  <P>
 *  The hue angle is measured in degrees starting from the $+a^\star$ axis, 
 *  rotating positively toward the $+b^\star$ axis; colors with negative $b^\star$ 
 *  thus have a <I>negative</I> hue angle.
 *  Lesser chroma values (see <code>getChroma()</code>) represent a "whitish" color.
 *  <P>
 *  The color components are computed via the formulae below, 
 *  and are stored inside a CIELAB instance at construction time:
 *  <UL>
 *  <LI>$L^\star = 116 \left[ \left(\frac{Y}{Y_\mathrm{n}} \right) ^ \frac{1}{3} \right] -16$</LI>
 *  <LI>$a^\star = 500 \left[ \left(\frac{X}{X_\mathrm{n}} \right) ^ \frac{1}{3} - \left(\frac{Y}{Y_\mathrm{n}} \right) ^ \frac{1}{3} \right] $</LI>
 *  <LI>$b^\star = 200 \left[ \left(\frac{Y}{Y_\mathrm{n}} \right) ^ \frac{1}{3} - \left(\frac{Z}{Z_\mathrm{n}} \right) ^ \frac{1}{3} \right] $</LI>
 *  <LI>hue-angle $=\arctan \frac{b^\star}{a^\star}$</LI>
 *  <LI>chroma $= \sqrt{(a^\star)^2+(b^\star)^2}$</LI>
 *  </UL>
 *  For small ratios (at most 0.008856) the linear branch of the CIE formulae is used instead of the cube root.
 */
public class CIELAB extends ColorSpaceDescriptor {
    /**
     * All five components are computed once in the constructor and never change afterwards.
     */
    private double LStar;
    private double aStar;
    private double bStar;
    private double hue;
    private double chroma;

    /**
     *  Construct a CIELAB from the CIE color specified.
     *  @param color the CIEColor whose values will be used for the sample on which the $L^\star$, $a^\star$ and $b^\star$ values are to be computed.
     */
    public CIELAB(CIEColor color) throws ColorConversionException {
        // These assignments are made to unclutter the formulae below:
        double Xn = color.getXReference();
        double Yn = color.getYReference();
        double Zn = color.getZReference();

        // If any of the reference values are zero, the ratios below cannot be computed:
        if ( ( 0.0 == Xn ) || ( 0.0 == Yn ) || ( 0.0 == Zn ) )
            throw new ColorConversionException("Cannot convert to CIELAB when white point Xn, Yn, Zn contains a zero (" + Xn + ", " + Yn + ", " + Zn + ")");

        double Xmagnitude = color.getX() / Xn;
        double Ymagnitude = color.getY() / Yn;
        double Zmagnitude = color.getZ() / Zn;

        // At the 0.008856 threshold the two branches meet. The cube root of 0.008856 is about
        // 0.2069, and 7.787 * 0.008856 + 16/116 is also about 0.2069, so a*, b* and L* do not jump
        // at the switch.
        double xtemp, ytemp, ztemp;

        // Small ratios use the linear branch (since we only use these to compute deltas, 
        // all three get the same treatment):
        if (Xmagnitude > 0.008856) xtemp = Math.pow(Xmagnitude, 1.0 / 3.0);
        else xtemp = 7.787 * Xmagnitude + 16.0 / 116.0;

        if (Ymagnitude > 0.008856) ytemp = Math.pow(Ymagnitude, 1.0 / 3.0);
        else ytemp = 7.787 * Ymagnitude + 16.0 / 116.0;

        if (Zmagnitude > 0.008856) ztemp = Math.pow(Zmagnitude, 1.0 / 3.0);
        else ztemp = 7.787 * Zmagnitude + 16.0 / 116.0;

        // Lightness also switches to its linear form for small ratios:
        if (Ymagnitude > 0.008856) {
            // A reference-white sample has Ymagnitude = 1, which gives L* = 116 - 16 = 100.
            LStar = 116.0 * Math.pow(Ymagnitude, 1.0 / 3.0) - 16.0;
        } else {
            // This matches the cube-root form at the threshold: 903.3 * 0.008856 ≈ 8.0, and 116 *
            // 0.2069 - 16 ≈ 8.0. A zero Y gives L* = 0.
            LStar = 903.3 * Ymagnitude;
        }

        // Compute the remaining color components:
        aStar = 500 * (xtemp - ytemp);
        // a* and b* must use the same branch choice for ytemp, or the differences would mix the
        // two scales.
        bStar = 200 * (ytemp - ztemp);
        // atan2 returns a value in (-180, 180] degrees, so negative b* gives a negative hue, as
        // the class comment says. Example: a* = -10 and b* = 0 gives 180; a* = b* = 0 gives 0.
        hue = Math.atan2(bStar, aStar) * (180.0 / Math.PI);  // hue angle in degrees
        // Never negative. Example: a* = 3 and b* = 4 gives chroma 5.
        chroma = Math.sqrt( Math.pow(aStar, 2) + Math.pow(bStar, 2) );
    }


    /**
     *  Return CIE Lightness ($L^\star$) of this color space, a function of the ratio of Y to the reference white's Y.
     *  Precomputed as part of the constructor.
     *  @return lightness $L^\star$.
     */
    public double getLStar() { return LStar; }


    /**
     *  Returns the $a^\star$ chromatic-balance component of the CIE.
     *  Positive values represent redness, and negative values represent greenness.
     *  @return $a^\star$ value.
     */
    public double get_aStar() { return aStar; }    


    /**
     *  Returns the $b^\star$ chromatic-balance component of the CIE.
     *  Positive values represent yellowness, and negative values represent blueness.
     *  @return $b^\star$ value.
     */
    public double get_bStar() { return bStar; }


    /**
     *  Returns the hue-angle ($h_{ab}$) component of this CIELAB.
     *  Hue is expressed as an angle in degrees about the origin in the $a^\star$-vs.-$b^\star$ plane.
     *  @return hue-angle.
     */
    public double getHue() { return hue; }


    /**
     *  Return the chroma of this CIELAB.
     *  @return the chroma.
     */
    public double getChroma() { return chroma; }


    /**
     *  Get all ColorSpaceValues intrinsic to this ColorSpace.
     *  @see com.ralvadex.spam.advancedprocessing.colorspaces.ColorSpaceValue
     *  @return an array of ColorSpaceValues.
     */
    public static ColorSpaceValue[] getColorSpaceValues() {
        // Stays empty if any getter lookup fails, so none of the five values is returned.
        ColorSpaceValue[] retval = new ColorSpaceValue[0];
        try {
            Class[]  nullArgs = new Class[0];
            Object[] nullObjs = new Object[0];

            ColorSpaceValue LVal = new ColorSpaceValue(
                    CIELAB.class, CIELAB.class.getMethod("getLStar", nullArgs), nullObjs, "CIE L*")  {
                public Object getValueFrom(ColorSpaceDescriptor target) {
                    Object o = super.getValueFrom( target );
                    String value = new String( o.toString() );
                    if (o instanceof Number) {
                        // One decimal, e.g. 52.349 is shown as "52.3". The result is always a
                        // String.
                        DecimalFormat format = new DecimalFormat("##0.0");
                        value = format.format(o);
                    }
                    return value;
                }
            };

            ColorSpaceValue aStarVal = new ColorSpaceValue(
                    CIELAB.class, CIELAB.class.getMethod("get_aStar", nullArgs), nullObjs, "CIE a*"){
                public Object getValueFrom(ColorSpaceDescriptor target) {
                    Object o = super.getValueFrom( target );
                    String value = new String( o.toString() );
                    if (o instanceof Number) {
                        DecimalFormat format = new DecimalFormat("##0.0");
                        value = format.format(o);
                    }
                    return value;
                }
            };

            ColorSpaceValue bStarVal = new ColorSpaceValue(
                    CIELAB.class, CIELAB.class.getMethod("get_bStar", nullArgs), nullObjs, "CIE b*"){
                public Object getValueFrom(ColorSpaceDescriptor target) {
                    Object o = super.getValueFrom( target );
                    String value = new String( o.toString() );
                    if (o instanceof Number) {
                        DecimalFormat format = new DecimalFormat("##0.0");
                        value = format.format(o);
                    }
                    return value;
                }
            };

            ColorSpaceValue hueVal = new ColorSpaceValue(
                    CIELAB.class, CIELAB.class.getMethod("getHue", nullArgs), nullObjs, "CIELAB hue-angle"){
                public Object getValueFrom(ColorSpaceDescriptor target) {
                    Object o = super.getValueFrom( target );
                    String value = new String( o.toString() );
                    if (o instanceof Number) {
                        DecimalFormat format = new DecimalFormat("##0.0");
                        value = format.format(o);
                        // The unit is appended only to a numeric value; a non-numeric value is
                        // returned without it.
                        value = value + " degrees";
                    }
                    return value;
                }
            };

            ColorSpaceValue chromaVal = new ColorSpaceValue(
                    CIELAB.class, CIELAB.class.getMethod("getChroma", nullArgs), nullArgs, "CIELAB chroma"){
                public Object getValueFrom(ColorSpaceDescriptor target) {
                    Object o = super.getValueFrom( target );
                    String value = new String( o.toString() );
                    if (o instanceof Number) {
                        DecimalFormat format = new DecimalFormat("##0.0");
                        value = format.format(o);
                    }
                    return value;
                }
            };

            retval = new ColorSpaceValue[] {LVal,
                    aStarVal,
                    bStarVal,
                    hueVal,
                    chromaVal};
        } catch (NoSuchMethodException nsme) {
            nsme.printStackTrace();
        }

        return retval;
    }


    /**
     *  Get a concise String description of this CIELAB instance's state.
     *  @return the concise String description of this CIELAB instance's state.
     */
    public String toString() {
        // Prints the raw doubles unformatted, unlike the rounded strings from getColorSpaceValues.
        return new String( "CIELAB: L* = " + getLStar() +
                ", a* = " + get_aStar() +
                ", b* = " + get_bStar() +
                ", h_ab = " + getHue() +
                ", C* = " + getChroma());
    }
}
