/*
 * Question form that keeps the post body twice, as edit text and as editItems, an ordered list of
 * plain-text items and mention items. Typing "@" opens ATActivity, and the picked account is split
 * into the item under that "@". Every later text change is folded back into the list by
 * syncEditItems, which locates items through findItemAt offsets. The list, not the raw text, is
 * what gets sent, as JSON.
 */
package com.drabetro.cloud.changjiangribao.xianda.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import cn.cjn.dmhp.R;

import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.changjiangribao.paoquan.activity.PostActivity;
import com.drabetro.cloud.changjiangribao.xianda.entity.EditItemEntity;
import com.drabetro.cloud.entities.AccountEntity;
import com.drabetro.cloud.entities.ReplySensitive;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.cmstopcloud.librarys.utils.FastJsonTools;

import java.util.ArrayList;

public class AskQuestionActivity extends PostActivity
{

    /**
     * Request code for the contact picker; onActivityResult acts only when both this code and
     * RESULT_OK match.
     */
    private final int pickAccountRequestCode = 0x007b;

    /**
     * Offset of the typed "@" in the edit text, captured before the picker opens; insertMention
     * splits items there.
     */
    private int mentionStart;

    /**
     * Accounts picked so far, in pick order; insertMention uses the last one and onMentionDeleted
     * removes a deleted mention's account.
     */
    private ArrayList<AccountEntity> invitedAccounts;

    @Override
    protected void initData(Bundle savedInstanceState)
    {
        super.initData(savedInstanceState);
        invitedAccounts = new ArrayList<>();
    }

    @Override
    protected void initView()
    {
        super.initView();
        sendView.setText(R.string.commit);
        titleET.setHint(R.string.please_input_title);
        contentET.setHint(R.string.question_description);
    }

    @Override
    protected void initMentionEdit()
    {
        mentionTag = "@";
        // A mention is "@" followed by a run of non-space characters, so the space appended after
        // each nickname ends it.
        contentET.setMentionPattern(mentionTag, mentionTag + "[\\S\\-]+");
        contentET.setMentionTextColor(getResources().getColor(R.color.color_999999));
        contentET.setOnMentionInputListener(this);
    }

    @Override
    protected void initTitle()
    {
        titleView.setTitle(R.string.ask_question);
    }

    @Override
    protected void initActionViews()
    {
        syncView.setVisibility(View.GONE);
        atPersonalView.setVisibility(View.VISIBLE);
        atPersonalView.setOnClickListener(this);
        updateActionLayout();
    }

    @Override
    public void onClick(View v)
    {
        super.onClick(v);
        if (v.getId() == R.id.at_personal)
        {
            //在光标处插入@
            contentET.getText().insert(contentET.getSelectionStart(), mentionTag);
        }
    }

    private void startAtSelection()
    {
        closeKeyboard();
        // Posting defers the picker to a later pass of the main loop, after the current input
        // callback has returned.
        new Handler().post(() ->startInviteActivity());
    }

    private void startInviteActivity()
    {
        // The cursor sits just after the "@", so the tag length is subtracted; a cursor at 6 after
        // typing at index 5 gives 5.
        mentionStart = contentET.getSelectionStart() - mentionTag.length();
        startActivityForResult(new Intent(activity, ATActivity.class), pickAccountRequestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == pickAccountRequestCode)
        {
            AccountEntity accountEntity = (AccountEntity) data.getSerializableExtra("invited");
            invitedAccounts.add(accountEntity);
            insertMention();
        }
    }

    private void insertMention()
    {
        //最新选中的用户
        AccountEntity accountEntity = invitedAccounts.get(invitedAccounts.size() - 1);
        //查找插入位置所在的项
        EditItemEntity itemEntity = findItemAt(mentionStart);

        // syncEditItems ignores a bare "@", so the items' text lacks it and null means it was
        // typed at the end. Items change before the edit text, so the sync caused by this edit
        // finds both sides equal.
        if (itemEntity == null)
        {
            editItems.add(new EditItemEntity(accountEntity));
            contentET.append(accountEntity.getNickname() + " ");
        }
        else
        {
            // For a text item "hello world" at 0..11 and "@" typed at 5, the edit text is "hello@
            // world". Edit offsets past the "@" are one later, so cut is " world" and the item
            // keeps "hello". The mention lands between them, giving "hello@nick  world" with the
            // cursor after "nick ".
            String editStr = contentET.getText().toString();
            int from = itemEntity.getRange().from;
            int to = itemEntity.getRange().to;
            int insertIndex = itemEntity.getIndex() + mentionTag.length();
            //将截断位置之后到该项末尾的字符切出
            String cut = editStr.substring(mentionStart + mentionTag.length(), to + mentionTag.length());
            editItems.add(insertIndex, new EditItemEntity(cut));
            //截断插入位置之前的字符
            itemEntity.setText(editStr.substring(from, mentionStart));
            editItems.add(insertIndex, new EditItemEntity(accountEntity));
            contentET.getText().insert(mentionStart + mentionTag.length(), accountEntity.getNickname() + " ");
            contentET.setSelection((mentionStart + (mentionTag + accountEntity.getNickname() + " ").length()));
        }
    }

