/*
 * Lists poster images. An authenticated POST with no other parameters fetches an array of rows,
 * and each row's img URL is loaded into one item_poster cell through a SimpleAdapter with a custom
 * binder.
 */
package com.jc0531.fanli.distrube;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.SimpleAdapter;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.jc0531.fanli.R;
import com.jc0531.fanli.dao.BaseActivity;
import com.jc0531.fanli.network.MQuery;
import com.jc0531.fanli.network.NetAccess;
import com.jc0531.fanli.network.NetResult;
import com.jc0531.fanli.utils.ImageUtils;

import java.util.HashMap;
import java.util.List;

/**
 * 海报
 */
public class PosterActivity extends BaseActivity implements View.OnClickListener, NetAccess.NetAccessListener {
    private MQuery mq;

    @Override
    public void createActivity(Bundle savedInstanceState) {
        setContentView(R.layout.activity_list);
    }

    @Override
    public void initData() {
        mq = new MQuery(this);
        mq.id(R.id.back).clicked(this);
        mq.id(R.id.tv_title).text("海报");
    }

    @Override
    public void initView() {
        HashMap<String, String> map = new HashMap<>();
        // setParams2 adds the saved token to the otherwise empty map.
        mq.request().setParams2(map).setFlag("get")
                .byPost("https://api.example/?mod=new_share&act=agency&ctrl=ssAnnual", this);
    }

    @Override
    public void onClick(View v) {
        finish();
    }

    @Override
    public void onAccessComplete(boolean success, String object, VolleyError error, String flag) {
        if (flag.equals("get") && NetResult.isSuccess(this, success, object, error)) {
            // fastjson's JSONArray is a List whose elements are JSONObject maps, so it can feed
            // SimpleAdapter directly as its rows of key-value maps.
            List rows = JSONObject.parseObject(object).getJSONArray("data");
            SimpleAdapter adapter = new SimpleAdapter(this, rows, R.layout.item_poster,
                    new String[]{"img"}, new int[]{R.id.poster_img});
            adapter.setViewBinder(new SimpleAdapter.ViewBinder() {
                @Override
                public boolean setViewValue(View view, Object data, String text) {
                    // Returning true tells SimpleAdapter the view is bound, so it skips its own
                    // ImageView handling, which would treat the URL text as an image resource or
                    // URI.
                    ImageUtils.setImage(PosterActivity.this, text, (ImageView) view);
                    return true;
                }
            });
            mq.id(R.id.list).adapter(adapter);
        }
    }
}
