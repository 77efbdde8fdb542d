/*
 * Reuses MeTeamActivity's layout, request and list display, changing only the title and the
 * endpoint it fetches.
 */
package com.jc0531.fanli.ui.partner;

import com.jc0531.fanli.R;

/**
 * 拥有粉丝
 */
public class MeFansActivity extends MeTeamActivity {

    @Override
    public void initView() {
        mq.id(R.id.tv_title).text("拥有粉丝");
        getData("https://api.example/?mod=appapi&act=appHhr&ctrl=myFan");
    }
}
