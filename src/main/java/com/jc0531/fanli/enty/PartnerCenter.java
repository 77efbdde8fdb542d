/*
 * One immutable partner-center tile: iconRes is a resource id given straight to setImageResource,
 * and name and sideText fill the tile's two labels.
 */
package com.jc0531.fanli.enty;

/**
 * 合伙人中心的格子
 */
public class PartnerCenter {
    private int iconRes;
    private String name;
    private String sideText;

    public PartnerCenter(int iconRes, String name, String sideText) {
        this.iconRes = iconRes;
        this.name = name;
        this.sideText = sideText;
    }

    public int getIconRes() { return iconRes; }
    public String getName() { return name; }
    public String getSideText() { return sideText; }
}
