/*
 * Holds the description of one media item: URL, titles, duration, thumbnail, live and muted flags,
 * an opaque payload and a start position. Instances are made only through Builder, whose build
 * also passes each new object to PlayerConfig.setMediaInfo.
 */
package com.belralin.playersdk.videoplayer.core;

import android.graphics.Bitmap;

import com.belralin.playersdk.videoplayer.config.PlayerConfig;

/**
 * Player data object
 * 播放器数据对象
 */

public class MediaInfo {

    /**
     * Private, like the constructor that takes a builder, so outside code gets instances only
     * through Builder.build.
     */
    private MediaInfo() {
    }

    //视频url
    private String url;
    private String title;
    //视频时长
    private long duration;
    //视频标题
    private CharSequence subtitle;
    //视频封面
    private Bitmap thumbnail;
    //是否是直播
    private boolean live;
    private boolean muted;

    private Object payload;
    private String referer;

    private int priority;

    private long startPosition;

    private MediaInfo(Builder builder) {
        url        = builder.url;
        title      = builder.title;
        subtitle   = builder.subtitle;
        duration   = builder.duration;
        thumbnail  = builder.thumbnail;
        priority   = builder.priority;
        // Takes the tag out of the builder and clears it there, so a second build from the same
        // builder gets a null payload.
        payload    = builder.takeTag();
        live       = builder.live;
        referer    = builder.referer;
        // Both builders pass the start position through setDuration.
        startPosition = builder.duration;
        muted = builder.muted;
    }

    public String getUrl() {
        return url;
    }


    public CharSequence getSubtitle() {
        return subtitle;
    }

    public String getTitle() {
        return title;
    }

    public long getStartPosition() {
        return startPosition;
    }

    /**
     * No source is looped: the builders set no looping.
     */
    public boolean isLooping() {
        return false;
    }

    public long getDuration() {
        return duration;
    }

    public Bitmap getThumbnail() {
        return thumbnail;
    }

    public boolean isMuted() {
        return muted;
    }

    /**
     * A one-shot read: the first call returns the payload and clears it, and every later call
     * returns null.
     */
    public Object takeTag() {
        Object object = payload;
        payload = null;
        return object;
    }

    public boolean isLive() {
        return live;
    }

    public static class Builder {

        private Builder() {
        }

        //视频url
        private String url;
        private String title;
        //视频标题
        private CharSequence subtitle;
        //封面 文件对象
        private Bitmap thumbnail;

        //是否是直播
        private boolean live;

        //视频时长
        private long duration;

        //标志
        private Object tag;

        //播放refer
        private String referer;

        //优先级
        private int priority;

        private long startPosition;

        private boolean muted;


        /**
         * The only public way to start a builder; the URL is fixed here.
         */
        public Builder(String url) {
            this.url = url;
        }

        /**
         * Each setter returns this, so calls can be chained before build.
         */
        public Builder setDuration(long duration) {
            this.duration = duration;
            return this;
        }

        public Builder setSubtitle(CharSequence subtitle) {
            this.subtitle = subtitle;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * Also one-shot: it returns the tag and nulls it, which is how the MediaInfo constructor
         * moves the tag across.
         */
        public Object takeTag() {
            Object object = tag;
            tag = null;
            return object;
        }

        /**
         * Besides returning it, hands the new instance to PlayerConfig.setMediaInfo.
         */
        public MediaInfo build() {
            MediaInfo data = new MediaInfo(this);
            PlayerConfig.getInstance().setMediaInfo(data);
            return data;
        }

    }


}
