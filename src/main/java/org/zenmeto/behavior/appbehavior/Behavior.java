package org.zenmeto.behavior.appbehavior;

import android.graphics.Color;

import org.json.JSONArray;

/**
 * Base class of the behaviours: helpers shared by the classes that read their blocks from the
 * behavioural file.
 */
public class Behavior {

	/**
	 * Converts a colour array of the behavioural file, e.g. ["#1a5a96", "#ffffff"], into colour
	 * ints, one per entry and in the same order.
	 * 
	 * @param colors
	 *            Colour strings in #RRGGBB or #AARRGGBB form.
	 * @return The colours, or null when the array is null.
	 */
	public static int[] getColors(JSONArray colors) {
		if (colors == null) {
			return null;
		}
		int[] colorValues = new int[colors.length()];
		for (int i = 0; i < colors.length(); i++) {
			// An entry parseColor cannot read makes it throw an unchecked exception, so one bad
			// entry fails the whole array.
			colorValues[i] = Color.parseColor(colors.optString(i));
		}
		return colorValues;
	}

	/**
	 * Converts a number array of the behavioural file, e.g. corner radii [4, 4, 0, 0], into ints,
	 * in the same order.
	 * 
	 * @param values
	 *            The numbers.
	 * @return The ints, or null when the array is null.
	 */
	public static int[] getInts(JSONArray values) {
		if (values == null) {
			return null;
		}
		int[] intValues = new int[values.length()];
		for (int i = 0; i < values.length(); i++) {
			// A missing or non-numeric entry becomes 0. A fraction is cut, e.g. 2.7 gives 2.
			intValues[i] = values.optInt(i);
		}
		return intValues;
	}
}
