/*
 * Connects MySettingsActivity's twelve @BindView fields to the views in its layout. The
 * constructor looks up each id in the source view and assigns the typed view, such as a Switch for
 * the two toggles or a Button for logout, to the matching activity field. unbind() sets every one
 * of those fields back to null and drops the target, after which further calls return early. Each
 * id here must match the activity's annotations and layout.
 */
package com.drabetro.cloud.activities;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.cjn.dmhp.R;

import com.drabetro.cloud.views.TitleView;

public class MySettingsActivity_ViewBinding<T extends MySettingsActivity> implements Unbinder {
    protected T target;

    public MySettingsActivity_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with an error naming the field when the id is missing from
        // the layout or the view is not of the expected type, so a layout change that drops one of
        // these ids fails at bind time.
        target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
        target.changePasswordRight = Utils.findRequiredViewAsType(source, R.id.change_password_right, "field 'changePasswordRight'", TextView.class);
        target.changePassword = Utils.findRequiredViewAsType(source, R.id.change_password, "field 'changePassword'", RelativeLayout.class);
        target.myTextsizeRight = Utils.findRequiredViewAsType(source, R.id.my_textsize_right, "field 'myTextsizeRight'", TextView.class);
        target.myTextsizeLayout = Utils.findRequiredViewAsType(source, R.id.my_textsize_layout, "field 'myTextsizeLayout'", RelativeLayout.class);
        // Both switches are bound as android.widget.Switch, which the activity casts to
        // CompoundButton when it registers its checked-change listener.
        target.my4GVideoSlideswitch = Utils.findRequiredViewAsType(source, R.id.my_4G_video_slideswitch, "field 'my4GVideoSlideswitch'", Switch.class);
        target.myWifiSlideswitch = Utils.findRequiredViewAsType(source, R.id.my_wifi_slideswitch, "field 'myWifiSlideswitch'", Switch.class);
        target.myCleancacheRight = Utils.findRequiredViewAsType(source, R.id.my_cleancache_right, "field 'myCleancacheRight'", TextView.class);
        target.myCleancacheSize = Utils.findRequiredViewAsType(source, R.id.my_cleancache_size, "field 'myCleancacheSize'", TextView.class);
        target.myCleancacheLayout = Utils.findRequiredViewAsType(source, R.id.my_cleancache_layout, "field 'myCleancacheLayout'", RelativeLayout.class);
        target.myLogout = Utils.findRequiredViewAsType(source, R.id.my_logout, "field 'myLogout'", Button.class);
        target.myCancellationLayout = Utils.findRequiredViewAsType(source, R.id.my_cancellation_layout, "field 'myCancellationLayout'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran; returning keeps a second call harmless.
        if (target == null) {
            return;
        }
        target.titleView = null;
        target.changePasswordRight = null;
        target.changePassword = null;
        target.myTextsizeRight = null;
        target.myTextsizeLayout = null;
        target.my4GVideoSlideswitch = null;
        target.myWifiSlideswitch = null;
        target.myCleancacheRight = null;
        target.myCleancacheSize = null;
        target.myCleancacheLayout = null;
        target.myLogout = null;
        target.myCancellationLayout = null;
        // Dropping the reference keeps the binding from holding the activity.
        this.target = null;
    }
}
