package de.ixmelor.common.datastructures;

/**
 * Disjoint sets over the ids 0 to n-1, with path compression and union by rank.
 */
public class UnionFindStructure {

	/** parent[i] is the parent of i, i itself for a representative, -1 where no set was made. */
	private int[] parent;

	private int[] rank;

	public UnionFindStructure(int n) {
		parent = new int[n];
		rank = new int[n];
		java.util.Arrays.fill(parent, -1);
	}

	public void makeSet(int i) {
		parent[i] = i;
		rank[i] = 0;
	}

	/**
	 * @return the representative of the set holding i, or -1 if no set was made for i.
	 */
	public int find(int i) {
		if (parent[i] == -1 || parent[i] == i) {
			return parent[i];
		}
		parent[i] = find(parent[i]);
		return parent[i];
	}

	/**
	 * Joins the sets of the two members i and j.
	 */
	public void union(int i, int j) {
		int x = find(i);
		int y = find(j);
		if (x == y) {
			return;
		}
		if (rank[x] < rank[y]) {
			parent[x] = y;
		} else {
			parent[y] = x;
			if (rank[x] == rank[y]) {
				rank[x]++;
			}
		}
	}
}
