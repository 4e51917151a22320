package de.ixmelor.common.math.linearalgebra;

/**A class to represent sparse feature vectors in memory.*/
public class CompressedIntVector {
  
  /** Token ids.*/
  private int[] wordId;
  /** Word frequency.*/
  private float[] value;
  /**The capacity of the arrays.
   * I.e., the maximum number of values.*/
  private int capacity;
  /**The number of values held.*/
  private int elementCount;
  /**Whether the vector is normalized (i.e., cosine similarity = dot product)*/
  private boolean normalized;
  /**Number of resize operations performed.*/
  private static int resizeCount = 0;
  /** Sum of square of the vector elements. */
  private float squareSum = 0;
  
  /**Constructor that takes an IntVector representation.
   * Only tokens with a non-zero value are taken into account.
   */
  public CompressedIntVector(IntVector v) {
    // Starts with 10% of the vector size, at least 10, e.g. 500 entries give 50.
    int initialCapacity = (0.1f * v.size()) > 10 ? (int)(0.1f * v.size()) : 10;
    wordId=new int[initialCapacity];
    value=new float[initialCapacity];
    capacity=initialCapacity;
    elementCount=0;
    int curVal;
    for (int i=0; i < v.size(); i++) {
      curVal=v.get(i);
    	if (curVal != 0) {
    		if (elementCount >= capacity) {
    			resize(elementCount + 50);
    		}
    		wordId[elementCount] = i;
    		value[elementCount] = (float) curVal;
    		elementCount++;
    		// The square is computed in float arithmetic, as the sum is, so large counts do not overflow.
    		this.squareSum += ((float) curVal * curVal);
    	} 
    }
    this.normalized = false;
  }

  /**Normalizes the vector.
   */
  public void normalize() {
    if (!this.normalized) {
    	// squareSum is fixed at construction. For values 3 and 4 the factor is 0.2, giving 0.6 and
    	// 0.8.
    	float factor = 1.0f / (float) Math.sqrt(this.squareSum);
    	for (int i = 0; i < this.elementCount; i++) {
    		this.value[i] = factor * this.value[i];
    	}
    	this.normalized = true;
    } else return;
  }
  
  /**Calculates the cosine similarity of two CompressedIntVectors.*/
  public float getCosineSimilarity(CompressedIntVector v2) {
    int index1=0, index2=0, endIndex1=this.elementCount, endIndex2=v2.elementCount;
    float sigma = 0;
    // Both vectors are normalized in place before the merge; wordIds must be ascending in both.
    if (!this.normalized) this.normalize();
    if (!v2.normalized) v2.normalize();
    while((index1 < endIndex1) && (index2 < endIndex2)) {
      // as long as there are elements in both vectors
      for(; (index1 < endIndex1) && (this.wordId[index1] < v2.wordId[index2]); index1++)
	; // skip index1 to next position where wordId[index1] >= wordId[index2]
      if (index1 >= endIndex1) break; 
      for(; (index2 < endIndex2) && (v2.wordId[index2] < this.wordId[index1]); index2++)
	; // skip index2 to next position where wordId[index2] >= wordId[index1]
      if (index2 >= endIndex2) break; // end loop
      if (this.wordId[index1] == v2.wordId[index2]) {
	sigma += this.value[index1] * v2.value[index2];
	index1++;
	index2++;
      }
    }
    return sigma;
  }

  /**Returns the length of the used array of entries.
   */
  public int size() {
    return elementCount;
  }

  private void resize(int minNewCapacity) {
	this.resizeCount++;
  	System.out.println("CompressedWordVector: resizing from " + this.capacity + " to " + minNewCapacity +" (" + resizeCount + ")");
  	// Capacity at least doubles, or becomes minNewCapacity if that is larger.
  	int destCapacity = 2*this.capacity;
  	if (destCapacity < minNewCapacity) {
  		destCapacity = minNewCapacity;
  	}
  	int newWordId[] = new int[destCapacity];
  	float newValue[] = new float[destCapacity];
  	System.arraycopy(this.wordId,0,newWordId,0,this.wordId.length);
  	System.arraycopy(this.value,0,newValue,0,this.value.length);
  	this.wordId = newWordId;
  	this.value = newValue;
  	this.capacity = destCapacity;
  }
  
  /** Lists every stored entry as "wordId:value", separated by spaces.
   */
  public String toString() {
    String result =new String();
    for (int i = 0; i < elementCount; i++) {
      result= new StringBuilder(result).append(wordId[i]).append(":").append(value[i]).append(" ").toString();
    }
    return result;
  }
}
