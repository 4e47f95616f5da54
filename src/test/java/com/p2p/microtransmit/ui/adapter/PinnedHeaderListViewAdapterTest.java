/*
 * Checks how PinnedHeaderListViewAdapter lays out photos. Each distinct add time gets a header
 * row, newest date first, followed by rows of three cells whose first cell in a section is a
 * select-all cell. Four photos over two dates yield five list rows, and the test reads header
 * text, each cell's select tag, and the section and position each listener reports.
 */
package com.p2p.microtransmit.ui.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.comsdfg.sdrfgd.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.p2p.microtransmit.FileInfoVo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PinnedHeaderListViewAdapterTest {

	private final Context context = RuntimeEnvironment.getApplication();

	/**
	 * The path is built from both the add time and the state, so each of the four photos gets a
	 * distinct path.
	 */
	private static FileInfoVo photo(String addTime, int state) {
		FileInfoVo vo = new FileInfoVo();
		vo.setAddTime(addTime);
		vo.setFileState(state);
		vo.setFilePath("/sdcard/DCIM/" + addTime + "_" + state + ".jpg");
		return vo;
	}

	/**
	 * A photo row is a LinearLayout of cells; this returns the select-tag image inside the given
	 * cell.
	 */
	private static ImageView tag(View row, int cell) {
		return (ImageView) ((LinearLayout) row).getChildAt(cell).findViewById(R.id.iv_item_select_tag);
	}

	private void assertHeader(View header, String date, int count) {
		assertEquals(date, ((TextView) header.findViewById(R.id.tv_camera_header_date)).getText().toString());
		assertEquals(context.getString(R.string.transfer_photo_header_count, count),
				((TextView) header.findViewById(R.id.tv_camera_header_count)).getText().toString());
	}

	@Test
	public void photosGroupByAddTimeNewestFirstInRowsOfThree() {
		// The adapter is handed the shared ImageLoader, which must be initialised with a
		// configuration before it is used.
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context));
		List<FileInfoVo> photos = new ArrayList<>(Arrays.asList(photo("2016-05-01", 1001),
				photo("2016-05-02", 1002), photo("2016-05-02", 1003), photo("2016-05-02", 1001)));
		PinnedHeaderListViewAdapter adapter = new PinnedHeaderListViewAdapter(context, ImageLoader.getInstance(), photos);
		final List<String> clicks = new ArrayList<>();
		adapter.setOnItemClickListener((v, section, position) -> clicks.add("item " + section + "/" + position));
		adapter.setOnItemTagClickListener((v, section, position) -> clicks.add("tag " + section + "/" + position));
		ViewGroup parent = new LinearLayout(context);

		// header 05-02, [all, 1002, 1003], [1001], header 05-01, [all, 1001]
		assertEquals(5, adapter.getCount());
		assertHeader(adapter.getView(0, null, parent), "2016-05-02", 3);
		assertHeader(adapter.getView(3, null, parent), "2016-05-01", 1);

		// In the first photo row, cell 0 is select-all, cell 1 holds photo 1002 with the selected
		// drawable and tag true, and cell 2 holds photo 1003 with its tag hidden and set false.
		View row = adapter.getView(1, null, parent);
		assertEquals(View.GONE, tag(row, 0).getVisibility()); // select-all cell
		assertEquals(View.VISIBLE, tag(row, 1).getVisibility());
		assertEquals(R.drawable.select_tag_selected, shadowOf(tag(row, 1).getDrawable()).getCreatedFromResId());
		assertEquals(true, tag(row, 1).getTag(R.id.tag_key_item_select));
		assertEquals(View.GONE, tag(row, 2).getVisibility());
		assertEquals(false, tag(row, 2).getTag(R.id.tag_key_item_select));

		row = adapter.getView(2, null, parent);
		assertEquals(View.VISIBLE, tag(row, 0).getVisibility());
		// The second 05-02 row holds one photo, so its unused cell 1 is INVISIBLE, still taking
		// space, rather than GONE.
		assertEquals(View.INVISIBLE, ((LinearLayout) row).getChildAt(1).getVisibility());
		((LinearLayout) row).getChildAt(0).performClick();
		// Positions count the select-all cell: 1001 of 05-02 is 0/3 (after select-all, 1002,
		// 1003), and 05-01's photo, cell 1 of row 4, is 1/1.
		tag(adapter.getView(4, null, parent), 1).performClick();
		assertEquals(Arrays.asList("item 0/3", "tag 1/1"), clicks);
	}
}
