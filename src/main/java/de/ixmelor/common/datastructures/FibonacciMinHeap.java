package de.ixmelor.common.datastructures;

/**
 * A Fibonacci Heap that gives access to the element with the smallest key. As FibonacciHeapNodes are used for this
 * implementation, there is a contract that one id can be inserted only once.
 */
public class FibonacciMinHeap {
	/**
	 * Points at the node with the smallest key in the circular root list, or is null when the heap
	 * is empty.
	 */
	private FibonacciHeapNode root = null;

	private int elementCount = 0;

	private DoubleHashing htable;

	public FibonacciMinHeap(final int minSize) {
		this.htable = new DoubleHashing(minSize);
	}

	public FibonacciMinHeap() {
		this(500);

	}

	public boolean contains(final int id) {
		return this.htable.contains(id);
	}

	public void add(final int id, final double key, final Object o) {

		final FibonacciHeapNode n = new FibonacciHeapNode();
		n.setKey(key);
		n.setObject(o);
		n.setId(id);
		this.add(n);
		this.htable.add(id, n);
		this.elementCount++;
	}

	public void add(final int id, final double key) {
		this.add(id, key, null);
	}

	private void add(final FibonacciHeapNode fhn) {
		if (this.root == null) {
			this.root = fhn;
		} else {
			// add between root and its right neighbour
			final FibonacciHeapNode oldRight = this.root.getRight();
			this.root.setRight(fhn);
			oldRight.setLeft(fhn);
			fhn.setLeft(this.root);
			fhn.setRight(oldRight);
			if (fhn.getKey() < this.root.getKey()) {
				this.root = fhn;
			}
		}
	}

	/**
	 * Cuts the node from its father into the root list, then keeps cutting marked ancestors.
	 * Throws if the id is unknown or newKey is higher than the current key. An equal key is
	 * accepted.
	 */
	public void decreaseKey(final int id, final double newKey) {

		if (!this.htable.contains(id)) {
			throw new RuntimeException("id does not exist: " + id);
		}

		FibonacciHeapNode toDecrease = (FibonacciHeapNode) this.htable.get(id);
		FibonacciHeapNode father = toDecrease.getFather();
		FibonacciHeapNode grandFather = null;
		if (toDecrease.getKey() < newKey) {
			throw new RuntimeException("fatal: you can't increase a key, only decrease it: " + id + ":" + newKey);
		}
		toDecrease.setKey(newKey);
		boolean toBeContinued = true;
		do {
			// remove toDecrease from father
			toDecrease.setFather(null);
			grandFather = null;
			if (father != null) {
				// The rank counts children and drops by one for each cut.
				father.setRank(father.getRank() - 1);
				final FibonacciHeapNode neighbour = toDecrease.getRight();
				if (neighbour != toDecrease) {
					// The son pointer may refer to the cut node, so it moves to a remaining
					// sibling.
					father.setSon(neighbour);
					neighbour.setFather(father);
					final FibonacciHeapNode last = toDecrease.getLeft();
					if (last == toDecrease) {
						throw new RuntimeException("fibonacci heap internal error");
					}

					neighbour.setLeft(last);
					last.setRight(neighbour);
				} else {
					// only son
					father.setSon(null);
				}
				// detach into a single-node list and move it to the root list
				toDecrease.setLeft(toDecrease);
				toDecrease.setRight(toDecrease);
				toDecrease.unmark();
				// The add re-compares with the root, so a lowered key can become the new minimum.
				this.add(toDecrease);
				grandFather = father.getFather();
			} else {
				// already in the root list
				if (toDecrease.getKey() < root.getKey()) {
					this.root = toDecrease;
				}
				grandFather = null;
			}
			// cascade the cut while the father is marked and not a root
			toBeContinued = grandFather != null;
			if (toBeContinued) {
				toBeContinued = toBeContinued && father.isMarked();
			}
			toDecrease = father;
			father = grandFather;
		} while (toBeContinued);
		// The last uncut father is marked as having lost a child. A non-root father here stopped
		// the cascade because it was unmarked.
		if (toDecrease != null) {
			if (toDecrease.isMarked() && grandFather != null) {
				throw new RuntimeException("FibonacciHeap fatal: marking: this should not happen");
			}
			toDecrease.mark();
		}
	}

	public void setKey(final int id, final double newKey) {
		final FibonacciHeapNode elem = (FibonacciHeapNode) this.htable.get(id);

		if (elem == null) {
			throw new RuntimeException("FibonacciHeap fatal: you can't setKey id " + id
					+ " because the element is not in the heap");
		}

		// A higher key cannot be handled by cutting, so the node is removed and re-added with the
		// same id and object.
		if (newKey < elem.getKey()) {
			this.decreaseKey(id, newKey);
		} else if (newKey > elem.getKey()) {
			this.remove(id);
			this.add(id, newKey, elem.getObject());
		} else {
			// key unchanged, nothing to do here.
		}
	}

