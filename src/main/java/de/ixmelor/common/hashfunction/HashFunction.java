package de.ixmelor.common.hashfunction;

import java.io.Externalizable;
import java.math.BigInteger;

/**
 * This interface describes a hash function that takes an
 * Object and returns BigInteger.
 */
public interface HashFunction extends Externalizable {
	
    /**
     * Implementations may return zero for objects they cannot hash.
     */
    BigInteger hash (Object o);
    
    String hash2HexString(Object o);
}
