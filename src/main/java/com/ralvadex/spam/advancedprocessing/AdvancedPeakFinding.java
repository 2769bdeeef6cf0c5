package com.ralvadex.spam.advancedprocessing;

import java.util.Vector;

/**
 * A collection of utilities for performing peak finding on a linear array of
 * Processed Units.
 */
public class AdvancedPeakFinding {

    private AdvancedPeakFinding() {
        // Make unused constructor private so the class can function as nothing
        // more than a function bucket
    }

    /**
     * Gets the indices where peaks exist in the processed spectrum.
     * 
     * @param spectrum
     *            Any Processed Unit spectrum to be searched for peaks. Must not
     *            be null.
     * @param minIndicesBetweenPeaks
     *            The number of indices on either side of a given index to check
     *            to see if data value at the given index is a peak. Values
     *            below 1 are treated as 1. Filters noise to avoid false peaks.
     * @param baseline
     *            The lowest value to be considered when looking for peaks - any
     *            data values below this baseline will never be considered a
     *            peak. filters noise to avoid false peaks.
     * @return A list of the indices in the input where peaks can be found.
     *         Never null, though it can be size 0 if no peaks were found.
     */
    public static int[] getPeakIndices(double[] spectrum,
            int minIndicesBetweenPeaks, double baseline) {
        // Indices are added as i increases, so the result is always in ascending index order. The
        // next and previous searches rely on that order.
        Vector<Integer> peaks = new Vector<Integer>();

        // Set a floor
        if (minIndicesBetweenPeaks < 1) {
            // With a value of 2, index 10 is compared against indices 8 to 12.
            minIndicesBetweenPeaks = 1;
        }

        // Set up the loop parameters
        boolean peakFound = false;
        // A point below the baseline is never a peak, but it still acts as a neighbour for points
        // above it.
        for (int i = 0; i < spectrum.length; i++) {
            // Assume this is a peak until proven otherwise
            boolean foundGreater = false;

            // Look for values greater than this point within the range given by
            // minIndicesBetweenPeaks - looking before and after
            for (int j = -minIndicesBetweenPeaks; j <= minIndicesBetweenPeaks; j++) {
                // Skip the point itself
                if (0 == j) {
                    continue;
                }

                // If the point being considered is outside the range of the
                // data, then ignore it
                if (i + j < 0 || i + j >= spectrum.length) {
                    // Near the ends the window is cut short, so index 0 is compared only with
                    // points to its right and can be a peak.
                    continue;
                }

                // There's another point in this spectrum (at i + j) that is
                // larger than the one at the given index
                if (spectrum[i + j] > spectrum[i]) {
                    // The test is strictly greater, so equal neighbours do not disqualify. For [1,
                    // 5, 5, 1] with a window of 1, both index 1 and index 2 are peaks.
                    foundGreater = true;
                    // This is set for points at any height. It records that some point had a
                    // larger neighbour within its window.
                    peakFound = true;
                }
            }

            // At this point, if we did not find a value greater than the
            // current index, then the current index is by definition a peak
            if (false == foundGreater && spectrum[i] >= baseline) {
                peaks.add(new Integer(i));
            }
        }

        // no point was smaller than a neighbour, so there are no peaks
        if (false == peakFound) {
            // If no point has a larger neighbour, the result is empty even when indices were
            // collected. A constant spectrum therefore has no peaks.
            return new int[0];
        }

        // Populate the return value with the local data
        int[] retval = new int[peaks.size()];
        for (int i = 0; i < retval.length; i++) {
            Integer index = peaks.get(i);
            retval[i] = index.intValue();
        }
        return retval;
    }

