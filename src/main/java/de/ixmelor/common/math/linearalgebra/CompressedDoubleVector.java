package de.ixmelor.common.math.linearalgebra;

import Jama.Matrix;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**A class to represent sparse feature vectors in memory.*/
public class CompressedDoubleVector extends VectorRepresentation implements Externalizable{
    private static final long serialVersionUID = -5844811745724376976L;

    public int[] getOffsets() { return offset;}
    public double[] getValues() { return value;}
    public int getElementCount() { return elementCount;}

    /**
     * The offset and value arrays are copied, so scaling or normalizing the clone leaves this
     * vector untouched.
     */
    public Object clone() {
	CompressedDoubleVector clone = new CompressedDoubleVector();
	int[] newOffset = new int[offset.length];
        double[] newValue = new double[value.length];
        System.arraycopy(offset, 0, newOffset, 0, offset.length);
        System.arraycopy(value, 0, newValue, 0, value.length);
	clone.offset = newOffset;
	clone.value = newValue;
	clone.capacity = capacity;
	clone.elementCount = elementCount;
	clone.normalized = normalized;
	clone.hashComputed = hashComputed;
	clone.dimension = dimension;
	clone.hash = hash;
	clone.hashComputed = hashComputed;
	if ((fuzzyHash != null)) {
	    clone.fuzzyHash = fuzzyHash;
	    clone.fuzzyHash = new double[fuzzyHash.length];
	    System.arraycopy(fuzzyHash, 0, clone.fuzzyHash, 0, fuzzyHash.length);
	}
	return clone;
    }

    /**Whether the vector is normalized (i.e., cosine similarity = dot product)
     */
  protected boolean normalized;
  
  /**Number of resize operations performed.*/
  protected static int resizeCount = 0;

  /**
   * The feature vector in compressed representation. 
   * This array contains the offsets for the value array.
   */
  protected int[] offset;
  
  /**
   * The feature vector values in compressed representation.
   */
  protected double[] value;
  
  /**
   * The capacity of the arrays offset and value.
   * I.e., the maximum number of values.  
   */
  protected int capacity;
  
  /**
   * The number of values held in the compressed representation.
   */
  protected int elementCount;
  
  /**
   * The dimension of the feature vector.
   */
  protected int dimension = 0;
  
  /**
   * The hash value of the vector.
   */
  protected double hash = 0;
  
  /**
   * Check for hash value initialization.
   */
  protected boolean hashComputed = false;

  /**
   * Check for fuzzy hash value initialization.
   */
  protected boolean fuzzyHashComputed = false;

  /**
   * The fuzzy hash value of the vector.
   */
  protected double[] fuzzyHash;
  
  
  /**
   * Constructor.
   **/
  public CompressedDoubleVector() {
    // offset and value stay null here; matrixConstructor fills them in afterwards.
    normalized = false;
    hashComputed = false;
    fuzzyHashComputed = false;
  }
  
  /**
   * Call after changing the arrays returned by getValues or getOffsets, so that normalize runs
   * again and the cached hash is treated as stale.
   */
  public void setDirty() {
      normalized = false;
      hashComputed = false;
      fuzzyHashComputed = false;
  }

  
  /**Constructor that takes a compressed representation and a dimension (for the uncompressed vector). 
   * No normalization or hashing is done.
   */
  public CompressedDoubleVector(int[] offset, double[] value, int dimension) {
      // The arrays are taken over as given and every slot counts as an element, so offsets must
      // already be ascending and free of duplicates for the merge and search methods to work.
      this();
      this.offset = offset;
      this.value = value;
      this.dimension = dimension;
      this.capacity = offset.length;
      this.elementCount = offset.length;
  }

