// Stand-in for the Aliyun player UI module (alivcplayerexpand), not served: built on the player stand-in.
package com.aliyun.player.alivcplayerexpand.util;

import android.content.Context;
import android.widget.Toast;

public class FixedToastUtils {
    public static void show(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }
}
