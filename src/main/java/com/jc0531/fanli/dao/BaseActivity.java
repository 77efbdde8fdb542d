/*
 * Fixes the start-up order for subclasses inside onCreate: createActivity runs first, and the
 * shown subclasses set their layout there, so the views exist when initData and then initView look
 * them up.
 */
package com.jc0531.fanli.dao;

import android.app.Activity;
import android.os.Bundle;

public abstract class BaseActivity extends Activity {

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
