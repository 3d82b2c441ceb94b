/*
 * Throws IllegalArgumentException with a message built by String.format.
 */
package net.jalvovia.platform;

public class Preconditions {

    public static void throwIllegal(String format, Object... args) {
        throw new IllegalArgumentException(String.format(format, args));
    }


}
