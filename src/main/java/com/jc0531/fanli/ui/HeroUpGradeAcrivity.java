/*
 * Shows the team head count and the first page of team members, using two POSTs sent together from
 * initView and told apart by their flag. Replies can arrive in either order; onAccessComplete
 * treats "count" as the head count and any other flag as the member list, which it parses into
 * Team objects for TeamThreeAdapter. Only page 1 is ever requested.
 */
package com.jc0531.fanli.ui;

import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.jc0531.fanli.R;
import com.jc0531.fanli.dao.BaseActivity;
import com.jc0531.fanli.distrube.Team;
import com.jc0531.fanli.distrube.TeamThreeAdapter;
import com.jc0531.fanli.network.MQuery;
import com.jc0531.fanli.network.NetAccess;
import com.jc0531.fanli.network.NetResult;

import java.util.HashMap;

/**
 * 英雄榜
 */
public class HeroUpGradeAcrivity extends BaseActivity implements View.OnClickListener, NetAccess.NetAccessListener {
    private MQuery mq;

    @Override
    public void createActivity(Bundle savedInstanceState) {
        setContentView(R.layout.activity_hero_upgrade);
    }

    @Override
    public void initData() {
        mq = new MQuery(this);
        mq.id(R.id.back).clicked(this);
        mq.id(R.id.tv_title).text("英雄榜");
    }

    @Override
    public void initView() {
        HashMap<String, String> map = new HashMap<>();
        // The count request carries an empty parameter map.
        mq.request().setParams2(map).setFlag("count").showDialog(false)
                .byPost("https://api.example/?mod=appapi&act=appFamily&ctrl=teamUserCount", this);
        // A separate map for the list request, carrying page number 1.
        map = new HashMap<>();
        map.put("p", "1");
        mq.request().setParams2(map).setFlag("user")
                .byPost("https://api.example/?mod=appapi&act=appFamily&ctrl=teamUser", this);
    }

    @Override
    public void onClick(View v) {
        // Only the back view is given this listener, so any click closes the screen.
        finish();
    }

    @Override
    public void onAccessComplete(boolean success, String object, VolleyError error, String flag) {
        if (NetResult.isSuccess(this, success, object, error)) {
            JSONObject json = JSONObject.parseObject(object);
            if (flag.equals("count")) {
                mq.id(R.id.tv_count).text("团队人数:" + json.getJSONObject("data").getString("count"));
            } else {
                mq.id(R.id.team_list).adapter(new TeamThreeAdapter(JSON.parseArray(json.getString("data"), Team.class), this));
            }
        }
    }
}
