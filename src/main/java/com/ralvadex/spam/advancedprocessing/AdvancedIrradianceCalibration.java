package com.ralvadex.spam.advancedprocessing;

import com.ralvadex.spam.arraymath.ArrayMath;
import com.ralvadex.spam.coreprocessing.CoreBase;
import com.ralvadex.spam.coreprocessing.CoreScopeMinusDark;

/**
 * Use this class on the measured absolute irradiance calibration source to
 * compute the calibration coefficients necessary for later irradiance
 * measurements.
 */
public class AdvancedIrradianceCalibration extends CoreBase {

    /**
     * Computes the irradiance calibration curve from the raw scope data and
     * calibration source.
     * 
     * @param dark
     *            Measured dark spectrum (NDarkMeas) - cannot be null. Must be
     *            same length as the light spectrum.
     * @param light
     *            Measured light spectrum (NMeas) - cannot be null. Must be same
     *            length as the dark spectrum.
     * @param wavelengths
     *            Wavelength values (lam0Meas) - cannot be null. Must be the
     *            same length as the other two spectra.
     * @param interpolatedLampCalibration
     *            Lamp calibration curve interpolated to the measured
     *            wavelengths (lamp0Cal) - cannot be null. Must be the same
     *            length as the other spectra.
     * @param integrationTimeSeconds
     *            The integraton time (in seconds) that was set in the
     *            spectrometer. E.g. 0.035 = 35 msec, 0.001 = 1 msec, etc.
     * @param collectionArea
     *            The surface area of the device collecting the measured light
     *            (an optical fiber recommended) measured in square meters. E.g.
     *            7.853981634e-8 = 1 mm diameter fiber area. Set to 1.0 for no
     *            fiber used. If the measured source had a diffuser and an
     *            integrating sphere, set the integratingSphere flag below to
     *            true, and collectionArea is ignored.
     * @param integratingSphere
     *            Set to true if collecting light from an integrating sphere,
     *            you do not need to provide collectionArea in that case.
     *            Otherwise, set integratingSphere to false and set
     *            collectionArea.
     * @return the calibration coefficients.
     */
    public static double[] processSpectrum(double[] dark, double[] light,
            double[] wavelengths, double[] interpolatedLampCalibration,
            double integrationTimeSeconds, double collectionArea,
            boolean integratingSphere) {

        // Make sure arrays match.
        if (false == verifyArrays(dark, light, wavelengths,
                interpolatedLampCalibration)) {
            // The message lists the lengths as dark, light, lamp calibration, wavelengths, which
            // is not the argument order.
            throw new IllegalArgumentException(
                    "Array sizes do not match (" + dark.length + ", "
                            + light.length + ", "
                            + interpolatedLampCalibration.length + ", "
                            + wavelengths.length + ")");
        }

        // The same area rule as AdvancedAbsoluteIrradiance applies. Both calls should use the same
        // integratingSphere setting, because the area multiplied here is divided out there.
        if (collectionArea < 1.0e-30 && !integratingSphere) {
            throw new IllegalArgumentException("collectionArea must be > 0");
        }

        // Elements 0 and length-1 stay 0.0 through the scaling and division, and are overwritten
        // at the end.
        double calibration[] = new double[wavelengths.length];

        // These dark-subtracted counts become the divisor, so the result is per count.
        double minusDark[] = CoreScopeMinusDark.processSpectrum(dark, light);

        // Note: this starts and ends at 1 and end-1, since we cannot compute an
        // end-point delta lambda in nanometers. Note that the first and
        // last data in the resulting array must be set after the fact.
        for (int i = 1; i < calibration.length - 1; i++) {
            // The lamp calibration has units of watts/square meter/nm
            calibration[i] = interpolatedLampCalibration[i];
            // Multiply by delta lambda in nanometers, converting
            // to units of watts/square meter.
            double deltaWl = (wavelengths[i + 1] - wavelengths[i - 1]) / 2.0;
            // i.e. from watts/square meter/nm to watts/square meter.
            calibration[i] *= deltaWl;
        }

        // scale calibration curve to integration time used
        calibration = ArrayMath.multiplyConstant(calibration,
                integrationTimeSeconds);

        // scale again the result to the size of the collection area
        // you may not multiply calibration by the collection area if you have
        // measured using an integrating sphere
        if (!integratingSphere) {
            // Time and area multiply here and are divided back out by AdvancedAbsoluteIrradiance.
            calibration = ArrayMath.multiplyConstant(calibration,
                    collectionArea);
        }

        // divide the result by the dark-subtracted spectrum
        calibration = ArrayMath.divideArray(calibration, minusDark);

        // Now set the first and last data. This is done after the fact like
        // this instead of keeping track of if you are in the 1st or last data
        // every loop iteration.
        calibration[0] = calibration[1];
        // A worked example: lamp 2.0 W/m^2/nm, delta 0.5 nm, time 0.1 s, area 1.0 and 1000 counts
        // give 2.0 * 0.5 * 0.1 / 1000 = 1.0e-4.
        calibration[calibration.length - 1] = calibration[calibration.length - 2];
        return calibration;
    }

}
