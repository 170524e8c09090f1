/*
 * Treats both null and zero-length strings as empty.
 */
package ybad;

public class TextChecker {
    public static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }
}
