/*
 * Builds and fills RecyclerView rows for question items. createViewHolder inflates the row, and
 * bindViewHolder hands each item to ItemViewHolder.bind, which sets the title, thumbnails, answer
 * count, latest answer block and the action, delete and close controls. Delete asks for
 * confirmation, calls the server, then removes the row through the adapter's RefreshContract.
 * Invite and write-answer require login, and write-answer also requires a bound mobile number.
 * Because bind runs again whenever a holder is reused, the setup methods set visibility themselves
 * instead of relying on the layout defaults.
 */
package com.drabetro.cloud.changjiangribao.xianda.helper;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cjn.dmhp.R;

import com.drabetro.cloud.activities.BoundMobileActivity;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.changjiangribao.list.view.NoInterestedDialog;
import com.drabetro.cloud.changjiangribao.paoquan.entity.PosterReplyItem;
import com.drabetro.cloud.changjiangribao.paoquan.view.PosterThumbView;
import com.drabetro.cloud.changjiangribao.xianda.activity.WriteAnswerActivity;
import com.drabetro.cloud.changjiangribao.xianda.activity.XianDaInviteActivity;
import com.drabetro.cloud.db.NewsReadUtils;
import com.drabetro.cloud.entities.AccountEntity;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.listener.LoginType;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.cmstopcloud.librarys.utils.DialogUtils;
import com.cmstopcloud.librarys.utils.ToastUtils;
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;
import com.cmstopcloud.librarys.views.refresh.RefreshContract;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 类描述：通用帮助类
 */
public class XianDaAdapterHelper {

