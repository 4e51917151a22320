/*
 * Tests KNNGraph on the four-vertex graph of AdjacencyMatrixCompTest, both as an UndirectedGraph
 * and as an AdjacencyMatrix. It covers kNN and mutual kNN graphs, the kNN* variants, and
 * thresholds and k estimated from a spanning tree. It also covers the helpers that find a knee in
 * a curve and write plot data. Each expected sum follows from which of the six weights survive.
 */
package de.ixmelor.common.datastructures.graph.algorithms;

import static org.junit.Assert.assertEquals;

import de.ixmelor.common.TestSupport;
import de.ixmelor.common.datastructures.graph.AdjacencyMatrix;
import de.ixmelor.common.datastructures.graph.AdjacencyMatrixComp;
import de.ixmelor.common.datastructures.graph.AdjacencyMatrixCompTest;
import de.ixmelor.common.datastructures.graph.UndirectedGraph;

import java.awt.geom.Point2D;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * On the graph of AdjacencyMatrixCompTest.fourVertices (a larger weight is a nearer neighbour):
 * the nearest neighbours are 0-1, 1-0, 2-0 and 3-2.
 */
public class KNNGraphTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private final KNNGraph knn = new KNNGraph();

	private static UndirectedGraph graph() {
		return AdjacencyMatrixCompTest.fourVertices().createUndirectedGraph(new UndirectedGraph());
	}

	private static double sum(UndirectedGraph g) {
		// Rounded to three decimals, so sums such as 0.9 + 0.8 + 0.7 compare exactly.
		return Math.round(g.getSumOfEdgeWeights() * 1000) / 1000.0;
	}

	@Test
	public void onAnUndirectedGraph() throws Exception {
		// printed keeps what KNNGraph prints off the console.
		TestSupport.printed(() -> {
			UndirectedGraph g = graph();
			knn.computeKNNGraph(g, 1);
			// The nearest-neighbour edges 0-1, 0-2 and 2-3 remain: 0.9 + 0.8 + 0.7.
			assertEquals(2.4, sum(g), 0.0);
			g = graph();
			knn.computeMutualKNNGraph(g, 1);
			// Only 0-1 is a nearest neighbour in both directions.
			assertEquals(0.9, sum(g), 0.0);
			g = graph();
			knn.computeKNNGraphBrutal(g, 1);
			assertEquals(1, g.getEdgeCount());
			// kNN* keeps the neighbours before the largest drop: 2, 1, 2 and 1 of the vertices 0 to 3
			g = graph();
			knn.computeKNNStarGraph(g);
			assertEquals(3, g.getEdgeCount());
			g = graph();
			knn.computeMutualKNNStarGraph(g);
			assertEquals(2.4, sum(g), 0.0);
		});
	}

	@Test
	public void onAnAdjacencyMatrix() throws Exception {
		TestSupport.printed(() -> {
			AdjacencyMatrix m = AdjacencyMatrixCompTest.fourVertices();
			// The create methods return a new graph and leave m with its six edges.
			assertEquals(3, knn.createKNNGraph(m, 1).getEdgeCount());
			assertEquals(1, knn.createMutualKNNGraph(m, 1).getEdgeCount());
			assertEquals(6, m.getEdgeCount());
			knn.computeKNNGraph(m, 1);
			assertEquals(2.4, m.getSumOfEdgeWeights(), 1e-9);

			m = AdjacencyMatrixCompTest.fourVertices();
			knn.computeMutualKNNGraph(m, 0.5);
			// 2.7 is 0.9 + 0.8 + 0.3 + 0.7, every weight except 0.1 and 0.2.
			assertEquals(2.7, m.getSumOfEdgeWeights(), 1e-9);
			m = AdjacencyMatrixCompTest.fourVertices();
			knn.computeMutualKNNGraph(m, 1);
			assertEquals(0.9, m.getSumOfEdgeWeights(), 1e-9);

			m = AdjacencyMatrixCompTest.fourVertices();
			// The returned 0.5 is the average weight; the same three edges remain as for k = 1.
			assertEquals(0.5, knn.computeAverageNNGraph(m), 1e-9);
			assertEquals(2.4, m.getSumOfEdgeWeights(), 1e-9);
			m = AdjacencyMatrixCompTest.fourVertices();
			assertEquals(0.225, knn.computeLocalEllbowGraph(m), 1e-9);
			assertEquals(2.7, m.getSumOfEdgeWeights(), 1e-9);
		});
	}

	@Test
	public void estimatesWithTheSpanningTree() throws Exception {
		TestSupport.printed(() -> {
			AdjacencyMatrix m = AdjacencyMatrixCompTest.fourVertices();
			// The heaviest spanning tree holds 0.9, 0.8 and 0.7, and its smallest weight is
			// returned; only 0.9 and 0.8 stay above it.
			assertEquals(0.7, knn.estimateThresholdWithMST(m), 0.0);
			assertEquals(2, m.getEdgeCount());
			m = AdjacencyMatrixCompTest.fourVertices();
			// With 0.2 returned, the four weights above it stay.
			assertEquals(0.2, knn.estimateLowThresholdWithMST(m), 0.0);
			assertEquals(4, m.getEdgeCount());
			m = AdjacencyMatrixCompTest.fourVertices();
			assertEquals(2, knn.estimateKWithMST(m));
			// Estimating k leaves the threshold at 0.
			assertEquals(0.0, m.getThreshold(), 0.0);
			assertEquals(2, knn.computeEstimatedMkNNGraph(m));
			assertEquals(2.7, m.getSumOfEdgeWeights(), 1e-9);
			m = AdjacencyMatrixCompTest.fourVertices();
			assertEquals(0.5, knn.estimateRelevanceRatioWithMST(m), 0.0);
			assertEquals(4, m.getEdgeCount());
		});
	}

	private static Point2D[] points(double... y) {
		Point2D[] points = new Point2D[y.length];
		for (int i = 0; i < y.length; i++) {
			points[i] = new Point2D.Double(i, y[i]);
		}
		return points;
	}

	@Test
	public void gradientAngleAndPlot() throws Exception {
		// The largest drop, 0.7, lies between points 1 and 2, so 1 is returned; on the rising
		// curve the result is 0.
		assertEquals(1, knn.findBestGradient(points(0.9, 0.8, 0.1)));
		assertEquals(0, knn.findBestGradient(points(0.1, 0.8, 0.9)));
		String angles = TestSupport.printed(() -> {
			// the knee of a falling curve, and the upper angle where the left point lies lower
			assertEquals(1, knn.findBestAngle(points(2, 0, 0)));
			assertEquals(2, knn.findBestAngle(points(0, 2, 2, 1)));
			// Three points on one line give 180 degrees.
			knn.findBestAngle(points(0, 2, 4));
		});
		assertEquals("angle 1: 116.565", angles.substring(0, 16));
		assertEquals("angle 1: 243.434", angles.substring(angles.indexOf("angle 1", 20)).substring(0, 16));
		assertEquals("angle 1: 180", angles.substring(angles.lastIndexOf("angle 1")).substring(0, 12));

		File plot = folder.newFile("plot.dat");
		// x starts at 2 and grows by 0.5 per value, and each line holds "x y".
		knn.makePlot(new double[] {0.5, 0.25}, 2, 0.5, plot.getPath());
		assertEquals(Arrays.asList("2.0 0.5", "2.5 0.25"), Files.readAllLines(plot.toPath()));
	}
}
