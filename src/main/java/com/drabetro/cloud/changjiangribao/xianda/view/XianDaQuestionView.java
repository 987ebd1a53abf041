/*
 * Shows a question: title, author avatar and name, images, a body rebuilt from a JSON list of text
 * pieces and mentioned accounts, and a bottom line of time, follower count and reply count.
 * bindEntity fills all of these and remembers the content id. A later click on the invite view
 * passes that id to the invite screen, but only if the user is logged in. getContentText returns
 * the rendered body text.
 */
package com.drabetro.cloud.changjiangribao.xianda.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.cjn.dmhp.R;

import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.changjiangribao.paoquan.view.PosterThumbView;
import com.drabetro.cloud.changjiangribao.xianda.activity.XianDaInviteActivity;
import com.drabetro.cloud.changjiangribao.xianda.entity.EditItemEntity;
import com.drabetro.cloud.changjiangribao.xianda.entity.XianDaDetailEntity;
import com.drabetro.cloud.changjiangribao.xianda.helper.SpanHelper;
import com.drabetro.cloud.entities.AccountEntity;
import com.drabetro.cloud.listener.LoginType;
import com.drabetro.cloud.views.RoundImageView;
import com.cmstopcloud.librarys.utils.FastJsonTools;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class XianDaQuestionView extends RelativeLayout {

    @BindView(R.id.avatar)
    RoundImageView avatar;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.text)
    TextView title;
    @BindView(R.id.content)
    TextView content;
    @BindView(R.id.read_all)
    TextView readAll;
    @BindView(R.id.thumb_view)
    PosterThumbView thumbView;
    @BindView(R.id.bottom_info)
    TextView bottomInfo;
    @BindView(R.id.invite_view)
    View inviteView;

    /**
     * Set by bindEntity and read only on an invite click, so it is null if no bind has run.
     */
    private String contentId;

    public XianDaQuestionView(Context context) {
        super(context);
        initView(context);
    }

    public XianDaQuestionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public XianDaQuestionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.xianda_detail_question_view, this);
        ButterKnife.bind(this);

    }

    /**
     * The entity is used right away without a null check, so it must not be null.
     */
    public void bindEntity(XianDaDetailEntity entity) {
        contentId = entity.getContentid();
        title.setText(entity.getTitle());

        AccountEntity userInfo = entity.getUser();
        if (userInfo != null) {
            ImageLoader.getInstance().displayImage(userInfo.getThumb(), avatar, ImageOptionsUtils.getHeadOptions());
            name.setText(userInfo.getNickname());
        }

        thumbView.setThumbs(entity.getThumbs(), false);

        // The invite view is shown only when audit equals 1; any other value hides it.
        inviteView.setVisibility(entity.getAudit() == 1 ? VISIBLE : GONE);

        bindBottomInfo(entity);
        // The body is cleared first so appends do not pile onto a previous bind. Each parsed item
        // is then appended in order: a plain item adds its text, and an item with an account adds
        // that account's nickname through SpanHelper.
        try{
            content.setText("");
            List<EditItemEntity> items = FastJsonTools.createJsonToListBean(entity.getContent(), EditItemEntity.class);
            for(EditItemEntity item : items){
                if(item.getAccountEntity() == null){
                    content.append(item.getText());
                }else{
                    SpanHelper.appendPlainSpan(getContext(), content,"" + item.getAccountEntity().getNickname()+"");
                }
            }
        }catch (Exception e){
            content.setText(entity.getContent());
            e.printStackTrace();
        }finally{
            // This runs on both paths and removes any line limit, so the full body is shown.
            content.setMaxLines(Integer.MAX_VALUE);
        }
    }

    /**
     * Returns an empty string when the content view is null or empty; otherwise returns the
     * displayed text as a plain string.
     */
    public String getContentText(){
        return null == content || TextUtils.isEmpty(content.getText().toString()) ? "" : content.getText().toString();
    }


    @OnClick
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.invite_view:
                startInvite(getContext(), contentId);
                break;
        }
    }

    private void startInvite(Context context, String contentId) {
        // The invite screen opens only when isLogin returns true for this login type. Otherwise
        // nothing is started here.
        if (AccountUtils.isLogin(context, LoginType.XIANDA_INVITE_ANSWER)) {
            Intent intent = new Intent(context, XianDaInviteActivity.class);
            intent.putExtra("contentId", contentId);
            context.startActivity(intent);
        }
    }

    /**
     * Given time T, follower text F and reply text R, the result is T, two spaces, F, two spaces,
     * R. With an empty time it becomes R, F, R. F is dropped only if formatting produced an empty
     * string.
     */
    public void bindBottomInfo(XianDaDetailEntity entity) {
        String time = entity.getCreate_time();
        String followNum = String.format(getContext().getString(R.string.follow_person_num), entity.getConcern_count());
        String replyNum = String.format(getContext().getString(R.string.xianda_reply_num), entity.getAnswer_count());
        if (TextUtils.isEmpty(time)) {
            time = replyNum;
        }
        String infoText = TextUtils.isEmpty(followNum) ? time + "  " + replyNum : time + "  " + followNum + "  " + replyNum;
        bottomInfo.setText(infoText);
    }
}
