// Stand-in for the Aliyun player UI module (alivcplayerexpand), not served: built on the player stand-in.
package com.aliyun.player.alivcplayerexpand.view.more;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;

import com.aliyun.player.alivcplayerexpand.R;

import java.util.function.Consumer;

/** The show-more settings, top to bottom: the speed choice, the brightness bar and the volume bar (0 to 100). */
public class ShowMoreView extends LinearLayout {

    public interface OnSpeedCheckedChangedListener {
        void onSpeedChanged(RadioGroup group, int checkedId);
    }

    public interface OnLightSeekChangeListener {
        void onStart(SeekBar seekBar);

        void onProgress(SeekBar seekBar, int progress, boolean fromUser);

        void onStop(SeekBar seekBar);
    }

    public interface OnVoiceSeekChangeListener {
        void onStart(SeekBar seekBar);

        void onProgress(SeekBar seekBar, int progress, boolean fromUser);

        void onStop(SeekBar seekBar);
    }

    private final RadioGroup speeds;
    private final SeekBar brightness;
    private final SeekBar volume;

    public ShowMoreView(Context context, AliyunShowMoreValue value) {
        super(context);
        setOrientation(VERTICAL);
        speeds = new RadioGroup(context);
        speeds.setOrientation(HORIZONTAL);
        addSpeed(R.id.rb_speed_normal, SpeedValue.One, "1.0x", value);
        addSpeed(R.id.rb_speed_onequartern, SpeedValue.OneQuartern, "1.25x", value);
        addSpeed(R.id.rb_speed_onehalf, SpeedValue.OneHalf, "1.5x", value);
        addSpeed(R.id.rb_speed_twice, SpeedValue.Twice, "2.0x", value);
        addView(speeds);
        brightness = bar();
        volume = bar();
        volume.setProgress(value.getVolume());
    }

    private void addSpeed(int id, SpeedValue speed, String label, AliyunShowMoreValue value) {
        RadioButton button = new RadioButton(getContext());
        button.setId(id);
        button.setText(label);
        speeds.addView(button);
        if (speed == value.getSpeed()) {
            speeds.check(id);
        }
    }

    private SeekBar bar() {
        SeekBar bar = new SeekBar(getContext());
        bar.setMax(100);
        addView(bar);
        return bar;
    }

    public void setOnSpeedCheckedChangedListener(OnSpeedCheckedChangedListener listener) {
        speeds.setOnCheckedChangeListener(listener::onSpeedChanged);
    }

    public void setBrightness(int percent) {
        brightness.setProgress(percent);
    }

    public void setOnLightSeekChangeListener(OnLightSeekChangeListener listener) {
        listen(brightness, listener::onStart, listener::onProgress, listener::onStop);
    }

    /** The player's volume, 0 to 1. */
    public void setVoiceVolume(float playerVolume) {
        volume.setProgress(Math.round(playerVolume * 100));
    }

    public void setOnVoiceSeekChangeListener(OnVoiceSeekChangeListener listener) {
        listen(volume, listener::onStart, listener::onProgress, listener::onStop);
    }

    private interface Progress {
        void onProgress(SeekBar seekBar, int progress, boolean fromUser);
    }

    private static void listen(SeekBar bar, Consumer<SeekBar> start, Progress progress, Consumer<SeekBar> stop) {
        bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int value, boolean fromUser) {
                progress.onProgress(seekBar, value, fromUser);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                start.accept(seekBar);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                stop.accept(seekBar);
            }
        });
    }
}
