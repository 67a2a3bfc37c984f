/*
 * Binds chat messages into a list of bubble rows, using a left layout for received messages and a
 * right layout for sent ones, and fills each row for text, image or voice content. Every bind goes
 * through bindItem, which sets padding, the check mark, the time header, the avatar and the status
 * icon, then branches on content type. Image and voice files are fetched through one shared
 * ImageLoader, whose callbacks update the message, write it through ChatMessageDao, and refresh
 * the status icon only while the holder still shows that message id. Row views carry their list
 * position as a tag and report clicks to this adapter: in check mode a click toggles the message
 * in a list the caller supplies, and otherwise it goes to overridable hooks.
 */
package com.dornemex.ats.serviceassistant.message.chat;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.support.v4.content.ContextCompat;
import android.text.TextPaint;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import com.dornemex.ats.fileloader.ImageLoader;
import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.adapter.BaseListAdapter2;
import com.dornemex.ats.serviceassistant.common.adapter.ItemDelegate;
import com.dornemex.ats.serviceassistant.common.adapter.ViewHolder;
import com.dornemex.ats.serviceassistant.common.utils.AppFileUtils;
import com.dornemex.ats.serviceassistant.common.utils.AppPrefs;
import com.dornemex.ats.serviceassistant.common.utils.DateTimeUtils;
import com.dornemex.ats.serviceassistant.common.utils.ImageLoadUtils.ImageLoadCallback;
import com.dornemex.ats.serviceassistant.common.utils.KeyboardUtils;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.common.utils.ViewAnimations;
import com.dornemex.ats.serviceassistant.common.utils.ViewUtils;
import com.dornemex.ats.serviceassistant.message.dao.ChatMessageDao;
import com.dornemex.ats.serviceassistant.message.entity.ChatMessage;
import com.dornemex.ats.serviceassistant.message.voice.VoiceDurationLoader;

import java.util.List;

/**
 * Subclasses receive item clicks through onItemClick and onItemLongClick, and the adapter itself
 * is the click and long-click listener for the content, image, voice, link and failed-status views
 * of every row.
 */
public class ChatMessageAdapter extends BaseListAdapter2<ChatMessage> implements View.OnClickListener, View.OnLongClickListener {

    /**
     * One dao and one loader serve every row, so all asynchronous callbacks from every row share
     * these two instances.
     */
    private ChatMessageDao messageStore = new ChatMessageDao();
    private ImageLoader imageLoader = new ImageLoader();
    private static final String version_threshold = "2.5.0"; // 版本阀值
    /**
     * Computed once in the constructor, so it does not follow later changes to the stored app key,
     * and it decides whether link views can show.
     */
    private boolean isLegacyVersion = false;

    /**
     * 用户选择的消息
     */
    private List<ChatMessage> checkedMessages;

    /**
     * 是否进入多选状态
     */

    private boolean checkMode;

    /**
     * 对方头像Url
     */
    private String peerIconUrl;

    /**
     * 自己头像Url
     */
    private String selfIconUrl;

