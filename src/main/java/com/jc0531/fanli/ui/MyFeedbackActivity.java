/*
 * Collects user feedback: the feedback text, a type chosen from a popup, and an optional contact.
 * It posts them through the OkHttp-based client to the setideasBox endpoint. On a successful reply
 * it shows the server's message and closes. The type label also stores the selection: it shows the
 * placeholder "请选择" until a popup button overwrites it.
 */
package com.jc0531.fanli.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.jc0531.fanli.R;
import com.jc0531.fanli.dao.BaseActivity;
import com.jc0531.fanli.network.MQuery;
import com.jc0531.fanli.network.NetResult;
import com.jc0531.fanli.network.OkhttpUtils;
import com.jc0531.fanli.widget.PopupWindowUtils;

import java.io.IOException;
import java.util.HashMap;

public class MyFeedbackActivity extends BaseActivity implements View.OnClickListener, OkhttpUtils.OkhttpListener {
    private MQuery mq;
    PopupWindow pop;
    private EditText feedback;
    /**
     * Bound to the R.id.phone field, which holds the optional contact information.
     */
    private EditText content;

    @Override
    public void createActivity(Bundle savedInstanceState) {
        setContentView(R.layout.activity_feedback);
    }

    @Override
    public void initData() {
        mq = new MQuery(this);
        mq.id(R.id.tv_title).text("意见反馈");
        mq.id(R.id.back).clicked(this);
        mq.id(R.id.btn_commit).clicked(this);
        mq.id(R.id.choose_ll).clicked(this);
        feedback = (EditText) findViewById(R.id.feedback);
        content = (EditText) findViewById(R.id.phone);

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
                //点击提交按钮，反馈
                if (TextUtils.isEmpty(feedback.getText().toString())) {//反馈内容非空
                    Toast.makeText(this, "反馈内容不能为空", Toast.LENGTH_SHORT).show();

                } else if (mq.id(R.id.type).getText().equals("请选择")) {
                    Toast.makeText(this, "请选择反馈类型", Toast.LENGTH_SHORT).show();

                } else {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("content", feedback.getText().toString());
                    map.put("type", mq.id(R.id.type).getText());
                    // When the contact field is empty, "phone" is sent as an empty string.
                    // Otherwise its text is read again through mq from the same view.
                    if (TextUtils.isEmpty(content.getText().toString())) {//联系方式可为空
                        map.put("phone", "");
                    } else {
                        map.put("phone", mq.id(R.id.phone).getText());
                    }
                    // Goes through okRequest with setParams2, and the map carries no token.
                    mq.okRequest().setParams2(map).byPost("https://api.example/?act=api&ctrl=setideasBox", this);
                }
                break;
            case R.id.choose_ll:
                showPop();
                break;
            default:
                break;
        }

    }

    private void showPop() {
        // A separate copy of the screen layout is inflated only to serve as the anchor view for
        // showAtLocation.
        View rootView = LayoutInflater.from(this).inflate(R.layout.activity_feedback, null);
        View view = LayoutInflater.from(this).inflate(R.layout.pop_feedback, null);
        // The pop field is replaced on every showPop. The click listeners read the field when they
        // run, so they dismiss whichever popup it refers to at that moment.
        pop = new PopupWindowUtils(this, view);
        pop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // The popup is set to MATCH_PARENT in both directions and placed at Gravity.CENTER with
        // zero offsets, so it covers the screen.
        pop.showAtLocation(rootView, Gravity.CENTER, 0, 0);
        // Each of the five type buttons writes its own label into the type view and closes the
        // popup.
        view.findViewById(R.id.type_1).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mq.id(R.id.type).text("功能出错");
                pop.dismiss();
            }
        });
        view.findViewById(R.id.type_2).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mq.id(R.id.type).text("信息错误");
                pop.dismiss();
            }
        });
        view.findViewById(R.id.type_3).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mq.id(R.id.type).text("出现闪退");
                pop.dismiss();
            }
        });
        view.findViewById(R.id.type_4).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mq.id(R.id.type).text("页面错乱");
                pop.dismiss();
            }
        });
        view.findViewById(R.id.type_5).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mq.id(R.id.type).text("出现乱码");
                pop.dismiss();
            }
        });
        // This button only closes the popup, so the previous choice, or the placeholder, stays in
        // place.
        view.findViewById(R.id.type_7).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                pop.dismiss();
            }
        });
    }

    @Override
    public void onAccessComplete(boolean success, String object, IOException error, String flag) {
        JSONObject json = JSONObject.parseObject(object);
        // isSuccess3 decides whether the submission worked. Only then is "msg" shown and the
        // screen closed; on failure this callback does nothing further.
        if (NetResult.isSuccess3(this, success, object, error)) {
            Toast.makeText(this, json.getString("msg"), Toast.LENGTH_SHORT).show();
            finish();
        }

    }

}
