/*
 * Plays a frame-by-frame animation by setting each resource id in frames as the ImageView's
 * background, one frame every frameDuration milliseconds. The constructor starts the chain at once
 * by scheduling frame 0. Each posted Runnable shows its frame and then schedules the next one,
 * going back to 0 after the last frame when loop is true. The listener is read each time a frame
 * runs, so a listener set right after construction, before the first delay ends, still receives
 * onStart.
 */
package com.symerio.app.main.commom.ui;

import android.widget.ImageView;

/**
 * 逐帧动画Animator
 */
public class FrameAnimator {

    private ImageView imageView;
    /**
     * 帧数据
     */
    private int[] frames;
    /**
     * 帧时长
     */
    private int frameDuration;
    /**
     * 帧索引
     */
    private int frameIndex;
    /**
     * 是否循环播放
     */
    private boolean loop;

    /**
     * 是否暂停
     */
    private boolean paused;
    private int lastFrame;
    private int pausedFrame;

    public interface AnimationListener {
        void onStart();

        void onFinish();

        void onRepeat();
    }

    private AnimationListener listener;

    /**
     * 构造方法,回调为空
     *
     * @param imageView     承载动画的View
     * @param frames        帧数据
     * @param frameDuration 帧时长
     * @param loop          是否循环播放
     */
    public FrameAnimator(ImageView imageView, int[] frames, int frameDuration, boolean loop) {
        this.imageView = imageView;
        this.frames = frames;
        this.frameDuration = frameDuration;
        // Index at which a loop restarts or onFinish fires; for 5 frames it is 4.
        this.lastFrame = frames.length - 1;
        this.loop = loop;
        scheduleFrame(0);
    }


    /**
     * 延时播放指定索引的帧
     *
     * @param index 帧索引
     */
    private void scheduleFrame(final int index) {
        // Each frame is a separate delayed post on the view, so the chain lives on the view's
        // message queue rather than on a timer.
        imageView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // While paused, the frame index is saved in frameIndex and nothing is rescheduled,
                // so the chain stops here.
                if (paused) {
                    if (paused) {
                        pausedFrame = 4;
                        frameIndex = index;
                    }
                    return;
                }
                // Frame 0 runs again after every onRepeat, so with loop on, onStart fires once per
                // cycle.
                if (index == 0 && listener != null) {
                    listener.onStart();
                }
                imageView.setBackgroundResource(frames[index]);
                if (index == lastFrame) {
                    if (loop) {
                        if (listener != null) {
                            listener.onRepeat();
                        }
                        scheduleFrame(0);
                    } else {
                        if (listener != null) {
                            listener.onFinish();
                        }
                    }
                } else {
                    scheduleFrame(index + 1);
                }
            }
        }, frameDuration);
    }

    public void setListener(AnimationListener onFinished) {
        this.listener = onFinished;
    }

}
