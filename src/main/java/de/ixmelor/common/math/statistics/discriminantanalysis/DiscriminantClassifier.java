/*
 * Classifies feature points by the nearest group centroid in discriminant space. The constructor
 * parses a coefficient table and a list of centroid points from two files. classify then projects
 * a point through the coefficients and picks the closest centroid. Both files are parsed before
 * any classify call can run, because the constructor does the parsing.
 */
package de.ixmelor.common.math.statistics.discriminantanalysis;

import de.ixmelor.common.math.linearalgebra.NDimensionalPoint;

import java.io.File;
import java.io.IOException;

public class DiscriminantClassifier {
	private SPSSDiscriminantCoefficientFileLoader coeffiFL = new SPSSDiscriminantCoefficientFileLoader ();
	private SPSSGroupCentroidFileLoader centroidFL;
	
	public DiscriminantClassifier(File coefficients, File centroids) throws NumberFormatException, IOException {
		coeffiFL.parseWeights(coefficients);
		centroidFL = new SPSSGroupCentroidFileLoader();
		centroidFL.parsePoints(centroids);	
	}
	
	/**
	 * Coordinate j is the scalar product of the point with coefficient column j, so the result has
	 * one entry per discriminant function; the input point's dimension must match the number of
	 * coefficient rows.
	 */
	private NDimensionalPoint getWeightedPoint(NDimensionalPoint point) {
		double[] pointValues = new double[coeffiFL.getColumnDimension()];
		for (int j = 0; j < pointValues.length; j++) {
			pointValues[j] = point.scalarProduct(coeffiFL.getColumnAsVector(j));
		}
		return new NDimensionalPoint(pointValues);

	}
	
	/**
	 * Returns the zero-based index of the nearest centroid; because the comparison is strict, a
	 * tie keeps the earlier centroid, and with no centroids the result is 0.
	 */
	public int classify(NDimensionalPoint point) {
		int classNumber = 0;
		double minDistance = Double.MAX_VALUE;
		point = getWeightedPoint(point);
		NDimensionalPoint[] centroids = centroidFL.getPoints();
		for (int j= 0; j < centroids.length; j++) {
			double distance = point.euclideanDistance(centroids[j]);
			if (distance < minDistance) {
				minDistance = distance;
				classNumber = j;
			}
		}
		return classNumber;
	}
	
	/**
	 * Takes the feature, coefficient and centroid paths from up to three arguments and prints each
	 * row's predicted centroid index next to its recorded class.
	 */
	public static void main(String[] args) throws NumberFormatException, IOException {
		SPSSFeatureFileLoader featureFL = new SPSSFeatureFileLoader();
		File featureFile = new File(args.length > 0 ? args[0] : "d:/data/pan-mini-corpus/spss-data.txt");
		File coefficientFile = new File(args.length > 1 ? args[1] : "d:/data/pan-mini-corpus/coefficients.txt");
		File centroidFile = new File(args.length > 2 ? args[2] : "d:/data/pan-mini-corpus/centroids.txt");
		
		DiscriminantClassifier dc = new DiscriminantClassifier(coefficientFile, centroidFile);
		featureFL.load(featureFile);
		for (int i = 0; i < featureFL.rowDimension; i++) {
			System.out.print("prediction: ");
			int prediction = dc.classify(featureFL.getFeatureVector(i));
			System.out.print(prediction);
			System.out.print(" - real class: ");
			System.out.println(featureFL.classification[i]);
		}
	}

}
