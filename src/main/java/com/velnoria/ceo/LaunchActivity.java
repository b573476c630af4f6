/*
 * Concrete game activity that sets its own log tag, reports SDK initialisation success, and starts
 * Alipay or WeChat payments from order data given by the caller. AliPay runs the blocking pay call
 * on a new thread and posts the result map to mHandler, which takes no action on it.
 */
package com.velnoria.ceo;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LaunchActivity extends BaseActivity {
    /**
     * Message code that links the AliPay worker's result to mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;
    //到微信开放平台申请到的APPID
    public static final String APPID = "YOUR_WECHAT_APP_ID";

    private String channel;

    //微信支付商户号
    private static final String MCHID = "YOUR_WECHAT_MCH_ID";

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.mactivity = this;
        // Set after super.onCreate, so BuildPlatform and later logs use this tag.
        this.TAG = "ceo_Quick";
    }

    public void usdkInit(){
        this.initSDK();
    }

    /**
     * Sends SDK_INIT_OK without any check, so no failure event comes from this path.
     */
    private void initSDK(){
        Log.e(this.TAG, "initSDK  Strat");

        this.usdk.Send2UnityEmpty(EventsKey.SDK_INIT_OK.ordinal());

    }

    /**
     * payV2 blocks until the payment flow finishes, so it runs off the calling thread and the
     * result comes back through mHandler.
     */
    public void AliPay(final String orderInfo)
    {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(LaunchActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Log.i(TAG, result.toString());

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    public void WeChatPay(String orderInfo) throws JSONException {
        Log.e(this.TAG, "开始微信支付");
        // orderInfo must be JSON holding prepay_id, nonce_str, timestamp and sign; a missing key
        // makes getString throw JSONException to the caller before any request is sent.
        JSONObject wxOrder = new JSONObject(orderInfo);
        IWXAPI msgApi = WXAPIFactory.createWXAPI(this, APPID);
        PayReq request = new PayReq();
        request.appId = APPID;
        request.partnerId = MCHID;
        request.prepayId= wxOrder.getString("prepay_id");
        request.nonceStr= wxOrder.getString("nonce_str");
        request.timeStamp= wxOrder.getString("timestamp");
        request.sign= wxOrder.getString("sign");
        request.packageValue = "Sign=WXPay";
        // signStr is only logged beside the supplied sign; it is not used to sign the request.
        String signStr = request.appId + "\n"
                + request.timeStamp + "\n"
                + request.nonceStr + "\n"
                + request.prepayId + "\n";

        Log.e(this.TAG, "调用微信支付  signStr \n" + signStr);
        Log.e(this.TAG, "调用微信支付  req.sign \n" + request.sign);


        msgApi.sendReq(request);
    }

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the activity,
     * normally the main thread.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                    break;
                }
                default:
                    break;
            }
        };
    };

}
