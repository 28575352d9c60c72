// Stand-in for the Aliyun player UI module (alivcplayerexpand), not served: built on the player stand-in.
package com.aliyun.player.alivcplayerexpand.view.choice;

import android.app.Dialog;
import android.content.Context;

/** The dialog that holds the show-more settings. */
public class AlivcShowMoreDialog extends Dialog {
    public AlivcShowMoreDialog(Context context) {
        super(context);
    }
}
