package com.ralvadex.spam.advancedprocessing;

import com.ralvadex.spam.numericalmethods.IntegrationMethod;
import com.ralvadex.spam.numericalmethods.NumericalMethods;

import java.awt.geom.Point2D;
import java.util.Vector;

/**
 * A single peak in a spectrum, with its half-maximum crossings, FWHM, center wavelength, centroid and integral.
 */

public class SpectrumPeak {
    private double  peakXValue = 0;
    private double  centerWavelength = 0;
    private double  wavelengthFullWidthHalfMaximum = 0;			// peak width can be expressed in pixels or wavelengths; convenient to keep both
    private double pixelFullWidthHalfMaximum = 0;
    private double  centroid = 0;
    private double  integral = 0;
    private double halfCrossingHigh = 0;				// x value of the right half-maximum crossing
    private double halfCrossingLow = 0;
    private double pixelCrossingHigh = 0;				// for connecting back to the original pixel value on non-linear wavelengths
    private double pixelCrossingLow = 0;
    private int pixelNumber = 0;                    // the index of this peak in the spectrum (first element is zero)
    private int leftXIndex = 0;                    // inner index of the left half-maximum crossing
    private int rightXIndex = 0;                    // inner index of the right half-maximum crossing
    private boolean crossingsComputed = false;      // we can't compute the FWHM if we haven't found the crossings yet -- this lets me know if it's OK to do that.
    private final double areaLowCutoff;  // y value below which points are left out of the centroid and integral

    /**
     * Make a new SpectrumPeak
     *
     * @param newPeakIndex Peak index into yValues[] -- first element is index zero
     * @param xValues      The wavelength space for the given spectral data
     * @param yValues      The energy space for the given spectral data
     */
    public SpectrumPeak(int newPeakIndex, double[] xValues, double[] yValues) {
        pixelNumber = newPeakIndex;
        peakXValue = xValues[pixelNumber];
        // The cutoff is 5% of the peak's own height. Example: a peak of 2000 counts excludes
        // points below 100.
        areaLowCutoff = yValues[pixelNumber] * .05; // 5% of peak
        // Order matters here: FWHM and center wavelength throw IllegalStateException unless the
        // crossings have already been computed.
        computeHalfCrossings(xValues, yValues, pixelNumber);
        computeFullWidthAtHalfMaximum();
        computeCenterWavelength();
        computeCentroid(xValues, yValues, pixelNumber);
        // This constructor always integrates with rectangular integration.
        computeIntegral(xValues, yValues, pixelNumber, IntegrationMethod.INTEGRAL_RECTANGULAR);
    }

    /**
     * Make a new SpectrumPeak
     *
     * @param peakIndex     the index of the peak in the spectrum
     * @param xValues       the x-values of the spectrum
     * @param yValues       the y-values of the spectrum
     * @param lowCutoff     the y value below which points are left out when computing the peak area and centroid
     * @param method        the integration method appropriate to your wavelength space
     */
    public SpectrumPeak(int peakIndex, double[] xValues, double[] yValues, double lowCutoff, IntegrationMethod method) {
        this.pixelNumber = peakIndex;
        this.peakXValue = xValues[peakIndex];
        this.areaLowCutoff = lowCutoff;
        computeHalfCrossings(xValues, yValues, peakIndex);
        computeFullWidthAtHalfMaximum();
        computeCenterWavelength();
        computeCentroid(xValues, yValues, peakIndex);
        computeIntegral(xValues, yValues, peakIndex, method);
    }

    // accessor methods

    public double getWavelengthFullWidthAtHalfMaximum() {
        return wavelengthFullWidthHalfMaximum;
    }

    public double getPixelFullWidthAtHalfMaximum() {
        return pixelFullWidthHalfMaximum;
    }

    public double getCenterWavelength() {
        return centerWavelength;
    }

    public double getCentroid() {
        return centroid;
    }

    public double getIntegral() {
        return integral;
    }

    /**
     * Return the index of this peak (first pixel has value zero)
     *
     * @return Returns the pixel index of the peak.
     */
    public int getPixelNumber() {
        return pixelNumber;
    }

    public double getPeakXValue() {
        return peakXValue;
    }

