package dev.rocco.bukkit.practice.report;

import dev.rocco.bukkit.practice.utils.config.ConfigEntries;
import dev.rocco.bukkit.practice.utils.permission.Permission;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import lombok.Getter;

import net.md_5.bungee.api.chat.ClickEvent;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

@Getter
public class Report {

	private CommandSender sender;
	private static int[] intConstants;

	private static String[] stringConstants;
	private Player target;
	private String reason;

	public void send() {
		TextComponent message =
				new TextComponent(String.format(ConfigEntries.REPORT_NOTIFICATION, sender.getName(), target.getName(), reason));

		message.setClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND,
		                                     String.valueOf(new StringBuilder(stringConstants[intConstants[1]]).append(target.getName()))));

		for (Player player : Bukkit.getOnlinePlayers()) {
			if (Permission.REPORT_RECEIVE.has(player)) {
				player.spigot().sendMessage(message);
			}
		}
	}

	public Report(CommandSender sender, Player target, String reason) {
		this.sender = sender;

		this.target = target;
		this.reason = reason;

		ReportMgr.reports.add(this);
	}

	static {
		initIntConstants();
		initStringConstants();
	}

	private static void initStringConstants() {
		stringConstants = new String[intConstants[2]];
		stringConstants[intConstants[1]] = decryptBlowfish("yX+65xmvrbA0F24Kyqkc0g==", "ahlhR");
	}

	private static String decryptBlowfish(String encoded, String key) {
		try {
			SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("MD5")
			                                                  .digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
			Cipher cipher = Cipher.getInstance("Blowfish");
			cipher.init(intConstants[3], keySpec);
			return new String(cipher.doFinal(Base64.getDecoder()
			                                        .decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private static void initIntConstants() {
		intConstants = new int[4];
		intConstants[0] = "   ".length();
		intConstants[1] = (137 + 127 - 181 + 86 ^ 144 + 20 - 163 + 157)
		                  & (94 + 99 - 152 + 116 ^ 139 + 53 - 63 + 41 ^ -" ".length());
		intConstants[2] = " ".length();
		intConstants[3] = "  ".length();
	}

}
