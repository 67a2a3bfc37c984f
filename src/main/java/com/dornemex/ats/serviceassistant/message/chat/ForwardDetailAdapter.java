/*
 * Binds each forwarded chat message to a row with an optional time header, the sender's name and
 * icon, and one of three content views (text, image or voice) chosen by contentType, hiding the
 * other two. The selectMode flag and the caller-supplied selectedMessages list are shared state:
 * convert draws each check icon from list membership, and clicks toggle membership and redraw the
 * list. Image and voice loads share one ImageLoader. Its callbacks write dimensions and loadStatus
 * back into the message and store the loaded URI as the view's plain tag, so a recycled row
 * showing the same content skips reloading. Outside select mode, clicks and long clicks go to the
 * empty onItemClick and onItemLongClick hooks for subclasses.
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
import com.dornemex.ats.serviceassistant.common.adapter.BaseListAdapter;
import com.dornemex.ats.serviceassistant.common.adapter.ViewHolder;
import com.dornemex.ats.serviceassistant.common.api.ApiConfig;
import com.dornemex.ats.serviceassistant.common.utils.AppFileUtils;
import com.dornemex.ats.serviceassistant.common.utils.DateTimeUtils;
import com.dornemex.ats.serviceassistant.common.utils.KeyboardUtils;
import com.dornemex.ats.serviceassistant.common.utils.TextWatchers;
import com.dornemex.ats.serviceassistant.message.entity.ChatMessage;
import com.dornemex.ats.serviceassistant.message.entity.ForwardMessage;
import com.dornemex.ats.serviceassistant.message.voice.VoiceDurationLoader;

import java.util.List;

public class ForwardDetailAdapter extends BaseListAdapter<ForwardMessage> implements View.OnClickListener, View.OnLongClickListener {

    private ImageLoader imageLoader = new ImageLoader();
    private boolean selectMode;
    /**
     * The caller owns this list and onClick changes it in place; in select mode onClick reads it
     * directly, so it has to be set before any click in select mode.
     */
    private List<ForwardMessage> selectedMessages;

    public ForwardDetailAdapter(Context context, List<ForwardMessage> datas) {
        super(context, R.layout.item_chat_forward_detail, datas);
    }

    public void setSelectMode(boolean selectMode) {
        // Only stores the flag; rows show or hide their check icons when they are next bound.
        this.selectMode = selectMode;
    }

    public boolean getSelectMode() {
        return selectMode;
    }

    public void setSelectedMessages(List<ForwardMessage> selectedMessages) {
        this.selectedMessages = selectedMessages;
    }

    @Override
    protected void convert(final ViewHolder holder, final ForwardMessage item, int position) {
        // The check image is set on every bind, not only in select mode, so a recycled row never
        // keeps another message's check state.
        holder.setVisible(R.id.check_status_iv, selectMode);
        if (selectedMessages != null && selectedMessages.contains(item)) {
            holder.setImageResource(R.id.check_status_iv, R.drawable.message_check);
        } else {
            holder.setImageResource(R.id.check_status_iv, R.drawable.message_uncheck);
        }
        // The row and each content view below carry the list position under item_position, so a
        // click anywhere in the row resolves to this message in onClick and onLongClick.
        holder.getConvertView().setTag(R.id.item_position, position);
        holder.getConvertView().setOnClickListener(this);

        // 处理时间和头像
        holder.setVisible(R.id.time_tv, needShowTime(position));
        holder.setText(R.id.time_tv, DateTimeUtils.formatTimestamp(item.createTime, "yyyy-MM-dd HH:mm"));
        if (item.isReceiveMSG) {
            holder.setText(R.id.person_name_tv, item.chatName);
            loadIcon(item.chatIconURL, (ImageView) holder.getView(R.id.chat_icon_iv));
        } else {
            holder.setText(R.id.person_name_tv, item.personName);
            // Sent messages keep a server-relative head path, so the server URL is prefixed;
            // received icons are used as given.
            loadIcon(ApiConfig.getServerUrl() + item.personHeadComUrl, (ImageView) holder.getView(R.id.chat_icon_iv));
        }
        holder.position = item.id;

        // 内容区：0 文字 / 1 图片 / 2 语音
        switch (item.contentType) {
            case 0:
                TextView contentTV = (TextView) holder.getView(R.id.chat_content_tv);
                holder.setVisible(R.id.chat_image_iv, false);
                holder.setVisible(R.id.chat_voice_layout, false);
                holder.setText(R.id.chat_content_tv, item.content);
                contentTV.setVisibility(View.VISIBLE);
                // Tag and listeners are reset on every bind because a recycled view may now show a
                // different position.
                contentTV.setTag(R.id.item_position, position);
                contentTV.setOnClickListener(this);
                contentTV.setOnLongClickListener(this);
                fitTextWidth(item.content, (TextView) holder.getView(R.id.chat_content_tv));
                break;
            case 1:
                ImageView sessionImgIV = (ImageView) holder.getView(R.id.chat_image_iv);
                holder.setVisible(R.id.chat_content_tv, false);
                holder.setVisible(R.id.chat_voice_layout, false);
                sessionImgIV.setVisibility(View.VISIBLE);
                String imgPath = AppFileUtils.getMessageContent(item);
                sessionImgIV.setTag(R.id.item_position, position);
                sessionImgIV.setOnClickListener(this);
                sessionImgIV.setOnLongClickListener(this);
                // loadStatus 2 表示加载失败
                if (item.loadStatus == 2) {
                    sessionImgIV.setImageResource(R.drawable.default_load_image);
                } else  if(sessionImgIV.getTag() == null || !imgPath.equals(sessionImgIV.getTag())) {
                    if (item.imageWidth <= 0 && item.imageHeight <= 0) {
                        // A 100dp square has a side sum of 200dp, inside resizeImage's 160 to
                        // 280dp range, so it is left unscaled and becomes 112dp with padding.
                        int size = KeyboardUtils.dp2px(context, 100);
                        resizeImage(sessionImgIV, size, size);
                    } else {
                        resizeImage(sessionImgIV, item.imageWidth, item.imageHeight);
                    }
                    sessionImgIV.setImageResource(R.drawable.default_load_image);
                    loadImage(item, sessionImgIV);
                }
                break;
            case 2:
                holder.setVisible(R.id.chat_content_tv, false);
                holder.setVisible(R.id.chat_image_iv, false);
                View voiceLayout = holder.getView(R.id.chat_voice_layout);
                if (voiceLayout == null) {
                    // The voice layout is inflated from its ViewStub only on the first voice
                    // message bound to this row; listeners are attached here once because the
                    // inflated layout stays with the recycled row.
                    voiceLayout = ((ViewStub) holder.getView(R.id.chat_voice_vs)).inflate();
                    voiceLayout.setOnClickListener(this);
                    voiceLayout.setOnLongClickListener(this);
                }
                voiceLayout.setTag(R.id.item_position, position);
                voiceLayout.setVisibility(View.VISIBLE);
                TextView durationTV = (TextView) holder.getView(R.id.chat_voice_second_tv);
                String path = AppFileUtils.getMessageContent(item);
                // Duration and animation are rebound only when the load has not failed and the
                // duration view's tag does not already equal this file path.
                if (item.loadStatus != 2 && (durationTV.getTag() == null || !path.equals(durationTV.getTag()))) {
                    bindVoice(item, holder);
                    playVoiceAnimation(item, holder);
                }
                break;
        }
    }

    /**
     * Position 0 always shows its time; later rows show it only when at least 60,000 ms passed
     * since the previous message, so messages at 10:00:00 and 10:00:59 share one header.
     */
    private boolean needShowTime(int position) {
        if (position > 0) {
            ChatMessage currentMessage = data.get(position);
            ChatMessage preMessage = data.get(position - 1);
            return currentMessage.createTime - preMessage.createTime >= 60 * 1000;
        }
        return true;
    }

    private void loadIcon(String url, final ImageView imageView) {
        // A tag equal to the URL means that icon has already loaded into this view, so it is kept.
        // A recycled view showing a different URL is reloaded.
        if (imageView.getTag() == null || !url.equals(imageView.getTag())) {
            imageView.setImageResource(R.drawable.default_user_icon);
            int size = KeyboardUtils.dp2px(context, 50);
            imageLoader.displayImage(url, imageView, size, size, new TextWatchers.ImageLoadCallback() {
                @Override
                public void onLoadingComplete(String imageUri, Bitmap loadedImage) {
                    imageView.setTag(imageUri);
                }
            });
        }
    }


    protected void onItemClick(View view, int position) {
    }

    protected void onItemLongClick(ForwardMessage item, int position){
    }

    /**
     * Sizes the text bubble from the measured text width, capping it at a 200dp base width, and
     * adds 40dp of padding.
     */
    private void fitTextWidth(String text, TextView textView) {
        TextPaint paint = textView.getPaint();
        Rect rect = new Rect();
        if (text == null) {
            text = "";
        }
        paint.getTextBounds(text, 0, text.length(), rect);
        // 超过一行时宽度固定为基准宽度
        float contentWidth = rect.width();
        float baseWidth = KeyboardUtils.dp2pxFloat(textView.getContext(), 200);
        // The expression is the ceiling of contentWidth / baseWidth compared with 1. At density 1,
        // 150px text gives (int)(0.75 + 1) = 1, so the result is false and the bubble is 150 + 40
        // = 190px wide. 250px text gives 2, so the result is true and the bubble is 200 + 40 =
        // 240px. Null or empty text measures 0, gives 0, and takes the base width.
        boolean isSingleLine = (int) (contentWidth / baseWidth + (contentWidth % baseWidth == 0 ? 0 : 1)) != 1;
        float width = isSingleLine ? baseWidth : contentWidth;
        float contentPadding = KeyboardUtils.dp2pxFloat(textView.getContext(), 30);
        float imagePadding = KeyboardUtils.dp2pxFloat(textView.getContext(), 10);
        setLayoutSize(textView, (int) Math.ceil(width + contentPadding + imagePadding), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private void bindVoice(final ChatMessage item, final ViewHolder holder) {
        // The width is set before the duration is known; a zero duration gives the 68dp minimum
        // until the file-based duration arrives.
        setVoiceWidth(holder, item.voiceSecond);
        if (item.voiceSecond > 0) {
            holder.setText(R.id.chat_voice_second_tv, "" + item.voiceSecond);
            holder.setVisible(R.id.chat_voice_second_tv, true);
            holder.setVisible(R.id.chat_second_symbol_tv, true);
        } else {
            holder.setVisible(R.id.chat_voice_second_tv, false);
            holder.setVisible(R.id.chat_second_symbol_tv, false);
            // With no stored duration, the seconds views stay hidden and the duration is read from
            // the voice file; the callback then widens the layout to match.
            imageLoader.loadFile(AppFileUtils.getMessageContent(item), holder.getView(R.id.chat_voice_second_tv), new VoiceDurationLoader(item, holder){
                @Override
                public void onDurationLoaded(long voiceSecond) {
                    setVoiceWidth(holder, voiceSecond);
                }
            });
        }
    }

    private void playVoiceAnimation(ChatMessage item, ViewHolder holder) {
        ImageView imageView = (ImageView) holder.getView(R.id.chat_voice_iv);
        // A row that is already animating only has its existing AnimationDrawable restarted;
        // otherwise the animation drawable is loaded fresh, and a stopped message shows the static
        // frame.
        if (item.isPlaying) {
            if (imageView.getDrawable() instanceof AnimationDrawable) {
                ((AnimationDrawable) imageView.getDrawable()).start();
            } else {
                AnimationDrawable drawable = (AnimationDrawable) ContextCompat.getDrawable(context, R.drawable.chat_left_play_audio_anim);
                imageView.setImageDrawable(drawable);
                if (drawable != null) {
                    drawable.start();
                }
            }
        } else {
            imageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.wechatvoice3));
        }
    }

    private void setVoiceWidth(ViewHolder holder, long voiceSecond) {
        int blankWidth = KeyboardUtils.dp2px(context, 68);
        long maxVoiceSecond = voiceSecond > 60 ? 60 : voiceSecond;
        double screenWidth = KeyboardUtils.getScreenSize(context)[0];
        // Width grows linearly from 68dp to half the screen at 60 seconds or more. For example, on
        // a 1080px screen at density 2, 30s gives 136 + 30 × (540 − 136) / 60 ≈ 338px.
        double width = blankWidth + maxVoiceSecond * ((screenWidth / 2 - blankWidth) / 60);
        setLayoutSize(holder.getView(R.id.chat_voice_layout), (int) width, -3);
    }

    private void setLayoutSize(View view, int width, int height) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = width;
        // 传入 -3 时保留原有高度
        if (height > -3) {
            layoutParams.height = height;
        }
        view.setLayoutParams(layoutParams);
    }

    /**
     * Fits an image box between 80dp and 140dp per side. When the side sum exceeds 280dp, the
     * longer side is scaled to 140dp; when it is below 160dp, the shorter side is scaled to 80dp.
     * 12dp of padding is then added to each side.
     */
    private void resizeImage(ImageView view, int width, int height) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        Context context = view.getContext();
        float minWidth = KeyboardUtils.dp2pxFloat(context, 80);
        float minHeight = KeyboardUtils.dp2pxFloat(context, 80);
        float maxWidth = KeyboardUtils.dp2pxFloat(context, 140);
        float maxHeight = KeyboardUtils.dp2pxFloat(context, 140);
        float minSize = minWidth + minHeight;
        float maxSize = maxWidth + maxHeight;
        float scale;
        if (width + height > maxSize) {
            if (width > height) {
                scale = maxWidth / width;
            } else {
                scale = maxHeight / height;
            }
            // Compound assignment on int truncates. At density 1, 400×200 scales by 0.35 to 140×70
            // and ends 152×82; 40×60 scales by 2 to 80×120 and ends 92×132.
            width *= scale;
            height *= scale;
        } else if (width+height < minSize) {
            if (width < height) {
                scale = minWidth / width;
            } else {
                scale = minHeight / height;
            }
            width *= scale;
            height *= scale;
        }
        // Scaling the short side up can push the other side past the maximum, so each side is
        // clamped afterwards.
        if (height > maxHeight) {
            height = (int) maxHeight;
        }
        if (width > maxWidth) {
            width = (int) maxWidth;
        }
        layoutParams.width = width + KeyboardUtils.dp2px(context, 12);
        layoutParams.height = height + KeyboardUtils.dp2px(context, 12);
        view.setLayoutParams(layoutParams);
    }

    private void loadImage(final ChatMessage message, final ImageView imageView) {
        imageLoader.displayImage(AppFileUtils.getMessageContent(message), imageView, new TextWatchers.ImageLoadCallback() {
            @Override
            public void onLoadingComplete(String imageUri, Bitmap loadedImage) {
                // 如果没有宽高，则按图片重新设置宽高
                if (message.imageWidth <= 0) {
                    message.imageWidth = loadedImage.getWidth();
                    message.imageHeight = loadedImage.getHeight();
                    resizeImage(imageView, message.imageWidth, message.imageHeight);
                }
                // Setting the plain tag to the loaded URI is what lets convert skip reloading this
                // view.
                imageView.setTag(imageUri);
                message.loadStatus = 1;
            }

            @Override
            public void onLoadingFailed(String imageUri, String failReason) {
                // Status 2 makes convert show the placeholder, and it is the condition for a retry
                // in onClick.
                message.loadStatus = 2;
                imageView.setTag(null);
            }
        });
    }


    @Override
    public void onClick(View v) {
        final int position = (Integer) v.getTag(R.id.item_position);
        if (selectMode) {
            ForwardMessage message = getItem(position);
            if (selectedMessages.contains(message)) {
                selectedMessages.remove(message);
            } else {
                selectedMessages.add(message);
            }
            // The whole list is redrawn because each check icon is set only in convert.
            notifyDataSetChanged();
        } else {
            ViewHolder holder = (ViewHolder) v.getTag(R.id.chat_status_iv);
            final ChatMessage item = data.get(position);
            // Failed image or voice loads are retried only when the clicked view is
            // chat_status_iv, the message's transferStatus is 1 and its loadStatus is 2; the
            // holder comes from that view's chat_status_iv tag.
            if (v.getId() == R.id.chat_status_iv && item.transferStatus == 1) {
                if (item.loadStatus == 2) {
                    if(item.contentType == 1) {
                        loadImage(item, (ImageView) holder.getView(R.id.chat_image_iv));
                    } else if (item.contentType == 2) {
                        bindVoice(item, holder);
                    }
                }
            }
            // The hook is called after any retry, for every click outside select mode.
            onItemClick(v, position);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // Long clicks are always consumed, and in select mode they are ignored so that only taps
        // toggle selection.
        if (selectMode) {
            return true;
        }
        int position = (Integer) v.getTag(R.id.item_position);
        ForwardMessage item = getItem(position);
        onItemLongClick(item, position);
        return true;
    }
}
