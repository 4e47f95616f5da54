/*
 * Groups photo records into sections keyed by their add-time string, newest first, and lays each
 * section out as rows of three cells under a header that shows the date and photo count. initIndex
 * sorts the caller's list in place and rebuilds the section list and map. It runs in the
 * constructor and again on notifyDataSetChanged(true), so callers must use that overload after
 * changing the list or its add times. Every section's list begins with a null placeholder, so cell
 * 0 of each section is drawn from the state of the other photos. Taps on cells and on their tag
 * images go to the registered listeners with the section and the cell index, where index 0 is that
 * placeholder.
 */
package com.p2p.microtransmit.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.comsdfg.sdrfgd.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.p2p.microtransmit.FileInfoVo;
import com.p2p.microtransmit.ui.view.SectionedBaseAdapter;
import com.p2p.microtransmit.utils.Util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PinnedHeaderListViewAdapter extends SectionedBaseAdapter {
    
    /**
     * Cells per row; getCountForSection and getItemView both depend on it, so the row layout and
     * the cell indexing stay in step.
     */
    private static final int CHILD_COUNT_IN_ROW = 3 ;

    private final Context mContext;

    private final LayoutInflater mInflater;

    private final List<FileInfoVo> mPhotoList;

    /**
     * Maps each add-time string to its cells; each list starts with the null placeholder, so its
     * size is the photo count plus one.
     */
    private Map<String, List<FileInfoVo>> mPhotoMap;

    /**
     * Section names in order of first appearance in the sorted list, so the newest add time comes
     * first; a section index maps into mPhotoMap through this list.
     */
    private List<String> mSectionList;

    private final ImageLoader mImageLoader;

    /**
     * The default picture shows while loading, for an empty URI and on failure; images are cached
     * in memory and on disk and decoded as RGB_565.
     */
    private final DisplayImageOptions options = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.default_picture).showImageForEmptyUri(R.drawable.default_picture)
            .showImageOnFail(R.drawable.default_picture).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
            .bitmapConfig(Bitmap.Config.RGB_565).resetViewBeforeLoading(false).build();
    
    /**
     * The position passed is a cell index within the section, counting the placeholder at 0, not a
     * row index.
     */
    public static interface OnItemTagClickListener {
        public void onItemTagClicked(View v , int section , int position) ;
    }
    
    public static interface OnItemClickListener {
        public void onItemClicked(View v , int section , int position) ;
    }
    
    private OnItemTagClickListener mItemTagClickListener = null ;
    private OnItemClickListener mItemClickListener = null ;
    
    public PinnedHeaderListViewAdapter(Context context, ImageLoader imageLoader, List<FileInfoVo> photoList) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(mContext);
        this.mPhotoList = photoList;
        this.mImageLoader = imageLoader;
        initIndex();
    }
    
    public void setOnItemClickListener(OnItemClickListener l) {
        this.mItemClickListener = l ;
    }
    
    public void setOnItemTagClickListener(OnItemTagClickListener l) {
        this.mItemTagClickListener = l ;
    }
    
    /**
     * With isRefresh false the old grouping is kept, which is only correct when item states
     * changed but the list contents and add times did not.
     */
    public void notifyDataSetChanged(boolean isRefresh) {
        if(isRefresh) {
            initIndex();
        }
        super.notifyDataSetChanged();
    }

    private void initIndex() {
        mPhotoMap = new HashMap<String, List<FileInfoVo>>();
        // Sorts descending by String.compareTo on the add time, so the order is lexicographic; the
        // caller's list is reordered in place, and a null add time would throw.
        Collections.sort(mPhotoList, new Comparator<FileInfoVo>() {

            @Override
            public int compare(FileInfoVo lhs, FileInfoVo rhs) {
                return (rhs.getAddTime().compareTo(lhs.getAddTime()));
            }
        });
        mSectionList = new ArrayList<String>();
        for(int i = 0 ; i < mPhotoList.size() ; i ++) {
            FileInfoVo item = mPhotoList.get(i);
            String sectionName = item.getAddTime();
            List<FileInfoVo> tempPhotoList = null;
            if(!mPhotoMap.containsKey(sectionName)) {
                mSectionList.add(sectionName);
                tempPhotoList = new ArrayList<FileInfoVo>();
                // slot 0 of each section is the "select all" cell
                tempPhotoList.add(null);
                mPhotoMap.put(sectionName, tempPhotoList);
            } else {
                tempPhotoList = mPhotoMap.get(sectionName);
            }
            tempPhotoList.add(item);
        }
    }

    @Override
    public FileInfoVo getItem(int section, int position) {
        // Position is a cell index, not a row index; position 0 returns the null placeholder.
        return mPhotoMap.get(mSectionList.get(section)).get(position);
    }
    
    public List<FileInfoVo> getItemList(int section) {
        return mPhotoMap.get(mSectionList.get(section));
    }

    @Override
    public long getItemId(int section, int position) {
        // Every cell reports id 0, so ids cannot tell cells apart.
        return 0 ;
    }

    @Override
    public int getSectionCount() {
        return mSectionList.size();
    }

    @Override
    public int getCountForSection(int section) {
        // Rounds the cell count up to whole rows: 7 photos plus the placeholder give 8 cells, 8 %
        // 3 is 2, so 8 / 3 + 1 = 3 rows.
        int count = mPhotoMap.get(mSectionList.get(section)).size() ;
        return count % CHILD_COUNT_IN_ROW == 0 ? (count / CHILD_COUNT_IN_ROW) : (count / CHILD_COUNT_IN_ROW) + 1;
    }

    @Override
    public View getItemView(final int section, final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A new row gets three equal-width cells; recycled rows keep these children, so the
            // loop below only rebinds them.
            convertView = mInflater.inflate(R.layout.transfer_expend_row, null);
            LinearLayout ll = (LinearLayout) convertView ;

            LinearLayout.LayoutParams childLayoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
            childLayoutParams.weight = 1.0f;
            for (int i = 0; i < CHILD_COUNT_IN_ROW; i++) {
                View childView = mInflater.inflate(R.layout.transfer_grid_item_picture, null);
                ll.addView(childView, childLayoutParams);
                ViewHolder childViewHolder = new ViewHolder();
                childViewHolder.photoIv = (ImageView) childView.findViewById(R.id.iv_grid_item_icon);
                childViewHolder.tagIv = (ImageView) childView.findViewById(R.id.iv_item_select_tag);
                childView.setTag(childViewHolder);
            }
        }

        LinearLayout ll = (LinearLayout) convertView;

        // Row index times three gives the first cell; row 2 covers cells 6, 7 and 8.
        int firstChildIndex = position * CHILD_COUNT_IN_ROW ;
        for (int i = 0; i < CHILD_COUNT_IN_ROW; i++) {

            View childView = ll.getChildAt(i);
            
            final int realChildPostion = firstChildIndex + i;

            // Cells past the end of the section are made INVISIBLE rather than GONE, so the
            // remaining cells keep their one-third width.
            if (realChildPostion < mPhotoMap.get(mSectionList.get(section)).size()) {
                childView.setVisibility(View.VISIBLE);

                ViewHolder childViewHolder = (ViewHolder) childView.getTag();
                // Both listeners are replaced on each bind, because a recycled cell may now stand
                // for a different section and index.
                childViewHolder.tagIv.setOnClickListener(new View.OnClickListener() {
                    
                    @Override
                    public void onClick(View v) {
                        if(mItemTagClickListener != null) {
                            mItemTagClickListener.onItemTagClicked(v, section, realChildPostion);
                        }
                    }
                });
                
                childView.setOnClickListener(new View.OnClickListener() {
                    
                    @Override
                    public void onClick(View v) {
                        if(mItemClickListener != null) {
                            mItemClickListener.onItemClicked(v, section, realChildPostion);
                        }
                    }
                });

                FileInfoVo imageVo = getItem(section, realChildPostion);
                
                // The placeholder cell shows the all-select icon when no photo in the section is
                // in the normal state; every section holds at least one photo, since a section is
                // created only when a photo arrives.
                if(realChildPostion == 0) {
                    
                    List<FileInfoVo> pictureList = getItemList(section) ;
                    boolean isAllSelect = true ;
                    for(FileInfoVo vo : pictureList) {
                        if(vo != null) {
                            // Only the normal state clears the flag; selected and unenable photos
                            // both count as selected here.
                            if(vo.getFileState() == FileInfoVo.FILE_STATE_NOMARL) {
                                isAllSelect = false ;
                                break ;
                            }
                        }
                    }
                    
                    // Clears any photo left from an earlier bind of this cell, and a photo load still
                    // pending for it, before the background icon is set.
                    mImageLoader.cancelDisplayTask(childViewHolder.photoIv);
                    childViewHolder.photoIv.setImageResource(0);
                    childViewHolder.photoIv.setImageBitmap(null);
                    if(isAllSelect) childViewHolder.photoIv.setBackgroundResource(R.drawable.ic_grid_all_select) ;
                    else childViewHolder.photoIv.setBackgroundResource(R.drawable.ic_grid_all_normal) ;
                    childViewHolder.tagIv.setVisibility(View.GONE);
                    continue ;
                }
                
                // Undoes what the placeholder branch set, since a recycled cell may last have
                // shown the placeholder.
                childViewHolder.tagIv.setVisibility(View.VISIBLE);
                childViewHolder.photoIv.setBackgroundResource(0);
                // Prefers the thumbnail path and falls back to the file path, both given to the
                // loader as file URIs.
                if(imageVo.getThumbpath() != null) {
                    mImageLoader.displayImage("file:///" + imageVo.getThumbpath(), childViewHolder.photoIv, options);
                } else {
                    mImageLoader.displayImage("file:///" + imageVo.getFilePath(), childViewHolder.photoIv, options);
                }
                
                // Selected and unenable photos are dimmed by -80; normal photos are reset to 0 so
                // a recycled, dimmed cell is restored. The tag key records on tagIv whether the
                // photo is selected.
                if (imageVo.getFileState() == FileInfoVo.FILE_STATE_SELECTED) {
                    childViewHolder.tagIv.setImageResource(R.drawable.select_tag_selected);
                    Util.changeLight(childViewHolder.photoIv, -80);
                    childViewHolder.tagIv.setTag(R.id.tag_key_item_select, true);
                } else if(imageVo.getFileState() == FileInfoVo.FILE_STATE_UNENABLE) {
                    Util.changeLight(childViewHolder.photoIv, -80);
                    childViewHolder.tagIv.setVisibility(View.GONE);
                    childViewHolder.tagIv.setTag(R.id.tag_key_item_select, false);
                } else {
                    childViewHolder.tagIv.setImageResource(R.drawable.select_tag_normal);
                    Util.changeLight(childViewHolder.photoIv, 0);
                    childViewHolder.tagIv.setTag(R.id.tag_key_item_select, false);
                }

            } else {
                childView.setVisibility(View.INVISIBLE);
            }
        }
        return convertView;
    }

    @Override
    public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
        HeaderViewHolder holder;
        if (convertView == null) {
            holder = new HeaderViewHolder();
            convertView = mInflater.inflate(R.layout.transfer_tab_photo_grid_header, parent, false);
            holder.date = (TextView) convertView.findViewById(R.id.tv_camera_header_date);
            holder.count = (TextView) convertView.findViewById(R.id.tv_camera_header_count);
            convertView.setTag(holder);
        } else {
            holder = (HeaderViewHolder) convertView.getTag();
        }

        holder.date.setText(mSectionList.get(section));
        // Subtracts one for the placeholder, so the count is the number of photos in the section.
        holder.count.setText(mContext.getString(R.string.transfer_photo_header_count, mPhotoMap.get(mSectionList.get(section)).size()-1));
        return convertView;
    }
    
    public class HeaderViewHolder {
        TextView date;
        TextView count;
    }

    public class ViewHolder {
        ImageView photoIv;
        ImageView tagIv;
    }
}
