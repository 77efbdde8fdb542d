/*
 * Changes the bound phone number through three chained requests, each tagged with a flag that
 * onAccessComplete uses to route its reply. Tapping get_code checks the number, starts a 60-second
 * countdown on the button and asks for an SMS code ("getcode"). Commit sends the typed code to
 * checkcode ("check"). When that check succeeds, sendPhone posts the number to updateUser
 * ("phone"), and a successful update closes the screen.
 */
package com.jc0531.fanli.ui;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.jc0531.fanli.R;
import com.jc0531.fanli.dao.BaseActivity;
import com.jc0531.fanli.network.MQuery;
import com.jc0531.fanli.network.NetAccess;
import com.jc0531.fanli.network.NetResult;
import com.jc0531.fanli.utils.TimeCountButton;

import java.util.HashMap;

public class ModifyPhoneActivity extends BaseActivity implements View.OnClickListener, NetAccess.NetAccessListener {
    private MQuery mq;
    private Button getCode;
    private EditText phone;
    private TimeCountButton time;
    /**
     * Number captured when a code is requested. The check and update requests read the field again
     * at send time instead of using this value.
     */
    private String mPhoneNum;

    @Override
    public void createActivity(Bundle savedInstanceState) {
        setContentView(R.layout.activity_modify_phone);
    }

    @Override
    public void initData() {
        mq = new MQuery(this);
        mq.id(R.id.back).clicked(this);
        mq.id(R.id.tv_title).text(getIntent().getStringExtra("title"));
        mq.id(R.id.btn_commit).clicked(this);
        phone = (EditText) findViewById(R.id.edit_phone);
        // Restricts the field to a numeric keypad; isMobileNO still validates the format before a
        // code is requested.
        phone.setInputType(InputType.TYPE_CLASS_NUMBER);
        getCode = (Button) findViewById(R.id.get_code);
        getCode.setOnClickListener(this);
        // Counts down 60,000 ms in 1,000 ms ticks, which gives sixty one-second steps on the bound
        // button.
        time = new TimeCountButton(60000, 1000);
    }

    @Override
    public void initView() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.get_code:
                mPhoneNum = phone.getText().toString();
                //校验手机号是否正确
                if (isMobileNO(mPhoneNum)) {
                    //倒计时60秒
                    time.setbutton(getCode);
                    // The button is bound on every tap before start, so the countdown always
                    // drives the current get_code button.
                    time.start();
                    //发送验证码的接口
                    getCode("1", mPhoneNum);
                } else {
                    Toast.makeText(this, "请输入正确的手机！", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.btn_commit://提交
                // No local check is made on the code; the checkcode request decides whether it is
                // valid.
                getCheck(mq.id(R.id.code).getText().toString());

                break;
            default:
                break;
        }

    }

    /**
     * 发送请求获取验证码
     */
    private void getCode(String type, String username) {
        HashMap<String, String> map = new HashMap<>();
        map.put("type", type);
        map.put("username", username);
        mq.request().setParams4(map).setFlag("getcode").byPost("https://api.example/?act=api&ctrl=getcode", this);
    }

    private void getCheck(String code) {
        HashMap<String, String> map = new HashMap<>();
        map.put("username", phone.getText().toString());
        map.put("code", code);
        mq.request().setParams4(map).setFlag("check").byPost("https://api.example/?act=api&ctrl=checkcode", this);
    }

    private void sendPhone() {
        String phone_tv = phone.getText().toString();
        HashMap<String, String> map = new HashMap<>();
        map.put("phone", phone_tv);
        // Sent through setParams2 rather than the setParams4 used by the two code requests. Only
        // the phone number is put in the map.
        mq.request().setParams2(map).setFlag("phone").byPost("https://api.example/?act=api&ctrl=updateUser", this);
    }

    /**
     * Requires the whole string to be eleven digits: a leading 1, a second digit from 1 to 9, then
     * nine more digits. For example, "13800000000" passes, "10800000000" fails on its second
     * digit, and a ten-digit "1380000000" fails on length. Null or empty input returns false
     * before any matching.
     */
    public static boolean isMobileNO(String mobiles) {
        String telRegex = "[1][123456789]\\d{9}";
        if (TextUtils.isEmpty(mobiles)) {
            return false;
        } else {
            return mobiles.matches(telRegex);
        }
    }


    @Override
    public void onAccessComplete(boolean success, String object, VolleyError error, String flag) {
        JSONObject json = JSONObject.parseObject(object);
        try {
            // Each reply is checked against its own flag. Because the update is sent only from the
            // "check" branch, the number is changed only after the code has been verified.
            if (flag.equals("getcode") && NetResult.isSuccess(this, success, object, error)) {
                Toast.makeText(this, json.getString("msg"), Toast.LENGTH_SHORT).show();
            }
            if (flag.equals("check") && NetResult.isSuccess(this, success, object, error)) {
                sendPhone();
            }
            if (flag.equals("phone") && NetResult.isSuccess(this, success, object, error)) {
                finish();
            }
        } catch (Exception e) {

        }

    }
}
