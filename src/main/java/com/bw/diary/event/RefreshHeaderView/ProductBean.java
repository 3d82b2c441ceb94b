/*
 * Declares a type with no fields or methods.
 */
package com.bw.diary.event.RefreshHeaderView;

public class ProductBean {
}
