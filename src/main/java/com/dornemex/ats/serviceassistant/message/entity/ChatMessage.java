/*
 * Chat record exchanged with a WeChat official account, parsed from server JSON by Jackson and
 * partly stored by ORMLite in table chat_message. The JSON setters route media URLs into content
 * or imageBigContent according to contentType, which setContentFormat derives from MSGTYPE. A URL
 * that arrives before the type is known waits in tempLocalContent until the type is set. Fields
 * without @DatabaseField are kept only in memory and are empty on rows read back from the
 * database; these include chatID, the sender name, the icon URL, and the load, playing and delete
 * flags.
 */
package com.dornemex.ats.serviceassistant.message.entity;

import android.content.Context;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.utils.AppFileUtils;
import com.dornemex.ats.serviceassistant.common.utils.DateTimeUtils;

/**
 * 微信公众号聊天记录
 */
@DatabaseTable(tableName = "chat_message")
public class ChatMessage extends Message {

    /**
     * 会话Id
     */
    @DatabaseField
    public int conversationID;

    /**
     * 可以是微信openID，也可以是adminID
     */
    @JsonProperty(value = "OPENID")
    public String chatID;

    @JsonProperty(value = "WXNAME")
    public String chatName;

    @JsonProperty(value = "HEADIMGURL")
    public String chatIconURL;

    @JsonProperty(value = "WXREQUESTBILLID")
    @DatabaseField
    public String wxRequestBillId;


    @JsonProperty(value = "PFACCOUNTID")
    @DatabaseField
    public String wxPFAccountID;

    @JsonProperty(value = "MEMBERID")
    public String wxMemberID;

    //回复类型
    @JsonProperty(value = "BIZTYPE")
    @DatabaseField
    public String bizType;
    /**
     * true -- 左边聊天item(服务端发送过来的)<br/>
     * false -- 右边聊天item(自己发送出去的)
     */
    @DatabaseField
    public boolean isReceiveMSG;

    /**
     * 内容类型
     * text, image, voice 对应 文字，图片，语音 三类
     */
    @DatabaseField
    public String contentFormat;

    /**
     * These codes are stored in contentType. setContentFormat and setContentUrl compare the code
     * from AppFileUtils.getMediaTypeCode against IMAGE and VOICE, and any other code is routed
     * like text.
     */
    public static final int TXT = 0;
    public static final int IMAGE = 1;
    public static final int VOICE = 2;

    @DatabaseField
    public int contentType = TXT;

    /**
     * Holds a BINMSGURL value that arrived while contentType was neither IMAGE nor VOICE.
     * setContentFormat later moves it into imageBigContent or content and then clears it.
     */
    @DatabaseField
    public String tempLocalContent;

    @DatabaseField
    public int imageWidth;
    @DatabaseField
    public int imageHeight;

    /**
     * 语音是否播放过 只适合语音
     */
    @DatabaseField
    public boolean isVoicePlayed;
    /**
     * 加载的状态
     */
    public static final int LOADING = 0;
    public static final int SUCCESS = 1;
    public static final int FAIL = 2;
    public int loadStatus = SUCCESS;


    public boolean isPlaying;
    /**
     * 是否删除
     */
    public boolean isDelete;


    @DatabaseField
    public int transferStatus = 0;  //0, 1, 2, 3 分别对应未下载,下载成功,下载中,下载失败
    @DatabaseField
    public long voiceSecond = 0;

    @DatabaseField
    public String imageBigContent;

    @DatabaseField
    public int serverReadStatus = 0;

    /**
     * Works for either order of MSGTYPE and BINMSGURL. For example, if BINMSGURL comes first, the
     * URL waits in tempLocalContent while contentType is still TXT. An image MSGTYPE then sets
     * IMAGE and moves the URL into imageBigContent. For any other type the URL goes into content.
     */
    @JsonProperty(value = "MSGTYPE")
    public void setContentFormat(String contentFormat) {
        this.contentFormat = contentFormat;
        this.contentType = AppFileUtils.getMediaTypeCode(contentFormat);

        if (tempLocalContent != null && contentType == IMAGE) {
            imageBigContent = tempLocalContent;
        } else if (tempLocalContent != null) {
            this.content = tempLocalContent;
        }
        tempLocalContent = null;
    }

    @JsonProperty(value = "TEXTMESG")
    public void setTextContent(String content) {
        this.content = content == null ? "" : content;
    }

    /**
     * The thumbnail URL goes into content. A null or empty value is ignored so it cannot wipe
     * content that is already set.
     */
    @JsonProperty(value = "COMPRESSBINMSGURL")
    public void setImageCompressContent(String content) {
        if (content == null || content.length() == 0) {
            return;
        }

        this.content = content; // -- 图片比较小的缩略图
    }

    @JsonProperty(value = "BINMSGURL")
    public void setContentUrl(String url) {
        if (url == null || url.length() == 0) return;
        if (contentType == IMAGE) {
            this.imageBigContent = url; // -- 图片的大图
        } else if (contentType == VOICE) {
            this.content = url; // -- 语音
        } else {
            tempLocalContent = url;
        }
    }

    @JsonProperty(value = "CREATETIME")
    public void setCreateTime(String createTime) {
        this.createTime = DateTimeUtils.parseDate(createTime, "yyyy-MM-dd HH:mm:ss").getTime();
    }

    /**
     * Any MSGFROM value other than 1 counts as a message sent by this side.
     */
    @JsonProperty(value = "MSGFROM")
    public void setIsReceiveMSG(int isReceiveMSG) {
        this.isReceiveMSG = isReceiveMSG == 1;
    }

    @JsonProperty(value = "ISREAD")
    public void setIsRead(int status) {
        this.readStatus = status;
    }

    /**
     * 直接将语音置为 下载完成，并标记为播放中
     */
    public void playVoice() {
        isVoicePlayed = true;
        loadStatus = SUCCESS;
        transferStatus = 1;
        isPlaying = true;
    }

    //会话列表中显示的内容摘要
    @JsonIgnore
    public String disposeConversationContent(Context context) {
        // Unknown contentType codes fall through to an empty summary.
        switch (contentType) {
            case TXT:
                return content;
            case IMAGE:
                return context.getString(R.string.message_photo);
            case VOICE:
                return context.getString(R.string.message_voice);
        }

        return "";
    }
}
