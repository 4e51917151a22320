/*
 * A growable int array with a logical length (dimension) that grows as values are appended or set,
 * and a running count of nonzero entries. Growth doubles the capacity or adds a fixed increment,
 * and only the first dimension entries are copied on resize. CompressedDoubleVector reads
 * getArray, size and getUsedCount to build its sparse form, sizing its arrays from the nonzero
 * count. Most of the VectorRepresentation operations throw.
 */
package de.ixmelor.common.math.linearalgebra;

public class IntVector extends VectorRepresentation{
	private int[] values;
	/**
	 * Zero means grow by doubling; any other value is the fixed growth step.
	 */
	private int increment = 0;
	private int capacity;
	private int dimension = 0;
	/**
	 * Kept in step by add and set, which count changes between zero and nonzero; setUsedCount
	 * overwrites it without checking.
	 */
	private int usedCount = 0;
	
	public IntVector() {
		this(10);
	}

	public IntVector(int initialCapacity) {
		this.values = new int[initialCapacity];
		this.capacity = initialCapacity;
		dimension = 0;
	}
	
	public void setSize(int size) { dimension = size; }
	public void setDimension(int dimension) { this.dimension = dimension; }
	public void setUsedCount(int usedCount) { this.usedCount = usedCount; }
	
	public IntVector(int initialCapacity, int increment) {
		this(initialCapacity);
		this.increment = increment;
	}

	/**
	 * Appends at position dimension, growing first when the array is full; e.g. capacity 10,
	 * dimension 10 with no increment grows to 20 before writing index 10.
	 */
	public void add(int value) {
		if (this.capacity <= this.dimension) {
			resizeToMinCapacity(this.dimension + 1);
		}
		this.values[dimension++] = value;
		if (value != 0) usedCount++;
	}

	/**
	 * Does not grow the array, so index must be below capacity. Dimension rises to index+1 but
	 * never shrinks, so set(3, 0) on a vector of dimension 8 leaves it at 8.
	 */
	public void set(int index, int value) {
            if ((this.values[index] == 0) && (value != 0)) usedCount++;
            else if ((this.values[index] != 0) && (value == 0)) usedCount--;
	    values[index] = value;
	    if (index+1 >= dimension) dimension = index+1;
	}

	/**
	 * Indices between dimension and capacity return the stored value without error; only indices
	 * past the array length print a message and throw.
	 */
	public int get (int index) {
		try {
			return values[index];
		} catch(ArrayIndexOutOfBoundsException e) {
			System.out.println("tried to access element " + index + " but only " + values.length + " elements are accessible");
			throw new RuntimeException("done.");
		}
	}

	public int size () {
		return dimension;
	}

	public int getCapacity () {
		return capacity;
	}
	
	public int getUsedCount() { return usedCount; }
    
    public int[] getArray() { return values; }

	/**
	 * With an increment the step is capacity+increment unless that is still at or below
	 * minCapacity, then minCapacity itself; e.g. capacity 10, increment 5, minCapacity 11 gives
	 * 15.
	 */
	private void resizeToMinCapacity(int minCapacity) {
		if (increment != 0) {
			if ((capacity + increment) <= minCapacity) {
				resize(minCapacity);
			} else {
				resize(capacity + increment);
			}
		} else {
			resize(Math.max(capacity*2, minCapacity));
		}
	}

	/**
	 * Only the first dimension entries are carried over into the new array.
	 */
	private void resize(int destCapacity) {
		int[] newValues = new int[destCapacity];
		System.arraycopy(values, 0, newValues, 0, dimension);
		values = newValues;
		capacity = destCapacity;
	}
	
	public String toString() {
            String result = new String();
            for (int i=0; i < dimension; i++) {
                result= new StringBuilder(result).append(values[i]).append(" ").toString();
            }
            return result;
        }

	/** Unimplemented in this class.
	 */
	public void add(VectorRepresentation v2) {
		throw new RuntimeException("operation add not implemented for IntVector.");
}

	/** Unimplemented in this class.
	 */
	public Object clone() {
		throw new RuntimeException("operation clone not implemented for IntVector.");
	}

	/** Unimplemented in this class.
	 */
	public double cosineSimilarity(VectorRepresentation v2) {
		throw new RuntimeException("operation cosineSimilarity not implemented for IntVector.");
	}

	/** Unimplemented in this class.
	 */
	public boolean equals(VectorRepresentation v2) {
		throw new RuntimeException("operation equals not implemented for IntVector.");
	}

	/** Unimplemented in this class.
	 */
	public double euclideanDistance(VectorRepresentation v2) {
		throw new RuntimeException("operation euclideanDistance not implemented for IntVector.");
	}

	public int getDimension() {
		return this.dimension;
	}

	/**
	 * Same bounds behaviour as get, with the int widened to double.
	 */
	public double getValue(int i) {
		return this.get(i);
	}

	public boolean isNormalized() {
		throw new RuntimeException("operation isNormalized not implemented for IntVector.");
	}

	/** Unimplemented in this class.
	 */
	public void multiply(VectorRepresentation v2) {
		throw new RuntimeException("operation multiply not implemented for IntVector.");
	}

	/** Unimplemented in this class.
	 */
	public void normalize() {
		throw new RuntimeException("operation normalize not implemented for IntVector.");
	}

	/** Unimplemented in this class.
	 */
	public double scalarProduct(VectorRepresentation v2) {
		throw new RuntimeException("operation scalarProduct not implemented for IntVector.");
	}

	/** Unimplemented in this class.
	 */
	public void scale(double x) {
		throw new RuntimeException("operation scale not implemented for IntVector.");
	}
}
