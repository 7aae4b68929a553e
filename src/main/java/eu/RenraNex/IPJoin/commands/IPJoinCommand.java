/*
 * Handles /ipjoin for in-game players who hold the admin permission. With no arguments it prints
 * help. "reload" re-reads the config, "add" stores an online player's current IP and a lastjoin
 * time under players.<name>, and "remove" clears that entry. Replies come from the message paths
 * through IPJoin.getMessage, and an unknown subcommand gets no reply.
 */
package eu.RenraNex.IPJoin.commands;

import eu.RenraNex.IPJoin.IPJoin;
import eu.RenraNex.IPJoin.utils.Config;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class IPJoinCommand implements CommandExecutor
{
    @Override
    public boolean onCommand(CommandSender commandSender, Command command, String label, String[] args)
    {
        if(commandSender instanceof Player)
        {
            Player player = (Player)commandSender;
            if(player.hasPermission(IPJoin.getPermission()))
            {
                if(args.length <= 0)
                {
                    player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&7Command's:"));
                    player.sendMessage(ChatColor.translateAlternateColorCodes('&', " &7- &b/ipjoin reload - reload config"));
                    player.sendMessage(ChatColor.translateAlternateColorCodes('&', " &7- &b/ipjoin add <player name> - add player to config"));
                    player.sendMessage(ChatColor.translateAlternateColorCodes('&', " &7- &b/ipjoin remove <player name> - remove player from config"));
                } else if(args.length >= 1)
                {
                    String type = args[0];

                    if(type.equalsIgnoreCase("reload"))
                    {
                        IPJoin.getConfiguration().reload();
                        player.sendMessage(IPJoin.getMessage("message.reload"));
                    } else if(type.equalsIgnoreCase("add"))
                    {
                        // An "add" without a name sends nothing back.
                        if(args.length >= 2)
                        {
                            Config config = IPJoin.getConfiguration();
                            String name = args[1];
                            Player tplayer = Bukkit.getPlayerExact(name);
                            if(tplayer != null && tplayer.isOnline())
                            {
                                // Uses the server's spelling of the name, so the key matches the
                                // player.getName() lookup in the login listener.
                                name = tplayer.getName();
                                // An existing entry is never overwritten; the sender is told the
                                // player is already listed.
                                if(!config.contains("players." + name + ".ip"))
                                {
                                    config.add("players." + name + ".ip", tplayer.getAddress().getAddress().toString().replace("/", ""));
                                    config.add("players." + name + ".lastjoin", System.currentTimeMillis());
                                    player.sendMessage(IPJoin.getMessage("message.player-add"));
                                } else
                                {
                                    player.sendMessage(IPJoin.getMessage("message.is-in-database"));
                                }
                            } else
                            {
                                player.sendMessage(IPJoin.getMessage("message.not-online"));
                            }
                        }
                    } else if(type.equalsIgnoreCase("remove"))
                    {
                        if(args.length >= 2)
                        {
                            Config config = IPJoin.getConfiguration();
                            // Unlike add, the name is used exactly as typed, without a player
                            // lookup, so offline players can be removed but the spelling must
                            // match the stored key.
                            String name = args[1];
                            if(config.contains("players." + name + ".ip"))
                            {
                                // Passes null for the whole players.<name> section, covering both
                                // ip and lastjoin.
                                config.add("players." + name, null);
                                player.sendMessage(IPJoin.getMessage("message.player-remove"));
                            } else
                            {
                                player.sendMessage(IPJoin.getMessage("message.is-not-in-database"));
                            }
                        } else
                        {
                            // A "remove" without a name answers with the not-online message.
                            player.sendMessage(IPJoin.getMessage("message.not-online"));
                        }
                    }
                }
            } else
            {
                player.sendMessage(IPJoin.getMessage("message.permission"));
            }
        } else
        {
            // Console and other non-player senders only get a log line, not a reply.
            IPJoin.log("command is only for players, in game.");
        }
        // Returning true keeps Bukkit from also sending the command's usage text from plugin.yml.
        return true;
    }
}
