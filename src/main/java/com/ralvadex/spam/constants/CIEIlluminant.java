/*
 * An Illuminant that also carries a source reference. The private no-argument constructor leaves
 * the five-argument form as the only way in from outside.
 */
package com.ralvadex.spam.constants;

public class CIEIlluminant extends Illuminant {
	private String reference=null;
	
	private CIEIlluminant() { } // hide

	public CIEIlluminant(double[] wl, double[] val, 
						 String shortDescOrLocalizer, 
						 String longDescOrLocalizer, 
						 String sourceReference) {
		super(wl, val, shortDescOrLocalizer, longDescOrLocalizer);
		reference=sourceReference;
	}

	public String getReference() { return reference; }

}
