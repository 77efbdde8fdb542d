// Stand-in for the Alibaba trade SDK, which cannot be had here.
package com.alibaba.baichuan.trade.biz.context;

public enum AlibcResultType {
    TYPECART, TYPEPAY
}
