/*
 * Shows the invite-friends screen: it checks the login, asks the server for a banner text, the
 * user's invite stats with the share data, and the friend ranking, then shows the results as each
 * response reaches onAccessComplete by its flag. The share data stored from the invite_friends
 * response feeds onClick and shareMethod, and the popup built by showPop routes each platform
 * choice back through onClick. A banner thread and mHandler share the isContinue flag with
 * onDestroy, which stops the loop.
 */
package com.jc0531.fanli.ui.newinvite;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.jc0531.fanli.R;
import com.jc0531.fanli.dao.BaseActivity;
import com.jc0531.fanli.enty.InviteFriends;
import com.jc0531.fanli.network.MQuery;
import com.jc0531.fanli.network.NetAccess;
import com.jc0531.fanli.network.NetResult;
import com.jc0531.fanli.ui.LoginActivity;
import com.jc0531.fanli.utils.ActivityJump;
import com.jc0531.fanli.utils.ImageUtils;
import com.jc0531.fanli.utils.L;
import com.jc0531.fanli.utils.SPUtils;
import com.jc0531.fanli.utils.ToastUtil;
import com.jc0531.fanli.utils.Token;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.HashMap;
import java.util.List;


public class InviteActivity extends BaseActivity implements View.OnClickListener, NetAccess.NetAccessListener {
    private MQuery mq;
    /**
     * Its background comes from next_invite_bj in the invite_friends response.
     */
    private LinearLayout llInviteBgNext; //页面下层背景

    /**
     * Filled from the invite_rank response and handed to a new InviteRankAdapter each time that
     * response arrives.
     */
    private List<InviteFriends.DataBean> rankList;
    private InviteRankAdapter rankAdapter;
    private ListView lvRank;


    /**
     * Holds rule_img from the invite_friends response and is passed as the "img" extra to
     * InviteRulsActiivty; it stays null until that response arrives.
     */
    private String imageruls;
    /**
     * Banner that getShake animates and hides; it is shown only when the invitename response
     * carries a non-empty str.
     */
    private LinearLayout ll_viewgone;
    private RelativeLayout rlInviteBg;  //页面背景
    //分享
    private PopupWindow popWindow;
    private LinearLayout wechat_circle;
    private LinearLayout wechat_friend;
    private LinearLayout sina_ly;
    private LinearLayout qzone_ly;

    private  String inviteMethodUrl; //邀请方式地址
    //分享数据
    private String shareTitle = null;
    private String shareContent =  null;
    private String shareImg = null;
    private String shareUrl = null;
    /**
     * "2" shares only mImgUrl, null, empty or "0" shares the full link card, and shareMethod sends
     * nothing for any other value.
     */
    private String mShareModel; //邀请分享模式
    private String mImgUrl; //模式选择 2 时的分享图片地址

    private ScrollView svInviteFriend; //最外层滑动视图

    /**
     * Loaded in the invitename branch before the banner thread starts, so it is set by the time
     * the first message arrives five seconds later.
     */
    private Animation shake;
    private ImageView imageView;

    /**
     * Volatile so the banner thread sees the false written by onDestroy on the main thread.
     */
    private volatile boolean isContinue = true;
    private String page = "1"; //邀请好友排行列表页数
    //分享
    UMShareAPI mShareAPI;

    @Override
    public void createActivity(Bundle savedInstanceState) {
        setContentView(R.layout.activity_invite_frends);
        mShareAPI = UMShareAPI.get(this);
    }

