/*
 * Contact picker: it reuses the invite list with an adapter built with false. A tap returns that
 * row's item under the "invited" extra with RESULT_OK and closes the screen, and
 * AskQuestionActivity reads the item back as an AccountEntity.
 */
package com.drabetro.cloud.changjiangribao.xianda.activity;

import android.content.Intent;
import android.view.View;

import cn.cjn.dmhp.R;

import com.drabetro.cloud.changjiangribao.xianda.adapter.XianDaInviteAdapter;

public class ATActivity extends XianDaInviteActivity
{

    @Override
    protected XianDaInviteAdapter createAdapter()
    {
        return new XianDaInviteAdapter(this, false);
    }

    @Override
    public void itemClick(int position, View view)
    {
        Intent intent = new Intent();
        intent.putExtra("invited", adapter.getItem(position));
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected int getTitleResId()
    {
        return R.string.contact_person;
    }
}
