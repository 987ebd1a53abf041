/*
 * Runs the screen for writing and sending a report: title, body, location, a public or anonymous
 * flag, a category picked in a spinner, and attached photos, audio clips and videos shown in one
 * grid. Attachments arrive through onActivityResult from picker, camera, recorder and preview
 * screens, and are kept twice: in the ordered mediaIndexes list that backs the grid, and in
 * per-type lists. Tapping submit checks the account, the blacklist flag and the title length, then
 * queues every attachment not yet sent and asks for confirmation. On Wi-Fi or after a warning,
 * images are transformed in the background, files are uploaded one at a time, and the report is
 * sent with a JSON list of the uploaded items. uploadingPaths and uploadedFiles persist across
 * attempts, so a retry or a later submit skips files already sent.
 */
package com.drabetro.cloud.broken.fragments;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.cjn.dmhp.R;

import com.drabetro.cloud.comment.CommonUtils;
import com.drabetro.cloud.activities.BoundMobileActivity;
import com.drabetro.cloud.activities.PicGalleryActivity;
import com.drabetro.cloud.activities.PicPreviewActivity;
import com.drabetro.cloud.activities.VideoUploadActivity;
import com.drabetro.cloud.adapters.PhotoSelectAdapter;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.AppConfig;
import com.drabetro.cloud.base.AppData;
import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.tasks.FileUploadTask;
import com.drabetro.cloud.broken.activities.BrokeAudioRecordActivity;
import com.drabetro.cloud.broken.activities.BrokeDetailActivity;
import com.drabetro.cloud.broken.activities.BrokeEditTypeActivity;
import com.drabetro.cloud.broken.activities.NewsBrokeMapActivity;
import com.drabetro.cloud.broken.activities.NewsBrokeVideoActivity;
import com.drabetro.cloud.broken.adapters.BrokeMediaAdapter;
import com.drabetro.cloud.broken.entities.BrokeDataInfoEntity;
import com.drabetro.cloud.broken.entities.BrokeImageDataEntity;
import com.drabetro.cloud.broken.entities.BrokeItem;
import com.drabetro.cloud.broken.entities.BrokeMediaIndex;
import com.drabetro.cloud.broken.entities.BrokeMenuEntity;
import com.drabetro.cloud.broken.entities.BrokePublish;
import com.drabetro.cloud.entities.AccountEntity;
import com.drabetro.cloud.entities.AudioEntity;
import com.drabetro.cloud.entities.ContentEditEnum;
import com.drabetro.cloud.entities.EBAudioServiceEntity;
import com.drabetro.cloud.entities.FileEntity;
import com.drabetro.cloud.entities.UploadFileEntity;
import com.drabetro.cloud.entities.VideoEntity;
import com.drabetro.cloud.listener.AudioPlayerType;
import com.drabetro.cloud.listener.LoginType;
import com.drabetro.cloud.utils.ScreenUtils;
import com.drabetro.cloud.views.CmsSpinner;
import com.drabetro.cloud.views.LoadingView;
import com.drabetro.cloud.views.TitleView;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.drabetro.ctmediacloud.base.ErrorInfoSubscriber;
import com.drabetro.ctmediacloud.base.UploadSubscriber;
import com.cmstopcloud.librarys.utils.AnimationUtil;
import com.cmstopcloud.librarys.utils.AppUtil;
import com.cmstopcloud.librarys.utils.BgTool;
import com.cmstopcloud.librarys.utils.DialogUtils;
import com.cmstopcloud.librarys.utils.FastJsonTools;
import com.cmstopcloud.librarys.utils.LocationUtils;
import com.cmstopcloud.librarys.utils.MediaUtils;
import com.cmstopcloud.librarys.utils.ToastUtils;
import com.tencent.map.geolocation.TencentLocation;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 创建爆料
 */
