/*
 * Plain user profile holder with public fields and no behaviour.
 */
package com.core.app.lucky.calendar.databean.user;

public class UserProfile {
    public String headIconUrl;//头像
    public String userId;
    public String nickName;//昵称
    public String phone;
    public String weChat;
}
