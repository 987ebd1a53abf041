// Stand-in for NetEase NIM UIKit com.netease.nim.uikit.business.recent.RecentContactsFragment: list of the logged-in account's conversations.
package com.netease.nim.uikit.business.recent;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.ArrayList;
import java.util.List;

public class RecentContactsFragment extends Fragment {
    private final List<RecentContact> items = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ArrayAdapter<String> adapter;
    private boolean msgLoaded;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView listView = new ListView(inflater.getContext());
        adapter = new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                RecentContact contact = items.get(position);
                if (contact.getSessionType() == SessionTypeEnum.Team) {
                    NimUIKit.startTeamSession(getActivity(), contact.getContactId(), null);
                } else {
                    NimUIKit.startP2PSession(getActivity(), contact.getContactId(), null);
                }
            }
        });
        refreshList();
        return listView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        requestMessages(true);
    }

    /** Lets the next requestMessages load again. */
    public void resetMsgLoaded() {
        msgLoaded = false;
    }

    /** Loads the conversations once (after 250 ms with delay) until resetMsgLoaded. */
    public void requestMessages(boolean delay) {
        // The list changes only when this runs again after resetMsgLoaded, whereas the UIKit
        // fragment follows the SDK's recent-contact observers and refreshes on new messages by
        // itself.
        if (msgLoaded) {
            return;
        }
        msgLoaded = true;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                items.clear();
                items.addAll(NIMClient.getService(MsgService.class).queryRecentContactsBlock());
                refreshList();
            }
        }, delay ? 250 : 0);
    }

    private void refreshList() {
        if (adapter == null) {
            return;
        }
        adapter.clear();
        for (RecentContact contact : items) {
            String unread = contact.getUnreadCount() > 0 ? " (" + contact.getUnreadCount() + ")" : "";
            adapter.add(contact.getContactId() + unread + ": " + contact.getContent());
        }
        adapter.notifyDataSetChanged();
    }
}
