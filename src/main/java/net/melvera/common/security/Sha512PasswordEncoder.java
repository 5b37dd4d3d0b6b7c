/*
 * Adapts the older ShaPasswordEncoder to the PasswordEncoder interface, hashing with SHA-512 and
 * encoding the hash as Base64. No salt is passed, so equal passwords always produce equal hashes.
 */
package net.melvera.common.security;

import org.springframework.security.authentication.encoding.ShaPasswordEncoder;
import org.springframework.security.crypto.password.PasswordEncoder;
import org.springframework.util.Assert;

// PasswordEncoder implementation with SHA-512, hash encoded as Base64.
public class Sha512PasswordEncoder implements PasswordEncoder {
	private final ShaPasswordEncoder shaPasswordEncoder;

	public Sha512PasswordEncoder() {
		this.shaPasswordEncoder = new ShaPasswordEncoder(512);
		this.shaPasswordEncoder.setEncodeHashAsBase64(true);
	}

	@Override
	public String encode(CharSequence rawPassword) {
		// Only String input is accepted; another CharSequence, such as a StringBuilder, makes
		// Assert throw IllegalArgumentException.
		Assert.isInstanceOf(String.class, rawPassword);
		return this.shaPasswordEncoder.encodePassword((String) rawPassword,
				null);
	}

	@Override
	public boolean matches(CharSequence rawPassword, String encodedPassword) {
		Assert.isInstanceOf(String.class, rawPassword);
		// The legacy method takes the stored hash first and the raw password second, the reverse
		// of this method's parameter order.
		return this.shaPasswordEncoder.isPasswordValid(encodedPassword,
				(String) rawPassword, null);
	}
}
