/*
 * Shows the partner's own promotion orders as three tabbed pages: sales from fans, amounts about
 * to arrive and total rewards. One POST returns the three totals. These fill both a horizontal
 * title row (RecyclerView) and a ViewPager of MeTgOrderFragment pages, built from the same list so
 * their positions match. Each page gets its list index as its "type" argument and loads its own
 * rows. A title tap and a page swipe both rewrite the adapter's isCheckMap, so exactly one title
 * is highlighted and it matches the current page.
 */
package com.jc0531.fanli.ui.partner;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.jc0531.fanli.R;
import com.jc0531.fanli.adapter.PartnerTGOrderTitleAdapter;
import com.jc0531.fanli.dao.BaseFramActivity;
import com.jc0531.fanli.enty.PartnerMeTeam;
import com.jc0531.fanli.network.MQuery;
import com.jc0531.fanli.network.NetAccess;
import com.jc0531.fanli.network.NetResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 合伙人中心 我的推广订单
 */
public class MeTgOrderActivity extends BaseFramActivity implements View.OnClickListener,NetAccess.NetAccessListener{

    private MQuery mq;
    private RecyclerView recyclerView;
    private ViewPager viewPager;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Page number sent with the request; getData always sets it to 1 and nothing in this class
     * advances it.
     */
    private int p;
    private List<PartnerMeTeam> list;
    private PartnerMeTeam pmt;
    private PartnerTGOrderTitleAdapter adapter;
    /**
     * These public static totals are overwritten by each successful "get" reply. Any class reading
     * them sees the latest load, or null before the first one arrives.
     */
    public static String fsxl; //粉丝销量
    public static String jjdz; //即将到账
    public static String ljjl; //累计奖励
    /**
     * bundle and fragment are scratch fields that MyAdapter.getItem overwrites on every call; each
     * returned page keeps its own Bundle.
     */
    Bundle bundle;
    Fragment fragment = null;


    @Override
    public void createActivity(Bundle savedInstanceState) {
        setContentView(R.layout.actiivty_me_tgorder);
    }

    @Override
    public void initData() {
        // mq must exist before initView runs, because getData builds its request through it.
        mq=new MQuery(this);
        mq.id(R.id.tv_title).text("我的推广订单");
        mq.id(R.id.back).clicked(this);
        recyclerView=(RecyclerView)findViewById(R.id.recycler);
        viewPager=(ViewPager)findViewById(R.id.vPager);
        linearLayoutManager = new LinearLayoutManager(this);
        // Horizontal, so the three title cells sit in one row above the pager.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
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

    /**
     * Asks for page 1 with 20 rows, but only the totals under "data" are read here; each
     * MeTgOrderFragment fetches its own rows by type.
     */
    private void getData(){
        p=1;
        HashMap<String,String> map = new HashMap<>();
        map.put("p",""+p);
        map.put("num","20");
        mq.request().setParams2(map).setFlag("get")
                .byPost("https://api.example/?mod=appapi&act=appHhr&ctrl=myOrder",this);
    }

    @Override
    public void onAccessComplete(boolean success, String object, VolleyError error, String flag) {
        if(flag.equals("get") && NetResult.isSuccess(this,success,object,error)){
            JSONObject jsob = JSONObject.parseObject(object);
            JSONObject jsobData = jsob.getJSONObject("data");
            fsxl=jsobData.getString("fsxl");
            jjdz=jsobData.getString("jjdz");
            ljjl=jsobData.getString("ljjl");

            // The ids "0", "1" and "2" become each page's "type" argument. List order fixes both
            // pager and title positions, so index 1 is the "about to arrive" entry in both views.
            list = new ArrayList<>();
            pmt=new PartnerMeTeam("粉丝销量(元)",fsxl,"0");
            list.add(pmt);
            pmt=new PartnerMeTeam("即将到帐(元)",jjdz,"1");
            list.add(pmt);
            pmt=new PartnerMeTeam("累计奖励(元)",ljjl,"2");
            list.add(pmt);
            viewPager.setAdapter(new MyAdapter(getSupportFragmentManager(),list));
            // A limit of 3 covers all three pages, so swiping between them never destroys a
            // fragment.
            viewPager.setOffscreenPageLimit(3);
            viewPager.addOnPageChangeListener(new MyOnPageChangeListener());

            adapter=new PartnerTGOrderTitleAdapter(this,list);
            recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(new PartnerTGOrderTitleAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // Clears every highlight flag and then marks only the tapped position. Without
                    // the clearing, earlier taps would stay highlighted.
                    Iterator<Map.Entry<Integer, Boolean>> i = adapter.isCheckMap.entrySet().iterator();
                    while (i.hasNext()) {
                        Map.Entry<Integer, Boolean> entry = i.next();
                        entry.setValue(false);
                    }
                    adapter.isCheckMap.put(position, true);
                    // If the page actually changes, MyOnPageChangeListener.onPageSelected also
                    // runs and repeats the same reset, which ends in the same state.
                    viewPager.setCurrentItem(position);
                    adapter.notifyDataSetChanged();
                    recyclerView.scrollToPosition(position);
                }
            });
        }
    }

    /**
     * Builds a new MeTgOrderFragment whenever the pager asks for one. FragmentStatePagerAdapter
     * may destroy and recreate pages, so a page's identity comes only from its "type" argument.
     */
    public class MyAdapter extends FragmentStatePagerAdapter {
        FragmentManager fm;
        List<PartnerMeTeam> list;
        public MyAdapter(FragmentManager fm,List<PartnerMeTeam> list) {
            super(fm);
            this.fm=fm;
            this.list=list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Fragment getItem(int position) {
            bundle=new Bundle();
            fragment=new MeTgOrderFragment();
            bundle.putString("type",list.get(position).getId());
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Two-line tab title: name "粉丝销量(元)" with num "12.50" gives "粉丝销量(元)\n12.50".
            return list.get(position).getName()+"\n"+list.get(position).getNum();
        }
    }

    /**
     * Keeps the title row in step with swipes; only onPageSelected does any work.
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener{


        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            Iterator<Map.Entry<Integer, Boolean>> i = adapter.isCheckMap.entrySet().iterator();
            while (i.hasNext()) {
                Map.Entry<Integer, Boolean> entry = i.next();
                entry.setValue(false);
            }
            adapter.isCheckMap.put(position, true);
            adapter.notifyDataSetChanged();
            // Scrolls the selected title into view in case the row is wider than the screen.
            recyclerView.scrollToPosition(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }
}
