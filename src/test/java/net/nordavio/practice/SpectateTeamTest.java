/*
 * Tests spectating and team play on one server shared by every test, with each test joining its
 * own fresh player names so that teams, fights and spectators don't meet across tests. Players
 * join through TestServer.players, duels start through TestServer.duel or the team menus, and
 * every check reads the console output that server.lines gathers for just that batch of lines.
 * Chat lines begin with the receiving player's name in brackets. A state line gives world,
 * position and game mode, which shows whether a player is at an arena spawn, spectating, or back
 * at the lobby.
 */
package net.nordavio.practice;

import static net.nordavio.practice.TestServer.has;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Spectating, teams and team fights. Invites, /team open and item clicks share per-player
 * cooldowns in real time, hence at most one of each per player.
 */
class SpectateTeamTest {

	@TempDir
	static File dir;
	static TestServer server;

	@BeforeAll
	static void start() {
		server = new TestServer(dir).start();
		// setUp puts Castle's two spawns at x=100 and x=120 and the lobby at 0.5 64 0.5, so a
		// state with x=100.0 or x=120.0 means an arena side and x=0.5 the lobby.
		server.setUp(new String[] { "Castle" }, "NoDebuff");
	}

	@AfterAll
	static void stop() {
		server.stop();
	}

	@Test
	void spectatorWatchesTheFightAndGoesBackToTheLobby() {
		server.players("Alice", "Bob", "Carl", "Dan");
		server.duel("Alice", "Bob");
		// In one batch, Carl spectates Alice and his state, items and sidebar are read. Dan turns
		// off spectator messages before spectating Bob, so Alice is told about Carl while Bob is
		// not told about Dan.
		List<String> out = server.lines("Carl /spectate Alice", "Carl state", "Carl inv", "wait 25", "Carl board", "Carl slot 0",
				"Carl right", "Dan /togglespectatormessage", "Dan /spectate Bob");
		assertTrue(has(out, "[Alice] Carl est actuellement entrain de spectate."), out.toString());
		assertTrue(has(out, "x=100.0 y=64.0 z=0.0 mode=CREATIVE"));
		assertTrue(has(out, "Carl inv 0: EMERALD") && has(out, "Carl inv 8: PAPER"));
		assertTrue(has(out, "Carl board 2: Joueur: Alice") && has(out, "Carl board 3: Durée: 00:0"));
		assertTrue(has(out, "[Carl] Alice vs Bob") && has(out, "[Carl] Mode de jeu: NoDebuff") && has(out, "[Carl] Type de combat: Unranked"));
		assertTrue(has(out, "[Dan] Tu est actuellement entrain de spectate le joueur (Bob)."));
		assertFalse(has(out, "[Bob] Dan est"));

		// Dan right-clicks his slot 8 item, the PAPER a spectator is given, which takes him out of
		// spectating and back to the lobby with the lobby items.
		out = server.lines("Dan slot 8", "Dan right", "Dan state", "Dan inv");
		assertTrue(has(out, "Dan state world=world x=0.5 y=64.0 z=0.5 mode=SURVIVAL"), out.toString());
		assertTrue(has(out, "Dan inv 5: EYE_OF_ENDER"));

		// After the kill, 70 ticks pass before Carl's state is read; by then the spectator is back
		// at the lobby in SURVIVAL with the lobby items.
		out = server.lines("wait 100", "Alice hit Bob 100", "wait 70", "Carl state", "Carl inv");
		assertTrue(has(out, "[Carl] Alice a tué Bob"), out.toString());
		assertTrue(has(out, "Carl state world=world x=0.5 y=64.0 z=0.5 mode=SURVIVAL"));
		assertTrue(has(out, "Carl inv 5: EYE_OF_ENDER"));
	}

	@Test
	void aSpectatorWhoQuitsLeavesTheOthersToGoBackToTheLobby() {
		server.players("Eve", "Flo", "Ida", "Lou");
		server.duel("Eve", "Flo");
		// Ida quits while spectating. The fight must still end with Lou sent back to the lobby,
		// and no exception may be printed.
		server.run("Ida /spectate Eve", "Lou /spectate Eve", "quit Ida");
		List<String> out = server.lines("wait 100", "Eve hit Flo 100", "wait 70", "Lou state", "Lou inv");
		assertTrue(has(out, "Lou state world=world x=0.5 y=64.0 z=0.5 mode=SURVIVAL"), out.toString());
		assertTrue(has(out, "Lou inv 5: EYE_OF_ENDER"));
		assertFalse(has(out, "Exception"));
	}

