/*
 * Binds the shared FeedItem list to a RecyclerView, inflating one layout that holds all four card
 * holders and showing only the one that matches each item. Card taps are posted as bus events
 * instead of being handled here; only the player's own click attaches an inline player. At most
 * one VideoPlayerHolder is active, tracked by currentPlayer and playingPosition, and the scroll,
 * pause, resume and configuration hooks act on it. A last-read marker appears at lastReadPosition
 * and asks for more items when tapped.
 */
package com.core.app.lucky.calendar.feed;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.core.app.lucky.calendar.R;
import com.core.app.lucky.calendar.busevent.FeedGetMoreEvent;
import com.core.app.lucky.calendar.busevent.FeedListItemEvent;
import com.core.app.lucky.calendar.common.click.ThrottledClickListener;
import com.core.app.lucky.calendar.databean.feed.style.FeedStyles;
import com.core.app.lucky.calendar.feed.holder.OneImageHolder;
import com.core.app.lucky.calendar.feed.holder.ThreeImageHolder;
import com.core.app.lucky.calendar.feed.holder.VideoMixHolder;
import com.core.app.lucky.calendar.feed.holder.VideoPlayerHolder;
import com.core.app.lucky.calendar.library.EventBusHelper;
import com.core.app.lucky.calendar.library.LogHelper;
import com.belralin.playersdk.videoplayer.util.ViewUtils;

import java.util.ArrayList;

public class FeedListAdapter extends RecyclerView.Adapter {

    private FeedItemFactory itemFactory;
    /**
     * This is the same list object as itemFactory.getFeedItems(), so changes made through the
     * factory alter what getItemCount and binding see; this class calls no notify methods itself.
     */
    private ArrayList<FeedItemFactory.FeedItem> items;

    /**
     * At -1 no marker shows, since no adapter position equals it.
     */
    private int lastReadPosition = -1;
    private Context context;
    private boolean showLastRead;
    private VideoPlayerHolder currentPlayer = null;
    /**
     * Holds -1 while no inline player is active; stopPlayer, pausePlayer and resumePlayer use it
     * as their guard.
     */
    private int playingPosition = -1;
    /**
     * Handed to the player on configuration changes; stays null until setParentGroup is called.
     */
    private ViewGroup parentGroup;

    public int getPlayingPosition() {
        return playingPosition;
    }

    public FeedListAdapter(Context context, FeedItemFactory itemFactory) {
        this.itemFactory = itemFactory;
        this.items = itemFactory.getFeedItems();
        this.context = context;
    }

    class FeedViewHolder extends RecyclerView.ViewHolder {
        OneImageHolder singleImageHolder;
        ThreeImageHolder multiImageHolder;
        VideoPlayerHolder playerHolder;
        VideoMixHolder videoCardHolder;

        View lastReadView;

