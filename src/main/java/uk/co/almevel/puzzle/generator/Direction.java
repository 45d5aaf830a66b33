package uk.co.almevel.puzzle.generator;

/**
 * The eight directions a word can run in the grid.
 */
public enum Direction {
	UP_LEFT, UP, UP_RIGHT, LEFT, RIGHT, DOWN_LEFT, DOWN, DOWN_RIGHT
}
