package de.ixmelor.common.datastructures;

/**
 * A Fibonacci Heap that gives access to the element with the largest key. As FibonacciHeapNodes are used for this
 * implementation, there is a contract that one id can be inserted only once.
 */
public class FibonacciMaxHeap {
	/**
	 * Points at the node with the largest key in the circular root list, or is null when the heap
	 * is empty.
	 */
	private FibonacciHeapNode root = null;

	private int elementCount = 0;

	private DoubleHashing htable;

	public FibonacciMaxHeap(final int minSize) {
		this.htable = new DoubleHashing(minSize);
	}

	public FibonacciMaxHeap() {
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
			// insert right of the root
			final FibonacciHeapNode oldRight = this.root.getRight();
			this.root.setRight(fhn);
			oldRight.setLeft(fhn);
			fhn.setLeft(this.root);
			fhn.setRight(oldRight);
			if (fhn.getKey() > this.root.getKey()) {
				this.root = fhn;
			}
		}
	}

	/**
	 * Cuts the node from its father into the root list, then keeps cutting marked ancestors.
	 * Throws if the id is unknown or newKey is lower than the current key. An equal key is
	 * accepted.
	 */
	public void increaseKey(final int id, final double newKey) {

		if (!this.htable.contains(id)) {
			throw new RuntimeException("id does not exist: " + id);
		}

		FibonacciHeapNode toIncrease = (FibonacciHeapNode) this.htable.get(id);
		FibonacciHeapNode father = toIncrease.getFather();
		FibonacciHeapNode grandFather = null;
		if (toIncrease.getKey() > newKey) {
			throw new RuntimeException("fatal: you can't decrease a key, only increase it: " + id + ":" + newKey);
		}
		toIncrease.setKey(newKey);
		boolean toBeContinued = true;
		do {
			// remove toIncrease from father
			toIncrease.setFather(null);
			grandFather = null;
			if (father != null) {
				// A father's rank counts its children, so it drops by one for each cut.
				father.setRank(father.getRank() - 1);
				final FibonacciHeapNode neighbour = toIncrease.getRight();
				if (neighbour != toIncrease) {
					// The son pointer may refer to the cut node, so it moves to a remaining
					// sibling.
					father.setSon(neighbour);
					neighbour.setFather(father);
					final FibonacciHeapNode last = toIncrease.getLeft();
					// A node whose right neighbour differs from itself must also have a different
					// left neighbour, or the sibling ring is inconsistent.
					if (last == toIncrease) {
						throw new RuntimeException("internal failure in fibonacci heap");
					}
					neighbour.setLeft(last);
					last.setRight(neighbour);
				} else {
					// only son
					father.setSon(null);
				}
				// detach into a single-node list and move it to the root list
				toIncrease.setLeft(toIncrease);
				toIncrease.setRight(toIncrease);
				toIncrease.unmark();
				// The add re-compares with the root, so a raised key can become the new maximum
				// here.
				this.add(toIncrease);
				grandFather = father.getFather();
			} else {
				// already in the root list
				if (toIncrease.getKey() > this.root.getKey()) {
					this.root = toIncrease;
				}
				grandFather = null;
			}
			// cascade the cut while the father is marked and not a root
			toBeContinued = grandFather != null;
			if (toBeContinued) {
				toBeContinued = toBeContinued && father.isMarked();
			}
			toIncrease = father;
			father = grandFather;
		} while (toBeContinued);
		// The last father that was not cut is marked, to record that it lost a child. Only a
		// non-root father can stop the loop while unmarked, so it must not already be marked.
		if (toIncrease != null) {
			if (toIncrease.isMarked() && grandFather != null) {
				throw new RuntimeException("FibonacciMaxHeap fatal: marking: this should not happen");
			}
			toIncrease.mark();
		}
	}

	public void setKey(final int id, final double newKey) {
		final FibonacciHeapNode elem = (FibonacciHeapNode) this.htable.get(id);

		if (elem == null) {
			throw new RuntimeException("FibonacciMaxHeap fatal: you can't setKey id " + id
					+ " because the element is not in the heap");
		}

		// A lower key cannot be handled by cutting, so the node is removed and re-added under the
		// same id and object.
		if (newKey > elem.getKey()) {
			this.increaseKey(id, newKey);
		} else if (newKey < elem.getKey()) {
			this.remove(id);
			this.add(id, newKey, elem.getObject());
		} else {
			// key unchanged, nothing to do here.
		}
	}

	public void remove(final int id) {
		final FibonacciHeapNode elem = (FibonacciHeapNode) this.htable.get(id);

		if (elem == null) {
			throw new RuntimeException("FibonacciMaxHeap fatal: you can't remove id " + id
					+ " because the element is not in the heap");
		}

		// Raises the key above the current maximum so the node becomes the root, then deletes it.
		// For example, with a maximum of 7.0 the node's key becomes 8.0. Where the key cannot get
		// higher (infinite keys), the node now ties the maximum in the root list and is made the root.
		this.increaseKey(id, this.accessMaxKey() + 1);
		this.root = elem;
		this.deleteMax();
	}

	// melds two trees of equal rank.
	// returns the new root of the tree.
	private FibonacciHeapNode meld(final FibonacciHeapNode fhn1, final FibonacciHeapNode fhn2) {

		FibonacciHeapNode newMaxNode, other;
		if (fhn1 == null || fhn2 == null) {
			throw new RuntimeException("FibonacciMaxHeap: fatal, you can only meld two existing nodes");
		}

		if (fhn1.getRank() != fhn2.getRank()) {
			throw new RuntimeException("FibonacciMaxHeap: fatal, you can only meld two nodes with same rank");
		}

		// On equal keys fhn1 becomes the parent.
		if (fhn1.getKey() >= fhn2.getKey()) {
			newMaxNode = fhn1;
			other = fhn2;
		} else {
			newMaxNode = fhn2;
			other = fhn1;
		}
		// now enter 'other' into the list of children

		FibonacciHeapNode son = newMaxNode.getSon();

		if (son == null) {
			newMaxNode.setSon(other);
			other.setFather(newMaxNode);
			// Both ranks are equal and newMaxNode has no son, so its rank goes from 0 to 1.
			newMaxNode.setRank(1);

			newMaxNode.setLeft(newMaxNode);
			newMaxNode.setRight(newMaxNode);
		} else {
			final FibonacciHeapNode sonRight = son.getRight();
			other.getRight();
			// Other is spliced in right of son and its old ring links are overwritten, so it must
			// already be detached.
			other.setRight(sonRight);
			sonRight.setLeft(other);

			son.setRight(other);
			other.setLeft(son);
			other.setFather(newMaxNode);
			newMaxNode.setRank(newMaxNode.getRank() + 1);
		}
		return newMaxNode;
	}

	/**
	 * Adds all elements of the other heap to this one. The ids of the other heap must not be present in this one;
	 * a collision causes a RuntimeException.
	 *
	 * @param h2
	 *            the heap to meld into this one
	 */
	public void meldWith(final FibonacciMaxHeap h2) {
		final FibonacciMaxHeap h1 = this;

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

		// the heap with the larger maximum provides the new root
		FibonacciHeapNode newRoot, other;
		FibonacciMaxHeap rootHeap;
		FibonacciMaxHeap otherHeap;
		// On equal maxima h2's root is kept.
		if (h1.accessMaxKey() > h2.accessMaxKey()) {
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

		final FibonacciHeapNode rootRight = newRoot.getRight();
		final FibonacciHeapNode otherLast = otherHeap.getLast();
		rootHeap.getLast();

		// splice the root list of the other heap in right of the new root
		newRoot.setRight(other);
		other.setLeft(newRoot);

		otherLast.setRight(rootRight);
		rootRight.setLeft(otherLast);

		this.root = newRoot;

		// add all elements of h2 to this heap.
		final ExtendedIterator ei = h2.htable.iterator();
		while (ei.hasNext()) {
			final Object curO = ei.next();
			final int curId = ei.nextId();

			// This check runs after the root lists are already joined.
			if (this.htable.contains(curId)) {
				throw new RuntimeException(
						"Fatal: FibonacciMaxHeap: attempt to add an id that is already present in the heap. id="
								+ curId);
			}

			this.htable.add(curId, curO);
		}
	}

	/**
	 * Throws NullPointerException on an empty heap.
	 */
	public double accessMaxKey() {
		return this.root.getKey();
	}

	public double accessKey(final int id) {
		if (!this.htable.contains(id)) {
			throw new RuntimeException("id " + id + " not contained in this heap");
		}
		final FibonacciHeapNode fhn = (FibonacciHeapNode) this.htable.get(id);
		return fhn.getKey();
	}

	public int accessMaxId() {
		return this.root.getId();
	}

	public int size() {
		return this.elementCount;
	}

	public Object accessMax() {
		return this.root.getObject();
	}

	/**
	 * Removes the root, moves its children into the root list, then combines trees of equal rank
	 * and picks the new maximum.
	 */
	public Object deleteMax() {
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
			// If the old root was alone in the root list, its child ring becomes the whole root
			// list.
			if (oldRootLast == oldRoot) {
				this.root = oldRoot.getSon();
			} else {
				// Splices the child ring between the old root's left and right neighbours.
				final FibonacciHeapNode rootLast = this.root.getLeft();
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
			// The right neighbour is read before the links are reset to a single-node ring.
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
		// Placeholder only; it is overwritten by the first occupied slot.
		double maxKey = Integer.MAX_VALUE;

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
					maxKey = newRoot.getKey();
				} else {
					elem.setLeft(previous);
					previous.setRight(elem);
					previous = elem;
					if (elem.getKey() > maxKey) {
						maxKey = elem.getKey();
						newRoot = elem;
					}
				}
			}
		}
		// elem is the last occupied slot; this closes the ring back to start.
		elem.setRight(start);
		start.setLeft(elem);

		this.root = newRoot;

		return oldRoot.getObject();
	}

	/**
	 * Stores the tree in the slot for its rank. If that slot is taken, melds the two trees, clears
	 * the slot and retries with the new rank. For example, two rank-0 trees become one rank-1 tree
	 * placed in slot 1.
	 */
	private FibonacciHeapNode addToRankArray(final FibonacciHeapNode[] rankArray,
			final FibonacciHeapNode current,
			final int currentRank) {

		// an out-of-range rank is rethrown as a RuntimeException
		try {
			if (rankArray[currentRank] == null) {
			}
		} catch (final Exception e) {
			throw new RuntimeException(e.getMessage());
		}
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
	 * Unlike accessKey, this does not check that the id is contained first.
	 */
	public double getKey(final int id) {
		final FibonacciHeapNode elem = (FibonacciHeapNode) this.htable.get(id);
		return elem.getKey();
	}
}
