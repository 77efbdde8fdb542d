/*
 * Lists one category of promotion orders, picked by the "type" argument, with pull-to-refresh and
 * paging as the user scrolls. The first page loads through lazyLoad, but only once the view is
 * built and the inherited isVisible flag is set. A pull-down also reloads page 1, while reaching
 * the end of the list requests the next page. Both requests share one callback, which the flags
 * "get" and "add" separate. A "get" rebuilds the adapter and list. An "add" appends to that list,
 * so "add" replies only make sense after a successful "get".
 */
package com.jc0531.fanli.ui.partner;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.jc0531.fanli.R;
import com.jc0531.fanli.adapter.PartnerMeTgOrderAdapter;
import com.jc0531.fanli.enty.PartnerMeTgOrder;
import com.jc0531.fanli.network.MQuery;
import com.jc0531.fanli.network.NetAccess;
import com.jc0531.fanli.network.NetResult;
import com.jc0531.fanli.widget.LazyFragment;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.HashMap;
import java.util.List;

/**
 * 合伙人中心 我的推广订单
 */

public class MeTgOrderFragment extends LazyFragment implements NetAccess.NetAccessListener {
    private View view;
    private View head_view;
    private MQuery mq;
    private RecyclerView recyclerView;
    private LinearLayoutManager linearLayoutManager;
    private int lastVisibleItem;
    private int p;
    private String type;
    private List<PartnerMeTgOrder> list;
    /**
     * Set only after onCreateView has inflated the view and run initData, so lazyLoad cannot reach
     * views that do not exist yet.
     */
    private boolean isPrepared;                          //标志位，标志已经初始化完成
    /**
     * Set by the first pull-down and never cleared here, so every later getData, including lazy
     * reloads, takes the refresh branch.
     */
    private boolean is_refresh=false; //判断是否是下拉刷新
    PtrClassicFrameLayout mPtrFrame;
    private PartnerMeTgOrderAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_metgorder, container, false);
        mq = new MQuery(view);
        initData();
        isPrepared = true;
        lazyLoad();
        return view;
    }


    @Override
    protected void lazyLoad() {
        // Passing this check calls initView, which reloads page 1 each time the page becomes
        // visible again.
        if (!isPrepared || !isVisible) {
            return;
        }
        initView();
    }


    public void initData() {
        // getArguments must hold "type"; MeTgOrderActivity supplies "0", "1" or "2".
        type = getArguments().getString("type");
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        mPtrFrame = (PtrClassicFrameLayout) view.findViewById(R.id.rotate_header_grid_view_frame);
        initPullToRefresh();

    }

    public void initView() {
        getData();
    }

    private void getData() {
        p = 1;
        HashMap<String, String> map = new HashMap<>();
        map.put("type", type);
        map.put("p", "" + p);
        // The first load switches MQuery's dialog off explicitly, while the refresh path leaves
        // MQuery's own default in place.
        if (!is_refresh) {
            mq.request().setParams2(map)
                    .setFlag("get")
                    .showDialog(false)
                    .byPost("https://api.example/?mod=appapi&act=appHhr&ctrl=myOrder", this);
        } else {
            mq.request().setParams2(map)
                    .setFlag("get")
                    .byPost("https://api.example/?mod=appapi&act=appHhr&ctrl=myOrder", this);
        }
    }

    private void addData() {
        // p grows before the request is sent; a failed "add" response rolls it back.
        p = p + 1;
        HashMap<String, String> map = new HashMap<>();
        // Unlike getData, no "num" is sent; the checks against 20 in onAccessComplete take 20 rows
        // as a full page.
        map.put("type", type);
        map.put("p", "" + p);
        mq.request().setParams2(map)
                .setFlag("add")
                .byPost("https://api.example/?mod=appapi&act=appHhr&ctrl=myOrder", this);
    }

    private void initPullToRefresh() {
        // Now initialize the rotating header
        mPtrFrame.setLastUpdateTimeRelateObject(this);
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                is_refresh = true;
                getData();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Lets a pull start only when the content is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });
        mPtrFrame.setResistance(1.7f);
        // With a 100 px header, a refresh starts only after pulling 120 px.
        mPtrFrame.setRatioOfHeaderHeightToRefresh(1.2f);
        mPtrFrame.setDurationToClose(200);
        mPtrFrame.setDurationToCloseHeader(1000);
        // False makes the refresh start on release, not as soon as the pull distance is reached.
        mPtrFrame.setPullToRefresh(false);
        mPtrFrame.setKeepHeaderWhenRefresh(true);
    }

    private RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // The next page loads only when scrolling stops with the last adapter position visible
            // and the footer still shown. A hidden footer therefore ends paging.
            if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == adapter.getItemCount() && adapter.isShowFooter()) {
                addData();
            }
        }
    };

    @Override
    public void onAccessComplete(boolean success, String object, VolleyError error, String flag) {
        if (flag.equals("get")) {
            // Called before the success check so the refresh header also closes when the request
            // fails.
            mPtrFrame.refreshComplete();
            if (NetResult.isSuccess(getActivity(), success, object, error)) {
                JSONObject jsob = JSONObject.parseObject(object);
                JSONObject jsobData = jsob.getJSONObject("data");
                JSONArray jsarr = jsobData.getJSONArray("order");

                // Each successful "get" replaces both list and adapter, dropping any pages
                // appended before. Later "add" replies append to this new list.
                list = JSON.parseArray(jsarr.toJSONString(), PartnerMeTgOrder.class);

                adapter = new PartnerMeTgOrderAdapter(getActivity(), list);
                recyclerView.setAdapter(adapter);

                // A short first page means nothing more to load. With 35 orders, page 1 returns 20
                // and keeps the footer; page 2 returns 15, which is appended and hides it.
                if (jsarr.size() < 20) {
                    adapter.isShowFooter(false);
                }

                if (jsarr.size() == 0) {
                    // An empty page 1 shows the empty layout and hides the list container.
                    mq.id(R.id.ll_empty).visibility(View.VISIBLE);
                    mq.id(R.id.ll_fill).visibility(View.GONE);
                } else {
                    mq.id(R.id.ll_empty).visibility(View.GONE);
                    mq.id(R.id.ll_fill).visibility(View.VISIBLE);
                }

                // avoid registering the listener again on each refresh
                recyclerView.removeOnScrollListener(mOnScrollListener);
                recyclerView.addOnScrollListener(mOnScrollListener);
            }

        }

        if (flag.equals("add") && NetResult.isSuccess(getActivity(), success, object, error)) {
            JSONObject jsob = JSONObject.parseObject(object);
            JSONObject jsobData = jsob.getJSONObject("data");
            JSONArray jsarr = jsobData.getJSONArray("order");

            // An empty page turns paging off, but p keeps its increased value.
            if (jsarr.size() == 0) {
                adapter.isShowFooter(false);
                adapter.notifyDataSetChanged();
            } else {
                list.addAll(JSON.parseArray(jsarr.toJSONString(), PartnerMeTgOrder.class));
                if (jsarr.size() < 20) {
                    adapter.isShowFooter(false);
                }
                adapter.notifyDataSetChanged();
            }
        } else if (flag.equals("add")) {
            // For example, a failed request for page 3 puts p back to 2, so the next scroll to the
            // end asks for page 3 again.
            p = p - 1;
        }
    }
}
