// Stand-in for the Alibaba trade SDK, which cannot be had here.
package com.alibaba.baichuan.android.trade.page;

public class AlibcPage {
    public final String url;

    public AlibcPage(String url) {
        this.url = url;
    }
}
