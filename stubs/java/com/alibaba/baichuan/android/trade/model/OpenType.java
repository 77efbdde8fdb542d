// Stand-in for the Alibaba trade SDK, which cannot be had here.
package com.alibaba.baichuan.android.trade.model;

public enum OpenType {
    H5, Native
}
