/*
 * Lists the value kinds that ConfigVal switches on to pick the typed getter for each config entry.
 */
package net.nordavio.practice.enums;

public enum ConfigDataType {

	STRING, BOOLEAN, INTEGER, DOUBLE, FLOAT, LIST_STRING, LIST_INT;
}
