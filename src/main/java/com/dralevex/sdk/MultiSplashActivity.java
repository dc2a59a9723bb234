/*
 * Abstract splash screen that the game's launch activity extends: it plays numbered full-screen
 * images found by resource name, then calls onSplashStop so the subclass can start the game. It
 * runs only when ChannelSplashActivity extends android.app.Activity directly. In debug mode a
 * toast replaces the images and the splash ends after 3 seconds. showSplash and its animation
 * listener step through the image list one at a time, and the lock field keeps a second animation
 * from starting while one plays.
 */
package com.dralevex.sdk;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

/**
 * MultiSplashActivity 闪屏界面
 */
public abstract class MultiSplashActivity extends ChannelSplashActivity {

    /**
     * Root view built in code rather than from a layout file; it is hidden between images.
     */
    private RelativeLayout relativeLayout;
    private ImageView imageView;
    /**
     * True while one image's animation runs; onAnimationEnd clears it before moving on.
     */
    private boolean lock = false;
    /**
     * Drawable ids in display order, filled by startSplash.
     */
    private List<Integer> list = new ArrayList<Integer>();

    @Override
    public abstract void onSplashStop(); // 闪屏结束后，游戏主Activity开始（Just Override it）

    @Override
    public abstract int getBackgroundColor(); // 获取启动图背景色

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The splash runs only when the channel's splash class, ChannelSplashActivity, extends
        // android.app.Activity directly. Otherwise the channel's own splash handles it, and
        // nothing here calls onSplashStop.
        if (MultiSplashActivity.class.getSuperclass().getSuperclass().getName().equals("android.app.Activity")) {
            // requestWindowFeature has to come before setContentView, which startSplash calls
            // later.
            requestWindowFeature(Window.FEATURE_NO_TITLE);//不显示程序的标题栏
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);//全屏，不显示状态栏
            if (ReflectFactory.getInstance().isDebug()) {
                Toast.makeText(this, "我是闪屏", Toast.LENGTH_SHORT).show();
                // The Handler is created in onCreate, so the delayed stop runs on the main thread.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        stopSplash();
                    }
                }, 3000);
            } else {
                startSplash();
            }
        }
    }

    // 闪屏逻辑判断以及闪屏图片的初始化，并开始闪屏动画
    public void startSplash() {
        // Without a dralevex_splash_img_0 drawable there is no splash, and the game starts at once.
        if (getResources().getIdentifier("dralevex_splash_img_" + 0, "drawable", getPackageName()) == 0) {
            onSplashStop();
            return;
        }
        // Scans upward until the first missing index. With img_0, img_1 and img_2 present the list
        // gets three ids; with img_0 and img_2 but no img_1 it gets only img_0.
        for (int i = 0; ; i++) {
            int id = getResources().getIdentifier("dralevex_splash_img_" + i, "drawable", getPackageName());
            if (id != 0) {
                list.add(id);
            } else {
                break;
            }
        }
        relativeLayout = new RelativeLayout(this);
        relativeLayout.setBackgroundColor(getBackgroundColor());
        // Stays hidden until showSplash starts the first animation and makes it visible.
        relativeLayout.setVisibility(View.INVISIBLE);
        RelativeLayout.LayoutParams relativeItem = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        RelativeLayout.LayoutParams imageViewItem = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        relativeLayout.addView(imageView, imageViewItem);
        this.setContentView(relativeLayout, relativeItem);
        showSplash(0);
    }

    private void showSplash(final int index) {
        // Once index reaches list.size() the sequence is over and the splash stops.
        if (list.size() > index) {
            if (!lock) {
                lock = true;
                imageView.setImageResource(list.get(index));
                // Timeline per image: fade in over 0–500 ms, hold, fade out from 1500 to 2000 ms,
                // so three images take about 6 seconds. AnimationSet(false) lets each fade keep
                // its own interpolator.
                AlphaAnimation alphaanimation1 = new AlphaAnimation(0.0F, 1.0F);
                alphaanimation1.setInterpolator(new DecelerateInterpolator());
                alphaanimation1.setDuration(500);
                AlphaAnimation aplhaanimation2 = new AlphaAnimation(1.0F, 0.0F);
                aplhaanimation2.setInterpolator(new AccelerateInterpolator());
                aplhaanimation2.setStartOffset(1500);
                aplhaanimation2.setDuration(500);
                AnimationSet animationset = new AnimationSet(false);
                animationset.addAnimation(alphaanimation1);
                animationset.addAnimation(aplhaanimation2);
                animationset.setAnimationListener(new Animation.AnimationListener() {
                    public void onAnimationStart(Animation animation) {
                    }

                    public void onAnimationRepeat(Animation animation) {
                    }

                    // Hides the layout, clears the lock and recurses to the next index, which ends
                    // in stopSplash after the last image.
                    public void onAnimationEnd(Animation animation) {
                        relativeLayout.setVisibility(View.INVISIBLE);
                        lock = false;
                        showSplash(index + 1);
                    }
                });
                relativeLayout.startAnimation(animationset);
                relativeLayout.setVisibility(View.VISIBLE);
            }
        } else {
            stopSplash();
        }
    }

    // 闪屏结束后，游戏开始
    public void stopSplash() {
        // Both the debug timer and the end of the image sequence arrive here.
        onSplashStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any activity result restarts the splash sequence, under the same superclass check as
        // onCreate.
        if (MultiSplashActivity.class.getSuperclass().getSuperclass().getName().equals("android.app.Activity")) {
            startSplash();
        }
    }
}
