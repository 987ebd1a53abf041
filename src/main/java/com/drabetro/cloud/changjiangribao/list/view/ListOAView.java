/*
 * Shows a horizontally scrolling row of official accounts inside an outer list, with a subscribe
 * toggle for each account. bindData receives the account group, a hasMore flag, the outer
 * ViewHolder and the outer list, and captures them in the click lambdas. Later subscribe callbacks
 * therefore act on the row as it was bound. Tapping an account opens its detail page. Tapping its
 * subscribe control calls OASubscribeHelper, and the callback flips the item's flag and refreshes
 * the adapter. When hasMore is true, an unsubscribed account is removed from the row, and a row
 * left empty is removed from the outer list.
 */
package com.drabetro.cloud.changjiangribao.list.view;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import cn.cjn.dmhp.R;

import com.drabetro.cloud.changjiangribao.list.adapter.OAAccountAdapter;
import com.drabetro.cloud.changjiangribao.list.helper.OASubscribeHelper;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.officialaccount.activity.PublicPlatformDetailActivity;
import com.cmstopcloud.librarys.utils.AnimationUtil;
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;
import com.cmstopcloud.librarys.views.refresh.RefreshContract;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ListOAView extends ListBaseView
{
    public ListOAView(Context context)
    {
        super(context);
    }

    public ListOAView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public ListOAView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Divider views from list_oa_view, shown only when hasMore is false.
     */
    View bottomLine;
    View topLine;

    @Override
    protected void initView(Context context)
    {
        // The super call inflates the layout, so these lookups must come after it. This code runs
        // during the base constructor.
        super.initView(context);
        bottomLine = findViewById(R.id.bottom_line);
        topLine = findViewById(R.id.top_line);
    }

    @Override
    protected RefreshContract getAdapter()
    {
        return new OAAccountAdapter(getContext());
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.list_oa_view;
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager()
    {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        return layoutManager;
    }

    public void bindData(NewItem newItem, boolean hasMore, RecyclerView.ViewHolder holder, RecyclerViewWithHeaderFooter recyclerViewWithHeaderFooter)
    {
        // A null or empty account list hides the whole row and skips all rebinding.
        if (newItem == null
                || newItem.getAccountlist() == null
                || newItem.getAccountlist().size() == 0)
        {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        // The icon is hidden when the thumb is empty, but displayImage is still called with that
        // thumb.
        icon.setVisibility(TextUtils.isEmpty(newItem.getThumb()) ? GONE : VISIBLE);
        ImageLoader.getInstance().displayImage(newItem.getThumb(), icon);
        text.setText(newItem.getTitle());

        List<NewItem> accountList = newItem.getAccountlist();

        adapter.setList(accountList);
        // The lambda captures this bind's accountList, so a tap position is looked up in the list
        // given here.
        adapter.setOnItemClickListener((pos, view) ->
                openAccountDetail(accountList, pos, view));

        // Subscribe handling needs the extra listener on OAAccountAdapter; any other adapter gets
        // no subscribe taps.
        if (adapter instanceof OAAccountAdapter)
        {
            ((OAAccountAdapter) adapter).setOnSubscribeClickListener(pos ->
                    onAccountClick(accountList, hasMore, holder, recyclerViewWithHeaderFooter, pos));
        }
        // Both lines follow hasMore. For example, hasMore true hides both lines and false shows
        // both.
        bottomLine.setVisibility(hasMore ? GONE : VISIBLE);
        topLine.setVisibility(hasMore ? GONE : VISIBLE);
    }

    private void openAccountDetail(List<NewItem> accountList, int pos, View view)
    {
        Intent intent = new Intent(getContext(), PublicPlatformDetailActivity.class);
        // pos indexes accountList, and the account's contentid is sent under the "accountid" key.
        intent.putExtra("accountid", accountList.get(pos).getContentid());
        getContext().startActivity(intent);
        AnimationUtil.setActivityAnimation(getContext(), 0);
    }

    private void onAccountClick(List<NewItem> accountList, boolean hasMore, RecyclerView.ViewHolder holder, RecyclerViewWithHeaderFooter recyclerViewWithHeaderFooter, int pos)
    {
        NewItem newItem = accountList.get(pos);
        // The current flag picks the action: a subscribed account is unsubscribed, otherwise it is
        // subscribed. The flag itself changes only in the callbacks passed to OASubscribeHelper.
        if (newItem.isIs_subscribed())
        {
            cancelSubscription(newItem, hasMore, holder, recyclerViewWithHeaderFooter);
        }
        else
        {
            subscribe(newItem);
        }
    }

    private void cancelSubscription(NewItem newItem, boolean hasMore, RecyclerView.ViewHolder holder, RecyclerViewWithHeaderFooter recyclerViewWithHeaderFooter)
    {
        OASubscribeHelper.unsubscribe(getContext(), newItem.getContentid(), view ->
                onUnsubscribed(newItem, hasMore, recyclerViewWithHeaderFooter, holder, view));
    }

    private void onUnsubscribed(NewItem newItem, boolean hasMore, RecyclerViewWithHeaderFooter recyclerViewWithHeaderFooter, RecyclerView.ViewHolder holder, View view)
    {
        // The flag is cleared first, so the refresh below shows the account as unsubscribed when
        // it stays in the row.
        newItem.setIs_subscribed(false);
        // 取消订阅后，列表中去掉已经取消订阅的item
        if (hasMore)
        {
            // Removal happens only when hasMore is true; otherwise the account stays in the row.
            // Example: in a row of 3 with hasMore true, each unsubscribe removes one account, and
            // when the third goes the size is 0.
            adapter.getList().remove(newItem);
            if (adapter.getList().size() == 0 && recyclerViewWithHeaderFooter != null)
            {
                // The outer list can drop the row only if its adapter is a RefreshContract;
                // getAdapterPosition gives the row's current position there.
                if (recyclerViewWithHeaderFooter.getAdapter() != null
                        && recyclerViewWithHeaderFooter.getAdapter() instanceof RefreshContract)
                {
                    ((RefreshContract) recyclerViewWithHeaderFooter.getAdapter()).removeItem(holder.getAdapterPosition());
                }
            }
        }
        // The inner row is refreshed in every case, including after the outer row was removed.
        adapter.notifyDataSetChanged();
    }

    private void subscribe(NewItem newItem)
    {
        OASubscribeHelper.subscribe(getContext(), newItem.getContentid(), view -> onSubscribed(newItem, view));
    }

    private void onSubscribed(NewItem newItem, View view)
    {
        // Only the flag changes on subscribe; the account stays in the list.
        newItem.setIs_subscribed(true);
        adapter.notifyDataSetChanged();
    }
}
