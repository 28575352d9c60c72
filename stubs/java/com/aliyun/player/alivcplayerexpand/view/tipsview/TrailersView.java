// Stand-in for the Aliyun player UI module (alivcplayerexpand), not served: built on the player stand-in.
package com.aliyun.player.alivcplayerexpand.view.tipsview;

import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;

/** Shown when a trailer has ended: back, play the trailer again, or open VIP. */
public class TrailersView extends LinearLayout {

    public interface OnTrailerViewClickListener {
        void onBackTrailerClick();

        void onTrailerPlayAgainClick();

        void onOpenVipClick();
    }

    private final Button replay;
    private OnTrailerViewClickListener listener;

    public TrailersView(Context context) {
        super(context);
        setVisibility(GONE);
        button("Back").setOnClickListener(v -> {
            if (listener != null) {
                listener.onBackTrailerClick();
            }
        });
        replay = button("Play again");
        replay.setOnClickListener(v -> {
            if (listener != null) {
                listener.onTrailerPlayAgainClick();
            }
        });
        button("Open VIP").setOnClickListener(v -> {
            if (listener != null) {
                listener.onOpenVipClick();
            }
        });
    }

    private Button button(String text) {
        Button button = new Button(getContext());
        button.setText(text);
        addView(button);
        return button;
    }

    public void setOnTrailerViewClickListener(OnTrailerViewClickListener listener) {
        this.listener = listener;
    }

    public void trailerPlayIsShow(boolean show) {
        setVisibility(show ? VISIBLE : GONE);
    }

    public void visibleReplayButton(boolean visible) {
        replay.setVisibility(visible ? VISIBLE : GONE);
    }
}
