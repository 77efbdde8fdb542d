/*
 * Shows two flower counts passed in the launching intent, either for the user or for another
 * person. A type of "0" shows the plain title. Any other type builds the title from the nickname
 * and switches the labels to TA wording. The help icon opens WebActivity on a help page.
 */
package com.jc0531.fanli.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.jc0531.fanli.R;
import com.jc0531.fanli.dao.BaseActivity;
import com.jc0531.fanli.network.MQuery;
import com.jc0531.fanli.network.Urls;

/**
 * 我的鲜花界面
 *
 */
public class MyFlowerActivity extends BaseActivity implements View.OnClickListener {
    private MQuery mq;
    private String type;

    @Override
    public void createActivity(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_flower);
    }

    @Override
    public void initData() {
        mq = new MQuery(this);
        // type 区分是更多朋友的鲜花还是我的鲜花，0为我的鲜花
        type = getIntent().getStringExtra("type");
        // The "type" extra must be present, because equals is called on it directly.
        if (type.equals("0")) {
            mq.id(R.id.tv_title).text("鲜花");
        } else {
            mq.id(R.id.tv_title).text(getIntent().getStringExtra("nickname") + "的鲜花");
            mq.id(R.id.flower_tv).text("TA的鲜花:");
            mq.id(R.id.receive_flower_tv).text("TA收到的鲜花:");
        }
        mq.id(R.id.back).clicked(this);
        mq.id(R.id.help_img).clicked(this);
        // Each count is shown exactly as passed, with "朵" added; for example "12" becomes "12朵".
        mq.id(R.id.my_flower).text(getIntent().getStringExtra("my_flower") + "朵");
        mq.id(R.id.get_flower).text(getIntent().getStringExtra("get_flower") + "朵");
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
            case R.id.help_img:

                Intent intent = new Intent(MyFlowerActivity.this, WebActivity.class);
                // The help URL is Urls.ImageROOT with "help&ctrl=helper" appended.
                intent.putExtra("url", Urls.ImageROOT + "help&ctrl=helper");
                startActivity(intent);
                break;
            default:
                break;
        }
    }

}
