/*
 * Reads a text table of named group centroids and turns each data line into an NDimensionalPoint,
 * indexed by its position among the data lines. The three parsePoints overloads all end in the
 * InputStream variant. That variant rebuilds every field from scratch, so the getters hold data
 * only after a parse and reflect the most recent one. Names are lowercased and mapped both ways to
 * their row index for lookups.
 */
package de.ixmelor.common.math.statistics.discriminantanalysis;

import de.ixmelor.common.math.linearalgebra.NDimensionalPoint;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * assumptions for loaded file
 * 
 * empty lines and lines starting with '%' or '#' are skipped
 * 
 * the first token of a line is the genre name, the values follow,
 * separated by spaces or tabs
 * 
 * people might use the ',' instead of the '.' for values
 */
public class SPSSGroupCentroidFileLoader {

  NDimensionalPoint[] points = null;
  Vector<String> genreNames;
  Vector<Vector<Double>> rows;
  int rowDimension = 0;
  int columnDimension = 0;
  /**
   * If a name repeats, the later row wins here, while genreNames keeps both entries.
   */
  Hashtable<String, Integer> name2id;
  Hashtable<Integer, String> id2name;

  public SPSSGroupCentroidFileLoader() {
  }

  public void parsePoints(File f) throws IOException {
    // closed here too when parsing fails
    try (FileInputStream fis = new FileInputStream(f)) {
      this.parsePoints(fis);
    }
  }

  public void parsePoints(String resourceName) throws IOException {
    // This is resolved against the class path, not the file system. The BufferedReader in the
    // InputStream overload closes the stream once parsing succeeds.
    InputStream is = SPSSGroupCentroidFileLoader.class.getClassLoader()
    		.getResourceAsStream(resourceName);

    this.parsePoints(is);
  }

  public void parsePoints(InputStream is) throws IOException {
    this.genreNames = new Vector<String>();
    this.rows = new Vector<Vector<Double>>();
    this.name2id = new Hashtable<String, Integer>();
    this.id2name = new Hashtable<Integer, String>();

    int row = 0;
    int column = 0;

    BufferedReader br = new BufferedReader(new InputStreamReader(is));

    String curLine;

    while ((curLine = br.readLine()) != null) {
      curLine = curLine.trim();
      // comment or empty line?
      if (curLine.startsWith("%") || curLine.startsWith("#")
          || curLine.length() == 0) {
        continue;
      }

      Vector<Double> curRow = new Vector<Double>();

      StringTokenizer st = new StringTokenizer(curLine, " \t");
      column = 0;
      while (st.hasMoreTokens()) {
        String curToken = st.nextToken();
        if (column == 0) {
          String name = curToken.toLowerCase();
          this.genreNames.add(name);
          // Only data lines advance row, so skipped comment or empty lines leave no gaps in the
          // ids.
          this.id2name.put(new Integer(row), name);
          this.name2id.put(name, new Integer(row));
        } else {
          // This accepts a decimal comma, so "1,5" becomes "1.5" and parses as 1.5. A token that
          // is still not a number throws NumberFormatException.
          curToken = curToken.replace(',', '.');
          double value = Double.parseDouble(curToken);
          curRow.add(new Double(value));
        }
        column++;
      }

      this.rows.add(curRow);

      row++;
    }
    br.close();

    // Here column holds the token count of the last data line: for "rock 1,5 -0.3" it is 3 and
    // becomes 2 values. Every row is then read with that width. With no data lines it ends as -1
    // and points is empty.
    column--;//decrement because the index 0 is occupied with genre names
    
    this.columnDimension = column;    
    this.points = new NDimensionalPoint[row];

    for (int i = 0; i < row; i++){
      Vector<Double> curRow = this.rows.get(i);
      double[] point = new double[column];
      for(int j = 0; j < column; j++){
        Double curValue = curRow.get(j);
        point[j] = curValue.doubleValue();
      }
      this.points[i] = new NDimensionalPoint(point);
    }
    this.rowDimension = row;

  }
  
  public int getRowDimension(){
    return this.rowDimension;
  }
  
  public int getColumnDimension(){
    return this.columnDimension;
  }

  public NDimensionalPoint getPoint(int genreNumber){
    return this.points[genreNumber];
  }

  public String getGenreNames() {
    StringBuffer names = new StringBuffer();
    // Names follow the order of the data lines and include duplicates, so entry i matches
    // getPoint(i).
    for (int i = 0; i < this.genreNames.size(); i++) {
      names.append(this.genreNames.get(i) + ",");
    }
    String s = names.toString();
    // strip the trailing separator
    if (s.length() > 0) {
      s = s.substring(0, s.length() - 1);
    }
    return s;
  }

  public synchronized NDimensionalPoint[] getPoints() {
    return this.points;
  }

  public String getGenreName(int id) {
    return this.id2name.get(new Integer(id));
  }

  public int getGenreId(String name) {
    // The name is lowercased to match the stored keys, so the lookup ignores case. An unknown name
    // yields null, and intValue then throws NullPointerException.
    return this.name2id.get(name.toLowerCase()).intValue();
  }

  public static void main(String[] args) throws IOException {
    String filename = "nonJavaFiles/SPSSDaten/FunktionenBeiDenGruppenZentroiden.txt";
    SPSSGroupCentroidFileLoader gd = new SPSSGroupCentroidFileLoader();
    gd.parsePoints(filename);
    // Point 1 is the second data line, so the resource needs at least two data lines.
    System.out.println(new StringBuilder("col:")
														.append(gd.getPoint(1).getDimension()).toString());
    System.out.println(new StringBuilder("row:")
														.append(gd.getPoints().length).toString());
    System.out.println(gd.getGenreNames());
  }

}
