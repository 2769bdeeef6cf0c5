package com.ralvadex.spam.constants;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
* common to CIE and to User-created spectra
*/
public class Illuminant {
	/**
	 * Base spectrum shared by CIE and user illuminants. wavelengths and values are paired by index
	 * and are held and returned by reference.
	 */
	protected double[] wavelengths=null;	
	protected double[] values=null;		
	protected String shortDescription=null;		
	protected String longDescription=null;
	protected java.util.Date creationDate = null;  
	protected String creator = null;
	protected boolean isSourceOOI = false;

	/**
	 * CIEIlluminant's private constructor calls this implicitly, which leaves every field null.
	 */
	protected Illuminant() { }	// hide

	public Illuminant(double[] wl, double[] vals, String shortDescOrLocalizer, String longDescOrLocalizer) {
		shortDescription=shortDescOrLocalizer;
		longDescription=longDescOrLocalizer;
		wavelengths = wl;
		values = vals;
		// The creator comes from the user.name system property and the date from the clock at
		// construction time.
		creator = System.getProperty("user.name");
		creationDate = new java.util.Date(System.currentTimeMillis());
	}
	
	/**
	* @return either the short description, or if not found in the
	* bundle, just the localizer itself (so as to minimize error,
	* while being at least possibly somewhat helpful).
	*/
	public String getShortDescription() { 
		String desc=null;
		// The description is used as a bundle key, and on MissingResourceException the key itself
		// is returned. A null key throws NullPointerException, which is not caught.
		try {
			desc = ResourceBundle.getBundle("com.ralvadex.spam.constants.Bundle").getString(shortDescription);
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
			desc = ResourceBundle.getBundle("com.ralvadex.spam.constants.Bundle").
			                      getString(longDescription);
		} catch (MissingResourceException mre) {
			desc = longDescription;
		}
		return desc;
	}


	public double[] getWavelengths() { return wavelengths; }
	
	/**
	 * Replacing the wavelengths does not resample values, so the caller must keep both arrays the
	 * same length.
	 */
	public void setWavelengths(double[] newWl) { wavelengths = newWl; }
	
	public double[] getValues() { return values; }
	public String getCreator() { return creator; }
	public java.util.Date getCreationDate() { return creationDate; }
	public boolean isFromOOI() { return isSourceOOI; }

	/**
	 * Shows the localized short description, for example in lists.
	 */
	public String toString() { return getShortDescription();  }
}
