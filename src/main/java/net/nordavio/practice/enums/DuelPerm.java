/*
 * Defines permission checks as enum constants. Each constant pairs its own node with parent
 * wildcard nodes that also grant it. hasPermission tests a sender in a fixed order: the NULL
 * constant, operator status, a global node, DUEL_ALL, the constant's own node, then each parent.
 * Parents are plain node strings checked directly on the sender, so no constant inherits from
 * another except through the DUEL_ALL step.
 */
package net.nordavio.practice.enums;

import org.bukkit.command.CommandSender;

/**
 * Permissions.
 */
public enum DuelPerm {
	
	/**
	 * An empty node with no parents; hasPermission returns true for it before looking at the
	 * sender.
	 */
	NULL("", new String[] {}),
	
	// ----------------------------------------------------------
	// General Permission
	
	DUEL_ALL("duel.*", new String[] {}),
	
	/**
	 * Has no parents, so only the earlier checks in hasPermission or this exact node grant it.
	 */
	DUEL_LOGIN_BYPASS_TELEPORT("duel.bypassloginteleport", new String[] {}),
	
	// ----------------------------------------------------------
	// Admin Commands
	
	DUEL_COMMAND_DUELADMIN_SETKITROOM("duel.command.setkitroom", new String[] { "duel.command.*"}),
	/**
	 * Admin commands accept either their own node or the shared duel.command.* wildcard.
	 */
	DUEL_COMMAND_DUELADMIN_SETLOBBY("duel.command.setlobby", new String[] { "duel.command.*"}),
	DUEL_COMMAND_DUELADMIN_SETFFA("duel.command.setffa", new String[] { "duel.command.*"}),
	DUEL_COMMAND_DUELADMIN_LOBBY("duel.command.lobby", new String[] { "duel.command.*"}),
	
	// ----------------------------------------------------------
	// Arena Commands
	
	DUEL_COMMAND_ARENA_CREATE("duel.command.arena.create", new String[] { "duel.command.*", "duel.command.arena.*"}),
	DUEL_COMMAND_ARENA_DELETE("duel.command.arena.delete", new String[] { "duel.command.*", "duel.command.arena.*"}),
	DUEL_COMMAND_ARENA_LIST("duel.command.arena.list", new String[] { "duel.command.*", "duel.command.arena.*"}),
	DUEL_COMMAND_ARENA_SETPOS("duel.command.arena.setpos", new String[] { "duel.command.*", "duel.command.arena.*"}),
	DUEL_COMMAND_ARENA_TP("duel.command.arena.tp", new String[] { "duel.command.*", "duel.command.arena.*"}),
	DUEL_COMMAND_ARENA_ENABLE("duel.command.arena.enable", new String[] { "duel.command.*", "duel.command.arena.*"}),
	DUEL_COMMAND_ARENA_DISABLE("duel.command.arena.disable", new String[] { "duel.command.*", "duel.command.arena.*"}),
	
	// ----------------------------------------------------------
	// Duel Commands
	
	DUEL_COMMAND_DUEL_ARENAS("duel.command.duel.arenas", new String[] { "duel.command.*", "duel.command.duel.*"}),
	DUEL_COMMAND_DUEL_INVITE("duel.command.duel.invite", new String[] { "duel.command.*", "duel.command.duel.*"}),
	DUEL_COMMAND_DUEL_ACCEPT("duel.command.duel.accept", new String[] { "duel.command.*", "duel.command.duel.*"}),
	DUEL_COMMAND_DUEL_LEAVE("duel.command.duel.leave", new String[] { "duel.command.*", "duel.command.duel.*"}),
	
	// ----------------------------------------------------------
	// FFA Commands
	
	DUEL_COMMAND_FFA_JOIN("duel.command.ffa.join", new String[] { "duel.command.*", "duel.command.ffa.*"}),
	
	// ----------------------------------------------------------
	// Team Commands
	
