package com.ralvadex.spam.advancedprocessing;

import com.ralvadex.spam.arraymath.ArrayMath;
import com.ralvadex.spam.coreprocessing.CoreBase;
import com.ralvadex.spam.coreprocessing.CoreScopeMinusDark;

/**
 * Use this class to compute the spectral irradiance of a measured sample from
 * previously computed irradiance calibration coefficients.
 */
public class AdvancedAbsoluteIrradiance extends CoreBase {

    /**
     * Computes the spectral irradiance from the raw scope data and the
     * irradiance calibration curve.
     * 
     * @param dark
     *            Measured dark spectrum (NDarkMeas) - cannot be null. Must be
     *            same length as the sample spectrum.
     * @param sample
     *            Measured (sample) spectrum (NMeas) - cannot be null. Must be
     *            same length as the dark spectrum.
     * @param wavelengths
     *            Wavelength values (lam0Meas) - cannot be null. Must be the
     *            same length as the other two input spectra.
     * @param calibration
     *            Irradiance calibration curve. Used to convert the
     *            dark-subtracted sample to irradiance units - cannot be null.
     * @param integrationTimeSeconds
     *            The integraton time (in seconds) that was set in the
     *            spectrometer when collecting the [dark, sample] spectra. E.g.
     *            0.035 = 35 msec, 0.001 = 1 msec, etc.
     * @param collectionArea
     *            The surface area of the device collecting the measured light
     *            (an optical fiber recommended) measured in square meters. E.g.
     *            7.853981634e-8 = 1 mm diameter fiber area. Set to 1.0 for no
     *            fiber used. If the measured source had a diffuser and an
     *            integrating sphere, set the integratingSphere flag below to
     *            true, and collectionArea is ignored.
     * @param integratingSphere
     *            Set to true if collecting light from an integrating sphere,
     *            in which case collectionArea is ignored.
     * @return the calculated spectral irradiance.
     */
    public static double[] processSpectrum(double[] dark, double[] sample,
            double[] wavelengths, double[] calibration,
            double integrationTimeSeconds, double collectionArea,
            boolean integratingSphere) {
        // Mismatched lengths are rejected before any arithmetic. The message lists the lengths as
        // dark, calibration, sample, wavelengths, which is not the parameter order.
        if (false == verifyArrays(dark, calibration, sample, wavelengths)) {
            throw new IllegalArgumentException(
                    "Array sizes do not match (" + dark.length + ", "
                            + calibration.length + ", " + sample.length + ", "
                            + wavelengths.length + ")");
        }
        // Any area below 1e-30, including zero and negative values, is refused unless
        // integratingSphere is set. With the sphere, the area is never used as a divisor.
        if (collectionArea < 1.0e-30 && false == integratingSphere) {
            throw new IllegalArgumentException("collectionArea must be > 0");
        }
        double answer[] = new double[dark.length];
        // The calibration was built from dark-subtracted counts, so the same dark must be removed
        // here before multiplying.
        double minusDark[] = CoreScopeMinusDark.processSpectrum(dark, sample);
        // This reverses AdvancedIrradianceCalibration. Measuring the calibration lamp itself with
        // the same time and area gives back the lamp curve at the interior points.
        answer = ArrayMath.multiplyArray(minusDark, calibration);
        if (false == integratingSphere) {
            answer = ArrayMath.divideConstant(answer, collectionArea);
        }
        answer = ArrayMath.divideConstant(answer, integrationTimeSeconds);

        // Lastly, divide by delta lambda in nanometers so the result has
        // units of spectral irradiance on a per nanometer basis, of
        // watts/square meter/nm.
        for (int i = 1; i < answer.length - 1; i++) {
            // This is a central difference. For wavelengths 400.0, 400.5 and 401.0, the middle
            // point gets (401.0 - 400.0) / 2 = 0.5 nm.
            double deltaWl = (wavelengths[i + 1] - wavelengths[i - 1]) / 2.0;
            answer[i] /= deltaWl; // i.e. from watts/square meter to
                                  // watts/square meter/nm.
        }
        // i.e. The output has units of spectral irradiance, not absolute
        // irradiance.
        // This still has to be integrated over wavelengths to be absolute
        // irradiance, in watts/square
        // meter.

        answer[0] = answer[1];
        // The endpoints lack one neighbour, so they copy the adjacent value. At least two points
        // are needed, otherwise index 1 does not exist.
        answer[answer.length - 1] = answer[answer.length - 2];
        return answer;
    }

}
