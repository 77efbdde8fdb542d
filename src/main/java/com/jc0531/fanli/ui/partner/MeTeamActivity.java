/*
 * Lists team members fetched by one parameterless POST and shows them through TeamThreeAdapter.
 * initView sets the title and calls getData with an endpoint; subclasses such as MeFansActivity
 * override initView to change both and share the reply handling here.
 */
package com.jc0531.fanli.ui.partner;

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
import java.util.List;

/**
 * 家族成员 (MeFansActivity shows the fans the same way)
 */
public class MeTeamActivity extends BaseActivity implements View.OnClickListener, NetAccess.NetAccessListener {
    /**
     * Protected so subclasses can set the title from their own initView.
     */
    protected MQuery mq;

    @Override
    public void createActivity(Bundle savedInstanceState) {
        setContentView(R.layout.activity_list);
    }

    @Override
    public void initData() {
        mq = new MQuery(this);
        mq.id(R.id.back).clicked(this);
    }

    @Override
    public void initView() {
        mq.id(R.id.tv_title).text("家族成员");
        getData("https://api.example/?mod=appapi&act=appHhr&ctrl=myHhr");
    }

    protected void getData(String url) {
        HashMap<String, String> map = new HashMap<>();
        // Every request is flagged "get", which onAccessComplete requires before it reads the
        // reply.
        mq.request().setParams2(map).setFlag("get").byPost(url, this);
    }

    @Override
    public void onClick(View v) {
        finish();
    }

    @Override
    public void onAccessComplete(boolean success, String object, VolleyError error, String flag) {
        if (flag.equals("get") && NetResult.isSuccess(this, success, object, error)) {
            // The data field is parsed as an array of Team, and each reply replaces the whole list
            // with a new adapter.
            List<Team> list = JSON.parseArray(JSONObject.parseObject(object).getString("data"), Team.class);
            mq.id(R.id.list).adapter(new TeamThreeAdapter(list, this));
        }
    }
}
