/*
 * Lets the user set the Alipay account and real name that rebates are paid to. initData sets the
 * title, wires the back and commit buttons and shows a warning about wrong accounts. onClick
 * checks the two inputs and posts them, with the stored token, to the updateUser endpoint.
 * onAccessComplete closes the screen when the reply's "success" field is "1", and otherwise shows
 * the server's message.
 */
package com.jc0531.fanli.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.jc0531.fanli.R;
import com.jc0531.fanli.dao.BaseActivity;
import com.jc0531.fanli.network.MQuery;
import com.jc0531.fanli.network.NetAccess;
import com.jc0531.fanli.utils.SPUtils;

import java.util.HashMap;

public class ModifyAlipayActivity extends BaseActivity implements View.OnClickListener, NetAccess.NetAccessListener {
    private MQuery mq;
    private TextView alipay_tv;
    /**
     * Warning text assigned once in initData and displayed in alipay_tv above the input fields.
     */
    String notice ;

    @Override
    public void createActivity(Bundle savedInstanceState) {
        setContentView(R.layout.activity_modify_alipay);
    }

    @Override
    public void initData() {
        mq = new MQuery(this);
        mq.id(R.id.tv_title).text("设置支付宝");
        mq.id(R.id.back).clicked(this);
        mq.id(R.id.btn_commit).clicked(this);
        alipay_tv = (TextView) findViewById(R.id.alipay_text);
        notice = "请输入正确的支付宝账号，错误的账号将收不到返利！";
        alipay_tv.setText(notice);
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
            case R.id.btn_commit:
                //点击提交按钮，修改支付宝账号
                String alipay = mq.id(R.id.alipay_tv).getText().toString();
                String name = mq.id(R.id.alipay_name).getText().toString();
                // The checks run in this order: an empty account is rejected first, then a name
                // shorter than two characters (for example a single character), and only input
                // that passes both is sent.
                if (TextUtils.isEmpty(alipay)) {
                    Toast.makeText(this, "请输入支付宝账号", Toast.LENGTH_SHORT).show();
                } else if (name.length() < 2) {
                    Toast.makeText(this, "请输入正确的姓名", Toast.LENGTH_SHORT).show();
                } else {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("zfb_au", alipay);
                    map.put("realname", name);
                    // The token is read from preferences under the key "token", so the request
                    // carries whatever login token was saved there.
                    map.put("token", SPUtils.getPrefString(this, "token", ""));
                    // No flag is set, because this screen sends only one kind of request and the
                    // callback need not tell replies apart.
                    mq.request().setParams4(map).byPost("https://api.example/?act=api&ctrl=updateUser",this);
                }
                break;
            default:
                break;
        }

    }

    @Override
    public void onAccessComplete(boolean success, String object, VolleyError error, String flag) {
        JSONObject json = JSONObject.parseObject(object);
        if (!success) {
            Toast.makeText(this, "网络请求失败", Toast.LENGTH_SHORT).show();
        } else if ("1".equals(json.getString("success"))) {
            finish();
        }else{
            Toast.makeText(this, json.getString("msg"), Toast.LENGTH_SHORT).show();
        }
    }

}
