/*
 * Declares an empty public class with no fields or methods.
 */
package com.selretor.phonelive.ui.adapter;

public class CommonAdapter {
}
