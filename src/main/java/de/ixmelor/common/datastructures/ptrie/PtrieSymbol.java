package de.ixmelor.common.datastructures.ptrie;

public class PtrieSymbol {
	
	protected static final String bottomKey = "";
	
	protected String key;
	
	protected PtrieSymbol(String key) {	     
		this.key = key;		
	}
	
	/* whether the bit at bit position 'bp' of 'key' is set */
	protected static boolean bitPosSetP(String key, short[] bp) {
		// Positions past the end of the key read as 0, matching the zero char separatingBitPos
		// uses for the shorter key.
		if (key.length() > bp[0]) {
			// bitPos[1] is the bit position in unicode
			if (((key.charAt(bp[0]) >> bp[1]) % 2) != 0) return true;
			else return false;
		}
		
		else return false;
	}
	
	/* Returns the difference bit position of two key-s. */
	protected static short[] separatingBitPos(String key1, String key2) {
		// Keys must differ, since equal keys reach charAt past the end. Bits count from the
		// lowest: "ab" vs "ac" give {1,0}; "a" vs "ab" compare 0 with 'b' and give {1,1}.
		int charCodeXOR;
		int charCode1;
		int charCode2; 
		short i;
		short j;
		
		// retrieve the minumum key length
		short minStrLen = (short) (Math.min(key1.length(), key2.length()));
		
		// determine the position where both keys are different 
		// character wise
		for (i = 0; i < minStrLen; i++) {
			if (key1.charAt(i) != key2.charAt(i)) break;
		}
		// determine the respective character codes
		if (i == minStrLen) {
			
			if (key1.length() < key2.length()) {
				charCode1 = 0;
				charCode2 = key2.charAt(i); 
			} else {
			  charCode1 = key1.charAt(i);
			  charCode2 = 0;
			}
		} else {
			charCode1 = key1.charAt(i);
			charCode2 = key2.charAt(i);
		}
		
		// find position of difference bit	
		charCodeXOR = charCode1 ^ charCode2; 
		// A char has 16 bits, so all of them are scanned.
		for (j = 0; j < 16; j++) {
			if (charCodeXOR % 2 == 0) charCodeXOR = charCodeXOR >> 1;
		  else break;
		}
		
		return new short[] {i,j}; 
	}
	
	/* returns a binary representation of 'key'. */
	public static String toBinaryKey(String key) {
		StringBuffer byteStr = new StringBuffer(0);
		byte[] byteArray = key.getBytes();
		
		for (short i = 0; i < byteArray.length; i++) {
			byte currentByte = byteArray[i];
			// Leading zeros are dropped, and a negative byte prints as 32 binary digits.
			String binByte = Integer.toBinaryString(currentByte);
			byteStr.append(binByte + " ");
		}
			
		byteStr.append("(" + key  + ")");
		return byteStr.toString();
	}
}
