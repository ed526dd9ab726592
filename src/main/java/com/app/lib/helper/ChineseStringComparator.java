/*
 * Orders objects by their toString text with a Collator for Locale.CHINA, reducing the result to
 * -1, 0 or 1.
 */
package com.app.lib.helper;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

public class ChineseStringComparator implements Comparator
{

	//中文字符排序(根据拼音排序)
	@Override
	public int compare(Object o1, Object o2) {
		Collator cmp = Collator.getInstance(Locale.CHINA);
		return Integer.compare(cmp.compare(o1.toString(), o2.toString()),0);
            
	}
	
}
