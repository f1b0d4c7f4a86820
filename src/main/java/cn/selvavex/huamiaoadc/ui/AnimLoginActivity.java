/*
 * Plays an entrance animation on a full-screen login screen with no title bar. Each animated view
 * starts displaced below its layout position, and springs with stiffness 50 and low bounce pull
 * each translation back to zero. Value animators fade in the logos and the subtitle. One runnable,
 * posted to run 1000 ms later, starts the logo springs, the logo fade and the title letters, and
 * schedules the remaining springs at fixed offsets from there.
 */
package cn.selvavex.huamiaoadc.ui;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Build;
import android.os.Bundle;
import android.support.animation.DynamicAnimation;
import android.support.animation.SpringAnimation;
import android.support.animation.SpringForce;
import android.support.annotation.Nullable;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.selvavex.huamiaoadc.R;

import java.util.ArrayList;
import java.util.List;

public class AnimLoginActivity extends BaseMiaoActivity {

    @BindView(R.id.leftlogo_iv)
    ImageView lLogoIv;
    @BindView(R.id.rightlogo_iv)
    ImageView rLogoIv;
    @BindView(R.id.title_ll)
    LinearLayout mLettersLayout;
    /**
     * Holds one spring per child of the title layout, in child order; the list position sets each
     * letter's start offset.
     */
    private List<SpringAnimation> mLetterAnims;
    @BindView(R.id.subTitle_tv)
    TextView subTitleTv;
    @BindView(R.id.sinIn_tv)
    TextView sinInTv;
    @BindView(R.id.singnUp_btn)
    Button singUpBtn;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The window feature and fullscreen flag are applied before setContentView, because a
        // feature requested after the content is set is rejected.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);//隐藏状态栏
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);


        // Only API level 24 exactly takes the two-argument form with the legacy mode; every other
        // level uses the one-argument form.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
            sinInTv.setText(Html.fromHtml(getString(R.string.login_sign_in), Html.FROM_HTML_MODE_LEGACY));
        } else {
            sinInTv.setText(Html.fromHtml(getString(R.string.login_sign_in)));
        }


        DisplayMetrics dm = getResources().getDisplayMetrics();
        int screenHeight = dm.heightPixels;
        mLettersLayout = findViewById(R.id.title_ll);
        mLetterAnims = new ArrayList<>();
        for (int i = 0; i < mLettersLayout.getChildCount(); i++) {
            final View letter = mLettersLayout.getChildAt(i);
            // Each letter starts a full screen height in pixels below its place, so it stays off
            // screen until its spring runs; on a 2000 px tall display it travels 2000 px up.
            letter.setTranslationY(screenHeight);
            final SpringAnimation animY = new SpringAnimation(letter, SpringAnimation.TRANSLATION_Y, 0);
            animY.getSpring().setStiffness(50f);
            animY.getSpring().setDampingRatio(SpringForce.DAMPING_RATIO_LOW_BOUNCY);
            mLetterAnims.add(animY);
        }
        subTitleTv = findViewById(R.id.subTitle_tv);

        // The subtitle starts 500 px low and fully transparent, so it needs both its spring and
        // the fade to appear.
        subTitleTv.setTranslationY(500);
        subTitleTv.setAlpha(0);
        final SpringAnimation descTitleAnimY = new SpringAnimation(subTitleTv, DynamicAnimation.TRANSLATION_Y, 0);
        descTitleAnimY.getSpring().setStiffness(50f);
        descTitleAnimY.getSpring().setDampingRatio(SpringForce.DAMPING_RATIO_LOW_BOUNCY);
        // The fade is a plain float animator, so the subtitle's alpha changes only through the
        // update listener below.
        final ValueAnimator descTitleAlphaAnim = ObjectAnimator.ofFloat(0f, 1f);
        descTitleAlphaAnim.setDuration(300);
        descTitleAlphaAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                subTitleTv.setAlpha((Float) animation.getAnimatedValue());
            }
        });


        singUpBtn = findViewById(R.id.singnUp_btn);
        singUpBtn.setTranslationY(500);
        final SpringAnimation signUpBtnAnimY = new SpringAnimation(singUpBtn, SpringAnimation.TRANSLATION_Y, 0);
        signUpBtnAnimY.getSpring().setStiffness(50f);
        signUpBtnAnimY.getSpring().setDampingRatio(SpringForce.DAMPING_RATIO_LOW_BOUNCY);


        sinInTv = findViewById(R.id.sinIn_tv);
        sinInTv.setTranslationY(500);


        final SpringAnimation signInLayoutAnimY = new SpringAnimation(sinInTv, SpringAnimation.TRANSLATION_Y, 0);
        signInLayoutAnimY.getSpring().setStiffness(50f);
        signInLayoutAnimY.getSpring().setDampingRatio(SpringForce.DAMPING_RATIO_LOW_BOUNCY);

        lLogoIv = findViewById(R.id.leftlogo_iv);
        lLogoIv.setTranslationY(400);
        lLogoIv.setAlpha(0f);

        final SpringAnimation leftLogoAnimY = new SpringAnimation(lLogoIv, SpringAnimation.TRANSLATION_Y, 0);
        leftLogoAnimY.getSpring().setStiffness(50f);
        leftLogoAnimY.getSpring().setDampingRatio(SpringForce.DAMPING_RATIO_LOW_BOUNCY);
        // Gives each logo an initial upward push of 2000 px per second, on top of the spring's
        // pull from 400 px below.
        leftLogoAnimY.setStartVelocity(-2000);

        rLogoIv = findViewById(R.id.rightlogo_iv);
        rLogoIv.setTranslationY(400);
        rLogoIv.setAlpha(0f);
        final SpringAnimation rightLogoAnimY = new SpringAnimation(rLogoIv, SpringAnimation.TRANSLATION_Y, 0);
        rightLogoAnimY.getSpring().setStiffness(50f);
        rightLogoAnimY.getSpring().setDampingRatio(SpringForce.DAMPING_RATIO_LOW_BOUNCY);
        rightLogoAnimY.setStartVelocity(-2000);


        final ValueAnimator logoAlphaAnim = ObjectAnimator.ofFloat(0f, 1f);
        logoAlphaAnim.setDuration(600);
        logoAlphaAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                lLogoIv.setAlpha((Float) animation.getAnimatedValue());
                rLogoIv.setAlpha((Float) animation.getAnimatedValue());
            }
        });
        // Timeline, counted from when this runnable runs after its 1000 ms delay: the left logo
        // spring, the 600 ms logo fade and the letters start at once. The right logo follows at
        // 150 ms. The subtitle, sign-up and sign-in springs start at 300 ms. The subtitle fade
        // runs from 400 ms to 700 ms, its 100 ms start delay added to the 300 ms post.
        rLogoIv.postDelayed(new Runnable() {
            @Override
            public void run() {
                leftLogoAnimY.start();
                rLogoIv.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        rightLogoAnimY.start();
                    }
                }, 150);
                subTitleTv.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        descTitleAlphaAnim.setStartDelay(100);
                        descTitleAlphaAnim.start();
                        descTitleAnimY.start();
                        signUpBtnAnimY.start();
                        signInLayoutAnimY.start();
                    }
                }, 300);
                for (final SpringAnimation letterAnim : mLetterAnims) {
                    mLettersLayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            letterAnim.start();
                        }
                    }, mLetterAnims.indexOf(letterAnim) * 12); // very weak simulation for delay
                }
                logoAlphaAnim.start();
            }
        }, 1000);


    }
}
