/*
 * Holds one block of a gnuplot data file: rows of string cells, a single comment line, or a
 * delimiter. Rows are added as strings, coordinate pairs or matrix rows. rowCount counts the rows
 * added, and columnCount tracks the widest row. write emits the block in gnuplot's text form, and
 * toMatrix turns chosen columns back into numbers.
 */
package de.ixmelor.common.io.gnuplot;

import Jama.Matrix;

import java.awt.geom.Point2D;
import java.io.PrintWriter;
import java.util.Vector;

public class GnuPlotDataBlock {

	private Vector block;

	private boolean dirty;

	private int rowCount = 0;

	private int columnCount = 0;

	private boolean isComment = false;

	private boolean isDelimiter = false;

	private String comment;

	public GnuPlotDataBlock() {
		block = new Vector();
	}

	public void trimToSize() {
		block.trimToSize();
		dirty = false;
	}

	// add one line
	public void add(String line[]) {
		block.add(line);
		// Rows of different lengths are allowed, and columnCount keeps the widest; a 2-cell row
		// after a 3-cell row leaves it at 3.
		if (line.length > columnCount) {
			columnCount = line.length;
		}
		rowCount++;
		dirty = true;
	}

	// add one line
	public void add(String x, String y) {
		String[] line = new String[2];
		line[0] = x;
		line[1] = y;
		add(line);
	}

	public void add(Point2D point) {
		String[] line = new String[2];
		line[0] = Double.toString(point.getX());
		line[1] = Double.toString(point.getY());
		add(line);
	}

	public void add(Point2D[] points) {
		for (int i = 0; i < points.length; i++) {
			add(points[i]);
		}
	}

	/**
	 * Copies rows startRow through endRow inclusive, each cell formatted with Double.toString, and
	 * widens columnCount to the matrix width.
	 */
	public void add(Matrix m, int startRow, int endRow) {
		int cd = m.getColumnDimension();
		if (cd > columnCount) {
			columnCount = cd;
		}
		for (int i = startRow; i <= endRow; i++) {
			String[] curLine = new String[cd];
			for (int j = 0; j < cd; j++) {
				curLine[j] = Double.toString(m.get(i, j));
			}
			block.add(curLine);
			rowCount++;
		}
	}

	public void add(Matrix m) {
		// For a matrix with zero rows, endRow is -1, so nothing is added.
		add(m, 0, m.getRowDimension() - 1);
	}

	public String[] getLine(int number) {

		// number must lie in 0..rowCount-1. The stored array itself is returned, so edits to it
		// change the block.
		return (String[]) block.get(number);
	}

	public int getRowCount() {
		return rowCount;
	}

	public int getColumnCount() {
		return columnCount;
	}

	public void setComment(String comment) {
		// A block becomes a comment or a delimiter only while it has no rows, and never both;
		// these checks throw otherwise.
		if (rowCount > 0)
			throw new RuntimeException("this block is already a data block"
					+ "; you can't set a comment.");
		if (isDelimiter)
			throw new RuntimeException("this block is already a delimiting"
					+ " block; you can't set a comment.");
		this.comment = comment;
		isComment = true;
	}

	public void setDelimiter() {
		if (isComment)
			throw new RuntimeException("this block is already a comment; "
					+ "you can't make it a delimiter.");
		if (rowCount > 0)
			throw new RuntimeException("this block is already a data block; "
					+ "you can't make it a delimiter.");
		isDelimiter = true;
	}

	/**
	 * toMatrix builds a matrix for this block with a column for each column id
	 * specified in columns
	 * 
	 * @param columns
	 * @return
	 */
	public Matrix toMatrix(int[] columns) {

		// Cells that are skipped or fail to parse keep Jama's initial 0. Example: columns {2,0} on
		// row {"1","5","9"} gives the matrix row [9, 1].
		Matrix m = new Matrix(rowCount, columns.length);
		for (int i = 0; i < rowCount; i++) {
			String[] curLine = getLine(i);
			for (int j = 0; j < columns.length; j++) {
				// A row too short to hold column columns[j] leaves 0 in the matrix.
				if (columns[j] >= curLine.length)
					continue;
				try {
					// A non-numeric cell only prints a message and leaves that entry 0, so the
					// matrix is still returned.
					m.set(i, j, new Double(curLine[columns[j]]));
				} catch (NumberFormatException nfe) {
					System.out
							.println("parse error; value in this block, offset ["
									+ i
									+ ","
									+ j
									+ "] contains "
									+ "non-numerical data (" + curLine[columns[j]] + ")");
				}
			}
		}
		return m;
	}

	public boolean isComment() {
		return isComment;
	}

	public boolean isDelimiter() {
		return isDelimiter;
	}

	private void print(String[] curLine) {

		System.out.print("line ->");
		for (int i = 0; i < curLine.length; i++) {
			System.out.print(curLine[i]);
			if (i < curLine.length - 1) {
				System.out.print(" -> ");
			}
		}
		System.out.println();
	}

	public void write(PrintWriter out) {
		if (isDelimiter) {
			// Two empty lines are what the parser in this package reads as the end of a data
			// block.
			out.println();
			out.println();
		} else {
			if (isComment) {
				out.println(comment);
			} else {
				// write data
				int lineCount = block.size();
				for (int i = 0; i < lineCount; i++) {
					String curLine[] = getLine(i);
					for (int j = 0; j < curLine.length; j++) {
						// Every cell, the last one included, is followed by a tab, so row
						// {"1","2"} prints 1, tab, 2, tab.
						out.print(curLine[j] + "\t");
					}
					out.println();
				}
			}
		}
	}
}
