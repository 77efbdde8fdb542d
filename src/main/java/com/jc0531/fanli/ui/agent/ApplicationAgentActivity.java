/*
 * Shows the user's agent level, the next level, team size, what the upgrade needs and a text, all
 * from one POST with no parameters. onAccessComplete ignores replies whose flag isn't "get" and
 * writes each field of the data object into its own TextView.
 */
package com.jc0531.fanli.ui.agent;

import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.jc0531.fanli.R;
import com.jc0531.fanli.dao.BaseActivity;
import com.jc0531.fanli.network.MQuery;
import com.jc0531.fanli.network.NetAccess;
import com.jc0531.fanli.network.NetResult;

import java.util.HashMap;

/**
 * 代理升级
 */
public class ApplicationAgentActivity extends BaseActivity implements View.OnClickListener, NetAccess.NetAccessListener {
    private MQuery mq;

    @Override
    public void createActivity(Bundle savedInstanceState) {
        setContentView(R.layout.activity_agent);
    }

    @Override
    public void initData() {
        mq = new MQuery(this);
        mq.id(R.id.back).clicked(this);
        mq.id(R.id.tv_title).text("代理升级");
    }

    @Override
    public void initView() {
        HashMap<String, String> map = new HashMap<>();
        mq.request().setParams2(map).setFlag("get")
                .byPost("https://api.example/?mod=appapi&act=appHhr02&ctrl=index", this);
    }

    @Override
    public void onClick(View v) {
        // Back is the only view given this listener, so any click finishes.
        finish();
    }

    @Override
    public void onAccessComplete(boolean success, String object, VolleyError error, String flag) {
        if (flag.equals("get") && NetResult.isSuccess(this, success, object, error)) {
            JSONObject data = JSONObject.parseObject(object).getJSONObject("data");
            // getString gives null for a missing key, and the concatenation then shows the word
            // null after the label.
            mq.id(R.id.tv_level).text("当前等级:" + data.getString("Vname"));
            mq.id(R.id.tv_next).text("下一等级:" + data.getString("next_name"));
            mq.id(R.id.tv_count).text("团队人数:" + data.getString("count"));
            mq.id(R.id.tv_need).text("升级所需:" + data.getString("need"));
            mq.id(R.id.tv_str).text(data.getString("str"));
        }
    }
}
