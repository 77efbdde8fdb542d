/*
 * Wraps view lookup in a chain: id() finds a view and makes it current, and each later call acts
 * on that view until the next id(). Lookups go through the given root view, or through the
 * activity when MQuery is built from one. request() and okRequest() hand the same context to the
 * network helpers.
 */
package com.jc0531.fanli.network;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.TextView;

/**
 * Finds a view of an activity or of a view tree by id, then acts on it; also starts requests.
 */
public class MQuery {
    private Context context;
    private View root;
    private View view;

    public MQuery(Activity activity) {
        context = activity;
    }

    public MQuery(View root) {
        this.root = root;
        context = root.getContext();
    }

    /**
     * Each later call needs a current view of the right kind: text and getText need a TextView,
     * and adapter and itemClicked an AdapterView, or the cast fails.
     */
    public MQuery id(int id) {
        view = root != null ? root.findViewById(id) : ((Activity) context).findViewById(id);
        return this;
    }

    public MQuery text(CharSequence text) {
        ((TextView) view).setText(text);
        return this;
    }

    public String getText() {
        return ((TextView) view).getText().toString();
    }

    public MQuery clicked(View.OnClickListener listener) {
        view.setOnClickListener(listener);
        return this;
    }

    public MQuery visibility(int visibility) {
        view.setVisibility(visibility);
        return this;
    }

    @SuppressWarnings("unchecked")
    public MQuery adapter(Adapter adapter) {
        ((AdapterView<Adapter>) view).setAdapter(adapter);
        return this;
    }

    public MQuery itemClicked(AdapterView.OnItemClickListener listener) {
        ((AdapterView<?>) view).setOnItemClickListener(listener);
        return this;
    }

    public NetAccess request() {
        return new NetAccess(context);
    }

    public OkhttpUtils okRequest() {
        return new OkhttpUtils(context);
    }
}
