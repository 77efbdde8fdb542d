/*
 * Shows a paged list of team members. initView loads page 1 with flag "get", which builds a new
 * list and adapter. The scroll listener records the last visible position, and when scrolling
 * stops with the footer row on screen, addData requests the next page with flag "add" and appends
 * it to the same list. A reply with fewer than 20 rows removes the footer, which ends further
 * loading. An optional "id" intent extra is sent with both requests.
 */
package com.jc0531.fanli.distrube;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.jc0531.fanli.R;
import com.jc0531.fanli.dao.BaseActivity;
import com.jc0531.fanli.network.MQuery;
import com.jc0531.fanli.network.NetAccess;
import com.jc0531.fanli.network.NetResult;
import com.jc0531.fanli.utils.Token;
import com.orhanobut.logger.Logger;

import java.util.HashMap;
import java.util.List;

public class TeamActivity extends BaseActivity implements View.OnClickListener,NetAccess.NetAccessListener{

    private MQuery mq;
    private int page;
    private List<Team> list;
    private TeamAdapter adapter;
    private ListView team_list;
    /**
     * Updated by onScroll and counts the footer row as a position.
     */
    private int visibleLastIndex = 0;   //最后的可视项索引
    private View loadMoreView;//加载更多的条目

    @Override
    public void createActivity(Bundle savedInstanceState) {
        setContentView(R.layout.activity_team);
    }

    @Override
    public void initData() {
        mq = new MQuery(this);
        mq.id(R.id.back).clicked(this);


        team_list = (ListView)findViewById(R.id.team_list);
        // The footer's presence is what lets the bottom check in onScrollStateChanged match.
        loadMoreView = getLayoutInflater().inflate(R.layout.load_more_test, null);
        team_list.addFooterView(loadMoreView);
        team_list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                //如果停止滚动则判断是否滑到底部
                int itemsLastIndex = adapter.getCount() - 1; //数据集最后一项的索引
                // Example: with 20 rows at positions 0–19, the footer sits at 20 and lastIndex is
                // 20. Once the footer is removed the last position is 19, so the check can never
                // match again.
                int lastIndex = itemsLastIndex + 1; //加上底部的loadMoreView项
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                        && visibleLastIndex == lastIndex) {
                    addData();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Example: first visible 15 and 6 items visible gives 15 + 6 − 1 = 20.
                visibleLastIndex = firstVisibleItem + visibleItemCount - 1;
            }
        });

    }

    @Override
    public void initView() {

        getData();
    }

    private void getData(){
        // Resetting to 1 makes a fresh load restart paging.
        page = 1;
        HashMap<String ,String > map = new HashMap<>();
        map.put("token", Token.getToken(this));
        // The id is only sent when the extra is non-empty.
        if ( !TextUtils.isEmpty( getIntent().getStringExtra("id") )){
            map.put("id",getIntent().getStringExtra("id"));
        }
        map.put("p",page+"");
        mq.request().setParams3(map).setFlag("get").showDialog(false)
                .byPost("https://fanli.example/?act=fxapi&ctrl=qdcy", this);
    }

    private void addData(){
        // Incremented before the request; a failed "add" reply decrements it so the same page is
        // asked for again.
        page++;
        HashMap<String ,String > map = new HashMap<>();
        map.put("token", Token.getToken(this));
        if ( !TextUtils.isEmpty( getIntent().getStringExtra("id") )){
            map.put("id",getIntent().getStringExtra("id"));
        }
        map.put("p",page+"");
        mq.request().setParams3(map).setFlag("add")
                .byPost("https://fanli.example/?act=fxapi&ctrl=qdcy", this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onAccessComplete(boolean success, String object, VolleyError error, String flag){
        try {
            // Parsed before the flag is checked; a null or malformed body throws here and is
            // swallowed by the catch, leaving the list as it was.
            JSONObject json = JSONObject.parseObject(object);
            if (flag.equals("get")){
                Logger.wtf(object);
                if (NetResult.isSuccess(this, success, object, error)) {
                    // The title is read from the top level of the reply, not from "data".
                    if (json.getString("title") != null){
                        mq.id(R.id.tv_title).text(json.getString("title"));
                    }else {
                        mq.id(R.id.tv_title).text("团队成员");
                    }

                    JSONArray jsarr = json.getJSONObject("data").getJSONArray("list");
                    // Exactly 20 rows keeps the footer, so one more request follows; it may return
                    // an empty list and remove the footer then.
                    if (jsarr.size() < 20) { //不足一页则移除底部
                        team_list.removeFooterView(loadMoreView);
                    }
                    // Replaces the list and creates a new adapter, so any "add" reply relies on an
                    // earlier successful "get" having set both.
                    list = JSON.parseArray(jsarr.toJSONString(), Team.class);
                    adapter = new TeamAdapter(list, this);
                    team_list.setAdapter(adapter);
                }
            }

            if (flag.equals("add")){
                if (NetResult.isSuccess(this, success, object, error)) {
                    JSONArray jsarr = json.getJSONObject("data").getJSONArray("list");
                    if (jsarr.size() < 20) { //不足一页则移除底部
                        team_list.removeFooterView(loadMoreView);
                    }
                    // Appending to the list the adapter already holds keeps the earlier pages on
                    // screen.
                    list.addAll(JSON.parseArray(jsarr.toJSONString(), Team.class));
                    adapter.notifyDataSetChanged();
                } else {
                    page--; //下次重新请求这一页
                }

            }

        }catch (Exception e){

        }
    }
}