	public void remove(final int id) {
		final FibonacciHeapNode elem = (FibonacciHeapNode) this.htable.get(id);

		if (elem == null) {
			throw new RuntimeException("FibonacciHeap fatal: you can't remove id " + id
					+ " because the element is not in the heap");
		}

		// Lowers the key below the current minimum so the node becomes the root, then deletes it.
		// For example, with a minimum of 3.0 the node's key becomes 2.0. Where the key cannot get
		// lower (infinite keys), the node now ties the minimum in the root list and is made the root.
		this.decreaseKey(id, this.accessMinKey() - 1);
		this.root = elem;
		this.deleteMin();
	}

	// melds two trees of equal rank.
	// returns the new root of the tree.
	private FibonacciHeapNode meld(final FibonacciHeapNode fhn1, final FibonacciHeapNode fhn2) {

		FibonacciHeapNode newMinNode, other;
		if (fhn1 == null || fhn2 == null) {
			throw new RuntimeException("FibonacciHeap: fatal, you can only meld two existing nodes");
		}

		if (fhn1.getRank() != fhn2.getRank()) {
			throw new RuntimeException("FibonacciHeap: fatal, you can only meld two nodes with same rank");
		}

		// On equal keys fhn1 becomes the parent.
		if (fhn1.getKey() <= fhn2.getKey()) {
			newMinNode = fhn1;
			other = fhn2;
		} else {
			newMinNode = fhn2;
			other = fhn1;
		}

		// now enter 'other' into the list of children

		final FibonacciHeapNode son = newMinNode.getSon();

		if (son == null) {
			newMinNode.getRank();
			newMinNode.setSon(other);
			other.setFather(newMinNode);
			// Equal ranks and no son mean the rank goes from 0 to 1.
			newMinNode.setRank(1);

			newMinNode.setLeft(newMinNode);
			newMinNode.setRight(newMinNode);
		} else {
			final FibonacciHeapNode sonRight = son.getRight();
			// Overwrites other's ring links, so other must already be detached.
			other.setRight(sonRight);
			sonRight.setLeft(other);

			son.setRight(other);
			other.setLeft(son);
			other.setFather(newMinNode);
			newMinNode.setRank(newMinNode.getRank() + 1);
		}
		return newMinNode;
	}

	/**
	 * Adds all elements of the other heap to this one. The ids of the other heap must not be present in this one;
	 * a collision causes a RuntimeException.
	 *
	 * @param h2
	 *            the heap to meld into this one
	 */
	public void meldWith(final FibonacciMinHeap h2) {
		final FibonacciMinHeap h1 = this;
		// An empty heap takes over h2's root list, element count and id table.
		if (this.root == null) {
			this.root = h2.root;
			this.elementCount = h2.size();
			this.htable = h2.htable;
			return;
		}
		if (h2.root == null) {
			return;
		}
		// the heap with the smaller minimum provides the new root
		FibonacciHeapNode newRoot, other;
		FibonacciMinHeap rootHeap;
		FibonacciMinHeap otherHeap;
		// On equal minima h2's root is kept.
		if (h1.accessMinKey() < h2.accessMinKey()) {
			// h1 becomes new root
			newRoot = h1.getRoot();
			rootHeap = h1;
			other = h2.getRoot();
			otherHeap = h2;
		} else {
			newRoot = h2.getRoot();
			rootHeap = h2;
			other = h1.getRoot();
			otherHeap = h1;
		}

		this.elementCount = h2.size() + h1.size();

		final FibonacciHeapNode otherFHR = newRoot.getRight();
		final FibonacciHeapNode otherLast = otherHeap.getLast();
		rootHeap.getLast();

		// splice the root list of the other heap in right of the new root
		newRoot.setRight(other);
		other.setLeft(newRoot);

		otherLast.setRight(otherFHR);
		otherFHR.setLeft(otherLast);

		this.root = newRoot;

		// add all elements of h2 to this heap.
		final ExtendedIterator ei = h2.htable.iterator();
		while (ei.hasNext()) {
			final Object curO = ei.next();
			final int curId = ei.nextId();

			// This check runs after the root lists are already joined.
			if (this.htable.contains(curId)) {
				throw new RuntimeException(
						"Fatal: FibonacciHeap: attempt to add an id that is already present in the heap. id="
								+ curId);
			}

			this.htable.add(curId, curO);
		}
	}

	/**
	 * Throws NullPointerException on an empty heap.
	 */
	public double accessMinKey() {
		return this.root.getKey();
	}

	public double accessKey(final int id) {
		if (!this.htable.contains(id)) {
			throw new RuntimeException("id " + id + " not contained in this heap");
		}
		final FibonacciHeapNode fhn = (FibonacciHeapNode) this.htable.get(id);
		return fhn.getKey();
	}

	/**
	 * @return the id of the smallest object
	 */
	public int accessMinId() {
		return this.root.getId();
	}