  /**Special constructor that takes a matrix in Jama format and returns the compressed representation of its column vectors.
   */
  public static CompressedDoubleVector[] matrixConstructor(Matrix m) {       
      int rowDimension = m.getRowDimension();
      int columnDimension = m.getColumnDimension();
      // Starts with 5% of the row count, at least 10: 1000 rows give 50, 100 rows give 10.
      int initialCapacity = (0.05f * rowDimension) > 10 ? (int)(0.05f * rowDimension) : 10;
      double ratio, sumRatio = 0;
      double[][] array = m.getArray();
      CompressedDoubleVector cdv[] =  new CompressedDoubleVector[columnDimension];
      for (int j=0; j<columnDimension; j++) {
	  CompressedDoubleVector v = new CompressedDoubleVector();
	  cdv[j] = v;
	  v.dimension = rowDimension;
	  v.normalized = false;
	  v.capacity = initialCapacity;
	  v.value = new double[initialCapacity];
	  v.offset = new int[initialCapacity];
	  v.elementCount = 0;
	  double val;
	  int count = 0;
	  for (int i=0; i < rowDimension; i++) {
	      val = array[i][j];
	      if (val != 0) {
		  if (v.elementCount >= v.capacity) {
		      // resize at least doubles the capacity, and guarantees room for 50 more entries.
		      v.resize(v.elementCount + 50);
		  }
		  v.value[v.elementCount] = val; 
		  v.offset[v.elementCount] = i;
		  count++;
		  v.elementCount++;
		  // The hash is summed during the scan, so hashComputed can be set without a second pass.
		  // Row 0 never contributes.
		  v.hash += val * i;
	      }
	  }
	  v.hashComputed = true;
	  // Share of non-zero rows in this column, e.g. 5 of 100 gives 0.05. With no columns the
	  // printed average is NaN.
	  ratio = (double)count / (double)rowDimension;
	  sumRatio += ratio;	  
      }
      sumRatio /= columnDimension;
      System.out.println("compression ratio:" + sumRatio);
      return cdv;
  }
  
  
  /**Constructor that takes a vector representation of class double[].
   */
  public CompressedDoubleVector(double[] v) {
      this.dimension = v.length;      
      int initialCapacity = (0.05f * v.length) > 10 ? (int)(0.05f * v.length) : 10;
      offset=new int[initialCapacity];
      value=new double[initialCapacity];
      capacity=initialCapacity;
      elementCount=0;
      double curVal;
      for (int i=0; i < v.length; i++) {
	  curVal=v[i];
	  if (curVal != 0) {
	      if (elementCount >= capacity) {
		  resize(elementCount + 50);
	      }
	      offset[elementCount] = i;
	      value[elementCount] = curVal;
	      elementCount++;
	      this.hash += curVal * i;
	  } 
      }
      this.normalized = false;
      this.hashComputed = true;
      
      // Trims the arrays to elementCount, so getOffsets and getValues return exactly the stored
      // entries.
      this.shrink();
  }
  
 
  /**Constructor that takes an IntVector representation.
   * @param v An IntVector that contains the uncompressed representation of a vector.  
   * @param destDimension The dimension of the uncompressed representation.
   */
  public CompressedDoubleVector(IntVector v, int destDimension) {
      this.dimension = destDimension;
      // Starts at the non-zero count the IntVector reports; resize is reached only if that count
      // is lower than the actual number of non-zeros.
      int initialCapacity = v.getUsedCount();
      offset=new int[initialCapacity];
      value=new double[initialCapacity];
      capacity=initialCapacity;
      elementCount=0;
      // Reads size() entries of the backing array, so any spare capacity past the dimension is
      // ignored.
      int vlength = v.size();
      int[] array = v.getArray();
      double curVal;
      for (int i=0; i < vlength; i++) {
	  curVal = (double)array[i];
	  if (curVal != 0) {
	      if (elementCount >= capacity) {
		  resize(elementCount + 50);
	      }
	      offset[elementCount] = i;
	      value[elementCount] = curVal;
	      elementCount++;
	      hash += curVal * i;
	  } 
      }
      normalized = false;
      hashComputed = true;
  }

