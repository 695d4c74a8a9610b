/*
 * Starts an external payment activity through an implicit intent, first checking that a helper app
 * is installed and current. launchPay copies an APK bundled in assets to the cache directory and
 * compares its version code with the installed package's. It then either starts the activity for a
 * result or shows a dialog whose confirm button hands the APK path to PayPluginInstallListener. If
 * the copy fails, it tries to start the activity anyway.
 */
package com.c.a;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

final public class PayPluginLauncher
{
    public static int launchPay(Activity caller, String payData, String mode)
    {
        // Returns -1 for a null caller or payData, -2 when an install dialog replaces payment, and
        // 0 otherwise, including when the copy failed and the activity could not start.
        if (caller==null || payData==null)
        {
            return -1;
        }
        Intent payIntent=new Intent("intent.allinpay.appayassistex");
        payIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        payIntent.putExtra("payData", payData.toString());
        payIntent.putExtra("mode", mode);

        // 如果支付帮助不存在，辅助安装 通联支付插件 
        String apkPath=caller.getCacheDir().getAbsolutePath();
        apkPath+="/APPayAssistEx.apk";
        boolean cpOK=copyAssetToFile(
            caller,"APPayAssistEx.apk",
            apkPath
        );
        if (cpOK)
        {
            String[] chmod=new String[]{
                "chmod","644",apkPath
            };
            // start() does not wait for chmod to finish, and a failure to launch it is only
            // logged.
            ProcessBuilder builder=new ProcessBuilder(chmod);
            try
            {
                builder.start();
            }
            catch (IOException ioe)
            {
                ioe.printStackTrace();
            }

            // 获取安装包中的版本号
            PackageInfo info=caller.getPackageManager().getPackageArchiveInfo(apkPath,
                PackageManager.GET_ACTIVITIES
            );
            int vercode=info.versionCode;

            // 获取已安装版本的版本号
            PackageManager pm=caller.getApplicationContext().getPackageManager();
            PackageInfo pi;
            try
            {
                // 已安装版本的版本号
                pi=pm.getPackageInfo("com.allinpay.appayassistex", 0);
                int vercodeInstalled=pi.versionCode;
                // An equal or newer installed version goes straight to payment; e.g. installed 3
                // against bundled 4 offers the upgrade.
                if (vercodeInstalled < vercode)
                {
                    // 已安装，但版本较低
                    String msg="发现新版本通联支付插件，是否安装？";
                    showInstallDialog(caller, msg, apkPath);
                    return -2;
                }
                else
                {
                    caller.startActivityForResult(payIntent, 1356);
                }
            }
            catch (Exception e)
            {
                // 未安装支付插件
                String msg="尚未安装通联支付插件，是否安装？";
                // Any exception from the lookup, including getPackageInfo's not-found case, offers
                // a fresh install.
                showInstallDialog(caller, msg, apkPath);
                return -2;
            }
        }
        else
        // 复制插件到本地出了问题
        {
            try
            {
                caller.startActivityForResult(payIntent, 1356);
            }
            catch (Exception e)
            {
                AlertDialog.Builder builder=new AlertDialog.Builder(caller);
                builder.setMessage(
                    "通联支付插件安装失败").setPositiveButton("确定", null).show();
            }
        }
        return 0;
    }

    /** 把程序包中的资源文件拷贝到指定路径 */
    private static boolean copyAssetToFile(Context context, String oldPath, String newPath)
    {
        try
        {
            // Copies 1024-byte chunks until read reports end of stream; an existing file is kept
            // by createNewFile and then overwritten from the start by the stream. Any IOException
            // is logged and returns false.
            InputStream is=context.getAssets().open(oldPath);
            File newFile=new File(newPath);
            newFile.createNewFile();
            FileOutputStream fos=new FileOutputStream(newFile);
            byte[] buffer=new byte[1024];
            int byteCount=0;
            while ((byteCount=is.read(buffer)) > 0)
            {
                fos.write(buffer, 0, byteCount);
            }
            fos.close();
            is.close();
            return true;
        }
        catch (IOException e)
        {
            e.printStackTrace();
            return false;
        }
    }

    private static void showInstallDialog(Activity caller, String msg, String apkPath)
    {
        // Cancel only dismisses; confirm passes the APK path and activity to
        // PayPluginInstallListener.
        AlertDialog.Builder dlgBuilder=new AlertDialog.Builder(caller);
        dlgBuilder.setMessage(msg).setPositiveButton(
            "确定", new PayPluginInstallListener(apkPath, caller)
        ).setNegativeButton("取消", null).show();
    }
}
