package com.p2p.microtransmit.utils;

import android.text.InputFilter;

/**
 * Keeps the text at no more than max characters: input past the limit is cut off.
 */
public class CustomLengthFilter extends InputFilter.LengthFilter {

	public CustomLengthFilter(int max) {
		super(max);
	}
}