  /**Returns the hash value of the vector.
   * It is recomputed on every call by summing over the products of indices and values.
   */
  public double getHash() {
      hashComputed = false;
      if (!hashComputed) return this.computeHash();
      else return hash;
  }

/**Returns a (128 Bit) MD5 hash of the vector.
	 */
	public byte[] getMD5Hash() {
		byte[] result = (byte[])null;
		try {
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			String plain = new String();
			// Each entry adds its offset text followed directly by its value text, e.g. offset 3
			// and value 0.5 give "30.5". Only the first elementCount entries are used, so spare
			// capacity does not affect the digest.
			for (int i = 0; i < elementCount; i++) {
				plain = new StringBuilder(plain).append(Integer.toString(offset[i])).toString();
				plain = new StringBuilder(plain).append(Double.toString(value[i])).toString();
			}
			result = md5.digest(plain.getBytes());
		}
		catch(NoSuchAlgorithmException nsae) { throw new RuntimeException(nsae.getMessage()); }
		return result;
	}

  /**Returns a hash (vector) of the vector, which represents it's regional similarity.
   * The number of dimensions of the returned fuzzy hash is vectorLength divided by chunkSize, rounded up.
   */
  public double[] getFuzzyHash(int chunkSize, int vectorLength) {
      fuzzyHashComputed = false;
      if (!fuzzyHashComputed) {
	  int hashSize;
	  // hashSize is vectorLength / chunkSize rounded up, e.g. 10 / 4 gives 3.
	  if ((vectorLength % chunkSize) == 0) hashSize = (vectorLength / chunkSize);
	  else hashSize = (vectorLength / chunkSize) + 1;
	  fuzzyHash = new double[hashSize];
	  for (int i = 0; i < elementCount; i++) {
	      int curOffset = offset[i];
	      // Each bucket sums the offsets that fall into its chunk; with chunkSize 4, offsets 1 and
	      // 6 add 1 to bucket 0 and 6 to bucket 1. Every offset must be below vectorLength, and
	      // chunkSize must not be 0.
	      fuzzyHash[curOffset / chunkSize] += curOffset;	
	  }
      }
      return fuzzyHash;
  }
  
      
  /**Computes the hash value of the vector.
   * It is computed by summing over the products of indices and values.
   */
  public double computeHash() {
      // Resetting first keeps repeated calls from accumulating.
      this.hash=0;
      for (int i=0; i < elementCount; i++) {
	  this.hash += (offset[i] * value[i]);
      }
      return hash;
  }

  /**Normalizes the vector.
   */
  public void normalize() {
      if (!normalized) {
	double squareSum = 0;
	for (int i = 0; i < elementCount; i++) {
	    squareSum += value[i] * value[i];
	}
	// An all-zero vector is left unchanged but still marked normalized, so later calls do not
	// retry. For values 3 and 4 the factor is 0.2, giving 0.6 and 0.8.
	if (squareSum != 0) {
	    double factor =( 1 / Math.sqrt(squareSum));
	    for (int i = 0; i < elementCount; i++) {
		value[i] = factor * value[i];
	    }
	}
	normalized = true;
      } else return;
  }
  
  /**Calculates the cosine similarity of two CompressedDoubleVectors.
   */
  public double cosineSimilarity(VectorRepresentation vr) {
      if (!(vr instanceof CompressedDoubleVector)) {
	  throw new RuntimeException("argument must be of type CompressedDoubleVector.");
      }
      CompressedDoubleVector v2 = (CompressedDoubleVector)vr;
      // Both vectors are normalized in place, so this call changes the stored values of the
      // argument as well as this one.
      if (!this.normalized) this.normalize();
      if (!v2.normalized) v2.normalize();
      return scalarProduct(v2);
  }

  /**Returns the size of the used array of entries.*/
  public int size() {
    return elementCount;
  }

