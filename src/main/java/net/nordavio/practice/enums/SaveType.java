/*
 * Parses the configured storage backend by case-insensitive name match, falling back to FILE when
 * the setting matches no constant.
 */
package net.nordavio.practice.enums;

public enum SaveType {
	FILE, MYSQL;
	
	public static SaveType fromString(String string) {
		for(SaveType type : values()) {
			if(type.toString().equalsIgnoreCase(string))
				return type;
		}
		return null;
	}
	
	public static SaveType getChosen() {
		SaveType type = SaveType.fromString(ConfigVal.SAVE_TYPE.getStrVal());
		if(type == null)
			type = SaveType.FILE;
		
		return type;
	}
}