	@Test
	void spectateRefusals() {
		server.players("Gus", "Hal", "Ivy", "Jo");
		server.duel("Gus", "Hal");
		// Each refusal comes from one line. Ivy /spectate Gus succeeds, so the Hal line after it
		// hits the case of a fight she already spectates.
		List<String> out = server.lines("op Gus", "Ivy /spectate", "Ivy /spectate Nobody", "Ivy /spectate Ivy", "Gus /spectate Hal",
				"Ivy /spectate Jo", "Ivy /spectate Gus", "Ivy /spectate Hal", "Ivy inv");
		assertTrue(has(out, "[Ivy] /spectate <player>"), out.toString());
		assertTrue(has(out, "[Ivy] Target Offline"));
		assertTrue(has(out, "[Ivy] Tu ne peut pas te spectate toi même !"));
		assertTrue(has(out, "[Gus] Tu ne peut spectate quelqu'un alors que tu est en combat!"));
		assertTrue(has(out, "[Ivy] Le joueur n'est pas en combat"));
		// The fight Ivy already spectates is refused, and she keeps her spectator items.
		assertTrue(has(out, "[Ivy] Tu est déja entrain de spectate se combat!"));
		assertTrue(has(out, "Ivy inv 0: EMERALD"));
	}

	@Test
	void teamsAreMadeJoinedLeftAndDisbanded() {
		server.players("Ann", "Ben", "Cid", "Dov", "Fia");
		// Ben creates his team with the lobby item in slot 5 rather than the command. Cid, once in
		// Ann's team, right-clicks slot 4, the NETHER_STAR, and gets the member list.
		List<String> out = server.lines("Ann /team create", "Ann inv", "Ben slot 5", "Ben right", "Ann /team invite Cid",
				"Cid /team accept", "Cid inv", "Cid slot 4", "Cid right", "Fia /team create", "Fia /team open");
		assertTrue(has(out, "[Ann] Team crée.") && has(out, "[Ben] Team crée."), out.toString());
		// An owner's team items, against the NETHER_STAR and IRON_DOOR a member gets.
		for (String item : new String[] { "0: DIAMOND_SWORD", "1: FIRE", "3: BOOK", "4: NETHER_STAR", "8: INK_SACK" }) {
			assertTrue(has(out, "Ann inv " + item), item);
		}
		assertTrue(has(out, "[Ann] Tu as invité Cid dans votre team."));
		assertTrue(has(out, "[Cid] Tu as été invité par Ann dans sa team."));
		assertTrue(has(out, "\"/team accept Ann\""));
		assertTrue(has(out, "[Ann] Cid a rejoins la team.") && has(out, "[Cid] Cid a rejoins la team."));
		assertTrue(has(out, "Cid inv 4: NETHER_STAR") && has(out, "Cid inv 8: IRON_DOOR"));
		assertTrue(has(out, "[Cid] Players: Ann, Cid (2)"));
		assertTrue(has(out, "[Fia] Team Open = true"));

		// Dov leaves through his member item in slot 8 and gets the lobby items back. Ben, the
		// owner, leaving with /team leave deletes his team.
		out = server.lines("Ben /team invite Dov", "Dov /team accept", "Dov slot 8", "Dov right", "Dov inv", "Ben /team leave");
		assertTrue(has(out, "[Ben] Dov a quitté la team."), out.toString());
		assertTrue(has(out, "Dov inv 5: EYE_OF_ENDER"));
		assertTrue(has(out, "[Ben] Votre team a été supprimé."));

		// Ann, the owner, right-clicks slot 8, the INK_SACK, which disbands the team, and both she
		// and Cid get the lobby item in slot 5 back.
		out = server.lines("Ann slot 8", "Ann right", "Ann inv", "Cid inv");
		assertTrue(has(out, "[Ann] Votre team a été supprimé.") && has(out, "[Cid] Votre team a été supprimé."), out.toString());
		assertTrue(has(out, "Ann inv 5: EYE_OF_ENDER") && has(out, "Cid inv 5: EYE_OF_ENDER"));
	}

