/*
 * Computes the CIE 1976 u', v' chromaticity of a CIEColor, with w' = 1 - u' - v', plus a hue angle
 * and a saturation measured from a white point. The constructor derives that white point by
 * running the color's own illuminant spectrum through AdvancedColor.computeEmissiveChromaticity
 * with the color's observer. It then passes both the white point and the color through the same
 * compute_uPrime and compute_vPrime. Any ColorConversionException from those steps escapes the
 * constructor, leaving no object. getColorSpaceValues exposes the five results as reflective
 * ColorSpaceValue objects, each with its own number format.
 */
package com.ralvadex.spam.advancedprocessing.colorspaces;

import com.ralvadex.spam.advancedprocessing.AdvancedColor;
import com.ralvadex.spam.advancedprocessing.CIEColor;
import com.ralvadex.spam.constants.CIEObserver;
import com.ralvadex.spam.constants.Illuminant;

import java.text.DecimalFormat;

public class uvwPrime extends ColorSpaceDescriptor {
    private double uPrime;
    private double vPrime;
    private double wPrime;
    private double hue; // in u,v plane
    private double saturation; // in u,v plane
    
    /**
     * Constructs a uvwPrime color from a CIEColor
     */
    public uvwPrime(CIEColor color) throws ColorConversionException {
        // find hue, saturation based on u', v'
        // NOTE: this hue is not related in any way to the CIEColor.hue value.                    
        // We must create a color from the illuminant standard being used.
        Illuminant illu = color.getIlluminant();
        CIEObserver obs = color.getObserver();
     
        // Using the color's own illuminant and observer keeps the white reference on the same
        // basis as the color it is compared with.
        CIEColor illuColor = AdvancedColor.computeEmissiveChromaticity(illu.getWavelengths(), illu.getValues(), obs, illu);
         
        double illu_uPrime = compute_uPrime(illuColor);
        double illu_vPrime = compute_vPrime(illuColor); 

        uPrime = compute_uPrime(color);
        vPrime = compute_vPrime(color);        
        // Fills in the third coordinate so u' + v' + w' is exactly 1.
        wPrime = 1 - uPrime - vPrime;       
        // atan2 returns radians in the range -pi to pi, so hue runs from -180 to 180 degrees; an
        // offset of du = 0.01, dv = 0.01 from the white point gives 45, and a color on the white
        // point gives atan2(0, 0) = 0.
        hue = (180 / Math.PI ) * ( Math.atan2( vPrime - illu_vPrime, uPrime - illu_uPrime  ) );
        // Thirteen times the distance from the white point in the u', v' plane; du = 0.03, dv =
        // 0.04 gives a distance of 0.05 and a saturation of 0.65.
        saturation = 13.0 * Math.sqrt( Math.pow( ( uPrime - illu_uPrime ), 2 ) + Math.pow( ( vPrime - illu_vPrime ), 2 ) );    
    } // constructor
    
    public double get_uPrime() {
    	return uPrime;
    }
    
    public double get_vPrime() {
    	return vPrime;
    }
    
    public double get_wPrime() {
    	return wPrime;
    }
    
    public double getHue() {
    	return hue;
    }
    
    public double getSaturation() {
    	return saturation;
    }
    
    private double compute_uPrime(CIEColor color) throws ColorConversionException {
    	// u' = 4x / (-2x + 12y + 3); for x = y = 0.25 the denominator is -0.5 + 3 + 3 = 5.5, so u'
    	// = 1 / 5.5 ≈ 0.1818.
    	double denom = (-2.0)*color.getLittleX()+12.0*color.getLittleY()+3.0;
        
        // Only an exact zero is caught; a tiny nonzero denominator still divides and can yield a
        // very large value.
        if( denom != 0 )
    	    return ( 4.0 * color.getLittleX() ) / denom;
            
        throw new ColorConversionException("Cannot compute u' when -2x + 12y + 3 = 0");
    }
    
    private double compute_vPrime(CIEColor color) throws ColorConversionException {
        // Uses the same denominator as u'; for x = y = 0.25 this gives v' = 2.25 / 5.5 ≈ 0.4091,
        // so w' ≈ 0.4091.
        double denom = (-2.0)*color.getLittleX()+12.0*color.getLittleY()+3.0;
        
        if( denom != 0 )
    	    return ( 9.0 * color.getLittleY() ) / denom;
            
        throw new ColorConversionException("Cannot compute v' when -2x + 12y + 3 = 0");
    }