    @Override
    public void initData() {
        mq = new MQuery(this);
        mq.id(R.id.tv_title).text("邀请好友");
        mq.id(R.id.back).clicked(this);
        mq.id(R.id.tv_invite_friend).clicked(this);
        mq.id(R.id.ll_look).clicked(this);
        mq.id(R.id.image_help).clicked(this);

        mq.id(R.id.ll_invite_method).clicked(this);

        // finish only schedules the close, so the view lookups and preference check below still
        // run for a user who is not logged in.
        if (!Token.isLogin()){
            ToastUtil.showToast("请登录后继续前往");
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        }

        lvRank = (ListView) findViewById(R.id.lv_rank);
        lvRank.setFocusable(false);

        imageView= (ImageView)findViewById(R.id.imageView);
        ll_viewgone= (LinearLayout)findViewById(R.id.invite_name_time);
        rlInviteBg = (RelativeLayout) findViewById(R.id.rl_invite_bg);
        svInviteFriend = (ScrollView) findViewById(R.id.sv_invite_friend);
        llInviteBgNext = (LinearLayout) findViewById(R.id.ll_invite_bg_next);


        // Only "0" or "1" changes the ranking block's visibility; any other stored value,
        // including the empty default, leaves it as the layout defines.
        if (SPUtils.getPrefString(this, "app_invitation_list_onoff", "").equals("0")){
            mq.id(R.id.ll_friend_rank).visibility(View.GONE);
        } else if (SPUtils.getPrefString(this, "app_invitation_list_onoff", "").equals("1")){
            mq.id(R.id.ll_friend_rank).visibility(View.VISIBLE);
        }


    }
    /**
     * Runs on the main thread through mHandler; the shake plays on the banner and it is then set
     * to GONE, so later ticks only replay it on a hidden view.
     */
    private void getShake() {
        ll_viewgone.startAnimation(shake);
        ll_viewgone.setVisibility(View.GONE);
    }
    @Override
    public void initView() {
        //初始化分享信息
        getShare();
        //获取邀请提示信息
        getInviteName();
        //获取邀请好友信息
        getInviteFriendData();
        //获取好友排行信息
        getInviteFriendsRank();

    }
    /**
     * 获取邀请好友信息
     */
    private void getInviteFriendData(){
        HashMap<String, String> params = new HashMap<>();
        mq.request().setParams2(params).setFlag("invite_friends").byPost("https://api.example/?mod=appapi&act=yqhy&ctrl=yqFriend", this);
    }
    //获取邀请提示信息
    private void getInviteName(){
        HashMap<String, String> params = new HashMap<>();
        params.put("token", Token.getToken(this));
        mq.request().setParams3(params).setFlag("invitename").byPost("https://api.example/?mod=mlt&act=xrfl&ctrl=yqdt", this);
    }


