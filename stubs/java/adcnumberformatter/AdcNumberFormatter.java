/*
 * Stand-in for the outside adcnumberformatter library, which no package registry serves. It keeps
 * only what the client calls: an amount rounded to two places, half up.
 */
package adcnumberformatter;

import java.math.BigDecimal;
import java.math.RoundingMode;

public final class AdcNumberFormatter {

	private static final AdcNumberFormatter instance = new AdcNumberFormatter();

	public static AdcNumberFormatter getDefault() {
		return instance;
	}

	/**
	 * Returns the amount rounded to two places, half up; null gives 0.00.
	 */
	public BigDecimal setAmount(BigDecimal amount) {
		return (amount == null ? BigDecimal.ZERO : amount).setScale(2, RoundingMode.HALF_UP);
	}
}
