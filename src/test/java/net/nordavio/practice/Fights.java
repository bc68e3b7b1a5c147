package net.nordavio.practice;

/** Console lines that bring two players into a ranked fight of the first category. */
final class Fights {

	/** Both take the first category's ranked queue (emerald, then its slot); they are matched within a second. */
	static String[] queue(String a, String b) {
		return new String[] { a + " slot 1", a + " right", a + " click 0", b + " slot 1", b + " right", b + " click 0", "wait 25" };
	}

	/** Queued and matched, the winner kills the loser once the fight has started (5 s). */
	static String[] win(String winner, String loser) {
		String[] q = queue(winner, loser);
		String[] lines = java.util.Arrays.copyOf(q, q.length + 3);
		lines[q.length] = "wait 110";
		lines[q.length + 1] = winner + " hit " + loser + " 100";
		lines[q.length + 2] = "wait 5";
		return lines;
	}
}
