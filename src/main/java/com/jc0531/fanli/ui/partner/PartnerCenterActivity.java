/*
 * Partner hub screen: one POST fills the avatar, nickname and level. The same reply holds two
 * counts and two link strings used by a grid of 14 fixed entries. Tapping an entry opens the
 * screen chosen by its grid position. The position checks in the click listener therefore depend
 * on the order in which entries are added to the list.
 */
package com.jc0531.fanli.ui.partner;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.jc0531.fanli.R;
import com.jc0531.fanli.adapter.ParnterCneterAdapter;
import com.jc0531.fanli.dao.BaseSpecialActivity;
import com.jc0531.fanli.distrube.IncomeActivity;
import com.jc0531.fanli.distrube.PosterActivity;
import com.jc0531.fanli.distrube.QRCodeActivity;
import com.jc0531.fanli.distrube.TeamActivity;
import com.jc0531.fanli.enty.PartnerCenter;
import com.jc0531.fanli.network.MQuery;
import com.jc0531.fanli.network.NetAccess;
import com.jc0531.fanli.network.NetResult;
import com.jc0531.fanli.ui.HeroUpGradeAcrivity;
import com.jc0531.fanli.ui.agent.ApplicationAgentActivity;
import com.jc0531.fanli.utils.ActivityJump;
import com.jc0531.fanli.utils.ImageUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 合伙人中心
 */

public class PartnerCenterActivity extends BaseSpecialActivity implements View.OnClickListener,NetAccess.NetAccessListener {

    private MQuery mq;
    private ImageView img_head;
    private List<PartnerCenter> list;
    private PartnerCenter partnerCenter;
    private ParnterCneterAdapter adapter;
    /**
     * count and mAllCount become side text on the "家族成员" and "我的团队" cells. question and xxjc are
     * handed to ActivityJump.toWebActivity for positions 12 and 13.
     */
    private String count;
    private String mAllCount;
    private String xxjc;
    private String question;

    @Override
    public void createActivity(Bundle savedInstanceState) {
        setContentView(R.layout.activity_partner_center);
    }

    @Override
    public void initData() {
        mq=new MQuery(this);
        mq.id(R.id.back).clicked(this);
        img_head=(ImageView)findViewById(R.id.img_head);
    }

