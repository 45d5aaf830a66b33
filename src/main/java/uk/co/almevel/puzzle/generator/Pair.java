package uk.co.almevel.puzzle.generator;

/**
 * A step in the grid: a columns, b rows.
 */
public class Pair {

	public final int a;
	public final int b;

	public Pair(int a, int b) {
		this.a = a;
		this.b = b;
	}
}
