/*
 * Renders a chat list in which each row has an optional timestamp and one bubble, on the left for
 * received messages and on the right for sent ones, showing text, an image or a voice clip.
 * onBindViewHolder picks the bubble side, then binds the time, the avatar and the content in that
 * order. Images and voice files load asynchronously through ImageLoader, and the callbacks write
 * results such as load status, image size and voice length back into the ChatMessage and save them
 * with ChatMessageDao. Because holders are recycled, each bubble records the id of the message it
 * shows, and callbacks touch views only while that id still matches. View tags hold the URL
 * already loaded, so a rebind can skip the reload.
 */
package com.dornemex.ats.serviceassistant.message.chat;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.support.v4.content.ContextCompat;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import com.dornemex.ats.fileloader.ImageLoader;
import com.dornemex.ats.fileloader.core.listener.FileLoadListener;
import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.adapter.BaseRecyclerAdapter;
import com.dornemex.ats.serviceassistant.common.click.ViewMoveListener;
import com.dornemex.ats.serviceassistant.common.click.ViewTouchListener;
import com.dornemex.ats.serviceassistant.common.plate.AudioPlayer;
import com.dornemex.ats.serviceassistant.common.utils.AppFileUtils;
import com.dornemex.ats.serviceassistant.common.utils.DateTimeUtils;
import com.dornemex.ats.serviceassistant.common.utils.KeyboardUtils;
import com.dornemex.ats.serviceassistant.common.utils.TextWatchers;
import com.dornemex.ats.serviceassistant.common.utils.ViewAnimations;
import com.dornemex.ats.serviceassistant.message.dao.ChatMessageDao;
import com.dornemex.ats.serviceassistant.message.entity.ChatMessage;

import java.io.File;
import java.util.List;

/**
 * Adapter over the caller's ChatMessage list; both the binding code and the click handlers index
 * into that list by position.
 */
@Deprecated
public class ChatAdapter extends BaseRecyclerAdapter {

    /**
     * Avatar URLs chosen by bindAvatar: the self URL for sent messages and the other URL for
     * received ones.
     */
    private String selfAvatarUrl;
    private String otherAvatarUrl;

    private List<ChatMessage> messages;

    /**
     * Every write is issued as a new batch, and callbacks run it as soon as a load finishes.
     */
    private ChatMessageDao messageManager = new ChatMessageDao();
    private ImageLoader imageLoader = new ImageLoader();

    private ViewTouchListener host;
    /**
     * The same object as host, cast in the constructor. host must therefore implement both
     * listener interfaces, or construction throws ClassCastException.
     */
    private ViewMoveListener longClickListener;

    public ChatAdapter(ViewTouchListener host) {
        this.host = host;
        this.longClickListener = (ViewMoveListener) host;
    }

    /**
     * Only affects avatar views whose tag is still null, because bindAvatar never reloads a tagged
     * avatar.
     */
    public void setAvatarUrls(String selfAvatarUrl, String otherAvatarUrl) {
        this.selfAvatarUrl = selfAvatarUrl;
        this.otherAvatarUrl = otherAvatarUrl;
    }

