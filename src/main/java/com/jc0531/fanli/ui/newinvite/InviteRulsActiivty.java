/*
 * Shows a rules image and an optional share link, both taken from intent extras, with no network
 * request.
 */
package com.jc0531.fanli.ui.newinvite;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.jc0531.fanli.R;
import com.jc0531.fanli.dao.BaseActivity;
import com.jc0531.fanli.network.MQuery;
import com.jc0531.fanli.utils.ImageUtils;

/**
 * 活动规则
 */
public class InviteRulsActiivty extends BaseActivity implements View.OnClickListener {
    private MQuery mq;

    @Override
    public void createActivity(Bundle savedInstanceState) {
        setContentView(R.layout.activity_invite_rules);
    }

    @Override
    public void initData() {
        mq = new MQuery(this);
        mq.id(R.id.back).clicked(this);
        mq.id(R.id.tv_title).text("活动规则");
    }

    @Override
    public void initView() {
        // The img extra goes straight to Glide through ImageUtils.setImage.
        ImageUtils.setImage(this, getIntent().getStringExtra("img"), (ImageView) findViewById(R.id.img));
        String shareUrl = getIntent().getStringExtra("shareUrl");
        // TextUtils.isEmpty covers both a missing extra and an empty one, so either hides the text
        // view instead of leaving blank text.
        if (TextUtils.isEmpty(shareUrl)) {
            mq.id(R.id.tv_str).visibility(View.GONE);
        } else {
            mq.id(R.id.tv_str).text(shareUrl);
        }
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
