/*
 * Shows share text and an image for one product, fetched by a single POST carrying the fnuo_id and
 * getGoodsType extras, and shares them to the WEIXIN platform. initView sends the request flagged
 * "get"; onAccessComplete stores and displays the reply's str and img; the share button later
 * reads those same fields. initView relies on initData having created mq first.
 */
package com.jc0531.fanli.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.jc0531.fanli.R;
import com.jc0531.fanli.dao.BaseActivity;
import com.jc0531.fanli.network.MQuery;
import com.jc0531.fanli.network.NetAccess;
import com.jc0531.fanli.network.NetResult;
import com.jc0531.fanli.utils.ImageUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.HashMap;

/**
 * 创建分享
 */
public class CreateShareActivity extends BaseActivity implements View.OnClickListener, NetAccess.NetAccessListener {
    private MQuery mq;
    /**
     * str and img hold the last "get" reply and stay null until one arrives; the share action
     * reads both.
     */
    private String str;
    private String img;

    @Override
    public void createActivity(Bundle savedInstanceState) {
        setContentView(R.layout.activity_create_share);
    }

    @Override
    public void initData() {
        mq = new MQuery(this);
        mq.id(R.id.back).clicked(this);
        mq.id(R.id.tv_title).text("创建分享");
        mq.id(R.id.btn_share).clicked(this);
    }

    @Override
    public void initView() {
        HashMap<String, String> map = new HashMap<>();
        // getStringExtra gives null for a missing extra, so that null goes into the map as the
        // value.
        map.put("fnuo_id", getIntent().getStringExtra("fnuo_id"));
        map.put("getGoodsType", getIntent().getStringExtra("getGoodsType"));
        mq.request().setParams2(map).setFlag("get")
                .byPost("https://api.example/?mod=appapi&act=goods_fenxiang", this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.btn_share:
                new ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN)
                        .withText(str)
                        .withMedia(new UMImage(this, img))
                        .share();
                break;
        }
    }

    @Override
    public void onAccessComplete(boolean success, String object, VolleyError error, String flag) {
        // The flag is checked first, so replies with any other flag are dropped without calling
        // NetResult.isSuccess.
        if (flag.equals("get") && NetResult.isSuccess(this, success, object, error)) {
            JSONObject data = JSONObject.parseObject(object).getJSONObject("data");
            str = data.getString("str");
            img = data.getString("img");
            mq.id(R.id.tv_str).text(str);
            ImageUtils.setImage(this, img, (ImageView) findViewById(R.id.img));
        }
    }
}