    @Override
    public void initView() {
            getData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back:
                finish();
                break;
        }
    }

    private void getData(){
        // The map is sent empty; this endpoint is chosen by its URL alone.
        HashMap<String, String> map = new HashMap<>();
        mq.request().setParams2(map).setFlag("get")
                .byPost("https://api.example/?mod=appapi&act=appHhr&ctrl=hhrIndex",this);
    }

    @Override
    public void onAccessComplete(boolean success, String object, VolleyError error, String flag) {
        // On failure, or for any other flag, nothing is drawn and the grid stays without an
        // adapter.
        if(flag.equals("get") && NetResult.isSuccess(this,success,object,error)){
            JSONObject json = JSONObject.parseObject(object);
            JSONObject jsonData = json.getJSONObject("data");

            // The same error drawable is passed for both image arguments.
            ImageUtils.loadImageViewLoding(PartnerCenterActivity.this,jsonData.getString("head_img")
                    ,img_head, R.drawable.bg_error_image,R.drawable.bg_error_image);

            mq.id(R.id.et_username).text(jsonData.getString("nickname"));
            mq.id(R.id.tv_level).text(jsonData.getString("Vname"));

            count=jsonData.getString("count");
            mAllCount=jsonData.getString("allcount");
            xxjc=jsonData.getString("xxjc");
            question=jsonData.getString("question");
            // The order here is the position contract for the click listener below. Inserting or
            // moving an entry shifts every later position and opens the wrong screen.
            list = new ArrayList<>();
            partnerCenter=new PartnerCenter(R.drawable.partner_statement,"收益报表","");
            list.add(partnerCenter);
            partnerCenter=new PartnerCenter(R.drawable.partner_team,"家族成员",count);
            list.add(partnerCenter);
            partnerCenter=new PartnerCenter(R.drawable.partner_income,"收益统计","");
            list.add(partnerCenter);
            partnerCenter=new PartnerCenter(R.drawable.partner_team2,"我的团队",mAllCount);
            list.add(partnerCenter);
            // The third argument is the cell's side text, fixed here as "(开始推广)" rather than taken
            // from the reply.
            partnerCenter=new PartnerCenter(R.drawable.partner_good,"商品库","(开始推广)");
            list.add(partnerCenter);
            partnerCenter=new PartnerCenter(R.drawable.partner_poster,"海报","");
            list.add(partnerCenter);
            partnerCenter=new PartnerCenter(R.drawable.partner_code,"二维码","");
            list.add(partnerCenter);
            partnerCenter=new PartnerCenter(R.drawable.partner_fans,"拥有粉丝","");
            list.add(partnerCenter);
            partnerCenter=new PartnerCenter(R.drawable.partner_my_order,"我的推广订单","");
            list.add(partnerCenter);
            partnerCenter=new PartnerCenter(R.drawable.partner_team_order,"团队推广订单","");
            list.add(partnerCenter);
            partnerCenter=new PartnerCenter(R.drawable.partner_hero,"英雄榜","你上英雄榜了吗");
            list.add(partnerCenter);
            partnerCenter=new PartnerCenter(R.drawable.partner_agent,"代理升级","");
            list.add(partnerCenter);
            partnerCenter=new PartnerCenter(R.drawable.partner_help,"常见问题","");
            list.add(partnerCenter);
            partnerCenter=new PartnerCenter(R.drawable.partner_learn,"学习教程","");
            list.add(partnerCenter);

            adapter=new ParnterCneterAdapter(PartnerCenterActivity.this,list);
            // Each position from 0 to 13 matches exactly one check below; any other position does
            // nothing.
            mq.id(R.id.my_grid).adapter(adapter).itemClicked(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if(position==0){
                        startActivity(new Intent(PartnerCenterActivity.this,StatementIncomeActivity.class));
                    }
                    if(position==1){
                        startActivity(new Intent(PartnerCenterActivity.this,MeTeamActivity.class));
                    }
                    if(position==2){
                        Intent intent=new Intent(PartnerCenterActivity.this, IncomeActivity.class);
                        // IncomeActivity is opened with the extra is_partner set to "1", and the
                        // other entries pass no such flag.
                        intent.putExtra("is_partner","1");
                        startActivity(intent);
                    }
                    if(position==3){
                        startActivity(new Intent(PartnerCenterActivity.this, TeamActivity.class));
                    }
                    if(position==4){
                        Intent intent=new Intent(PartnerCenterActivity.this,PartnerGoodsActivity.class);
                        // PartnerGoodsActivity receives its title through the "title" extra.
                        intent.putExtra("title","合伙人商品库");
                        startActivity(intent);
                    }
                    if(position==5){
                        startActivity(new Intent(PartnerCenterActivity.this,PosterActivity.class));
                    }
                    if(position==6){
                        startActivity(new Intent(PartnerCenterActivity.this,QRCodeActivity.class));
                    }
                    if(position==7){
                        startActivity(new Intent(PartnerCenterActivity.this,MeFansActivity.class));
                    }
                    if(position==8){
                        startActivity(new Intent(PartnerCenterActivity.this,MeTgOrderActivity.class));
                    }
                    if(position==9){
                        startActivity(new Intent(PartnerCenterActivity.this,TeamTgOrderActivity.class));
                    }
                    if(position==10){
                        startActivity(new Intent(PartnerCenterActivity.this, HeroUpGradeAcrivity.class));
                    }
                    if(position==11){
                        startActivity(new Intent(PartnerCenterActivity.this, ApplicationAgentActivity.class));
                    }
                    if(position==12){
                        // question and xxjc hold whatever the last successful reply gave, since
                        // they are assigned in the same block that builds this listener.
                        ActivityJump.toWebActivity(PartnerCenterActivity.this, question);
                    }
                    if(position==13){
                        ActivityJump.toWebActivity(PartnerCenterActivity.this, xxjc);
                    }
                }
            });
        }

    }

}
