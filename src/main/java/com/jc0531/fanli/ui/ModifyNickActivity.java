/*
 * Changes the user's nickname. Commit rejects an empty name, then posts the stored token and the
 * typed nickname to the updateUser endpoint. The callback closes the screen when the reply's
 * "success" field is "1", and otherwise shows the server's "msg".
 */
package com.jc0531.fanli.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.jc0531.fanli.R;
import com.jc0531.fanli.dao.BaseActivity;
import com.jc0531.fanli.network.MQuery;
import com.jc0531.fanli.network.NetAccess;
import com.jc0531.fanli.utils.ChangToUtf8;
import com.jc0531.fanli.utils.SPUtils;

import java.util.HashMap;

public class ModifyNickActivity extends BaseActivity implements View.OnClickListener, NetAccess.NetAccessListener {
    private MQuery mq;

    @Override
    public void createActivity(Bundle savedInstanceState) {
        setContentView(R.layout.activity_modify_nick);
    }

    @Override
    public void initData() {
        mq = new MQuery(this);
        mq.id(R.id.back).clicked(this);
        mq.id(R.id.btn_commit).clicked(this);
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
                //点击提交按钮，修改昵称
                if (ChangToUtf8.getUTF8XMLString(mq.id(R.id.nick_text).getText().toString()).equals("")) {
                    Toast.makeText(this, "请输入昵称", Toast.LENGTH_SHORT).show();
                } else {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("token", SPUtils.getPrefString(this, "token", ""));
                    map.put("nickname", mq.id(R.id.nick_text).getText().toString());
                    // Like the Alipay screen, this request carries no flag, since only one request
                    // type exists here.
                    mq.request().setParams4(map).byPost("https://api.example/?act=api&ctrl=updateUser", this);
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
        } else {
            Toast.makeText(this, json.getString("msg"), Toast.LENGTH_SHORT).show();
        }
    }

}
