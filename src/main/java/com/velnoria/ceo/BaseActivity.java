/*
 * Hosts the game activity's device and SDK glue: it holds the Usdk callback, checks runtime
 * permissions and reports results as EventsKey ordinals through Usdk.Send2UnityEmpty. Subclasses
 * override the usdk* hooks, whose bodies here are empty. Calls must come in order: onCreate sets
 * mactivity, then SetUsdk stores the callback and starts CheckPermission, which ends in usdkInit
 * either at once or from onRequestPermissionsResult. The dialog, disk-space and permission helpers
 * send events through the stored usdk, so they rely on SetUsdk having run first.
 */
package com.velnoria.ceo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;
import android.view.DisplayCutout;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.widget.Toast;

import com.quicksdk.Sdk;
import com.quicksdk.utility.AppConfig;

import java.util.ArrayList;
import java.util.List;

public class BaseActivity extends QuickUnityPlayerproxyActivity {
    /**
     * Log tag, and also the value BuildPlatform returns; subclasses may reassign it in onCreate.
     */
    public String TAG;
    /**
     * Permissions checked by CheckPermission; it is private and only set to an empty array here,
     * so the check finds nothing to request.
     */
    private String[] permissions;
    /**
     * Scratch list, rebuilt on each CheckPermission call, holding the permissions not yet granted.
     */
    private List<String> mPermissionList;
    /**
     * Set in onCreate and passed to the SDK exit flow on back press.
     */
    public Activity mactivity;
    /**
     * Event sink supplied through SetUsdk; null until then.
     */
    public Usdk usdk;

