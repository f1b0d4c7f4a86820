/*
 * Shows the login screen as two tabs, one for password login and one for verification-code login,
 * each a fragment held by LoginAdapter. Both fragments get the same LoginDataPresenter. When
 * either fragment reports a phone number, the presenter passes it through the adapter to both, so
 * the two tabs keep the same number. The flag read from the starting intent decides, in
 * whereAfterLogin, whether a finished login only closes the screen or first opens HomeActivity.
 * The action text in the title bar opens RegistActivity.
 */
package cn.selvavex.huamiaoadc.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.selvavex.huamiaoadc.R;
import cn.selvavex.huamiaoadc.ui.fragments.LoginCodeFragment;
import cn.selvavex.huamiaoadc.ui.fragments.LoginPwdFragment;

import com.orhanobut.logger.Logger;

public class MiaoLoginActivity extends BaseTitleActionActivity {

    @BindView(R.id.tab_layout)
    TabLayout loginWayTab;
    @BindView(R.id.view_pager)
    ViewPager loginVP;

    /**
     * Callback the login fragments are given so they can report a typed phone number back to this
     * activity.
     */
    public interface LoginDataPresenter {
        void onPhoneInput(String phoneNum);
    }

    /**
     * Read once from the starting intent in initOriginData and used only by whereAfterLogin.
     */
    private int finishFlag;
    private LoginAdapter loginAdapter;
    private   LoginDataPresenter loginDataPresenter;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_miaologin);
        ButterKnife.bind(this);
        setActionText("注册");

        initOriginData();
    }

    private void initOriginData() {
        // If no flag was passed, the default flag_after_login_finish makes a successful login just
        // close this screen.
        finishFlag = getIntent().getIntExtra("flag_after_login",flag_after_login_finish);
        // The presenter must exist before LoginAdapter is built, because the adapter's constructor
        // hands it to both fragments. It touches loginAdapter only when called, and by then the
        // adapter below has been assigned.
        loginDataPresenter = new LoginDataPresenter() {
            @Override
            public void onPhoneInput(String phoneNum) {
                Logger.d("回调到LoginDataPresenter中 phoneNum -> %s",phoneNum);
                loginAdapter.notifyPhoneNumInput(phoneNum);

            }
        };
        loginWayTab.setTabTextColors(ContextCompat.getColor(this, R.color.text_color_gray_1),
                ContextCompat.getColor(this, R.color.holo_read_dark));
        loginWayTab.setSelectedTabIndicatorColor(ContextCompat.getColor(this, R.color.holo_read_dark));
        // Once the adapter is set on the pager below, the tab labels come from
        // LoginAdapter.getPageTitle.
        loginWayTab.setupWithViewPager(loginVP);
        // In fixed mode the two tabs share the bar's width and do not scroll.
        loginWayTab.setTabMode(TabLayout.MODE_FIXED);
        loginAdapter = new LoginAdapter(getSupportFragmentManager());
        loginVP.setAdapter(loginAdapter);
        setTitle(getTitle());
    }

    @OnClick(R.id.action_tv)
    public void toRegist(View v){
        Logger.d("到注册页");

       startActivity(new Intent(this,RegistActivity.class));

    }
    /**
     * flag_after_login_finish closes this screen, and flag_after_login_home opens HomeActivity and
     * then closes it. Any other flag leaves the user on this screen.
     */
    public void whereAfterLogin(){
        if(finishFlag== flag_after_login_finish){
            finish();
        }else if(finishFlag==flag_after_login_home){
            startActivity(new Intent(this,HomeActivity.class));
            finish();
        }
    }

    /**
     * Both fragments are built once, up front, and getItem always returns the same two instances.
     * After a restore the fragment manager shows the fragments it kept instead; instantiateItem
     * takes those in. That is why notifyPhoneNumInput can reach them directly.
     */
    public class LoginAdapter extends FragmentPagerAdapter {


        private static final String TAG = "LoginAdapter";
        private LoginPwdFragment loginPwdFragment;
        private LoginCodeFragment loginCodeFragment;

        public LoginAdapter(FragmentManager fm) {
            super(fm);
            loginPwdFragment = LoginPwdFragment.newInstance();
            loginPwdFragment.setLoginDataPresenter(loginDataPresenter);
            loginCodeFragment = LoginCodeFragment.newInstance();
            loginCodeFragment.setLoginDataPresenter(loginDataPresenter);

        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // super.instantiateItem reuses a fragment the manager already holds for this position
            // and calls getItem only when it has none. The returned fragment may therefore not be
            // the one built in the constructor.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            // The matching field is pointed at the live fragment, and the presenter is set on it
            // again, so phone-number callbacks in both directions use the instance on screen.
            if (fragment instanceof LoginPwdFragment) {
                loginPwdFragment = (LoginPwdFragment) fragment;
                loginPwdFragment.setLoginDataPresenter(loginDataPresenter);
            } else if (fragment instanceof LoginCodeFragment) {
                loginCodeFragment = (LoginCodeFragment) fragment;
                loginCodeFragment.setLoginDataPresenter(loginDataPresenter);
            }
            return fragment;
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            // Position 0 is the password tab and position 1 the code tab, matching getPageTitle.
            // getCount limits positions to these two.
            switch (position){
                case 0:
                    fragment = loginPwdFragment;
                    break;
                case 1:
                    fragment = loginCodeFragment;
                    break;
                default:
                    Log.d(TAG, "bad position");

            }
            return fragment;
        }

        /**
         * Pushes the same number into both fragments, whichever tab sent it, so the number is
         * already there after switching tabs.
         */
        public void notifyPhoneNumInput(String phoneNum){
            loginPwdFragment.notifyPhoneNum(phoneNum);
            loginCodeFragment.notifyPhoneNum(phoneNum);
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            String title = null;
            switch (position){
                case 0:
                    title = "密码登录";
                    break;
                case 1:
                    title = "验证码登录";
                    break;
                default:
                    Log.d(TAG, "bad positon");

            }
            return title;
        }
    }
}