    /**
     * Gets the index of the peak (value) in the spectrum that is closes to a
     * given wavelength, given the minIndicesBetweenPeaks and baseline
     * parameters.
     * 
     * @param wavelengths
     *            Array of wavelengths corresponding elementwise to the values.
     *            Must not be null.
     * @param spectrum
     *            The spectrum of values in the corresponding wavelengths array.
     *            Must not be null.
     * @param targetWavelength
     *            The given wavelength.
     * @param minIndicesBetweenPeaks
     *            The minimum number of indices between considered peaks - must
     *            be 1 or greater.
     * @param baseline
     *            The baseline of values that can be considered peaks for the
     *            search.
     * @return The index in spectrum where the peak is that is closest to the
     *         given target wavelength.
     * @throws NoPeakFoundException
     *             If no peak was found in the spectrum.
     */
    public static int getPeakIndexClosestToWavelength(double[] wavelengths,
            double[] spectrum, double targetWavelength,
            int minIndicesBetweenPeaks, double baseline)
            throws NoPeakFoundException {
        int[] peaks = AdvancedPeakFinding.getPeakIndices(spectrum,
                minIndicesBetweenPeaks, baseline);

        // no peaks found?
        if (null == peaks || 0 == peaks.length) {
            throw new NoPeakFoundException(
                    "Input spectrum has no peaks, cannot match to wavelength");
        }

        // Set up the parameters of the search
        double leastDifference = java.lang.Double.MAX_VALUE;
        // The first peak with a finite distance replaces this placeholder, since any finite delta
        // is below MAX_VALUE.
        int bestIndex = 0;

        // find the closest peak
        for (int i = 0; i < peaks.length; i++) {
            // wavelengths must be at least as long as spectrum, because peak indices come from
            // spectrum.
            double wl = wavelengths[(peaks[i])];
            double delta = Math.abs(wl - targetWavelength);
            // The comparison is strict, so on a tie the earlier peak wins. With peaks at 500 and
            // 510 nm and a target of 505, the 500 nm peak is returned.
            if (delta < leastDifference) {
                bestIndex = peaks[i];
                leastDifference = delta;
            }
        }

        return bestIndex;
    }

    /**
     * Gets index of the peak in the spectrum closest to the target index.
     * Parameters minIndicesBetweenPeaks and baseline are given to
     * AdvancedPeakFinding.getPeakIndices().
     * 
     * @param spectrum
     *            The spectrum of interest in which to search for peaks. Must
     *            not be null.
     * @param targetIndex
     *            The index of interest -implies wavelength or sample number.
     * @param minIndicesBetweenPeaks
     *            The minimum number of indices between considered peaks - must
     *            be 1 or greater.
     * @param baseline
     *            The baseline of values that can be considered peaks for the
     *            search.
     * @return The index in spectrum where the peak closest to the target index
     *         is found.
     * @throws NoPeakFoundException
     *             If no peak was found in the spectrum.
     */
    public static int getPeakIndexClosestToIndex(double[] spectrum,
            int targetIndex, int minIndicesBetweenPeaks, double baseline)
            throws NoPeakFoundException {
        int[] peaks = AdvancedPeakFinding.getPeakIndices(spectrum,
                minIndicesBetweenPeaks, baseline);

        // no peaks found?
        if (null == peaks || 0 == peaks.length) {
            throw new NoPeakFoundException(
                    "Input spectrum has no peaks, cannot match closest index.");
        }

        // Set up the parameters of the search
        int leastDifference = java.lang.Integer.MAX_VALUE;
        // The target index is not checked against the spectrum bounds. Only its distance to each
        // peak matters.
        int bestIndex = 0;

        // find the closest peak
        for (int i = 0; i < peaks.length; i++) {
            int index = peaks[i];
            int delta = Math.abs(index - targetIndex);
            // On a tie the lower index wins. With peaks at 10 and 20 and a target of 15, the
            // result is 10.
            if (delta < leastDifference) {
                bestIndex = peaks[i];
                leastDifference = delta;
            }
        }

        return bestIndex;
    }

    /**
     * Gets an array of the wavelengths of peaks found in an array.
     * 
     * @param wavelengths
     *            A set of wavelengths that map elementwise to the indices in
     *            the spectrum. Must not be null.
     * @param spectrum
     *            A set of values that map elementwise to the indices in the
     *            wavelengths array. Must not be null.
     * @param minIndicesBetweenPeaks
     *            The minimum number of indices between considered peaks - must
     *            be 1 or greater.
     * @param baseline
     *            The baseline for peak searching.
     * @return An array of the wavelengths at the peak indices in the given
     *         spectrum. Cannot be null, but may be of length 0 in the event
     *         that no peaks were found.
     * @throws NoPeakFoundException
     *             Declared for callers; not thrown by this method.
     */

    public static double[] getPeakWavelengths(double[] wavelengths,
            double[] spectrum, int minIndicesBetweenPeaks, double baseline)
            throws NoPeakFoundException {
        // The length-0 case flows through, giving an empty result rather than an exception.
        int[] peaks = AdvancedPeakFinding.getPeakIndices(spectrum,
                minIndicesBetweenPeaks, baseline);

        double[] retval = new double[peaks.length];
        for (int i = 0; i < retval.length; i++) {
            // Peak wavelengths come out in index order, which is ascending wavelength only when
            // wavelengths ascend.
            retval[i] = wavelengths[peaks[i]];
        }

        return retval;
    }

