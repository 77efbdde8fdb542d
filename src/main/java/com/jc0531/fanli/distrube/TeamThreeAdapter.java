/*
 * Third-level team list: next() returns null, so TeamAdapter attaches no click listener and rows
 * open nothing.
 */
package com.jc0531.fanli.distrube;

import android.app.Activity;

import java.util.List;

/**
 * 第三级: rows open nothing
 */
public class TeamThreeAdapter extends TeamAdapter {

    public TeamThreeAdapter(List<Team> list, Activity activity) {
        super(list, activity);
    }

    @Override
    protected Class<?> next() {
        return null;
    }
}
