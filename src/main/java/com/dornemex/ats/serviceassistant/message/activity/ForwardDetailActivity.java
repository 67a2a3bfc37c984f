/*
 * Shows the messages inside one forwarded chat record and lets the user copy them, forward them or
 * select several at once. The messages are fetched page by page for the forward id passed in the
 * intent. Each refresh or next-page request goes through reloadData, whose success handler merges
 * the page into pageDataHelper and rebinds the one adapter that showList creates. Forwarding, for
 * one message or a multi-selection, opens SaleAssistantActivity for a result; onActivityResult
 * then posts the chosen consultant together with a JSON array built from selectedMessages. Tapping
 * an image item opens a gallery that is built off the UI thread, and a voice item plays only after
 * the recording and storage permissions are granted.
 */
package com.dornemex.ats.serviceassistant.message.activity;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dornemex.ats.fileloader.FileLoader;
import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.activity.RefreshListActivity;
import com.dornemex.ats.serviceassistant.common.api.ApiConfig;
import com.dornemex.ats.serviceassistant.common.api.DecoratorResponseListener;
import com.dornemex.ats.serviceassistant.common.constants.UrlConstants;
import com.dornemex.ats.serviceassistant.common.dialog.CommonDialogBuilder;
import com.dornemex.ats.serviceassistant.common.plate.PageLoader;
import com.dornemex.ats.serviceassistant.common.utils.AppFileUtils;
import com.dornemex.ats.serviceassistant.common.utils.AppPrefs;
import com.dornemex.ats.serviceassistant.common.utils.PermissionUtils;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.common.utils.ToastUtils;
import com.dornemex.ats.serviceassistant.entity.RE;
import com.dornemex.ats.serviceassistant.general.activity.LargeImageActivity;
import com.dornemex.ats.serviceassistant.general.html.activity.SaleAssistantActivity;
import com.dornemex.ats.serviceassistant.message.chat.ForwardDetailAdapter;
import com.dornemex.ats.serviceassistant.message.dao.ConversationDao;
import com.dornemex.ats.serviceassistant.message.entity.ChatMessage;
import com.dornemex.ats.serviceassistant.message.entity.Conversation;
import com.dornemex.ats.serviceassistant.message.entity.ForwardMessage;
import com.dornemex.ats.serviceassistant.message.voice.VoiceMessagePlayer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ForwardDetailActivity extends RefreshListActivity implements AdapterView.OnItemClickListener{

    /**
     * Request code passed to PermissionUtils before a voice message is played; the result comes
     * back through onPermissionsGranted.
     */
    private static final int PERMISSION_REQUEST_CODE = 150;
    /**
     * Permissions requested before every voice playback; once they are granted,
     * onPermissionsGranted plays the message held in pendingImageMessage.
     */
    private static final String[] PERMISSIONS = new String[]{
            Manifest.permission.RECORD_AUDIO
            ,Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    /**
     * Request code for SaleAssistantActivity; onActivityResult forwards only when it sees this
     * code together with RESULT_OK.
     */
    private static final int FORWARD_REQUEST_CODE = 2;

    /**
     * Null until showList first runs; after that the same instance is reused and only its data is
     * swapped.
     */
    private ForwardDetailAdapter adapter;

    /**
     * Created on the first voice tap and reused afterwards; playVoice2 compares the player's
     * current message with the tapped one to decide between toggling and switching.
     */
    private VoiceMessagePlayer voicePlayer;

    /**
     * Holds the last tapped contentType 2 (voice) message while permissions are requested; it
     * stays set after playback.
     */
    private ChatMessage pendingImageMessage;

    private TextView bottomText;

    /**
     * Read from the intent in showInitialData and sent with every page query.
     */
    private String forwardId;

    /**
     * Loads voice files; each load is given voicePlayer as its callback.
     */
    private FileLoader fileLoader = new FileLoader();

    /**
     * Messages to forward: a fresh one-item list for a single forward, or, in multi-select mode,
     * the same list object handed to the adapter. buildForwardJson reads it after the forward
     * screen returns.
     */
    private List<ForwardMessage> selectedMessages;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_msg_forward_detail);

        refreshView = (PullToRefreshListView) findViewById(R.id.refresh_layout);

        bindRefreshView(refreshView);

        listView.setDivider(null);

        // This view does two jobs: it opens the customer chat in normal mode and acts as the
        // Forward button in multi-select mode. showActionDialog, onActivityResult and
        // onBackPressed switch its label.
        bottomText = (TextView) findViewById(R.id.bottom_tv);
        bottomText.setOnClickListener(this);

        // A blank footer, normal_margin tall, leaves space below the last message; passing false
        // to addFooterView makes it not selectable.
        View footer = new View(this);
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT
                ,getResources().getDimensionPixelSize(R.dimen.normal_margin));
        footer.setLayoutParams(layoutParams);
        listView.addFooterView(footer,null,false);
    }

    @Override
    public boolean initTitleBar() {

        getTitleBar().setRightVisibility(0);

        String counselorName = getIntent().getStringExtra("counselorName");
        getTitleBar().setTitle(counselorName + "与客户的聊天记录");

        return super.initTitleBar();
    }

    @Override
    public boolean showInitialData() {

        forwardId = getIntent().getStringExtra("forwardId");

        // Creates an empty adapter before the first request, so the success handlers below only
        // ever update it.
        showList(null);

        startRefreshing();

        return true;
    }

    @Override
    public boolean reloadData() {

        // Uses the page the helper already points at, or takes nextPage() when none is set.
        // onRefreshRequested resets the helper and loadNextPage advances it before calling here.
        final PageLoader.Page currentPage = pageDataHelper.getCurrentPage() != null ? pageDataHelper.getCurrentPage() : pageDataHelper
                .nextPage();

        getApiService().queryForwardMessageDetails(AppPrefs.getEasUrl()
                ,currentPage.offset,currentPage.limit,forwardId
                ,new DecoratorResponseListener<List<ForwardMessage>>(this){
                    @Override
                    protected void onSucceed(List<ForwardMessage> data, boolean cache, boolean noCache, Object tag) {
                        super.onSucceed(data, cache, noCache, tag);
                        // showRefreshedData merges this page into pageDataHelper; the whole
                        // accumulated list is then rebound, and the empty state is judged from it.
                        showRefreshedData(currentPage,data);
                        showList(pageDataHelper.getItems());
                        // The RESULT_OK set next is what ForwardListActivity checks before
                        // flagging the opened record as read.
                        updateEmptyStatus(pageDataHelper.getItems());

                        //mark readed
                        setResult(RESULT_OK);
                    }

                    @Override
                    protected void showError(int errorCode, String errorTip) {
                        super.showError(errorCode, errorTip);
                        getStatusViewHelper().showError(ForwardDetailActivity.this);
                    }
                });

        return super.reloadData();
    }

    private void showList(List<ForwardMessage> forwardMessages) {
        if (adapter == null){
            adapter = new ForwardDetailAdapter(ForwardDetailActivity.this,forwardMessages){

                @Override
                protected void onItemLongClick(final ForwardMessage message, int position) {
                    // Only contentType 0 items get a Copy option. The dialog matches choices by
                    // label, not by index, so the shorter array needs no special handling.
                    final String[] items = message.contentType == 0
                            ? new String[]{getString(R.string.copy),getString(R.string.forword),getString(R.string.multiple)}
                            : new String[]{getString(R.string.forword),getString(R.string.multiple)};
                    showActionDialog(message,items);
                }

                @Override
                protected void onItemClick(View view, int position) {
                    super.onItemClick(view, position);
                    // contentType 1 opens the image gallery. contentType 2 only stores the message
                    // and asks for permissions; playback starts in onPermissionsGranted. Other
                    // types get nothing beyond the super call.
                    final ChatMessage message = getItem(position);
                    if (message.contentType == 1) {
                        openImagePreview(message);
                    }else if (message.contentType == 2) {
                        pendingImageMessage = message;
                        PermissionUtils.requestPermissions(ForwardDetailActivity.this,PERMISSION_REQUEST_CODE,PERMISSIONS);
                    }
                }
            };
            listView.setAdapter(adapter);
        }else{
            // Later calls pass the full accumulated list, not just the newest page.
            adapter.setData(forwardMessages);
            adapter.notifyDataSetChanged();
        }
    }

    private void showActionDialog(final ForwardMessage message,final String[] items){
        CommonDialogBuilder dialogBuilder = new CommonDialogBuilder(this);
        dialogBuilder.setItems(items);
        dialogBuilder.setConfirmButton(null, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // The chosen item is recognised by comparing its text with the string resources,
                // so the same handler works for both item arrays.
                if (getString(R.string.copy).equals(items[which])){
                    ClipboardManager cm = (ClipboardManager)
                            getSystemService(Context.CLIPBOARD_SERVICE);
                    // The clip is plain text labelled with chatName; it is set only when the
                    // clipboard service is available.
                    ClipData data = ClipData.newPlainText(message.chatName, (message.content));
                    if (cm != null) cm.setPrimaryClip(data);
                }else if (getString(R.string.forword).equals(items[which])){
                    // A single forward discards any earlier selection and keeps only this message.
                    selectedMessages = new ArrayList<>();
                    selectedMessages.add(message);
                    startSaleAssistant();
                }else if (getString(R.string.multiple).equals(items[which])){
                    // Entering multi-select turns the bottom button into Forward and pre-selects
                    // the long-pressed message. The adapter receives this same list object.
                    bottomText.setText(getString(R.string.forword));

                    selectedMessages = new ArrayList<>();
                    selectedMessages.add(message);

                    adapter.setSelectMode(true);
                    adapter.setSelectedMessages(selectedMessages);
                    adapter.notifyDataSetChanged();
                }
            }
        });
        dialogBuilder.createDialog().show();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The bottom button acts on the mode: in select mode it forwards, otherwise it opens the
        // chat.
        if (v.getId() == R.id.bottom_tv){
            if (adapter != null && adapter.getSelectMode()){
                // With nothing selected, a toast is shown instead of opening the consultant
                // picker.
                if (StringUtils.isEmpty(selectedMessages)){
                    ToastUtils.show(this,"请选择要转发的消息");
                }else {
                    startSaleAssistant();
                }
            }else{
                // The chat opened is the one for the first loaded message; with no items loaded,
                // the intent is never started.
                Intent intent = new Intent(ForwardDetailActivity.this,ChatActivity2.class);
                if (adapter != null && adapter.getCount() > 0){
                    ForwardMessage forwardMessage = adapter.getItem(0);
                    // The local conversation is looked up by chat id, public account id, member
                    // id, the current person id and org unit.
                    Conversation conversation = new ConversationDao().findChat(forwardMessage.chatID
                            , forwardMessage.wxPFAccountID
                            , forwardMessage.wxMemberID
                            , AppPrefs.getPersonId()
                            , AppPrefs.getOrgUnitId(ForwardDetailActivity.this));
                    if (conversation == null){
                        // When no stored conversation matches, a new Conversation with id -1 is
                        // filled from the message's chat fields.
                        conversation = new Conversation();
                        conversation.id = -1;
                        conversation.chatID = forwardMessage.chatID;
                        conversation.wxPFAccountID = forwardMessage.wxPFAccountID;
                        conversation.wxMemberID = forwardMessage.wxMemberID;
                        conversation.chatName = forwardMessage.chatName;
                        conversation.chatIconURL = forwardMessage.chatIconURL;
                    }
                    intent.putExtra("conversation",conversation);
                    startActivity(intent);
                }
            }
        }
    }

    /**
     * Opens the consultant picker for a result. The page URL carries the public account of the
     * first loaded message: for example, wxPFAccountID "A1" gives the param "&ACCOUNTID=A1" for
     * consultant.html. With no items, the intent carries no url extra.
     */
    private void startSaleAssistant() {
        Intent intent = new Intent(ForwardDetailActivity.this,SaleAssistantActivity.class);
        if (adapter != null && adapter.getCount() > 0){
            ForwardMessage forwardMessage = adapter.getItem(0);
            String param = "&ACCOUNTID=" + forwardMessage.wxPFAccountID;
            String url = UrlConstants.buildUrl(2,"consultant.html",param);
            intent.putExtra("url",url);
        }
        startActivityForResult(intent, FORWARD_REQUEST_CODE);
    }

    /**
     * On a pool thread, collects the URL of every image item in list order and the index of the
     * tapped one, then starts LargeImageActivity on the UI thread. For items [image A, text, image
     * B] with B tapped, the list is [A, B] and the position is 1; the position stays 0 if no item
     * equals the tapped one.
     */
    private void openImagePreview(ChatMessage source) {
        final ChatMessage message = source;
        AppFileUtils.threadPool.submit(new Runnable() {
            @Override
            public void run() {
                final ArrayList<String> list = new ArrayList<String>();
                final ChatMessage msg = message;
                int pos = 0;
                for (int i = 0; i < adapter.getCount(); i++) {
                    ChatMessage m = adapter.getItem(i);
                    if (m.contentType == 1) {
                        // A non-empty tempLocalContent wins; otherwise the server URL is prefixed
                        // to imageBigContent.
                        list.add(StringUtils.isEmpty(m.tempLocalContent) ? ApiConfig.getServerUrl() + m.imageBigContent : m.tempLocalContent);
                        if (m.equals(msg)) {
                            pos = list.size() - 1;
                        }
                    }
                }
                final int finalPos = pos;
                ForwardDetailActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(ForwardDetailActivity.this, LargeImageActivity.class);
                        intent.putExtra("datas", list);
                        intent.putExtra("position", finalPos);
                        ForwardDetailActivity.this.startActivity(intent);
                    }
                });
            }
        });
    }

    /**
     * There are three cases: no player yet, the same message tapped again, or a different message
     * tapped.
     */
    private void playVoice2(@NonNull ChatMessage voiceMsg) {

        if (voicePlayer == null){

            // The first tap creates the player bound to this message. onReadyToPlay starts the
            // message the player holds at that moment, and both callbacks refresh the list so the
            // playing state is redrawn.
            voicePlayer = new VoiceMessagePlayer(voiceMsg){
                @Override
                public void onReadyToPlay() {
                    voicePlayer.getMessage().playVoice();
                    adapter.notifyDataSetChanged();
                }

                @Override
                public void onCompletion(MediaPlayer mp) {
                    super.onCompletion(mp);
                    adapter.notifyDataSetChanged();
                }
            };

            voiceMsg.loadStatus = 0;
            fileLoader.loadFile(AppFileUtils.getMessageContent(voiceMsg)
                    ,null,voicePlayer);
        }else{

            // Tapping the message that is playing stops it; tapping it while stopped turns on
            // auto-play and loads the file again.
            if (voiceMsg.equals(voicePlayer.getMessage())){

                if (voiceMsg.isPlaying){
                    voicePlayer.stop();
                    adapter.notifyDataSetChanged();
                }else{
                    voicePlayer.setAutoPlay(true);
                    voiceMsg.loadStatus = 0;
                    fileLoader.loadFile(AppFileUtils.getMessageContent(voiceMsg)
                            ,null,voicePlayer);
                }
            }else{
                // A different message stops the current one and rebinds the same player to the new
                // message, which then stays the loader callback.
                voicePlayer.stop();
                voicePlayer.reset(voiceMsg);
                fileLoader.loadFile(AppFileUtils.getMessageContent(voiceMsg)
                        ,null,voicePlayer);
            }
        }
    }

    /**
     * Shows the loading indicator and posts the forward; a long toast confirms success.
     */
    private void forwardToConsultant(String personId,String orgUnitId,String wxIds){

        getLoadingManager().show();

        getApiService().forwardMessage(AppPrefs.getEasUrl(), personId, orgUnitId, wxIds
                , new DecoratorResponseListener<RE.Common>(ForwardDetailActivity.this){
                    @Override
                    protected void onSucceed(RE.Common data, boolean cache, boolean noCache, Object tag) {
                        super.onSucceed(data, cache, noCache, tag);
                        ToastUtils.showLong(ForwardDetailActivity.this,"转发成功");
                    }
                });
    }

    @Override
    protected void onRefreshRequested() {
        // Resets paging, then fetches the page the helper now points at.
        pageDataHelper.reset();
        reloadData();
    }

    @Override
    protected void loadNextPage() {
        // Advances the helper first, so reloadData requests the following page.
        pageDataHelper.nextPage();
        reloadData();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        adapter.getItem(position);
    }

    @Override
    public void onPermissionsGranted(int which, String[] items) {
        super.onPermissionsGranted(which, items);
        // The remembered message is played whatever the request code is.
        if (pendingImageMessage != null){
            playVoice2(pendingImageMessage);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Select mode is left and the button label restored before the forward request is posted.
        if (resultCode == RESULT_OK
                && requestCode == FORWARD_REQUEST_CODE){
            if (adapter != null){
                adapter.setSelectMode(false);
                adapter.notifyDataSetChanged();
                bottomText.setText(R.string.business_call_client);
            }

            // The person id and org unit id of the picked consultant come back as result extras.
            String personId = data.getStringExtra("FORWORDPERSONID");
            String orgUnitId = data.getStringExtra("FORWORDORGUNITID");
            String wxIds = buildForwardJson();

            forwardToConsultant(personId,orgUnitId,wxIds);
        }
    }

    /**
     * Builds the wxIds payload. One message with serverMsgID "m1" and account "p1" gives an array
     * holding one object with WXID "m1" and PFACCOUNTID "p1". A null or empty selection gives
     * "[]", and a message whose put throws is left out.
     */
    private String buildForwardJson(){
        if (selectedMessages == null || selectedMessages.isEmpty()){
            return "[]";
        }

        JSONArray array = new JSONArray();
        for (ForwardMessage message:selectedMessages){
            JSONObject object = new JSONObject();
            try {
                object.put("WXID",message.serverMsgID);
                object.put("PFACCOUNTID",message.wxPFAccountID);
                array.put(object);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return array.toString();
    }

    @Override
    public void onBackPressed() {
        // In select mode, Back leaves select mode and restores the button label instead of closing
        // the screen.
        if (adapter != null && adapter.getSelectMode()){
            adapter.setSelectMode(false);
            adapter.notifyDataSetChanged();
            bottomText.setText(R.string.business_call_client);
        }else{
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving the screen stops the voice and releases its player; a load still running then
        // does not start playing.
        if (voicePlayer != null) {
            voicePlayer.stop();
        }
    }
}
