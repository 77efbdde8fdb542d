/*
 * Holds one team member as sent by the server, with every field a string, for display in
 * TeamAdapter rows.
 */
package com.jc0531.fanli.distrube;

/**
 * 团队成员
 */
public class Team {
    /**
     * Passed as the "id" extra to the next team level when the row is tapped.
     */
    private String id;
    private String nickname;
    private String head_img;
    private String phone;
    private String time;
    /**
     * Shown in the row as the team size, e.g. "5" becomes 团队5人.
     */
    private String count;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getNickname() { return nickname; }
    public void setNickname(String nickname) { this.nickname = nickname; }
    public String getHead_img() { return head_img; }
    public void setHead_img(String head_img) { this.head_img = head_img; }
    public String getPhone() { return phone; }
    public void setPhone(String phone) { this.phone = phone; }
    public String getTime() { return time; }
    public void setTime(String time) { this.time = time; }
    public String getCount() { return count; }
    public void setCount(String count) { this.count = count; }
}
