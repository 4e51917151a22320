package de.ixmelor.common.io.gnuplot;

import Jama.Matrix;

import de.ixmelor.common.logging.Debug;

import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Iterator;
import java.util.Vector;

/**
 * Ordered list of data, comment and delimiter blocks as read from or written to a gnuplot file;
 * "real" blocks are the data blocks only.
 */
public class GnuPlotData {

	// gpd is basically an ADT for
	// data handling of gnuplot files
	private Vector data = new Vector(); // of GnuPlotDataBlock

	private boolean dirty = false;

	private int[] realData;

	private int realDataBlockCount = 0;

	private int dataRowCount;

	private int dataColumnCount;

	private String filename = null;

	public void add(GnuPlotDataBlock gpdb) {

		data.add(gpdb);
		// Row and column totals only grow here; they are never reduced.
		dataRowCount += gpdb.getRowCount();
		if (gpdb.getColumnCount() > dataColumnCount) {
			dataColumnCount = gpdb.getColumnCount();
		}
		dirty = true;
	}

	public void add(GnuPlotData otherGpd) {

		Vector otherData = otherGpd.data;
		for (int i = 0; i < otherData.size(); i++) {
			// The other set's block objects are shared, not copied.
			add((GnuPlotDataBlock) otherData.get(i));
		}
	}

	public int getRealDataBlockCount() {

		if (dirty) {
			getGnuPlotDataBlock(0); // recalculates the real data block offsets
		}
		return realDataBlockCount;
	}

	/**
	 * getGnuPlotDataBlock returns the data block at the given index, counting
	 * only the real data blocks (no comments, no delimiters)
	 * 
	 * @return the block, or null if the index is out of range
	 */
	public GnuPlotDataBlock getGnuPlotDataBlock(int index) {

		if (dirty) {
			// recalc real data block count and offsets
			realData = new int[data.size()];

			int curDataBlockId = 0;
			for (int i = 0; i < data.size(); i++) {
				GnuPlotDataBlock gpdb = (GnuPlotDataBlock) data.get(i);
				if (!gpdb.isComment() && !gpdb.isDelimiter()) {
					// realData[k] is the position in data of the k-th data block, e.g. comment,
					// data, delimiter, data gives {1, 3}.
					realData[curDataBlockId++] = i;
				}
			}
			realDataBlockCount = curDataBlockId;
		}
		if (index < realDataBlockCount) {
			return (GnuPlotDataBlock) data.get(realData[index]);
		} else {
			return null;
		}
	}

	/**
	 * toMatrix builds a matrix for this data set with a column for each column
	 * id specified in columns
	 * 
	 * @param columns
	 * @return
	 */
	public Matrix toMatrix(int[] columns) {

		Debug.println(20, "creating matrix with " + dataRowCount + " rows and "
				+ columns.length + " columns.");
		// Blocks are stacked top to bottom; blocks with 3 and 2 rows fill rows 0-2 and 3-4.
		Matrix m = new Matrix(dataRowCount, columns.length);
		int curRowOffset = 0;
		for (int i = 0; i < getRealDataBlockCount(); i++) {
			GnuPlotDataBlock gpdb = getGnuPlotDataBlock(i);
			Matrix blockMatrix = gpdb.toMatrix(columns);
			// The column range follows blockMatrix, so each block fills columns.length columns.
			m.setMatrix(curRowOffset, curRowOffset + gpdb.getRowCount() - 1, 0,
					blockMatrix.getColumnDimension() - 1, blockMatrix);
			curRowOffset += gpdb.getRowCount();
		}
		return m;
	}

	public Iterator iterator() {
		return this.data.iterator();
	}

	// static method no RuntimeExceptions here..
	public static GnuPlotData load(String filename) throws IOException {

		GnuPlotDataParser gpdp = new GnuPlotDataParser();
		return gpdp.read(filename);
	}

	public void setFilename(String filename) {
		this.filename = filename;
	}

	public String getFilename() {
		return this.filename;
	}

	/**
	 * save save to current filename
	 */
	public void save() {
		if (this.filename != null) {
			save(this.filename);
		} else {
			throw new RuntimeException("you must setFilename(filename) first.");
		}
	}

	/**
	 * save to some file name (the current filename is left unchanged)
	 * 
	 * @param filename
	 */
	public void save(String filename) {

		PrintWriter pw = null;
		try {
			pw = new PrintWriter(new FileWriter(filename));
		} catch (IOException ioe) {
			System.out
					.println("I/O Exception during rw-open-operation of file "
							+ filename + " (" + ioe.getMessage() + ")");
			// A failure to open the file terminates the JVM with status 1 instead of throwing.
			System.exit(1);
		}
		Debug.println(10, "saving GnuPlot Data to " + filename);
		for (int i = 0; i < data.size(); i++) {
			GnuPlotDataBlock curBlock = (GnuPlotDataBlock) data.get(i);
			// Blocks are written in stored order, so comments and delimiters keep their positions.
			curBlock.write(pw);
		}
		pw.flush();
		pw.close();
	}

	public static void main(String[] args) {
	}
}
