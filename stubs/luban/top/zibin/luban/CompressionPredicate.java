/*
 * Stand-in for Luban's CompressionPredicate (top.zibin.luban), a replacement written for this
 * project: whether a path gets compressed (false hands the original back).
 */
package top.zibin.luban;

public interface CompressionPredicate {

    boolean apply(String path);
}
