package de.ixmelor.common.datastructures.symbol;

import java.util.HashMap;
import java.util.Map;

/**
 * Static registry of named dictionaries. Each dictionary has a string-to-index map and an
 * index-to-string map, kept in step, and numbers its strings from 0 on its own.
 */
public class SymbolWrapper {

    public static final String PACKAGE = "SymbolWrapper";

    private static Map<String, Map<String, Integer>> dictionary2stringMap = new HashMap<String, Map<String, Integer>>();
    private static Map<String, Map<Integer, String>> dictionary2indexMap = new HashMap<String, Map<Integer, String>>();

    /**
     * Interns the given String into the given dictionary and returns it's
     * unique index. (The next symbol will recieve the lowest not yet used
     * index)
     * Note: if the string is already interned the index for that string
     * is returned.
     * 
     * @param s is the string to intern
     * @param dictionaryName is the name of the package to intern the string in
     * @return thread-safe index of the symbol
     */
    public synchronized static Integer intern(String s, String dictionaryName) {

        // Only intern creates a dictionary; find, contains and size never add one.
        if (!dictionary2stringMap.containsKey(dictionaryName))
            dictionary2stringMap.put(dictionaryName, new HashMap<String, Integer>());

        Map<String, Integer> string2index = dictionary2stringMap.get(dictionaryName);

        if (!dictionary2indexMap.containsKey(dictionaryName))
            dictionary2indexMap.put(dictionaryName, new HashMap<Integer, String>());

        Map<Integer, String> index2string = dictionary2indexMap.get(dictionaryName);

        // A new string takes the current size as its index. Strings are only removed by deleting a
        // whole dictionary, so indices run densely from 0 to size-1 and none is reused.
        Integer index = string2index.size();

        if (string2index.containsKey(s))
            index = string2index.get(s);
        else {
            string2index.put(s, index);
            index2string.put(index, s);
        }

        return index;
    }

    /**
     * Returns null for an unknown dictionary or for an index that has no string.
     */
    public synchronized static String find(Integer index, String dictionaryName) {

        if (!dictionary2stringMap.containsKey(dictionaryName)) return null;

        Map<Integer, String> index2string = dictionary2indexMap.get(dictionaryName);

        // check if the index is in the map
        if (index2string.size() >= index && index2string.containsKey(index))
            return index2string.get(index);
        else
            return null;
    }

    public synchronized static boolean contains(String s, String dictionaryName) {

        if (!dictionary2stringMap.containsKey(dictionaryName)) return false;

        Map<String, Integer> string2index = dictionary2stringMap.get(dictionaryName);

        return string2index.containsKey(s);
    }

    public synchronized static int size(String dictionaryName) {

        if (!dictionary2indexMap.containsKey(dictionaryName)) return 0;

        return dictionary2indexMap.get(dictionaryName).size();
    }

    /**
     * Removes both maps. A later intern under the same name starts numbering at 0 again.
     */
    public synchronized static void delete(String dictionaryName) {

        dictionary2indexMap.remove(dictionaryName);
        dictionary2stringMap.remove(dictionaryName);
    }


    /**
     * In TEST2, "hallo" gets index 2 after two other strings, and the repeated interns return 2
     * without growing the dictionary.
     */
    public static void main(String[] args) {

        SymbolWrapper.intern("hallo", "TEST");
        SymbolWrapper.intern("kekse", "TEST");
        SymbolWrapper.intern("fu\u00dfball", "TEST");
        SymbolWrapper.intern("schwimmbad", "TEST");
        SymbolWrapper.intern("test", "TEST");
        SymbolWrapper.intern("weltmeisterschaft", "TEST2");
        SymbolWrapper.intern("hallo23", "TEST2");
        SymbolWrapper.intern("hallo", "TEST2");
        SymbolWrapper.intern("hallo", "TEST2");
        SymbolWrapper.intern("hallo", "TEST2");

    }

}
