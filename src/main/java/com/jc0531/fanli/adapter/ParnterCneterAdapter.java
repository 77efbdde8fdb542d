/*
 * Supplies the partner-center grid: each tile inflates item_partner_center and shows an icon
 * resource, a name and a side text taken from a PartnerCenter object.
 */
package com.jc0531.fanli.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.jc0531.fanli.R;
import com.jc0531.fanli.enty.PartnerCenter;
import com.jc0531.fanli.network.MQuery;

import java.util.List;

/**
 * 合伙人中心的格子
 */
public class ParnterCneterAdapter extends BaseAdapter {
    private Activity activity;
    private List<PartnerCenter> list;

    public ParnterCneterAdapter(Activity activity, List<PartnerCenter> list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public int getCount() {
        // The list is read live, so a caller that changes it must call notifyDataSetChanged for
        // the grid to follow.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_partner_center, parent, false);
        }
        // The icon is an int resource id, so it is set directly without ImageUtils; every view is
        // rewritten, so recycled tiles keep no old values.
        PartnerCenter tile = list.get(position);
        ((ImageView) convertView.findViewById(R.id.img)).setImageResource(tile.getIconRes());
        new MQuery(convertView).id(R.id.title).text(tile.getName())
                .id(R.id.sub).text(tile.getSideText());
        return convertView;
    }
}