public class HomeBrokeEditFragment extends BaseFragment implements TextWatcher, View.OnFocusChangeListener,
        PhotoSelectAdapter.OnItemListener, BrokeMediaAdapter.OnItemListener {

    /**
     * Stored in permissionRequestType, so the permission callback knows whether to resume the
     * image action or the video action once the camera permission is granted.
     */
    private static final int MODE_IMAGE = 0;
    private static final int MODE_VIDEO = 1;
    private EditText titleEdit;
    private EditText contentEdit;
    private TextView typeView;
    private TextView imageButton;
    private TextView videoButton;
    private TextView audioButton;
    private TextView cleanView;
    private TextView wordCountView;
    private TextView locationView;
    private TextView submitButton;
    private TextView locationIconView;
    private BrokeMediaAdapter mediaAdapter;
    /**
     * Ordered list behind the grid; each entry has a type (2 image, 3 audio, 4 video, as submit
     * labels them) and a path. Picker results replace the whole list, so every replacement must be
     * passed to mediaAdapter.setData again.
     */
    private ArrayList<BrokeMediaIndex> mediaIndexes;
    private List<UploadFileEntity> uploadFiles; //正在上传的文件
    /**
     * Each entry carries the local path and the type label set in handleUploaded; submit reads
     * them to skip finished files, and publishReport reads them to build the payload.
     */
    private List<FileEntity> uploadedFiles; //上传过的文件
    private List<AudioEntity> audioList;
    private ArrayList<VideoEntity> videoList;
    /**
     * Image paths in selection order; handed to the gallery and the preview screen, and searched
     * by indexOfPhoto.
     */
    private ArrayList<String> photoPaths;
    /**
     * Sent to the server as "1" when true and "0" when false; changed only by the type chooser
     * result (109).
     */
    private boolean isPublic = true;
    /**
     * Remembers the camera-or-gallery choice while the permission request is pending.
     */
    private boolean takePhotoRequest;
    /**
     * Remembers the record-or-pick video choice while the permission request is pending.
     */
    private boolean recordVideoRequest;
    private int permissionRequestType;
    /**
     * Timestamped name of the last camera shot; result 103 needs it to rebuild the file path,
     * because that branch reads nothing from the returned Intent.
     */
    private String photoFileName = "";
    private LoadingView loadingView;
    private Dialog uploadProgressDialog;
    private ProgressBar progressBar;
    private TextView progressMessageView;
    private Dialog loadingDialog;
    /**
     * Coordinates are kept as strings and passed to sendReport as they are.
     */
    private String longitude;
    private String latitude;
    /**
     * Set from the blacklist request. submit refuses while it is true, and a failed request leaves
     * it false.
     */
    private boolean inBlackList = false;
    /**
     * Blocks a second submit while the confirm dialog is open; every way of closing that dialog
     * clears it.
     */
    private boolean isSubmitting = false;
    /**
     * A path is appended here before its upload starts and stays after success. Only a failure
     * drops it, always the last entry, and so does removeUploadedPath.
     */
    private List<String> uploadingPaths;
    private TencentLocation location;
    /**
     * Size of the upload batch when it starts; the fixed denominator of the progress percentage.
     */
    private int uploadTotal;
    private CmsSpinner menuSpinner;
    private List<BrokeMenuEntity.BrokeMenuItem> menuItems;
    /**
     * Starts from the fragment arguments and is replaced by the first menu entry when the menu
     * loads; openBrokeDetail reads its page source.
     */
    private BrokeMenuEntity.BrokeMenuItem selectedMenuItem;
    private BrokeMenuEntity menuEntity;
    private AccountEntity account;
    /**
     * what code of the message that the image transform task posts back to uiHandler.
     */
    private static final int TRANSFORM_DONE = 300;

    /**
     * Receives the completion message from the image transform task, so onTransformDone runs on
     * the looper of the thread that created this handler rather than on the task's thread.
     */
    Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case TRANSFORM_DONE:
                    onTransformDone();
                    break;
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.broke_edit_layout;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The arguments may be absent; selectedMenuItem then stays null until the menu request
        // sets it.
        if (getArguments() != null) {
            selectedMenuItem = (BrokeMenuEntity.BrokeMenuItem) getArguments().getSerializable("menuItem");
        }
        mediaIndexes = new ArrayList<>();
        uploadedFiles = new ArrayList<>();
        uploadingPaths = new ArrayList<>();
        videoList = new ArrayList<>();
        audioList = new ArrayList<>();
        photoPaths = new ArrayList<>();
        // Location snapshot taken once here; afterViewInit turns it into coordinates and an
        // address label.
        location = LocationUtils.getInstance().getLocation();
        isPublic = true;
        account = AccountUtils.getAccountEntity(currentActivity);
        // One progress dialog shared by the image transform step and the publish request.
        loadingDialog = DialogUtils.getInstance(currentActivity).createProgressDialog(null);
        EventBus.getDefault().post(new EBAudioServiceEntity(AudioPlayerType.SERVICE_RELEASE));
    }

    @Override
    protected void initView(View contentView) {
        TitleView titleView = findView(R.id.title_view);
        titleView.setTitle(R.string.send_newsbroke);
        titleView.setBackClickListener(this);
        // The title bar's right-hand view is reused as the submit button; updateSubmitState
        // controls whether it is enabled and its alpha.
        submitButton = findView(R.id.title_right);
        submitButton.setVisibility(View.VISIBLE);
        submitButton.setText(R.string.certain);
        submitButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
        submitButton.setOnClickListener(this);
        titleEdit = findView(R.id.newsbrokeedit_title);
        titleEdit.setOnFocusChangeListener(this);
        wordCountView = findView(R.id.title_left_sum);
        contentEdit = findView(R.id.newsbrokeedit_content);
        contentEdit.setOnFocusChangeListener(this);

        locationIconView = findView(R.id.newsbrokeedit_location_icon);
        BgTool.setTextColorAndIcon(currentActivity, locationIconView, R.string.text_icon_comment_location, R.color.color_507DAF, true);
        locationView = findView(R.id.newsbrokeedit_location);
        findView(R.id.newsbrokeedit_location_layout).setOnClickListener(this);

        typeView = findView(R.id.newsbrokeedit_type);
        typeView.setOnClickListener(this);
        // The fragment itself watches the title to update the remaining-character counter;
        // afterViewInit adds a second watcher for the clear button and the submit state.
        titleEdit.addTextChangedListener(this);
        cleanView = findView(R.id.broke_edit_clean);
        BgTool.setTextColorAndIcon(currentActivity, cleanView, R.string.text_icon_clear, R.color.color_dddddd, true);
        cleanView.setOnClickListener(this);
        // Hidden until the title holds non-blank text, as judged by the title watcher added in
        // afterViewInit.
        cleanView.setVisibility(View.GONE);
        imageButton = findView(R.id.newsbrokeedit_image);
        imageButton.setOnClickListener(this);
        BgTool.setTextColorAndIcon(currentActivity, imageButton, R.string.text_icon_broke_edit_image, R.color.color_999999, true);
        audioButton = findView(R.id.newsbrokeedit_audio);
        audioButton.setOnClickListener(this);
        BgTool.setTextColorAndIcon(currentActivity, audioButton, R.string.text_icon_comment_microphone, R.color.color_999999, true);
        videoButton = findView(R.id.newsbrokeedit_video);
        videoButton.setOnClickListener(this);
        BgTool.setTextColorAndIcon(currentActivity, videoButton, R.string.text_icon_broke_edit_video, R.color.color_999999, true);
        loadingView = findView(R.id.loading);
        initRecyclerView();
        // The left view of the title bar is hidden, so this screen shows no back control there.
        titleView.leftView.setVisibility(View.INVISIBLE);
        // Registered here, before any checkPerms call, so camera permission results always reach
        // permissionCallback.
        setPermissionCallback(permissionCallback);
    }

    private void initRecyclerView() {
        // A three-column grid of attachment thumbnails; nested scrolling is off so the list sizes
        // inside the page layout.
        RecyclerView recyclerView = findView(R.id.newsbrokeedit_resource_layout);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        mediaAdapter = new BrokeMediaAdapter(currentActivity);
        GridLayoutManager layoutManager = new GridLayoutManager(currentActivity, 3);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Span size is read from the adapter's item at each position. Example: image,
                // image, audio, image gives two images on row one, the audio on a full row, and
                // the last image starting a new row.
                int viewType = mediaAdapter.getItems().get(position).getType();
                // audio items take the whole row
                if (viewType == 3) {
                    return 3;
                } else {
                    return 1;
                }
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        // The adapter gets the mediaIndexes list itself, so in-place adds and removes only need
        // notifyItemInserted or notifyItemRemoved.
        mediaAdapter.setData(currentActivity, mediaIndexes);
        mediaAdapter.setPhotoListener(this);
        mediaAdapter.setMediaListener(this);
        recyclerView.setAdapter(mediaAdapter);
    }

    private void initMenuSpinner() {
        // No menu means no spinner. menuSpinner then stays null, and updateSubmitState keeps the
        // submit button disabled.
        if (menuItems == null || menuItems.size() < 1) {
            return;
        }
        menuSpinner = findView(R.id.spinner);
        List<String> spinnerItems = new ArrayList<>();
        for (int i = 0; i < menuItems.size(); i++) {
            String name = menuItems.get(i).getName();
            // One blank name ends the method before the spinner gets its list or its click
            // listener.
            if (TextUtils.isEmpty(name)) {
                return;
            }
            spinnerItems.add(name);
        }
        menuSpinner.setList(spinnerItems);
        menuSpinner.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A category change can enable or disable submit, because updateSubmitState
                // requires a selected position.
                updateSubmitState();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_right:
                // the page is made for signed-out readers too (as the neighbour of a shown channel)
                account = AccountUtils.getAccountEntity(currentActivity);
                if (account == null) {
                    ActivityUtils.startLoginActivity(currentActivity, LoginType.LOGIN);
                } else if (TextUtils.isEmpty(account.getMobile())) {
                    showBindMobileDialog();
                } else {
                    submit();
                }
                break;
            case R.id.newsbrokeedit_location_layout:
                // Request 107 returns lng, lat and address from the map screen.
                startActivityForResult(new Intent(currentActivity, NewsBrokeMapActivity.class), 107);
                AnimationUtil.setActivityAnimation(currentActivity, 0);
                break;
            case R.id.newsbrokeedit_type:
                openTypeChooser();
                break;
            case R.id.newsbrokeedit_image:
                showImageOptions();
                break;
            case R.id.newsbrokeedit_video:
                showVideoOptions();
                break;
            case R.id.newsbrokeedit_audio:
                startAudioRecord();
                break;
            case R.id.broke_edit_clean:
                titleEdit.setText("");
                break;
        }
    }

    @Override
    protected void afterViewInit() {
        // Starts the blacklist and menu requests before the watchers are attached; both requests
        // answer asynchronously.
        loadBrokeData();
        titleEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Trimmed, so a title of only spaces hides the clear button. updateSubmitState
                // uses the untrimmed text and still counts that title as non-empty.
                if (titleEdit.getText().toString().trim().equals("")) {
                    cleanView.setVisibility(View.GONE);
                } else {
                    cleanView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateSubmitState();
            }
        });
        titleEdit.setOnFocusChangeListener(this);
        contentEdit.setOnFocusChangeListener(this);
        contentEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }


            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateSubmitState();
            }
        });
        // hideKeyboard runs before the initial submit state is computed; at that point the spinner
        // does not exist yet, so the button starts disabled.
        hideKeyboard();
        updateSubmitState();
        if (location != null) {
            // The coordinates are turned into strings here; the map picker result (107) can
            // replace them later.
            longitude = "" + location.getLongitude();
            latitude = "" + location.getLatitude();
            StringBuilder sb = new StringBuilder();
            // Each address part is appended unless it equals "Unknown", with no separators.
            // Example: province P, city Unknown, district D gives "PD".
            sb.append("Unknown".equals(location.getProvince()) ? "" : location.getProvince());
            sb.append("Unknown".equals(location.getCity()) ? "" : location.getCity());
            sb.append("Unknown".equals(location.getDistrict()) ? "" : location.getDistrict());
            sb.append("Unknown".equals(location.getStreet()) ? "" : location.getStreet());
            sb.append("Unknown".equals(location.getStreetNo()) ? "" : location.getStreetNo());
            locationView.setText(sb.toString());
        } else {
            // With no location fix both coordinates become "360" and the label shows the
            // not-located text; sendReport receives these values unless the map picker replaces
            // them.
            longitude = "360";
            latitude = "360";
            locationView.setText(getResources().getString(R.string.not_location));
        }
        // The label starts as public, matching isPublic set to true in initData.
        typeView.setText(R.string.type_public_publish);
    }

    /**
     * Runs after a successful publish. It keeps the location, the category and the public flag, so
     * the next report reuses them.
     */
    private void clearInputs() {
        // Clearing the title fires its watchers, which disable submit because the title is now
        // empty.
        titleEdit.setText("");
        contentEdit.setText("");
        mediaAdapter.clear();
        photoPaths.clear();
        audioList.clear();
        videoList.clear();
        uploadedFiles.clear();
        uploadingPaths.clear();
    }

    private void loadBrokeData() {
        // A second call while loading is running does nothing; the menu request alone stops or
        // fails the loading view.
        if (loadingView.isLoading()) {
            return;
        }
        loadingView.startLoading();
        // The blacklist request runs in parallel with the menu request, and neither waits for the
        // other.
        CTMediaCloudRequest.getInstance().requestBrokeBlackListData(AccountUtils.getMemberId(currentActivity), BrokePublish.class, new CmsSubscriber<BrokePublish>(currentActivity) {
            @Override
            public void onSuccess(BrokePublish data) {
                handleBlackList(data);
            }

            @Override
            public void onFailure(String message) {
                // A failed blacklist check counts as not blacklisted, so submit is still allowed.
                inBlackList = false;
            }

            public void handleBlackList(BrokePublish blackListData) {
                if (blackListData.isIs_in_blacklist()) {
                    inBlackList = true;
                } else {
                    inBlackList = false;
                }
            }
        });
        CTMediaCloudRequest.getInstance().requestBrokeBrand(BrokeMenuEntity.class, new CmsSubscriber<BrokeMenuEntity>(currentActivity) {
            @Override
            public void onSuccess(BrokeMenuEntity brokeMenuEntity) {
                handleMenuData(brokeMenuEntity);
            }

            @Override
            public void onFailure(String message) {
                // The failure state is shown and menuSpinner stays null, so submit stays disabled.
                loadingView.showFailed();
            }

            public void handleMenuData(BrokeMenuEntity menuData) {
                menuEntity = menuData;
                // The default item is the first server entry (the first cached one when the server
                // sends none), taken before the merge. The spinner shows the merged order instead.
                List<BrokeMenuEntity.BrokeMenuItem> firstMenus = menuEntity.getList() == null || menuEntity.getList().isEmpty()
                        ? AppData.getInstance().getBrokeMenu(currentActivity) : menuEntity.getList();
                // When both the server list and the cache are empty, the item from the arguments
                // is kept.
                selectedMenuItem = firstMenus == null || firstMenus.isEmpty() ? selectedMenuItem : firstMenus.get(0);
                //根据规则合并的菜单列表
                menuItems = mergeMenuItems();
                // The entity always ends up with a non-null list, empty when there is neither
                // server data nor cache.
                if (menuItems == null) {
                    menuEntity.setList(new ArrayList<BrokeMenuEntity.BrokeMenuItem>());
                } else {
                    menuEntity.setList(menuItems);
                }
                initMenuSpinner();
                loadingView.stopLoading();
            }
        });

    }

    /**
     * 合并menu
     */
    private List<BrokeMenuEntity.BrokeMenuItem> mergeMenuItems() {
        // Server data wins over the cache, but the cached order is kept. Example: cache [A,B,C]
        // and server [C,D,A] give [A,C,D]: B is dropped, D is appended, and the result is saved
        // back to the cache. Membership uses List.contains, so it follows BrokeMenuItem's
        // equality.
        List<BrokeMenuEntity.BrokeMenuItem> newMenus = null;
        if (menuEntity != null) {
            newMenus = menuEntity.getList();
        }
        List<BrokeMenuEntity.BrokeMenuItem> cacheMenus = AppData.getInstance().getBrokeMenu(currentActivity);
        if (newMenus == null || newMenus.size() == 0) {
            // An empty server list returns the cache untouched; null is possible when there is no
            // cache either.
            return cacheMenus;
        }
        if (cacheMenus == null || cacheMenus.size() == 0) {
            // The first server list becomes the cache as it is.
            AppData.getInstance().setBrokeMenu(currentActivity, newMenus);
            return newMenus;
        }

        //用服务器返回的替换缓存数据
        for (int i = cacheMenus.size() - 1; i >= 0; i--) {
            if (!newMenus.contains(cacheMenus.get(i))) {
                cacheMenus.remove(i);
            }
        }
        // New server items go at the end, in server order.
        for (int i = 0; i < newMenus.size(); i++) {
            BrokeMenuEntity.BrokeMenuItem item = newMenus.get(i);
            if (!cacheMenus.contains(item)) {
                cacheMenus.add(item);
            }
        }
        AppData.getInstance().setBrokeMenu(currentActivity, cacheMenus);
        return cacheMenus;
    }

    private void submit() {
        // The checks run in order: blacklist, then title length over 36, then the in-progress
        // flag; only the first two show a toast.
        if (inBlackList) {
            ToastUtils.show(currentActivity, getResources().getString(R.string.broke_in_black_list));
            return;
        }
        if (titleEdit.getText() != null && titleEdit.getText().length() > 36) {
            showToast(R.string.word_count_hint);
            return;
        }
        if (isSubmitting) {
            return;
        }
        isSubmitting = true;
        // The queue is rebuilt from the grid on every submit, in grid order. Paths that are in
        // flight or already uploaded are skipped. Per-type indexes count only queued files.
        // Example: grid [image a (uploaded), image b, audio c] gives [b image 0, c audio 0].
        uploadFiles = new ArrayList<UploadFileEntity>();
        int imageIndex = 0; //第几张图片
        int audioIndex = 0;
        int videoIndex = 0;
        for (int i = 0; i < mediaIndexes.size(); i++) {
            int type = mediaIndexes.get(i).getType();
            String path = mediaIndexes.get(i).getPath();
            switch (type) {
                case 2:
                    if (!uploadingPaths.contains(path) && !CommonUtils.isUploaded(uploadedFiles, path)) {
                        uploadFiles.add(new UploadFileEntity(path, "image", imageIndex));
                        imageIndex++;
                    }
                    break;
                case 3:
                    if (!uploadingPaths.contains(path) && !CommonUtils.isUploaded(uploadedFiles, path)) {
                        uploadFiles.add(new UploadFileEntity(path, "audio", audioIndex));
                        audioIndex++;
                    }
                    break;
                case 4:
                    if (!uploadingPaths.contains(path) && !CommonUtils.isUploaded(uploadedFiles, path)) {
                        uploadFiles.add(new UploadFileEntity(path, "video", videoIndex));
                        videoIndex++;
                    }
                    break;
            }
        }
        // Nothing is uploaded until the user confirms, and an empty queue still goes through the
        // dialog.
        showSendConfirm();
    }

    private void openTypeChooser() {
        Intent typeChooserIntent = new Intent(currentActivity, BrokeEditTypeActivity.class);
        // The current flag is passed in, and result 109 returns the new one.
        typeChooserIntent.putExtra("isPublic", isPublic);
        startActivityForResult(typeChooserIntent, 109);
    }

    private void showSendConfirm() {
        Dialog dialog = DialogUtils.getInstance(currentActivity)
                .createAlertDialog(getString(R.string.send_newsbrokeedit), getString(R.string.sure_send_edit), null, null, new DialogUtils.OnAlertDialogListener() {
                    @Override
                    public void onPositiveClick(Dialog dialog, View view) {
                        dialog.dismiss();
                        isSubmitting = false;
                        checkUploadNetwork();
                    }

                    @Override
                    public void onNegativeClick(Dialog dialog, View view) {
                        dialog.dismiss();
                        isSubmitting = false;
                    }
                });
        // Outside touches do not close the dialog; the back key goes through the cancel listener,
        // which also clears the flag.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dialog.dismiss();
                isSubmitting = false;
            }
        });
        dialog.show();
    }

    private void showBindMobileDialog() {
        Dialog alertDialog = DialogUtils.getInstance(currentActivity)
                .createAlertDialog(null, getString(R.string.please_bound_mobile), null, null, new DialogUtils.OnAlertDialogListener() {
                    @Override
                    public void onPositiveClick(Dialog dialog, View view) {
                        dialog.dismiss();
                        Intent boundMobileIntent = new Intent(currentActivity, BoundMobileActivity.class);
                        boundMobileIntent.putExtra("accountEntity", account);
                        startActivityForResult(boundMobileIntent, 108);
                        AnimationUtil.setActivityAnimation(currentActivity, 0);
                    }

                    @Override
                    public void onNegativeClick(Dialog dialog, View view) {
                        dialog.dismiss();
                    }
                });
        alertDialog.show();
    }

    private void transformImages() {
        // The dialog stays up until the transform task posts TRANSFORM_DONE; what the task does to
        // each file is decided in MediaUtils.
        loadingDialog.show();
        MediaUtils.startTransformImageTask(uploadFiles, TRANSFORM_DONE, uiHandler);
    }

    private void onTransformDone() {
        loadingDialog.dismiss();
        // showProgressDialog must come first, because progressBar and progressMessageView are
        // assigned only on its first call.
        showProgressDialog();
        progressBar.setProgress(0);
        progressMessageView.setText(getString(R.string.aleady_upload) + "0%");
        uploadNextFile();
    }

    private void checkUploadNetwork() {
        // An empty queue means text only or everything already uploaded, so the report is sent
        // directly.
        if (uploadFiles.isEmpty()) {
            publishReport();
        } else {
            uploadTotal = uploadFiles.size();
            // Off Wi-Fi the user is asked first; the negative button abandons the attempt, and the
            // next submit rebuilds the queue.
            if (AppUtil.isWifi(currentActivity)) {
                transformImages();
            } else {
                Dialog alertDialog = DialogUtils.getInstance(currentActivity)
                        .createAlertDialog(null, getString(R.string.suggest_send_with_wifi), getString(R.string.lib_sureTitle), null, new DialogUtils.OnAlertDialogListener() {
                            @Override
                            public void onPositiveClick(Dialog dialog, View view) {
                                dialog.dismiss();
                                transformImages();
                            }

                            @Override
                            public void onNegativeClick(Dialog dialog, View view) {
                                dialog.dismiss();
                            }
                        });
                alertDialog.setCanceledOnTouchOutside(false);
                alertDialog.show();
            }
        }
    }

    private void uploadNextFile() {
        // The head of the queue is always the file being sent. Each success removes it and calls
        // this method again, so uploads run strictly one after another.
        uploadingPaths.add(uploadFiles.get(0).getPath());
        FileUploadTask fileUploadTask = new FileUploadTask(currentActivity, uploadFiles.get(0), 210, new UploadSubscriber<FileEntity>() {

            @Override
            public void onSuccess(FileEntity fileEntity) {
                handleUploaded(fileEntity);
            }

            @Override
            public void onLoading(long current, long total) {
                // Progress combines the finished share with the current file's share. Example:
                // uploadTotal 4, 2 files left, current 50 of total 100: 5000/400 is 12 in long
                // division, plus 2*100/4 = 50, shows 62%.
                long totalSize = total * uploadTotal;
                long currentSize = current * 100;
                float progress = currentSize / totalSize + (uploadTotal - uploadFiles.size()) * 100 / uploadTotal;
                progressBar.setProgress((int) (progress));
                progressMessageView.setText(getString(R.string.aleady_upload) + (int) (progress) + "%");
            }

            @Override
            public void onFailure(Throwable e) {
                // The failing file stays at the head of the queue, and only its own uploadingPaths
                // entry is removed, so a retry resumes at that file.
                uploadProgressDialog.dismiss();
                uploadingPaths.remove(uploadingPaths.size() - 1);
                showUploadFailDialog();
            }

            public void handleUploaded(FileEntity fileEntity) {
                // The server entity gets the local path and the type label, which
                // removeUploadedPath, the submit skip check and publishReport depend on.
                fileEntity.setPath(uploadFiles.get(0).getPath());
                fileEntity.setFile_identifier(uploadFiles.get(0).getType());
                uploadedFiles.add(fileEntity);
                uploadFiles.remove(0);
                if (uploadFiles.isEmpty()) {
                    uploadProgressDialog.dismiss();
                    // Backup files are deleted only after the last upload succeeds, just before
                    // publishing.
                    MediaUtils.deleteBakFile();
                    publishReport();
                } else {
                    uploadNextFile();
                }
            }

        });
        fileUploadTask.start();
    }

    private void showProgressDialog() {
        // Built once and reused; its bar width is the screen width minus the 50dp dimension, and
        // it cannot be cancelled by the user, so only code closes it.
        if (uploadProgressDialog == null) {
            View view = LayoutInflater.from(currentActivity).inflate(R.layout.view_horizontalprogressdialog, null);
            progressBar = view.findViewById(R.id.horizontal_progressbar);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) progressBar.getLayoutParams();
            layoutParams.width = (int) (ScreenUtils.getScreenWidth(currentActivity) - getResources().getDimension(R.dimen.DIMEN_50DP));
            progressBar.setLayoutParams(layoutParams);
            progressBar.setMax(100);
            progressBar.setProgress(0);
            progressMessageView = view.findViewById(R.id.horizontal_progress_message);
            uploadProgressDialog = new Dialog(currentActivity, R.style.custom_dialog);
            uploadProgressDialog.setCancelable(false);
            uploadProgressDialog.setCanceledOnTouchOutside(false);
            uploadProgressDialog.setContentView(view);
        }
        uploadProgressDialog.show();
    }

    private void showUploadFailDialog() {
        // The message names the head file's type and its 1-based position among queued files of
        // that type. Example: the second queued image has index 1 and shows "2". Any type other
        // than image or audio gets the video text.
        String type = uploadFiles.get(0).getType();
        int index = uploadFiles.get(0).getIndex() + 1;
        String message = "";
        if (type.equals("image")) {
            message = String.format(getString(R.string.image_attach_upload_fail), index);
        } else if (type.equals("audio")) {
            message = String.format(getString(R.string.audio_attach_upload_fail), index);
        } else {
            message = String.format(getString(R.string.video_attach_upload_fail), index);
        }

        Dialog alertDialog = DialogUtils.getInstance(currentActivity)
                .createAlertDialog(null, message, getString(R.string.continue_to_upload), null, new DialogUtils.OnAlertDialogListener() {
                    @Override
                    public void onPositiveClick(Dialog dialog, View view) {
                        // Continue reopens the progress dialog and retries the head file. The
                        // negative button leaves the queue and uploadedFiles as they are, so a
                        // later submit sends only the files still missing.
                        dialog.dismiss();
                        showProgressDialog();
                        uploadNextFile();
                    }

                    @Override
                    public void onNegativeClick(Dialog dialog, View view) {
                        dialog.dismiss();
                    }
                });
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    private void publishReport() {
        loadingDialog.show();
        // Only uploaded files go into the payload. Images carry id and url, audio and video carry
        // vid, and any label other than image or audio is sent as video.
        List<BrokeDataInfoEntity> infoEntities = new ArrayList<>();
        for (FileEntity entity : uploadedFiles) {
            String type = entity.getFile_identifier();
            if (type.equals("image")) {
                infoEntities.add(new BrokeDataInfoEntity("image", new BrokeImageDataEntity(entity.getId(), entity.getUrl())));
            } else if (type.equals("audio")) {
                infoEntities.add(new BrokeDataInfoEntity("audio", entity.getVid()));
            } else {
                infoEntities.add(new BrokeDataInfoEntity("video", entity.getVid()));
            }
        }
        String json = "";
        try {
            json = FastJsonTools.createJsonString(infoEntities);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reads the spinner position, which the enabled submit button guarantees is not -1 and
        // that menuSpinner exists, per updateSubmitState.
        String menuId = menuItems.get(menuSpinner.getSelectedItemPosition()).getId();
        // Title and content are trimmed, the location label text is sent as the address, and
        // isPublic is sent as "1" or "0".
        CTMediaCloudRequest.getInstance().sendReport(titleEdit.getText().toString().trim(), contentEdit.getText().toString().trim(),
                account.getMemberid(), locationView.getText().toString(), longitude, latitude, isPublic ? "1" : "0",
                menuId, json, BrokePublish.class, new ErrorInfoSubscriber<BrokePublish>(currentActivity) {

                    @Override
                    public void onSuccess(BrokePublish publish) {
                        handleReportResult(publish);
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        loadingDialog.dismiss();
                        CommonUtils.showError(currentActivity, t);
                    }

                    public void handleReportResult(BrokePublish result) {
                        // A flag of 1 selects the accepted-but-sensitive-words toast; any other
                        // value or a null result selects the plain success toast.
                        if (result != null && result.getHasSensitive() == 1) {
                            showToast(R.string.commit_reply_success_but_sensitive_words);
                        } else {
                            showToast(R.string.send_success);
                        }
                        loadingDialog.dismiss();
                        // BROKE_ADD is posted for other screens, the form is reset, and a non-null
                        // result opens the new report.
                        EventBus.getDefault().post(ContentEditEnum.BROKE_ADD);
                        clearInputs();
                        if (result != null) {
                            openBrokeDetail(result);
                        }
                    }
                });
    }

    private void showVideoOptions() {
        DialogUtils.getInstance(currentActivity).showAlertDialogOption(getString(R.string.open_video), getString(R.string.open_video_gallery),
                true, new DialogUtils.OnAlertDialogOptionListener() {
                    @Override
                    public void onClickOption(int which) {
                        // Option 0 records a video and option 1 picks an existing one; anything
                        // else does nothing.
                        switch (which) {
                            case 0:
                                openVideoSource(true);
                                break;
                            case 1:
                                openVideoSource(false);
                                break;
                            default:
                                break;
                        }
                    }
                });
    }

    private void openVideoSource(boolean isRecord) {
        // The pending choice is stored before the permission check, so permissionCallback can
        // resume it after the permission is granted.
        permissionRequestType = MODE_VIDEO;
        recordVideoRequest = isRecord;
        if (checkPerms(new String[]{Manifest.permission.CAMERA})) {
            startVideoUpload(isRecord);
        }
    }

    private void startVideoUpload(boolean isRecord) {
        Intent intent = new Intent(currentActivity, VideoUploadActivity.class);
        intent.putExtra("isRecord", isRecord);
        intent.putExtra("isFromNewsBrokeEdit", true);
        // The video screen gets the current video list and grid list. Result 101 returns both, and
        // they replace the local ones.
        intent.putParcelableArrayListExtra("list", videoList);
        intent.putParcelableArrayListExtra("mediaList", mediaIndexes);
        // No limit on the number of videos is passed.
        intent.putExtra("videoCount", Integer.MAX_VALUE);
        startActivityForResult(intent, 101);
        AnimationUtil.setActivityAnimation(currentActivity, 0);
    }

    private void startAudioRecord() {
        Intent intent = new Intent(currentActivity, BrokeAudioRecordActivity.class);
        intent.putExtra("isFromNewsBrokeEdit", true);
        // Request 102 returns the clip length as "time" and the file as "path".
        startActivityForResult(intent, 102);
        AnimationUtil.setActivityAnimation(currentActivity, 0);
    }

    private void showImageOptions() {
        DialogUtils.getInstance(currentActivity).showAlertDialogOption(getString(R.string.open_camera),
                getString(R.string.open_gallery), true, new DialogUtils.OnAlertDialogOptionListener() {
                    @Override
                    public void onClickOption(int which) {
                        switch (which) {
                            case 0:
                                openImageSource(true);
                                break;
                            case 1:
                                openImageSource(false);
                                break;
                            default:
                                break;
                        }
                    }
                });
    }

    private void openImageSource(boolean isCamera) {
        takePhotoRequest = isCamera;
        permissionRequestType = MODE_IMAGE;
        if (checkPerms(new String[]{Manifest.permission.CAMERA})) {
            openCameraOrGallery(isCamera);
        }
    }

    private void openCameraOrGallery(boolean isCamera) {
        if (isCamera) {
            // A millisecond timestamp names each shot; result 103 adds that file to the photos and
            // to the grid.
            photoFileName = System.currentTimeMillis() + ".jpg";
            MediaUtils.startCamera(this, 103, photoFileName);
        } else {
            Intent intent = new Intent(currentActivity,
                    PicGalleryActivity.class);
            // The gallery gets the current selection and grid with no limit; result 104 returns
            // both lists in full.
            intent.putExtra("max", Integer.MAX_VALUE);
            intent.putStringArrayListExtra("selectPhotos", photoPaths);
            intent.putParcelableArrayListExtra("mediaList", mediaIndexes);
            startActivityForResult(intent, 104);
            AnimationUtil.setActivityAnimation(currentActivity, 0);
        }
    }


    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // The counter changes only when one of the two fields gains focus: shown for the title,
        // hidden for the content.
        switch (v.getId()) {
            case R.id.newsbrokeedit_title:
                if (hasFocus) {
                    wordCountView.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.newsbrokeedit_content:
                if (hasFocus) {
                    wordCountView.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * 打开具体一条爆料
     */
    private void openBrokeDetail(BrokePublish result) {
        // Without a network only a toast is shown; the form has already been cleared by then.
        if (AppUtil.isNetworkAvailable(currentActivity)) {
            BrokeItem brokeItem = new BrokeItem();
            brokeItem.setReportid(result.getReportid());
            Intent intent = new Intent(currentActivity, BrokeDetailActivity.class);
            // The brand id comes from the spinner selection at the moment of publishing.
            brokeItem.setBrand_id(menuItems.get(menuSpinner.getSelectedItemPosition()).getId());
            intent.putExtra("pageSource", selectedMenuItem.getPageSource());
            intent.putExtra("entity", brokeItem);
            intent.putExtra("isMyBroke", true);
            intent.putExtra("isFromEdit", true);
            startActivity(intent);
            AnimationUtil.setActivityAnimation(currentActivity, 0);
        } else {
            ToastUtils.show(currentActivity, getString(R.string.nonet));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled. A branch that returns early on null data also skips
        // the final updateSubmitState.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 101:// 视频
                    if (data == null) {
                        return;
                    }
                    // The video screen returns both lists, so the grid and the video list stay in
                    // step.
                    videoList = data
                            .getParcelableArrayListExtra("list");
                    mediaIndexes = data.getParcelableArrayListExtra("mediaList");
                    mediaAdapter.setData(currentActivity, mediaIndexes);
                    break;
                case 102:// 录音
                    if (data == null) {
                        return;
                    }
                    // The new clip is added to audioList and as a type 3 grid item at the end,
                    // which takes a full grid row.
                    AudioEntity audioEntity = new AudioEntity();
                    audioEntity.setAudioTime(data.getIntExtra("time", 0));
                    audioEntity.setPath(data.getStringExtra("path"));
                    audioList.add(audioEntity);
                    mediaIndexes.add(new BrokeMediaIndex(3, audioEntity.getPath(), audioEntity.getAudioTime()));
                    mediaAdapter.notifyItemInserted(mediaIndexes.size() - 1);
                    break;
                case 103:// 拍照
                    // No Intent data is read; the path is rebuilt from the image folder and
                    // photoFileName.
                    MediaUtils.afterCamera(currentActivity, AppConfig.IMAGE_FLODER_PATH
                            + photoFileName);
                    photoPaths.add(AppConfig.IMAGE_FLODER_PATH + photoFileName);
                    mediaIndexes.add(new BrokeMediaIndex(2, AppConfig.IMAGE_FLODER_PATH + photoFileName));
                    mediaAdapter.notifyItemInserted(mediaIndexes.size() - 1);
                    break;
                case 104:// 图片
                    if (data == null) {
                        return;
                    }
                    // Finds image paths that were uploading or uploaded and are no longer
                    // selected, and drops them from both upload records. Example: uploadingPaths
                    // [a.jpg, v.mp4], new selection [b.jpg]: v.mp4 is skipped as a video, and
                    // a.jpg is removed.
                    List<String> originPaths = new ArrayList<>(uploadingPaths);
                    for (String path : data.getStringArrayListExtra("selectPhotos")) {
                        if (uploadingPaths.contains(path)) {
                            originPaths.remove(path);
                        }
                    }
                    for (FileEntity entity : uploadedFiles) {
                        if (entity.getFile_identifier().equals("audio") || entity.getFile_identifier().equals("video")) {
                            originPaths.remove(entity.getPath());
                        }
                    }
                    for (String path : originPaths) {
                        removeUploadedPath(path);
                    }
                    // The photo list and the grid are replaced by the returned lists rather than
                    // merged.
                    photoPaths.clear();
                    photoPaths.addAll(data.getStringArrayListExtra("selectPhotos"));
                    mediaIndexes = data.getParcelableArrayListExtra("mediaList");
                    mediaAdapter.setData(currentActivity, mediaIndexes);
                    break;
                case 105://音频删除
                    if (data == null) {
                        return;
                    }
                    // The position extra indexes audioList, defaulting to 0; the path is read
                    // before the entry is removed.
                    String path = audioList.get(data.getIntExtra("position",
                            0)).getPath();
                    removeUploadedPath(path);
                    audioList.remove(data.getIntExtra("position", 0));
                    removeMediaIndex(path);
                    break;
                case 106://视频删除
                    if (data == null) {
                        return;
                    }
                    // The same steps for videos, using videoList.
                    path = videoList.get(data.getIntExtra("position",
                            0)).getPath();
                    removeUploadedPath(path);
                    videoList.remove(data.getIntExtra("position", 0));
                    removeMediaIndex(path);
                    break;
                case 107://地图选择
                    if (data == null) {
                        return;
                    }
                    // Empty coordinates become "0", and an empty address keeps the current label.
                    longitude = TextUtils.isEmpty(data.getStringExtra("lng")) ? "0" : data.getStringExtra("lng");
                    latitude = TextUtils.isEmpty(data.getStringExtra("lat")) ? "0" : data.getStringExtra("lat");
                    String address = TextUtils.isEmpty(data.getStringExtra("address")) ? locationView.getText().toString() : data.getStringExtra("address");
                    locationView.setText(address);
                    break;
                case 108://绑定手机号
                    if (data == null) {
                        return;
                    }
                    //标记已经绑定了
                    account.setMobile(data.getStringExtra("mobile"));
                    //为了以后的方便，去更新账号的手机号
                    AccountUtils.setAccountEntity(currentActivity, account);
                    break;
                case 109://公共和匿名标记
                    if (data == null) {
                        return;
                    }
                    // A missing extra counts as anonymous, since the default is false.
                    isPublic = data.getBooleanExtra("isPublic", false);
                    typeView.setText(isPublic ? R.string.type_public_publish : R.string.type_anonymity_publish);
                    break;
            }
        }
        updateSubmitState();
    }

    @Override
    public void onItemDelete(View view, int position) {
        // The path found in the grid drives every removal: the per-type list, both upload records,
        // and the grid itself.
        String path = mediaAdapter.getItems().get(position).getPath();
        switch (mediaAdapter.getItems().get(position).getType()) {
            case 2:
                photoPaths.remove(indexOfPhoto(path));
                break;
            case 3:
                audioList.remove(indexOfAudio(path));
                break;
            case 4:
                videoList.remove(indexOfVideo(path));
                break;
        }
        removeUploadedPath(path);
        removeMediaIndex(path);
    }

    @Override
    public void onItemClick(View view, int position) {
        // Images open the preview, whose result arrives as 104 like the gallery; videos open the
        // video screen with result 106; audio taps do nothing here.
        int type = mediaAdapter.getItems().get(position).getType();
        switch (type) {
            case 2://预览
                Intent intent = new Intent(currentActivity, PicPreviewActivity.class);
                intent.putStringArrayListExtra("photoList", photoPaths);
                intent.putExtra("index", indexOfPhoto(mediaAdapter.getItems().get(position).getPath()));
                intent.putExtra("isFromNewsBrokeEdit", true);
                intent.putParcelableArrayListExtra("mediaList", mediaIndexes);
                startActivityForResult(intent, 104);
                AnimationUtil.setActivityAnimation(currentActivity, 0);
                break;
            case 4:
                intent = new Intent(currentActivity, NewsBrokeVideoActivity.class);
                intent.putExtra("position", indexOfVideo(mediaAdapter.getItems().get(position).getPath()));
                intent.putExtra("path", mediaAdapter.getItems().get(position).getPath());
                startActivityForResult(intent, 106);
                AnimationUtil.setActivityAnimation(currentActivity, 0);
                break;
        }
    }

    private void removeMediaIndex(String path) {
        int pos = -1;
        // Searches from the end and compares without case, so the last matching entry is the one
        // removed.
        for (int i = mediaIndexes.size() - 1; i >= 0; i--) {
            if (path.equalsIgnoreCase(mediaIndexes.get(i).getPath())) {
                pos = i;
                break;
            }
        }
        mediaIndexes.remove(pos);
        mediaAdapter.notifyItemRemoved(pos);
    }

    private void removeUploadedPath(String path) {
        uploadingPaths.remove(path);
        // Iterating a copy keeps indexes stable; the loop stops at the first match, so that index
        // is still valid in uploadedFiles. Only the first matching entry is removed.
        List<FileEntity> uploadedCopy = new ArrayList<>(uploadedFiles);
        for (int i = 0; i < uploadedCopy.size(); i++) {
            if (uploadedCopy.get(i).getPath().equals(path)) {
                uploadedFiles.remove(i);
                break;
            }
        }
    }

    private int indexOfPhoto(String path) {
        // Returns 0 both for a match at position 0 and when there is no match, a null list or an
        // empty path; the comparison ignores case.
        int res = 0;
        if (photoPaths == null || TextUtils.isEmpty(path)) {
            return res;
        }
        for (int i = 0; i < photoPaths.size(); i++) {
            if (photoPaths.get(i).equalsIgnoreCase(path)) {
                res = i;
                break;
            }
        }
        return res;
    }

    private int indexOfAudio(String path) {
        // Same lookup as indexOfPhoto, by the audio entry's path.
        int res = 0;
        if (audioList == null || TextUtils.isEmpty(path)) {
            return res;
        }
        for (int i = 0; i < audioList.size(); i++) {
            if (audioList.get(i).getPath().equalsIgnoreCase(path)) {
                res = i;
                break;
            }
        }
        return res;
    }

    private int indexOfVideo(String path) {
        // Same lookup as indexOfPhoto, by the video entry's path.
        int res = 0;
        if (videoList == null || TextUtils.isEmpty(path)) {
            return res;
        }
        for (int i = 0; i < videoList.size(); i++) {
            if (videoList.get(i).getPath().equalsIgnoreCase(path)) {
                res = i;
                break;
            }
        }
        return res;
    }

    private void updateSubmitState() {
        // Enabled only when the title is non-empty, the body or at least one attachment list is
        // non-empty, and the spinner exists with a selection. Example: title "Fire", empty body,
        // one audio clip gives enabled.
        if (TextUtils.isEmpty(titleEdit.getText().toString()) ||
                (TextUtils.isEmpty(contentEdit.getText().toString())
                        && photoPaths.isEmpty()
                        && audioList.isEmpty()
                        && videoList.isEmpty()) ||
                menuSpinner == null || menuSpinner.getSelectedItemPosition() == -1) {
            submitButton.setEnabled(false);
            submitButton.setAlpha(0.5f);
        } else {
            submitButton.setEnabled(true);
            submitButton.setAlpha(1f);
        }
    }

    protected void hideKeyboard() {
        try {
            // The keyboard is hidden only when the window's soft input state is unspecified; a
            // missing focused view throws NullPointerException, which is caught.
            if (currentActivity.getWindow().getAttributes().softInputMode
                    == WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED) {
                InputMethodManager imm = (InputMethodManager) currentActivity.getSystemService(Activity.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(currentActivity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } catch (NullPointerException e) {
            // no focused view, nothing to hide
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Shows characters left out of 36, never below 0. Example: 40 characters shows "0", and
        // submit then refuses with a toast.
        if (s.length() <= 36) {
            wordCountView.setText("" + (36 - s.length()));
        } else {
            wordCountView.setText("" + 0);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    PermissionCallback permissionCallback = new PermissionCallback() {
        @Override
        public void noPermission(List<String> permissionsList) {
            // An empty list means every permission is granted, so the stored image or video action
            // is resumed.
            if (permissionsList.size() == 0) {
                if (permissionRequestType == MODE_IMAGE) {
                    openCameraOrGallery(takePhotoRequest);
                } else if (permissionRequestType == MODE_VIDEO) {
                    startVideoUpload(recordVideoRequest);
                }
                return;
            }
            // Only the first missing permission is checked. When no rationale is to be shown, a
            // dialog with the camera permission message appears; otherwise nothing happens here.
            boolean shouldRequest = ActivityCompat.shouldShowRequestPermissionRationale(currentActivity, permissionsList.get(0));
            if (!shouldRequest) {
                ActivityUtils.showPermDialog(currentActivity, R.string.camera_perm_dialog_msg, new DialogUtils.OnAlertDialogListener() {
                    @Override
                    public void onPositiveClick(Dialog dialog, View view) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onNegativeClick(Dialog dialog, View view) {

                    }
                });
            }
        }
    };
}