    /**
     * Built during field initialisation on the main thread, so the no-argument Handler is bound to
     * the main looper and handleMessage may touch views.
     */
    Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            getShake();
        }
    };
    /**
     * Runs on a plain thread started from the invitename branch: every five seconds it posts an
     * empty message so mHandler calls getShake, until isContinue turns false.
     */
    Runnable mRunnable = new Runnable() {
        public void run() {
            while (isContinue) {
                try {
                    // An interrupt is ignored, so the loop goes on and still posts a message; only
                    // isContinue ends it.
                    Thread.sleep(5000);//停5秒
                } catch (InterruptedException e) {
                }
                mHandler.sendMessage(mHandler.obtainMessage());
            }
        }
    };

    private void getData(){
        HashMap<String, String> params = new HashMap<>();
        params.put("token", Token.getToken(this));
        mq.request().setParams3(params).setFlag("get").byPost("https://api.example/?mod=mlt&act=xrfl&ctrl=yqFriend", this);
    }

    /**
     * 获取分享信息
     */
    private void getShare() {
        HashMap<String, String> params = new HashMap<>();
        mq.request().setParams3(params).showDialog(false).setFlag("share").byPost("https://api.example/?act=api&ctrl=getShareInfo", this);
    }

    /**
     * 获取邀请好友排行数据
     */
    private void getInviteFriendsRank() {
        HashMap<String, String> params = new HashMap<>();
        // page stays "1", so only the first page of the ranking is requested.
        params.put("p", page);
        mq.request().setParams2(params)

                .showDialog(false)
                .setFlag("invite_rank")
                .byPost("https://api.example/?mod=appapi&act=yqhy&ctrl=phb", this);
    }

    @Override
    public void onClick(View v) {
        // shareImg is null until the invite_friends response arrives, so a share sent before then
        // carries no image.
        UMImage image = null;
        if (shareImg != null){
            image = new UMImage(this, shareImg);
        }

        switch (v.getId()){
            case R.id.wechat_circle:
                popWindow.dismiss();
                shareMethod(image,SHARE_MEDIA.WEIXIN_CIRCLE);

                break;

            case R.id.wechat_friend:
                popWindow.dismiss();
                shareMethod(image,SHARE_MEDIA.WEIXIN);
                break;

            case R.id.back:
                finish();
                break;

            case R.id.sina:
                popWindow.dismiss();
                shareMethod(image,SHARE_MEDIA.SINA);
                break;

            case R.id.qzone:
                popWindow.dismiss();
                shareMethod(image,SHARE_MEDIA.QQ);
                break;

            case R.id.ll_invite_method://邀请方式

                // inviteMethodUrl comes from zq_url; while it is null or empty the tap does
                // nothing.
                if (!TextUtils.isEmpty(inviteMethodUrl)){
                    ActivityJump.toWebActivity(this,inviteMethodUrl);
                }
                break;

            case R.id.tv_invite_friend: //展示分享
                showPop();
                break;
            case R.id.image_help://活动规则
                Intent intent2=new Intent(InviteActivity.this,InviteRulsActiivty.class);
                intent2.putExtra("img",imageruls);
                startActivity(intent2);
                break;
            case R.id.ll_look:
                Intent intent=new Intent(InviteActivity.this,InviteRulsActiivty.class);
                intent.putExtra("img",imageruls);
                // Unlike the help button, this path also passes the share link to the rules
                // screen.
                intent.putExtra("shareUrl",shareUrl);

                startActivity(intent);
                break;
        }
    }

    /**
     * Picks the share payload from mShareModel as set by the invite_friends response; for example
     * a value of "2" with hc_img set shares that single image, while "0" sends image, text, link
     * and title together.
     */
    private void shareMethod(UMImage image, SHARE_MEDIA shareMedia) {
        if (!TextUtils.isEmpty(mShareModel) && !mShareModel.equals("0")){
            if (mShareModel.equals("2")){ //只分享图片
                UMImage umImage = new UMImage(this, mImgUrl);
                new ShareAction(this).setPlatform(shareMedia)
                        .setCallback(umShareListener)
                        .withMedia(umImage)
                        .share();
            }
        } else {
            new ShareAction(this)
                    .setPlatform(shareMedia)
                    .setCallback(umShareListener)
                    .withMedia(image)
                    .withText(shareContent)
                    .withTargetUrl(shareUrl)
                    .withTitle(shareTitle)
                    .share();
        }
    }




    /**
     * One callback serves every request; flag selects the branch. The whole body sits in a try, so
     * a malformed response or a missing field only prints a stack trace and leaves the screen as
     * it was.
     */
    @Override
    public void onAccessComplete(boolean success, String object, VolleyError error, String flag) {
        try {
            if (flag.equals("invitename")) {
                if (NetResult.isSuccess(this, success, object, error)) {
                    JSONObject json = JSONObject.parseObject(object);
                    // The banner is shown only when the server's own success field is "1" on top
                    // of the transport check above.
                    if (json.getString("success").equals("1")) {
                        JSONObject data = json.getJSONObject("data");
                        if (data.getString("str")!=null&&!data.getString("str").equals("")){
                            ll_viewgone.setVisibility(View.VISIBLE);
                            mq.id(R.id.invite_name).text(data.getString("str"));
                            shake = AnimationUtils.loadAnimation(this, R.anim.shake_ludan_order);
                            // A new banner thread starts for each invitename response that carries
                            // text.
                            new Thread(mRunnable).start();
                        }
                    }
                }
            }
            if (flag.equals("share")) {
                if (NetResult.isSuccess(this, success, object, error)) {
                    JSONObject json = JSONObject.parseObject(object);
                    JSONObject data = json.getJSONObject("data");

                }
            }
            if (flag.equals("invite_friends")) {
                if (NetResult.isSuccess(this, success, object, error)) {
                    JSONObject json = JSONObject.parseObject(object);
                    JSONObject data = json.getJSONObject("data");

                    //初始化页面背景
                    ImageUtils.loadLayoutBg(this, data.getString("invite_bj"), rlInviteBg);
                    // Each stat is written as the raw string from the response; a missing key puts
                    // null into the view.
                    mq.id(R.id.tv_invite_tid).text(data.getString("tgid"));
                    mq.id(R.id.tv_invite_money).text(data.getString("xr_hb"));
                    mq.id(R.id.tv_update_description).text(data.getString("str5"));
                    mq.id(R.id.tv_invite_friend_num).text(data.getString("yqcount"));
                    mq.id(R.id.tv_invite_return_price).text(data.getString("flmoney"));
                    mq.id(R.id.tv_invite_grab_red_num).text(data.getString("hbcount"));

                    // These fields are kept for later taps rather than used now: onClick,
                    // shareMethod and the rules screen read them.
                    inviteMethodUrl = data.getString("zq_url"); //邀请方式地址
                    shareTitle = data.getString("shareInfo"); //分享标题
                    shareContent = data.getString("ml_shareInfo_two"); //分享内容
                    shareImg = data.getString("shareImg"); //分享图片
                    shareUrl = data.getString("share_url"); //分享链接
                    mShareModel = data.getString("invite_model_onoff"); //邀请分享模式
                    mImgUrl = data.getString("hc_img"); //模式选择 2 时的分享图片地址
                    imageruls = data.getString("rule_img"); //活动规则图片

                    //初始化页面下层背景
                    ImageUtils.loadLayoutBg(this, data.getString("next_invite_bj"), llInviteBgNext);



                }
            }
            if (flag.equals("invite_rank")) { //邀请好友排行列表
                if (NetResult.isSuccess(this, success, object, error)) {
                    JSONObject json = JSONObject.parseObject(object);
                    JSONArray data = json.getJSONArray("data");
                    // The array is turned back into text and parsed into beans, because fastjson's
                    // parseArray maps it onto InviteFriends.DataBean that way.
                    rankList = JSON.parseArray(data.toJSONString(), InviteFriends.DataBean.class);
                    rankAdapter = new InviteRankAdapter(this, rankList);
                    lvRank.setAdapter(rankAdapter);

                    // The list sits inside svInviteFriend, which would otherwise take the vertical
                    // drag for itself.
                    lvRank.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {

                            switch (event.getAction()){
                                case MotionEvent.ACTION_MOVE:
                                    //子控件滑动时禁止父View拦截，否则listview无法滑动

                                    svInviteFriend.requestDisallowInterceptTouchEvent(true);
                                    break;

                            }
                            // Returning false lets the ListView still handle the event itself
                            // after the request above.
                            return false;
                        }
                    });
                }
            }
        } catch (Exception e){
            e.printStackTrace();
        }

    }

    //显示分享平台pop
    private void showPop() {
        // A new view and popup are made on each tap, and the click listeners are attached again to
        // the new buttons.
        View view = LayoutInflater.from(this).inflate(R.layout.pop_invite, null);
        wechat_circle = (LinearLayout) view.findViewById(R.id.wechat_circle);
        wechat_friend = (LinearLayout) view.findViewById(R.id.wechat_friend);
        sina_ly = (LinearLayout) view.findViewById(R.id.sina);
        qzone_ly = (LinearLayout) view.findViewById(R.id.qzone);
        //监听事件
        wechat_circle.setOnClickListener(this);
        wechat_friend.setOnClickListener(this);
        sina_ly.setOnClickListener(this);
        qzone_ly.setOnClickListener(this);


        //设置pop属性
        popWindow = new PopupWindow(view, WindowManager.LayoutParams.FILL_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        popWindow.setFocusable(true);

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Dims the whole activity window while the popup is up; the dismiss listener sets alpha
        // back to 1.
        lp.alpha = 0.7f;
        getWindow().setAttributes(lp);

        popWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false passes every touch on to the popup's normal handling.
                return false;
            }
        });

        //关闭事件
        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                // popWindow消失时，恢复透明度
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }

        });
        // A background drawable is set because PopupWindow on older Android only dismisses on an
        // outside touch when it has one.
        popWindow.setBackgroundDrawable(new BitmapDrawable());
        // Shown at the bottom of the window, with pop_like supplying the window token.
        popWindow.showAtLocation((View) findViewById(R.id.pop_like), Gravity.BOTTOM, 0, 0);

    }

    //第三方分享回调
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands the result to the share SDK, which needs it to finish shares and logins that
        // return through another app.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // The banner thread reads this flag only after its sleep, so it may post one more message
        // after the activity is gone.
        isContinue = false; //结束滚动提示线程
        super.onDestroy();
    }

}
