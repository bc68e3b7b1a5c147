/*
 * Collects the default menus as static constants that callers open, for example
 * Uis.ARENA_SELECTOR.show(player). None of them is registered with UiManager when it is built.
 * Each is registered under its lower-cased ID the first time show, showAsync, isViewing or
 * removeViewing runs on it.
 */
package net.nordavio.practice.objects.ui;

import net.nordavio.practice.objects.ui.defaults.UiArenaSelector;
import net.nordavio.practice.objects.ui.defaults.UiCategorySelectionModifier;
import net.nordavio.practice.objects.ui.defaults.UiFightCategorySelector;
import net.nordavio.practice.objects.ui.defaults.UiFightKitSelector;
import net.nordavio.practice.objects.ui.defaults.UiKitEditorSelector;
import net.nordavio.practice.objects.ui.defaults.UiKitManager;
import net.nordavio.practice.objects.ui.defaults.UiQueueSelector;
import net.nordavio.practice.objects.ui.defaults.UiSettings;
import net.nordavio.practice.objects.ui.defaults.UiShowElo;
import net.nordavio.practice.objects.ui.defaults.UiStatsPage;
import net.nordavio.practice.objects.ui.defaults.UiTeamAsignArcher;
import net.nordavio.practice.objects.ui.defaults.UiTeamAsignBard;
import net.nordavio.practice.objects.ui.defaults.UiTeamFFAFightCategorySelector;
import net.nordavio.practice.objects.ui.defaults.UiTeamKickPlayer;
import net.nordavio.practice.objects.ui.defaults.UiTeamList;

/**
 * Nous ne voulons pas instancier des UI plus d'une fois donc stockons les dans cette classe qui créera
 * les variables quand les UI seront appelées depuis d'autres sources.
 */
public class Uis {
    public static final transient UiKitEditorSelector KIT_EDITOR_SELECTOR = new UiKitEditorSelector();
    public static final transient UiKitManager KIT_MANAGER = new UiKitManager();
    public static final transient UiQueueSelector QUEUE_SELECTOR = new UiQueueSelector();
    /**
     * Needs UiFightCategorySelector.register with InviteData for the player before it is shown,
     * because clicking a category sends the invite from that data.
     */
    public static final transient UiFightCategorySelector FIGHT_CATEGORY_SELECTOR = new UiFightCategorySelector();
    public static final transient UiFightKitSelector FIGHT_KIT_SELECTOR = new UiFightKitSelector();
    public static final transient UiTeamKickPlayer TEAM_KICK_PLAYER = new UiTeamKickPlayer();
    public static final transient UiTeamList TEAM_LIST = new UiTeamList();
    public static final transient UiStatsPage STATS_PAGE = new UiStatsPage();
    /**
     * Opens a category's own item-selection inventory, so UiCategorySelectionModifier.prepare must
     * be called for the player before it is shown.
     */
    public static final transient UiCategorySelectionModifier CATEGORY_SELECTION_MODIFIER = new UiCategorySelectionModifier();
    /**
     * Needs UiArenaSelector.register with the opponent's name before it is shown, because its
     * buttons build the duel command from that entry.
     */
    public static final transient UiArenaSelector ARENA_SELECTOR = new UiArenaSelector();
    public static final transient UiTeamFFAFightCategorySelector TEAM_FFA_SELECTOR = new UiTeamFFAFightCategorySelector();
    public static final transient UiTeamAsignBard TEAM_FFA_KIT_BARD = new UiTeamAsignBard();
    public static final transient UiTeamAsignArcher TEAM_FFA_KIT_ARCHER = new UiTeamAsignArcher();
    public static final transient UiShowElo SHOW_ELO = new UiShowElo();
    public static final transient UiSettings SETTINGS = new UiSettings();
}
