package net.nordavio.practice;

import java.util.List;

/** Brings two players into a ranked fight of the first category. */
final class Fights {

	/** Both take the first category's ranked queue (emerald, then its slot); their search ranges open after 30 s, then they are matched. */
	static List<String> queue(TestServer server, String a, String b) {
		List<String> out = server.lines(a + " slot 1", a + " right", a + " click 0", b + " slot 1", b + " right", b + " click 0");
		searchRangesOpen();
		out.addAll(server.lines("wait 25"));
		return out;
	}

	/** Ranked search ranges first widen after 30 s of real time, which ticks don't advance. */
	static void searchRangesOpen() {
		try {
			Thread.sleep(30_100);
		} catch (InterruptedException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Queued and matched, the winner kills the loser once the fight has started (5 s). */
	static List<String> win(TestServer server, String winner, String loser) {
		List<String> out = queue(server, winner, loser);
		out.addAll(server.lines("wait 110", winner + " hit " + loser + " 100", "wait 5"));
		return out;
	}
}
