package com.ixnorex.thinkexam.helper;

import java.util.Arrays;
import java.util.List;

/**
 * Picks a background colour for a chat avatar from a fixed palette. The same key always gives the
 * same colour, so a user's letter badge keeps its colour across the list.
 */
public class ColorGenerator {

    /**
     * Palette of saturated material shades, all dark enough for white letters.
     */
    public static final ColorGenerator MATERIAL = new ColorGenerator(Arrays.asList(
            0xffe57373, 0xfff06292, 0xffba68c8, 0xff9575cd,
            0xff7986cb, 0xff64b5f6, 0xff4fc3f7, 0xff4dd0e1,
            0xff4db6ac, 0xff81c784, 0xffaed581, 0xffff8a65,
            0xffd4e157, 0xffffd54f, 0xffffb74d, 0xffa1887f,
            0xff90a4ae));

    private final List<Integer> mColors;

    private ColorGenerator(List<Integer> colorList) {
        mColors = colorList;
    }

    /**
     * Chooses by the key's hash code, e.g. getColor("A") is the same on every call.
     */
    public int getColor(Object key) {
        return mColors.get(Math.abs(key.hashCode() % mColors.size()));
    }
}