    private void computeHalfCrossings(double[] xValues, double[] yValues, int peakIndex) {
        //  find the last point at or above half maximum on each side of the peak, then approximate the real crossing location using a straight line
        double halfMax = yValues[peakIndex] / 2;
        // right side
        this.rightXIndex = SpectrumPeak.findNextCrossingInnerIndex(xValues, yValues, peakIndex, halfMax);
        // The right crossing is linearly interpolated between rightXIndex and the next point.
        halfCrossingHigh = SpectrumPeak.findNextCrossingValue(xValues, yValues, rightXIndex, halfMax);
        // The same crossing is kept in pixel units, so the width in pixels stays valid when
        // wavelength spacing is not uniform.
        pixelCrossingHigh = SpectrumPeak.findNextCrossingPixel(yValues, rightXIndex, halfMax);
        // left side
        this.leftXIndex = SpectrumPeak.findPreviousCrossingInnerIndex(xValues, yValues, peakIndex, halfMax);
        halfCrossingLow = SpectrumPeak.findPreviousCrossingValue(xValues, yValues, leftXIndex, halfMax);
        pixelCrossingLow = SpectrumPeak.findPreviousCrossingPixel(yValues, leftXIndex, halfMax);
        crossingsComputed = true;
    }

    private void computeFullWidthAtHalfMaximum() {
        if (false == crossingsComputed) {
            throw new IllegalStateException("Cannot find FWHM before crossings are found");
        }
        // Example: crossings at 500.2 and 503.8 give a FWHM of 3.6 and a center of 502.0.
        wavelengthFullWidthHalfMaximum = halfCrossingHigh - halfCrossingLow;
        pixelFullWidthHalfMaximum = pixelCrossingHigh - pixelCrossingLow;
    }

    private void computeCenterWavelength() {
        if (false == crossingsComputed) {
            throw new IllegalStateException("Cannot compute center wavelength before crossings are found");
        }
        centerWavelength = (halfCrossingHigh + halfCrossingLow) / 2.0;
    }

    private void computeCentroid(double[] xValues, double[] yValues, int peakIndex) {
        int startingX = SpectrumPeak.findPreviousCrossingInnerIndex(xValues, yValues, peakIndex, areaLowCutoff);
        int endingX = SpectrumPeak.findNextCrossingInnerIndex(xValues, yValues, peakIndex, areaLowCutoff);
        // now I have the left and right x values that cross areaCutoff
        double numer = 0.0;
        double denom = 0.0;
        // Both bounding indices are included. If the y values in that span sum to zero, the
        // centroid comes out NaN or infinite.
        for (int i = startingX; i <= endingX; i++) {
            numer = numer + xValues[i] * yValues[i];
            denom = denom + yValues[i];
        }
        centroid = numer / denom;
    }

    /**
     * Integrate between the cutoff crossings; a bound that reaches the edge of the spectrum is moved one point inward.
     */
    private void computeIntegral(double[] xValues, double[] yValues, int peakIndex, IntegrationMethod method) {
        int startingX = SpectrumPeak.findPreviousCrossingInnerIndex(xValues, yValues, peakIndex, areaLowCutoff);
        // The integration bounds passed on are array indices, not x values.
        if (0 == startingX) startingX = startingX + 1;
        int endingX = SpectrumPeak.findNextCrossingInnerIndex(xValues, yValues, peakIndex, areaLowCutoff);
        if (xValues.length - 1 == endingX) endingX = endingX - 1;
        // now I have the left and right x values that cross areaCutoff
        NumericalMethods nm = new NumericalMethods();
        integral = nm.integrate(xValues, yValues, startingX, endingX, method.getIntegrationMode());
    }

    /**
     * Work our way from the peak toward the right edge of the array looking for the first crossing of target
     *
     * @param xVals     the x-values of the spectrum
     * @param yVals     the y-values of the spectrum
     * @param peakIndex the index to start from
     * @param target    the y value whose crossing is sought
     * @return the index of the last point at or above target, or the last index if there is no crossing
     */
    private static int findNextCrossingInnerIndex(double[] xVals, double[] yVals, int peakIndex, double target) {
        int upperInner = 0;
        // walk x seeking the [first] pixel value that crosses target along the right side of the peak
        // we'll need it's inner x value to build the P1, P2 pair to pass to getXCrossingY()
        for (upperInner = peakIndex; upperInner < xVals.length - 1; upperInner++) {
            // criterion:  this point is >= target but the next point isn't
            if (yVals[upperInner] >= target) {
                if (yVals[upperInner + 1] < target) {
                    // found first crossing point on right side of peak
                    break;
                }
            }
        }
        return upperInner;
    }

    private static double findNextCrossingValue(double[] xVals, double[] yVals, int innerIndex, double target) {
        // At the array edge there is no next point to interpolate with, so the edge x value itself
        // is used.
        if (innerIndex == xVals.length - 1) {
            return xVals[innerIndex];
        }
        return getXCrossingY(xVals[innerIndex], yVals[innerIndex], xVals[innerIndex + 1], yVals[innerIndex + 1], target);
    }

