package de.ixmelor.common.io.gnuplot;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.StringTokenizer;

public class GnuPlotDataParser {

	private BufferedReader br = null;

	private String filename;

	private int lineCount;

	private int blockCount;

	private boolean eof;

	GnuPlotData gpd;

	public GnuPlotDataParser() {
	}

	public GnuPlotData read(String filename) throws IOException {
		this.filename = filename;
		lineCount = 0;
		blockCount = 0;
		eof = false;
		gpd = new GnuPlotData();
		// open input stream
		br = new BufferedReader(new FileReader(filename));
		// Every block read is followed by a delimiter block. A block without rows, as read after
		// the blank lines that end a file, is not added.
		do {
			GnuPlotDataBlock curBlock = readNextBlock();
			if (curBlock.getRowCount() > 0) {
				gpd.add(curBlock);
				blockCount++;
				// place divider
				GnuPlotDataBlock empty = new GnuPlotDataBlock();
				empty.setDelimiter();
				gpd.add(empty);
			}
		} while (!eof);
		gpd.setFilename(filename);
		br.close();
		return gpd;
	}

	private GnuPlotDataBlock readNextBlock() throws IOException {
		GnuPlotDataBlock gpdb = new GnuPlotDataBlock();
		boolean blockFinished = false;
		// read line
		do {
			// Comment lines are added to gpd while reading, so they land before the data block
			// they appear inside.
			String curLine = readNextRelevantLine();
			if (curLine == null) {
				blockFinished = true; // end of file reached.
				eof = true;
			} else {
				if (!curLine.equals("")) {
					// parse stuff
					StringTokenizer st = new StringTokenizer(curLine);
					String[] elements = new String[st.countTokens()];
					int j = 0;
					while (st.hasMoreTokens()) {
						elements[j++] = st.nextToken();
					}
					if (j > 0) {
						gpdb.add(elements);
					}
				} else {
					// Only the empty string from readNextRelevantLine, i.e. the second consecutive
					// blank line, ends a block.
					blockFinished = true;
				}
			}
		} while (!blockFinished);
		System.out.println("read block with " + gpdb.getRowCount());
		return gpdb;
	}

	// returns null on end of file
	private String readNextRelevantLine() throws IOException {
		// check for sanity
		String curLine = null;
		int emptyLineCount = 0;
		boolean cont = false;
		do {
			curLine = br.readLine();
			if (curLine == null) {
				return curLine;
			}
			curLine = curLine.trim();
			if (curLine.equals("")) {
				if (++emptyLineCount == 2) {
					emptyLineCount = 0;
					// A first blank line is skipped; the second is returned as "" and resets the
					// counter.
					cont = false;
				} else {
					cont = true;
					// sanity: check if exactly two consecutive empty
					// lines end a data-block.
				}
			} else {
				if (curLine.startsWith("#")) {
					// a comment... read and pack it in a data block
					GnuPlotDataBlock comment = new GnuPlotDataBlock();
					comment.setComment(curLine);
					gpd.add(comment); // add comment block
					cont = true;
				} else {
					// Data after a single blank line triggers a warning; that lone blank line does
					// not end the block.
					if (emptyLineCount != 0) {
						System.out
								.println("***WARNING! possible corruption in gnu plot data file "
										+ filename
										+ " at line "
										+ lineCount
										+ " (possibly !=2 empty lines?)");
						emptyLineCount = 0;
					}
					cont = false; // regular data line
				}
			}
			// lineCount counts lines consumed, excluding the final null read.
			lineCount++;
		} while (cont);
		return curLine;
	}
}
