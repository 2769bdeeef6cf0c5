/*
 * Converts a CIE color's X, Y, Z into Hunter L, a and b once, in the constructor, and keeps them
 * for the three getters. The static getColorSpaceValues builds one ColorSpaceValue per component
 * by looking up each getter by name through reflection. Each of those values formats a numeric
 * result to one decimal place. Conversion needs Y above zero and throws ColorConversionException
 * otherwise.
 */
package com.ralvadex.spam.advancedprocessing.colorspaces;

import com.ralvadex.spam.advancedprocessing.CIEColor;

import java.text.DecimalFormat;

public class HunterLab extends ColorSpaceDescriptor {
	private double L;
    private double a;
    private double b;

    /**
     * Constructs a HunterLab color from a CIEColor
     */
    public HunterLab(CIEColor color) throws ColorConversionException {
    	double X = color.getX();
    	double Y = color.getY();
    	double Z = color.getZ();

        // sqrt(Y) divides both a and b, so Y = 0 would divide by zero and a negative Y would make
        // sqrt return NaN; both are rejected before any field is set.
        if(0 >= Y) {
        	throw new ColorConversionException("Cannot convert to Hunter Lab with Y <= 0 (got " + Y + ")");
        } else {
            // Example: X = 25, Y = 25, Z = 25 gives sqrt(Y) = 5, L = 50, a = 17.5 * 0.5 / 5 = 1.75 and
            // b = 7 * 3.825 / 5 = 5.355.
            double sqrtY = Math.sqrt(Y);
            L = 10*sqrtY;
            a = (17.5*((1.02*X) - Y))/sqrtY;
            b = (7.0*(Y - (0.847*Z)))/sqrtY;
        }
    }
    
    /**
     * The three getters must stay public with these exact names, since getColorSpaceValues finds
     * them with getMethod and a rename leaves the lookup failing.
     */
    public double get_L() {
    	return L;
    }

    public double get_a() {
    	return a;
    }
    
    public double get_b() {
    	return b;
    }
    
    /**
     * Returns the ColorSpaceValue for each component of the ColorSpace.
     */
    public static ColorSpaceValue[] getColorSpaceValues() {
        // Stays empty if any getter lookup throws, because the three-element array is only
        // assigned after all lookups succeed.
        ColorSpaceValue[] retval = new ColorSpaceValue[0];
        
        try {
            // An empty parameter-type array makes getMethod match the zero-argument getter.
            Class[] nullArgs = new Class[0];
            Object[] nullObjs = new Object[0];

            ColorSpaceValue LVal = new ColorSpaceValue(com.ralvadex.spam.advancedprocessing.colorspaces.HunterLab.class,
                com.ralvadex.spam.advancedprocessing.colorspaces.HunterLab.class
                	.getMethod("get_L", nullArgs), nullObjs, "Hunter L") {
                
                // Returns a String rather than the raw number: a Number goes through DecimalFormat
                // "##0.0", so b = 5.355 from the constructor example shows as "5.4"; anything else
                // keeps its toString text.
                public Object getValueFrom(ColorSpaceDescriptor target) {
                	Object o = super.getValueFrom(target);
                	String value = new String(o.toString());
                	if (o instanceof Number) {
                        DecimalFormat format = new DecimalFormat("##0.0");
                        value = format.format(o);
                    }
                	return value;
                }
            }; // ColorSpaceValue anonymous inner class definition
            ColorSpaceValue aVal = new ColorSpaceValue(com.ralvadex.spam.advancedprocessing.colorspaces.HunterLab.class,
                com.ralvadex.spam.advancedprocessing.colorspaces.HunterLab.class
                	.getMethod("get_a", nullArgs), nullObjs, "Hunter a") {
                
                public Object getValueFrom(ColorSpaceDescriptor target) {
                	Object o = super.getValueFrom(target);
                	String value = new String(o.toString());
                	if (o instanceof Number) {
                        DecimalFormat format = new DecimalFormat("##0.0");
                        value = format.format(o);
                    }
                	return value;
                }
            }; // ColorSpaceValue anonymous inner class definition
            ColorSpaceValue bVal = new ColorSpaceValue(com.ralvadex.spam.advancedprocessing.colorspaces.HunterLab.class,
                com.ralvadex.spam.advancedprocessing.colorspaces.HunterLab.class
                	.getMethod("get_b", nullArgs), nullObjs, "Hunter b") {
                
                public Object getValueFrom(ColorSpaceDescriptor target) {
                	Object o = super.getValueFrom(target);
                	String value = new String(o.toString());
                	if (o instanceof Number) {
                        DecimalFormat format = new DecimalFormat("##0.0");
                        value = format.format(o);
                    }
                	return value;
                }
            }; // ColorSpaceValue anonymous inner class definition
            retval = new ColorSpaceValue[] { LVal, aVal, bVal };
        }
        catch(NoSuchMethodException nsme) {
            nsme.printStackTrace(); // debug
        }

        return retval;
    } // getColorSpaceValues()
}
