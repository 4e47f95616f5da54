/*
 * Shows push messages as a list, with one row for each entry in the list given to the constructor,
 * whose reference is kept as is. Rows are recycled through a holder stored in the view's tag. Each
 * bind sets a fixed icon, the title and text, an unread marker and a formatted push time.
 */
package com.p2p.microtransmit.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.comsdfg.sdrfgd.R;
import com.p2p.microtransmit.PushMessageInfo;
import com.p2p.microtransmit.settings.KeyConstants;
import com.p2p.microtransmit.utils.DataTimeUtil;

import java.util.List;

public class PushMessageListAdapter extends BaseAdapter{
    
    private final List<PushMessageInfo> pushMessageInfos;
    private final LayoutInflater mInflater;
    private final Context mContext;
    
    public PushMessageListAdapter(Context context,List<PushMessageInfo> list){
        this.mContext = context;
        this.pushMessageInfos = list;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return pushMessageInfos.size();
    }

    @Override
    public PushMessageInfo getItem(int position) {
        return pushMessageInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position itself serves as the row id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        
        ViewHolder holder;
        
        // Views are looked up only when a row is first inflated; recycled rows reuse the holder
        // from their tag.
        if(convertView == null){
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.pushmessage_list_item, null);
            holder.icon = (ImageView) convertView.findViewById(R.id.notification_large_icon);
            holder.title = (TextView) convertView.findViewById(R.id.notification_title);
            holder.content = (TextView) convertView.findViewById(R.id.notification_text);
            holder.readstatues = (ImageView) convertView.findViewById(R.id.iv_readstatues);
            holder.time = (TextView) convertView.findViewById(R.id.notification_time);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        
        PushMessageInfo pushMessageInfo = pushMessageInfos.get(position);
        
        holder.icon.setImageResource(R.drawable.push_msg_icon);
        holder.title.setText(pushMessageInfo.getTitle());
        holder.content.setText(pushMessageInfo.getNotificationContent());
        // The marker shows only for unread messages and is set to GONE otherwise, so a recycled
        // row never keeps a stale marker.
        if(pushMessageInfo.getReadStatus() == KeyConstants.READ_STATUES_UNREAD){
            holder.readstatues.setVisibility(View.VISIBLE);
        }else{
            holder.readstatues.setVisibility(View.GONE);
        }
        // DataTimeUtil.parseSSToDateTime turns the stored push time into display text.
        holder.time.setText(DataTimeUtil.parseSSToDateTime(pushMessageInfo.getPushTime()));
        
        return convertView;
    }

    public static class ViewHolder{
        ImageView icon;
        TextView title;
        TextView content;
        ImageView readstatues;
        TextView time;
    }


}