 /**
  * Doubles the capacity unless that is below minNewCapacity, e.g. 10 becomes 20, while 0 becomes
  * minNewCapacity.
  */
 private void resize(int minNewCapacity) {
    resizeCount++;
	int destCapacity = 2*capacity;
	if (destCapacity < minNewCapacity) {
		destCapacity = minNewCapacity;
	}
	int newOffset[] = new int[destCapacity];
	double newValue[] = new double[destCapacity];
	System.arraycopy(offset,0,newOffset,0,offset.length);
	System.arraycopy(value,0,newValue,0,value.length);
	offset = newOffset;
	value = newValue;
	capacity = destCapacity;
  }
  
  /**
   * Afterwards capacity equals elementCount, so the next append would need a resize.
   */
  public void shrink() {
      int newOffset[] = new int[elementCount];
      double newValue[] = new double[elementCount];
      System.arraycopy(offset,0,newOffset,0,newOffset.length);
      System.arraycopy(value,0,newValue,0,newValue.length);
      offset = newOffset;
      value = newValue;
      capacity = elementCount;
  }
  
  /**Adds a VectorRepresentation to this.
    */
  public void add(VectorRepresentation vr) {
      if (vr instanceof CompressedDoubleVector) {
      	CompressedDoubleVector v2 = (CompressedDoubleVector)vr;
	int newElementCount=0;
	// Sized for the case where no offsets are shared; shared offsets are merged into one entry
	// whose value is the sum.
	int[] newOffset = new int[this.elementCount + v2.elementCount];
        double[] newValue = new double[this.elementCount + v2.elementCount];
	for(int index1 = 0, index2 = 0, endIndex1 = this.elementCount, endIndex2 = v2.elementCount;
	    (( index1 < endIndex1) || (index2 < endIndex2)); ) {
	    while (index1 < endIndex1) {
	    // until the end of one vector. 
		if (index2 < endIndex2) {
		    // add elements that are smaller than element(s) of the other vector,
		    while ((index1 < endIndex1) && (this.offset[index1] < v2.offset[index2])) {
			newOffset[newElementCount] = this.offset[index1];
			newValue[newElementCount] = this.value[index1];
			newElementCount++;
			index1++;
		    }
		    // add all elements that are equal.
		    if ((index1 < endIndex1) && (this.offset[index1] == v2.offset[index2])) {
			newOffset[newElementCount] = this.offset[index1];
			newValue[newElementCount] = this.value[index1] + v2.value[index2]; 
			newElementCount++;
			index1++;
			index2++;
		    }
		    // add elements of the other vector that are smaller.
		    while ((index1 < endIndex1) && (index2 < endIndex2) && (v2.offset[index2] < this.offset[index1])) {
			newOffset[newElementCount] = v2.offset[index2];
			newValue[newElementCount] = v2.value[index2];
			newElementCount++;
			index2++;
		    }
		}
		else { // index2 >= endIndex2 (at end of v2)
		    // add remaining elements.
		    while (index1 < endIndex1) {
			newOffset[newElementCount] = this.offset[index1];
			newValue[newElementCount] = this.value[index1];
			newElementCount++;
			index1++;
		    }
		}
	    }
	    while (index2 < endIndex2) { // => index1 >= endIndex1 (at end of this vector)
		if (index1 < endIndex1) {
		    // add elements that are smaller than element(s) of the other vector,
		    while ((index2 < endIndex2) && (v2.offset[index2] < this.offset[index1])) {
			newOffset[newElementCount] = v2.offset[index2];
			newValue[newElementCount] = v2.value[index2];
			newElementCount++;
			index2++;
		    }
		    // add all elements that are equal.
		    if ((index2 < endIndex2) && (v2.offset[index2] == this.offset[index1])) {
			newOffset[newElementCount] = v2.offset[index2];
			newValue[newElementCount] = v2.value[index2] + this.value[index1];
			newElementCount++;
			index1++;
			index2++;
		    }
		}
		else { // index1 >= endIndex1 (at end of this vector)
		    // add remaining elements.
		    while (index2 < endIndex2) {
			newOffset[newElementCount] = v2.offset[index2];
			newValue[newElementCount] = v2.value[index2];
			newElementCount++;
			index2++;
		    }
		}
	    }
	}
	this.normalized = false;
	this.hashComputed = false;
	this.value = newValue;
	this.capacity = newOffset.length;
	this.dimension = Math.max(dimension, v2.dimension);
        this.elementCount=newElementCount;
	this.offset=newOffset;
      } else if (vr instanceof NDimensionalPoint) {
	  throw new RuntimeException("better try adding a CompressedDoubleVector to an NDimensionalPoint (RUNTIME!!)");
      } else {
	  throw new RuntimeException("argument must be of type CompressedDoubleVector.");
      }
  }

