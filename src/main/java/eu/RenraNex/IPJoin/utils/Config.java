package eu.RenraNex.IPJoin.utils;

import eu.RenraNex.IPJoin.IPJoin;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A YAML file in the plugin's data folder; dotted paths step into nested sections, and every add is
 * saved at once.
 */
public class Config
{
    private final File file;
    private final Yaml yaml;
    private Map<String, Object> root;

    public Config(String name)
    {
        file = new File(IPJoin.getPlugin().getDataFolder(), name + ".yml");
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        yaml = new Yaml(options);
        reload();
    }

    /**
     * Gives the value or section at the path, or null where nothing is.
     */
    public Object get(String path)
    {
        Object value = root;
        for(String key : path.split("\\."))
        {
            if(!(value instanceof Map))
            {
                return null;
            }
            value = ((Map<?, ?>)value).get(key);
        }
        return value;
    }

    public boolean contains(String path)
    {
        return get(path) != null;
    }

    /**
     * Sets the value, making the sections on the way, and saves; null removes the key with all under it.
     */
    @SuppressWarnings("unchecked")
    public void add(String path, Object value)
    {
        String[] keys = path.split("\\.");
        Map<String, Object> section = root;
        for(int i = 0; i < keys.length - 1; i++)
        {
            section = (Map<String, Object>)section.computeIfAbsent(keys[i], key -> new LinkedHashMap<String, Object>());
        }
        String key = keys[keys.length - 1];
        if(value == null)
        {
            section.remove(key);
        } else
        {
            section.put(key, value);
        }
        file.getParentFile().mkdirs();
        try(Writer writer = Files.newBufferedWriter(file.toPath()))
        {
            yaml.dump(root, writer);
        } catch(IOException e)
        {
            throw new UncheckedIOException(e);
        }
    }

    public void reload()
    {
        root = new LinkedHashMap<>();
        if(file.exists())
        {
            try(Reader reader = Files.newBufferedReader(file.toPath()))
            {
                Map<String, Object> map = yaml.load(reader);
                if(map != null)
                {
                    root = map;
                }
            } catch(IOException e)
            {
                throw new UncheckedIOException(e);
            }
        }
    }
}
