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
 * The file format must be similar to this format:
 * 
 * % this is a comment line
# topic country      poss       neg    sport    jesus       sms  caption
l      -1,69    -28,862   -13,071   -28,061   -6,156     6,766      -10,694   
w  -1,75E-17    -22,412    58,125   -61,046   -87,457    32,651      -24,881   
*/
public class SPSSDiscriminantCoefficientFileLoader {
	/**
	 * weights[i][j] is the weight of the feature in row i for discriminant function j.
	 */
	double[][] weights = null;
	Vector<String> featureNames;
	Vector<Vector<Double>> rows;
	int weightVectorCount = 0;
	int rowDimension = 0;
	int columnDimension = 0;
	/**
	 * Names are lowercased. A name that appears twice maps to its later row in name2id, while both
	 * rows stay in id2name.
	 */
	Hashtable<String, Integer> name2id;
	Hashtable<Integer, String> id2name;
	
	public void parseWeights(File f) throws NumberFormatException, IOException {
		// closed here too when parsing fails
		try (InputStream is = new FileInputStream (f)) {
			parseWeights(is);
		}
	}
	
	public void parseWeights(String resourceName) throws NumberFormatException, IOException {
		// A missing resource gives a null stream, and parsing then fails with
		// NullPointerException.
		InputStream is = SPSSDiscriminantCoefficientFileLoader.class.getClassLoader().getResourceAsStream(resourceName);
		parseWeights(is);
	}
	
	public void parseWeights(InputStream is) throws NumberFormatException, IOException {
		featureNames = new Vector<String>();
		rows = new Vector<Vector<Double>>();
		name2id = new Hashtable<String, Integer>();
		id2name = new Hashtable<Integer, String>();
		
		int row = 0;
		int column = 0;
		
		BufferedReader br = new BufferedReader(new InputStreamReader(is));
		String curLine;
	
		while ((curLine = br.readLine()) != null) {
			curLine = curLine.trim();
			
			// process only relevant lines
			if (curLine.startsWith("%")) continue;
			// Comment and blank lines do not count as rows.
			if (curLine.startsWith("#")) continue;
			if (curLine.length() == 0) continue;
			
			Vector<Double> curRow = new Vector<Double>();
			StringTokenizer st = new StringTokenizer(curLine, " \t");
			
			column = 0;
			while (st.hasMoreTokens()) {
				String curToken = st.nextToken();
				
				if (column == 0) {
					String name = curToken.toLowerCase();
					featureNames.add(name);
					id2name.put(new Integer(row), name);
					name2id.put(name, new Integer(row));
				}
				else {
					// Decimal commas become points, so "-1,69" parses as -1.69 and "-1,75E-17" as
					// -1.75E-17. Any other token that is not a number throws
					// NumberFormatException.
					curToken = curToken.replace(',', '.');
					double value = Double.parseDouble(curToken);
					curRow.add(new Double(value));				
				}
				column++;			
			}
			rows.add(curRow);
			row++;
		}
		// attention: column stores the column dimension plus the description
		// that is the reason, why we have to decrement here
		column--;
		weightVectorCount = column;
		
		br.close();
		// columnDimension drops the name, e.g. 8 tokens give 7 values. With no data rows this is
		// -1, and the allocation below throws NegativeArraySizeException.
		columnDimension = column;
		
		// store the weights in an array with a size that will fit
		weights = new double[row][column];
		
		// Every row is cut to the last row's width, and a shorter row throws
		// ArrayIndexOutOfBoundsException.
		for (int i = 0; i < row; i++) {
			Vector<Double> curRow = rows.get(i);
			for (int j = 0; j < column; j++) {
				Double curValue = curRow.get(j);
				weights[i][j] = curValue;
			}
		}
		
		rowDimension = row;
	}
	
	public int getRowDimension() {
		return rowDimension;
	}
	
	public int getColumnDimension() {
		return columnDimension;
	}
	
	public int getWeightVectorCount() {
		return weightVectorCount;
	}
	
	/**
	 * Rows are features and columns are discriminant functions.
	 */
	public double getWeight(int featureNumber, int discriminanceFunction) {
		return weights[featureNumber][discriminanceFunction];
	}

	public String getFeatureNames() {
		StringBuffer names = new StringBuffer();
		for (int i = 0; i < featureNames.size(); i++) {
			names.append(featureNames.get(i) + ",");
		}
		String s = names.toString();
		// Drops the trailing comma. With no features this throws StringIndexOutOfBoundsException.
		s = s.substring(0, s.length() - 1);
		return s;
	}
	
	/**
	 * Returns the weights of discriminant function i, one per feature row.
	 */
	public NDimensionalPoint getColumnAsVector(int i) {
		NDimensionalPoint p = new NDimensionalPoint(rowDimension);
		for (int j = 0; j < rowDimension; j++) {
			p.set(j, weights[j][i]);
		}
		return p;
	}

	/**
	 * Returns the weights of feature row k, one per function.
	 */
	public NDimensionalPoint getRowAsVector(int k) {
		NDimensionalPoint p = new NDimensionalPoint(columnDimension);
		for (int i = 0; i < columnDimension; i++) {
			p.set(i, weights[k][i]);
		}
		return p;
	}
	
	/**
	 * @return the weight vectors to classify an instance.
	 * thats the columns weights
	 */
	public NDimensionalPoint[] getWeightVectors() {
		NDimensionalPoint[] weight = new NDimensionalPoint[columnDimension];
		for (int i = 0; i < columnDimension; i++) {
			weight[i] = getColumnAsVector(i);
		}
		return weight;
	}

	public String getFeatureName(int id) {
		return id2name.get(new Integer(id));
	}

	
	public int getFeatureId(String name) {
		// The lookup ignores case. An unknown name throws NullPointerException.
		return name2id.get(name.toLowerCase()).intValue();
	} 

	
	public static void main(String[] args) throws NumberFormatException, IOException {
		String filename = "nonJavaFiles/SPSSDaten/KanonischeDiskriminanzfunktionskoeffizienten.txt";
		SPSSDiscriminantCoefficientFileLoader gd = new SPSSDiscriminantCoefficientFileLoader();
		gd.parseWeights(filename);
		System.out.println(gd.getColumnAsVector(1));
		System.out.println(gd.getRowAsVector(1));
		System.out.println(gd.getFeatureNames());
	}

}
