/*
 * Binds a list of ChatMessage records to chat rows. Each row lazily inflates, from view stubs, a
 * left bubble for received messages or a right bubble for sent ones. It then fills a time header,
 * an avatar, and a text, image or voice body chosen by contentType (0, 1 or 2). Images and voice
 * files load asynchronously through ImageLoader. Their callbacks write image sizes, voice
 * durations and load status back into the message, persist it through ChatMessageDBAccess, and
 * refresh the status views when the content holder's id still matches that message. A status icon
 * maps transferStatus and loadStatus to hidden, spinning, failed (tap to retry) or unread states.
 */
package com.dornemex.ats.serviceassistant.message.adapter;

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
import com.dornemex.ats.serviceassistant.common.adapter.HolderListAdapter;
import com.dornemex.ats.serviceassistant.common.serve.AudioPlayer;
import com.dornemex.ats.serviceassistant.common.serve.listener.OnAdapterClickListener;
import com.dornemex.ats.serviceassistant.common.serve.listener.OnAdapterLongClickListener;
import com.dornemex.ats.serviceassistant.common.utils.AnimationUtil;
import com.dornemex.ats.serviceassistant.common.utils.CommonUtil;
import com.dornemex.ats.serviceassistant.common.utils.DateFormat;
import com.dornemex.ats.serviceassistant.common.utils.DisplayUtil;
import com.dornemex.ats.serviceassistant.common.utils.SingleUtil;
import com.dornemex.ats.serviceassistant.message.db.ChatMessageDBAccess;
import com.dornemex.ats.serviceassistant.message.entity.ChatMessage;

import java.io.File;
import java.util.List;

public class ChatAdapter extends HolderListAdapter {
    private List<ChatMessage> dataList;
    /**
     * Persists the image sizes, voice durations and load statuses that the asynchronous load
     * callbacks write into messages.
     */
    private ChatMessageDBAccess dbAccess = new ChatMessageDBAccess();
    /**
     * One loader serves avatars, chat images and voice files, so every asynchronous load in this
     * adapter goes through it.
     */
    private ImageLoader imageLoader = new ImageLoader();
    private OnAdapterClickListener clickListener;
    private OnAdapterLongClickListener longClickListener;
    private String clientURL;
    private String chatIconURL;

    /**
     * The listener is also cast to OnAdapterLongClickListener, so a non-null listener must
     * implement both interfaces or construction throws ClassCastException. A null listener leaves
     * both fields null, which onLongClick guards against.
     */
    public ChatAdapter(OnAdapterClickListener listener) {
        clickListener = listener;
        longClickListener = (OnAdapterLongClickListener) listener;
    }

    /**
     * clientURL is the avatar for sent messages and chatIconURL the one for received messages. A
     * holder whose avatar already loaded keeps it (see setViewChatIcon), so values set later reach
     * only holders that have not loaded yet.
     */
    public void setChatIconURL(String clientURL, String chatIconURL) {
        this.clientURL = clientURL;
        this.chatIconURL = chatIconURL;
    }

