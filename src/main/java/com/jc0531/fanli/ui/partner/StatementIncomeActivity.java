/*
 * Shows income records from one parameterless POST as a plain list, binding each row's title,
 * money and time fields into item_team rows through SimpleAdapter, with no paging and no entity
 * class.
 */
package com.jc0531.fanli.ui.partner;

import android.os.Bundle;
import android.view.View;
import android.widget.SimpleAdapter;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.jc0531.fanli.R;
import com.jc0531.fanli.dao.BaseActivity;
import com.jc0531.fanli.network.MQuery;
import com.jc0531.fanli.network.NetAccess;
import com.jc0531.fanli.network.NetResult;

import java.util.HashMap;
import java.util.List;

/**
 * 收益报表
 */
public class StatementIncomeActivity extends BaseActivity implements View.OnClickListener, NetAccess.NetAccessListener {
    private MQuery mq;

    @Override
    public void createActivity(Bundle savedInstanceState) {
        setContentView(R.layout.activity_list);
    }

    @Override
    public void initData() {
        mq = new MQuery(this);
        mq.id(R.id.back).clicked(this);
        mq.id(R.id.tv_title).text("收益报表");
    }

    @Override
    public void initView() {
        HashMap<String, String> map = new HashMap<>();
        mq.request().setParams2(map).setFlag("get")
                .byPost("https://api.example/?mod=appapi&act=appHhr&ctrl=dl_list", this);
    }

    @Override
    public void onClick(View v) {
        finish();
    }

    @Override
    public void onAccessComplete(boolean success, String object, VolleyError error, String flag) {
        // Replies with any other flag are ignored.
        if (flag.equals("get") && NetResult.isSuccess(this, success, object, error)) {
            // the rows are JSONObjects, which SimpleAdapter reads as maps
            List rows = JSONObject.parseObject(object).getJSONArray("data");
            // Keys and view ids pair by position: title to R.id.title, money to R.id.sub, time to
            // R.id.time; SimpleAdapter shows a missing key as empty text.
            mq.id(R.id.list).adapter(new SimpleAdapter(this, rows, R.layout.item_team,
                    new String[]{"title", "money", "time"}, new int[]{R.id.title, R.id.sub, R.id.time}));
        }
    }
}
