/*
 * Plain enum of three states, with no fields or methods.
 */
package net.nordavio.practice.enums;

public enum StateType {
	LOBBY, KIT_MANAGEMENT, FIGHTING
}