  /**"isEqual" method for CompressedDoubleVector.
   */
  public boolean equals(VectorRepresentation vr) {
    if (!(vr instanceof CompressedDoubleVector)) {
	  throw new RuntimeException("argument must be of type CompressedDoubleVector.");
      }
      CompressedDoubleVector v2 = (CompressedDoubleVector)vr;
      // When both hashes are cached, hashes that differ by 0.01 or more tell unequal vectors
      // apart at once; different vectors can share a hash, so the entries decide.
      if (this.hashComputed && v2.hashComputed) {
	  if (Math.abs(this.hash - v2.hash) >= 0.01) return false;
      }
      // All entries are compared, position by position.
      if (this.elementCount != v2.elementCount) return false;
      for (int i = 0; i < this.elementCount; i++) {
	  if (this.offset[i] != v2.offset[i]) return false;
	  else {
	      if (this.value[i] != v2.value[i]) return false;
	  }
      }
      return true;
  }

  /**Calculates the euclidean distance of two CompressedDoubleVectors.*/
  public double euclideanDistance(VectorRepresentation vr) {
      if (!(vr instanceof CompressedDoubleVector)) {
	  throw new RuntimeException("argument must be of type CompressedDoubleVector.");
      }
      CompressedDoubleVector v2 = (CompressedDoubleVector)vr;
      		int v2pos = 0;
      		int thispos = 0;
		  double sum = 0;
		  double diff;
		  // Walks both ascending offset lists together; an offset present in only one vector adds
		  // its square, because the other vector is zero there. For {0:1, 2:3} and {2:1} the sum
		  // is 1 + 4 = 5, giving about 2.236.
		  while (v2pos < v2.elementCount && thispos < this.elementCount) {
		      if (this.offset[thispos] == v2.offset[v2pos]) {
			  diff = this.value[thispos] - v2.value[v2pos];
			  sum += (diff * diff);
			  v2pos++;
			  thispos++;
		      }
		      else if (this.offset[thispos] > v2.offset[v2pos]) {
			  diff = v2.value[v2pos];
			  sum += (diff * diff);		    
			  v2pos++;
		      } else {
			  diff = this.value[thispos];
			  sum += (diff * diff);
			  thispos++;
		      }
		  }
		  while (v2pos < v2.elementCount) {
		      diff = v2.value[v2pos];
		      sum += (diff * diff);
		      v2pos++;
		  }
		  while (thispos < this.elementCount) {
		      diff = this.value[thispos];
		      sum += (diff * diff);
		      thispos++;
		  }
		  return Math.sqrt(sum);
    }

    public int getDimension() { return dimension; }

    /**
     * Binary search over offset, so it relies on offsets being strictly ascending; an index with
     * no stored entry yields 0.
     */
    public double getValue(int item) { 
    	int left=0;
    	int right= this.elementCount - 1;
    	int middle;
    	// empty and single-element vectors are not handled by the search loop
    	if (right < 0) return 0;
    	if (left == right) return (item == this.offset[left]) ? this.value[left] : 0;
    	while(left!=right){
    		middle=(left+right)/2;
    		if(item==this.offset[middle]) return this.value[middle];
    		if(item<this.offset[middle]) right=middle;
    		else left=middle;
    		// Because middle rounds down and left moves to middle rather than middle+1, the range
    		// can shrink to two adjacent slots and stop shrinking; both ends are tested here
    		// before the search gives up.
    		if(left==(right-1)) {
    			if(item==this.offset[left]) return this.value[left];
    			if(item==this.offset[right]) return this.value[right];
    			else break;
    		}
    	}
		return 0;
    }

