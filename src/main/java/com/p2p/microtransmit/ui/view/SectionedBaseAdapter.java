/*
 * Subclasses describe their data by section and position, and this class flattens it into the
 * single position index a ListView uses. getCount sums each section's items plus one header row
 * per section. getItem, getItemId, getView and getItemViewType all go through locate, which walks
 * the sections from the start on every call, so each lookup grows with the number of sections.
 * Header rows give a null item, id -1 and view type 0.
 */
package com.p2p.microtransmit.ui.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * A BaseAdapter for a list with section headers. Each section takes one header row
 * (getSectionHeaderView) followed by getCountForSection item rows (getItemView).
 */
public abstract class SectionedBaseAdapter extends BaseAdapter {

	private static final int ITEM_VIEW_TYPE_HEADER = 0;
	private static final int ITEM_VIEW_TYPE_ITEM = 1;

	public abstract Object getItem(int section, int position);

	public abstract long getItemId(int section, int position);

	public abstract int getSectionCount();

	public abstract int getCountForSection(int section);

	public abstract View getItemView(int section, int position, View convertView, ViewGroup parent);

	public abstract View getSectionHeaderView(int section, View convertView, ViewGroup parent);

	@Override
	public int getCount() {
		int count = 0;
		for (int i = 0; i < getSectionCount(); i++) {
			// The +1 is the header row: sections of 2 and 3 items give 7 rows.
			count += getCountForSection(i) + 1;
		}
		return count;
	}

	@Override
	public Object getItem(int position) {
		int[] sp = locate(position);
		return sp[1] < 0 ? null : getItem(sp[0], sp[1]);
	}

	@Override
	public long getItemId(int position) {
		int[] sp = locate(position);
		return sp[1] < 0 ? -1 : getItemId(sp[0], sp[1]);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int[] sp = locate(position);
		if (sp[1] < 0) {
			return getSectionHeaderView(sp[0], convertView, parent);
		}
		return getItemView(sp[0], sp[1], convertView, parent);
	}

	@Override
	public int getViewTypeCount() {
		// Two view types let ListView hand header views back only to header rows and item views
		// only to item rows when recycling.
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		return locate(position)[1] < 0 ? ITEM_VIEW_TYPE_HEADER : ITEM_VIEW_TYPE_ITEM;
	}

	/**
	 * Maps a flat list position to {section, position in section}; the header row gives -1.
	 */
	private int[] locate(int position) {
		int start = 0;
		for (int section = 0; section < getSectionCount(); section++) {
			int end = start + getCountForSection(section) + 1;
			if (position < end) {
				// With sections of 2 and 3 items, position 0 gives {0,-1}, 2 gives {0,1}, 3 gives
				// {1,-1} and 6 gives {1,2}.
				return new int[] { section, position - start - 1 };
			}
			start = end;
		}
		// Reached for any position at or beyond getCount.
		throw new IndexOutOfBoundsException("position " + position + " >= count " + start);
	}
}
