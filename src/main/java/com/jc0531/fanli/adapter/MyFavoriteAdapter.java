/*
 * Feeds a list of favorite goods into an AdapterView, reusing the item_team row layout; each row
 * shows the goods image, its title and its price after a ￥ sign.
 */
package com.jc0531.fanli.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.jc0531.fanli.R;
import com.jc0531.fanli.enty.MyFavorite;
import com.jc0531.fanli.network.MQuery;
import com.jc0531.fanli.utils.ImageUtils;

import java.util.List;

/**
 * 我的收藏
 */
public class MyFavoriteAdapter extends BaseAdapter {
    private List<MyFavorite> list;
    private Activity activity;

    public MyFavoriteAdapter(List<MyFavorite> list, Activity activity) {
        this.list = list;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as is; every field is set again below, so nothing from its
        // previous item stays visible.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_team, parent, false);
        }
        MyFavorite favorite = list.get(position);
        ImageUtils.setImage(activity, favorite.getGoods_img(), (ImageView) convertView.findViewById(R.id.img));
        new MQuery(convertView).id(R.id.title).text(favorite.getGoods_title())
                .id(R.id.sub).text("￥" + favorite.getGoods_price());
        return convertView;
    }
}
