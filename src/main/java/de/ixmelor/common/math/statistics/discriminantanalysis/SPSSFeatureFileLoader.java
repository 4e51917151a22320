/*
 * Loads a whitespace-separated numeric table whose first nonblank line is a header and whose later
 * lines each hold a class number and then feature values written with decimal commas. Loading
 * takes two passes: getDimension counts the header tokens and the data rows to size the arrays,
 * then load(InputStream) fills the matrix, the points and the class array. readNextRelevantLine
 * skips blank lines and counts each line it returns in lineCount, which the second pass uses to
 * drop the header.
 */
package de.ixmelor.common.math.statistics.discriminantanalysis;

import Jama.Matrix;

import de.ixmelor.common.math.linearalgebra.NDimensionalPoint;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SPSSFeatureFileLoader {

	public Matrix m;
	public NDimensionalPoint[] points;
	/**
	 * Number of nonblank lines returned so far by readNextRelevantLine; load(InputStream) resets
	 * it to 0 before its pass.
	 */
	int lineCount;
	public int columnDimension;
	public int rowDimension;
	public int[] classification;
	
	
	private void getDimension(File f) throws IOException {
		// closed here too when reading fails
		try (FileInputStream fis = new FileInputStream(f)) {
			getDimension(fis);
		}

	}
	
	private void getDimension(InputStream is) throws IOException {
		columnDimension = 0;
		rowDimension = 0;
		
		BufferedReader br = new BufferedReader(new InputStreamReader(is));

		String firstLine = readNextRelevantLine(br);
		if (firstLine == null) throw new RuntimeException("stream contains no data");
		
		// The column count comes from the header tokens, while the row count covers only the
		// nonblank lines after the header.
		StringTokenizer st = new StringTokenizer(firstLine, " \t");
		while (st.hasMoreTokens()) {
			st.nextToken();
			columnDimension++;
		}
		
		while (readNextRelevantLine(br) != null) {
			rowDimension++;
		}
		br.close();
		
		classification = new int[rowDimension];
	}
	
	public void load(File f) throws IOException {
		getDimension(f);
		try (InputStream is = new FileInputStream(f)) {
			load(is);
		}
	}
	
	public void load(String resourceName) throws IOException {
		InputStream is = SPSSFeatureFileLoader.class.getClassLoader().getResourceAsStream(resourceName);
		// getDimension consumes and closes this stream, so a fresh one is opened for the second
		// pass.
		getDimension(is);
		is = SPSSFeatureFileLoader.class.getClassLoader().getResourceAsStream(resourceName);
		load(is);
	}
	
	public void load(InputStream is) throws NumberFormatException, IOException {
		m = new Matrix (rowDimension, columnDimension);
		
		BufferedReader br = new BufferedReader(new InputStreamReader(is));
		String curLine;
	
		lineCount = 0;
		points = new NDimensionalPoint[rowDimension];
		
		// Regex para converter , em .
		String toReplace = ",";
		String withReplace = ".";
		// Decimal commas become points, e.g. "-1,69" parses as -1.69.
		Pattern pattern = Pattern.compile(toReplace);
		
		int row = 0;		
		
		// After the first read lineCount is 1, so the header is skipped and row stays 0 for the
		// first data line.
		while ((curLine = readNextRelevantLine(br)) != null) {
		
			// skip first line
			if (lineCount == 1) continue;
			NDimensionalPoint p = new NDimensionalPoint(columnDimension);
			points[row] = p;			
			
			StringTokenizer st = new StringTokenizer(curLine, " \t");
			
			int j = 0;
			while (st.hasMoreTokens()) {
				String curToken = st.nextToken();
				Matcher matcher = pattern.matcher(curToken);
				curToken = matcher.replaceAll(withReplace);
				
				// first element defines class
				if (j == 0) {
					// The class token is truncated to an int, e.g. "2,0" gives 2.
					classification[row] = (int) Double.parseDouble(curToken);
					j++;
					continue;
				}
				                    
				double value = Double.parseDouble(curToken);
				
				// add element also to matrix
				m.set(row, j - 1, value);				
					
				// set element in point and the following element to 1
				p.set(j - 1, value);
				// Each value writes a 1 into the next slot, which the next value overwrites, so
				// only the 1 after the last feature remains; in a scalar product this adds the
				// matching coefficient unchanged.
				p.set(j, 1);
				
				// increment column
				j++;			
			}
			row++;
		}
		br.close();
		System.out.println("loaded " + row + " data rows.");
	}
	
	public NDimensionalPoint getFeatureVector(int i) {
		return points[i];
	}
	
	public NDimensionalPoint[] getFeatures() {
		return points;
	}
	
	public int[] getClassification() {
		return classification;
	}
	
	public int getClass(int i) {
		return classification[i];
	}
	
	/**
	 * @param br
	 * @return returns the next trimmed line in the file that is not blank.
	 * Returns null at the end of file.
	 * @throws IOException
	 */
	public String readNextRelevantLine (BufferedReader br) throws IOException {
		boolean finished = false;
		String curLine = null;
		
		do {
			curLine = br.readLine();
			if (curLine == null) {
				finished = true;
				break;
			}
			
			curLine = curLine.trim();			
			
			// ignore empty lines
			if (curLine.equals("")) continue;
			
			// Only nonblank lines are counted, so a blank line before the header does not shift
			// which line is skipped.
			lineCount++;
			finished = true;
		} while (!finished);
		
		return curLine;
	}
}
