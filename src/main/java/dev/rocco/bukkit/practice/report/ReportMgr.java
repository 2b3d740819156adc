package dev.rocco.bukkit.practice.report;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import org.bukkit.command.CommandSender;

public class ReportMgr {

    public static HashMap<CommandSender, Long> cachedReportRequests = new HashMap<>();

    public static Set<Report> reports = new HashSet<>();

}
