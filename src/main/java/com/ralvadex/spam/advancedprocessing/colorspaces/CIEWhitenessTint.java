package com.ralvadex.spam.advancedprocessing.colorspaces;

import com.ralvadex.spam.advancedprocessing.AdvancedColor;
import com.ralvadex.spam.advancedprocessing.CIEColor;
import com.ralvadex.spam.constants.CIEConstants;
import com.ralvadex.spam.constants.CIEObserver;
import com.ralvadex.spam.constants.Illuminant;

import java.text.DecimalFormat;

/** 
 * This class represents the CIE color descriptors known as <i>whiteness</i> and <i>tint</i>.
 * They measure how close the color of an object is to that of a perfectly white surface.
 * In common usage, these are typically used as correlates to <i>whiteness</i> of paper and textiles.
 * <P>
 * The sample's reflective color is recomputed under the D65 illuminant, and compared with the 
 * emissive color of D65 itself.  The formulae are below, and the results are stored inside a 
 * CIEWhitenessTint instance at construction time.  The <i>D65</i> subscript represents the 
 * computed value for the <i>D65</i> illuminant:
 *  <UL>
 *  <LI>whiteness $=Y+800\cdot(x_\mathrm{D65}-x)+1700 \cdot (y_\mathrm{D65}-y)$</LI>
 *  <LI><i>(2-degree observer)</i> tint $=1000\cdot(x_\mathrm{D65}-x)-650 \cdot (y_\mathrm{D65}-y) $</LI>
 *  <LI><i>(10-degree observer)</i> tint $=900\cdot (x_\mathrm{D65}-x)-650\cdot (y_\mathrm{D65}-y) $</LI>
 *  </UL>
 */
public class CIEWhitenessTint extends ColorSpaceDescriptor {

    /**
     * Set only by the constructor. If the constructor throws, no instance exists.
     */
    private double W;
    private double T;

    /**
     *  For the given CIE Color, compute CIE whiteness and tint for it.
     *  @param sample the CIEColor of interest.  This sample will not change.
     *  @exception ColorConversionException on any conversion error.  See detail for help figuring out the error and what might be the problem.
     */
    public CIEWhitenessTint(CIEColor sample) throws ColorConversionException {
        // Whiteness and tint are defined for the D65 illuminant, 
        // so we must load D65 to obtain the proper values for the formula:
        Illuminant illu = CIEConstants.getIlluminant("D65");
        // A null lookup means D65 is unavailable, and whiteness is defined only against D65.
        if (null == illu) {
            throw new ColorConversionException("Cannot obtain D65 illuminant");
        }

        // The sample's stored X, Y, Z are not reused. The color is rebuilt from its spectrum, so
        // all three inputs are required.
        if ((null == sample.getWavelengths()) ||
                (null == sample.getEnergySpectrum()) ||
                (null == sample.getObserver())) {
            throw new ColorConversionException("Lacking sufficient information to recompute reflective color using D65 illuminant");
        }

        // Recompute the sample's reflective color with the sample's observer under D65:
        CIEObserver obs = sample.getObserver();
        // The sample's own illuminant is ignored. Recomputing under D65 keeps W and T on one basis
        // with d65Color.
        CIEColor color = AdvancedColor.computeReflectiveChromaticity(sample.getWavelengths(),
                sample.getEnergySpectrum(),
                obs, illu);

        // Now we can compute color coordinates for emissive perfect white D65:
        CIEColor d65Color = AdvancedColor.computeEmissiveChromaticity(illu.getWavelengths(),
                illu.getValues(),
                obs, illu);

        // If the sample's chromaticity equals D65's, both differences are zero and W = Y and T =
        // 0. W is computed before the observer check, but an unknown observer still makes the
        // constructor throw.
        W = color.getY() + 800.0 * (d65Color.getLittleX() - color.getLittleX()) + 1700.0 * (d65Color.getLittleY() - color.getLittleY());
        // Matched by the short description, ignoring case. Only "2-degree" and "10-degree" are
        // accepted; they differ only in the x weight, 1000 versus 900.
        if (color.getObserver().getShortDescription().compareToIgnoreCase("2-degree") == 0) {
            T = 1000.0 * (d65Color.getLittleX() - color.getLittleX()) - 650.0 * (d65Color.getLittleY() - color.getLittleY());
        } else if (color.getObserver().getShortDescription().compareToIgnoreCase("10-degree") == 0) {
            T = 900.0 * (d65Color.getLittleX() - color.getLittleX()) - 650.0 * (d65Color.getLittleY() - color.getLittleY());
        } else {
            throw new ColorConversionException("Cannot compute tint with non-CIE observer");
        }
    }


    /**
     *  Return the CIE whiteness of this sample.
     *  @return the CIE whiteness of this sample.
     */
    public double getCIEWhiteness() { return W; }


    /**
     *  Return the CIE tint of this sample.
     *  @return the CIE tint of this sample.
     */
    public double getCIETint() { return T; }


    /**
     *  Get all <code>ColorSpaceValues</code> intrinsic to <code>ColorSpace</code>.
     *  @see com.ralvadex.spam.advancedprocessing.colorspaces.ColorSpaceValue
     *  @return an array of <code>ColorSpaceValues</code>.
     */
    public static ColorSpaceValue[] getColorSpaceValues() {
        // Stays empty if a getter lookup fails.
        ColorSpaceValue[] retval = new ColorSpaceValue[0];
        try {
            Class[]  nullArgs = new Class[0];
            Object[] nullObjs = new Object[0];

            ColorSpaceValue WVal = new ColorSpaceValue(
                    CIEWhitenessTint.class, CIEWhitenessTint.class.getMethod("getCIEWhiteness", nullArgs), nullObjs, "CIE Whiteness") {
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

            ColorSpaceValue TVal = new ColorSpaceValue(
                    CIEWhitenessTint.class, CIEWhitenessTint.class.getMethod("getCIETint", nullArgs), nullObjs, "CIE Tint") {
                public Object getValueFrom(ColorSpaceDescriptor target) {
                    Object o = super.getValueFrom( target );
                    String value = new String( o.toString() );
                    if (o instanceof Number) {
                        // Tint is shown with two decimals, e.g. 1.234 as "1.23". Whiteness is
                        // shown with one decimal.
                        DecimalFormat format = new DecimalFormat("0.00");
                        value = format.format(o);
                    }
                    return value;
                }
            };

            retval = new ColorSpaceValue[] {WVal,
                    TVal};
        } catch (NoSuchMethodException nsme) {
            nsme.printStackTrace();
        }

        return retval;
    }
}
