/*
 * Builds a GnuPlotData from comment, data and delimiter blocks, saves it and loads it back twice,
 * then turns it into matrices by picking columns. Loading prints to standard output, which
 * TestSupport.printed captures, and the one-slot array lets the lambda hand out the loaded object.
 */
package de.ixmelor.common.io.gnuplot;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import de.ixmelor.common.TestSupport;

import Jama.Matrix;

import java.awt.geom.Point2D;
import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class GnuPlotDataTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void builtSavedLoadedAndTurnedIntoAMatrix() throws Exception {
		GnuPlotData gpd = new GnuPlotData();
		GnuPlotDataBlock comment = new GnuPlotDataBlock();
		comment.setComment("# x y z");
		gpd.add(comment);
		GnuPlotDataBlock first = new GnuPlotDataBlock();
		first.add(new Matrix(new double[][] {{1, 2, 3}, {4, 5, 6}}));
		gpd.add(first);
		GnuPlotDataBlock delimiter = new GnuPlotDataBlock();
		delimiter.setDelimiter();
		gpd.add(delimiter);
		GnuPlotDataBlock second = new GnuPlotDataBlock();
		second.add(new String[] {"7", "8", "9"});
		second.add(new Point2D.Double(10, 11));
		gpd.add(second);
		gpd.add(delimiter);
		// Comment and delimiter blocks are not counted, so only the matrix block and the
		// string-and-point block remain.
		assertEquals(2, gpd.getRealDataBlockCount());

		String name = new File(folder.getRoot(), "data.dat").getPath();
		gpd.setFilename(name);
		gpd.save();
		GnuPlotData[] loaded = new GnuPlotData[1];
		TestSupport.printed(() -> loaded[0] = GnuPlotData.load(name));
		assertEquals(2, loaded[0].getRealDataBlockCount());
		// Saving what was loaded and loading it again checks that the written form reads back the
		// same way.
		loaded[0].save();
		TestSupport.printed(() -> loaded[0] = GnuPlotData.load(name));
		assertEquals(2, loaded[0].getRealDataBlockCount());
		assertTrue(((GnuPlotDataBlock) loaded[0].iterator().next()).isComment());

		// Rows of all real blocks are stacked, two from each block, and the index array both picks
		// and swaps columns: row {1, 2, 3} becomes (2, 1).
		Matrix m = loaded[0].toMatrix(new int[] {1, 0});
		assertEquals(4, m.getRowDimension());
		assertArrayEquals(new double[] {2, 1}, m.getArray()[0], 0.0);
		assertArrayEquals(new double[] {8, 7}, m.getArray()[2], 0.0);
		assertArrayEquals(new double[] {11, 10}, m.getArray()[3], 0.0);
		// Index 0 skips the leading comment block and reaches the matrix block, whose row 1,
		// column 2 holds 6.
		assertArrayEquals(new double[] {6}, loaded[0].getGnuPlotDataBlock(0).toMatrix(new int[] {2}).getArray()[1], 0.0);

		// a column that only the wider rows hold is 0 in the shorter ones
		GnuPlotDataBlock ragged = new GnuPlotDataBlock();
		ragged.add(new String[] {"1", "2"});
		ragged.add(new String[] {"3"});
		assertArrayEquals(new double[] {2, 0}, ragged.toMatrix(new int[] {1}).getColumnPackedCopy(), 0.0);
	}
}
