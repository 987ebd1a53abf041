/*
 * Adds a permission check on top of the base lifecycle. checkPerms asks for what is missing, and
 * onRequestPermissionsResult passes the ones still refused to a PermissionCallback set beforehand.
 * The empty methods are hooks that the containing screens call on page and tab changes and on the
 * back key.
 */
package com.drabetro.cloud.base;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cmstopcloud.librarys.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import butterknife.ButterKnife;

/**
 * Base of the app's fragments. The arguments are read (initData) before the views are set up
 * (initView), so initView may use what initData found; afterViewInit runs once the activity exists.
 * The bound views stay bound when a pager drops the page's view: an answer that arrives later lands on them.
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {
    /**
     * Marks this fragment's own permission requests, so results for other request codes are left
     * alone.
     */
    private static final int PERMISSION_REQUEST = 0x100;
    /**
     * Set in onAttach, so showToast and checkPerms work only while the fragment is attached.
     */
    protected Activity currentActivity;
    protected View rootView;
    private PermissionCallback permissionCallback;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        currentActivity = getActivity();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        // Binding needs the inflated root, so it comes before initData and initView.
        ButterKnife.bind(this, rootView);
        initData(savedInstanceState);
        initView(rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, once the host activity has finished its own creation.
        afterViewInit();
    }

    protected abstract int getLayoutId();

    protected abstract void initView(View view);

    protected void initData(Bundle savedInstanceState) {
    }

    protected void afterViewInit() {
    }

    @Override
    public void onClick(View v) {
    }

    protected void showToast(int resId) {
        ToastUtils.show(currentActivity, resId);
    }

    public <T extends View> T findView(int id) {
        // Returns null before onCreateView has run.
        return rootView == null ? null : rootView.findViewById(id);
    }

    /**
     * The back key reaches the shown fragment first; true means it was handled here.
     */
    public boolean onKeyCodeBack() {
        return false;
    }

    /** Called when this fragment's page of a pager is left. */
    public void onFragmentPause() {
    }

    /** Called when this fragment's page of a pager is shown again. */
    public void onFragmentResume() {
    }

    /** A second tap on the shown tab: back to the top and reload. */
    public void scrollToTopRefresh() {
    }

    /** Called when the home tab holding this fragment is left. */
    public void onTabPauseFragment() {
    }

    /** Called when the home tab holding this fragment is shown again. */
    public void onTabResumeFragment() {
    }

    public void setPermissionCallback(PermissionCallback callback) {
        this.permissionCallback = callback;
    }

    /**
     * True when every permission is granted; otherwise asks for the missing ones, and the ones
     * still refused (none when all were granted) reach the PermissionCallback.
     */
    public boolean checkPerms(String[] permissions) {
        // Collects each permission not yet granted; e.g. asking for camera and storage with only
        // camera granted requests just storage.
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(currentActivity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            return true;
        }
        // The fragment's own requestPermissions sends the answer to this fragment's
        // onRequestPermissionsResult.
        requestPermissions(missing.toArray(new String[0]), PERMISSION_REQUEST);
        // false only means the request was sent; the answer comes later through the callback.
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Without a callback, the answer is dropped.
        if (requestCode != PERMISSION_REQUEST || permissionCallback == null) {
            return;
        }
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            // A permission without a matching result counts as refused. E.g. permissions [camera,
            // storage] with results [granted, denied] gives denied [storage].
            if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
            }
        }
        // an empty list: all granted (callers go on with what asked for them)
        permissionCallback.noPermission(denied);
    }

    public interface PermissionCallback {
        void noPermission(List<String> permissions);
    }
}
