package com.ralvadex.spam.advancedprocessing;

import com.ralvadex.spam.arraymath.ArrayMath;
import com.ralvadex.spam.constants.CIEObserver;
import com.ralvadex.spam.constants.Illuminant;
import com.ralvadex.spam.numericalmethods.NumericalMethods;

/**
 * These are static helpers that turn a measured spectrum into CIE X, Y, Z values scaled so the
 * reference Y is 100.
 */
public class AdvancedColor {

    private AdvancedColor() {
        // Make unused constructor private so the class can function as nothing
        // more than a function bucket
    }

    /**
     * Computes color-matching chromaticities with emissive source energy
     * 
     * @param energyWavelengths
     *            An array of wavelength values, where each element corresponds
     *            to the same element in the energy spectrum. Cannot be null.
     * @param energySpectrum
     *            The spectrum of measured energy from an emissive source such
     *            as a light bulb. Cannot be null.
     * @param observer
     *            The observer for calculating chromaticity, such as
     *            ObserverC. Cannot be null.
     * @param illuminant
     *            The light source to use for the illuminant in calculating
     *            chromaticity, such as IlluminantC. Cannot be null.
     * @return the calculated chromaticity using the energy parameters given.
     *         Never null.
     */
    public static CIEColor computeEmissiveChromaticity(
                               double [] energyWavelengths,
                               double [] energySpectrum,
                                 CIEObserver observer,
                                 Illuminant illuminant) {
        // Tristimulus constants
        double [] tristimulusWavelengths = observer.getWavelengths();
        // xBar, yBar and zBar are indexed in step with tristimulusWavelengths. The sums below
        // assume equal lengths.
        double xBar[] = observer.getXBar();
        double yBar[] = observer.getYBar();
        double zBar[] = observer.getZBar();

        // This method never compares the illuminant's wavelengths. illuSpectrum[i] is taken to lie
        // at tristimulusWavelengths[i], and it must be at least as long as the observer grid.
        double [] illuSpectrum = illuminant.getValues();

        // Padding is only added on a side where the measured range starts after, or ends before,
        // the observer range.
        boolean needPadLow = false;
        boolean needPadHigh = false;

        // Check if spectrum matches tristimulus
        if (energyWavelengths[0] > tristimulusWavelengths[0]) {
            needPadLow = true;
        }
        if (energyWavelengths[energyWavelengths.length - 1] < tristimulusWavelengths[tristimulusWavelengths.length - 1]) {
            needPadHigh = true;
        }

        // pad the spectra in the file as needed
        if (true == needPadLow || true == needPadHigh) {
            // Each padded side adds three slots. For example, 100 points padded on both sides
            // become 106.
            int size = energyWavelengths.length + 3;
            if (true == needPadLow && true == needPadHigh) {
                size += 3;
            }

            // The caller's arrays are never modified. The padded energy slots keep Java's default
            // of 0.0, so padding adds zero energy at the new wavelengths.
            double [] oldEnergyWavelengths = energyWavelengths;
            double [] oldEnergySpectrum = energySpectrum;
            energyWavelengths = new double[size];
            energySpectrum = new double[size];

            int lowOffset = 0;
            if (true == needPadLow) {
                lowOffset = 3;
            }
            // With low padding, the original data begins at index 3, after the three low slots.
            // High slots are always the last three.
            System
                    .arraycopy(oldEnergyWavelengths, 0, energyWavelengths, lowOffset,
                            oldEnergyWavelengths.length);
            System.arraycopy(oldEnergySpectrum, 0, energySpectrum, lowOffset,
                    oldEnergySpectrum.length);

            // Two points are needed to get a step. With a single point, the pad wavelengths stay
            // 0.0.
            if (true == needPadLow && oldEnergyWavelengths.length > 1) {
                double lowDelta = oldEnergyWavelengths[1]
                        - oldEnergyWavelengths[0];
                // For data starting at 380.5 with step 0.5 and an observer starting at 360, this
                // gives 380.0, 379.5 and then 360 in slot 0. For data starting at 361 with step 1,
                // the else branch gives 358, 359, 360.
                if (energyWavelengths[3] - 2.0 * lowDelta > tristimulusWavelengths[0]) {
                    energyWavelengths[2] = energyWavelengths[3] - lowDelta;
                    energyWavelengths[1] = energyWavelengths[2] - lowDelta;
                    energyWavelengths[0] = tristimulusWavelengths[0];
                } else {
                    energyWavelengths[2] = tristimulusWavelengths[0];
                    energyWavelengths[1] = energyWavelengths[2] - lowDelta;
                    energyWavelengths[0] = energyWavelengths[1] - lowDelta;
                }
            }

            // The high side extends three steps of the last spacing. For example, data ending at
            // 1000 with step 0.5 gains 1000.5, 1001.0 and 1001.5.
            if (true == needPadHigh && oldEnergyWavelengths.length > 1) {
                int oewl = oldEnergyWavelengths.length;
                double highDelta = oldEnergyWavelengths[oewl - 1]
                        - oldEnergyWavelengths[oewl - 2];
                int ewl = energyWavelengths.length;
                energyWavelengths[ewl - 3] = energyWavelengths[ewl - 4]
                        + highDelta;
                energyWavelengths[ewl - 2] = energyWavelengths[ewl - 3]
                        + highDelta;
                energyWavelengths[ewl - 1] = energyWavelengths[ewl - 2]
                        + highDelta;
            }
        }

        // resample using linear interpolation
        NumericalMethods numMeth = new NumericalMethods();
        // Resampling onto the observer grid lets the sums below index the spectrum, the bars and
        // the illuminant with the same i.
        double[] interpolatedSpectrum = numMeth.linearSpline(energyWavelengths,
                energySpectrum, tristimulusWavelengths);

        // Perform the Tristimulus calculations
        double Xsample = 0.0;
        double Ysample = 0.0;
        double Zsample = 0.0;
        double XRef = 0.0;
        double YRef = 0.0;
        double ZRef = 0.0;
        // These are plain sums with no step width. A uniform step cancels anyway in the division
        // by YRef.
        for (int i = 0; i < tristimulusWavelengths.length; i++) {
            // Int_E * x-bar
            Xsample += interpolatedSpectrum[i] * xBar[i];
            // Int_E * y-bar
            Ysample += interpolatedSpectrum[i] * yBar[i];
            // Int_E * z-bar
            Zsample += interpolatedSpectrum[i] * zBar[i];
            // The reference is the illuminant alone, which makes Yn come out at exactly 100.
            XRef += illuSpectrum[i] * xBar[i];
            YRef += illuSpectrum[i] * yBar[i];
            ZRef += illuSpectrum[i] * zBar[i];
        }

        // If YRef is zero, all six values stay 0.0 instead of becoming NaN or infinite.
        double X = 0.0;
        double Y = 0.0;
        double Z = 0.0;
        double Xn = 0.0;
        double Yn = 0.0;
        double Zn = 0.0;
        // Normalize so that the reference Y equals 100.
        if (0.0 != YRef) {
            // For example, with YRef 250 and Ysample 125, Y is 50 and Yn is 100.
            X = (Xsample * 100.0) / YRef;
            Y = (Ysample * 100.0) / YRef;
            Z = (Zsample * 100.0) / YRef;
            Xn = (XRef * 100.0) / YRef;
            Yn = (YRef * 100.0) / YRef;
            Zn = (ZRef * 100.0) / YRef;
        }

        // CIEColor receives the padded input arrays, not the resampled spectrum.
        CIEColor retval = new CIEColor
                (X, Y, Z, Xn, Yn, Zn, energyWavelengths, energySpectrum, observer, illuminant);
        return retval;
    }

