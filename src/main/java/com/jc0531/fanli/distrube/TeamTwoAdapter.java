/*
 * Second-level team list: tapping a row opens TeamThreeActivity with the member's id as the "id"
 * extra.
 */
package com.jc0531.fanli.distrube;

import android.app.Activity;

import java.util.List;

public class TeamTwoAdapter extends TeamAdapter {

    public TeamTwoAdapter(List<Team> list, Activity activity) {
        super(list, activity);
    }

    @Override
    protected Class<?> next() {
        return TeamThreeActivity.class;
    }
}
