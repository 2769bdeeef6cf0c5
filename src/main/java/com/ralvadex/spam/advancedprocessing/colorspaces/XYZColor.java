/*
 * Holds CIE X, Y, Z tristimulus values, built from raw numbers, from another XYZColor or from a
 * CIEColor. It offers the Euclidean distance between two colors and the x, y, z chromaticity
 * coordinates, each component divided by X + Y + Z. The static getColorSpaceValues exposes X, Y
 * and Z through reflective ColorSpaceValue objects that format to two decimals.
 */
package com.ralvadex.spam.advancedprocessing.colorspaces;

import com.ralvadex.spam.advancedprocessing.CIEColor;

import java.text.DecimalFormat;

public class XYZColor extends ColorSpaceDescriptor {
    /**
     * Protected so subclasses can read and set the components directly; every constructor
     * overwrites all three, so the 0.0 defaults never survive construction.
     */
    protected double X = 0.0;
    protected double Y = 0.0;
    protected double Z = 0.0;

    /**
     * Constructs this color from given values.
     */
    public XYZColor(double newX, double newY, double newZ) {
    	X = newX;
    	Y = newY;
    	Z = newZ;
    }

    /**
     * Copies the three doubles, so the new color shares no state with the source.
     */
    public XYZColor(XYZColor that)  {
        X = that.X;
        Y = that.Y;
        Z = that.Z;
    }
    
    /**
     * Reads the CIEColor's X, Y and Z fields directly rather than through its getters.
     */
    public XYZColor(CIEColor that) {
    	X = that.X;
    	Y = that.Y;
    	Z = that.Z;
    }
    public double getX() {
    	return X;
    }
    
    public double getY() {
    	return Y;
    }
    
    public double getZ() {
    	return Z;
    }
	
	/**
	 * Returns the Euclidean distance between two XYZColors.
	 */
	public double getColorDifference(XYZColor that) {
		// Straight-line distance in XYZ space; for example (0, 0, 0) against (3, 4, 0) gives
		// sqrt(9 + 16 + 0) = 5.
		double distance = Math.sqrt( Math.pow(this.X - that.X, 2) +
									 Math.pow(this.Y - that.Y, 2) +
									 Math.pow(this.Z - that.Z, 2) );
		return distance;
	}
	
    public double getLittleX() {
    	// For X = 20, Y = 30, Z = 50 the sum is 100, so x = 0.2, y = 0.3, z = 0.5, and the three
    	// always add to 1. An all-zero color gives 0/0, which is NaN in double arithmetic, and
    	// nothing here guards against it.
    	return X/(X+Y+Z);
    }
    public double getLittleY() {
    	return Y/(X+Y+Z);
    }
    public double getLittleZ() {
    	return Z/(X+Y+Z);
    }
    
    /**
     * @return A string representation of this XYZColor
     */
    public String toString() {
        // Uses Java's default double-to-string conversion, so values are not rounded here.
        return new String("X: " + X + ", Y: " + Y + ", Z: " + Z);
    }
    
    /**
     * Returns the ColorSpaceValue for each component of the ColorSpace.
     */
    public static ColorSpaceValue[] getColorSpaceValues() {
        ColorSpaceValue[] retval = new ColorSpaceValue[0];

        try {
            Class[] nullArgs = new Class[0];
            Object[] nullObjs = new Object[0];

            // A Number is formatted with "##0.00", so 25 shows as "25.00" and 0.5 as "0.50".
            ColorSpaceValue xVal = new ColorSpaceValue(com.ralvadex.spam.advancedprocessing.colorspaces.XYZColor.class,
                com.ralvadex.spam.advancedprocessing.colorspaces.XYZColor.class
                	.getMethod("getX", nullArgs), nullObjs, "X") {
                    
                public Object getValueFrom(ColorSpaceDescriptor target) {
                	Object o = super.getValueFrom(target);
                	String value = new String(o.toString());
                	if (o instanceof Number) {
                        DecimalFormat format = new DecimalFormat("##0.00");
                        value = format.format(o);
                    }
                	return value;
                }
            }; // ColorSpaceValue anonymous inner class definition
            ColorSpaceValue yVal = new ColorSpaceValue(com.ralvadex.spam.advancedprocessing.colorspaces.XYZColor.class,
                com.ralvadex.spam.advancedprocessing.colorspaces.XYZColor.class
                	.getMethod("getY", nullArgs), nullObjs, "Y") {
                    
                public Object getValueFrom(ColorSpaceDescriptor target) {
                	Object o = super.getValueFrom(target);
                	String value = new String(o.toString());
                	if (o instanceof Number) {
                        DecimalFormat format = new DecimalFormat("##0.00");
                        value = format.format(o);
                    }
                	return value;
                }
            }; // ColorSpaceValue anonymous inner class definition
            ColorSpaceValue zVal = new ColorSpaceValue(com.ralvadex.spam.advancedprocessing.colorspaces.XYZColor.class,
                com.ralvadex.spam.advancedprocessing.colorspaces.XYZColor.class
                	.getMethod("getZ", nullArgs), nullObjs, "Z") {
                    
                public Object getValueFrom(ColorSpaceDescriptor target) {
                	Object o = super.getValueFrom(target);
                	String value = new String(o.toString());
                	if (o instanceof Number) {
                        DecimalFormat format = new DecimalFormat("##0.00");
                        value = format.format(o);
                    }
                	return value;
                }
            }; // ColorSpaceValue anonymous inner class definition
            // Ordered X, Y, Z; if any getMethod lookup fails, the empty array from above is
            // returned instead.
            retval = new ColorSpaceValue[] { xVal, yVal, zVal };
        }
        catch(NoSuchMethodException nsme) {
            nsme.printStackTrace(); // debug message
        }
        return retval;
    } // getColorSpaceValues()
} // class XYZColor
