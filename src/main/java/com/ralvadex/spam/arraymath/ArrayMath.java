package com.ralvadex.spam.arraymath;

/**
 * Element-wise arithmetic on spectra. Every method returns a new array and leaves its inputs
 * alone. Division follows IEEE arithmetic, so dividing by zero gives Infinity or NaN.
 */
public class ArrayMath {

	private ArrayMath() {
		// function bucket: static methods only
	}

	/**
	 * @return a[i] + b[i] for every i
	 * @throws IllegalArgumentException if the lengths differ
	 */
	public static double[] addArray(double[] a, double[] b) {
		checkLengths(a, b);
		double[] result = new double[a.length];
		for (int i = 0; i < a.length; i++) {
			result[i] = a[i] + b[i];
		}
		return result;
	}

	/**
	 * @return a[i] - b[i] for every i
	 * @throws IllegalArgumentException if the lengths differ
	 */
	public static double[] subtractArray(double[] a, double[] b) {
		checkLengths(a, b);
		double[] result = new double[a.length];
		for (int i = 0; i < a.length; i++) {
			result[i] = a[i] - b[i];
		}
		return result;
	}

	/**
	 * @return a[i] * b[i] for every i
	 * @throws IllegalArgumentException if the lengths differ
	 */
	public static double[] multiplyArray(double[] a, double[] b) {
		checkLengths(a, b);
		double[] result = new double[a.length];
		for (int i = 0; i < a.length; i++) {
			result[i] = a[i] * b[i];
		}
		return result;
	}

	/**
	 * @return a[i] / b[i] for every i
	 * @throws IllegalArgumentException if the lengths differ
	 */
	public static double[] divideArray(double[] a, double[] b) {
		checkLengths(a, b);
		double[] result = new double[a.length];
		for (int i = 0; i < a.length; i++) {
			result[i] = a[i] / b[i];
		}
		return result;
	}

	/**
	 * @return a[i] * constant for every i
	 */
	public static double[] multiplyConstant(double[] a, double constant) {
		double[] result = new double[a.length];
		for (int i = 0; i < a.length; i++) {
			result[i] = a[i] * constant;
		}
		return result;
	}

	/**
	 * @return a[i] / constant for every i
	 */
	public static double[] divideConstant(double[] a, double constant) {
		double[] result = new double[a.length];
		for (int i = 0; i < a.length; i++) {
			result[i] = a[i] / constant;
		}
		return result;
	}

	/**
	 * @return the base-10 logarithm of every element
	 */
	public static double[] log10Array(double[] a) {
		double[] result = new double[a.length];
		for (int i = 0; i < a.length; i++) {
			result[i] = Math.log10(a[i]);
		}
		return result;
	}

	private static void checkLengths(double[] a, double[] b) {
		if (a.length != b.length) {
			throw new IllegalArgumentException("Array lengths don't match (" + a.length + ", " + b.length + ")");
		}
	}
}
