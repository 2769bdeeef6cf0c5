/*
 * Checks the numerical helpers against small hand-worked cases: cubic and linear splines on known
 * curves, rectangular integration over uneven spacing, nearest-element search, segment
 * intersection and element-wise array arithmetic.
 */
package com.ralvadex.spam.numericalmethods;

import static org.junit.Assert.*;

import com.ralvadex.spam.arraymath.ArrayMath;
import java.awt.geom.Point2D;
import org.junit.Test;

public class NumericalMethodsTest {
	private final NumericalMethods nm = new NumericalMethods();

	@Test
	public void splinesPassThroughTheKnotsAndExtendTheEndPieces() {
		double[] x = {0, 1, 2, 3};
		double[] line = {1, 3, 5, 7};
		assertArrayEquals(new double[] {-1, 2, 9}, nm.cubicSpline(x, line, new double[] {-1, 0.5, 4}), 1e-12);
		assertArrayEquals(new double[] {-1, 2, 9}, NumericalMethods.linearSpline(x, line, new double[] {-1, 0.5, 4}), 1e-12);
		double[] square = {0, 1, 4, 9};
		double[] at = nm.cubicSpline(x, square, new double[] {0, 1, 2, 3, 1.5});
		assertArrayEquals(new double[] {0, 1, 4, 9}, java.util.Arrays.copyOf(at, 4), 1e-12);
		// A natural spline has zero curvature at the ends, so it falls short of x*x between the knots.
		assertEquals(2.2, at[4], 1e-12);
	}

	@Test
	public void rectangularIntegrationUsesNeighbourWidths() {
		double[] x = {0, 1, 3, 4};
		double[] y = {1, 1, 1, 1};
		int mode = IntegrationMethod.INTEGRAL_RECTANGULAR.getIntegrationMode();
		// Inner points weigh half the span between their neighbours, (3-0)/2 and (4-1)/2, and the
		// end points weigh the full gap to their one neighbour.
		assertEquals(1 + 1.5 + 1.5 + 1, nm.integrate(x, y, 0, 3, mode), 1e-12);
		// Only x=1 and x=3 fall inside 0.5 to 3.0, and they keep their full 1.5 widths.
		assertEquals(1.5 + 1.5, nm.integrate(x, y, 0.5, 3.0, mode), 1e-12);
		assertThrows(IllegalArgumentException.class, () -> nm.integrate(x, y, 0, 3, mode + 1));
	}

	@Test
	public void nearestElementAndIntersection() {
		// 15 lies equally far from 10 and 20, and index 1 is expected.
		assertEquals(1, NumericalMethods.findNearestElement(new double[] {0, 10, 20}, 15));
		Point2D p = NumericalMethods.computeIntersection(new Point2D.Double(0, 0), new Point2D.Double(2, 2),
				new Point2D.Double(0, 1), new Point2D.Double(2, 1));
		assertEquals(1, p.getX(), 1e-12);
		// The lines would cross at (1,1), but x=1 lies outside the second segment, so no point is
		// returned.
		assertNull(NumericalMethods.computeIntersection(new Point2D.Double(0, 0), new Point2D.Double(2, 2),
				new Point2D.Double(3, 1), new Point2D.Double(5, 1)));
	}

	@Test
	public void arrayMathIsElementWiseWithIeeeDivision() {
		double[] quotient = ArrayMath.divideArray(new double[] {1, 0}, new double[] {0, 0});
		assertEquals(Double.POSITIVE_INFINITY, quotient[0], 0);
		assertTrue(Double.isNaN(quotient[1]));
		assertThrows(IllegalArgumentException.class, () -> ArrayMath.addArray(new double[1], new double[2]));
	}
}
