/*
 * Cloud record of class "Password" that links a user to a salt and a password hash, both stored as
 * Base64 text.
 */
package com.zenralia.entity;

import android.util.Base64;

import com.avos.avoscloud.AVClassName;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

@AVClassName("Password")
public class MJPassword extends BaseEntity {

	public void setUser(MJUser user) {
		put("user", user);
	}

	/** Keeps a salted PBKDF2 hash of the password, never the password itself. */
	public void setPassword(String password) {
		// A new 16-byte salt is made on each call, so the same password stores different values
		// each time. Checking a password needs the stored salt and the same 10000 iterations.
		byte[] salt = new byte[16];
		new SecureRandom().nextBytes(salt);
		try {
			// With a 256-bit key length, the hash is 32 bytes before Base64.
			byte[] hash = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1")
					.generateSecret(new PBEKeySpec(password.toCharArray(), salt, 10000, 256)).getEncoded();
			// NO_WRAP keeps each Base64 value on one line with no newline characters.
			put("salt", Base64.encodeToString(salt, Base64.NO_WRAP));
			put("password", Base64.encodeToString(hash, Base64.NO_WRAP));
		} catch (GeneralSecurityException e) {
			// A missing algorithm becomes an unchecked exception, so no partial record is left
			// with a salt but no hash.
			throw new IllegalStateException(e);
		}
	}
}
