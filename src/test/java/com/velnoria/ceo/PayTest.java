/*
 * Exercises both payment paths: AliPay runs against the PayTask stub, whose unpaid 6001 result is
 * awaited in the activity log, and WeChatPay turns an order JSON into a request, detected through
 * the WeChat SDK's own log lines.
 */
package com.velnoria.ceo;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.json.JSONException;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class PayTest extends GameTestBase {

    /**
     * True once the WeChat API class has logged a line starting with sendReq, taken here as proof
     * the request was handed over.
     */
    private boolean sentToWeChat() {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10")) {
            if (item.msg.startsWith("sendReq")) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void aliPayLogsTheUnpaidResult() throws InterruptedException {
        activity.AliPay("order");
        // Polls because the result may be logged from another thread: up to 50 tries of 100 ms, 5
        // s in all, before the final assert.
        for (int i = 0; i < 50 && !logged("resultStatus=6001"); i++) {
            Thread.sleep(100);
        }
        assertTrue(logged("resultStatus=6001"));
    }

    @Test
    public void weChatPaySendsTheOrder() throws JSONException {
        activity.WeChatPay("{\"prepay_id\":\"wx1\",\"nonce_str\":\"n1\",\"timestamp\":\"100\",\"sign\":\"S1\"}");
        // The prepay id must show up in the activity's log.
        assertTrue(logged("wx1"));
        assertTrue(sentToWeChat());
    }

    @Test
    public void weChatPayWithoutAKeyThrowsBeforeSending() {
        try {
            // Without sign the call must throw JSONException, and before any request reaches
            // sendReq.
            activity.WeChatPay("{\"prepay_id\":\"wx1\",\"nonce_str\":\"n1\",\"timestamp\":\"100\"}");
            throw new AssertionError("no JSONException");
        } catch (JSONException e) {
            assertFalse(sentToWeChat());
        }
    }
}
