package com.ralvadex.spam.constants;

/** 
 * A class to hold some natural constants 
 */
public class PhysicalConstants {

	/**
	* public static final scalar variable PLANCK_CONSTANT_h
	* "h";  6.6260693 × 10-34 Joule × Second;  Planck Constant
	*/
	public static final double PLANCK_CONSTANT_h=6.6260693E-34;      

	/**
	* public static final scalar variable BOLTZMANN_CONSTANT_k
	* "k";  1.3806505 × 10-23 Joule/Kelvin;  Boltzmann Constant
	*/
	public static final double BOLTZMANN_CONSTANT_k=1.3806505E-23;   

	/**
	* public static final scalar variable SPEED_OF_LIGHT_c
	* "c";  2.99792458E8  Meters/Second;  speed of light in vacuum.
	*/
	public static final double SPEED_OF_LIGHT_c=2.99792458E8;

    
	/**
	* public static final scalar variable AVOGADRO_NUMBER_N_A
	* 6.0221415E23  Per Mole;  Avogadro's Number.
	*/
	public static final double AVOGADRO_NUMBER_N_A=6.0221415E23;

	/**
	 * These getters return the public constants unchanged. The values are in SI units.
	 * CoreBlackbodySpectrum uses its own radiation constants in micrometre units, not these
	 * values.
	 */
	public static final double getPlanksConstant() { return PLANCK_CONSTANT_h; }
	
	public static final double getBoltzmannsConstant() { return BOLTZMANN_CONSTANT_k; }
	
	public static final double getSpeedOfLight() { return SPEED_OF_LIGHT_c; }

	public static final double getAvagadrosNumber() { return AVOGADRO_NUMBER_N_A; }
}
