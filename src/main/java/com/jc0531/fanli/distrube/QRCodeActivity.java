/*
 * Shows the user's promotion link and QR code image, fetched from the server, and lets the user
 * copy the link or share it to four platforms. initView sends two independent POST requests tagged
 * "get" and "share_info". onAccessComplete tells the replies apart by that flag and fills
 * share_url, share_word and share_img. onClick later reads those fields to build each share
 * action. The replies arrive asynchronously, so a share tapped before both have returned uses
 * whichever of these fields are still null.
 */
package com.jc0531.fanli.distrube;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.jc0531.fanli.R;
import com.jc0531.fanli.dao.BaseActivity;
import com.jc0531.fanli.network.MQuery;
import com.jc0531.fanli.network.NetAccess;
import com.jc0531.fanli.network.NetResult;
import com.jc0531.fanli.utils.L;
import com.jc0531.fanli.utils.Token;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.utils.Log;

import java.util.HashMap;

public class QRCodeActivity extends BaseActivity implements View.OnClickListener,NetAccess.NetAccessListener{

    private MQuery mq;
    private ImageView img;
    private TextView link_url;
    /**
     * Set from the "word" field of the "share_info" reply; null until that reply succeeds.
     */
    private String share_word = null;
    /**
     * Set from the "img" field of the "share_info" reply; onClick wraps it in a UMImage for every
     * share.
     */
    private String share_img = null;
    /**
     * Set from "tg_url" in the "get" reply, the same value shown in the link_url label.
     */
    private String share_url = null;
    /**
     * Obtained in initData, but onActivityResult calls UMShareAPI.get again instead of using this
     * field.
     */
    UMShareAPI mShareAPI;
    @Override
    public void createActivity(Bundle savedInstanceState) {
        setContentView(R.layout.activity_qr_code);
    }

    @Override
    public void initData() {

        mShareAPI = UMShareAPI.get(this);
        mq = new MQuery(this);
        mq.id(R.id.tv_title).text("二维码");
        mq.id(R.id.back).clicked(this);
        mq.id(R.id.copy).clicked(this);
        mq.id(R.id.wechat_circle).clicked(this);
        mq.id(R.id.wechat_friend).clicked(this);
        mq.id(R.id.sina).clicked(this);
        mq.id(R.id.qzone).clicked(this);
        img = (ImageView)findViewById(R.id.qr_img);
        link_url = (TextView)findViewById(R.id.link_url);
        link_url.setTypeface(null, Typeface.NORMAL);




    }

    @Override
    public void initView() {
        // Both requests go out back to back without waiting for each other, so their replies can
        // come back in either order; the flag keeps them apart.
        getData();
        getShareInfo();
    }


    private void getData(){
        HashMap<String ,String > map = new HashMap<>();
        // The token is the only parameter for the QR code request.
        map.put("token", Token.getToken(this));
        mq.request().setParams4(map).setFlag("get")
                .byPost("https://fanli.example/?act=fxapi&ctrl=qrcode", this);
    }

    private void getShareInfo(){
        HashMap<String ,String > map = new HashMap<>();
        // The share-info request is posted with an empty parameter map.
        mq.request().setParams4(map).setFlag("share_info")
                .byPost("https://fanli.example/?act=api&ctrl=getShareInfo", this);
    }

    @Override
    public void onClick(View v) {
        // The image is built on every click, including back and copy, from whatever share_img
        // holds at that moment.
        final UMImage image = new UMImage(this,share_img);
        switch (v.getId()){
            case R.id.back:
                finish();
                break;
            case R.id.wechat_circle:
                // The four share cases pass the same title, text, target URL and image and differ
                // only in the platform and the order of the builder calls.
                new ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                        .setCallback(umShareListener).withTargetUrl(share_url)
                        .withTitle(share_word)
                        .withMedia(image)
                        .withText(share_word)
                        .share();
                break;
            case R.id.wechat_friend:
                new ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN)
                        .setCallback(umShareListener).withMedia(image)
                        .withText(share_word)
                        .withTargetUrl(share_url)
                        .withTitle(share_word)
                        .share();
                break;
            case R.id.sina:
                new ShareAction(this).setPlatform(SHARE_MEDIA.SINA).setCallback(umShareListener)
                        .withText(share_word)
                        .withMedia(image)
                        .withTitle(share_word)
                        .withTargetUrl(share_url)
                        .share();
                break;
            case R.id.qzone:
                new ShareAction(this).setPlatform(SHARE_MEDIA.QZONE).setCallback(umShareListener)
                        .withText(share_word)
                        .withTargetUrl(share_url)
                        .withTitle(share_word)
                        .withMedia(image)
                        .share();
                break;
            case R.id.copy:
                ClipboardManager cm = (ClipboardManager)
                        getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the label's current text rather than share_url, so it copies the layout's
                // initial text until the "get" reply has replaced it.
                cm.setText(mq.id(R.id.link_url).getText().toString());
                Toast.makeText(this,"复制成功",Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }


    /**
     * Only logs the outcome of each share; the user gets no on-screen feedback for success, error
     * or cancel.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.d("plat","platform"+platform);
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {

            L.i(platform + " 分享失败啦");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            L.i(platform + " 分享取消了");
        }
    };



    @Override
    public void onAccessComplete(boolean success, String object, VolleyError error, String flag){
        // Any exception while parsing, such as a reply without a "data" object, is caught and
        // dropped, so the screen and fields keep their earlier values.
        try {
            // Both the flag and the success check must pass; a failed "get" leaves the link, the
            // image and share_url untouched.
            if (flag.equals("get") && NetResult.isSuccess(this, success, object, error)){
                JSONObject data = JSONObject.parseObject(object).getJSONObject("data");
                // tg_url goes to both the label and share_url so that copying and sharing use the
                // same link.
                mq.id(R.id.link_url).text(data.getString("tg_url"));
                share_url =  data.getString("tg_url");
                Glide.with(this)
                        .load(data.getString("qrcode_url")).dontAnimate()
                        .into(img);
            }
            if (flag.equals("share_info")){
                // A failed share-info reply leaves share_word and share_img null, and later shares
                // go out without text or image.
                if (NetResult.isSuccess(this, success, object, error)) {
                    JSONObject data = JSONObject.parseObject(object).getJSONObject("data");
                    share_word = data.getString("word");
                    share_img = data.getString("img");
                }

            }

        }catch (Exception e){

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the result on so the share SDK receives the outcome of the platform screens it
        // launched.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