    @Override
    protected void sendRequest()
    {
        try
        {
            // The server gets the item list as JSON; if serialization throws, content keeps its
            // earlier value.
            content = FastJsonTools.createJsonString(editItems);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        CTMediaCloudRequest.getInstance().sendXianDa(AccountUtils.getMemberId(this), title, content, images,
                ReplySensitive.class, createSubscriber());
    }

    @Override
    public void onMentionCharacterInput(String key)
    {
        startAtSelection();
    }

    /**
     * Removes the item that spans end, and its account, from both lists, and joins the two text
     * items it stood between into one. Nothing happens when no item spans end.
     */
    @Override
    public void onMentionDeleted(int start, int end)
    {
        EditItemEntity item = findItemAt(end);
        if (item == null) return;
        editItems.remove(item);
        invitedAccounts.remove(item.getAccountEntity());
        int i = item.getIndex();
        // For "a", mention, "b": removing the mention leaves index 1 between two text items, which
        // merge into "ab".
        if (i > 0 && i < editItems.size() && editItems.get(i - 1).getAccountEntity() == null && editItems.get(i).getAccountEntity() == null)
            editItems.get(i - 1).setText(editItems.get(i - 1).getText() + editItems.remove(i).getText());
    }

    @Override
    public void onMentionTextChanged(CharSequence s, int start, int before, int count)
    {
        syncEditItems();
    }

    @Override
    protected void syncEditItems()
    {
        // Compares the edit text with the items' text after stripping every "@" from both. A bare
        // "@" changes nothing until a mention is inserted.
        int selectionStart = contentET.getSelectionStart();
        String itemsText = buildContentText();
        //当前编辑框里面的内容编辑
        String editStr = contentET.getText().toString();
        String editContent = editStr.replaceAll(mentionTag, "");
        String itemsContent = itemsText.replaceAll(mentionTag, "");
        if (TextUtils.isEmpty(editContent))
        {
            editItems.clear();
        }
        else if (editContent.equals(itemsContent))
        {
            //内容未变化，无需处理
        }
//        直接编辑的情况
        else
        {
            // The cursor after the edit locates the changed item in the old items' text; null
            // means the edit was at the end.
            EditItemEntity item = findItemAt(selectionStart);
            if (item == null)
            {
                if (editItems.size() == 0)
                    editItems.add(new EditItemEntity(editStr.replace(mentionTag, "")));
                else
                {
                    EditItemEntity itemEntity = editItems.get(editItems.size() - 1);
                    if (itemEntity.getAccountEntity() == null)
                    {

                        // Everything after the last mention becomes the last text item. For items
                        // "hi ", @bob, "x" and edit text "hi @bob xy", "bob " is found at 4, so
                        // index is 8 and the item becomes "xy".
                        int index = 0;
                        int i = editItems.size() - 2;
                        if (i >= 0)
                        {
                            String mentionText = editItems.get(i).getAccountEntity().getNickname() + " ";
                            index = itemsText.lastIndexOf(mentionText);
                            index += mentionText.length();
                        }
                        itemEntity.setText(editStr.substring(index));
                    }
                    else
                    {
                        //新增末尾字母
                        String mentionText = itemEntity.getAccountEntity().getNickname() + " ";
                        int index = itemsText.lastIndexOf(mentionText);
                        String trailingText = editStr.substring(index + mentionText.length());
                        editItems.add(new EditItemEntity(trailingText));
                    }
                }

            }
            else
            {
                // The item's new text runs from its old start to the next mention's "@nickname",
                // or otherwise to the end. For items "abc" and @bob, with "x" inserted after "a",
                // the edit text "axbc@bob " gives 0..4, so the item becomes "axbc".
                int start = item.getRange().from;
                int end = editStr.length();
                if (item.getIndex() + 1 < editItems.size())
                {
                    EditItemEntity nextItem = editItems.get(item.getIndex() + 1);
                    if (nextItem.getAccountEntity() != null)
                    {
                        end = editStr.substring(start).indexOf(mentionTag + nextItem.getAccountEntity().getNickname()) + start;
                    }
                }
                if (start >= end)
                {
                    editItems.remove(item);
                }
                else
                {
                    item.setText(editStr.substring(start, end));
                }
            }
        }
    }

    /**
     * Joins the items as the edit box should show them: text items verbatim, and each mention as
     * "@", nickname and one space.
     */
    private String buildContentText()
    {
        String text = "";
        if (editItems == null || editItems.size() == 0) return text;
        for (int i = 0; i < editItems.size(); i++)
        {
            EditItemEntity item = editItems.get(i);
            if (item.getAccountEntity() == null)
            {
                text += item.getText();
            }
            else
            {
                text += mentionTag + item.getAccountEntity().getNickname() + " ";
            }
        }
        return text;
    }

    private EditItemEntity findItemAt(int position)
    {
        if (editItems == null || editItems.size() == 0) return null;
        String text = "";
        for (int i = 0; i < editItems.size(); i++)
        {
            EditItemEntity item = editItems.get(i);
            int from = text.length();
            if (item.getAccountEntity() == null)
                text += item.getText();
            else
                text += mentionTag + item.getAccountEntity().getNickname() + " ";
            int to = text.length();
            if (to > position)
            {
                item.setIndex(i);
                item.setRange(new EditItemEntity.Range(from, to));
                return item;
            }
        }
        return null;
    }

    @Override
    protected void showSuccessToast()
    {
        showToast(R.string.cyan_login_success);
    }


    @Override
    protected boolean isContentEmpty()
    {
        // Also fills content with the trimmed text; sendRequest overwrites it with the item JSON.
        content = contentET.getText().toString().trim();
        return TextUtils.isEmpty(content);
    }

    @Override
    protected int getAppId()
    {
        return 802;
    }
}
