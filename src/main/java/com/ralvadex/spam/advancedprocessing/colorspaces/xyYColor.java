/*
 * Represents a colour given as chromaticity x, y and luminance Y by converting it to XYZ in the
 * constructor and storing it through XYZColor. getColorSpaceValues then supplies reflective
 * accessors that read x, y and Y back as formatted strings.
 */
package com.ralvadex.spam.advancedprocessing.colorspaces;

import com.ralvadex.spam.advancedprocessing.CIEColor;

import java.text.DecimalFormat;

public class xyYColor extends XYZColor{
	public xyYColor(XYZColor that){
		super(that);
	}

	public xyYColor(CIEColor that){
		super(that);
	}

	/**
	 * The constructor computes X = x·Y/y and Z = (1−x−y)·Y/y. For example, x=0.25, y=0.5, Y=2
	 * gives X=1, Y=2, Z=1. With y=0 the double division gives infinite or NaN components.
	 */
	public xyYColor(double little_x, double little_y, double Y){
		super(little_x * Y / little_y, Y, (1 - little_x - little_y) * Y / little_y);
	}
	public static ColorSpaceValue[] getColorSpaceValues() {
		ColorSpaceValue[] retval = new ColorSpaceValue[]{};
		try{
			Class[] nullArgs = new Class[]{};
			Object[] nullObjs = new Object[]{};
			
			// getMethod also searches inherited public methods, which is how it finds getters that
			// are not declared in this class. If a name is not found, the catch below leaves the
			// result as an empty array.
			ColorSpaceValue xVal = new ColorSpaceValue(xyYColor.class, xyYColor.class.getMethod("getLittleX", nullArgs), nullObjs, new String("x")){
				public Object getValueFrom(ColorSpaceDescriptor target){
					Object o = super.getValueFrom(target);
					String value = new String(o.toString());
					if(o instanceof Number){
						// x and y are shown with four decimals, so 0.31271 becomes 0.3127.
						DecimalFormat format = new DecimalFormat("0.0000");
						value = format.format(o);
					}
					return value;
				}
			};
			
			ColorSpaceValue yVal = new ColorSpaceValue(xyYColor.class, xyYColor.class.getMethod("getLittleY", nullArgs), nullObjs, new String("y")){
				public Object getValueFrom(ColorSpaceDescriptor target){
					Object o = super.getValueFrom(target);
					String value = new String(o.toString());
					if(o instanceof Number){
						DecimalFormat format = new DecimalFormat("0.0000");
						value = format.format(o);
					}
					return value;
				}
			};
			
			ColorSpaceValue YVal = new ColorSpaceValue(xyYColor.class, xyYColor.class.getMethod("getY", nullArgs), nullObjs, new String("Y")){
				public Object getValueFrom(ColorSpaceDescriptor target){
					Object o = super.getValueFrom(target);
					String value = new String(o.toString());
					if(o instanceof Number){
						// Y gets one decimal and at least one integer digit, so 5.26 becomes 5.3
						// and 0.04 becomes 0.0.
						DecimalFormat format = new DecimalFormat("##0.0");
						value = format.format(o);
					}
					return value;
				}
			};
			
			retval = new ColorSpaceValue[]{xVal, yVal, YVal};
		} catch(NoSuchMethodException nsme) {
			nsme.printStackTrace();
		}
		return retval;		
	}

}
