package com.ralvadex.spam.numericalmethods;

import java.awt.geom.Point2D;
import java.util.Arrays;

/**
 * Interpolation, integration and geometry helpers for spectra. The x arrays are taken to ascend.
 */
public class NumericalMethods {

	/**
	 * Creates an instance; the interpolation and integration methods are called on it.
	 */
	public NumericalMethods() {
	}

	/**
	 * Straight-line interpolation of (x, y) at each newX. Outside [x[0], x[n-1]] the end segment
	 * is extended.
	 * @param x ascending x values, at least two
	 * @param y values at x
	 * @param newX where to interpolate
	 * @return the interpolated values, one per newX
	 */
	public static double[] linearSpline(double[] x, double[] y, double[] newX) {
		double[] result = new double[newX.length];
		for (int i = 0; i < newX.length; i++) {
			int k = findSegment(x, newX[i]);
			result[i] = y[k] + (y[k + 1] - y[k]) * (newX[i] - x[k]) / (x[k + 1] - x[k]);
		}
		return result;
	}

	/**
	 * Natural cubic spline through every (x, y), evaluated at each newX. Outside [x[0], x[n-1]]
	 * the end piece is extended. Straight-line data come back exactly.
	 * @param x ascending x values, at least two
	 * @param y values at x
	 * @param newX where to interpolate
	 * @return the interpolated values, one per newX
	 */
	public double[] cubicSpline(double[] x, double[] y, double[] newX) {
		int n = x.length;
		// Second derivatives, zero at both ends, from the tridiagonal system (Thomas algorithm).
		double[] m = new double[n];
		double[] c = new double[n];
		double[] d = new double[n];
		for (int i = 1; i < n - 1; i++) {
			double h0 = x[i] - x[i - 1];
			double h1 = x[i + 1] - x[i];
			double rhs = 6.0 * ((y[i + 1] - y[i]) / h1 - (y[i] - y[i - 1]) / h0);
			double diag = 2.0 * (h0 + h1) - h0 * c[i - 1];
			c[i] = h1 / diag;
			d[i] = (rhs - h0 * d[i - 1]) / diag;
		}
		for (int i = n - 2; i > 0; i--) {
			m[i] = d[i] - c[i] * m[i + 1];
		}
		double[] result = new double[newX.length];
		for (int i = 0; i < newX.length; i++) {
			int k = findSegment(x, newX[i]);
			double h = x[k + 1] - x[k];
			double a = (x[k + 1] - newX[i]) / h;
			double b = (newX[i] - x[k]) / h;
			result[i] = a * y[k] + b * y[k + 1]
					+ ((a * a * a - a) * m[k] + (b * b * b - b) * m[k + 1]) * h * h / 6.0;
		}
		return result;
	}

	/**
	 * Integrates y over the samples with indices startIndex to endIndex, both included.
	 * @param x the x values
	 * @param y the values to integrate
	 * @param startIndex first array index
	 * @param endIndex last array index
	 * @param mode an IntegrationMethod's getIntegrationMode()
	 * @return the integral
	 * @throws IllegalArgumentException for an unknown mode
	 */
	public double integrate(double[] x, double[] y, int startIndex, int endIndex, int mode) {
		checkMode(mode);
		double sum = 0.0;
		for (int i = startIndex; i <= endIndex; i++) {
			sum += y[i] * width(x, i);
		}
		return sum;
	}

	/**
	 * Integrates y over the samples whose x lies in [startX, endX].
	 * @param x the x values
	 * @param y the values to integrate
	 * @param startX lowest x included
	 * @param endX highest x included
	 * @param mode an IntegrationMethod's getIntegrationMode()
	 * @return the integral
	 * @throws IllegalArgumentException for an unknown mode
	 */
	public double integrate(double[] x, double[] y, double startX, double endX, int mode) {
		checkMode(mode);
		double sum = 0.0;
		for (int i = 0; i < x.length; i++) {
			if (x[i] >= startX && x[i] <= endX) {
				sum += y[i] * width(x, i);
			}
		}
		return sum;
	}

	/**
	 * @return the index of the element nearest target; the first one on a tie
	 */
	public static int findNearestElement(double[] values, double target) {
		int nearest = 0;
		for (int i = 1; i < values.length; i++) {
			if (Math.abs(values[i] - target) < Math.abs(values[nearest] - target)) {
				nearest = i;
			}
		}
		return nearest;
	}

	/**
	 * @return the point where segment p1-p2 meets segment p3-p4, or null where they don't meet
	 */
	public static Point2D computeIntersection(Point2D p1, Point2D p2, Point2D p3, Point2D p4) {
		double dx12 = p2.getX() - p1.getX();
		double dy12 = p2.getY() - p1.getY();
		double dx34 = p4.getX() - p3.getX();
		double dy34 = p4.getY() - p3.getY();
		double denom = dx12 * dy34 - dy12 * dx34;
		if (0.0 == denom) {
			return null; // parallel
		}
		double dx13 = p3.getX() - p1.getX();
		double dy13 = p3.getY() - p1.getY();
		double t = (dx13 * dy34 - dy13 * dx34) / denom;
		double u = (dx13 * dy12 - dy13 * dx12) / denom;
		if (t < 0.0 || t > 1.0 || u < 0.0 || u > 1.0) {
			return null;
		}
		return new Point2D.Double(p1.getX() + t * dx12, p1.getY() + t * dy12);
	}

	/**
	 * Index k of the segment x[k]..x[k+1] that holds value, clamped to the end segments.
	 */
	private static int findSegment(double[] x, double value) {
		int k = Arrays.binarySearch(x, value);
		if (k < 0) {
			k = -k - 2; // the insertion point less one
		}
		return Math.max(0, Math.min(k, x.length - 2));
	}

	/**
	 * Half the distance between a sample's neighbours; at an array end, the gap to its one neighbour.
	 */
	private static double width(double[] x, int i) {
		if (0 == i) {
			return x[1] - x[0];
		}
		if (x.length - 1 == i) {
			return x[i] - x[i - 1];
		}
		return (x[i + 1] - x[i - 1]) / 2.0;
	}

	private static void checkMode(int mode) {
		if (IntegrationMethod.INTEGRAL_RECTANGULAR.getIntegrationMode() != mode) {
			throw new IllegalArgumentException("Unknown integration mode " + mode);
		}
	}
}
