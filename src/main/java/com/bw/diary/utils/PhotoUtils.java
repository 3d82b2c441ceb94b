/*
 * Declares a public class with no fields or methods.
 */
package com.bw.diary.utils;

public class PhotoUtils {
}
