/*
 * Pages through partner goods 20 at a time in a RecyclerView. initView asks for page 1 with flag
 * "get", whose reply builds the list, the adapter and the scroll listener; later pages are asked
 * for with flag "add" when scrolling stops on the last item, and are appended to the same list. p
 * holds the page last requested and is stepped back when an "add" request fails.
 */
package com.jc0531.fanli.ui.partner;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.jc0531.fanli.R;
import com.jc0531.fanli.adapter.PartnerGoodsAdapter;
import com.jc0531.fanli.dao.BaseActivity;
import com.jc0531.fanli.enty.PartnerGoods;
import com.jc0531.fanli.network.MQuery;
import com.jc0531.fanli.network.NetAccess;
import com.jc0531.fanli.network.NetResult;

import java.util.HashMap;
import java.util.List;

/**
 * 合伙人商品库
 */
public class PartnerGoodsActivity extends BaseActivity implements View.OnClickListener, NetAccess.NetAccessListener {
    private MQuery mq;
    private RecyclerView recyclerView;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Updated on every scroll event and read when scrolling stops.
     */
    private int lastVisibleItem;
    /**
     * Page number of the most recent request; 1 after initView.
     */
    private int p;
    /**
     * The adapter holds this same list object, so addAll followed by notifyDataSetChanged shows
     * the new rows.
     */
    private List<PartnerGoods> list;
    private PartnerGoodsAdapter adapter;

    @Override
    public void createActivity(Bundle savedInstanceState) {
        setContentView(R.layout.activity_partner_goods);
    }

    @Override
    public void initData() {
        mq = new MQuery(this);
        mq.id(R.id.back).clicked(this);
        mq.id(R.id.tv_title).text(getIntent().getStringExtra("title"));
        recyclerView = (RecyclerView) findViewById(R.id.recycler);
        linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
    }

    @Override
    public void initView() {
        p = 1;
        getData("get");
    }

    private void getData(String flag) {
        HashMap<String, String> map = new HashMap<>();
        map.put("p", "" + p);
        mq.request().setParams2(map).setFlag(flag)
                .byPost("https://api.example/?mod=appapi&act=appHhr&ctrl=getGoods", this);
    }

    private RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            // Example: with getItemCount 21 and last visible position 20, 20 + 1 == 21 and the
            // next page is requested; once the footer is hidden this test fails and paging ends.
            if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == adapter.getItemCount() && adapter.isShowFooter()) {
                p = p + 1;
                getData("add");
            }
        }
    };

    @Override
    public void onClick(View v) {
        finish();
    }

    @Override
    public void onAccessComplete(boolean success, String object, VolleyError error, String flag) {
        if (NetResult.isSuccess(this, success, object, error)) {
            JSONArray jsarr = JSONObject.parseObject(object).getJSONArray("data");
            List<PartnerGoods> page = JSON.parseArray(jsarr.toJSONString(), PartnerGoods.class);
            if (flag.equals("get")) {
                list = page;
                adapter = new PartnerGoodsAdapter(this, list);
                recyclerView.setAdapter(adapter);
                // The listener is attached only after the first page exists, so
                // onScrollStateChanged never reads a null adapter.
                recyclerView.addOnScrollListener(mOnScrollListener);
            } else {
                list.addAll(page);
            }
            //不足一页则隐藏底部
            if (jsarr.size() < 20) {
                adapter.isShowFooter(false);
            }
            adapter.notifyDataSetChanged();
        } else if (flag.equals("add")) {
            // Example: a failed request for page 3 sets p back to 2, so the next idle scroll asks
            // for page 3 again.
            p = p - 1; //下次重新请求这一页
        }
    }
}
