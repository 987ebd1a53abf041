/*
 * Shows a small "not interested" popup next to an anchor view for a list item. A tap on it reports
 * the item and removes it from the given RecyclerView. showAt uses the anchor's screen position to
 * place the popup below or above it and arranges the box and triangle image to match. It then
 * shows the dialog, measures the window and moves it beside the anchor. The popup's tap handler
 * calls submitNoInterested, which sends the request, shows a toast, removes the row and dismisses
 * the dialog.
 */
package com.drabetro.cloud.changjiangribao.list.view;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.cjn.dmhp.R;

import com.drabetro.cloud.entities.NewItem;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsBackgroundSubscriber;
import com.drabetro.ctmediacloud.util.DeviceUtils;
import com.cmstopcloud.librarys.utils.ToastUtils;
import com.cmstopcloud.librarys.views.refresh.RefreshContract;
import com.zt.player.CTUtils;

public class NoInterestedDialog extends Dialog {
    /**
     * These fields are filled from the inflated view by ButterKnife.bind in initView, so they are
     * ready before showAt runs.
     */
    @BindView(R.id.filter_triangle_image)
    ImageView filterImage;
    @BindView(R.id.no_interested_dialog_layout)
    RelativeLayout noInterestedDialogLayout;
    @BindView(R.id.no_interested_view)
    LinearLayout noInterestedView;

    /**
     * The outer list whose adapter, if it is a RefreshContract, loses the reported row; it may be
     * null.
     */
    private RecyclerView recyclerView;

    public NoInterestedDialog(Context context, RecyclerView recyclerView) {
        this(context, R.style.custom_dialog, recyclerView);
    }

    public NoInterestedDialog(Context context, int theme, RecyclerView recyclerView) {
        super(context, theme);
        this.recyclerView = recyclerView;
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.no_interested_dialog_view, null);
        // Binding runs on the inflated view before it becomes the dialog content, so the annotated
        // fields are set from that same view.
        ButterKnife.bind(this, view);
        setContentView(view);
    }

    public void showAt(NewItem item, RecyclerView.ViewHolder holder, View anchor) {
        // Only items whose isIsxianjian is true get the popup; otherwise the call does nothing.
        if (item == null || !item.isIsxianjian()) {
            return;
        }
        int[] anchorLoc = new int[2];
        anchor.getLocationOnScreen(anchorLoc);
        // 获取显示位置
        boolean isShowAnchorTop = anchorLoc[1] < DeviceUtils.getScreenHeight(getContext()) / 2;
        if (isShowAnchorTop) {
            // In the below case the box is laid out under the triangle image; in the else branch
            // the triangle goes under the box. Each call adds these rules to the existing layout
            // params.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) noInterestedDialogLayout.getLayoutParams();
            layoutParams.addRule(RelativeLayout.BELOW, R.id.filter_triangle_image);
            noInterestedDialogLayout.setLayoutParams(layoutParams);
            noInterestedDialogLayout.setBackgroundResource(R.drawable.shape_rectangle_ffffff_180_top);
            filterImage.setImageResource(R.drawable.no_interested_filter_triangle_down);
        } else {
            noInterestedDialogLayout.setBackgroundResource(R.drawable.shape_rectangle_ffffff_180_bottom);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) filterImage.getLayoutParams();
            layoutParams.addRule(RelativeLayout.BELOW, R.id.no_interested_dialog_layout);
            filterImage.setLayoutParams(layoutParams);
            filterImage.setImageResource(R.drawable.no_interested_filter_triangle_up);
        }
        noInterestedView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // item and holder are captured from this showAt call, so the tap reports the item
                // last shown.
                submitNoInterested(item, holder);
            }
        });

        //显示对话框
        show();
        // The decor view is measured after show() with unspecified specs; this gives the popup's
        // natural size, which the placement below uses.
        Window dialogWindow = getWindow();
        View contentView = dialogWindow.getDecorView();
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // 获取对话框的宽和高
        int popHeight = contentView.getMeasuredHeight();
        int popWidth = contentView.getMeasuredWidth();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = getContext().getResources().getDimensionPixelOffset(R.dimen.DIMEN_115DP);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // LEFT and TOP gravity make x and y offsets from the top-left of the screen area the
        // window uses.
        lp.gravity = Gravity.LEFT | Gravity.TOP;
        // The status bar height is subtracted to turn screen coordinates into window offsets.
        // Example: anchor y 400, status bar 60 and anchor height 40 give 380, just below the
        // anchor. In the above case, anchor y 1500 and popup height 200 give 1240.
        lp.y = isShowAnchorTop ?
                anchorLoc[1] - CTUtils.getStatusBarHeight(getContext()) + anchor.getMeasuredHeight()
                : (anchorLoc[1] - popHeight - CTUtils.getStatusBarHeight(getContext()));
        // Puts the popup's right edge at the anchor's horizontal center. Example: anchor x 600,
        // popup width 300 and anchor width 40 give 600 - 300 + 20 = 320.
        lp.x = anchorLoc[0] - popWidth + anchor.getMeasuredWidth() / 2;
        dialogWindow.setAttributes(lp);
    }

    /**
     * 不感兴趣
     */
    private void submitNoInterested(NewItem item, RecyclerView.ViewHolder holder) {
        // The success and failure callbacks are empty, so the request's outcome does not change
        // what follows.
        CTMediaCloudRequest.getInstance().noInterested(item.getContentid(), item.getAppid(), item.getSiteid(), new CmsBackgroundSubscriber<String>(getContext()) {
            @Override
            public void onSuccess(String s) {
            }

            @Override
            public void onFailure(String s) {
            }
        });
        // The toast and the row removal happen right away, without waiting for the server
        // response.
        ToastUtils.show(getContext(), getContext().getString(R.string.filter_success));
        // The row is removed only when the list exists and its adapter is a RefreshContract;
        // holder.getAdapterPosition gives the row's current position.
        if (recyclerView != null && recyclerView.getAdapter() != null && recyclerView.getAdapter() instanceof RefreshContract) {
            ((RefreshContract) recyclerView.getAdapter()).removeItem(holder.getAdapterPosition());
        }
        dismiss();
    }

}
