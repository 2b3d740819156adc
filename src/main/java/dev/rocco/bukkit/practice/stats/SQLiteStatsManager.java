/*
 * Provides an SQLite-backed stats engine by overriding load, connect and addProfile of
 * MySQLStatsManager and inheriting the rest. Its driver name, URL pieces and insert statement are
 * stored encrypted and decrypted once into queries in the static block. SQL.load calls load, which
 * registers the driver, and then connect; addProfile goes through SQL.run.
 */
package dev.rocco.bukkit.practice.stats;

import dev.rocco.bukkit.practice.PracticePlugin;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Used for creating SQLite databases and using the functions in it.
 */
public class SQLiteStatsManager extends MySQLStatsManager {
	private static int[] indices;
	private static String[] queries;
	
	@Override
	public void load() {
		try {
			// Loading the driver class by name registers it with DriverManager before connect
			// runs. A missing class is only printed.
			Class.forName(queries[indices[0]]);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public Connection connect() {
		// The URL is queries[2], then the plugin folder's absolute path, then queries[3]. A failed
		// connection returns null.
		String url = String.valueOf(new StringBuilder(queries[indices[2]]).append(
				PracticePlugin.PLUGIN_DIR.getAbsolutePath()
		).append(queries[indices[3]]));
		Connection c = null;
		try {
			c = DriverManager.getConnection(url);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		
		return c;
	}
	
	@Override
	public void addProfile(String uuid) {
		// uuid is bound as parameter 1 of the statement.
		SQL.run(queries[indices[1]], uuid);
	}
	
	private static void initQueries() {
		// Sized by indices[4] = 4, which is why initIndices must run before initQueries in the
		// static block.
		queries = new String[indices[4]];
		
		queries[indices[0]] = decryptAes("o/te8o6ub1yPXgUhOq8Pjg==", "rSdgu");
		queries[indices[1]] = decryptDes2("3uMkqnqwR4fbMHs3tkqDuUbfHemho/Z2tGBGbhTW6tMO6YpVyZGruDPxPDE7knJsw1G5OKpWVfk=", "wLVkG");
		queries[indices[2]] = decryptDes2("r1FLuSVhC2sOCqo3MthAgA==", "lMDTJ");
		queries[indices[3]] = decryptAes("Qv3SkUHpL2ugp/0cS/JpPA==", "XvKNu");
	}
	
	private static String decryptAes(String dataStr, String strKey) {
		try {
			// The key is the 16-byte MD5 of strKey, which gives AES-128. Mode indices[2] = 2 is
			// Cipher.DECRYPT_MODE. Any failure prints the trace and returns null, and that null is
			// stored in queries.
			SecretKeySpec key = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(strKey.getBytes(StandardCharsets.UTF_8)), "AES");
			Cipher cipher = Cipher.getInstance("AES");
			cipher.init(indices[2], key);
			
			byte[] data = Base64.getDecoder().decode(dataStr.getBytes(StandardCharsets.UTF_8));
			
			return new String(cipher.doFinal(data), StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private static String decryptDes2(String dataStr, String strKey) {
		try {
			// The 16-byte MD5 is cut to indices[5] = 8 bytes, the DES key length.
			SecretKeySpec key = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(strKey.getBytes(StandardCharsets.UTF_8)), indices[5]), /* as DES */ "DES");
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(indices[2], key);
			
			byte[] data = Base64.getDecoder().decode(dataStr.getBytes(StandardCharsets.UTF_8));
			
			return new String(cipher.doFinal(data), StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
	static {
		initIndices();
		initQueries();
	}

	private static void initIndices() {
		indices = new int[6];

		// Yields 0, 1, 2, 3, 4 and 8. Slots 0 to 3 index queries, 2 is also the cipher mode, 4
		// sizes the array and 8 is the DES key length.
		indices[0] = (1 << 2) & ~(1 << 2);
		indices[1] = (1 << 0);
		indices[2] = (1 << 1);
		indices[3] = (1 << 1) | (1 << 0);
		indices[4] = (1 << 2);
		indices[5] = (1 << 3);
	}
}
