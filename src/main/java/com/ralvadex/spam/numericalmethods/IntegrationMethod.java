package com.ralvadex.spam.numericalmethods;

/**
 * The integration methods that NumericalMethods.integrate understands.
 */
public enum IntegrationMethod {
	/**
	 * Rectangular rule: each sample times half the distance between its two neighbours.
	 */
	INTEGRAL_RECTANGULAR(1);

	private final int integrationMode;

	private IntegrationMethod(int mode) {
		integrationMode = mode;
	}

	/**
	 * @return the mode code that NumericalMethods.integrate takes
	 */
	public int getIntegrationMode() {
		return integrationMode;
	}
}
