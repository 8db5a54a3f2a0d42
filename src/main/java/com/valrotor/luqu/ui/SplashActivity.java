/*
 * Shows the splash layout and waits two seconds on a background thread. The handler then picks the
 * next screen: the main screen when the user database holds any row, otherwise the index screen.
 * Finally the activity finishes itself.
 */
package com.valrotor.luqu.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.valrotor.luqu.R;
import com.valrotor.luqu.app.MtBaseActivity;
import com.valrotor.luqu.db.DBManager;
import com.valrotor.luqu.ui.login.IndexActivity;
import com.valrotor.luqu.ui.main.MainActivity;

public class SplashActivity extends MtBaseActivity {
    /**
     * Used only as the message code sent to the handler; handleMessage never reads msg.what, so
     * the value does not affect where the user goes.
     */
    private int StartActivity =1 ;
    @Bind(R.id.login_yes)
    LinearLayout mlogin_yes;
    @Bind(R.id.login_no)
    LinearLayout mlogin_no;
    @Bind(R.id.glide_title_login)
    TextView mglide_title_login;
    @Bind(R.id.glide_content_login)
    TextView mglide_content_login;
    @Bind(R.id.splash_login_image)
    ImageView msplash_login_image;

    //定时跳转
    private Handler handler = new Handler() {
        // Built with no Looper argument, this Handler runs handleMessage on the thread that
        // created the activity, so the database query and screen switch below run there rather
        // than on the sleeping thread.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (isFinishing()) {
                return;
            }
            //查询  是否已经有用户登录，用来判断  进入主界面 还是 登录页
            if (DBManager.getInstance(getApplicationContext()).isLogin()){
                startActivity(MainActivity.class);
            }else {
                startActivity(IndexActivity.class);
            }
            // Finishing after either start removes the splash from the back stack, so pressing
            // back on the next screen does not return here.
            finish();
        }
    };
    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }


    @Override
    public void initPresenter() {
    }

    @Override
    public void initView() {
        // Waits 2000 ms off the main thread and then posts to the handler; if the activity
        // finishes earlier the message still arrives, and the handler then does nothing.
        new Thread(){
            @Override
            public void run() {
                super.run();
                try {
                    sleep(2000);
                    handler.sendEmptyMessage(StartActivity);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Shows exactly one of the two login layouts: true shows login_yes and hides login_no with
     * GONE, and false does the reverse.
     */
    private void setloginVisible(boolean loginyes) {
        if (loginyes) {
            mlogin_yes.setVisibility(View.VISIBLE);
            mlogin_no.setVisibility(View.GONE);
        } else {
            mlogin_no.setVisibility(View.VISIBLE);
            mlogin_yes.setVisibility(View.GONE);
        }
    }
}
