// Stand-in for the Bukkit server API; the host gives the plugin its name and commands through init.
package org.bukkit.plugin.java;

import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.Plugin;

import java.io.File;
import java.util.Map;

public abstract class JavaPlugin implements Plugin
{
    private File dataFolder;
    private Map<String, PluginCommand> commands;

    public final void init(String name, Map<String, PluginCommand> commands)
    {
        dataFolder = new File("plugins", name);
        this.commands = commands;
    }

    public PluginCommand getCommand(String name)
    {
        return commands.get(name);
    }

    public File getDataFolder()
    {
        return dataFolder;
    }

    public void onEnable()
    {
    }
}
