/*
 * Shows the user's income statistics. The layout is set, the back button and title are wired, and
 * then a token-carrying POST fetches the figures; the reply fills four labels. mq is created in
 * initData and reused by initView and the callback, which relies on BaseActivity calling initData
 * first.
 */
package com.jc0531.fanli.distrube;

import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.jc0531.fanli.R;
import com.jc0531.fanli.dao.BaseActivity;
import com.jc0531.fanli.network.MQuery;
import com.jc0531.fanli.network.NetAccess;
import com.jc0531.fanli.network.NetResult;
import com.jc0531.fanli.utils.Token;

import java.util.HashMap;

/**
 * 收益统计
 */
public class IncomeActivity extends BaseActivity implements View.OnClickListener, NetAccess.NetAccessListener {
    private MQuery mq;

    @Override
    public void createActivity(Bundle savedInstanceState) {
        setContentView(R.layout.activity_income);
    }

    @Override
    public void initData() {
        mq = new MQuery(this);
        mq.id(R.id.back).clicked(this);
        mq.id(R.id.tv_title).text("收益统计");
    }

    @Override
    public void initView() {
        HashMap<String, String> map = new HashMap<>();
        // setParams4 adds no token by itself, so it is put into the map here.
        map.put("token", Token.getToken(this));
        mq.request().setParams4(map).setFlag("get")
                .byPost("https://fanli.example/?act=fxapi&ctrl=sytj", this);
    }

    @Override
    public void onClick(View v) {
        // Only the back button is registered, so any click means leave.
        finish();
    }

    @Override
    public void onAccessComplete(boolean success, String object, VolleyError error, String flag) {
        // The flag check lets further requests share this listener without their replies filling
        // these labels.
        if (flag.equals("get") && NetResult.isSuccess(this, success, object, error)) {
            JSONObject data = JSONObject.parseObject(object).getJSONObject("data");
            mq.id(R.id.today).text("今日收益：" + data.getString("today"));
            mq.id(R.id.month).text("本月收益：" + data.getString("month"));
            mq.id(R.id.last_month).text("上月收益：" + data.getString("last_month"));
            mq.id(R.id.total).text("累计收益：" + data.getString("total"));
        }
    }
}
