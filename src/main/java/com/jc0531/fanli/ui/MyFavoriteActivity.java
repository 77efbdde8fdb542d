/*
 * Shows the user's favorites as a paged list. initView loads page 1 with flag "get" and builds the
 * adapter. When scrolling stops with the footer as the last visible row, addData requests the next
 * page with flag "add", and the reply is appended to the list. The footer is removed as soon as a
 * page returns fewer than 20 items. The page counter is shared by addData and the callback, which
 * steps it back when a page fails to load.
 */
package com.jc0531.fanli.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.jc0531.fanli.R;
import com.jc0531.fanli.adapter.MyFavoriteAdapter;
import com.jc0531.fanli.dao.BaseActivity;
import com.jc0531.fanli.enty.MyFavorite;
import com.jc0531.fanli.network.MQuery;
import com.jc0531.fanli.network.NetAccess;
import com.jc0531.fanli.network.NetResult;
import com.jc0531.fanli.utils.L;
import com.jc0531.fanli.utils.Token;

import java.util.HashMap;
import java.util.List;

/**
 * 我的收藏
 *
 */
public class MyFavoriteActivity extends BaseActivity implements View.OnClickListener, NetAccess.NetAccessListener, AbsListView.OnScrollListener {
    private MQuery mq;
    private MyFavoriteAdapter adapter;
    private ListView my_list;
    private List<MyFavorite> list;
    private View loadMoreView;
    /**
     * page holds the number of the most recently requested page; initView resets it to 1.
     */
    private int page, visibleItemCount;
    /**
     * Index of the last visible row, counting the footer. onScroll writes it and
     * onScrollStateChanged reads it.
     */
    private int visibleLastIndex = 0;

    @Override
    public void createActivity(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_favorite);

    }

    @Override
    public void initData() {
        mq = new MQuery(this);
        mq.id(R.id.back).clicked(this);
        mq.id(R.id.delete_title).clicked(this);
        my_list = (ListView) findViewById(R.id.favorite_list);
        loadMoreView = getLayoutInflater().inflate(R.layout.load_more_test, null);//加载更多视图
        // The footer is attached here in initData, before the first reply sets the adapter, so it
        // sits after the last data row.
        my_list.addFooterView(loadMoreView);//设置列表底部视图
        my_list.setOnScrollListener(this);
    }

    @Override
    public void initView() {
        page = 1;
        HashMap<String, String> map = new HashMap<>();
        map.put("token", Token.getToken(this));
        // The first page sends no "p" parameter and shows no loading dialog; later pages are
        // requested by addData.
        mq.request().setFlag("get").setParams4(map).showDialog(false).byPost("https://api.example/?act=api&ctrl=getmylike", this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onAccessComplete(boolean success, String object, VolleyError error, String flag) {
        try {
            JSONObject json = JSONObject.parseObject(object);
            if (flag.equals("get") && NetResult.isSuccess(this, success, object, error)) {
                JSONArray jsarr = json.getJSONArray("data");
                // Pages are assumed to hold 20 items. A short page, for example one with 12 items,
                // means no more data, so the footer is removed and scrolling to the end can no
                // longer trigger a load.
                if (jsarr.size() < 20) {
                    my_list.removeFooterView(loadMoreView);//加载更多视图消失
                }
                // A "get" reply replaces both the list and the adapter, discarding anything loaded
                // before.
                list = JSON.parseArray(jsarr.toJSONString(), MyFavorite.class);
                adapter = new MyFavoriteAdapter(list, this);
                mq.id(R.id.favorite_list).adapter(adapter);
            }
            if (flag.equals("add") && NetResult.isSuccess(this, success, object, error)) {
                JSONArray jsarr = json.getJSONArray("data");
                if (jsarr.size() < 20) {
                    my_list.removeFooterView(loadMoreView);//加载更多视图消失
                }
                // New items go into the same list object the adapter holds, so
                // notifyDataSetChanged is enough to show them.
                list.addAll(JSON.parseArray(jsarr.toJSONString(), MyFavorite.class));
                adapter.notifyDataSetChanged();
            } else if (flag.equals("add")) {
                // Rolling back keeps page in step with the data. If page 3 fails, page returns to
                // 2, and the next addData requests page 3 again.
                page--; //下次重新请求这一页
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // getCount counts data rows only, so the footer sits at index getCount. With 20 items, the
        // rows are 0 to 19 and the footer is 20, and a load starts when visibleLastIndex is 20 and
        // scrolling is idle.
        int itemsLastIndex = adapter.getCount() - 1;    //数据集最后一项的索引
        int lastIndex = itemsLastIndex + 1;             //加上底部的loadMoreView项
        if (scrollState == SCROLL_STATE_IDLE && visibleLastIndex == lastIndex) {
            addData();
            L.i("LOADMORE", "loading...");
        }
    }

    private void addData() {
        // The page is incremented before the request is sent; the "add" failure branch undoes
        // this.
        page++;
        HashMap<String, String> map = new HashMap<>();
        map.put("token", Token.getToken(this));
        map.put("p", page + "");
        mq.request().setFlag("add").setParams4(map).byPost("https://api.example/?act=api&ctrl=getmylike", this);
    }


    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        this.visibleItemCount = visibleItemCount;
        // For example, if the first visible row is 15 and 6 rows are visible, the last visible
        // index is 15 + 6 - 1 = 20.
        visibleLastIndex = firstVisibleItem + visibleItemCount - 1;//最后一个可见项的索引
    }


}
