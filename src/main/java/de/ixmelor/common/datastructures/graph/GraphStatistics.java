/*
 * Prints a histogram of an undirected graph's edge weights over twenty ascending bounds, plus a
 * count of weights beyond the last bound.
 */
package de.ixmelor.common.datastructures.graph;

import java.util.Iterator;

public class GraphStatistics
{
    public static void printGraphStatistics(UndirectedGraph g)
    {
        // Ascending upper bounds; a weight of 0.25 passes -0.9 through 0.2 and lands at index 12
        // (bound 0.3), and any weight at or below -0.9 lands at index 0.
        float[] weights = {
              -0.9f,
              -0.8f,
              -0.7f,
              -0.6f,
              -0.5f,
              -0.4f,
              -0.3f,
              -0.2f,
              -0.1f,
               0.0f,
               0.1f,
               0.2f,
               0.3f,
               0.4f,
               0.5f,
               0.6f,
               0.7f,
               0.8f,
               0.9f,
               1.0f,
        };
        int[] count = new int[weights.length];

        Edge curEdge;
        float curWeight;
        int i, uncounted = 0;
        Iterator edgeIterator = g.edgeIterator();
        while (edgeIterator.hasNext())
        {
            curEdge = (Edge)edgeIterator.next();
            // Narrowing to float lets a weight of 0.1 compare equal to the float bound 0.1 and be
            // counted under it.
            curWeight = (float)curEdge.getWeight();
            // find the first bucket whose upper bound is not below the weight
            for (i=0; i<weights.length && curWeight > weights[i]; i++) { }
            // Only weights above 1.0 run past the last bound.
            if (i<weights.length)
                count[i]++;
            else
                uncounted++;
        }
        for (i=0; i<weights.length; i++)
        {
        	System.out.println("weight up to " + weights[i] + ": " + count[i]);
        }
        System.out.println("not in range: " + uncounted);
    }

}
