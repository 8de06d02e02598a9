package com.elterel.base.encrypt;

import android.util.Base64;

import com.elterel.base.BaseConfig;
import com.elterel.base.exception.FinException;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

/**
 * Triple DES shared with the server: "DESede/ECB/PKCS5Padding", key = the UTF-8 bytes of the
 * config key des_key (24 characters), text = UTF-8, cipher text = standard Base64 without line
 * breaks. No IV, so the same plain text always gives the same cipher text.
 */
public class DESedeEncrypt {

	private static final String TRANSFORMATION = "DESede/ECB/PKCS5Padding";

	private static final Charset UTF_8 = Charset.forName("UTF-8");

	public DESedeEncrypt() {
	}

	public static String encrypt(String plain) throws FinException {
		try {
			Cipher cipher = Cipher.getInstance(TRANSFORMATION);
			cipher.init(Cipher.ENCRYPT_MODE, getKey());
			return Base64.encodeToString(cipher.doFinal(plain.getBytes(UTF_8)), Base64.NO_WRAP);
		} catch (Exception e) {
			throw new FinException("DESedeEncrypt", "encrypt", e.toString(), null);
		}
	}

	public static String decrypt(String cipherText) throws FinException {
		try {
			Cipher cipher = Cipher.getInstance(TRANSFORMATION);
			cipher.init(Cipher.DECRYPT_MODE, getKey());
			return new String(cipher.doFinal(Base64.decode(cipherText, Base64.DEFAULT)), UTF_8);
		} catch (Exception e) {
			throw new FinException("DESedeEncrypt", "decrypt", e.toString(), null);
		}
	}

	private static SecretKey getKey() throws Exception {
		DESedeKeySpec spec = new DESedeKeySpec(BaseConfig.getProperty("des_key").getBytes(UTF_8));
		return SecretKeyFactory.getInstance("DESede").generateSecret(spec);
	}
}
