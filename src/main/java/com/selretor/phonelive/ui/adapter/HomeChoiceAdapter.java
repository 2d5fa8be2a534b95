/*
 * Declares an empty class with no fields, methods or supertype.
 */
package com.selretor.phonelive.ui.adapter;

public class HomeChoiceAdapter {
}
