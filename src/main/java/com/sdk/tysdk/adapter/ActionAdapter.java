/*
 * Binds a list of activity entries to list rows, showing each entry's label, title and formatted
 * creation time, and hands the entry's web URL to a caller-supplied callback when its row is
 * tapped. Rows are recycled through a ViewHolder kept in each view's tag, so getView inflates a
 * layout only when it is given no old row.
 */
package com.sdk.tysdk.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sdk.tysdk.bean.ActionListBean;
import com.sdk.tysdk.utils.DateUtil;
import com.sdk.tysdk.utils.Ry;

import java.util.List;

public class ActionAdapter extends BaseAdapter {

    /**
     * Kept by reference, not copied, so changes the caller makes to this list appear after the
     * list view is told the data changed.
     */
    private List<ActionListBean.ListBean> dataList;
    private LayoutInflater mInflater;
    private Activity mContext;
    /**
     * May be null, in which case row taps are ignored by the check in the row listener.
     */
    private ItemOnClick onClick;

    public ActionAdapter(Activity mContexts, List<ActionListBean.ListBean> dataLists, ItemOnClick onClick) {
        this.dataList = dataLists;
        this.mContext = mContexts;
        mInflater = LayoutInflater.from(mContext);
        this.onClick = onClick;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new row has its four views looked up once and stored in the tag; a recycled row reuses
        // that holder, so every field below must be set on each bind.
        if (convertView == null) {
            convertView = View.inflate(mContext, Ry.layout.tysdkn_action_adpter_item, null);
            viewHolder = new ViewHolder();
            viewHolder.tysdkn_action_item_ll = convertView.findViewById(Ry.id.tysdkn_action_item_ll);
            viewHolder.tysdkn_action_item_tv = convertView.findViewById(Ry.id.tysdkn_action_item_tv);
            viewHolder.tysdkn_action_item_title_tv = convertView.findViewById(Ry.id.tysdkn_action_item_title_tv);
            viewHolder.tysdkn_action_item_time_tv = convertView.findViewById(Ry.id.tysdkn_action_item_time_tv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.tysdkn_action_item_tv.setText(dataList.get(position).getLabel());
        viewHolder.tysdkn_action_item_title_tv.setText(dataList.get(position).getTitle());
        // The creation time is turned into its decimal string form before DateUtil.getTimes
        // formats it.
        viewHolder.tysdkn_action_item_time_tv.setText(DateUtil.getTimes(dataList.get(position).getCreate_time() + ""));
        // A new listener is attached on every bind so that a recycled row reports the position it
        // now shows, not the one it was first built for.
        viewHolder.tysdkn_action_item_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClick != null) {
                    onClick.onClick(dataList.get(position).getWeburl());
                }
            }
        });
        return convertView;
    }

    class ViewHolder {
        LinearLayout tysdkn_action_item_ll;
        TextView tysdkn_action_item_tv,
                tysdkn_action_item_title_tv,
                tysdkn_action_item_time_tv;

    }

    public interface ItemOnClick {
        public void onClick(String weburl);
    }

}
