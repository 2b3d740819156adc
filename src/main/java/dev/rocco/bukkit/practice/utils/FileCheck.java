/*
 * Makes sure three plugin data paths exist under the plugin folder. The static block fills indices
 * first and then decodes paths with an XOR decoder or AES. initDirs then creates whichever entries
 * are missing and leaves existing ones untouched.
 */
package dev.rocco.bukkit.practice.utils;

import dev.rocco.bukkit.practice.PracticePlugin;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Very simple file verifier used to create any missing plugin data paths.
 */
public class FileCheck {
	private static String[] paths;
	private static int[] indices;

	static {
		initIndices();
		initPaths();
	}

	private static String decryptAes(String dataStr, String strKey) {
		try {
			SecretKeySpec key = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(strKey.getBytes(StandardCharsets.UTF_8)), "AES");
			Cipher cipher = Cipher.getInstance("AES");
			// Mode indices[2] = 2 is Cipher.DECRYPT_MODE, and the key is the MD5 of strKey. A
			// failure prints the trace and returns null.
			cipher.init(indices[2], key);
			
			byte[] data = Base64.getDecoder().decode(dataStr.getBytes(StandardCharsets.UTF_8));
			
			return new String(cipher.doFinal(data), StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private static String xorDecode(String str, String key) {

		StringBuilder dec = new StringBuilder();

		// Base64-decodes the input, then XORs each char with the key char at the same position
		// modulo the key length, so key "ab" applies a, b, a, b. An empty key throws
		// ArithmeticException from the modulo.
		str = new String(Base64.getDecoder().decode(str.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);

		char[] keyChars = key.toCharArray();

		int keyIdx = indices[0];
		for (char strChar : str.toCharArray()) {
			dec.append((char) (strChar ^ keyChars[keyIdx % keyChars.length]));

			keyIdx++;
		}

		return dec.toString();
	}

	private static void checkNotExist(String file, boolean directories) {
		// PLUGIN_DIR's string form and the entry are joined with no separator, so the entry's own
		// text decides where under the folder the path lands.
		File f = new File(String.valueOf(new StringBuilder().append(PracticePlugin.PLUGIN_DIR).append(file)));

		if (!f.exists()) {
			if (directories) {
				// mkdirs also creates missing parent folders; its boolean result is not checked.
				f.mkdirs();
			} else {
				try {
					f.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	private static void initIndices() {
		indices = new int[4];

		indices[0] = (1 << 0) & ~(1 << 0);
		indices[1] = (1 << 0);
		indices[2] = (1 << 1);
		indices[3] = (1 << 1) | (1 << 0);
	}

	private static void initPaths() {
        // Three slots, from indices[3] = 3.
        paths = new String[indices[3]];

        paths[indices[0]] = xorDecode("bA==", "CltYF");
        paths[indices[1]] = decryptAes("3UpsEcec5ycIebkISip8Bg==", "erSLv");
        paths[indices[2]] = decryptAes("WbOaESteq7K6SrpSABDvzw==", "xDCkv");
    }
	
	public static void initDirs() {
		// indices[1] is 1, so every flag is true and all three entries are created as directories,
		// never as files.
		checkNotExist(paths[indices[0]], indices[1] != 0);
		checkNotExist(paths[indices[1]], indices[1] != 0);
		checkNotExist(paths[indices[2]], indices[1] != 0);


	}

}