    /**
     * Get the wavelength of the peak in the spectrum that is closest to the
     * target wavelength, using minIndicesBetweenPeaks and baseline to search.
     * 
     * @param wavelengths
     *            Array of wavelengths corresponding elementwise to the values.
     *            Must not be null.
     * @param spectrum
     *            The spectrum of values in the corresponding wavelengths array.
     *            Must not be null.
     * @param targetWavelength
     *            Find the peak in the spectrum closest to this wavelength.
     * @param minIndicesBetweenPeaks
     *            The minimum number of indices between considered peaks - must
     *            be 1 or greater.
     * @param baseline
     *            The baseline of values that can be considered peaks for the
     *            search.
     * @return The wavelength at the peak in spectrum.
     * @throws NoPeakFoundException
     *             If no peak was found in spectrum.
     */
    public static double getPeakWavelengthClosestToWavelength(
            double[] wavelengths, double[] spectrum, double targetWavelength,
            int minIndicesBetweenPeaks, double baseline)
            throws NoPeakFoundException {
        int closestIndex = AdvancedPeakFinding
                .getPeakIndexClosestToWavelength(wavelengths, spectrum,
                        targetWavelength, minIndicesBetweenPeaks, baseline);

        // closestIndex came from the same wavelengths array, so it is in range for it.
        return wavelengths[closestIndex];
    }

    /**
     * Get the index of the next peak in spectrum larger than
     * startingIndex, using minIndicesBetweenPeaks and baseline to search.
     * 
     * @param spectrum
     *            Spectrum in wich to find the next peak.
     * @param startingIndex
     *            Find the next peak in the spectrum with an index larger than
     *            the startingIndex.
     * @param minIndicesBetweenPeaks
     *            The minimum number of indices between considered peaks - must
     *            be 1 or greater.
     * @param baseline
     *            The baseline of values that can be considered peaks for the
     *            search.
     * @return The index of the next peak in the spectrum greater than
     *         startingIndex.
     * @throws NoPeakFoundException
     *             If no peak was found with a higher index than
     *             startingIndex.
     */
    public static int getNextPeakIndex(double[] spectrum, int startingIndex,
            int minIndicesBetweenPeaks, double baseline)
            throws NoPeakFoundException {
        // The whole spectrum is searched each call, so stepping through peaks one at a time
        // repeats the full search.
        int[] peaks = AdvancedPeakFinding.getPeakIndices(spectrum,
                minIndicesBetweenPeaks, baseline);

        // no peaks found
        if (null == peaks || 0 == peaks.length) {
            throw new NoPeakFoundException(
                    "Input has no peaks, cannot find next peak");
        }

        // search for the next peak (peaks[] is in ascending index order)
        for (int i = 0; i < peaks.length; i++) {
            // The comparison is strict, so passing a peak's own index returns the following peak.
            if (peaks[i] > startingIndex) {
                return peaks[i];
            }
        }

        throw new NoPeakFoundException("Found no peaks beyond index "
                + startingIndex);
    }

    /**
     * Get the index of the previous peak in spectrum smaller than
     * startingIndex, using minIndicesBetweenPeaks and baseline to search.
     * 
     * @param spectrum
     *            Spectrum in wich to find the previous peak.
     * @param startingIndex
     *            Find the previous peak in the spectrum with an index smaller
     *            than the startingIndex.
     * @param minIndicesBetweenPeaks
     *            The minimum number of indices between considered peaks - must
     *            be 1 or greater.
     * @param baseline
     *            The baseline of values that can be considered peaks for the
     *            search.
     * @return The index of the previous peak in the spectrum below
     *         startingIndex.
     * @throws NoPeakFoundException
     *             If no peak was found with a lower index than
     *             startingIndex.
     */
    public static int getPreviousPeakIndex(double[] spectrum,
            int startingIndex, int minIndicesBetweenPeaks, double baseline)
            throws NoPeakFoundException {
        int[] peaks = AdvancedPeakFinding.getPeakIndices(spectrum,
                minIndicesBetweenPeaks, baseline);

        // no peaks found
        if (null == peaks || 0 == peaks.length) {
            throw new NoPeakFoundException(
                    "Input has no peaks, cannot find previous peak");
        }

        // search for the previous peak (peaks[] is in ascending index order,
        // and we search backwards)
        for (int i = peaks.length - 1; i >= 0; i--) {
            // The comparison is strict, so passing a peak's own index returns the peak before it.
            if (peaks[i] < startingIndex) {
                return peaks[i];
            }
        }

        throw new NoPeakFoundException("Found no peaks at indices smaller than "
                + startingIndex);
    }