    /**
     * Computes color-matching chromaticities with reflective energy
     * 
     * @param energyWavelengths
     *            Array of wavelengths; each element corresponds to the same
     *            element in the energy spectrum. Cannot be null.
     * @param energySpectrum
     *            Measured reflectivity spectrum from the sample for reflective
     *            sources, or just the measured energy spectrum as with
     *            emissive. Cannot be null.
     * @param observer
     *            The observer for calculating chromaticity, such as
     *            ObserverC. Cannot be null.
     * @param illuminant
     *            The light source to use for the illuminant in calculating
     *            chromaticity, such as IlluminantC. Cannot be null.
     * @return The calculated chromaticity using the energy parameters given.
     *         Never null.
     */
    public static CIEColor computeReflectiveChromaticity (
                                        double [] energyWavelengths,
                                        double [] energySpectrum,
                                        CIEObserver observer,
                                        Illuminant illuminant) {

        // The steps below mirror the emissive method, apart from the low-pad placement, the
        // scaling by 100 and the illuminant weighting of the sample.
        double [] xBar = observer.getXBar();
        double [] yBar = observer.getYBar();
        double [] zBar = observer.getZBar();
        double [] tristimulusWavelengths = observer.getWavelengths();
        
        double [] illuminantWavelengths = illuminant.getWavelengths();
        double [] illuminantSpectrum = illuminant.getValues();

        boolean needPadLow = false;
        boolean needPadHigh = false;

        if (energyWavelengths[0] > tristimulusWavelengths[0]) {
            needPadLow = true;
        }
        if (energyWavelengths[energyWavelengths.length - 1] < tristimulusWavelengths[tristimulusWavelengths.length - 1]) {
            needPadHigh = true;
        }

        // pad the spectra in the file as needed
        if (true == needPadLow || true == needPadHigh) {
            int size = energyWavelengths.length + 3;
            if (true == needPadLow && true == needPadHigh) {
                size += 3;
            }

            double [] oldEnergyWavelengths = energyWavelengths;
            double [] oldEnergySpectrum = energySpectrum;
            energyWavelengths = new double[size];
            energySpectrum = new double[size];

            int lowOffset = 0;
            if (true == needPadLow) {
                lowOffset = 3;
            }
            System
                    .arraycopy(oldEnergyWavelengths, 0, energyWavelengths, lowOffset,
                            oldEnergyWavelengths.length);
            System.arraycopy(oldEnergySpectrum, 0, energySpectrum, lowOffset,
                    oldEnergySpectrum.length);

            if (true == needPadLow && oldEnergyWavelengths.length > 1) {
                double lowDelta = oldEnergyWavelengths[1]
                        - oldEnergyWavelengths[0];
                if (energyWavelengths[3] - 2.0 * lowDelta > tristimulusWavelengths[0]) {
                    energyWavelengths[2] = energyWavelengths[3] - lowDelta;
                    energyWavelengths[1] = energyWavelengths[2] - lowDelta;
                    // Unlike the emissive version, slot 0 sits ten steps below the observer start.
                    // With a 360 start and step 1, that is 350.
                    energyWavelengths[0] = tristimulusWavelengths[0] - lowDelta
                            * 10.0;
                } else {
                    // Here the observer start lies one step above slot 2, so it falls strictly
                    // inside the padded grid.
                    energyWavelengths[2] = tristimulusWavelengths[0]
                            - lowDelta;
                    energyWavelengths[1] = energyWavelengths[2] - lowDelta;
                    energyWavelengths[0] = energyWavelengths[1] - lowDelta;
                }
            }

            if (true == needPadHigh && oldEnergyWavelengths.length > 1) {
                int oewl = oldEnergyWavelengths.length;
                double highDelta = oldEnergyWavelengths[oewl - 1]
                        - oldEnergyWavelengths[oewl - 2];
                int ewl = energyWavelengths.length;
                energyWavelengths[ewl - 3] = energyWavelengths[ewl - 4]
                        + highDelta;
                energyWavelengths[ewl - 2] = energyWavelengths[ewl - 3]
                        + highDelta;
                energyWavelengths[ewl - 1] = energyWavelengths[ewl - 2]
                        + highDelta;
            }
        }

        // bring the spectrum magnitude down to 0.0 to 1.0; in the
        // case of reflectance it comes into this method in the range of 0 to
        // 100
        // percent.
        double[] normalizedEnergy = ArrayMath.divideConstant(energySpectrum,
                100.0);

        // resample using linear interpolation
        NumericalMethods numMeth = new NumericalMethods();
        // The input is the spectrum divided by 100, so reflectance in percent becomes a fraction
        // from 0 to 1.
        double[] interpolatedSpectrum = numMeth.linearSpline(energyWavelengths,
                normalizedEnergy, tristimulusWavelengths);

        // Error checking
        // At this point, the input energy is at interpolated wavelengths to
        // match
        // the observer. The illuminant has to match also.
        for (int i = 0; i < illuminantWavelengths.length && i < tristimulusWavelengths.length; i++) {
            // Matching uses exact double equality, so the two grids must hold identical values,
            // not merely close ones.
            if (illuminantWavelengths[i] != tristimulusWavelengths[i]) {
                throw new IllegalArgumentException(
                        "Tristimulus and illuminant wavelengths do not match (" +
                        illuminantWavelengths[i] + " != " + 
                        tristimulusWavelengths[i] + ")");
            }
        }
        double XReference = 0.0;
        double YReference = 0.0;
        double ZReference = 0.0;
        double XSample = 0.0;
        double YSample = 0.0;
        double ZSample = 0.0;
        for (int i = 0; i < tristimulusWavelengths.length; i++) {

            // The reference is a perfect reflector. A reflectance of 100 percent everywhere gives
            // X = Xn, Y = 100 and Z = Zn.
            XSample += interpolatedSpectrum[i] * illuminantSpectrum[i] * xBar[i];
            YSample += interpolatedSpectrum[i] * illuminantSpectrum[i] * yBar[i];
            ZSample += interpolatedSpectrum[i] * illuminantSpectrum[i] * zBar[i];
            XReference += illuminantSpectrum[i] * xBar[i];
            YReference += illuminantSpectrum[i] * yBar[i];
            ZReference += illuminantSpectrum[i] * zBar[i];
        }

        double X = 0.0;
        double Y = 0.0;
        double Z = 0.0;
        double Xn = 0.0;
        double Yn = 0.0;
        double Zn = 0.0;
        // A zero YReference leaves all six values at 0.0.
        if (0.0 != YReference) {
            X = (XSample * 100.0) / YReference;
            Y = (YSample * 100.0) / YReference;
            Z = (ZSample * 100.0) / YReference;
            Xn = (XReference * 100.0) / YReference;
            Yn = (YReference * 100.0) / YReference;
            Zn = (ZReference * 100.0) / YReference;
        }

        // energySpectrum here is the padded spectrum still in percent, not the fraction used in
        // the sums.
        CIEColor retval = new CIEColor
                (X, Y, Z, Xn, Yn, Zn, energyWavelengths, energySpectrum, observer, illuminant);
        return retval;
    }

}