	@Test
	void teamRefusals() {
		server.players("Ken", "Lea", "Max", "Ned", "Oli", "Pia", "Quin", "Rex", "Sam", "Tom", "Uma");
		// Each line triggers one refusal in turn: a second create, an invite by a non-owner, an
		// accept without an invite, an offline target, an accept while already in a team, and a
		// self-invite.
		List<String> out = server.lines("Ken /team create", "Ken /team create", "Ken /team invite Lea", "Lea /team accept",
				"Lea /team invite Max", "Max /team accept", "Ned /team create", "Ned /team invite Nobody", "Ken /team accept",
				"Rex /team create", "Rex /team invite Rex");
		assertTrue(has(out, "[Ken] Tu as déja une team."), out.toString());
		assertTrue(has(out, "[Lea] Tu n'est pas le créateur de la team."));
		assertTrue(has(out, "[Max] Tu n'as pas été invité."));
		assertTrue(has(out, "[Ned] Ce joueur n'est pas en ligne."));
		assertTrue(has(out, "[Ken] Tu es déja dans une team."));
		assertTrue(has(out, "[Rex] Ce joueur est déja dans votre team."));

		// A member cannot send a solo duel invite, nor take one sent as they joined.
		out = server.lines("Quin /duel Oli Castle", "Pia /team create", "Pia /team invite Oli", "Oli /team accept", "Quin click 0",
				"Oli /accept Quin", "Lea /duel Quin Castle", "Lea click 0");
		assertTrue(has(out, "[Oli] Combat accepté.") && has(out, "[Oli] Tu es déja dans une team."), out.toString());
		assertTrue(has(out, "[Lea] Tu es déja dans une team."));

		server.run("op Sam");
		server.duel("Sam", "Tom");
		out = server.lines("Uma /team create", "Uma /team invite Sam", "Sam /team accept");
		assertTrue(has(out, "[Sam] Tu ne peut pas accepté la demande car tu est en combat."), out.toString());
	}

	@Test
	void twoTeamsFightAndGoBackToTheLobbyInTheirTeams() {
		server.players("Vic", "Wes", "Xav", "Yan", "Zoe");
		server.run("Vic /team create", "Vic /team invite Xav", "Xav /team accept", "Wes /team create",
				"Wes /team invite Yan", "Yan /team accept", "Zoe /team create");
		// Vic's slot 0 item opens a menu of the other teams.
		List<String> out = server.lines("Vic slot 0", "Vic right", "Vic view");
		// The slot of Wes's team is the third field of its view line split on spaces and colons,
		// e.g. "Vic view 3: ..." gives "Vic", "view", "3", so "3".
		String wes = out.stream().filter(line -> line.contains("\"Wes's Team\"")).findFirst().orElseThrow().split("[ :]")[2];
		// An owner's own team is not listed, while an unengaged team such as Zoe's is.
		assertTrue(has(out, "\"Zoe's Team\"") && !has(out, "\"Vic's Team\""), out.toString());

		// Clicking Wes's team opens a second menu, and its slot 0 sends the invite that Wes
		// accepts with /accept Vic.
		out = server.lines("Vic click " + wes, "wait 2", "Vic click 0");
		assertTrue(has(out, "[Vic] Tu as invité Wes"), out.toString());
		assertTrue(has(out, "\"value\":\"/accept Vic\""));

		// Five ticks after the accept, each team stands at one Castle spawn. Zoe's menu then shows
		// Wes's team marked as in combat.
		out = server.lines("Wes /accept Vic", "wait 5", "Xav state", "Yan state", "Zoe slot 0", "Zoe right", "Zoe view");
		assertTrue(has(out, "Xav state world=world x=100.0") && has(out, "Yan state world=world x=120.0"), out.toString());
		assertTrue(has(out, "\"Wes's Team (Combat)\""));

		// Yan dies while Wes fights on: Yan spectates a living player of team 1.
		out = server.lines("wait 100", "Xav hit Yan 100", "wait 15", "Yan state");
		assertTrue(has(out, "[Yan] Tu est actuellement entrain de spectate le joueur (Vic)."), out.toString());
		assertTrue(has(out, "mode=CREATIVE"));

		// Xav leaves the fight: he stays in the lobby, not sent to spectate.
		out = server.lines("Xav /duel leave", "wait 15", "Xav state");
		assertTrue(has(out, "Xav state world=world x=0.5 y=64.0 z=0.5 mode=SURVIVAL"), out.toString());

		// The final kill line names both sides. The loser goes back to the lobby, and team items
		// return according to role: the sword for Vic as owner, the door for Yan as member.
		out = server.lines("Vic hit Wes 100", "wait 70", "Wes state", "Vic inv", "Yan inv");
		assertTrue(has(out, "[Yan] Vic, Xav a tué Wes, Yan"), out.toString());
		assertTrue(has(out, "Wes state world=world x=0.5 y=64.0 z=0.5 mode=SURVIVAL"));
		assertTrue(has(out, "Vic inv 0: DIAMOND_SWORD") && has(out, "Yan inv 8: IRON_DOOR"));
	}
}
