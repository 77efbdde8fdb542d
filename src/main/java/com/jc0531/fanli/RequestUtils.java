/*
 * Builds a share for one goods item. Two independent POSTs fetch a composed image URL and a share
 * text, and the share sheet opens only once both replies are stored. The flag on each request
 * tells the common callback which reply it holds, so the two can finish in either order.
 */
package com.jc0531.fanli;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.jc0531.fanli.network.NetAccess;
import com.jc0531.fanli.network.NetResult;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.media.UMImage;

import java.util.HashMap;

/**
 * 合成图 + 分享文案, shared once both replies are in
 */
public class RequestUtils implements NetAccess.NetAccessListener {
    private Activity activity;
    private String img;
    private String str;

    public RequestUtils(Activity activity) {
        this.activity = activity;
    }

    public void getHeChengImage(String fnuo_id, String getGoodsType) {
        HashMap<String, String> map = new HashMap<>();
        map.put("fnuo_id", fnuo_id);
        map.put("getGoodsType", getGoodsType);
        new NetAccess(activity).setParams2(map).setFlag("img").showDialog(false)
                .byPost("https://api.example/?mod=appapi&act=appHhr&ctrl=ercode", this);
    }

    /**
     * The activity argument only supplies the context for this request; the reply is still handled
     * with the constructor's activity.
     */
    public void getShareContent(String fnuo_id, String type, Activity activity, String getGoodsType) {
        HashMap<String, String> map = new HashMap<>();
        map.put("fnuo_id", fnuo_id);
        map.put("type", type);
        map.put("getGoodsType", getGoodsType);
        new NetAccess(activity).setParams2(map).setFlag("share").showDialog(false)
                .byPost("https://api.example/?mod=appapi&act=fenxiang", this);
    }

    @Override
    public void onAccessComplete(boolean success, String object, VolleyError error, String flag) {
        if (NetResult.isSuccess(activity, success, object, error)) {
            JSONObject data = JSONObject.parseObject(object).getJSONObject("data");
            // Any flag other than "img" is taken as the text reply.
            if (flag.equals("img")) {
                img = data.getString("img");
            } else {
                str = data.getString("str");
            }
            // Neither field is cleared after sharing, so once both are set, each later successful
            // reply shares again with the newest pair.
            if (img != null && str != null) {
                new ShareAction(activity).withText(str).withMedia(new UMImage(activity, img)).share();
            }
        }
    }
}
