package com.ralvadex.spam.advancedprocessing.colorspaces;

import com.ralvadex.spam.advancedprocessing.CIEColor;

import java.text.DecimalFormat;

/**
 *  This class represents the CIE 1960 (u,v) color space, which is a uniform-chromaticity color space.
 */
public class CIE1960uv extends ColorSpaceDescriptor {

    private double u;
    private double v;

    /**
     *  Construct a CIE 1960 (u,v) color space value.
     *  @param color the CIE Color that this (u,v) is representing.
     */
    public CIE1960uv(CIEColor color) throws ColorConversionException {
        // Both coordinates are fixed here and never change. If X + 15Y + 3Z is zero, compute_u
        // throws before v is computed, so no half-built instance is returned.
        u = compute_u(color);
        v = compute_v(color);
    }


    /**
     *  Return the <I>u</I> color value for one of the contained <code>CIEColors</code>, <i>e.g.,</i> a reflectivity spectrum.
     *  @return computed <I>u</I> color value.
     */
    public double get_u() {
        return u;
    }


    /**
     *  Return the <I>v</I> color value for one of the contained <code>CIEColors</code>, <i>e.g.,</i> a reflectivity spectrum.
     * @return computed <I>v</I> color value.
     */
    public double get_v() {
        return v;
    }


    /**
     *  Private utility that computes the <I>u</I> coordinate in the CIE 1960 $(u,v)$-plane.
     *  @param color the color of interest.
     *  @return value of <I>u</I> color component for this color.
     *  @exception ColorConversionException if cannot convert the input <code>CIEColor</code> to this ColorSpace.
     */
    private double compute_u(CIEColor color) throws ColorConversionException {
        // Let X, Y, and Z be the components in the X,Y,Z-space, 
        // and recall: u = 4.0 * X/(X+15.0*Y+3.0*Z)
        double denom = color.getX() + 15.0 * color.getY() + 3.0 * color.getZ();
        double retVal;

        // Only an exact zero is rejected; a tiny nonzero denominator still divides. Example: X = Y
        // = Z = 1 gives denom 19, u = 4/19 ≈ 0.2105 and v = 6/19 ≈ 0.3158.
        if (denom != 0.0) {
            retVal = (4.0 * color.getX()) / denom;
        } else {
            throw new ColorConversionException("Cannot compute u when (X + 15Y + 3Z) = 0");
        }

        return retVal;
    }


    /**
     *  Private utility that computes the <I>v</I> coordinate in the CIE 1960 $(u,v)$-plane.
     *  @param color the color of interest.
     *  @return value of <I>v</I> color component for this color.
     *  @exception ColorConversionException if cannot convert the input <code>CIEColor</code> to this ColorSpace.
     */
    private double compute_v(CIEColor color) throws ColorConversionException {
        // Let X, Y, and Z be the components in the X,Y,Z-space, 
        // and recall: v = 6.0 * Y/(X+15.0*Y+3.0*Z)
        double denom = color.getX() + 15.0 * color.getY() + 3.0 * color.getZ();
        double retVal;

        // Same denominator and zero rule as compute_u, so v fails exactly when u does.
        if (denom != 0.0) {
            retVal = 6.0 * color.getY() / denom;
        } else {
            throw new ColorConversionException("Cannot compute v when (X + 15Y + 3Z) = 0");
        }

        return retVal;
    }


    /**
     *  Get all ColorSpaceValues intrinsic to this ColorSpace.
     *  @see com.ralvadex.spam.advancedprocessing.colorspaces.ColorSpaceValue
     *  @return an array of ColorSpaceValues.
     */
    public static ColorSpaceValue[] getColorSpaceValues() {
        // Stays empty if a getter lookup fails, so callers get zero values rather than an
        // exception.
        ColorSpaceValue[] retval = new ColorSpaceValue[0];
        try {
            // Create the zero-length arrays that are the second and third parameter 
            // for the ColorSpaceValue constructors below:
            Class[] nullArgs = new Class[0];
            Object[] nullObjs = new Object[0];

            // getMethod needs the public no-argument getter under this exact name. Renaming get_u
            // breaks the lookup at run time, not at compile time.
            ColorSpaceValue uVal = new ColorSpaceValue(
                    CIE1960uv.class, CIE1960uv.class.getMethod( "get_u", nullArgs ), nullObjs, "CIE1960 u" )
            {
                public Object getValueFrom(ColorSpaceDescriptor target) {
                    Object o = super.getValueFrom( target );
                    // The result is always a String, never a Double. A non-numeric value falls
                    // back to its toString().
                    String value = new String( o.toString() );
                    if (o instanceof Number) {
                        // Four decimals, e.g. 0.210526 is shown as "0.2105".
                        DecimalFormat format = new DecimalFormat("0.0000");
                        value = format.format( o );
                    }
                    return value;
                }
            };

            ColorSpaceValue vVal = new ColorSpaceValue(
                    CIE1960uv.class, CIE1960uv.class.getMethod( "get_v", nullArgs ), nullObjs, "CIE1960 v" )
            {
                public Object getValueFrom(ColorSpaceDescriptor target) {
                    Object o = super.getValueFrom( target );
                    String value = new String( o.toString() );
                    if (o instanceof Number) {
                        DecimalFormat format = new DecimalFormat("0.0000");
                        value = format.format( o );
                    }
                    return value;
                }
            };

            retval = new ColorSpaceValue[] { uVal, vVal };
        } catch (NoSuchMethodException nsme) {
            nsme.printStackTrace();
        }

        return retval;
    }

}
