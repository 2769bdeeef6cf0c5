/*
 * Holds a snapshot of a colour's chromaticity coordinates x, y and z, copied once from an XYZColor
 * or CIEColor at construction. The coordinates are exposed through getters, which
 * getColorSpaceValues binds by reflection into three formatted ColorSpaceValue entries labelled x,
 * y and z.
 */
package com.ralvadex.spam.advancedprocessing.colorspaces;

import com.ralvadex.spam.advancedprocessing.CIEColor;

import java.text.DecimalFormat;

public class xyz_Color
extends ColorSpaceDescriptor
{
  /**
   * These fields are set only by initialize, so later changes to the source colour are not
   * reflected here.
   */
  private double x;
  private double y;
  private double z;

  public xyz_Color(XYZColor that)
  {
    initialize(that);
  }




  /**
   * The CIEColor is handed to initialize, which takes an XYZColor, so CIEColor must be usable
   * wherever XYZColor is.
   */
  public xyz_Color(CIEColor that)
  {
    initialize(that);
  }




  private void initialize(XYZColor source)
  {
    this.x = source.getLittleX();
    this.y = source.getLittleY();
    this.z = source.getLittleZ();
  }




  public double get_x()
  {
    return this.x;
  }




  public double get_y()
  {
    return this.y;
  }




  public double get_z()
  {
    return this.z;
  }


  /**
   * Returns the x, y and z accessors in that order. If reflection cannot find a getter, the
   * exception is printed and an empty array is returned instead.
   */
  public static ColorSpaceValue[] getColorSpaceValues() {
    ColorSpaceValue[] retval = new ColorSpaceValue[] {};
    try{
      Class[] nullArgs = new Class[] {};
      Object[] nullObjs =new Object[] {};

      // The empty Class array makes getMethod look up the no-argument get_x.
      ColorSpaceValue xVal = new ColorSpaceValue(xyz_Color.class, xyz_Color.class.getMethod("get_x", nullArgs), nullObjs, new String("x"))
      {
        public Object getValueFrom(ColorSpaceDescriptor target) {
          Object o = super.getValueFrom(target);
          String value = new String(o.toString());
          if(o instanceof java.lang.Number)
          {
            // Numeric values get exactly four decimals, so 0.33333 becomes 0.3333 and 0.5 becomes
            // 0.5000; non-numeric values keep their toString text.
            DecimalFormat format = new DecimalFormat("0.0000");
            value = format.format(o);
          }
          return value;
        }
      };

      ColorSpaceValue yVal = new ColorSpaceValue(xyz_Color.class, xyz_Color.class.getMethod("get_y", nullArgs), nullObjs, new String("y"))
      {
        public Object getValueFrom(ColorSpaceDescriptor target) {
          Object o = super.getValueFrom(target);
          String value = new String(o.toString());
          if(o instanceof java.lang.Number) {
            DecimalFormat format = new DecimalFormat("0.0000");
            value = format.format(o);
          }
          return value;
        }
      };

      ColorSpaceValue zVal = new ColorSpaceValue(xyz_Color.class, xyz_Color.class.getMethod("get_z", nullArgs), nullObjs, new String("z"))
      {
        public Object getValueFrom(ColorSpaceDescriptor target){
          Object o = super.getValueFrom(target);
          String value = new String(o.toString());
          if(o instanceof java.lang.Number){
            DecimalFormat format = new DecimalFormat("0.0000");
            value = format.format(o);
          }

          return value;
        }
      };

      retval = new ColorSpaceValue[] {xVal, yVal, zVal};
    } catch(NoSuchMethodException nsme) {
      nsme.printStackTrace();
    }
    return retval;
  }
}
