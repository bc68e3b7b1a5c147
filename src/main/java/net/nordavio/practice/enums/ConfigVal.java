/*
 * Keeps each plugin setting as an enum constant that holds a default value and a ConfigDataType,
 * and stores them in a file named "config" in the plugin's data folder through F. Until init
 * replaces them, the values are the defaults given to the constructors. init takes one of three
 * paths. If the file is missing or regeneration is forced, it writes the defaults. If the stored
 * version stamp does not match, it backs up the file and regenerates. Otherwise it reads every
 * entry with the getter matching its data kind. The values are mutable state on the shared enum
 * constants, so every reader sees changes made through setValue, init or generate.
 */
package net.nordavio.practice.enums;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.logging.Level;

import net.nordavio.practice.Practice;
import net.nordavio.practice.objects.DuelLocation;
import net.nordavio.practice.objects.file.F;
import net.nordavio.practice.objects.file.serializers.Serializers;
import net.nordavio.practice.utils.FileManager;

import org.bukkit.Bukkit;

public enum ConfigVal {

	SAVE_TYPE(SaveType.MYSQL.toString(), ConfigDataType.STRING),
	SQL_HOSTNAME("HOSTNAME", ConfigDataType.STRING),
	SQL_PORT("3306", ConfigDataType.STRING),
	SQL_DATABASE("DATABASE", ConfigDataType.STRING),
	SQL_USERNAME("USERNAME", ConfigDataType.STRING),
	SQL_PASSWORD("PASSWORD", ConfigDataType.STRING),

	DEATHMESSAGES_ENABLED(false, ConfigDataType.BOOLEAN),
	DEATHITEMDROPS_ENABLED(false, ConfigDataType.BOOLEAN),

	FIGHT_START_DELAY(5, ConfigDataType.INTEGER),
	FIGHT_START_DELAY_EFFECT(true, ConfigDataType.BOOLEAN),
	FIGHT_MAX_TIME(600, ConfigDataType.INTEGER),

	KITS_MAX_SLOTS(3, ConfigDataType.INTEGER),
	
	/**
	 * These defaults call Bukkit.getWorlds().get(0) while the enum class initializes. The class
	 * can therefore be first used only after at least one world is loaded; with an empty world
	 * list the initializer throws and the enum cannot be used.
	 */
	LOBBY_LOCATION(new DuelLocation(Bukkit.getWorlds().get(0).getSpawnLocation()).toString(), ConfigDataType.STRING),
	KIT_ROOM_LOCATION(new DuelLocation(Bukkit.getWorlds().get(0).getSpawnLocation()).toString(), ConfigDataType.STRING),
	FFA_LOCATION(new DuelLocation(Bukkit.getWorlds().get(0).getSpawnLocation()).toString(), ConfigDataType.STRING);

	// ----------------------------------------------------------
	// Fields

	protected transient Object value;
	protected transient ConfigDataType dataType;

	/**
	 * value starts as the default and is overwritten by init or setValue; dataType decides how
	 * init reads it back.
	 */
	private ConfigVal(Object value, ConfigDataType dataType) {
		this.value = value;
		this.dataType = dataType;
	}

	/**
	 * Loads the file first, then sets only this constant's key, which is its enum name, to the
	 * in-memory value and saves.
	 */
	public void save() {

		F file = new F(Practice.inst.getDataFolder(), "config");
		file.loadFile();
		file.set(this.toString(), value);
		file.saveFile();
	}

	// ----------------------------------------------------------
	// Init