	public int size() {
		return this.elementCount;
	}

	public Object accessMin() {
		return this.root.getObject();
	}

	/**
	 * Removes the root, moves its children into the root list, then combines trees of equal rank
	 * and picks the new minimum.
	 */
	public Object deleteMin() {
		final FibonacciHeapNode oldRoot = this.root;
		FibonacciHeapNode oldRootRight = oldRoot.getRight();
		final FibonacciHeapNode oldRootLast = oldRoot.getLeft();
		oldRootRight = oldRoot.getRight();
		this.root.getRight();
		this.elementCount--;
		this.htable.remove(oldRoot.getId());

		if (this.elementCount == 0) {
			this.root = null;
			return oldRoot.getObject();
		}

		// splice the children of the old root into the root list
		this.root = oldRoot.getSon();
		if (this.root == null) {
			if (oldRootLast == oldRoot) {
				this.root = null;
				return oldRoot.getObject();
			}
			oldRootLast.setRight(oldRootRight);
			oldRootRight.setLeft(oldRootLast);
			this.root = oldRootRight;
		} else {
			// If the old root had no siblings, its child ring becomes the root list.
			if (oldRootLast == oldRoot) {
				this.root = oldRoot.getSon();
			} else {
				FibonacciHeapNode rootLast = this.root.getLeft();
				rootLast.setRight(oldRootRight);
				oldRootRight.setLeft(rootLast);

				oldRootLast.setRight(this.root);
				this.root.setLeft(oldRootLast);
			}
		}

		// phase 2: restoring fibonacci invariance

		// upper bound for the rank: about 1.44 * log2(n + 1)
		final double maxRankLong = Math.log(this.size() + 1) / Math.log(2) * 1.44;

		// create array
		final int maxRankInt = (int) Math.round(maxRankLong) + 1;

		final FibonacciHeapNode[] rankArray = new FibonacciHeapNode[maxRankInt];

		for (int i = 0; i < maxRankInt; ++i) {
			rankArray[i] = null;
		}
		final FibonacciHeapNode first = this.root;

		FibonacciHeapNode current = first;
		FibonacciHeapNode next;
		do {
			// de-attach from the root list
			current.setFather(null);
			// The neighbour is read before current is reset to a single-node ring.
			next = current.getRight();
			current.setLeft(current);
			current.setRight(current);

			final int currentRank = current.getRank();
			if (currentRank < 0) {
				throw new RuntimeException("failure: " + current.getId() + ":" + current.getKey() + ":"
						+ current.getRank());
			}
			// remove and add to the array until hole reached.
			this.addToRankArray(rankArray, current, currentRank);
			current = next;
		} while (next != first);

		// create a new root list for the elements in rankArray
		FibonacciHeapNode elem = null;

		FibonacciHeapNode start = null;
		FibonacciHeapNode previous = null;
		FibonacciHeapNode newRoot = null;
		// Placeholder; it is replaced by the first occupied slot's key.
		double minKey = -Integer.MAX_VALUE;

		boolean startFound = false;

		for (int i = 0; i < maxRankInt; ++i) {
			if (rankArray[i] != null) {
				elem = rankArray[i];
				if (!startFound) {
					startFound = true;
					start = elem;
					start.setRight(start);
					start.setLeft(start);
					previous = start;
					newRoot = start;
					minKey = newRoot.getKey();
				} else {
					elem.setLeft(previous);
					previous.setRight(elem);
					previous = elem;
					if (elem.getKey() < minKey) {
						minKey = elem.getKey();
						newRoot = elem;
					}
				}
			}
		}
		// elem is the last occupied slot; this closes the new root ring.
		elem.setRight(start);
		start.setLeft(elem);
		this.root = newRoot;

		return oldRoot.getObject();
	}

	/**
	 * Stores the tree by rank and melds on collision, retrying at the melded tree's rank until a
	 * free slot is found.
	 */
	private FibonacciHeapNode addToRankArray(final FibonacciHeapNode[] rankArray,
			final FibonacciHeapNode current,
			final int currentRank) {

		if (rankArray[currentRank] != null) {
			// meld and add to list again.
			final FibonacciHeapNode x = this.meld(current, rankArray[currentRank]);
			rankArray[currentRank] = null;

			return this.addToRankArray(rankArray, x, x.getRank());
		} else {
			rankArray[currentRank] = current;
			return current;
		}
	}

	// getLast and getRoot are for melding of two FibonacciHeaps
	private FibonacciHeapNode getLast() {
		return this.root.getLeft();
	}


	private FibonacciHeapNode getRoot() {
		return this.root;
	}


	public boolean isEmpty() {
		if (this.elementCount == 0) {
			return true;
		}
		return false;
	}

	/**
	 * Does not check that the id is contained, unlike accessKey.
	 */
	public double getKey(final int id) {
		final FibonacciHeapNode elem = (FibonacciHeapNode) this.htable.get(id);
		return elem.getKey();
	}
}
