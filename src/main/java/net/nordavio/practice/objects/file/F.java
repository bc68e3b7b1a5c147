package net.nordavio.practice.objects.file;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.inventory.ItemStack;

/**
 * A YAML file in a folder, stored as folder/name.yml. Values are read from and written to the
 * copy held in memory: loadFile reads the file, saveFile writes it back.
 */
public class F
{

	private final transient File file;
	private transient YamlConfiguration config = new YamlConfiguration();
	private transient boolean loaded;

	public F(File folder, String name)
	{
		this.file = new File(folder, name + ".yml");
	}

	public boolean fileExists()
	{
		return file.exists();
	}

	/**
	 * Creates the missing folders too.
	 */
	public void createFile()
	{
		file.getParentFile().mkdirs();
		try
		{
			file.createNewFile();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}

	public void deleteFile()
	{
		file.delete();
	}

	/**
	 * Reads the file once; later calls keep what was set since, so the savers can hand one F on to
	 * each other. A missing file loads as an empty one.
	 */
	public void loadFile()
	{
		if (!loaded && file.exists())
		{
			config = YamlConfiguration.loadConfiguration(file);
		}
		loaded = true;
	}

	public void saveFile()
	{
		try
		{
			config.save(file);
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}

	public void set(String path, Object value)
	{
		config.set(path, value);
	}

	public String getString(String path)
	{
		return config.getString(path);
	}

	public boolean getBoolean(String path)
	{
		return config.getBoolean(path);
	}

	public int getInt(String path)
	{
		return config.getInt(path);
	}

	public double getDouble(String path)
	{
		return config.getDouble(path);
	}

	public float getFloat(String path)
	{
		return (float) config.getDouble(path);
	}

	public List<String> getStringList(String path)
	{
		return config.getStringList(path);
	}

	public List<Integer> getIntList(String path)
	{
		return config.getIntegerList(path);
	}

	public ItemStack getItemStack(String path)
	{
		return config.getItemStack(path);
	}

	public File getJavaFile()
	{
		return file;
	}

}