    public void setMessages(List<ChatMessage> messages) {
        this.messages = messages;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be attached before setMessages is
        // called.
        return messages == null ? 0 : messages.size();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ChatItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat, null));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int flag, int position) {
        // Binding order matters: the bubble side must be chosen first, because bindTime pads the
        // bubble it selects.
        ChatItemHolder chatItemHolder = (ChatItemHolder) holder;
        ChatMessage message = messages.get(position);
        // 判断是显示在左侧还是右侧
        MessageHolder messageHolder = selectBubbleHolder(message, chatItemHolder);
        // 记录当前消息的id，用户高效的判断Tag
        messageHolder.position = message.id;
        // 记录当前位置，方便获得数据
        messageHolder.adapterPosition = position;
        // The previous message decides whether the timestamp shows. Position 0 has none, so its
        // time always shows when bound.
        ChatMessage lastMessage = null;
        int lastIndex = position - 1;
        if (lastIndex >= 0 && lastIndex < messages.size())
            lastMessage = messages.get(lastIndex);
        // 显示时间戳
        bindTime(lastMessage, message, chatItemHolder, chatItemHolder.lastMessageId == message.id);
        chatItemHolder.lastMessageId = message.id;
        // 显示头像
        bindAvatar(message, messageHolder);
        // 显示聊天内容
        bindContent(message, messageHolder);

    }

    /**
     * Each side's ViewStub is inflated at most once per row holder and kept. A recycled row can
     * therefore own both bubbles, and the unused one is hidden instead of removed.
     */
    private MessageHolder selectBubbleHolder(ChatMessage message, ChatItemHolder holder) {

        MessageHolder messageHolder;
        if (message.isReceiveMSG) {
            if (holder.leftHolder == null) {
                holder.leftHolder = inflateHolder(holder.getView(), R.id.chat_left_vs);
            }
            messageHolder = holder.leftHolder;
            holder.leftHolder.getView().setVisibility(View.VISIBLE);
            if (holder.rightHolder != null) {
                holder.rightHolder.getView().setVisibility(View.GONE);
            }
        } else {
            if (holder.rightHolder == null) {
                holder.rightHolder = inflateHolder(holder.getView(), R.id.chat_right_vs);
            }
            messageHolder = holder.rightHolder;
            holder.rightHolder.getView().setVisibility(View.VISIBLE);
            if (holder.leftHolder != null) {
                holder.leftHolder.getView().setVisibility(View.GONE);
            }
        }
        return messageHolder;
    }

    private void bindContent(ChatMessage message, MessageHolder holder) {

        // 0 shows the text view, 1 the image view and 2 the voice layout. Each case hides the
        // other two views, because a recycled bubble may still show a different kind. Any other
        // value leaves the views as they were.
        switch (message.contentType) {
            case 0: {
                // 显示文字
                bindStatus(message.transferStatus, message.loadStatus, holder);
                setBubbleWidth(message.content, holder.contentView);
                holder.contentView.setText(message.content);
                holder.contentView.setVisibility(View.VISIBLE);
                holder.imageView.setVisibility(View.GONE);
                holder.contentView.setBackgroundResource(
                        message.isReceiveMSG ? R.drawable.grey_bubble : R.drawable.blue_bubble);
                if (holder.voiceLayout != null) {
                    holder.voiceLayout.setVisibility(View.GONE);
                }
                break;
            }
            case 1: {
                // 显示图片，若是图片未加载，则加载图片
                holder.imageView.setVisibility(View.VISIBLE);
                holder.contentView.setVisibility(View.GONE);
                if (holder.voiceLayout != null) {
                    holder.voiceLayout.setVisibility(View.GONE);
                }
                String messageUrl = AppFileUtils.getMessageContent(message);
                // A failed image is not retried on bind. The placeholder and fail icon stay until
                // the status icon is tapped, which runs bindImage from MessageHolder.onClick.
                if (message.loadStatus == 2) {
                    holder.imageView.setImageResource(R.drawable.default_load_image);
                    bindStatus(message.transferStatus, message.loadStatus, holder);
                } else if (holder.imageView.getTag() == null || !messageUrl.equals(holder.imageView.getTag())) {
                    // 设置图片的尺寸
                    if (message.imageWidth <= 0 && message.imageHeight <= 0) {
                        // When no size is known yet (both dimensions at most 0), a 100dp square is
                        // reserved. bindImage resizes the view once the bitmap arrives.
                        int size = KeyboardUtils.dpToPx(holder.context, 100);
                        setImageSize(holder.imageView, size, size);
                    } else {
                        setImageSize(holder.imageView, message.imageWidth, message.imageHeight);
                    }
                    // 加载图片
                    holder.imageView.setImageResource(R.drawable.default_load_image);
                    // 显示图片
                    bindImage(message, holder);
                } else {
                    bindStatus(message.transferStatus, message.loadStatus, holder);
                }
                break;
            }
            case 2: {
                // 显示语音，若语音未加载，则加载
                if (holder.voiceLayout == null) {
                    holder.voiceLayout = holder.voiceStub.inflate();
                    holder.voiceSecondTv = (TextView) holder.voiceLayout.findViewById(R.id.chat_voice_second_tv);
                    holder.voiceIcon = (ImageView) holder.voiceLayout.findViewById(R.id.chat_voice_iv);
                    holder.voiceSymbolTv = (TextView) holder.voiceLayout.findViewById(R.id.chat_second_symbol_tv);
                    holder.voiceLayout.setOnClickListener(holder);
                    holder.voiceLayout.setOnLongClickListener(holder);
                }
                holder.voiceLayout.setVisibility(View.VISIBLE);
                holder.contentView.setVisibility(View.GONE);
                holder.imageView.setVisibility(View.GONE);
                String messageUrl = AppFileUtils.getMessageContent(message);
                // Voice is loaded again only when it has not failed and the length text view is
                // not tagged for this message's URL, as it is while that length loads.
                if (message.loadStatus != 2
                        && (holder.voiceSecondTv.getTag() == null || !messageUrl.equals(holder.voiceSecondTv.getTag()))) {
                    bindVoice(message, holder);
                    bindVoicePlayState(message, holder);
                } else {
                    bindStatus(message.transferStatus, message.loadStatus, holder);
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * With hasBinded true, the row keeps the timestamp and padding from the earlier bind of this
     * same message. Otherwise the time shows when there is no previous message or when createTime
     * differs by at least 60000. For example, with createTime values 1000 and 50000 the gap is
     * 49000, so the time is hidden and the top padding is 0. With 1000 and 61000 it shows, with
     * 27dp of padding.
     */
    private void bindTime(ChatMessage lastMessage, ChatMessage message, ChatItemHolder holder, boolean hasBinded) {

        if (hasBinded) return;
        if (lastMessage == null || message.createTime - lastMessage.createTime >= 60000) {
            holder.timeView.setText(DateTimeUtils.formatTimestamp(message.createTime, "yyyy-MM-dd HH:mm"));
            holder.timeView.setVisibility(View.VISIBLE);
            setBubblePadding(message, holder, KeyboardUtils.dpToPx(holder.context, 27));
        } else {
            holder.timeView.setVisibility(View.GONE);
            setBubblePadding(message, holder, KeyboardUtils.dpToPx(holder.context, 0));
        }
    }

    /**
     * Only the top padding changes, making room above the bubble for the timestamp. The bubble for
     * the message's side was already created by selectBubbleHolder.
     */
    private void setBubblePadding(ChatMessage message, ChatItemHolder holder, int top) {

        MessageHolder messageHolder;
        if (message.isReceiveMSG && holder.leftHolder != null) {
            messageHolder = holder.leftHolder;
        } else {
            messageHolder = holder.rightHolder;
        }
        // 设置Padding
        View bubbleView = messageHolder.getView();
        bubbleView.setPadding(bubbleView.getPaddingLeft(), top,
                bubbleView.getPaddingRight(), bubbleView.getPaddingBottom());
    }

    /**
     * The padding is reset first because bindUnreadDot may have swapped in the smaller unread-dot
     * padding. When both statuses are 1, the icon is hidden. A 2 in either status shows the fail
     * icon, and only that icon becomes tappable. A 0 shows the rotating loader. Any other
     * combination leaves the icon's image and visibility unchanged.
     */
    private void bindStatus(int transferStatus, int loadStatus, MessageHolder holder) {
        // 原始长度
        int padding = (int) holder.statusView.getContext().getResources().getDimension(R.dimen.chat_load_padding);
        holder.statusView.setPadding(padding, padding, padding, padding);
        // 设置状态图片显示
        if (transferStatus == 1
                && loadStatus == 1) {
            // 传输成功
            hideStatus(holder);
        } else if (transferStatus == 2
                || loadStatus == 2) {
            // 传输失败
            ViewAnimations.clearAnimation(holder.statusView);
            holder.statusView.setImageResource(R.drawable.send_fail);
            holder.statusView.setVisibility(View.VISIBLE);
            // 打开发送失败按钮
            holder.statusView.setOnClickListener(holder);
        } else if (transferStatus == 0
                || loadStatus == 0) {
            // 传输中
            // 重置参数
            holder.statusView.setImageResource(R.drawable.loading);
            holder.statusView.setVisibility(View.VISIBLE);
            // 启动动画
            if (holder.statusView.getAnimation() == null) {
                ViewAnimations.startLoopingAnimation(holder.statusView, R.anim.chat_load_rotate);
            }
            // 关闭发送失败按钮
            holder.statusView.setOnClickListener(null);
        }
        // 记录状态
        holder.statusView.setTag("transferStatus".hashCode(), transferStatus);
        holder.statusView.setTag("loadStatus".hashCode(), loadStatus);
    }

    private void hideStatus(MessageHolder holder) {
        // 传输成功
        ViewAnimations.clearAnimation(holder.statusView);
        holder.statusView.setVisibility(View.GONE);
        holder.statusView.setOnClickListener(null);
    }

    private void bindAvatar(ChatMessage message, final MessageHolder holder) {
        // 显示头像
        String imageUrl = message.isReceiveMSG ? otherAvatarUrl : selfAvatarUrl;
        // The tag is set only when a load completes. After that this avatar view is never
        // reloaded, even if the URLs change. Left and right bubbles are separate views, so each
        // side keeps its own avatar.
        if (holder.avatarView.getTag() == null) {
            holder.avatarView.setImageResource(R.drawable.default_user_icon);
            int size = KeyboardUtils.dpToPx(holder.context, 37.5f);
            imageLoader.displayImage(imageUrl, holder.avatarView, size, size,
                    new TextWatchers.ImageLoadCallback() {
                        @Override
                        public void onLoadingComplete(String imageUri, Bitmap image) {
                            holder.avatarView.setTag(imageUri);
                        }
                    });
        }
    }

    /**
     * Sizes a text bubble to its content, up to a 200dp line plus 35dp of fixed extra width. Say
     * 200dp is 400px: text 150px wide gives lineCount 1, so the width is 150px plus 35dp. Text
     * 450px wide gives 1.125 + 1, truncated to 2, so the full 400px line is used. Empty text gives
     * lineCount 0, which is not 1, so it also gets the full line width.
     */
    private void setBubbleWidth(String content, TextView view) {

        TextPaint paint = view.getPaint();
        Rect bounds = new Rect();
        if (content == null) content = "";
        paint.getTextBounds(content, 0, content.length(), bounds);
        float textWidth = bounds.width();
        float lineWidth = KeyboardUtils.dpToPxFloat(view.getContext(), 200);
        int lineCount = (int) (textWidth / lineWidth + (textWidth % lineWidth != 0 ? 1 : 0));
        if (lineCount != 1) textWidth = lineWidth;
        int width = (int) Math.ceil(textWidth
                + KeyboardUtils.dpToPxFloat(view.getContext(), 30)
                + KeyboardUtils.dpToPxFloat(view.getContext(), 5));
        setViewSize(view, width, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Writes every UTF-16 char as a backslash-u escape with four hex digits, zero-padded on the
     * left. For example, "A" gives hex "41", padded to "0041". A character outside the BMP becomes
     * two escapes, one per surrogate. Null returns null and an empty string returns "".
     */
    public String toUnicodeEscape(String src) {

        if (src == null) return null;
        StringBuilder sb = new StringBuilder();
        char[] charArray = src.toCharArray();
        if (charArray.length == 0) return "";
        for (char aChar : charArray) {
            sb.append("\\u");
            String hex = Integer.toHexString(aChar);
            for (int i = hex.length(); i < 4; i++) sb.append('0');
            sb.append(hex);
        }
        return sb.toString();
    }

    /**
     * A known length above 0 is shown directly. Otherwise the file is downloaded and its length is
     * measured in VoiceLoadCallback. Meanwhile the loader icon shows, because loadStatus 0 is
     * passed to bindStatus whatever the stored value is.
     */
    private void bindVoice(ChatMessage message, MessageHolder holder) {
        // 设置语音的背景
        setVoiceBarWidth(holder, message.voiceSecond);
        if (message.voiceSecond > 0) {
            // 已有语音长度，直接显示
            holder.voiceSecondTv.setTag(null);
            holder.voiceSecondTv.setText(message.voiceSecond + "");
            holder.voiceSecondTv.setVisibility(View.VISIBLE);
            holder.voiceSymbolTv.setVisibility(View.VISIBLE);
            bindUnreadDot(message, holder);
        } else {
            // 未加载到语音，去加载
            holder.voiceSecondTv.setVisibility(View.GONE);
            holder.voiceSymbolTv.setVisibility(View.GONE);
            bindStatus(message.transferStatus, 0, holder);
            imageLoader.loadFile(AppFileUtils.getMessageContent(message), holder.voiceSecondTv,
                    new VoiceLoadCallback(message, holder));
        }
    }

    /**
     * Completes one voice load: it downloads the file, then prepares an AudioPlayer to read the
     * duration. Results go to the message, and they reach the views only if the holder still shows
     * that message.
     */
    private class VoiceLoadCallback implements MediaPlayer.OnPreparedListener, FileLoadListener {

        private ChatMessage message;
        private MessageHolder holder;
        private AudioPlayer player;

        private VoiceLoadCallback(ChatMessage message, MessageHolder holder) {
            this.message = message;
            this.holder = holder;
            // Tagging the length view with the URL at creation is what stops bindContent from
            // starting a second load while this one is pending.
            holder.voiceSecondTv.setTag(AppFileUtils.getMessageContent(message));
        }

        @Override
        public void onProgress(int state, int progress, long current, long total) {
        }

        @Override
        public void onLoadingComplete(String imageUri, File file) {
            // If the holder was recycled to another message, the duration is not measured. The
            // message is marked loaded but voiceSecond stays 0, so its next bind loads the file
            // again.
            if (message.id == holder.position) {
                // 同一条消息，去播放获取长度
                player = new AudioPlayer(file);
                player.prepare(this);
            } else {
                message.loadStatus = 1;
                messageManager.newBatch().update(message);
            }
        }

        @Override
        public void onLoadingFailed(String imageUri, String reason) {
            // The failure is saved to the message even if the holder has moved on, so later binds
            // show the fail icon without retrying.
            message.loadStatus = 2;
            messageManager.newBatch().update(message);
            if (message.id == holder.position) {
                bindStatus(message.transferStatus, message.loadStatus, holder);
                holder.voiceLayout.setTag(null);
            }
        }

        @Override
        public void onPrepared(MediaPlayer mp) {
            // 获取到语音
            message.voiceSecond = player.getDuration();
            // A zero duration is stored as 1 so the next bindVoice sees a length above 0 and does
            // not download again.
            if (message.voiceSecond == 0) {
                message.voiceSecond = 1;
            }
            // 记录加载成功并保存
            message.loadStatus = 1;
            messageManager.newBatch().update(message);
            // 更新显示
            if (message.id == holder.position) {
                holder.voiceSecondTv.setTag(null);
                holder.voiceSecondTv.setText(message.voiceSecond + "");
                holder.voiceSecondTv.setVisibility(View.VISIBLE);
                holder.voiceSymbolTv.setVisibility(View.VISIBLE);
                setVoiceBarWidth(holder, message.voiceSecond);
                bindUnreadDot(message, holder);
                // The voice layout's tag is set to the URL here and cleared on failure.
                holder.voiceLayout.setTag(AppFileUtils.getMessageContent(message));
            }
        }
    }

    /**
     * Three cases. Playing with an animation already in the icon restarts that animation. Playing
     * without one installs the side's play animation and starts it. Not playing shows the side's
     * static icon, which also replaces any animation left by a recycled bubble.
     */
    private void bindVoicePlayState(ChatMessage message, MessageHolder holder) {
        if (message.isPlaying && holder.voiceIcon.getDrawable() instanceof AnimationDrawable) {
            AnimationDrawable drawable = (AnimationDrawable) holder.voiceIcon.getDrawable();
            drawable.start();
        } else if (message.isPlaying && !(holder.voiceIcon.getDrawable() instanceof AnimationDrawable)) {
            int audioAnim = message.isReceiveMSG ?
                    R.drawable.chat_left_play_audio_anim : R.drawable.chat_right_play_audio_anim;
            AnimationDrawable drawable = (AnimationDrawable) ContextCompat.getDrawable(holder.context, audioAnim);
            holder.voiceIcon.setImageDrawable(drawable);
            if (drawable != null) drawable.start();
        } else {
            int defAnim = message.isReceiveMSG ?
                    R.drawable.wechatvoice3 : R.drawable.wechatvoice4;
            holder.voiceIcon.setImageDrawable(ContextCompat.getDrawable(holder.context, defAnim));
        }
    }

    /**
     * The bar grows linearly from 68dp at 0 seconds to half the screen width at 60 seconds and
     * beyond. For example, with a 1080px screen at 3x density, defW is 204 and stepW is (540 -
     * 204) / 60 = 5.6. A 10-second clip is then 260px wide, and a 90-second clip is capped at
     * 540px.
     */
    private void setVoiceBarWidth(MessageHolder holder, long voiceLength) {
        // 设置语音的背景
        double defW = KeyboardUtils.dpToPx(holder.context, 68);
        double stepW = (holder.screenWidth / 2 - defW) / 60;
        long secondW = voiceLength > 60 ? 60 : voiceLength;
        int width = (int) (defW + stepW * secondW);
        // Passing -3 keeps the layout's current height, as setViewSize only writes heights above
        // -3.
        setViewSize(holder.voiceLayout, width, -3);
    }

    /**
     * Only acts on fully sent and loaded voice messages. If not yet played, the status icon
     * becomes a red dot with its own padding and no click action. Once played, the icon is hidden.
     * In any other state the icon stays as bindStatus left it.
     */
    private void bindUnreadDot(ChatMessage message, MessageHolder holder) {
        // 设置语音的未读状态
        if (message.transferStatus == 1
                && message.loadStatus == 1
                && !message.isVoicePlayed) {
            // 加载完成，未播放
            // 设置此处可点击的明显标识，取消点击
            holder.statusView.setClickable(false);
            holder.statusView.setImageResource(R.drawable.shape_circle_red);
            // 原始长度
            int padding = (int) holder.statusView.getContext().getResources().getDimension(R.dimen.chat_load_unread_padding);
            holder.statusView.setPadding(padding, padding, padding, padding);
            holder.statusView.setOnClickListener(null);
            holder.statusView.setVisibility(View.VISIBLE);
        } else if (message.transferStatus == 1
                && message.loadStatus == 1) {
            hideStatus(holder);
        }
    }

    /**
     * Callers pass -3 to leave the height alone. MATCH_PARENT (-1) and WRAP_CONTENT (-2) are above
     * -3, so they are still applied.
     */
    private void setViewSize(View v, int width, int height) {
        ViewGroup.LayoutParams pm = v.getLayoutParams();
        pm.width = width;
        if (height > -3) {
            pm.height = height;
        }
        v.setLayoutParams(pm);
    }

    /**
     * Scales the image so each side is at least 80dp and at most 140dp where possible, keeping the
     * aspect ratio, then adds a 12dp margin. At 1px per dp, 400x200 has a sum over 280, so zoom is
     * 140/400 = 0.35, giving 140x70 and a 152x82 view. For 40x60, the sum is under 160, so zoom is
     * 80/40 = 2, giving 80x120 and 92x132.
     */
    private void setImageSize(ImageView view, int width, int height) {
        ViewGroup.LayoutParams pm = view.getLayoutParams();
        Context context = view.getContext();
        // getImageSize
        float minWidth = KeyboardUtils.dpToPxFloat(context, 80);
        float minHeight = KeyboardUtils.dpToPxFloat(context, 80);
        float maxWidth = KeyboardUtils.dpToPxFloat(context, 140);
        float maxHeight = KeyboardUtils.dpToPxFloat(context, 140);
        if (width + height > maxWidth + maxHeight) {
            float zoom;
            if (width > height) {
                zoom = maxWidth / width;
            } else {
                zoom = maxHeight / height;
            }
            // The compound assignment converts the scaled float back to int, dropping any
            // fraction.
            width *= zoom;
            height *= zoom;
        } else if (width + height < minWidth + minHeight) {
            float zoom;
            if (width < height) {
                zoom = minWidth / width;
            } else {
                zoom = minHeight / height;
            }
            width *= zoom;
            height *= zoom;
        }
        // 规范比例
        height = (int) ((height) > maxHeight ? maxHeight : (height));
        width = (int) ((width) > maxWidth ? maxWidth : (width));
        // 设置图片显示尺寸
        pm.width = width + KeyboardUtils.dpToPx(context, 12);
        pm.height = height + KeyboardUtils.dpToPx(context, 12);
        view.setLayoutParams(pm);
    }

    /**
     * Shows the loader icon whatever the stored load status is, then loads the image into the
     * view. This also serves as the retry path from MessageHolder.onClick after a failure.
     */
    private void bindImage(final ChatMessage message, final MessageHolder holder) {
        // 显示传输状态
        bindStatus(message.transferStatus, 0, holder);
        // 准备加载
        imageLoader.displayImage(AppFileUtils.getMessageContent(message), holder.imageView,
                new TextWatchers.ImageLoadCallback() {
                    @Override
                    public void onLoadingComplete(String imageUri, Bitmap image) {
                        // The bitmap size is saved only the first time. Later binds size the view
                        // from the message before loading, so the bubble does not jump.
                        if (message.imageWidth <= 0) {
                            // 记录图片尺寸
                            message.imageWidth = image.getWidth();
                            message.imageHeight = image.getHeight();
                            messageManager.newBatch().update(message);
                            // 设置图片显示尺寸
                            setImageSize(holder.imageView, message.imageWidth, message.imageHeight);
                        }
                        // 加载成功
                        holder.imageView.setTag(imageUri);
                        message.loadStatus = 1;
                        messageManager.newBatch().update(message);
                        if (message.id == holder.position) {
                            bindStatus(message.transferStatus, message.loadStatus, holder);
                        }
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, String reason) {
                        // 加载失败
                        message.loadStatus = 2;
                        messageManager.newBatch().update(message);
                        // Clearing the tag lets the next bind treat this view as not showing the
                        // image.
                        holder.imageView.setTag(null);
                        if (message.id == holder.position) {
                            bindStatus(message.transferStatus, message.loadStatus, holder);
                        }
                    }
                });
    }

    /**
     * The stub is found by id inside the row, so this works only once per stub. After inflate the
     * stub leaves the view tree, which is why callers cache the result.
     */
    private MessageHolder inflateHolder(View root, int stubId) {
        return new MessageHolder(((ViewStub) root.findViewById(stubId)).inflate(), host);
    }

    /**
     * One bubble, left or right. position holds the bound message's id, not a list index, and
     * async callbacks compare it with their message id to detect recycling. adapterPosition is the
     * list index from the last bind, which the click handlers use to look up the message.
     */
    private class MessageHolder extends BaseViewHolder implements View.OnClickListener, View.OnLongClickListener {

        // 在服务器中的id
        int position;
        // 在列表中的位置，绑定时写入
        int adapterPosition;
        // 发送方头像
        ImageView avatarView;
        // 文字内容
        TextView contentView;
        // 图片显示
        ImageView imageView;
        // 发送状态
        ImageView statusView;
        // 语音布局
        ViewStub voiceStub;
        View voiceLayout;
        TextView voiceSecondTv;
        ImageView voiceIcon;
        TextView voiceSymbolTv;
        // 屏幕宽度
        double screenWidth;

        /**
         * The status icon gets its click listener only from bindStatus, and only in the failure
         * branch.
         */
        public MessageHolder(View convertView, ViewTouchListener host) {
            super(convertView, host);
            avatarView = (ImageView) convertView.findViewById(R.id.chat_icon_iv);
            contentView = (TextView) convertView.findViewById(R.id.chat_content_tv);
            contentView.setOnLongClickListener(this);
            imageView = (ImageView) convertView.findViewById(R.id.chat_image_iv);
            statusView = (ImageView) convertView.findViewById(R.id.chat_status_iv);
            voiceStub = (ViewStub) convertView.findViewById(R.id.chat_voice_vs);
            imageView.setOnClickListener(this);
            imageView.setOnLongClickListener(this);
            screenWidth = KeyboardUtils.getScreenSize(
                    convertView.getContext())[0];
        }

        @Override
        public boolean onLongClick(View v) {
            // Reports the long-pressed view and the bound list index to the move listener with -1
            // as the middle argument, and always consumes the event.
            if (longClickListener != null) {
                longClickListener.onItemMove(v, -1, adapterPosition);
            }
            return true;
        }

        @Override
        public void onClick(View v) {
            // The message is looked up by the index from the last bind, so the list must not
            // change between a bind and the click.
            ChatMessage message = messages.get(adapterPosition);
            // A tap on the fail icon of a sent message whose content failed to load retries the
            // load: bindImage for images, bindVoice for voice. Every other click goes to the base
            // holder.
            if (v.getId() == R.id.chat_status_iv
                    && message.transferStatus == 1
                    && message.loadStatus == 2
                    && message.contentType == 1) {
                // 重新加载图片
                bindImage(message, MessageHolder.this);
            } else if (v.getId() == R.id.chat_status_iv
                    && message.transferStatus == 1
                    && message.loadStatus == 2
                    && message.contentType == 2) {
                // 重新加载语音
                bindVoice(message, MessageHolder.this);
            } else {
                super.onClick(v);
            }
        }
    }

    /**
     * One list row: the timestamp view plus the lazily inflated left and right bubbles.
     */
    private class ChatItemHolder extends BaseViewHolder {
        // 时间
        TextView timeView;
        MessageHolder leftHolder, rightHolder;
        /**
         * The id of the message this row last bound, read by onBindViewHolder to skip rebinding
         * the timestamp for the same message. It starts at 0.
         */
        int lastMessageId;

        public ChatItemHolder(View convertView) {
            super(convertView);
            timeView = (TextView) convertView.findViewById(R.id.time_tv);
        }
    }
}
