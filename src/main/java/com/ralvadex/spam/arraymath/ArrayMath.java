package com.ralvadex.spam.arraymath;

import java.util.function.DoubleBinaryOperator;
import java.util.function.DoubleUnaryOperator;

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
		return elementWise(a, b, (p, q) -> p + q);
	}

	/**
	 * @return a[i] - b[i] for every i
	 * @throws IllegalArgumentException if the lengths differ
	 */
	public static double[] subtractArray(double[] a, double[] b) {
		return elementWise(a, b, (p, q) -> p - q);
	}

	/**
	 * @return a[i] * b[i] for every i
	 * @throws IllegalArgumentException if the lengths differ
	 */
	public static double[] multiplyArray(double[] a, double[] b) {
		return elementWise(a, b, (p, q) -> p * q);
	}

	/**
	 * @return a[i] / b[i] for every i
	 * @throws IllegalArgumentException if the lengths differ
	 */
	public static double[] divideArray(double[] a, double[] b) {
		return elementWise(a, b, (p, q) -> p / q);
	}

	/**
	 * @return a[i] * constant for every i
	 */
	public static double[] multiplyConstant(double[] a, double constant) {
		return map(a, v -> v * constant);
	}

	/**
	 * @return a[i] / constant for every i
	 */
	public static double[] divideConstant(double[] a, double constant) {
		return map(a, v -> v / constant);
	}

	/**
	 * @return the base-10 logarithm of every element
	 */
	public static double[] log10Array(double[] a) {
		return map(a, Math::log10);
	}

	private static double[] elementWise(double[] a, double[] b, DoubleBinaryOperator op) {
		if (a.length != b.length) {
			throw new IllegalArgumentException("Array lengths don't match (" + a.length + ", " + b.length + ")");
		}
		double[] result = new double[a.length];
		for (int i = 0; i < a.length; i++) {
			result[i] = op.applyAsDouble(a[i], b[i]);
		}
		return result;
	}

	private static double[] map(double[] a, DoubleUnaryOperator op) {
		double[] result = new double[a.length];
		for (int i = 0; i < a.length; i++) {
			result[i] = op.applyAsDouble(a[i]);
		}
		return result;
	}
}
