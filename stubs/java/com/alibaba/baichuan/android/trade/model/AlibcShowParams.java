// Stand-in for the Alibaba trade SDK, which cannot be had here.
package com.alibaba.baichuan.android.trade.model;

public class AlibcShowParams {

    public AlibcShowParams(OpenType openType, boolean backUrl) {
    }
}
