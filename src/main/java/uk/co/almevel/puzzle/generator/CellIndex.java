package uk.co.almevel.puzzle.generator;

import java.io.Serializable;

/**
 * The row and column of one cell of the grid.
 */
public class CellIndex implements Serializable {

	private static final long serialVersionUID = 4290571218455634419L;

	public final int rowIndex;
	public final int columnIndex;

	public CellIndex(int rowIndex, int columnIndex) {
		this.rowIndex = rowIndex;
		this.columnIndex = columnIndex;
	}
}
