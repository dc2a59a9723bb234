/*
 * Binds quick-icon entries to floating-menu cells: each cell loads its icon through HttpUtils,
 * shows the title, and reports the entry's type to a callback when tapped. Whether a cell shows a
 * red dot depends on the entry's redDot value, a value persisted through TYRUtils under the key
 * "newMsgGift", and the static flag TYAppService.isShowGiftRed. Whenever a dot is due, the
 * NewMsgNotice singleton's gift flag is raised, so binding cells also updates that shared state.
 */
package com.sdk.tysdk.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sdk.tysdk.bean.NewMsgNotice;
import com.sdk.tysdk.bean.QuickIconListBean;
import com.sdk.tysdk.ui.TYAppService;
import com.sdk.tysdk.utils.HttpUtils;
import com.sdk.tysdk.utils.Ry;
import com.tygrm.sdk.TYRUtils;

import java.util.List;

public class FloatAdapter extends BaseAdapter {

    private List<QuickIconListBean.ListBean> datas;
    private Context context;
    private LayoutInflater inflater;
    private ItemClick click;

    public FloatAdapter(Context context, List<QuickIconListBean.ListBean> list, ItemClick click) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.datas = list;
        this.click = click;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (null == convertView) {
            // Views are looked up only when a cell is first inflated; recycled cells take their
            // holder from the tag.
            convertView = inflater.inflate(Ry.layout.tysdkn_float_adapter_item, null);
            viewHolder = new ViewHolder();
            viewHolder.tysdkn_float_item_tv = (TextView) convertView.findViewById(Ry.id.tysdkn_float_item_tv);
            viewHolder.tysdkn_float_item_iv = (ImageView) convertView.findViewById(Ry.id.tysdkn_float_item_iv);
            viewHolder.tysdkn_tysdkn_float_item_red_iv = (ImageView) convertView.findViewById(Ry.id.tysdkn_tysdkn_float_item_red_iv);
            viewHolder.tysdkn_float_item_rl = (RelativeLayout) convertView.findViewById(Ry.id.tysdkn_float_item_rl);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        HttpUtils.onNetAcition(viewHolder.tysdkn_float_item_iv, datas.get(position).getIcon(), 1);
        viewHolder.tysdkn_float_item_tv.setText(datas.get(position).getTitle());

        // A redDot of exactly 1 always shows the dot without touching the stored value; values
        // above 1 act as counters checked against the stored one. Example: stored 5, entry 7
        // stores 7, raises the gift flag and shows the dot if isShowGiftRed is set; with stored 5
        // and entry 3 the dot is hidden and nothing is stored.
        if (datas.get(position).getRedDot() == 1) {
            NewMsgNotice.getInstance().setGiftMsg(true);
            viewHolder.tysdkn_tysdkn_float_item_red_iv.setVisibility(View.VISIBLE);
        } else if (datas.get(position).getRedDot() > 1) {
            // values above 1 are compared with the last stored value
            long storedRedDot = TYRUtils.getIsBlockNewMsgTime(context, "newMsgGift");
            Log.w("isShowGiftRed", "TYAppService.isShowGiftRed : " + storedRedDot);
            Log.w("isShowGiftRed", "TYAppService.isShowGiftRed new : " + datas.get(position).getRedDot());
            Log.w("isShowGiftRed", "TYAppService.isShowGiftRed : " + TYAppService.isShowGiftRed);
            // Equal values pass as well, so once a value is stored, the same value arriving again
            // still offers the dot; only a smaller value hides it.
            if (datas.get(position).getRedDot() >= storedRedDot) {
                TYRUtils.setIsBlockNewMsgTime(context, datas.get(position).getRedDot(), "newMsgGift");
                NewMsgNotice.getInstance().setGiftMsg(true);
                // Even when the counter passes, the dot is drawn only while
                // TYAppService.isShowGiftRed is set, although the gift flag has already been
                // raised.
                if (TYAppService.isShowGiftRed) {
                    Log.w("isShowGiftRed", "TYAppService.isShowGiftRed : " + position);
                    viewHolder.tysdkn_tysdkn_float_item_red_iv.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.tysdkn_tysdkn_float_item_red_iv.setVisibility(View.INVISIBLE);
                }
            } else {
                viewHolder.tysdkn_tysdkn_float_item_red_iv.setVisibility(View.INVISIBLE);
            }
        } else {
            // Zero or negative values hide the dot. Each branch sets visibility explicitly because
            // a recycled cell would otherwise keep the previous entry's dot.
            viewHolder.tysdkn_tysdkn_float_item_red_iv.setVisibility(View.INVISIBLE);
        }

        // Reports the entry's type rather than its position; the listener is replaced on each bind
        // so it reads the position the cell now shows.
        viewHolder.tysdkn_float_item_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (click != null) {
                    click.onClick(datas.get(position).getType());
                }
            }
        });
        return convertView;
    }

    class ViewHolder {
        TextView tysdkn_float_item_tv;
        ImageView tysdkn_float_item_iv, tysdkn_tysdkn_float_item_red_iv;
        RelativeLayout tysdkn_float_item_rl;
    }

    public interface ItemClick {
        public void onClick(int type);
    }

}