    /**
     * Get the wavelength of the next peak in spectrum greater than
     * startingWavelength, using minIndicesBetweenPeaks and baseline to
     * search.
     * 
     * @param wavelengths
     *            The wavelengths that match the given spectrum elementwise.
     *            Cannot be null.
     * @param spectrum
     *            Spectrum in wich to find the next peak.
     * @param startingWavelength
     *            Find the next peak in the spectrum with a wavelength larger
     *            than startingWavelength.
     * @param minIndicesBetweenPeaks
     *            The minimum number of indices between considered peaks - must
     *            be 1 or greater.
     * @param baseline
     *            The baseline of values that can be considered peaks for the
     *            search.
     * @return The wavelength of the next peak in spectrum larger than, not equal
     *         to, startingWavelength.
     * @throws NoPeakFoundException
     *             If no peak was found with a higher wavelength than
     *             startingWavelength.
     */
    public static double getNextPeakWavelength(double[] wavelengths,
            double[] spectrum, double startingWavelength,
            int minIndicesBetweenPeaks, double baseline)
            throws NoPeakFoundException {
        // These wavelengths are in index order. The first one above startingWavelength is the
        // nearest only if wavelengths ascend.
        double[] peakWavelengths = AdvancedPeakFinding.getPeakWavelengths(
                wavelengths, spectrum, minIndicesBetweenPeaks, baseline);

        // no peaks found
        if (null == peakWavelengths || 0 == peakWavelengths.length) {
            throw new NoPeakFoundException(
                    "Input has no peaks, cannot find next peak");
        }

        // search for the next peak (peaks are in ascending index order)
        for (int i = 0; i < peakWavelengths.length; i++) {
            // An equal wavelength is skipped. Written as !(<=), a NaN peak wavelength counts as
            // beyond the start and is returned.
            if (!(peakWavelengths[i] <= startingWavelength)) {
                return peakWavelengths[i];
            }
        }

        throw new NoPeakFoundException("Found no peaks beyond wavelength "
                + startingWavelength);
    }

    /**
     * Get the wavelength of the previous peak in spectrum smaller than
     * startingWavelength, using minIndicesBetweenPeaks and baseline to
     * search.
     * 
     * @param wavelengths
     *            The wavelengths that match the given spectrum elementwise.
     *            Cannot be null.
     * @param spectrum
     *            Spectrum in wich to find the previous peak.
     * @param startingWavelength
     *            Find the previous peak in the spectrum with a wavelength
     *            smaller than startingWavelength.
     * @param minIndicesBetweenPeaks
     *            The minimum number of indices between considered peaks - must
     *            be 1 or greater.
     * @param baseline
     *            The baseline of values that can be considered peaks for the
     *            search.
     * @return The previous peak wavelength in the given spectrum before,
     *         not equal to, startingWavelength.
     * @throws NoPeakFoundException
     *             if no wavelength was found at a lower wavelength than
     *             startingWavelength.
     */
    public static double getPreviousPeakWavelength(double[] wavelengths,
            double[] spectrum, double startingWavelength,
            int minIndicesBetweenPeaks, double baseline)
            throws NoPeakFoundException {
        double[] peakWavelengths = AdvancedPeakFinding.getPeakWavelengths(
                wavelengths, spectrum, minIndicesBetweenPeaks, baseline);

        // no peaks found
        if (null == peakWavelengths || 0 == peakWavelengths.length) {
            throw new NoPeakFoundException(
                    "Input has no peaks,cannot find previous peak");
        }

        // search for the previous peak (peaks are in ascending index order,
        // and we search backwards)
        for (int i = peakWavelengths.length - 1; i >= 0; i--) {
            // An equal wavelength is skipped, and with !(>=) a NaN peak wavelength would be
            // returned. Scanning backwards gives the nearest smaller value only for ascending
            // wavelengths.
            if (!(peakWavelengths[i] >= startingWavelength)) {
                return peakWavelengths[i];
            }
        }

        throw new NoPeakFoundException(
                "Found no peaks at wavelengths smaller than "
                        + startingWavelength);
    }

}
