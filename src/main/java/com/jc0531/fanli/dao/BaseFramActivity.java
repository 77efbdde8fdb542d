/*
 * Same start-up order as BaseActivity, but on a FragmentActivity for screens that host support
 * fragments: createActivity, then initData, then initView, all after the superclass onCreate.
 */
package com.jc0531.fanli.dao;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

public abstract class BaseFramActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        createActivity(savedInstanceState);
        initData();
        initView();
    }

    public abstract void createActivity(Bundle savedInstanceState);

    public abstract void initData();

    public abstract void initView();
}
