/*
 * Times how long it takes to build a million random lowercase strings, intern them twice into a
 * named symbol package, write the package out, and read it back. The static timeStamp is shared
 * across calls: setTimeStamp starts the clock, and each printElapsedTime call prints the seconds
 * since then, runs a garbage collection, and restarts the clock. Each printed figure therefore
 * covers only the step since the previous report. The strings come from makeStringArray, which
 * builds them with randomInt.
 */
package de.ixmelor.common.datastructures.symbol;

public class SymbolUsage {

    private static String[] strArray;
    
    private static long timeStamp;
    
    final static int arraySize = 1000000;
    
    private static String packageName = "test";
    
    public static void main(String[] args) {
                
        // generate an array of random strings
        // timing
        setTimeStamp();
        strArray = makeStringArray(arraySize, "random");
        printElapsedTime("Array[" + strArray.length + "] construction");
        
        // the default symbol package is now the one with this name
        SymbolPackage.inPackage(packageName);
        
        // intern
        for(int i = 0; i < strArray.length; i++) {
            Symbol.intern(strArray[i]);
        }
        printElapsedTime("SymbolPackage insertion");
        
        // intern again
        for(int i = 0; i < strArray.length; i++) {
            // This pass repeats exactly the strings of the first pass, and its time is reported as
            // retrieval.
            Symbol.intern(strArray[i]);
        }
        printElapsedTime("SymbolPackage retrieval");
        
        System.out.println("Stored symbols in " + packageName + ": " + SymbolPackage
            .findOrMakePackage(packageName).symbolCount());
        
        // write default package
        SymbolPackage.currentPackage().writePackage();
        printElapsedTime("SymbolPackage " + packageName + " written");

        // delete and read default package
        SymbolPackage.deletePackage(packageName);
        
        SymbolPackage.currentPackage().print();

        // The file read back is named after the package plus ".dat".
        SymbolPackage.readPackage(packageName + ".dat");
        printElapsedTime("SymbolPackage " + packageName + " read");

    }
    
    
    static void setTimeStamp() {
        timeStamp = System.currentTimeMillis();
      }
      
      static void printElapsedTime(String comment) {
        System.out.println(comment + ": " + 
          (System.currentTimeMillis() - timeStamp) / 1000f + "s");
        // The collection runs before the clock restarts, so its time is not counted in the next
        // step.
        System.gc();
        setTimeStamp();
      }
      
      static String[] makeStringArray(int size, String type) {
        String[] strArray = new String[size];
        int minLen = 4, maxLen = 8, minCode = 97, maxCode = 122; // a-z
        int len; 
        
        for(int i = 0; i < size; i++) {
          len = randomInt(minLen, maxLen);
          
          // Any type other than these three leaves the entry null.
          if(type == "number") {
            strArray[i] = Integer.toString(i);
          } else if(type == "random") {
            strArray[i] = makeRandomString(len, minCode, maxCode);
          } else if(type == "sorted") {
            strArray[i] = makeSortedString(len, minCode, maxCode, (float)i/size);
          }
        }

        return strArray;
      }
      
      static String makeRandomString(int len, int minCode, int maxCode) {
        char[] charArray = new char[len];
        for(int i = 0; i < len; i++) 
          charArray[i] = (char)randomInt( minCode, maxCode);
        return new String( charArray );
      }
      
      /**
       * The rounding makes both bounds reachable but only half as likely as the values between
       * them. For (4, 8), only draws in [0, 0.5) round to 4 and only draws in [3.5, 4) round to 8.
       */
      static int randomInt(int lower, int upper) {
        return (int)Math.round( Math.random() * (upper - lower)) + lower;
      }
      
      static String makeSortedString(int len, int minCode, int maxCode, 
        float fraction) {
        int interval = maxCode - minCode, code;
        char[] charArray = new char[len];

        for(int i = 0; i < len; i++) {
          // The result is taken mod interval+1, so it stays within a..z. Example with fraction
          // 0.5: position 0 gives ceil(12.5)=13, which is 'n'; position 1 gives ceil(312.5)=313,
          // and 313 mod 26 = 1, which is 'b'.
          code = (int)Math.ceil(Math.pow(interval, i+1)*fraction) % (interval+1);
          charArray[i] = (char)(minCode + code);
        }
        return new String( charArray );
      }    
}
