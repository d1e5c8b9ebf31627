/*
 * Wrapper that keeps the SecureRandom given at construction and returns that same instance from
 * getRandom.
 */
package unnamed;

import java.security.SecureRandom;

public class RandomHolder {
	private SecureRandom random;

	public RandomHolder(SecureRandom random) {
		this.random = random;
	}

	public final SecureRandom getRandom() {
		return random;
	}
}
