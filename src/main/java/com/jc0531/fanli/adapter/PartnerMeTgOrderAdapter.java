/*
 * Shows promotion orders in a RecyclerView and appends one footer row after them while mShowFooter
 * is true. Item count, view type and binding all derive from that flag: the last position is the
 * footer, and every other position indexes straight into the list. The footer binds nothing.
 */
package com.jc0531.fanli.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jc0531.fanli.R;
import com.jc0531.fanli.enty.PartnerMeTgOrder;
import com.jc0531.fanli.network.MQuery;
import com.jc0531.fanli.utils.GetStrTime;
import com.jc0531.fanli.utils.ImageUtils;

import java.util.List;

/**
 * 推广订单列表, with a "加载更多" footer while more pages may come
 */
public class PartnerMeTgOrderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final static int TYPE_ITEM = 0;
    public final static int TYPE_FOOTER = 1;
    /**
     * Starts true, so a fresh adapter shows the footer until the caller turns it off.
     */
    private boolean mShowFooter = true;

    private Activity activity;
    private List<PartnerMeTgOrder> list;

    public PartnerMeTgOrderAdapter(Activity activity, List<PartnerMeTgOrder> list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both kinds use an anonymous ViewHolder because rows are filled by looking views up from
        // itemView at bind time.
        return new RecyclerView.ViewHolder(LayoutInflater.from(activity).inflate(
                viewType == TYPE_ITEM ? R.layout.item_team : R.layout.load_more_test, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_ITEM) {
            PartnerMeTgOrder order = list.get(position);
            ImageUtils.setImage(activity, order.getGoods_img(), (ImageView) holder.itemView.findViewById(R.id.img));
            new MQuery(holder.itemView).id(R.id.title).text(order.getGoods_title())
                    .id(R.id.sub).text("付款￥" + order.getPayment() + "  佣金￥" + order.getCommission())
                    .id(R.id.time).text(GetStrTime.getStrTimeYMD(order.getTime()))
                    .id(R.id.count).text(order.getStatus());
        }
    }

    @Override
    public int getItemCount() {
        // Example: 5 orders with the footer on give 6 rows, and position 5 is the footer; with it
        // off they give 5. A null list counts as 0 orders.
        int begin = mShowFooter ? 1 : 0;
        if (list != null) {
            begin += list.size();
        }
        return begin;
    }

    /**
     * Only the flag changes; the RecyclerView sees it after the caller notifies the adapter.
     */
    public void isShowFooter(boolean showFooter) {
        this.mShowFooter = showFooter;
    }

    public boolean isShowFooter() {
        return mShowFooter;
    }

    @Override
    public int getItemViewType(int position) {
        return mShowFooter && position + 1 == getItemCount() ? TYPE_FOOTER : TYPE_ITEM;
    }
}
