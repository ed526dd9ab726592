/*
 * Sets font sizes on text built by Html.fromHtml for custom size tags carrying a value attribute.
 * On each size tag it reads the tag's attributes out of the parser by reflection. An opening tag
 * records its start offset and size; the closing tag pops them and sets an AbsoluteSizeSpan over
 * the text in between. Paired stacks give nested size tags their own spans.
 */
package com.bb.aa.util;

import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;

import com.bb.aa.util.ConfigUtils;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Stack;

import org.xml.sax.XMLReader;

public class HtmlSizeTagHandler implements Html.TagHandler {
	public int startIndex = 0;
	public int endIndex = 0;

	public final HashMap<String, String> attributes = new HashMap<>();

	/**
	 * Parallel stacks: entry k of openSizes belongs to entry k of openStarts. Example: value 12
	 * around "a" with a nested value 20 around "bc" pushes (0, "12") then (1, "20"); the inner
	 * close spans 1 to 3, the outer 0 to 3.
	 */
	private final Stack<Integer> openStarts = new Stack<>();
	private final Stack<String> openSizes = new Stack<>();

	private void readAttributes(XMLReader xmlReader) {
		try {
			Field elementField = xmlReader.getClass().getDeclaredField("theNewElement");
			elementField.setAccessible(true);
			Object element = elementField.get(xmlReader);
			Field attrsField = element.getClass().getDeclaredField("theAtts");
			attrsField.setAccessible(true);
			Object attrs = attrsField.get(element);
			Field dataField = attrs.getClass().getDeclaredField("data");
			dataField.setAccessible(true);
			String[] data = (String[]) dataField.get(attrs);
			Field lengthField = attrs.getClass().getDeclaredField("length");
			lengthField.setAccessible(true);
			int len = (int) lengthField.get(attrs);
			attributes.clear();
			for (int i = 0; i < len; i++) {
				// Data holds five strings per attribute, the local name at offset 1 and the value
				// at offset 4, so attribute i=1 reads indices 6 and 9. If any reflective step
				// fails, attributes keeps its previous contents.
				attributes.put(data[i * 5 + 1], data[i * 5 + 4]);
			}
		} catch (Exception e) {
		}
	}

	public void applySizeSpan(String tag, Editable output, XMLReader xmlReader) {
		endIndex = output.length();
		String size = attributes.get("value");
		// With no pending opening, it falls back to the value read at the closing tag and the last
		// startIndex.
		if (!openStarts.isEmpty()) {
			startIndex = openStarts.pop();
			size = openSizes.pop();
		}
		if(!TextUtils.isEmpty(size)) {
			try {
				// A non-numeric value throws here and is swallowed, so no span is set; the number
				// passes through ConfigUtils.toPx before use.
				int sizeInt = Integer.parseInt(size);
				output.setSpan(new AbsoluteSizeSpan(ConfigUtils.toPx(sizeInt)), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			} catch (Exception e) {
			}
		}
	}

	public void recordStart(String tag, Editable output, XMLReader xmlReader) {
		startIndex = output.length();
		openStarts.push(startIndex);
		openSizes.push(attributes.get("value"));
	}

	@Override
	public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
		if (tag.equalsIgnoreCase("size")) {
			readAttributes(xmlReader);
			if(opening) {
				recordStart(tag, output, xmlReader);
			} else {
				applySizeSpan(tag, output, xmlReader);
			}
		}
	}
}
