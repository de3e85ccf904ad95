package com.dranolix.android.zkbiobl.utils.views;

import android.widget.SectionIndexer;

import java.util.Arrays;

/**
 * Maps section indices to flat list positions and back, where each section's items directly follow
 * the previous section's.
 */
public class SectionHeaderIndexer implements SectionIndexer {

    private final String[] sections;

    private final int[] positions;

    private final int totalCount;

    /**
     *
     * @param sections 分组的标题数组集合
     * @param counts 分组内数据子项数
     */
    public SectionHeaderIndexer(String[] sections, int[] counts) {

        if (sections == null || counts == null) {
            throw new NullPointerException();
        }

        if (sections.length != counts.length) {
            throw new IllegalArgumentException(
                    "The sections and counts arrays must have the same length");
        }

        this.sections = sections;
        // Example: counts {3, 2, 4} give start positions {0, 3, 5} and a total of 9.
        positions = new int[counts.length];

        int pos = 0;
        for (int i = 0; i < counts.length; i++) {
            // Entries are normalised in the caller's own array, which is also the one stored: null
            // becomes "" and text is trimmed.
            if (sections[i] == null) {
                sections[i] = "";
            } else {
                sections[i] = sections[i].trim();
            }

            positions[i] = pos;
            pos += counts[i];
        }

        // Cache the total number of items.
        totalCount = pos;
    }

    @Override
    public int getPositionForSection(int section) {
        if (section < 0 || section >= sections.length) {
            return -1;
        }

        return positions[section];
    }

    @Override
    public int getSectionForPosition(int position) {
        // Positions at or past the total, and negative ones, belong to no section.
        if (position < 0 || position >= totalCount) {
            return -1;
        }

        int index = Arrays.binarySearch(positions, position);

        /*
         * Consider this example: section positions are 0, 3, 5; the supplied
         * position is 4. The section corresponding to position 4 starts at
         * position 3, so the expected return value is 1. Binary search will not
         * find 4 in the array and thus will return -insertPosition-1, i.e. -3.
         * To get from that number to the expected value of 1 we need to negate
         * and subtract 2.
         */
        return index >= 0 ? index : -index - 2;
    }

    @Override
    public Object[] getSections() {
        // Returns the stored array itself, so changes by the caller affect this indexer.
        return sections;
    }

}
