/*
 * Lays out a row of order-category titles that split the screen width evenly, each showing a name
 * above its number. The entry marked true in isCheckMap is coloured red and the rest grey. Taps go
 * to the registered OnItemClickListener, and the caller changes the mark and redraws through the
 * public map.
 */
package com.jc0531.fanli.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jc0531.fanli.R;
import com.jc0531.fanli.enty.PartnerMeTeam;

import java.util.HashMap;
import java.util.List;

/**
 * 推广订单的标题栏; the marked title (isCheckMap) is shown in red
 */
public class PartnerTGOrderTitleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Keyed by position; the constructor marks only position 0, so the first title starts
     * highlighted.
     */
    public HashMap<Integer, Boolean> isCheckMap = new HashMap<>();
    private Activity activity;
    private List<PartnerMeTeam> list;
    private OnItemClickListener listener;

    public PartnerTGOrderTitleAdapter(Activity activity, List<PartnerMeTeam> list) {
        this.activity = activity;
        this.list = list;
        for (int i = 0; i < list.size(); i++) {
            isCheckMap.put(i, i == 0);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(activity).inflate(R.layout.item_order_title, parent, false);
        // the titles share the screen width
        v.getLayoutParams().width = activity.getResources().getDisplayMetrics().widthPixels / list.size();
        return new RecyclerView.ViewHolder(v) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        TextView title = (TextView) holder.itemView;
        title.setText(list.get(position).getName() + "\n" + list.get(position).getNum());
        title.setTextColor(isCheckMap.get(position) ? 0xffe8443a : 0xff666666);
        title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setOnItemClickListener has to be called before any title can be tapped.
                listener.onItemClick(v, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
