package com.ralvadex.spam.constants;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Colour-matching functions sampled at the given wavelengths. The arrays are stored and returned
 * by reference, so a caller that edits a returned array changes this observer.
 */
public final class CIEObserver {
	private double[] xbar=null;		// xbar_bar
	private double[] ybar=null;		// ybar_bar
	private double[] zbar=null;		// zbar_bar
	private double[] wavelengths=null;		// in nanometers
	private double[] V=null;		// V-lambda vision sensitivity function
	private double Km=0;		// scalar value for Km lumens
	private String shortDescription=null;
	private String longDescription=null;
	private String reference=null;
	private boolean isSourceOOI=false;
	private java.util.Date creationDate = null;  
	private String creator = null;
	private java.awt.geom.Point2D lowWavelengthXYChromaticity=null;
	private java.awt.geom.Point2D highWavelengthXYChromaticity=null;

	/**
	* Hide private ctor.
	*/
	private CIEObserver() { };

	/**
	 * xbar, ybar and zbar are expected to match wl in length and order, since they are paired by
	 * index.
	 */
	public CIEObserver( double[] wl, double[] x_bar, double[] y_bar, double[] z_bar, 
					String shortDescOrLocalizingString, 
					String longDescOrLocalizer, 
					String sourceReference
					) {
		wavelengths = wl;
		xbar = x_bar;
		ybar = y_bar;
		zbar = z_bar;

		reference = sourceReference;

		// The creator comes from the user.name system property and the date from the clock at
		// construction time.
		creator = System.getProperty("user.name");
		creationDate = new java.util.Date(System.currentTimeMillis());

		shortDescription=shortDescOrLocalizingString;
		longDescription=longDescOrLocalizer;
	}


	public double[] getWavelengths() { return wavelengths; }
	public double[] getXBar() { return xbar; }
	public double[] getYBar() { return ybar; }
	public double[] getZBar() { return zbar; }
	public double[] getV() { return V; }
	public double getKm() { return Km; }

	public String getReference() {
		return reference;
	}

	
	/**
	* @return either the short description, or if not found in the
	* bundle, just the localizer itself (so as to minimize error,
	* while being at least possibly somewhat helpful).
	*/
	public String getShortDescription() { 
		String desc=null;
		// The stored description is used as a bundle key. A missing bundle or key raises
		// MissingResourceException, and then the key itself is returned. A null key makes
		// getString throw NullPointerException, which is not caught here.
		try {
			desc = ResourceBundle.getBundle("com.ralvadex.spam.constants.Bundle").
			                      getString(shortDescription);
		} catch (MissingResourceException mre) {
			desc = shortDescription;
		}
		return desc;
	}


	/**
	* @return either the long description, or if not found in the
	* bundle, just the localizer itself (so as to minimize error,
	* while being at least possibly somewhat helpful).
	*/
	public String getLongDescription() { 
		String desc=null;
		try {
			// Same lookup and fallback as for the short description, using the long key.
			desc = ResourceBundle.getBundle("com.ralvadex.spam.constants.Bundle").
			                      getString(longDescription);
		} catch (MissingResourceException mre) {
			desc = longDescription;
		}
		return desc;
	}

	/**
	* @return  lowestWavelengthXYChromaticity, taken from the first sample (the lowest wavelength
	* when the wavelengths ascend)
	*/
	public java.awt.geom.Point2D getLowWavelengthXYChromaticity()
	{ if (null == lowWavelengthXYChromaticity) { lowWavelengthXYChromaticity = getXYChromaticity(0); }
	  return new java.awt.geom.Point2D.Double(lowWavelengthXYChromaticity.getX(),lowWavelengthXYChromaticity.getY()); }

	/**
	* @return highestWavelengthXYChromaticity, taken from the last sample (the highest wavelength
	* when the wavelengths ascend)
	*/
	public java.awt.geom.Point2D getHighWavelengthXYChromaticity()
	{ if (null == highWavelengthXYChromaticity) { highWavelengthXYChromaticity = getXYChromaticity(wavelengths.length - 1); }
	  return new java.awt.geom.Point2D.Double(highWavelengthXYChromaticity.getX(),highWavelengthXYChromaticity.getY()); }

	/**
	* The xy chromaticity x/(x+y+z), y/(x+y+z) of the colour-matching functions at one sample.
	*/
	private java.awt.geom.Point2D getXYChromaticity(int i) {
		double sum = xbar[i] + ybar[i] + zbar[i];
		return new java.awt.geom.Point2D.Double(xbar[i] / sum, ybar[i] / sum);
	}

	public String getCreator() { return creator; }
	public java.util.Date getCreationDate() { return creationDate; }		
	/**
	 * This is always false here, because the constructor never changes isSourceOOI.
	 */
	public boolean isFromOOI() { return isSourceOOI; }

	/**
	 * Resolves the text the same way as getShortDescription, so that lists display the localized
	 * short name.
	 */
	public String toString() {
		String desc=null;
		try {
			desc = ResourceBundle.getBundle("com.ralvadex.spam.constants.Bundle").
			                      getString(shortDescription);
		} catch (MissingResourceException mre) {
			desc = shortDescription;
		}
		return desc;
		
	}
}