    public boolean isNormalized() { return normalized; }

    /** Not supported for this class.*/
    public void multiply(VectorRepresentation v2) {
	throw new RuntimeException("feature not implemented yet.");
    }

    public double scalarProduct(VectorRepresentation vr) {
	if (!(vr instanceof CompressedDoubleVector)) {
	    throw new RuntimeException("argument must be of type CompressedDoubleVector.");
	}
	CompressedDoubleVector v2 = (CompressedDoubleVector)vr;
	// Both skip loops move to the next offset the vectors share, so only indices stored in both
	// contribute. No normalization is applied here.
	int index1=0, index2=0, endIndex1=this.elementCount, endIndex2=v2.elementCount;
	double sigma = 0;
	while((index1 < endIndex1) && (index2 < endIndex2)) {
	    // as long as there are elements in both vectors
	    for(; (index1 < endIndex1) && (this.offset[index1] < v2.offset[index2]); index1++)
		; // skip index1 to next position where offset[index1] >= offset[index2]
	    if (index1 >= endIndex1) break; 
	    for(; (index2 < endIndex2) && (v2.offset[index2] < this.offset[index1]); index2++)
		; // skip index2 to next position where offset[index2] >= offset[index1]
	    if (index2 >= endIndex2) break; // end loop
	    if (this.offset[index1] == v2.offset[index2]) {
		sigma += this.value[index1] * v2.value[index2];
		index1++;
		index2++;
	    }
	}
	return sigma;
    }

    /**
     * A factor of 0 keeps the entries as stored zeros; elementCount does not change.
     */
    public void scale(double x) {
        int i;
        for (i=0; i < this.elementCount; i++) {
            this.value[i] = x*this.value[i];
        }
        this.normalized = false; 
        this.hashComputed = false;
    }

    /** Lists the dimension and every stored offset with its value, one per line.
     */
    public String toString() {
    	String result =new String();
    	result= new StringBuilder(result).append("dimension: ").append(dimension).append("\n").toString();
    	for (int i = 0; i < elementCount; i++) {
    		result= new StringBuilder(result).append("offset: ").append(offset[i]).append(" value: ").append(value[i]).append("\n").toString();
    	}
    	return result;
    }

	@Override
	public void writeExternal(ObjectOutput out) throws IOException {
		// The write order here must match the read order in readExternal exactly. The whole arrays
		// are written, including any spare capacity beyond elementCount.
		out.writeObject( offset);
		out.writeObject( value);
		out.writeInt(  capacity);
		out.writeInt(  elementCount);
		out.writeBoolean(  normalized);
		// resizeCount is static, so reading a vector back overwrites the counter shared by all
		// instances.
		out.writeInt(  resizeCount);
		out.writeInt( dimension);
		out.writeDouble( hash);
		out.writeBoolean( hashComputed);
		out.writeBoolean( fuzzyHashComputed);
		out.writeObject( fuzzyHash);
	}

	@Override
	public void readExternal(ObjectInput in) throws IOException,
			ClassNotFoundException {
		offset = (int[]) in.readObject();
		value = (double[]) in.readObject();
		capacity = in.readInt(  );
		elementCount = in.readInt(  );
		normalized = in.readBoolean(  );
		resizeCount = in.readInt(  );
		dimension = in.readInt(  );
		hash = in.readDouble(  );
		hashComputed = in.readBoolean(  );
		fuzzyHashComputed = in.readBoolean(  );
		fuzzyHash = (double[]) in.readObject(  );
	}
}
