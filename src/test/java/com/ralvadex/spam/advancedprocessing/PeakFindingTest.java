/*
 * Exercises peak finding on Gaussians laid on a 1 nm grid. It covers index and wavelength lookups,
 * stepping to the next or previous peak, and NoPeakFoundException where no peak qualifies. It also
 * checks the width, centre, centroid and integral that SpectrumPeak measures.
 */
package com.ralvadex.spam.advancedprocessing;

import static org.junit.Assert.*;

import org.junit.Test;

public class PeakFindingTest {
	private static final double[] WL = new double[301];
	private static final double[] TWO_PEAKS = new double[301];
	private static final double[] ONE_PEAK = new double[301];

	static {
		// 400 to 700 nm on a 1 nm grid; Gaussians of sigma 5 nm at 500 nm (1000) and 550 nm (600).
		for (int i = 0; i < WL.length; i++) {
			WL[i] = 400 + i;
			// exp(-(x-500)^2/50) has 2*sigma^2 = 50, so sigma is 5 nm and the full width at half
			// maximum is 2.3548*sigma, about 11.77 nm.
			ONE_PEAK[i] = 1000 * Math.exp(-Math.pow(WL[i] - 500, 2) / 50);
			TWO_PEAKS[i] = ONE_PEAK[i] + 600 * Math.exp(-Math.pow(WL[i] - 550, 2) / 50);
		}
	}

	@Test
	public void findsBothPeaksAndNavigatesBetweenThem() throws NoPeakFoundException {
		// The grid starts at 400 nm with a 1 nm step, so index 100 is 500 nm and index 150 is 550
		// nm.
		assertArrayEquals(new int[] {100, 150}, AdvancedPeakFinding.getPeakIndices(TWO_PEAKS, 5, 100));
		assertArrayEquals(new double[] {500, 550}, AdvancedPeakFinding.getPeakWavelengths(WL, TWO_PEAKS, 5, 100), 0);
		// 540 nm lies 10 nm from 550 and 40 nm from 500, so index 150 wins; 520 nm on the next
		// line is 20 nm from 500 and 30 nm from 550.
		assertEquals(150, AdvancedPeakFinding.getPeakIndexClosestToWavelength(WL, TWO_PEAKS, 540, 5, 100));
		assertEquals(500, AdvancedPeakFinding.getPeakWavelengthClosestToWavelength(WL, TWO_PEAKS, 520, 5, 100), 0);
		// Index 110 is 10 samples from the peak at 100 and 40 samples from the peak at 150.
		assertEquals(100, AdvancedPeakFinding.getPeakIndexClosestToIndex(TWO_PEAKS, 110, 5, 100));
		assertEquals(150, AdvancedPeakFinding.getNextPeakIndex(TWO_PEAKS, 100, 5, 100));
		assertEquals(100, AdvancedPeakFinding.getPreviousPeakIndex(TWO_PEAKS, 150, 5, 100));
		assertEquals(550, AdvancedPeakFinding.getNextPeakWavelength(WL, TWO_PEAKS, 500, 5, 100), 0);
		assertEquals(500, AdvancedPeakFinding.getPreviousPeakWavelength(WL, TWO_PEAKS, 550, 5, 100), 0);
	}

	@Test
	public void noPeakThrows() {
		double[] flat = new double[10];
		assertEquals(0, AdvancedPeakFinding.getPeakIndices(flat, 1, 0).length);
		// With these arguments, both isolated spikes, of 10 and of 8, are reported.
		assertArrayEquals(new int[] {2, 6}, AdvancedPeakFinding.getPeakIndices(new double[] {0, 0, 10, 0, 0, 0, 8, 0, 0}, 1, 5));
		assertThrows(NoPeakFoundException.class, () -> AdvancedPeakFinding.getPeakIndexClosestToWavelength(WL, flat, 500, 1, 0));
		assertThrows(NoPeakFoundException.class, () -> AdvancedPeakFinding.getNextPeakIndex(TWO_PEAKS, 150, 5, 100));
		assertThrows(NoPeakFoundException.class, () -> AdvancedPeakFinding.getPreviousPeakWavelength(WL, TWO_PEAKS, 500, 5, 100));
	}

	@Test
	public void spectrumPeakMeasuresAGaussian() {
		SpectrumPeak peak = new SpectrumPeak(100, WL, ONE_PEAK);
		assertEquals(2.3548 * 5, peak.getWavelengthFullWidthAtHalfMaximum(), 0.01);
		// Pixel and wavelength widths are expected to agree because the grid step is 1 nm.
		assertEquals(2.3548 * 5, peak.getPixelFullWidthAtHalfMaximum(), 0.01);
		assertEquals(500, peak.getCenterWavelength(), 1e-9);
		assertEquals(500, peak.getCentroid(), 1e-9);
		double sum = 0;
		for (double y : ONE_PEAK) {
			// The expected integral is the plain sum of the samples at or above 50, which is 5% of
			// the 1000 peak, with no wavelength weighting.
			if (y >= 50) {
				sum += y;
			}
		}
		assertEquals(sum, peak.getIntegral(), 1e-9);
	}

	@Test
	public void getAllPeaksMeasuresEachPeak() {
		SpectrumPeak[] peaks = SpectrumPeak.getAllPeaks(WL, TWO_PEAKS, 5, 100);
		assertEquals(2, peaks.length);
		assertEquals(550, peaks[1].getPeakXValue(), 0);
		// The second peak's width is checked with a looser tolerance, 0.02, than the 0.01 used for
		// the lone peak.
		assertEquals(2.3548 * 5, peaks[1].getWavelengthFullWidthAtHalfMaximum(), 0.02);
	}
}
