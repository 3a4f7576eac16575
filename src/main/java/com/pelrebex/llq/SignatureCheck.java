/*
 * Reads the app's own first signing certificate and, if its text hash differs from a fixed value,
 * schedules the process to exit on the main thread after a random delay; failures leave the check
 * skipped.
 */
package com.pelrebex.llq;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Handler;
import android.os.Looper;

import java.util.Random;

/**
 * 签名检查
 */
public class SignatureCheck {
    public static void checkSignature(final Context context) {
        // 检测签名, 用于检测二次打包，若签名异常则强退
        Signature[] signatures = null;
        try {
            PackageManager pm = context.getPackageManager();
            // Any exception here leaves signatures null, so no exit is scheduled.
            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            signatures = packageInfo.signatures;
        } catch (Exception e) {
        }
        if (signatures != null && signatures[0] != null) {
            String signature = signatures[0].toCharsString();
            if (signature != null) {
                // Matching hashes mean no action.
                if (signature.hashCode() != Integer.valueOf("386333006")) {
                    Handler handler = new Handler(Looper.getMainLooper());
                    Random rand = new Random();
                    // nextInt(5) gives 0 to 4, so delay is 2 to 6 seconds; 3 gives 5000 ms.
                    int delay = rand.nextInt(5) + 2;
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            System.exit(0);
                        }
                    }, delay * 1000);
                }
            }
        }
    }
}
