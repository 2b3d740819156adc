package dev.rocco.bukkit.practice.stats;

import dev.rocco.bukkit.practice.arena.ArenaKit;
import dev.rocco.bukkit.practice.arena.kit.Kits;
import dev.rocco.bukkit.practice.utils.config.ConfigEntries;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.Base64;
import java.util.Properties;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class MySQLStatsManager implements StatsManager {
	private static int[] intConstants;

	private static String[] stringConstants;

	private static String decryptDes(String encoded, String key) {
		try {
			SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5")
			                                                                    .digest(key.getBytes(StandardCharsets.UTF_8)),
			                                                       intConstants[8]), "DES");
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(intConstants[2], keySpec);
			return new String(cipher.doFinal(Base64.getDecoder()
			                                       .decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private static String decodeXor(String encoded, String key) {
		encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)),
		                   StandardCharsets.UTF_8);

		StringBuilder result = new StringBuilder();
		char[] keyChars = key.toCharArray();
		int keyIndex = intConstants[0];

		for (char c : encoded.toCharArray()) {
			result.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
			"".length();
			keyIndex++;
			"".length();
			if (((0x7f ^ 0x1c) & ~(0x47 ^ 0x24)) < -" ".length()) {
				return null;
			}
		}

		return String.valueOf(result);
	}

	private static void initStringConstants() {
		stringConstants = new String[intConstants[24]];
		stringConstants[intConstants[0]] = decryptDes("lKOjnldIcL7EX8aymJBWv76hqWi4kdA5ZUF7Mj0eOak=", "hAKvU");
		stringConstants[intConstants[1]] = decryptDes("AEfuwk2nJfA=", "XXWaU");
		stringConstants[intConstants[2]] = decryptCipher("EobSKIhrt/YNOW1oCT6pVA==", "THwwm");
		stringConstants[intConstants[3]] = decryptCipher("uOYK1uWmYzhKOrnOamfvmQ==", "klLpu");
		stringConstants[intConstants[4]] = decodeXor("Vg==", "lEDXt");
		stringConstants[intConstants[5]] = decryptCipher("Sa/BOJ8vZoI=", "iTRVL");
		stringConstants[intConstants[6]] = decryptCipher("cXELsvKw4WnYIb7dWzLySiCqHRtJ9OH0h9FspvEnpBY=", "XPrNf");
		stringConstants[intConstants[7]] = decodeXor("eURJ", "YyiFU");
		stringConstants[intConstants[8]] = decodeXor("ZUZ0Z00SJREEKGUYIT8JZVB0aQ==", "EmTVm");
		stringConstants[intConstants[9]] = decryptDes("SLylhiUYMiIiwNtVb3tz6M408Ms17zmLmoeznRBC/8eWMA6Yz6kuDc3LPnCuwdG/Et2uvXlw5PM=", "dBmDl");
		stringConstants[intConstants[10]] = decryptCipher("lEwC/CD6plo=", "GyAqa");
		stringConstants[intConstants[11]] = decodeXor("RikgNh1GHwAYMxIGERwPFRsTDSNGODo8AiNPBww5Ak9PWW8=", "foryP");
		stringConstants[intConstants[12]] = decodeXor("NikrATkxTE1kPDcjKmQKFw0EMBMGCTg3DgQYFGQtLSk1AVoQGQ4gWlhMWA==", "elgDz");
		stringConstants[intConstants[13]] = decryptCipher("Oc7us03wzAw=", "oByWx");
		stringConstants[intConstants[14]] = decryptCipher("Y00G4qlEWAw=", "HbAZP");
		stringConstants[intConstants[15]] = decodeXor("Bw0zJBYDDTUj", "qdPPy");
		stringConstants[intConstants[16]] = decryptCipher("awpJeUrGipE=", "ggWEg");
		stringConstants[intConstants[17]] = decryptDes("OjGtya2zU5juBF7TVr89/Q==", "vdLJM");
		stringConstants[intConstants[18]] = decodeXor("ORw1ABApbAEzJQ84GCIhMz8FIDAfbCIEEEw=", "lLqAD");
		stringConstants[intConstants[19]] = decryptCipher("q8TDJIBMP7SmoV9xaUvs0OXUE2SeghzU", "TQycc");
		stringConstants[intConstants[20]] = decodeXor("GSgiMD0fWjMwKxY/RzgvejQoJUkfIi4iPQlaFwMIOQ4OEgwFCRMQHSlaTwQcMx5HJygIOS8wO3JJVVhJFDUzUScPNitROQgzKjA7A1osNDB2WgwYBTYJRzgnDlopPj16NDI9JXo+IjcoDzYzUVl2WgMUCC4SFFEgFC5HPyYOWikkJRZaIzQvGy8rJUlqVkcHADkOCAMAPwlHOCcOWik+PXo0Mj0lej4iNygPNjNRWXZaFx0IIx8DUSAULkc/Jg5aKSQlFlojNC8bLyslSWpWRxcGKBwCGB0pWi4/PXo0KCVJFC8rPUkePyEwPBYuR0FA", "Zzgqi");
		stringConstants[intConstants[21]] = decryptDes("fEa1CYGnvD4=", "uaFDD");
		stringConstants[intConstants[22]] = decryptDes("2wcvOasPSWkE/MCz8pOch8YHElVYxp2x5glizfkmw4c/UyrjPGK6hw==", "CtGqY");
		stringConstants[intConstants[23]] = decryptCipher("QsYAyukW2No=", "EiKdJ");
	}

	private static boolean isNotNull(Object o) {
		return o != null;
	}

	private static void initIntConstants() {
		intConstants = new int[25];
		intConstants[0] = (0xc2 ^ 0x82) & ~(0x62 ^ 0x22);
		intConstants[1] = " ".length();
		intConstants[2] = "  ".length();
		intConstants[3] = "   ".length();
		intConstants[4] = 0x4b ^ 0xd ^ (0xcf ^ 0x8d);
		intConstants[5] = 0x54 ^ 0x3c ^ (0x24 ^ 0x49);
		intConstants[6] = 0x2d ^ 0x51 ^ (0x4a ^ 0x30);
		intConstants[7] = 0x25 ^ 0x22;
		intConstants[8] = 62 + 138 - 130 + 89 ^ 130 + 147 - 271 + 145;
		intConstants[9] = 0xa3 ^ 0xaa;
		intConstants[10] = 49 + 145 - 178 + 151 ^ 32 + 39 - 30 + 132;
		intConstants[11] = 0x72 ^ 0x3d ^ (0xd4 ^ 0x90);
		intConstants[12] = 0x2d ^ 0xe ^ (0xef ^ 0xc0);
		intConstants[13] = 0x36 ^ 0x3b;
		intConstants[14] = 0x72 ^ 0x7c;
		intConstants[15] = 0x76 ^ 0xb ^ (0x28 ^ 0x5a);
		intConstants[16] = 0x22 ^ 0x32;
		intConstants[17] = 0xc8 ^ 0x88 ^ (0xe1 ^ 0xb0);
		intConstants[18] = 0x10 ^ 0x6e ^ (0x35 ^ 0x59);
		intConstants[19] = 18 + 115 - 33 + 68 ^ 174 + 25 - 96 + 84;
		intConstants[20] = 0xbb ^ 0xaf;
		intConstants[21] = 0xcc ^ 0xa7 ^ (0xe1 ^ 0x9f);
		intConstants[22] = 0x74 ^ 0x62;
		intConstants[23] = 0xe ^ 0x1a ^ "   ".length();
		intConstants[24] = 0x3e ^ 0x6d ^ (0xc8 ^ 0x83);
	}

	private static String decryptCipher(String encoded, String key) {
		try {
			SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("MD5")
			                                                       .digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
			Cipher cipher = Cipher.getInstance("Blowfish");
			cipher.init(intConstants[2], keySpec);
			return new String(cipher.doFinal(Base64.getDecoder()
			                                        .decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	static {
		initIntConstants();
		initStringConstants();
	}

	@Override
	public void load() {
		try {
			Class.forName(stringConstants[intConstants[0]]);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
			return;
		}
	}

	@Override
	public Connection connect() {
		Properties properties = new Properties();
		properties.put(stringConstants[intConstants[1]], ConfigEntries.DATABASE_USER);
		properties.put(stringConstants[intConstants[2]], ConfigEntries.DATABASE_KEY);
		String url = String.valueOf(new StringBuilder(stringConstants[intConstants[3]]).append(ConfigEntries.DATABASE_HOST)
		                                                                                 .append(stringConstants[intConstants[4]])
		                                                                                 .append(ConfigEntries.DATABASE_PORT)
		                                                                                 .append(stringConstants[intConstants[5]])
		                                                                                 .append(ConfigEntries.DATABASE_NAME));
		try {
			return DriverManager.getConnection(url, properties);
		} catch (SQLException e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	public StatsProfile buildProfile(String name) {
		String query = stringConstants[intConstants[12]];
		Object[] params = new Object[intConstants[1]];
		params[intConstants[0]] = name;
		ResultSet resultSet = SQL.runQuery(query, params);

		try {
			if (isNotNull(resultSet) && resultSet.next()) {
				return new StatsProfile(name, resultSet.getLong(stringConstants[intConstants[13]]),
				                        resultSet.getLong(stringConstants[intConstants[14]]),
				                        resultSet.getLong(stringConstants[intConstants[15]]),
				                        resultSet.getLong(stringConstants[intConstants[16]]),
				                        resultSet.getLong(stringConstants[intConstants[17]]));
			}
		} catch (SQLException e) {
			e.printStackTrace();
			return null;
		}

		return null;
	}

	@Override
	public void addProfile(String name) {
		SQL.run(stringConstants[intConstants[9]], new Object[]{name});
	}

	@Override
	public void setStatistic(String pfName, String statName, Object statVal) {
		SQL.run(String.valueOf(new StringBuilder(stringConstants[intConstants[18]]).append(statName)
		                                                                           .append(stringConstants[intConstants[19]])),
		        new Object[]{statVal, pfName});
	}

	@Override
	public Object getStatistic(String pfName, String statName) {
		String query = String.valueOf(new StringBuilder(stringConstants[intConstants[10]]).append(statName)
		                                                                                   .append(stringConstants[intConstants[11]]));
		Object[] params = new Object[intConstants[1]];
		params[intConstants[0]] = pfName;
		ResultSet resultSet = SQL.runQuery(query, params);

		try {
			if (isNotNull(resultSet) && resultSet.next()) {
				return resultSet.getObject(statName);
			}
		} catch (SQLException e) {
			e.printStackTrace();
			return null;
		}

		return null;
	}

	@Override
	public void incrementStatistic(String pfName, String statName) {
		String query = String.valueOf(new StringBuilder(stringConstants[intConstants[6]]).append(statName)
		                                                                                  .append(stringConstants[intConstants[7]])
		                                                                                  .append(statName)
		                                                                                  .append(stringConstants[intConstants[8]]));
		Object[] params = new Object[intConstants[1]];
		params[intConstants[0]] = pfName;
		SQL.run(query, params);
	}

	@Override
	public void loadComplete() {
		SQL.run(stringConstants[intConstants[20]], new Object[0]);

		for (ArenaKit kit : Kits.kits) {
			String columnName = String.valueOf(new StringBuilder(stringConstants[intConstants[21]]).append(kit.getName()));
			SQL.runNoExcept(String.valueOf(new StringBuilder(stringConstants[intConstants[22]]).append(columnName)
			                                                                                   .append(stringConstants[intConstants[23]])),
			                new Object[0]);
		}
	}
}
