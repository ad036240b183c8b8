/*
 * Keeps process-wide player SDK settings in one eagerly created singleton. It holds the
 * application context, a category created on first read, string and integer-list parameters keyed
 * by small integers, the current media info and a parked player. Setters overwrite, and getters
 * return the stored objects directly, so callers share and can change the same maps.
 */
package com.belralin.playersdk.videoplayer.config;

import android.content.Context;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.belralin.playersdk.videoplayer.core.MediaInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PlayerConfig {
  private static final PlayerConfig INSTANCE = new PlayerConfig();
  /**
   * Static and shared by all callers; addListener appends and keeps duplicates.
   */
  private static List<ExoPlayer> listeners = new ArrayList<>();
  public static Context appContext;
  private boolean initialized = false;
  private Category category;
  private HashMap<Integer, String> stringParams = new HashMap<>();
  private HashMap<Integer, ArrayList<Integer>> listParams = new HashMap<>();
  private MediaInfo mediaInfo;
  private SimpleExoPlayer parkedPlayer;

  private PlayerConfig() {
  }

  public static PlayerConfig getInstance() {
    return INSTANCE;
  }

  public void setAppContext(Context context) {
    // Only the application context is stored, so no activity is held by this static field; a null
    // context throws here.
    appContext = context.getApplicationContext();
  }

  public void addListener(ExoPlayer listener) {
    listeners.add(listener);
  }

  public void setNetTipClassName(String value) {
    this.stringParams.put(4, value);
  }

  public void setNetStrategyClassName(String value) {
    this.stringParams.put(8, value);
  }

  /**
   * Values are appended to the list under key 1, which is created on first use, so repeated calls
   * add to it rather than replace it.
   */
  public void addIntegerValues(ArrayList<Integer> values) {
    ArrayList<Integer> list = this.listParams.get(1);
    if (list == null) {
      list = new ArrayList<>();
    }

    list.addAll(values);
    this.listParams.put(1, list);
  }

  public Context getAppContext() {
    return appContext;
  }

  public HashMap<Integer, ArrayList<Integer>> getListParams() {
    return this.listParams;
  }

  public HashMap<Integer, String> getStringParams() {
    return this.stringParams;
  }

  public Category getCategory() {
    if (this.category == null) {
      this.category = Category.createDefault();
    }

    return this.category;
  }

  public MediaInfo getMediaInfo() {
    return this.mediaInfo;
  }

  public void setMediaInfo(MediaInfo mediaInfo) {
    this.mediaInfo = mediaInfo;
  }

  /**
   * Keeps a paused player that its view hands over instead of releasing it.
   */
  public void setPlayer(SimpleExoPlayer player) {
    this.parkedPlayer = player;
  }

  public boolean isInitialized() {
    return this.initialized;
  }
}