    /**
     * viewType is ignored, so every row uses the same layout.
     */
    public static RecyclerViewWithHeaderFooter.ViewHolder createViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.xianda_item_view, parent, false);
        return new ItemViewHolder(view);
    }

    /**
     * The holder must have been created by createViewHolder; any other holder type fails the cast
     * with a ClassCastException.
     */
    public static void bindViewHolder(RecyclerViewWithHeaderFooter.BaseViewHolder holder, NewItem item, RecyclerView recyclerView) {
        ((ItemViewHolder) holder).bind(item, holder, recyclerView);
    }

    /**
     * Looks up the child views once at construction so that bind can run many times on a reused
     * row.
     */
    static class ItemViewHolder extends RecyclerViewWithHeaderFooter.ViewHolder {
        TextView titleView;
        PosterThumbView thumbView;
        TextView replyPersonNumView;
        View replyView;

        ImageView avatarView;
        TextView nameView;
        TextView contentView;
        PosterThumbView replyThumbView;
        TextView createDateView;

        View commentLayout;
        TextView replyCommentNumView;

        View bottomView;
        View inviteAnswerView;
        View writeAnswerView;

        View deleteView;
        View closeView;

        public ItemViewHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.text);
            thumbView = view.findViewById(R.id.thumb_view);
            replyPersonNumView = view.findViewById(R.id.reply_person_num);
            replyView = view.findViewById(R.id.reply_view);

            avatarView = view.findViewById(R.id.avatar);
            nameView = view.findViewById(R.id.name);
            contentView = view.findViewById(R.id.content);
            replyThumbView = view.findViewById(R.id.reply_thumb_view);
            createDateView = view.findViewById(R.id.create_data);

            commentLayout = view.findViewById(R.id.comment_layout);
            replyCommentNumView = view.findViewById(R.id.reply_comment_num);

            bottomView = view.findViewById(R.id.bottom_view);
            inviteAnswerView = view.findViewById(R.id.invite_answer);
            writeAnswerView = view.findViewById(R.id.write_answer);

            deleteView = view.findViewById(R.id.delete_tv);

            closeView = view.findViewById(R.id.news_item_close);
        }

        public void bind(final NewItem item, final RecyclerView.ViewHolder holder, final RecyclerView recyclerView) {
            titleView.setText(item.getTitle());

            // Runs after setText so the highlight applies to the title that was just set.
            NewsReadUtils.highlightText(titleView, item.highlightWord);

            thumbView.setThumbs(item.getAttachments(), true);

            setupDeleteButton(item, holder, recyclerView);
            setReplyPersonNum(item.getAnswer_count());
            bindReply(item.getAnswer(), item.isOnlyShowQuestion());
            setupActionButtons(item);
            setupCloseButton(item, holder, recyclerView);
        }

        private void setupCloseButton(final NewItem item, final RecyclerView.ViewHolder holder, final RecyclerView recyclerView) {
            // Only items with isIsxianjian show the close button. The dialog gets the item,
            // holder, list and tapped view so it can be shown at the tap and act on this row.
            if (!item.isIsxianjian()) {
                closeView.setVisibility(View.GONE);
                return;
            }
            closeView.setVisibility(View.VISIBLE);
            closeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new NoInterestedDialog(itemView.getContext(), recyclerView).showAt(item, holder, v);
                }
            });
        }

        private void setupDeleteButton(final NewItem item, final RecyclerView.ViewHolder holder, final RecyclerView recyclerView) {
            Context context = itemView.getContext();
            // The listener is attached even when the button is hidden; a GONE view receives no
            // taps.
            deleteView.setVisibility(item.isShowXianDelete() ? View.VISIBLE : View.GONE);
            deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmDelete(context, item, holder, recyclerView);
                }
            });
        }

        /**
         * The dialog has an empty title. The positive button deletes the content, and the negative
         * button only closes the dialog.
         */
        private void confirmDelete(final Context context, final NewItem item, final RecyclerView.ViewHolder holder, final RecyclerView recyclerView) {
            DialogUtils.getInstance(context)
                    .createAlertDialog(
                            "",
                            context.getResources().getString(R.string.confirm_to_delete_this_content),
                            context.getResources().getString(R.string.delete),
                            context.getResources().getString(R.string.cancel),
                            new DialogUtils.OnAlertDialogListener() {
                                @Override
                                public void onPositiveClick(Dialog dialog, View v) {
                                    // The dialog is closed before the request starts, so it does
                                    // not stay open while the network call runs.
                                    dialog.dismiss();
                                    deleteContent(context, item, holder, recyclerView);
                                }

                                @Override
                                public void onNegativeClick(Dialog dialog, View v) {
                                    dialog.dismiss();
                                }
                            })
                    .show();
        }

        private void deleteContent(final Context context, NewItem item, final RecyclerView.ViewHolder holder, final RecyclerView recyclerView) {
            // The position is looked up from the item when the response arrives, not from the
            // holder, which may show another item by then. The row is removed only if the adapter
            // implements RefreshContract; otherwise only the toast appears.
            CTMediaCloudRequest.getInstance().deleteMyXianDa(AccountUtils.getMemberId(context), item.getContentid(), String.class, new CmsSubscriber<String>(context) {
                @Override
                public void onSuccess(String o) {
                    handleDeleteSuccess(o);
                }

                public void handleDeleteSuccess(String o) {
                    // The success toast appears even when the row cannot be removed.
                    ToastUtils.show(context, R.string.delete_success);
                    if (recyclerView != null && recyclerView.getAdapter() != null && recyclerView.getAdapter() instanceof RefreshContract) {
                        RefreshContract contract = (RefreshContract) recyclerView.getAdapter();
                        // The list index is shifted by the header count. For example, an item at
                        // list index 2 with one header removes adapter position 3.
                        contract.removeItem(contract.getList().indexOf(item) + contract.getHeaderCount());
                    }
                }

                @Override
                public void onFailure(String msg) {
                    // On failure the row is left in place.
                    ToastUtils.show(context, R.string.delete_fail);
                }
            });
        }

        private void setupActionButtons(final NewItem item) {
            // Reset to visible first, because this holder may have hidden the bar for an earlier
            // question-only item.
            bottomView.setVisibility(View.VISIBLE);
            if (item.isOnlyShowQuestion()) {
                bottomView.setVisibility(View.GONE);
            } else {
                final Context context = itemView.getContext();
                // Items whose appid is 803 hide the invite button. The write-answer button's
                // visibility is not changed here.
                boolean disableInvite = item.getAppid() == 803;
                inviteAnswerView.setVisibility(disableInvite ? View.GONE : View.VISIBLE);
                inviteAnswerView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The invite screen opens only when isLogin returns true, with the item's
                        // contentId as the "contentId" extra.
                        if (AccountUtils.isLogin(context, LoginType.XIANDA_INVITE_ANSWER)) {
                            Intent intent = new Intent(context, XianDaInviteActivity.class);
                            intent.putExtra("contentId", item.getContentid());
                            context.startActivity(intent);
                        }
                    }
                });

                writeAnswerView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (AccountUtils.isLogin(context, LoginType.XIANDA_WRITE_ANSWER)) {
                            // Both checks must pass, login first and then mobile binding, before
                            // WriteAnswerActivity starts.
                            if (checkMobileBound(context)) {
                                Intent intent = new Intent(context, WriteAnswerActivity.class);
                                intent.putExtra("contentId", item.getContentid());
                                context.startActivity(intent);
                            }
                        }
                    }
                });
            }
        }

        /**
         * When the account has no mobile number (null or empty), this opens BoundMobileActivity
         * with the current account entity and returns false, so the caller stops.
         */
        private boolean checkMobileBound(Context context) {
            if (TextUtils.isEmpty(AccountUtils.getMobile(context))) {
                Intent intent = new Intent(context, BoundMobileActivity.class);
                intent.putExtra("accountEntity", AccountUtils.getAccountEntity(context));
                context.startActivity(intent);
                return false;
            }
            return true;
        }

        private void bindReply(PosterReplyItem reply, boolean isOnlyShowQuestion) {
            // The view is made visible first and hidden again only for a missing answer or a
            // question-only item, so a recycled row never keeps the previous state.
            replyView.setVisibility(View.VISIBLE);
            if (reply == null || isOnlyShowQuestion) {
                replyView.setVisibility(View.GONE);
                return;
            }

            AccountEntity memberInfo = reply.getUser();
            if (memberInfo != null) {
                ImageLoader.getInstance().displayImage(memberInfo.getThumb(), avatarView, ImageOptionsUtils.getHeadOptions());
                nameView.setText(memberInfo.getNickname());
            } else {
                // Without a user, the avatar and name are cleared so a reused row does not show
                // the previous author.
                ImageLoader.getInstance().displayImage(null, avatarView, ImageOptionsUtils.getHeadOptions());
                nameView.setText("");
            }

            contentView.setText(reply.getContent());
            replyThumbView.setThumbs(reply.getThumbs(), true);

            // 时间
            createDateView.setText(reply.getCreate_time());

            // 评论数
            commentLayout.setVisibility(reply.getReply_count() != 0 ? View.VISIBLE : View.GONE);
            // Concatenating with "" passes a String. Passing the int itself would call
            // setText(int), which treats the number as a string resource id.
            replyCommentNumView.setText("" + reply.getReply_count());
        }

        // 回答人数
        private void setReplyPersonNum(int num) {
            Context context = itemView.getContext();
            // Fills the reply_person_num format string with num, for example 5 answerers.
            replyPersonNumView.setText(String.format(context.getResources().getString(R.string.reply_person_num), num));
        }
    }
}