    private static int findPreviousCrossingInnerIndex(double[] xVals, double[] yVals, int startingIndex, double target) {
        int lowerInner = 0;
        // This mirrors the rightward search and returns 0 when no crossing is found to the left.
        for (lowerInner = startingIndex; lowerInner > 0; lowerInner--) {
            if (yVals[lowerInner] >= target) {
                if (yVals[lowerInner - 1] < target) {
                    break;                // found first crossing point on left side of peak
                }
            }
        }
        return lowerInner;
    }

    private static double findPreviousCrossingValue(double[] xVals, double[] yVals, int innerIndex, double target) {
        if (0 == innerIndex) {
            return xVals[0];
        }
        return getXCrossingY(xVals[innerIndex - 1], yVals[innerIndex - 1], xVals[innerIndex], yVals[innerIndex], target);
    }

    // pixel rather than wavelength:
    private static double findPreviousCrossingPixel(double[] yVals, int innerIndex, double target) {
        if (0 == innerIndex) {
            return 0;
        }
        // Pixel indices stand in for x, giving a crossing position in fractional pixels.
        return getXCrossingY(innerIndex - 1, yVals[innerIndex - 1], innerIndex, yVals[innerIndex], target);
    }

    private static double findNextCrossingPixel(double[] yVals, int innerIndex, double target) {
        if ((yVals.length - 1) == innerIndex) {
            return innerIndex;
        }
        return getXCrossingY(innerIndex, yVals[innerIndex], innerIndex + 1, yVals[innerIndex + 1], target);
    }

    /**
     * Find a line defined by the two points (x1, y1) and (x2, y2) and then compute the x value on that line at the given y value.
     *
     * @param x1        The x-value of the left hand side of the defined line
     * @param y1        The y-value of the left-hand side of the defined line
     * @param x2        The x-value of the right hand side of the defined line
     * @param y2        The y-value of the right hand side of the defined line
     * @param targetY   The y-value whose corresponding x-value needs to be found
     *
     * @return The x-value estimated, assuming that it lies on the line defined by (x1, y1) and (x2, y2)
     */
    private static double getXCrossingY(double x1, double y1, double x2, double y2, double targetY) {
        Point2D P1 = new Point2D.Double(x1, y1);
        Point2D P2 = new Point2D.Double(x2, y2);
        // define two more points -- these give a line parallel to the x-axis at targetY, extending past both x values
        Point2D P3 = null;
        Point2D P4 = null;
        // The horizontal line reaches 1.0 beyond both x values in whichever direction they run, so
        // it spans the whole segment from P1 to P2.
        if (P1.getX() <= P2.getX()) {
            P3 = new Point2D.Double(x1 - 1.0, targetY);
            P4 = new Point2D.Double(x2 + 1.0, targetY);
        } else {
            P3 = new Point2D.Double(x1 + 1.0, targetY);
            P4 = new Point2D.Double(x2 - 1.0, targetY);
        }
        Point2D intersection;
        intersection = NumericalMethods.computeIntersection(P1, P2, P3, P4);
        if (null == intersection) {
            System.out.println("No intersection found between points: " + P1 + "\n" + P2 + "\n" + P3 + "\n" + P4);
        }
        return intersection.getX();
    }

    /**
     * Compute and return default data for all peaks in the given spectrum.
     *
     * @param xValues               The x-values of the input spectrum
     * @param yValues               The y-values of the input spectrum
     * @param minIndicesBetweenPeaks The minimum number of spectral indicies between two adjacent peaks in the input spectrum
     * @param baseline              A baseline from which the contribution of each subsequent point is computed
     * @return An array of the spectral peaks found in the input spectrum
     */
    public static SpectrumPeak[] getAllPeaks(double[] xValues, double[] yValues, int minIndicesBetweenPeaks, double baseline) {
        // Each index becomes a peak with the default 5% cutoff and rectangular integration. The
        // output keeps the order that getPeakIndices returns.
        int[] peakIndices = AdvancedPeakFinding.getPeakIndices(yValues, minIndicesBetweenPeaks, baseline);
        Vector<SpectrumPeak> peaks = new Vector<SpectrumPeak>();
        for (int peakIndex : peakIndices) {
            SpectrumPeak peak = new SpectrumPeak(peakIndex, xValues, yValues);
            peaks.add(peak);
        }
        return peaks.toArray(new SpectrumPeak[0]);
    }

    /**
     * Convert a SpectrumPeak to a more human-friendly string representation
     *
     * @return The peak defined as a String
     */
    public String toString() {
        return "Peak: pixel " + pixelNumber + ", wavelength: " + peakXValue
                + ", center wavelength: " + centerWavelength + ", FWHM (pixel/wavelength): " + pixelFullWidthHalfMaximum
                + "/" + wavelengthFullWidthHalfMaximum + ", integral: " + integral + ", centroid: " + centroid;
    }
}
