package com.jc0531.fanli.dao;

/**
 * Same start-up steps as BaseActivity (createActivity, initData, initView).
 */
public abstract class BaseSpecialActivity extends BaseActivity {
}