    public static ColorSpaceValue[] getColorSpaceValues() {
        // Stays empty unless all five getter lookups succeed.
        ColorSpaceValue[] retval = new ColorSpaceValue[0];
        
        try {
            Class[] nullArgs = new Class[0];
            Object[] nullObjs = new Object[0];

            ColorSpaceValue uVal = new ColorSpaceValue(com.ralvadex.spam.advancedprocessing.colorspaces.uvwPrime.class,
                com.ralvadex.spam.advancedprocessing.colorspaces.uvwPrime.class
                	.getMethod("get_uPrime", nullArgs), nullObjs, "u'") {
                
                public Object getValueFrom(ColorSpaceDescriptor target) {
                	Object o = super.getValueFrom(target);
                	String value = new String(o.toString());
                	if (o instanceof Number) {
                        // A Number is formatted to four decimals, so 0.18181... shows as "0.1818".
                        DecimalFormat format = new DecimalFormat("0.0000");
                        value = format.format(o);
                    }
                	return value;
                }
            }; // ColorSpaceValue anonymous inner class definition
            ColorSpaceValue vVal = new ColorSpaceValue(com.ralvadex.spam.advancedprocessing.colorspaces.uvwPrime.class,
                com.ralvadex.spam.advancedprocessing.colorspaces.uvwPrime.class
                	.getMethod("get_vPrime", nullArgs), nullObjs, "v'") {
                
                public Object getValueFrom(ColorSpaceDescriptor target) {
                	Object o = super.getValueFrom(target);
                	String value = new String(o.toString());
                	if (o instanceof Number) {
                        DecimalFormat format = new DecimalFormat("0.0000");
                        value = format.format(o);
                    }
                	return value;
                }
            };
            ColorSpaceValue wVal = new ColorSpaceValue(com.ralvadex.spam.advancedprocessing.colorspaces.uvwPrime.class,
                com.ralvadex.spam.advancedprocessing.colorspaces.uvwPrime.class
                	.getMethod("get_wPrime", nullArgs), nullObjs, "w'") {
                
                public Object getValueFrom(ColorSpaceDescriptor target) {
                	Object o = super.getValueFrom(target);
                	String value = new String(o.toString());
                	if (o instanceof Number) {
                        DecimalFormat format = new DecimalFormat("0.0000");
                        value = format.format(o);
                    }
                	return value;
                }
            };
            ColorSpaceValue hueVal = new ColorSpaceValue(com.ralvadex.spam.advancedprocessing.colorspaces.uvwPrime.class,
                com.ralvadex.spam.advancedprocessing.colorspaces.uvwPrime.class
                	.getMethod("getHue", nullArgs), nullObjs, "u,v hue-angle") {
                
                public Object getValueFrom(ColorSpaceDescriptor target) {
                	Object o = super.getValueFrom(target);
                	String value = new String(o.toString());
                	if (o instanceof Number) {
                        // Formatted to one decimal, and the unit is appended after the branch, so
                        // -45 shows as "-45.0 degrees" and a non-numeric value also gets the
                        // suffix.
                        DecimalFormat format = new DecimalFormat("##0.0");
                        value = format.format(o);
                    }
                    // Hue Angle
                    value += " degrees";
                	return value;
                }
            };
            ColorSpaceValue satVal = new ColorSpaceValue(com.ralvadex.spam.advancedprocessing.colorspaces.uvwPrime.class,
                com.ralvadex.spam.advancedprocessing.colorspaces.uvwPrime.class
                	.getMethod("getSaturation", nullArgs), nullObjs, "u,v saturation") {
                
                public Object getValueFrom(ColorSpaceDescriptor target) {
                	Object o = super.getValueFrom(target);
                	String value = new String(o.toString());
                	if (o instanceof Number) {
                        // Three decimals, so the saturation 0.65 shows as "0.650".
                        DecimalFormat format = new DecimalFormat("0.000");
                        value = format.format(o);
                    }
                	return value;
                }
            };
            // Ordered u', v', w', hue, saturation.
            retval = new ColorSpaceValue[] { uVal, vVal, wVal, hueVal, satVal}	;
        }
        catch(NoSuchMethodException nsme) {
            nsme.printStackTrace(); // debug
        }

        return retval;
    } // getColorSpaceValues()
}
