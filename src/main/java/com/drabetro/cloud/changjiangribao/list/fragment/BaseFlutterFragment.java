/*
 * Hosts a Flutter view as a fragment's whole content, opened at a route given in the fragment
 * arguments. The view is created in onCreateView and registered with FlutterChannelManager. It is
 * marked as the manager's current view whenever the fragment resumes or becomes visible. Activity
 * results and back presses are forwarded to the Flutter side. Permission denials are reported
 * through the same manager after an optional toast.
 */
package com.drabetro.cloud.changjiangribao.list.fragment;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.cjn.dmhp.R;

import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.changjiangribao.couqu.FlutterChannelManager;
import com.cmstopcloud.librarys.utils.ToastUtils;

import io.flutter.facade.Flutter;
import io.flutter.view.FlutterView;

import java.util.List;

public class BaseFlutterFragment extends BaseFragment {
    /**
     * Defaults to the root route. onCreate replaces it from the "route" argument, and it becomes
     * null if the arguments exist but hold no such key.
     */
    protected String route = "/";
    private FlutterView flutterView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Does not call super, so no layout is inflated and the FlutterView is the entire view.
        return createFlutterView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    protected void initView(View view) {
    }

    @Override
    protected void afterViewInit() {
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            route = getArguments().getString("route");
        }
        // Hands the callback below to the base class before any view exists.
        setPermissionCallback(permissionCallback);
    }

    public FlutterView createFlutterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Tied to the fragment's lifecycle; getRoute lets subclasses pick a different starting
        // route.
        flutterView = Flutter.createView(getActivity(), getLifecycle(), getRoute());
        flutterView.setBackgroundColor(android.graphics.Color.TRANSPARENT);

        // Registered before the view is returned, so the channel manager already knows it when
        // onResume marks it current.
        FlutterChannelManager.register(flutterView);
        return flutterView;
    }

    protected String getRoute() {
        return route;
    }

    public FlutterView getFlutterView() {
        return flutterView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // In a pager, visibility can change without onResume, so the current view is also set
        // here. The null check skips calls made before onCreateView.
        if (flutterView != null && isVisibleToUser) {
            FlutterChannelManager.setCurrentView(flutterView);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (flutterView != null) {
            FlutterChannelManager.setCurrentView(flutterView);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (flutterView != null) {
            // Results go only to the Flutter plugins; super is not called.
            flutterView.getPluginRegistry().onActivityResult(requestCode, resultCode, data);
        }
    }

    PermissionCallback permissionCallback = new PermissionCallback() {

        @Override
        public void noPermission(List<String> permissions) {
            // A toast appears when at least one requested permission is still denied and can no
            // longer show a rationale. An empty list skips the loop.
            boolean showToast = false;
            if (!permissions.isEmpty()) {
                // a denied permission without rationale means the user chose "never ask again"
                for (String permission : permissions) {
                    if (ContextCompat.checkSelfPermission(currentActivity, permission) != PackageManager.PERMISSION_GRANTED
                            && !ActivityCompat.shouldShowRequestPermissionRationale(currentActivity, permission)) {
                        showToast = true;
                        break;
                    }
                }
            }

            if (showToast) {
                ToastUtils.show(currentActivity, R.string.please_grant_camera_perm);
            }
            // The manager is notified after the toast decision in every case.
            FlutterChannelManager.onPermissionResult(!permissions.isEmpty() ? "" : "");
        }
    };

    /**
     * Pops one Flutter route and reports the back press as handled whenever the view exists;
     * before the view is created it returns false.
     */
    @Override
    public boolean onKeyCodeBack() {
        if (flutterView != null) {
            flutterView.popRoute();
            return true;
        }
        return false;
    }

}