    public BaseActivity() {
        this.TAG = "ceo";
        this.permissions = new String[0];
        this.mPermissionList = new ArrayList<>();
    }

    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        //保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mactivity = this;
    }

    /**
     * Both getters return whatever AppConfig holds for the product_code and product_key entries.
     */
    public String getProductCode() {
        return AppConfig.getInstance().getConfigValue("product_code");
    }

    public String getProductKey() {
        return AppConfig.getInstance().getConfigValue("product_key");
    }


    public void onBackPressed() {
        // No default back handling: the SDK exit flow confirms and finishes the activity itself.
        Sdk.getInstance().exit(mactivity);
    }

    /**
     * Reached from CheckPermission and from request code 1; the base body is empty, so without an
     * override initialisation ends silently.
     */
    public void usdkInit(){

    }

    public void Init() {
        Log.e(this.TAG, "Init: Start");
    }

    /**
     * The remaining usdk* hooks do nothing unless a subclass overrides them.
     */
    public void usdkLogin(){}

    public void usdkLogout(){}

    public void usdkSwitchAccount(){}

    public void usdkPayment(String jsonParam){}

    public void usdkUserInfoUpload(String jsonParam){}

    public void usdkCreateAccountUpload(String jsonParam){}

    public void usdkAccountLoginUpload(String jsonParam){}

    public void usdkCreateRoleUpload(String jsonParam){}

    public void usdkPaymentUpload(String jsonParam){}

    public void usdkCheckOrder(){}

    /**
     * usdk is stored before CheckPermission because CheckPermission may call usdkInit at once, and
     * overrides of usdkInit send events through usdk.
     */
    public void SetUsdk(Usdk usdk) {
        this.usdk = usdk;
        // 开始检查权限
        this.CheckPermission();
    }

    /**
     * Logs the emulator result together with hardware, brand and model details, but returns only
     * the boolean.
     */
    public boolean CheckEmutor() {
        boolean bCheck = EmutorUtils.isEmulator(this);
        String strInfo = "name:" + EmutorUtils.checkFeaturesByHardware(this)
                + "brand:" + EmutorUtils.getPhoneBrand()
                + "model:" + EmutorUtils.getPhoneModel();
        Log.e(this.TAG, "是否是模拟器:" + bCheck + "\n" + strInfo);
        return bCheck;
    }

    //检查权限是否开启，默认一次性检查
    public void CheckPermission() {

        // Clearing first stops entries from an earlier call from being requested again.
        mPermissionList.clear();    //清空没有通过的权限
        for (int i = 0; i < this.permissions.length; i++) {
            if (checkSelfPermission(this.permissions[i]) != PackageManager.PERMISSION_GRANTED) {    // 未获得权限
                mPermissionList.add(this.permissions[i]);   //添加至权限请求列表
            }
        }

        // With nothing missing, initialisation runs immediately; otherwise it waits for the
        // request-code-1 callback.
        if (mPermissionList.isEmpty()) { //未请求任何权限
            this.usdkInit();
        } else {                        //请求多个未获取的权限
            String[] permissions = mPermissionList.toArray(new String[mPermissionList.size()]);   //将List转为数组
            // Request code 1 routes the answer to case 1 in onRequestPermissionsResult.
            requestPermissions(permissions, 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Code 1 comes from CheckPermission and code 2 from OpenPermissionByType; other codes are
        // ignored.
        switch (requestCode) {
            case 1: {
                // Initialisation goes ahead whether or not the user granted anything, since
                // grantResults is not read here.
                this.usdkInit();

                break;
            }
            case 2: {
                // Only the first result is read, matching the single permission
                // OpenPermissionByType asks for; a denial is logged and no event is sent.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){ //如果点击获取授权
                    this.usdk.Send2UnityEmpty(EventsKey.RECORD_AUDIO.ordinal());
                }
                else
                {
                    Log.e(this.TAG, "onRequestPermissionsResult false");
                }


                break;
            }
            default: {
                break;

            }
        }

    }

    //检查某个权限是否开启
    public boolean CheckPermissionByType(String data){
        return this.checkSelfPermission(data) == PackageManager.PERMISSION_GRANTED;
    }

    // 让用户手动开启某个权限
    public void OpenPermissionByType(String data){
        // Code 2 makes onRequestPermissionsResult send RECORD_AUDIO when granted, whatever
        // permission was passed in data.
        requestPermissions(new String[]{data}, 2);

    }

    /**
     * ckSize is in kilobytes, since available bytes are divided by 1024 before the comparison. For
     * example, 512,000,000 free bytes give 500,000 KB, so a ckSize of 500,000 or more sends
     * CHECKDEVICELEFTSIZE, while 499,999 sends nothing. Any exception is swallowed and no event
     * goes out.
     */
    public void CheckDeviceLeftSize(long ckSize)
    {
        try{
            StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
            Log.e(this.TAG, "剩余空间:" + stat.getAvailableBytes() / 1024);
            if(stat.getAvailableBytes() / 1024 <= ckSize)
            {
                this.usdk.Send2UnityEmpty(EventsKey.CHECKDEVICELEFTSIZE.ordinal());
            }
        }
        catch (Throwable e){}
    }

    /**
     * 检查应用商店是否存在
     *
     * @return 结果
     */
    public boolean IsAppStoreExist(String data){
        // Opens the store listing for this app's own package rather than only probing for a store;
        // true means some activity accepted the intent.
        Uri uri = Uri.parse("market://details?id=" + this.getPackageName());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // A non-null data limits the intent to that package, so only that app can handle it.
        if (data != null){
            intent.setPackage(data);
        }
        // startActivity throws when no activity matches, which is how false is produced.
        try {
            startActivity(intent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Returns false instead of throwing if the toast cannot be shown, such as when called from a
     * thread without a Looper.
     */
    public boolean ShowToast(String msg, boolean longTime)
    {
        int type = Toast.LENGTH_SHORT;
        if (longTime) {
            type = Toast.LENGTH_LONG;
        }

        try{
            Toast.makeText(this, msg, type).show();
            return true;
        }
        catch (Exception e){
            Log.e(TAG, "showToast: " + e.getMessage());
            return false;
        }
    }

    /**
     * okEvent and cancelEvent go straight to usdk.Send2UnityEmpty, so callers pass EventsKey
     * ordinals. Failures while sending are logged rather than thrown, and the method returns false
     * only if building or showing the dialog throws.
     */
    public boolean ShowDialog(String title, String msg, String ok, String cancel, final int okEvent, final int cancelEvent)
    {
        try {
            AlertDialog.Builder builder =new AlertDialog.Builder(this);
            builder.setIcon(R.drawable.icon_jianzhong);
            builder.setTitle(title);
            builder.setMessage(msg);
            builder.setPositiveButton(ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        usdk.Send2UnityEmpty(okEvent);
                    } catch (Exception e) {
                        Log.e(TAG, "onClick: " + e.getMessage());
                    }
                }
            });
            builder.setNegativeButton(cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        usdk.Send2UnityEmpty(cancelEvent);
                        dialog.dismiss();
                    } catch (Exception e) {
                        Log.e(TAG, "onClick: " + e.getMessage());
                    }
                }
            });

            builder.show();
            return true;
        }
        catch (Exception e){
            Log.e(TAG, "ShowDialog: " + e.getMessage());
            return false;
        }
    }

    /**
     * Returns TAG, so the result depends on the subclass: LaunchActivity reports "ceo_Quick" once
     * its onCreate has run.
     */
    public String BuildPlatform(){
        return this.TAG;
    }

    /**
     * 发起添加群流程
     * key 需要加入的群聊 key 由官方群加群接口获取
     **/
    public boolean joinQQGroup(String key) {
        // Returns false and shows a short toast when no installed app handles the link.
        Intent intent = new Intent();
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26jump_from%3Dwebapi%26k%3D" + key));
        try {
            startActivity(intent);
            return true;
        }
        catch (Exception e) {
            // 未安装手Q或安装的版本不支持
            ShowToast("未安装手Q或安装的版本不支持", false);
            return false;
        }
    }

    /**
     * Adds the four cutout safe insets into one value, so callers cannot tell which edge is
     * affected; for example, a top inset of 80 px with the others at 0 gives 80. Returns 0 below
     * API 28, when the window has no insets yet, or when there is no cutout.
     */
    public int SafeAreaOffset(){
        super.onAttachedToWindow();
        int offset = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowInsets windowInsets = this.getWindow().getDecorView().getRootWindowInsets();
            if (windowInsets != null) {
                DisplayCutout displayCutout = windowInsets.getDisplayCutout();
                if(displayCutout != null){

                    int left = displayCutout.getSafeInsetLeft();
                    int top = displayCutout.getSafeInsetTop();
                    int right = displayCutout.getSafeInsetRight();
                    int bottom = displayCutout.getSafeInsetBottom();

                    offset = left + top + right + bottom;
                }
                else
                {
                    Log.e(this.TAG, "安全区 java -> displayCutout is null");
                }
            }
            else{
                Log.e(this.TAG, "安全区 java -> windowInsets is null");
            }
        }
        return offset;
    }
    
    /**
     * Confirmation dialog whose buttons send SYSTEM_BACK_BTN_PRESSED or
     * SYSTEM_BACK_BTN_PRESSED_CANCELED; the receiver decides what each event does.
     */
    public void usdkQuitGame(){

        ShowDialog("提示", "确认退出剑中吗？", "退出游戏", "继续游戏", EventsKey.SYSTEM_BACK_BTN_PRESSED.ordinal(), EventsKey.SYSTEM_BACK_BTN_PRESSED_CANCELED.ordinal());
    }

}
