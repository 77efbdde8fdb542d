/*
 * Lists team members in item_team rows and links the levels together: next() names the activity a
 * tapped row opens, with the member's id as the "id" extra. Subclasses override next() to point
 * one level further down, or return null to leave rows inert. The base version opens
 * TeamTwoActivity.
 */
package com.jc0531.fanli.distrube;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.jc0531.fanli.R;
import com.jc0531.fanli.network.MQuery;
import com.jc0531.fanli.utils.ImageUtils;

import java.util.List;

/**
 * 团队成员列表; a row opens the member's own team one level down
 */
public class TeamAdapter extends BaseAdapter {
    private List<Team> list;
    private Activity activity;

    public TeamAdapter(List<Team> list, Activity activity) {
        this.list = list;
        this.activity = activity;
    }

    /** the screen a row opens, null for none */
    protected Class<?> next() {
        return TeamTwoActivity.class;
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_team, parent, false);
        }
        // Final so the click listener below captures this row's member; the listener is set again
        // on every bind, so a recycled row opens its current member.
        final Team team = list.get(position);
        ImageUtils.setImage(activity, team.getHead_img(), (ImageView) convertView.findViewById(R.id.img));
        MQuery mq = new MQuery(convertView);
        mq.id(R.id.title).text(team.getNickname());
        mq.id(R.id.sub).text(team.getPhone());
        mq.id(R.id.time).text(team.getTime());
        mq.id(R.id.count).text("团队" + team.getCount() + "人");
        // next() is the same for every row of one adapter, so either all rows get a listener or
        // none do, and a recycled row never keeps a stray one.
        if (next() != null) {
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, next());
                    intent.putExtra("id", team.getId());
                    activity.startActivity(intent);
                }
            });
        }
        return convertView;
    }
}
