/*
 * Reads SPSS exports of discriminant coefficients, group centroids and feature rows, then
 * classifies points with these functions. It checks that each test row lands on its own group. The
 * two shipped files are read both by path and as classpath resources.
 */
package de.ixmelor.common.math.statistics.discriminantanalysis;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import de.ixmelor.common.TestSupport;
import de.ixmelor.common.math.linearalgebra.NDimensionalPoint;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DiscriminantAnalysisTest {

	static final String COEFFICIENTS = "nonJavaFiles/SPSSDaten/KanonischeDiskriminanzfunktionskoeffizienten.txt";
	static final String CENTROIDS = "nonJavaFiles/SPSSDaten/FunktionenBeiDenGruppenZentroiden.txt";

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void shippedCoefficientsAndCentroids() throws Exception {
		SPSSDiscriminantCoefficientFileLoader coefficients = new SPSSDiscriminantCoefficientFileLoader();
		coefficients.parseWeights(COEFFICIENTS);
		assertEquals(4, coefficients.getRowDimension());
		// Four rows, three features plus the constant, for two functions.
		assertEquals(2, coefficients.getColumnDimension());
		assertEquals(coefficients.getWeightVectors().length, coefficients.getWeightVectorCount());
		assertEquals(0.5, coefficients.getWeight(2, 0), 0.0);
		// The name is found in upper case, though main lists the names in lower case.
		assertEquals(3, coefficients.getFeatureId("(KONSTANT)"));
		assertEquals("normalized: false [0.0,1.0,-0.5,-1.0]\nnormalized: false [0.0,1.0]\n"
				+ "merkmal1,merkmal2,merkmal3,(konstant)\n",
				TestSupport.printed(() -> SPSSDiscriminantCoefficientFileLoader.main(new String[0])));

		SPSSGroupCentroidFileLoader centroids = new SPSSGroupCentroidFileLoader();
		centroids.parsePoints(CENTROIDS);
		assertEquals(3, centroids.getRowDimension());
		assertEquals(-1.0, centroids.getPoint(2).getValue(1), 0.0);
		// Group "2" gets id 1, so ids count from 0.
		assertEquals(1, centroids.getGenreId("2"));
		assertEquals("col:2\nrow:3\n1,2,3\n",
				TestSupport.printed(() -> SPSSGroupCentroidFileLoader.main(new String[0])));
	}

	private File write(String name, String text) throws Exception {
		File f = folder.newFile(name);
		Files.writeString(f.toPath(), text);
		return f;
	}

	@Test
	public void featuresClassifiedToTheirCentroids() throws Exception {
		// A header, a blank line, then rows of class and three features written with decimal
		// commas.
		File features = write("features.txt", "klasse merkmal1 merkmal2 merkmal3\n\n1 3 1 0\n2 1,5 3 1\n3 0 0 0,5\n");
		SPSSFeatureFileLoader loader = new SPSSFeatureFileLoader();
		TestSupport.printed(() -> loader.load(features));
		assertArrayEquals(new int[] {1, 2, 3}, loader.getClassification());
		// The comma in "1,5" reads as 1.5, and a 1 is appended for the constant coefficient.
		assertArrayEquals(new double[] {1.5, 3, 1, 1}, loader.getFeatureVector(1).component, 0.0);
		// m holds the features without the class column, so row 0 starts at 3.
		assertEquals(3, loader.m.get(0, 0), 0.0);

		// The classifier takes files, so the resources are copied into the temporary folder.
		File coefficients = write("coefficients.txt", new String(getClass().getClassLoader()
				.getResourceAsStream(COEFFICIENTS).readAllBytes()));
		File centroids = write("centroids.txt", new String(getClass().getClassLoader()
				.getResourceAsStream(CENTROIDS).readAllBytes()));
		DiscriminantClassifier dc = new DiscriminantClassifier(coefficients, centroids);
		assertEquals(2, dc.classify(new NDimensionalPoint(new double[] {-1, 0, 0, 1})));
		String[] args = {features.getPath(), coefficients.getPath(), centroids.getPath()};
		// Predictions are 0-based ids and real classes are 1-based, so 0 against 1 is a match.
		assertEquals("loaded 3 data rows.\nprediction: 0 - real class: 1\nprediction: 1 - real class: 2\n"
				+ "prediction: 2 - real class: 3\n", TestSupport.printed(() -> DiscriminantClassifier.main(args)));
	}
}
