/*
 * Logs in by phone number and SMS code. Tapping get_code checks the phone with
 * ModifyPhoneActivity.isMobileNO, starts a countdown on that button and posts the phone; tapping
 * btn_login posts the phone plus the code. A successful login reply stores its token in
 * preferences under "token", where Token.isLogin reads it, and closes the screen.
 */
package com.jc0531.fanli.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.jc0531.fanli.R;
import com.jc0531.fanli.dao.BaseActivity;
import com.jc0531.fanli.network.MQuery;
import com.jc0531.fanli.network.NetAccess;
import com.jc0531.fanli.network.NetResult;
import com.jc0531.fanli.utils.SPUtils;
import com.jc0531.fanli.utils.TimeCountButton;
import com.jc0531.fanli.utils.ToastUtil;

import java.util.HashMap;

public class LoginActivity extends BaseActivity implements View.OnClickListener, NetAccess.NetAccessListener {
    private MQuery mq;
    private TimeCountButton time;

    @Override
    public void createActivity(Bundle savedInstanceState) {
        setContentView(R.layout.activity_login);
    }

    @Override
    public void initData() {
        mq = new MQuery(this);
        mq.id(R.id.back).clicked(this);
        mq.id(R.id.tv_title).text("登录");
        mq.id(R.id.get_code).clicked(this);
        mq.id(R.id.btn_login).clicked(this);
        // One timer for the whole screen: 60000 ms in total with a tick every 1000 ms, so the
        // button stays disabled for about a minute.
        time = new TimeCountButton(60000, 1000);
    }

    @Override
    public void initView() {

    }

    @Override
    public void onClick(View v) {
        // The phone is read on every click, back included, so both requests start from the same
        // map.
        HashMap<String, String> map = new HashMap<>();
        map.put("phone", mq.id(R.id.edit_phone).getText());
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.get_code:
                if (ModifyPhoneActivity.isMobileNO(map.get("phone"))) {
                    // The button has to be handed to the timer before start, because onTick uses
                    // it.
                    time.setbutton((Button) v);
                    time.start();
                    mq.request().setParams4(map).setFlag("getcode")
                            .byPost("https://api.example/?mod=appapi&act=dg_login&ctrl=getcode", this);
                } else {
                    ToastUtil.showToast("请输入正确的手机！");
                }
                break;
            case R.id.btn_login:
                // The code is added only here, so the code request carries just the phone.
                map.put("code", mq.id(R.id.code).getText());
                mq.request().setParams4(map).setFlag("login")
                        .byPost("https://api.example/?mod=appapi&act=dg_login&ctrl=login", this);
                break;
        }
    }

    @Override
    public void onAccessComplete(boolean success, String object, VolleyError error, String flag) {
        if (NetResult.isSuccess(this, success, object, error)) {
            JSONObject json = JSONObject.parseObject(object);
            // Only the login reply is read for a token; any other successful reply just shows the
            // server's msg text.
            if (flag.equals("login")) {
                SPUtils.setPrefString(this, "token", json.getJSONObject("data").getString("token"));
                ToastUtil.showToast("登录成功");
                finish();
            } else {
                ToastUtil.showToast(json.getString("msg"));
            }
        }
    }
}