    /**
     * Builds two delegates whose predicates are exact opposites on isReceiveMSG, so exactly one
     * layout matches each message, and both send binding to bindItem.
     */
    protected ChatMessageAdapter(Context context, List<ChatMessage> items) {
        super(context, items);

        // True only when compareVersion, given the threshold first and the stored app key second,
        // returns a negative number.
        isLegacyVersion = StringUtils.compareVersion(version_threshold, AppPrefs.getAppKey()) < 0;

        addItemDelegate(new ItemDelegate<ChatMessage>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_chat_left1;
            }

            @Override
            public boolean isForViewType(ChatMessage o, int pos) {
                return o.isReceiveMSG;
            }

            @Override
            public void convert(ViewHolder h, ChatMessage chatMessage, int pos) {
                bindItem(h, chatMessage, pos);
            }

        }).addItemDelegate(new ItemDelegate<ChatMessage>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_chat_right2;
            }

            @Override
            public boolean isForViewType(ChatMessage o, int pos) {
                return !o.isReceiveMSG;
            }

            @Override
            public void convert(ViewHolder h, ChatMessage chatMessage, int pos) {
                bindItem(h, chatMessage, pos);
            }
        });
    }


    /**
     * Stores the caller's list itself, so selections made in onClick show up in that same list.
     */
    public void setCheckedMessages(List<ChatMessage> list) {
        this.checkedMessages = list;
    }

    /**
     * Changing the mode does not redraw the rows, so the caller must refresh the list for the
     * check icons to appear or hide.
     */
    public void setCheckMode(boolean checkMode) {
        this.checkMode = checkMode;
    }

    public boolean getCheckMode() {
        return checkMode;
    }

    public void setIconUrls(String selfIconUrl, String peerIconUrl) {
        this.selfIconUrl = selfIconUrl;
        this.peerIconUrl = peerIconUrl;
    }

    /**
     * 绑定聊天日志数据
     *
     * @param holder
     * @param chatMessage
     * @param position
     */
    private void bindItem(final ViewHolder holder, final ChatMessage chatMessage, final int position) {
        // Rows are reused, so the bottom padding is set on both branches; otherwise a row that was
        // once last would keep its extra margin.
        final View contentContainer = holder.getView(R.id.chat_layout);

        // 判断是否为最后一条数据，设置padding
        if (position == getCount() - 1) {
            contentContainer.setPadding(contentContainer.getPaddingStart(), contentContainer.getPaddingTop(),
                    contentContainer.getPaddingEnd(), this.context.getResources().getDimensionPixelOffset(R.dimen.small_center_margin));
        } else {
            contentContainer.setPadding(contentContainer.getPaddingStart(), contentContainer.getPaddingTop(), contentContainer.getPaddingEnd(), 0);

        }

        // The check icon is always updated so a reused row never shows a stale mark from the
        // message it held before.
        holder.setVisible(R.id.check_status_iv, checkMode);
        if (!StringUtils.isEmpty(checkedMessages) && checkedMessages.contains(chatMessage)) {
            holder.setImageResource(R.id.check_status_iv, R.drawable.message_check);
        } else {
            holder.setImageResource(R.id.check_status_iv, R.drawable.message_uncheck);
        }


        // 将消息时间相差1分钟以内，设置为不显示发送时间
        boolean isShow = position > 0 ? items.get(position).createTime - items.get(position - 1).createTime >= 60 * 1000 : true;
        // The time header is hidden when this message is less than 60,000 after the previous one;
        // for example createTime values of 120,000 and 150,000 differ by 30,000, so the second row
        // shows no time, while the first row always shows its time.
        holder.setVisible(R.id.time_tv, isShow);
        holder.setText(R.id.time_tv, DateTimeUtils.formatTimestamp(chatMessage.createTime, "yyyy-MM-dd HH:mm"));

        ImageView iconIv = holder.getView(R.id.chat_icon_iv);
        loadAvatar(chatMessage, iconIv);

        TextView linkTv = holder.getView(R.id.chat_link_tv);
        if (linkTv != null) {
            // The position goes under the item_position key so onClick can read it, and the link
            // is shown only for bizType "1" or "2" and only when isLegacyVersion is true.
            holder.setTag(R.id.chat_link_tv, R.id.item_position, position);

            if ("1".equals(chatMessage.bizType)) {
                holder.setVisible(R.id.chat_link_tv, isLegacyVersion);
            } else if ("2".equals(chatMessage.bizType)) {
                holder.setVisible(R.id.chat_link_tv, isLegacyVersion);
            } else {
                holder.setVisible(R.id.chat_link_tv, false);
            }
            holder.setOnClickListener(R.id.chat_link_tv, this);
        }

        TextView contentTv = holder.getView(R.id.chat_content_tv);
        ImageView imageIv = holder.getView(R.id.chat_image_iv);
        final ImageView statusIv = holder.getView(R.id.chat_status_iv);

        // The holder keeps the message id, not the list position, and the async callbacks compare
        // against it to tell whether this view has since been rebound to another message.
        holder.position = chatMessage.id;
        statusIv.setTag(R.id.item_position, position);
        // The status view gets the position for onClick and the holder under its own id key.
        statusIv.setTag(R.id.chat_status_iv, holder);

        contentTv.setTag(R.id.item_position, position);
        contentTv.setOnClickListener(this);
        contentTv.setOnLongClickListener(this);

        switch (chatMessage.contentType) {
            // 文本
            case 0:
                updateStatusIcon(chatMessage, statusIv);

                // Sizing is measured from the text before it is set, so the width comes from
                // fitBubbleWidth and not from wrap_content.
                fitBubbleWidth(chatMessage.content, contentTv);
                contentTv.setText(chatMessage.content);
                holder.setVisible(R.id.content_ll, true);
                contentTv.setVisibility(View.VISIBLE);
                contentTv.setBackgroundResource(chatMessage.isReceiveMSG ? R.drawable.grey_bubble : R.drawable.blue_bubble);
                imageIv.setVisibility(View.GONE);
                holder.setVisible(R.id.chat_voice_layout, false);
                break;

            // 图片
            case 1:
                holder.setVisible(R.id.chat_image_iv, true);
                holder.setVisible(R.id.content_ll, false);
                contentTv.setVisibility(View.GONE);
                imageIv.setVisibility(View.VISIBLE);
                holder.setVisible(R.id.chat_voice_layout, false);

                // The untagged image tag holds the URI of the last successful load, which lets a
                // rebind with the same URL skip loading again.
                final String url = AppFileUtils.getMessageContent(chatMessage);

                // Status 2 is the value loadImage stores on failure, and a failed image keeps its
                // placeholder and is not retried on rebind.
                if (chatMessage.loadStatus == 2) {
                    // 设置为加载失败图片
                    imageIv.setImageResource(R.drawable.default_load_image);
                    updateStatusIcon(chatMessage, statusIv);

                } else if (imageIv.getTag() != null && url.equals(imageIv.getTag())) {
                    updateStatusIcon(chatMessage, statusIv);

                } else {

                    // A stored width or height sizes the view at once; when both are unknown it
                    // starts as a 100dp square until the bitmap arrives.
                    if (chatMessage.imageWidth > 0 || chatMessage.imageHeight > 0) {
                        ViewUtils.resizeImageView(imageIv, chatMessage.imageWidth, chatMessage.imageHeight);

                    } else {
                        int maxLength = KeyboardUtils.dpToPx(context, 100);
                        ViewUtils.resizeImageView(imageIv, maxLength, maxLength);
                    }

                    imageIv.setTag(R.id.item_position, position);
                    imageIv.setOnClickListener(this);
                    imageIv.setOnLongClickListener(this);
                    imageIv.setImageResource(R.drawable.default_load_image);
                    // The listeners and the position tag are attached only on this branch, that
                    // is, only when a new load starts.
                    loadImage(chatMessage, holder);
                }
                break;

            // 语音
            case 2:

                View voiceLayout = holder.getView(R.id.chat_voice_layout);
                // The voice layout comes from a ViewStub, so getView gives null until the first
                // voice message in this row inflates it, and its listeners are attached that one
                // time.
                if (voiceLayout == null) {

                    ViewStub voiceVs = holder.getView(R.id.chat_voice_vs);
                    voiceLayout = voiceVs.inflate();
                    voiceLayout.setOnClickListener(this);
                    voiceLayout.setOnLongClickListener(this);
                }

                voiceLayout.setTag(R.id.item_position, position);
                voiceLayout.setVisibility(View.VISIBLE);
                contentTv.setVisibility(View.GONE);
                holder.setVisible(R.id.content_ll, false);
                imageIv.setVisibility(View.GONE);
                final String voiceUrl = AppFileUtils.getMessageContent(chatMessage);

                updateStatusIcon(chatMessage, statusIv);

                // Failed messages, and rows whose duration view is already tagged with this voice
                // path, keep the bar and animation they already show.
                if (chatMessage.loadStatus == 2
                        || chatMessage.transferStatus == 2
                        || voiceUrl.equals(holder.getView(R.id.chat_voice_second_tv).getTag())) {
                    // 加载文件失败或下载失败或本地存储地址相同则不需要重新赋值以下内容

                } else {
                    bindVoiceMessage(chatMessage, holder);
                    startVoiceAnimation(chatMessage, holder);
                }

                break;
        }
    }

    /**
     * Received messages show the spinner only while loadStatus is 0 and hide it otherwise,
     * failures included; sent messages map transferStatus 0, 1 and 2 to spinner, hidden and
     * failure, and any other value leaves the icon as it was.
     */
    private void updateStatusIcon(ChatMessage chatMessage, ImageView statusIv) {
        if (chatMessage.isReceiveMSG) {
            if (chatMessage.loadStatus == 0) {
                setStatusIcon(1, statusIv);
            } else {
                setStatusIcon(0, statusIv);
            }
        } else {
            switch (chatMessage.transferStatus) {
                case 0:
                    setStatusIcon(1, statusIv);
                    break;
                case 1:
                    setStatusIcon(0, statusIv);
                    break;
                case 2:
                    setStatusIcon(-1, statusIv);
                    break;
            }
        }
    }

    /**
     * 更新状态图标
     *
     * @param status -1：失败；0：不显示；1：显示加载中
     * @param statusIv
     */
    private void setStatusIcon(int status, ImageView statusIv) {
        if (status == 1) {
            statusIv.setImageResource(R.drawable.loading);
            statusIv.setVisibility(View.VISIBLE);
            // The rotation starts only when no animation is attached, so rebinding a loading row
            // does not restart the spinner.
            if (statusIv.getAnimation() == null) {
                ViewAnimations.startLoopingAnimation(statusIv, R.anim.chat_load_rotate);
            }
            statusIv.setOnClickListener(null);

        } else if (status == 0) {
            ViewAnimations.clearAnimation(statusIv);
            statusIv.setVisibility(View.GONE);
            statusIv.setOnClickListener(null);

        } else if (status == -1) {
            ViewAnimations.clearAnimation(statusIv);
            statusIv.setImageResource(R.drawable.send_fail);
            statusIv.setVisibility(View.VISIBLE);
            // On failure the icon becomes clickable, and onClick reads the item_position tag that
            // bindItem put on this view.
            statusIv.setOnClickListener(this);
        }

    }

    /**
     * 绑定语音聊天记录
     *
     * @param chatMessage
     * @param holder
     */
    private void bindVoiceMessage(final ChatMessage chatMessage, final ViewHolder holder) {
        // The bar width is set first, so a zero duration still gets the minimum width while the
        // file is read.
        setVoiceBarWidth(holder, chatMessage.voiceSecond);

        if (chatMessage.voiceSecond > 0) {
            holder.setText(R.id.chat_voice_second_tv, String.valueOf(chatMessage.voiceSecond));
            holder.setVisible(R.id.chat_voice_second_tv, true);
            holder.setVisible(R.id.chat_second_symbol_tv, true);
            holder.setVisible(R.id.chat_voice_iv, true);

            updateUnreadState(chatMessage, holder);

        } else {
            holder.setVisible(R.id.chat_voice_second_tv, false);
            holder.setVisible(R.id.chat_second_symbol_tv, false);
            holder.setVisible(R.id.chat_voice_iv, false);

            // With no stored duration the labels are hidden and the loader reads the file; the
            // subclass callbacks then resize the bar and mark unread state from
            // chatMessage.voiceSecond rather than from the duration argument.
            imageLoader.loadFile(AppFileUtils.getMessageContent(chatMessage),
                    holder.getView(R.id.chat_voice_second_tv),
                    new VoiceDurationLoader(chatMessage, holder) {
                        @Override
                        public void onDurationLoaded(long duration) {
                            setVoiceBarWidth(holder, chatMessage.voiceSecond);
                            updateUnreadState(chatMessage, holder);
                        }

                        @Override
                        public void onMessageChanged(ChatMessage chatMessage) {
                            // The changed message is written through a new dao batch before the
                            // icon is refreshed.
                            messageStore.newBatch().create(chatMessage);

                            // 避免复用UI时副作用
                            if (chatMessage.id == holder.position) {
                                updateStatusIcon(chatMessage, holder.getView(R.id.chat_status_iv));
                            }
                        }
                    });
        }
    }

    /**
     * 更新语音播放消息的播放状态
     *
     * @param chatMessage
     * @param holder
     */
    private void updateUnreadState(ChatMessage chatMessage, ViewHolder holder) {
        ImageView statusIv = holder.getView(R.id.chat_status_iv);
        // The view is changed only when both transfer and load report 1; in every other state it
        // keeps what updateStatusIcon set.
        if (chatMessage.transferStatus == 1
                && chatMessage.loadStatus == 1) {
            if (chatMessage.isReceiveMSG && !chatMessage.isVoicePlayed) {
                statusIv.setClickable(false);
                statusIv.setImageResource(R.drawable.shape_circle_red);
                // The padding shrinks the red circle drawable inside the same view that otherwise
                // shows the status spinner.
                int unreadPadding = (int) statusIv.getContext().getResources().getDimension(R.dimen.chat_load_unread_padding);
                statusIv.setPadding(unreadPadding, unreadPadding, unreadPadding, unreadPadding);
                statusIv.setOnClickListener(null);
                statusIv.setVisibility(View.VISIBLE);
            } else {
                // 自己发送或已经播放
                ViewAnimations.clearAnimation(statusIv);
                statusIv.setVisibility(View.GONE);
                statusIv.setOnClickListener(null);
            }
        }
    }

    private void loadAvatar(final ChatMessage chatMessage, final ImageView iconIv) {
        // 根据是否为接收的消息设置用户头像
        final String iconUrl = chatMessage.isReceiveMSG ? peerIconUrl : selfIconUrl;

        // The tag is set only when a load completes, so each avatar view loads once; a URL changed
        // by setIconUrls after that does not reach this view.
        if (iconIv.getTag() == null) {
            iconIv.setImageResource(R.drawable.default_user_icon);
            // The loader gets the avatar's pixel size, 37.5dp, as its target width and height.
            int size = KeyboardUtils.dpToPx(context, 37.5f);
            imageLoader.displayImage(iconUrl, iconIv, size, size, new ImageLoadCallback() {
                @Override
                public void onLoadingComplete(String imageUri, Bitmap loadedBitmap) {
                    iconIv.setTag(imageUri);
                }
            });
        }
    }


    private void fitBubbleWidth(String content, TextView contentTv) {

        // 根据文本设置气泡大小
        float gap = KeyboardUtils.dpToPxFloat(contentTv.getContext(), 30);
        Rect rect = new Rect();
        TextPaint p = contentTv.getPaint();
        p.getTextBounds(content == null ? "" : content, 0, content == null ? 0 : content.length(), rect);
        float w = rect.width();
        float fixed = KeyboardUtils.dpToPxFloat(contentTv.getContext(), 200);
        // This is the ceiling of w divided by fixed, written with a remainder test; 0 gives 0,
        // since the remainder is then 0.
        int line = (int) (w / fixed + (w % fixed == 0 ? 0 : 1));
        if (line == 1) {
            w = w <= fixed ? w : fixed;
        } else {
            w = fixed;
        }
        w = w + gap + KeyboardUtils.dpToPxFloat(contentTv.getContext(), 10);
        ViewUtils.setViewSize(contentTv, (int) Math.ceil(w), ViewGroup.LayoutParams.WRAP_CONTENT);

    }

    /**
     * 绑定语音消息，不改变语音图标的可见性
     *
     * @param chatMessage
     * @param holder
     */
    public void bindPlainVoice(final ChatMessage chatMessage, final ViewHolder holder) {
        // Same flow as bindVoiceMessage, but the voice icon is never hidden or shown here, so it
        // keeps the visibility it already has.
        setVoiceBarWidth(holder, chatMessage.voiceSecond);

        if (chatMessage.voiceSecond > 0) {
            holder.setText(R.id.chat_voice_second_tv, String.valueOf(chatMessage.voiceSecond));
            holder.setVisible(R.id.chat_voice_second_tv, true);
            holder.setVisible(R.id.chat_second_symbol_tv, true);

            updateUnreadState(chatMessage, holder);

        } else {
            holder.setVisible(R.id.chat_voice_second_tv, false);
            holder.setVisible(R.id.chat_second_symbol_tv, false);

            // The duration view is passed to the loader together with the voice path, as in
            // bindVoiceMessage.
            imageLoader.loadFile(AppFileUtils.getMessageContent(chatMessage),
                    holder.getView(R.id.chat_voice_second_tv),
                    new VoiceDurationLoader(chatMessage, holder) {
                        @Override
                        public void onDurationLoaded(long duration) {
                            setVoiceBarWidth(holder, chatMessage.voiceSecond);
                            updateUnreadState(chatMessage, holder);
                        }

                        @Override
                        public void onMessageChanged(ChatMessage chatMessage) {
                            messageStore.newBatch().create(chatMessage);

                            // 避免复用UI时副作用
                            if (chatMessage.id == holder.position) {
                                updateStatusIcon(chatMessage, holder.getView(R.id.chat_status_iv));
                            }
                        }
                    });
        }
    }

    /**
     * 播放语音动画效果
     *
     * @param holder
     */
    private void startVoiceAnimation(ChatMessage chatMessage, ViewHolder holder) {
        ImageView voiceIv = holder.getView(R.id.chat_voice_iv);
        // While playing, an animation already in place is restarted; otherwise the side-specific
        // animation is loaded and started. When the message is not playing, a still icon for its
        // side replaces any animation.
        if (chatMessage.isPlaying && voiceIv.getDrawable() instanceof AnimationDrawable) {
            ((AnimationDrawable) voiceIv.getDrawable()).start();

        } else if (chatMessage.isPlaying && !(voiceIv.getDrawable() instanceof AnimationDrawable)) {
            AnimationDrawable d = (AnimationDrawable) ContextCompat.getDrawable(context, chatMessage.isReceiveMSG ? R.drawable.chat_left_play_audio_anim : R.drawable.chat_right_play_audio_anim);
            voiceIv.setImageDrawable(d);
            if (d != null) {
                d.start();
            }

        } else {
            voiceIv.setImageDrawable(ContextCompat.getDrawable(context, chatMessage.isReceiveMSG ? R.drawable.wechatvoice3 : R.drawable.wechatvoice4));
        }
    }


    /**
     * 设置当前语音条的宽度
     *
     * @param holder
     * @param voiceSecond
     */
    private void setVoiceBarWidth(final ViewHolder holder, long voiceSecond) {

        // The width grows in a straight line from 68dp at 0 seconds to half the screen width at 60
        // seconds or more; at density 3 on a 1080px screen the slope is (540-204)/60 = 5.6px a
        // second, so a 10-second message gets 204+56 = 260px.
        int minWidth = KeyboardUtils.dpToPx(context, 68); // 最小值
        voiceSecond = voiceSecond > 60 ? 60 : voiceSecond;
        double maxWidth = KeyboardUtils.getScreenSize(context)[0];
        maxWidth = (maxWidth / 2 - minWidth);
        double itemWidth = minWidth + ((double) voiceSecond) * (maxWidth / 60);

        View view = holder.getView(R.id.chat_voice_layout);

        // Only the width changes; the height stays at what the layout params already hold.
        ViewUtils.setViewSize(view,
                (int) itemWidth,
                view.getLayoutParams().height);
    }

    /**
     * Public as well as used by bindItem; it resets loadStatus to 0 first, so a received message
     * shows the spinner until a callback arrives.
     */
    public void loadImage(final ChatMessage chatMessage, final ViewHolder holder) {
        chatMessage.loadStatus = 0;
        updateStatusIcon(chatMessage, holder.getView(R.id.chat_status_iv));

        final ImageView imageIv = holder.getView(R.id.chat_image_iv);
        imageLoader.displayImage(
                AppFileUtils.getMessageContent(chatMessage), imageIv, new ImageLoadCallback() {

                    @Override
                    public void onLoadingComplete(String imageUri, Bitmap loadedBitmap) {
                        chatMessage.loadStatus = 1;
                        // Dimensions are measured and stored only once, the first time a bitmap
                        // loads for a message that had none, and the view is then resized to
                        // match.
                        if (chatMessage.imageWidth <= 0) {
                            chatMessage.imageWidth = loadedBitmap.getWidth();
                            chatMessage.imageHeight = loadedBitmap.getHeight();
                            messageStore.newBatch().create(chatMessage);
                            ViewUtils.resizeImageView(imageIv, chatMessage.imageWidth, chatMessage.imageHeight);
                        }
                        // The URI tag is what lets bindItem skip reloading this image later.
                        imageIv.setTag(imageUri);

                        // 避免复用UI时副作用
                        if (chatMessage.id == holder.position) {
                            updateStatusIcon(chatMessage, holder.getView(R.id.chat_status_iv));
                        }
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, String failReason) {
                        // The failure is written, and the URI tag is cleared so the view no longer
                        // counts as holding this image.
                        chatMessage.loadStatus = 2;
                        messageStore.newBatch().create(chatMessage);
                        imageIv.setTag(null);

                        // 避免复用UI时副作用
                        if (chatMessage.id == holder.position) {
                            updateStatusIcon(chatMessage, holder.getView(R.id.chat_status_iv));
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // Every view registered with this listener must carry an Integer under item_position, or
        // unboxing fails.
        int position = (int) v.getTag(R.id.item_position);
        if (checkMode) {
            ChatMessage chatMessage = getItem(position);
            if (checkedMessages.contains(chatMessage)) {
                checkedMessages.remove(chatMessage);
            } else {
                checkedMessages.add(chatMessage);
            }
            // A full refresh redraws the check marks of all rows after the selection changes.
            notifyDataSetChanged();
        } else {
            onItemClick(v, position);
        }
    }

    /**
     * 非多选状态下点击条目中的控件时回调
     *
     * @param v 被点击的控件
     * @param position
     */
    protected void onItemClick(View v, int position) {

    }

    @Override
    public boolean onLongClick(View v) {
        // Long clicks are always consumed; in check mode they do nothing, so they don't also start
        // a normal click.
        if (checkMode) {
            return true;
        }
        onItemLongClick((int) v.getTag(R.id.item_position));
        return true;
    }

    /**
     * Empty by default; subclasses override it, and it is called only outside check mode.
     */
    protected void onItemLongClick(int position) {

    }
}
