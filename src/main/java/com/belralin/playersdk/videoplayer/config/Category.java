/*
 * Holds one mutable category name; createDefault returns "calendar", which prefixes the SDK cache
 * marker and user agent.
 */
package com.belralin.playersdk.videoplayer.config;

public class Category {
  private String category;

  public Category() {
  }

  public static Category createDefault() {
    Category category = new Category();
    category.setCategory("calendar");
    return category;
  }

  public String getCategory() {
    return this.category;
  }

  public void setCategory(String category) {
    this.category = category;
  }
}
