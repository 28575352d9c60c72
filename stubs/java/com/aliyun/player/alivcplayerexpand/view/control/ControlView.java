// Stand-in for the Aliyun player UI module (alivcplayerexpand), not served: built on the player stand-in.
package com.aliyun.player.alivcplayerexpand.view.control;

import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * The player's controls: a title bar (back, more) and a control bar (play or pause, quality). In
 * read-only mode they show but do nothing.
 */
public class ControlView extends LinearLayout {

    public interface OnBackClickListener {
        void onClick();
    }

    public interface OnShowMoreClickListener {
        void showMore();
    }

    private final LinearLayout titleBar;
    private final LinearLayout controlBar;
    private final Button back;
    private final Button more;
    private final Button playState;
    private final Button quality;

    public ControlView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        titleBar = bar();
        back = button(titleBar, "Back");
        more = button(titleBar, "More");
        controlBar = bar();
        playState = button(controlBar, "Play");
        quality = button(controlBar, "Quality");
    }

    private LinearLayout bar() {
        LinearLayout bar = new LinearLayout(getContext());
        addView(bar);
        return bar;
    }

    private static Button button(LinearLayout bar, String text) {
        Button button = new Button(bar.getContext());
        button.setText(text);
        bar.addView(button);
        return button;
    }

    public void setOnBackClickListener(OnBackClickListener listener) {
        back.setOnClickListener(v -> listener.onClick());
    }

    public void setOnShowMoreClickListener(OnShowMoreClickListener listener) {
        more.setOnClickListener(v -> listener.showMore());
    }

    public void setOnPlayStateClickListener(OnClickListener listener) {
        playState.setOnClickListener(listener);
    }

    public void setOnQualityClickListener(OnClickListener listener) {
        quality.setOnClickListener(listener);
    }

    public void setBars(boolean title, boolean control) {
        titleBar.setVisibility(title ? VISIBLE : GONE);
        controlBar.setVisibility(control ? VISIBLE : GONE);
    }

    public void setReadOnly(boolean readOnly) {
        for (Button button : new Button[]{back, more, playState, quality}) {
            button.setEnabled(!readOnly);
        }
    }

    public void setPlaying(boolean playing) {
        playState.setText(playing ? "Pause" : "Play");
    }
}