	public static void init(boolean generationBias) {

		// The file handle is rebuilt on each call; a recursive call after regeneration gets a
		// fresh one.
		F file = new F(Practice.inst.getDataFolder(), "config");

		// With generationBias true an existing file is overwritten with defaults. The return skips
		// loading, because generate has already put the defaults into memory.
		if(!file.fileExists() || generationBias) {
			generate(file);
			return;
		}

		file.loadFile();

		// The stamp is the plugin version with every "." replaced by "p", so version 1.2.3 is
		// stored and compared as 1p2p3.
		String version = file.getString("ConfigVersion.Do_Not_Modify");

		if(!version.equalsIgnoreCase(Practice.inst.getDescription().getVersion().replace(".", "p"))) {

			// Copy bad config
			try {
				// A failed copy keeps the file as it is, and the defaults stay in use.
				FileManager.copyFile(file.getJavaFile(), new File(Practice.inst.getDataFolder() + "/oldconfig-" + new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss").format(new Date()) + ".yml"));
			} catch (IOException e) {
				Practice.inst.getLogger().log(Level.SEVERE, "Unmatching Configs! Could not back up the old one, so it is kept and not loaded.", e);
				return;
			}

			// Deletion happens only after the backup copy succeeded; the catch above returns
			// before reaching it.
			file.deleteFile();

			Practice.inst.getLogger().log(Level.SEVERE, "Unmatching Configs! Regenerating.");

			// Passing true sends the recursive call straight to generate, so the recursion stops
			// after one level.
			init(true);
			return;
		}

		// Each constant is read from the key equal to its enum name, using the getter chosen by
		// its data kind.
		for(ConfigVal val : values()) {
			switch (val.dataType) {
			case STRING:
				String str = file.getString(val.toString());
				// String entries are kept after MessageVal.format, the same step generate applies,
				// so loaded and freshly generated strings are processed alike.
				val.value = MessageVal.format(str);
				break;
			case BOOLEAN:
				val.value = file.getBoolean(val.toString());
				break;
			case INTEGER:
				val.value = file.getInt(val.toString());
				break;
			case DOUBLE:
				val.value = file.getDouble(val.toString());
				break;
			case FLOAT:
				val.value = file.getFloat(val.toString());
				break;
			case LIST_STRING:
				val.value = file.getStringList(val.toString());
				break;
			case LIST_INT:
				val.value = file.getIntList(val.toString());
				break;
			// Every ConfigDataType has a case above, so this branch only matters if a new kind is
			// added without a case.
			default:
				break;
			}
		}
	}

	/**
	 * Creates and fills the file from the current in-memory values, which are the defaults when
	 * called from init, then stamps the version.
	 */
	private static void generate(F file) {

		file.createFile();

		file.loadFile();

		for(ConfigVal cf : values()) {

			// The raw value is written before any formatting, so the file keeps the unformatted
			// text while memory holds the formatted string.
			file.set(cf.toString(), cf.value);

			// Format properly
			if ( cf.dataType.equals(ConfigDataType.STRING)) {

				String str = file.getString(cf.toString());
				cf.value = MessageVal.format(str);
			}

		}

		// Without this stamp, the next init would fail the version comparison and regenerate
		// again.
		file.set("ConfigVersion.Do_Not_Modify", Practice.inst.getDescription().getVersion().replace(".", "p"));

		file.saveFile();
	}

	// ----------------------------------------------------------
	// Listy things

	public List<String> getStrListVal() {
		// The cast is unchecked; if the list holds other element types, the error shows only when
		// an element is read as a String.
		return (List<String>) getValue();
	}

	public List<Integer> getIntListVal() {
		return (List<Integer>) getValue();
	}

	// ----------------------------------------------------------
	// Special case

	public static DuelLocation getLobbyLocation() {
		// The stored string is parsed again on every call, so a change made with setValue is
		// picked up by the next call.
		return (DuelLocation) Serializers.DUEL_LOCATION.fromString(LOBBY_LOCATION.getStrVal());
	}
	
	public static DuelLocation getKitRoomLocation() {
		return (DuelLocation) Serializers.DUEL_LOCATION.fromString(KIT_ROOM_LOCATION.getStrVal());
	}
	
	public static DuelLocation getFFALocation() {
		return (DuelLocation) Serializers.DUEL_LOCATION.fromString(FFA_LOCATION.getStrVal());
	}

	// ----------------------------------------------------------
	// Getters & Setters

	public Object getValue() {
		return value;
	}

	/**
	 * Changes memory only; save must be called to write the value to the file.
	 */
	public void setValue(Object object) {
		value = object;
	}

	// ----------------------------------------------------------
	// Typed value getters

	public boolean getBoolVal() {
		// Unboxing casts: if the stored object is of another type this throws ClassCastException,
		// and if it is null it throws NullPointerException.
		return (boolean) value;
	}

	public String getStrVal() {
		return (String) value;
	}

	public int getIntVal() {
		return (int) value;
	}

}
