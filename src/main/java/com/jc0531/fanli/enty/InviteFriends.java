/*
 * Holds the data type for the invite-friends ranking. The outer class has no fields of its own,
 * and the nested static DataBean carries one entry's nickname, head image, logo and yqfl_mxwz as
 * strings.
 */
package com.jc0531.fanli.enty;

/**
 * 邀请好友排行
 */
public class InviteFriends {

    public static class DataBean {
        private String nickname;
        private String head_img;
        private String logo;
        private String yqfl_mxwz;

        public String getNickname() { return nickname; }
        public void setNickname(String nickname) { this.nickname = nickname; }
        public String getHead_img() { return head_img; }
        public void setHead_img(String head_img) { this.head_img = head_img; }
        public String getLogo() { return logo; }
        public void setLogo(String logo) { this.logo = logo; }
        public String getYqfl_mxwz() { return yqfl_mxwz; }
        public void setYqfl_mxwz(String yqfl_mxwz) { this.yqfl_mxwz = yqfl_mxwz; }
    }
}
