/*
 * Lets a fragment take part in the presenter pattern without its own dialog or toast code, since
 * the activity does that work.
 */
package com.torrebex.vichat.base;

import android.content.Context;

import androidx.fragment.app.Fragment;

/**
 * Hands the BaseView calls on to the activity that holds the fragment.
 */
public class BaseFragment extends Fragment implements BaseView {

    protected Context context;

    /**
     * The cast works only while the fragment is attached to a BaseActivity. If it is detached,
     * getActivity returns null and each forwarded call throws.
     */
    private BaseActivity base() {
        return (BaseActivity) getActivity();
    }

    @Override
    public void startTask(String message) {
        base().startTask(message);
    }

    @Override
    public void finishedTask() {
        base().finishedTask();
    }

    @Override
    public void failureTask(String message) {
        base().failureTask(message);
    }

    @Override
    public void finished() {
        base().finished();
    }
}