    /**
     * The list is held by reference and read by position in both binding and click handling. With
     * no list, getItemCount reports zero rows.
     */
    public void setData(List<ChatMessage> dataList) {
        this.dataList = dataList;
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public HolderListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat, null));
    }

    @Override
    public void onBindViewHolder(HolderListAdapter.ViewHolder viewHolder, int viewType, int position) {
        // Order matters here. getContentViewHolder runs first because setViewTime lays out the
        // side holder it creates. itemHolder.id is compared before being overwritten, so rebinding
        // a row to the message it already shows leaves the time header and padding as they were.
        ItemViewHolder itemHolder = (ItemViewHolder) viewHolder;
        ChatMessage message = dataList.get(position);

        ContentViewHolder holder = getContentViewHolder(message, itemHolder);
        // Asynchronous callbacks compare their message id with holder.id to tell whether this
        // holder still shows their message after recycling.
        holder.id = message.id;
        holder.position = position;

        // The previous message is used only for the time-gap test. Row 0 has none, so it always
        // shows a time header.
        ChatMessage frontMessage = (position - 1 >= 0 && position - 1 < dataList.size()) ? dataList.get(position - 1) : null;
        setViewTime(frontMessage, message, itemHolder, itemHolder.id == message.id);
        itemHolder.id = message.id;

        setViewChatIcon(message, holder);
        setViewContentData(message, holder);
    }

    /**
     * Each side's stub is inflated at most once per row and then reused. The side not needed for
     * this message is set to GONE, so a recycled row shows exactly one bubble.
     */
    private ContentViewHolder getContentViewHolder(ChatMessage message, ItemViewHolder itemHolder) {
        ContentViewHolder holder;
        if (message.isReceiveMSG) {
            if (itemHolder.leftHolder == null) {
                itemHolder.leftHolder = createContentViewHolder(itemHolder.getView(), R.id.chat_left_vs);
            }
            holder = itemHolder.leftHolder;
            itemHolder.leftHolder.getView().setVisibility(View.VISIBLE);
            if (itemHolder.rightHolder != null) {
                itemHolder.rightHolder.getView().setVisibility(View.GONE);
            }
        } else {
            if (itemHolder.rightHolder == null) {
                itemHolder.rightHolder = createContentViewHolder(itemHolder.getView(), R.id.chat_right_vs);
            }
            holder = itemHolder.rightHolder;
            itemHolder.rightHolder.getView().setVisibility(View.VISIBLE);
            if (itemHolder.leftHolder != null) {
                itemHolder.leftHolder.getView().setVisibility(View.GONE);
            }
        }
        return holder;
    }

    private void setViewContentData(ChatMessage message, ContentViewHolder holder) {
        // 0 is text, 1 is image, 2 is voice. Other values change nothing in the body, leaving
        // whatever the recycled holder showed.
        switch (message.contentType) {
            case 0:
                // Text content is shown at once, so its status depends only on the stored statuses
                // and nothing is loaded.
                setViewStatus(message.transferStatus, message.loadStatus, holder);
                setViewContentWidthHeight(message.content, holder.contentTV);

                holder.contentTV.setText(message.content);
                holder.contentTV.setVisibility(View.VISIBLE);
                holder.imageIV.setVisibility(View.GONE);
                holder.contentTV.setBackgroundResource(message.isReceiveMSG ? R.drawable.grey_bubble : R.drawable.blue_bubble);
                if (holder.voiceLayout != null) holder.voiceLayout.setVisibility(View.GONE);
                break;
            case 1:
                holder.imageIV.setVisibility(View.VISIBLE);
                holder.contentTV.setVisibility(View.GONE);
                if (holder.voiceLayout != null) holder.voiceLayout.setVisibility(View.GONE);

                String link = CommonUtil.getChatMessageFileUrl(message);
                // A failed image (loadStatus 2) is not reloaded on bind. It shows the placeholder
                // and the failed icon, which the user taps to retry through
                // ContentViewHolder.onClick.
                if (message.loadStatus == 2) {
                    holder.imageIV.setImageResource(R.drawable.default_load_image);
                    setViewStatus(message.transferStatus, message.loadStatus, holder);
                    break;
                }

                // The image view is tagged with its URL after a successful load. A matching tag
                // means this holder already shows this image, so only the status icon is
                // refreshed.
                if (holder.imageIV.getTag() != null && link.equals(holder.imageIV.getTag())) {
                    setViewStatus(message.transferStatus, message.loadStatus, holder);
                    break;
                }

                //显示小的方块
                if (message.imageWidth <= 0 && message.imageHeight <= 0) {
                    // When neither dimension is known yet, a 100dp square placeholder is used. The
                    // real size is applied once the bitmap arrives in setViewForImage.
                    int size = DisplayUtil.getDensity(holder.context, 100);
                    setImageWidthHeight(holder.imageIV, size, size);
                } else {
                    setImageWidthHeight(holder.imageIV, message.imageWidth, message.imageHeight);
                }
                holder.imageIV.setImageResource(R.drawable.default_load_image);
                setViewForImage(message, holder);
                break;
            case 2:
                // The voice stub is inflated the first time this holder shows a voice message and
                // kept afterwards. Its click and long click go to the holder.
                if (holder.voiceLayout == null) {
                    holder.voiceLayout = holder.voiceVS.inflate();
                    holder.voiceSecondTV = (TextView) holder.voiceLayout.findViewById(R.id.chat_voice_second_tv);
                    holder.voiceIV = (ImageView) holder.voiceLayout.findViewById(R.id.chat_voice_iv);
                    holder.secondSymbolTV = (TextView) holder.voiceLayout.findViewById(R.id.chat_second_symbol_tv);
                    holder.voiceLayout.setOnClickListener(holder);
                    holder.voiceLayout.setOnLongClickListener(holder);
                }
                holder.voiceLayout.setVisibility(View.VISIBLE);
                holder.contentTV.setVisibility(View.GONE);
                holder.imageIV.setVisibility(View.GONE);

                String urlLink = CommonUtil.getChatMessageFileUrl(message);
                // A failed load, or a length label still tagged with this file's URL while its
                // length loads, needs no new load; only the status icon is refreshed.
                if (message.loadStatus == 2
                        || (holder.voiceSecondTV.getTag() != null && urlLink.equals(holder.voiceSecondTV.getTag()))) {
                    setViewStatus(message.transferStatus, message.loadStatus, holder);
                    break;
                }
                // setViewForVoice sets width, label and loading. setViewStatusVoice then picks the
                // static or animated speaker icon from message.isPlaying.
                setViewForVoice(message, holder);
                setViewStatusVoice(message, holder);
                break;

        }
    }

    /**
     * The header shows the message time when the previous message is missing or at least 60000
     * createTime units earlier. Otherwise the header is hidden and the bubble's top padding drops
     * from 27dp to 0. Example: createTime values 1000 and 50000 (gap 49000) hide the second
     * header.
     */
    private void setViewTime(ChatMessage frontMessage, ChatMessage message, ItemViewHolder itemHolder, boolean isSameID) {
        if (!isSameID) {
            if (frontMessage != null && (message.createTime - frontMessage.createTime) < 60000) {
                itemHolder.timeTV.setVisibility(View.GONE);
                setViewContentLayout(message, itemHolder, DisplayUtil.getDensity(itemHolder.context, 0));
            } else {
                itemHolder.timeTV.setText(DateFormat.dateToString(message.createTime, "yyyy-MM-dd HH:mm"));
                itemHolder.timeTV.setVisibility(View.VISIBLE);
                setViewContentLayout(message, itemHolder, DisplayUtil.getDensity(itemHolder.context, 27));
            }
        }
    }

    private void setViewContentLayout(ChatMessage message, ItemViewHolder itemHolder, int top) {
        View view;
        // If the message is received but no left holder exists, this falls back to the right
        // holder. So at least one side must have been created by getContentViewHolder before this
        // runs.
        if (message.isReceiveMSG && itemHolder.leftHolder != null) {
            view = itemHolder.leftHolder.getView();
        } else {
            view = itemHolder.rightHolder.getView();
        }

        view.setPadding(view.getPaddingLeft(),
                top,
                view.getPaddingRight(),
                view.getPaddingBottom());
    }

    /**
     * Success needs both statuses equal to 1. A 2 in either status wins over a 0 in the other:
     * transfer 0 with load 2 shows the failed icon, while transfer 1 with load 0 shows the
     * spinner. Values matching no branch leave the icon unchanged. Only the failed state makes the
     * icon clickable, which routes taps to ContentViewHolder.onClick for a retry.
     */
    private void setViewStatus(int transferStatus, int loadStatus, final ContentViewHolder holder) {
        // Padding is reset on every call because the unread dot in setViewStatusToVoiceUnRead uses
        // a different padding on the same view.
        int padding = (int) holder.statusIV.getContext().getResources().getDimension(R.dimen.chat_load_padding);
        holder.statusIV.setPadding(padding, padding, padding, padding);

        if (transferStatus == 1 && loadStatus == 1) {
            hideStatusView(holder);
        } else if (transferStatus == 2 || loadStatus == 2) {
            AnimationUtil.stopRepeatAnimation(holder.statusIV);
            holder.statusIV.setImageResource(R.drawable.send_fail);
            holder.statusIV.setVisibility(View.VISIBLE);
            holder.statusIV.setOnClickListener(holder);
        } else if (transferStatus == 0 || loadStatus == 0) {
            holder.statusIV.setImageResource(R.drawable.loading);
            holder.statusIV.setVisibility(View.VISIBLE);
            // The rotation starts only when none is attached, so rebinding a loading row does not
            // restart the spin.
            if (holder.statusIV.getAnimation() == null) {
                AnimationUtil.startRepeatAnimation(holder.statusIV, R.anim.chat_load_rotate);
            }
            holder.statusIV.setOnClickListener(null);
        }
        // Both statuses are stored on the icon under keys made from the hash codes of these
        // strings.
        holder.statusIV.setTag("transferStatus".hashCode(), transferStatus);
        holder.statusIV.setTag("loadStatus".hashCode(), loadStatus);
    }

    private void hideStatusView(ContentViewHolder holder) {
        AnimationUtil.stopRepeatAnimation(holder.statusIV);
        holder.statusIV.setVisibility(View.GONE);
        holder.statusIV.setOnClickListener(null);
    }

    private void setViewChatIcon(ChatMessage message, final ContentViewHolder holder) {
        String iconURL;
        // Received messages use the chat icon URL and sent messages use the client's own URL. Left
        // and right holders are separate views, so each side keeps its own avatar.
        if (message.isReceiveMSG) {
            iconURL = chatIconURL;
        } else {
            iconURL = clientURL;
        }

        // The tag is set to the URL when loading completes. After that the avatar is never
        // requested again for this holder, while an unfinished load is requested again on each
        // bind.
        if (holder.iconIV.getTag() == null) {
            holder.iconIV.setImageResource(R.drawable.default_user_icon);
            int size = DisplayUtil.getDensity(holder.context, 37.5f);
            imageLoader.displayImage(iconURL, holder.iconIV, size, size, new SingleUtil.SingleImageLoadListener() {
                @Override
                public void onLoadingComplete(String url, Bitmap bitmap) {
                    holder.iconIV.setTag(url);
                }
            });
        }
    }

    /**
     * Fits a text bubble to its text. Text that fits on one 200dp line keeps its measured width,
     * and longer text takes the full 200dp. Then 30dp plus 5dp is added and the result is rounded
     * up. Example at density 2: 300px of text gives rowNum 1 and a width of 300+60+10 = 370px.
     */
    private void setViewContentWidthHeight(String content, TextView contentTV) {
        TextPaint paint = contentTV.getPaint();
        Rect rect = new Rect();
        paint.getTextBounds(content, 0, content.length(), rect);
        float width = rect.width();
        float max = DisplayUtil.getDensityFloat(contentTV.getContext(), 200);
        // rowNum is the line count, rounded up. Examples with max 400: width 300 gives 1, width
        // 800 gives exactly 2, width 900 gives 3. Empty text measures 0, gives rowNum 0, and so
        // also takes the full width.
        int rowNum = (int) (width / max + ((width % max != 0) ? 1 : 0));
        width = (rowNum != 1) ? max : width;
        width = width + DisplayUtil.getDensityFloat(contentTV.getContext(), 30);
        int tvWidth = (int) Math.ceil(width + DisplayUtil.getDensityFloat(contentTV.getContext(), 5));
        setViewWidthHeight(contentTV, tvWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * A known duration (above 0) is shown at once along with the unread dot. An unknown duration
     * hides the label, shows a spinner and loads the file. VoiceLoadTimeListener then measures the
     * duration and fills the label.
     */
    private void setViewForVoice(ChatMessage message, final ContentViewHolder holder) {
        setViewVoiceWidth(holder, message.voiceSecond);

        if (message.voiceSecond > 0) {
            holder.voiceSecondTV.setTag(null);
            holder.voiceSecondTV.setText("" + message.voiceSecond);
            holder.voiceSecondTV.setVisibility(View.VISIBLE);
            holder.secondSymbolTV.setVisibility(View.VISIBLE);
            setViewStatusToVoiceUnRead(message, holder);
        } else {
            holder.voiceSecondTV.setVisibility(View.GONE);
            holder.secondSymbolTV.setVisibility(View.GONE);
            // loadStatus is forced to 0 so the spinner shows while the file loads. A failed
            // transfer (2) still shows the failed icon.
            setViewStatus(message.transferStatus, 0, holder);

            imageLoader.loadFile(CommonUtil.getChatMessageFileUrl(message),
                    holder.voiceSecondTV, new VoiceLoadTimeListener(message, holder));
        }
    }

    /**
     * While a message plays, the side's play animation is reused if the icon already holds one, or
     * created and started otherwise. A message not playing gets the static icon for its side.
     */
    private void setViewStatusVoice(ChatMessage message, final ContentViewHolder holder) {
        if (message.isPlaying && holder.voiceIV.getDrawable() instanceof AnimationDrawable) {
            AnimationDrawable animationDrawable = (AnimationDrawable) holder.voiceIV.getDrawable();
            animationDrawable.start();
        } else if (message.isPlaying && !(holder.voiceIV.getDrawable() instanceof AnimationDrawable)) {
            AnimationDrawable animationDrawable = (AnimationDrawable) ContextCompat.getDrawable(holder.context,
                    message.isReceiveMSG? R.drawable.chat_left_play_audio_anim:R.drawable.chat_right_play_audio_anim);
            holder.voiceIV.setImageDrawable(animationDrawable);
            animationDrawable.start();
        } else {
            holder.voiceIV.setImageDrawable(ContextCompat.getDrawable(holder.context,
                    message.isReceiveMSG? R.drawable.wechatvoice3:R.drawable.wechatvoice4));
        }
    }

    private void setViewVoiceWidth(ContentViewHolder holder, long second) {
        // Width grows linearly from 68dp at 0 seconds to half the screen width at 60 seconds or
        // more. Example: screen 1080px at density 3 gives a base of 204 and (540-204)/60 = 5.6px
        // per second, so 10 seconds is 260px.
        int base = DisplayUtil.getDensity(holder.context, 68);
        second = second > 60 ? 60 : second;
        int width = (int) (base + second * ((holder.screenWidth / 2 - base) / 60));
        // -3 keeps the current height
        setViewWidthHeight(holder.voiceLayout, width, -3);
    }

    /**
     * Applies only after both transfer and load succeed. An unplayed voice message gets a red dot
     * that does nothing on tap, and a played one hides the icon. Any other status combination
     * leaves the icon untouched.
     */
    private void setViewStatusToVoiceUnRead(ChatMessage message, ContentViewHolder holder) {
        if (message.transferStatus == 1 && message.loadStatus == 1 && !message.isVoicePlayed) {
            holder.statusIV.setClickable(false);
            holder.statusIV.setImageResource(R.drawable.shape_circle_red);
            int padding = (int) holder.statusIV.getContext().getResources().getDimension(R.dimen.chat_load_unread_padding);
            holder.statusIV.setPadding(padding, padding, padding, padding);
            holder.statusIV.setOnClickListener(null);
            holder.statusIV.setVisibility(View.VISIBLE);
        } else if (message.transferStatus == 1 && message.loadStatus == 1) {
            hideStatusView(holder);
        }
    }

    /**
     * Heights of -3 or below leave the current height alone, while MATCH_PARENT (-1) and
     * WRAP_CONTENT (-2) are applied.
     */
    private void setViewWidthHeight(View view, int width, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = width;
        if (height > -3) {
            params.height = height;
        }
        view.setLayoutParams(params);
    }

    /**
     * Sizes an image bubble from the source size. If the sum of the sides exceeds 280dp, the image
     * is scaled so its longer side is 140dp. If the sum is under 160dp, it is scaled so its
     * shorter side is 80dp. Other sizes are kept. Example at density 1: 400x300 scales by 0.35 to
     * 140x105, and the layout becomes 152x117.
     */
    private void setImageWidthHeight(ImageView imageView,
                                     int srcWidth, int srcHeight) {
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        int dstWidth, dstHeight;

        Context context = imageView.getContext();

        final float NORMAL_WIDTH = DisplayUtil.getDensityFloat(context, 80);
        final float NORMAL_HEIGHT = DisplayUtil.getDensityFloat(context, 80);
        final float MAX_WIDTH = DisplayUtil.getDensityFloat(context, 140);
        final float MAX_HEIGHT = DisplayUtil.getDensityFloat(context, 140);

        if (srcWidth + srcHeight > MAX_WIDTH + MAX_HEIGHT) {
            float scale;
            if (srcWidth > srcHeight) {
                scale = MAX_WIDTH / srcWidth;
            } else {
                scale = MAX_HEIGHT / srcHeight;
            }
            dstWidth = (int) (srcWidth * scale);
            dstHeight = (int) (srcHeight * scale);
        } else if (srcWidth + srcHeight < NORMAL_WIDTH + NORMAL_HEIGHT) {
            float scale;
            if (srcWidth < srcHeight) {
                scale = NORMAL_WIDTH / srcWidth;
            } else {
                scale = NORMAL_HEIGHT / srcHeight;
            }
            dstWidth = (int) (srcWidth * scale);
            dstHeight = (int) (srcHeight * scale);

        } else {
            dstWidth = srcWidth;
            dstHeight = srcHeight;
        }

        // Upscaling can push one side past 140dp: 40x20 scales by 4 to 160x80. So each side is
        // clamped separately, here to 140x80, which changes the aspect ratio.
        dstWidth = (int) (dstWidth > MAX_WIDTH ? MAX_WIDTH : dstWidth);
        dstHeight = (int) (dstHeight > MAX_HEIGHT ? MAX_HEIGHT : dstHeight);


        // The extra 12dp on each side is room around the picture inside the bubble.
        params.width = dstWidth + DisplayUtil.getDensity(context, 12);
        params.height = dstHeight + DisplayUtil.getDensity(context, 12);
        imageView.setLayoutParams(params);
    }

    private void setViewForImage(final ChatMessage message, final ContentViewHolder holder) {
        // loadStatus is forced to 0 so the spinner shows during the load. This also turns a tapped
        // failed icon back into a spinner when a retry starts.
        setViewStatus(message.transferStatus, 0, holder);

        imageLoader.displayImage(CommonUtil.getChatMessageFileUrl(message), holder.imageIV, new SingleUtil.SingleImageLoadListener() {
            @Override
            public void onLoadingComplete(String url, Bitmap bitmap) {
                // Only the first successful load records and persists the bitmap size. Later binds
                // size the view from the stored dimensions before the bitmap arrives.
                if (message.imageWidth <= 0) {
                    message.imageWidth = bitmap.getWidth();
                    message.imageHeight = bitmap.getHeight();

                    dbAccess.edit().update(message);

                    // 显示在屏幕里面的图片控件
                    setImageWidthHeight(holder.imageIV, message.imageWidth, message.imageHeight);
                }

                // The tag marks this view as already showing this URL, which lets
                // setViewContentData skip reloading it on rebind.
                holder.imageIV.setTag(url);
                message.loadStatus = 1;
                // The holder may have been recycled to another message by the time the load
                // finishes. Its status icon is then left to that message's own bind.
                if (message.id == holder.id) {
                    setViewStatus(message.transferStatus, message.loadStatus, holder);
                }
            }

            @Override
            public void onLoadingFailed(String url, String errorMessage) {
                // The failure is persisted, so later binds show the failed icon without loading
                // until the user taps retry. Clearing the tag stops the next bind from treating
                // the image as shown.
                message.loadStatus = 2;
                dbAccess.edit().update(message);

                holder.imageIV.setTag(null);
                if (message.id == holder.id) {
                    setViewStatus(message.transferStatus, message.loadStatus, holder);
                }
            }
        });
    }

    /**
     * Loads a voice file and measures its duration. A MediaPlayer is prepared for the message
     * still on screen, and the duration is read in onPrepared. Each instance belongs to one
     * message and the holder that was showing it when the load began.
     */
    private class VoiceLoadTimeListener implements FileLoadListener, MediaPlayer.OnPreparedListener {
        private ChatMessage message;
        private ContentViewHolder holder;
        private AudioPlayer audioPlayer;

        private VoiceLoadTimeListener(ChatMessage message, ContentViewHolder holder) {
            this.message = message;
            this.holder = holder;
            // Tagging the length label with the file URL marks the load as in progress. A rebind
            // that sees this tag only refreshes the status instead of starting another load.
            holder.voiceSecondTV.setTag(CommonUtil.getChatMessageFileUrl(message));
        }

        @Override
        public void onProgress(int percent, int speed, long transfer, long size) {
        }

        /**
         * load file finish and create the MediaPlayer audio file.
         */
        @Override
        public void onLoadingComplete(String url, File dstFile) {
            // The duration is measured only while the holder still shows this message. Otherwise
            // just the load status is recorded and persisted, and voiceSecond stays unmeasured.
            if (message.id == holder.id) {
                audioPlayer = new AudioPlayer(dstFile);
                audioPlayer.prepared(this);
            } else {
                message.loadStatus = 1;
                dbAccess.edit().update(message);
            }
        }

        @Override
        public void onLoadingFailed(String url, String errorMessage) {
            // The failure is persisted so later binds show the failed icon without reloading, and
            // the icon's tap handler can retry through setViewForVoice.
            message.loadStatus = 2;
            dbAccess.edit().update(message);
            if (message.id == holder.id) {
                setViewStatus(message.transferStatus, message.loadStatus, holder);
                holder.voiceLayout.setTag(null);
            }
        }

        @Override
        public void onPrepared(MediaPlayer mp) {
            // Forcing zero to 1 keeps voiceSecond above 0, which setViewForVoice uses to skip
            // loading the file again.
            message.voiceSecond = audioPlayer.getTimeSecond();
            // 保证有效
            if (message.voiceSecond == 0) {
                message.voiceSecond = 1;
            }
            message.loadStatus = 1;
            dbAccess.edit().update(message);

            if (message.id == holder.id) {
                // Clearing the tag ends the in-progress marker. The label, bubble width and unread
                // dot are then filled the same way setViewForVoice fills them for a known
                // duration.
                holder.voiceSecondTV.setTag(null);
                holder.voiceSecondTV.setText("" + message.voiceSecond);
                holder.voiceSecondTV.setVisibility(View.VISIBLE);
                holder.secondSymbolTV.setVisibility(View.VISIBLE);
                setViewVoiceWidth(holder, message.voiceSecond);
                setViewStatusToVoiceUnRead(message, holder);
                holder.voiceLayout.setTag(CommonUtil.getChatMessageFileUrl(message));
            }
        }
    }

    /**
     * A ViewStub can be inflated only once, so getContentViewHolder calls this only when the
     * side's holder is still null.
     */
    private ContentViewHolder createContentViewHolder(View rootView, int id) {
        ViewStub viewStub = (ViewStub) rootView.findViewById(id);
        View contentView = viewStub.inflate();
        return new ContentViewHolder(contentView, clickListener);
    }

    /**
     * Holds the views of one bubble side. Taps on the image, voice body or failed status icon come
     * here; long presses on the text, image or voice body go to the long-click listener with the
     * row position.
     */
    private class ContentViewHolder extends HolderListAdapter.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        ImageView iconIV;
        TextView contentTV;

        //                公共
        ImageView imageIV;
        ImageView statusIV;

        //        语音
        ViewStub voiceVS;
        View voiceLayout;
        TextView voiceSecondTV;
        ImageView voiceIV;
        TextView secondSymbolTV;

        /**
         * Id of the message last bound to this holder. Asynchronous callbacks compare it with
         * their own message to tell whether their result still belongs on screen.
         */
        int id;

        /**
         * Screen width in pixels, read once per holder. setViewVoiceWidth uses half of it as the
         * widest voice bubble.
         */
        double screenWidth;

        public ContentViewHolder(View view, OnAdapterClickListener clickListener) {
            super(view, clickListener);

            iconIV = (ImageView) view.findViewById(R.id.chat_icon_iv);
            contentTV = (TextView) view.findViewById(R.id.chat_content_tv);
            contentTV.setOnLongClickListener(this);
            imageIV = (ImageView) view.findViewById(R.id.chat_image_iv);
            statusIV = (ImageView) view.findViewById(R.id.chat_status_iv);
            voiceVS = (ViewStub) view.findViewById(R.id.chat_voice_vs);

            imageIV.setOnClickListener(this);
            imageIV.setOnLongClickListener(this);

            screenWidth = DisplayUtil.getWindowsWidthAndHeight(view.getContext())[0];
        }

        @Override
        public boolean onLongClick(View v) {
            // The long-click listener receives -1 and the bound position. true is returned in
            // every case, so a long press is always consumed.
            if (longClickListener != null) {
                longClickListener.onLongClick(v, -1, position);
            }
            return true;
        }

        @Override
        public void onClick(View view) {
            // A tap on the status icon retries the load when the transfer succeeded but the load
            // failed: an image reloads, a voice file loads again. Every other tap, including one
            // on a failed transfer's icon, goes to the base holder's onClick.
            ChatMessage message = dataList.get(position);
            if (view.getId() == R.id.chat_status_iv &&
                    message.transferStatus == 1 && message.loadStatus == 2 && message.contentType == 1) {
                setViewForImage(message, this);
            } else if (view.getId() == R.id.chat_status_iv &&
                    message.transferStatus == 1 && message.loadStatus == 2 && message.contentType == 2) {
                setViewForVoice(message, this);
            } else {
                super.onClick(view);
            }
        }
    }

    /**
     * One chat row: the time header plus the left and right bubble holders, each created lazily
     * the first time a message of that side binds here.
     */
    private class ItemViewHolder extends HolderListAdapter.ViewHolder {
        ContentViewHolder leftHolder;
        ContentViewHolder rightHolder;

        TextView timeTV;
        /**
         * Id of the message this row last showed; it starts at 0. onBindViewHolder compares it
         * with the new message to decide whether the time header needs updating.
         */
        int id;

        public ItemViewHolder(View view) {
            super(view);

            timeTV = (TextView) view.findViewById(R.id.time_tv);
        }
    }
}