	DUEL_COMMAND_TEAM_CREATE("duel.command.team.create", new String[] { "duel.command.*", "duel.command.team.*"}),
	DUEL_COMMAND_TEAM_INVITE("duel.command.team.invite", new String[] { "duel.command.*", "duel.command.team.*"}),
	DUEL_COMMAND_TEAM_ACCEPT("duel.command.team.accept", new String[] { "duel.command.*", "duel.command.team.*"}),
	DUEL_COMMAND_TEAM_LEAVE("duel.command.team.leave", new String[] { "duel.command.*", "duel.command.team.*"}),
	
	// ----------------------------------------------------------
	// Category Commands
	
	DUEL_COMMAND_CATEGORY_SETKIT("duel.command.category.setkit", new String[] { "duel.command.*", "duel.command.category.*"}),
	DUEL_COMMAND_CATEGORY_GETKIT("duel.command.category.getkit", new String[] { "duel.command.*", "duel.command.category.*"}),
	DUEL_COMMAND_CATEGORY_EDIT("duel.command.category.edit", new String[] { "duel.command.*", "duel.command.category.*"}),
	DUEL_COMMAND_CATEGORY_SETLOGO("duel.command.category.setlogo", new String[] { "duel.command.*", "duel.command.category.*"}),
	DUEL_COMMAND_CATEGORY_CREATE("duel.command.category.create", new String[] { "duel.command.*", "duel.command.category.*"}),
	DUEL_COMMAND_CATEGORY_REMOVE("duel.command.category.remove", new String[] { "duel.command.*", "duel.command.category.*"}),
	
	// ----------------------------------------------------------
	// Block Commands
	
	DUEL_INDUEL_BLOCK_COMMANDS_BYPASS("duel.blockcommands.bypass", new String[] { "duel.blockcommands.*"}),
	
	
	// ----------------------------------------------------------
	// Moderator
	
	MOD_MODE("mod.mode", new String[] { "mod.*"}),

	// ----------------------------------------------------------
	// Kits
	
	DUEL_KIT_ALL("duel.kit.*", new String[] { }),
	/**
	 * Kit nodes share DUEL_KIT_PREFIX; kit 1 is also granted by duel.kit.*.
	 */
	DUEL_KIT_ONE("duel.kit.1", new String[] { "duel.kit.*" }),
	
	;

	// ----------------------------------------------------------
	// Fields
	
	public static final transient String DUEL_KIT_PREFIX = "duel.kit.";
	
	/**
	 * The exact node passed to the sender's permission check.
	 */
	protected transient String node;
	/**
	 * Wildcard nodes, any one of which grants this permission; an empty array adds no extra
	 * grants.
	 */
	protected transient String[] parents;

	private DuelPerm(String node, String[] parents) {
		this.node = node;
		this.parents = parents;
	}

	// ----------------------------------------------------------
	// Calculations
	
	/**
	 * Calculates if a CommandSender has this permission, from all sources.
	 * 
	 * @param sender The sender to check, not null
	 * @return True if has permission
	 */
	public boolean hasPermission(CommandSender sender) {
		
		// Lets NULL stand for an action that needs no permission, for any sender.
		if(this == NULL) return true;
		
		// Operators pass every constant without any node being checked.
		if(sender.isOp()) return true;
		
		if(sender.hasPermission("'*'")) return true;
		
		// Delegates to DUEL_ALL's own check, which tests duel.* with no parents. The this !=
		// DUEL_ALL guard keeps that nested call from recursing again. For example, a sender
		// holding duel.* passes DUEL_COMMAND_ARENA_TP here.
		if(this != DUEL_ALL && DUEL_ALL.hasPermission(sender)) return true;
		
		if(sender.hasPermission(node)) return true;
		
		// Parents are checked as raw nodes. A sender with only duel.command.arena.* passes
		// DUEL_COMMAND_ARENA_TP at this step, while MOD_MODE needs mod.mode or mod.*.
		for(String parent : parents) {
			if(sender.hasPermission(parent)) return true;
		}	
		
		return false;
	}

	// ----------------------------------------------------------
	// Getters
	
	public String getNode() {
		return node;
	}

	/**
	 * Returns the field's array itself, so writing into it changes the shared constant's parents
	 * for all later checks.
	 */
	public String[] getParents() {
		return parents;
	}
	
}