        FeedViewHolder(View itemView) {
            super(itemView);
            lastReadView = itemView.findViewById(R.id.feed_card_last_read);
            singleImageHolder = new OneImageHolder(itemView, false);
            multiImageHolder = new ThreeImageHolder(itemView, false);
            playerHolder = new VideoPlayerHolder(itemView);
            videoCardHolder = new VideoMixHolder(itemView, false);
            // showLastRead is read only when a holder is created, so it must be set before the
            // RecyclerView creates holders; holders made earlier keep their margin.
            if (showLastRead) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) lastReadView.getLayoutParams();
                layoutParams.bottomMargin = context.getResources().getDimensionPixelSize(R.dimen.feed_last_read_tip_margin_top);
                lastReadView.setLayoutParams(layoutParams);
            }
        }

        /**
         * Destroys any earlier player before attaching a new hidden one, so only one plays at a
         * time; playingPosition records the owning row for stopIfOutOfRange.
         */
        private void onItemClick(FeedItemFactory.FeedItem item, int position, View v) {
            if (currentPlayer != null) {
                currentPlayer.destroy();
            }
            currentPlayer = playerHolder;
            currentPlayer.attachPlayerHidden(context, item.document);
            playingPosition = position;
        }

        void bind(FeedItemFactory.FeedItem item, final int position) {
            // The marker shows only on the row whose position exactly equals lastReadPosition.
            lastReadView.setVisibility(position == lastReadPosition ? View.VISIBLE : View.GONE);
            // 拉取更多
            lastReadView.setOnClickListener(new ThrottledClickListener() {
                @Override
                protected void onThrottledClick(View v) {
                    // 直接点击上次阅读到此的View
                    EventBusHelper.post(new FeedGetMoreEvent(""));
                }
            });
            // 正常的点击事件
            ThrottledClickListener listener = new ThrottledClickListener() {
                @Override
                protected void onThrottledClick(View v) {
                    EventBusHelper.post(new FeedListItemEvent(item, position));
                }
            };
            multiImageHolder.container.setOnClickListener(listener);
            singleImageHolder.container.setOnClickListener(listener);
            playerHolder.container.setOnClickListener(listener);
            videoCardHolder.container.setOnClickListener(listener);

            // All four holders are hidden first because a recycled view may still show an earlier
            // item's card; afterwards at most one holder is bound.
            singleImageHolder.setVisible(false);
            multiImageHolder.setVisible(false);
            playerHolder.setContainerVisible(false);
            videoCardHolder.setVisible(false);

            // A null document leaves the row with every card hidden.
            if (item.document == null) {
                LogHelper.error("FeedListAdapter", "position=" + position + " document is null");
                return;
            }

            if (FeedStyles.isVideo(item.document.item_style)) {
                playerHolder.setClickListener(view -> onItemClick(item, position, view));
                // Style 1 binds the inline player card and style 2 the mixed video card; any other
                // value binds nothing.
                if (item.style == 1) {
                    playerHolder.bind(context, item, position);
                } else if (item.style == 2) {
                    videoCardHolder.bind(context, item, position);
                }
            } else {
                // Big-image and three-image styles share the multi-image holder and are told apart
                // by the last flag; styles with no case leave the row empty.
                switch (item.document.getStyle()) {
                    case FeedStyles.ItemStyle.STYLE_ONE_IMAGE:
                        singleImageHolder.bind(context, item, position);
                        break;
                    case FeedStyles.ItemStyle.STYLE_BIG_IMAGE:
                        multiImageHolder.bind(context, item, position, false);
                        break;
                    case FeedStyles.ItemStyle.STYLE_THREE_IMAGE:
                        multiImageHolder.bind(context, item, position, true);
                        break;
                }
            }
        }
    }

    /**
     * 创建item_view holder
     */
    public FeedViewHolder createFeedViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the root's XML layout params are not resolved against
        // the RecyclerView; every row uses this one layout regardless of viewType.
        final View itemView = LayoutInflater.from(context).inflate(R.layout.feed_card_list_item, null);
        return new FeedViewHolder(itemView);
    }

    public void setLastReadPosition(int pos) {
        lastReadPosition = pos;
    }

    public void stopIfOutOfRange(int firstVisibleItem, int lastVisibleItem) {
        // Stops the player when its row lies outside the inclusive visible range, e.g. playing at
        // 7 with rows 0 to 5 visible stops it, while playing at 5 keeps it.
        if (currentPlayer != null && playingPosition != -1) {
            if (playingPosition < firstVisibleItem || playingPosition > lastVisibleItem) {
                stopPlayer();
            }
        }
    }

    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
        if (currentPlayer != null) {
            // In multi-window mode the player is not told about the configuration change.
            if (ViewUtils.isInMultiWindow(activity)) {
                return;
            }
            currentPlayer.onConfigurationChanged(newConfig, parentGroup);
        }
    }

    public void setParentGroup(ViewGroup group) {
        this.parentGroup = group;
    }

    public void bindViewHolder(@NonNull FeedViewHolder holder, int position) {
        // position indexes the shared items list directly.
        holder.bind(items.get(position), position);
    }

    public void setShowLastRead(boolean showLastRead) {
        this.showLastRead = showLastRead;
    }

    public long getPlayerPosition() {
        // Returns 0 when no player is active.
        return currentPlayer != null ? currentPlayer.getPlayPosition() : 0;
    }

    public void stopPlayer() {
        // Nothing happens unless a row is marked as playing.
        if (playingPosition != -1) {
            if (currentPlayer != null) {
                currentPlayer.destroy();
            }
            // Both fields are reset together so that the pause, resume and range checks see no
            // active player.
            currentPlayer = null;
            playingPosition = -1;
        }
    }

    public void pausePlayer() {
        if (playingPosition != -1 && currentPlayer != null) {
            currentPlayer.pause();
        }
    }

    public void resumePlayer() {
        if (playingPosition != -1 && currentPlayer != null) {
            currentPlayer.play();
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int i) {
        // Ids are positions, so they shift when items are inserted at the head.
        return i;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns FeedViewHolder.
        bindViewHolder((FeedViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createFeedViewHolder(parent, viewType);
    }
}
