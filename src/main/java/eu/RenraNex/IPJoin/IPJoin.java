/*
 * Acts as the plugin's entry point. On enable it saves the plugin handle and a Config named
 * "config" in static fields, adds any missing default settings and messages, and then registers
 * the login listener and the ipjoin command. The command and listener read the shared config,
 * permission and coloured messages through the static getters, so those getters only give set
 * values after onEnable has run.
 */
package eu.RenraNex.IPJoin;

import eu.RenraNex.IPJoin.commands.IPJoinCommand;
import eu.RenraNex.IPJoin.listeners.PlayerJoinListener;
import eu.RenraNex.IPJoin.utils.Config;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class IPJoin extends JavaPlugin
{
    private static Plugin plugin;
    private static Config config;
    private static String permission;

    public static void log(String msg)
    {
        System.out.println("[IPJoin] " + msg);
    }

    public static Plugin getPlugin()
    {
        return plugin;
    }

    public static Config getConfiguration()
    {
        return config;
    }

    /**
     * Turns '&' colour codes in the stored text into chat colours, so "&cPlayer is not online"
     * shows as red text.
     */
    public static String getMessage(String path)
    {
        return ChatColor.translateAlternateColorCodes('&', config.get(path).toString());
    }

    public static String getPermission()
    {
        return permission;
    }

    private void generateDefaultConfig()
    {
        check("permission.admin-cmd", "ipjoin.admin");
        // The permission is read only here, after its default has been ensured, so a later config
        // reload does not change the cached value.
        permission = config.get("permission.admin-cmd").toString();
        check("message.join", "&cYou can't join as admin person!");
        check("message.reload", "&aConfig reloaded!");
        check("message.permission", "&cYou dont have permission's to do that");
        check("message.not-online", "&cPlayer is not online");
        check("message.is-in-database", "&cPlayer is in IPJoin database");
        check("message.is-not-in-database", "&cPlayer isn't in IPJoin database");
        check("message.player-add", "&cPlayer added to IPJoin database");
        check("message.player-remove", "&cPlayer removed from IPJoin database");
        // Adds an entry named example, which the login listener handles like any other listed
        // name.
        check("players.example.ip", "0.0.0.0");
        check("players.example.lastjoin", System.currentTimeMillis());
    }

    /**
     * Writes the value only when the path is absent, so values already in the file are kept.
     */
    private void check(String path, Object value)
    {
        if(!config.contains(path))
        {
            config.add(path, value);
        }
    }

    private void registerListeners()
    {
        PluginManager pm = Bukkit.getPluginManager();
        pm.registerEvents(new PlayerJoinListener(), plugin);
    }

    private void registerCommands()
    {
        getCommand("ipjoin").setExecutor(new IPJoinCommand());
    }

    public void onEnable()
    {
        plugin = Bukkit.getPluginManager().getPlugin("IPJoin");
        // The config must exist before the defaults are checked, and the listener and command are
        // registered after that so they find the config and permission already set.
        config = new Config("config");
        generateDefaultConfig();
        registerListeners();
        registerCommands();
    }
}
