// Stand-in for the Alibaba trade SDK, which cannot be had here.
package com.alibaba.baichuan.trade.biz.context;

import java.util.List;

public class AlibcTradeResult {
    public AlibcResultType resultType;
    public PayResult payResult;

    public static class PayResult {
        public List<String> paySuccessOrders;
        public List<String> payFailedOrders;
    }
}
