/*
 * Declares an empty public class with no fields or methods of its own.
 */
package com.bw.diary.utils.maidian;

public class BETTERBI {
}
