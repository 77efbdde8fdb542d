/*
 * Pages through the team's promotion orders, 20 per page, in a RecyclerView. The list and its
 * adapter are created once in initData, so each reply only appends to the list and notifies.
 * getData advances p before every request and onAccessComplete steps it back when a request fails,
 * so a retry asks for the same page.
 */
package com.jc0531.fanli.ui.partner;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.jc0531.fanli.R;
import com.jc0531.fanli.adapter.PartnerMeTgOrderAdapter;
import com.jc0531.fanli.dao.BaseActivity;
import com.jc0531.fanli.enty.PartnerMeTgOrder;
import com.jc0531.fanli.network.MQuery;
import com.jc0531.fanli.network.NetAccess;
import com.jc0531.fanli.network.NetResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 团队推广订单
 */
public class TeamTgOrderActivity extends BaseActivity implements View.OnClickListener, NetAccess.NetAccessListener {
    private MQuery mq;
    private RecyclerView recyclerView;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Created with the field so the adapter built in initData wraps this same list.
     */
    private List<PartnerMeTgOrder> list = new ArrayList<>();
    private PartnerMeTgOrderAdapter adapter;
    /**
     * Starts at 0; the first getData raises it to 1 before sending.
     */
    private int p;

    @Override
    public void createActivity(Bundle savedInstanceState) {
        setContentView(R.layout.activity_team_tg_order);
    }

    @Override
    public void initData() {
        mq = new MQuery(this);
        mq.id(R.id.back).clicked(this);
        mq.id(R.id.tv_title).text("团队推广订单");
        recyclerView = (RecyclerView) findViewById(R.id.recycler);
        linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new PartnerMeTgOrderAdapter(this, list);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // next page when scrolling stops on the footer
                if (newState == RecyclerView.SCROLL_STATE_IDLE && adapter.isShowFooter()
                        && linearLayoutManager.findLastVisibleItemPosition() + 1 == adapter.getItemCount()) {
                    // Requests from scrolling use the same flag and path as the first one, so one
                    // reply handler serves both.
                    getData();
                }
            }
        });
    }

    @Override
    public void initView() {
        getData();
    }

    private void getData() {
        p++;
        HashMap<String, String> map = new HashMap<>();
        map.put("p", "" + p);
        mq.request().setParams2(map).setFlag("get")
                .byPost("https://api.example/?mod=appapi&act=appHhr&ctrl=myteamOrder", this);
    }

    @Override
    public void onClick(View v) {
        finish();
    }

    @Override
    public void onAccessComplete(boolean success, String object, VolleyError error, String flag) {
        if (flag.equals("get") && NetResult.isSuccess(this, success, object, error)) {
            // The orders sit in data.order, not directly in data.
            List<PartnerMeTgOrder> page = JSON.parseArray(JSONObject.parseObject(object)
                    .getJSONObject("data").getString("order"), PartnerMeTgOrder.class);
            list.addAll(page);
            // Example: a page of 20 keeps the footer and paging on; 19 hides it and stops further
            // requests, since the scroll test needs isShowFooter.
            if (page.size() < 20) {
                adapter.isShowFooter(false);
            }
            adapter.notifyDataSetChanged();
        } else {
            // Example: p is 3 when page 3 fails; it drops to 2, and the next getData sends 3
            // again.
            p--; //下次重新请求这一页
        }
    }
}
