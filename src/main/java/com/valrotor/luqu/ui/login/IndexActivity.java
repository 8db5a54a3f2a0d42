/*
 * Runs the launch screen that offers login choices over a four-page guide banner with looping
 * background music. initView wires click handlers, fills the banner from the image array, keeps
 * the indicator dots and captions in step with the page, and finishes the screen when a
 * login-success event arrives. onResume builds and starts a fresh MediaPlayer from an asset and
 * onPause stops and drops it, so the music button has a player to act on only while the screen is
 * resumed. Three taps within 500 ms on a hidden view switch AppConstant.MODE between 0 and 1.
 */
package com.valrotor.luqu.ui.login;

import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.valrotor.luqu.R;
import com.valrotor.luqu.app.AppConstant;
import com.valrotor.luqu.app.MtBaseActivity;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * 描    述：启动页-选择登录方式
 */
public class IndexActivity extends MtBaseActivity  implements   View.OnClickListener{

    @Bind(R.id.login_layout)
    LinearLayout layout_weixin;
    @Bind(R.id.layout_more)
    TextView layout_more;
    @Bind(R.id.tv_youke)
    TextView tv_youke;
    @Bind(R.id.banner_main_alpha)
    BGABanner mBGABanner;
    @Bind(R.id.index_one)
    View mindex_one;
    @Bind(R.id.index_two)
    View mindex_two;
    @Bind(R.id.index_three)
    View mindex_three;
    @Bind(R.id.index_four)
    View mindex_four;
    @Bind(R.id.glide_title)
    TextView mglide_title;
    @Bind(R.id.glide_content)
    TextView mglide_content;
    @Bind(R.id.musci)
    ImageView mmusci;
    MediaPlayer player;

    /**
     * Holds the uptime of the last three taps on the switch view, oldest first, for the triple-tap
     * check in switch_id.
     */
    long[] mHits = new long[3];
    private List<String> value=new ArrayList<>();
    /**
     * True while the music button shows the playing state; the music click handler flips it.
     */
    boolean isSatrt=true;
    /**
     * title, content and image are parallel arrays: index i describes guide page i, and
     * selectPostion assumes exactly four entries to match the four dots.
     */
    public static String[] title={"江西高考资讯推荐","最新政策解读","最全数据参考","艺考大战一触即发"};
    public static String[] content={"南昌大学教育大数据研究中心数据支持","2018年高考政策资讯与解读","历年录取数据详情 专家分析录取规则","我们一起陪你实现梦想"};
    public static int[] image={R.drawable.ghide_one,R.drawable.guide_two,R.drawable.guide_three,R.drawable.guide_four};
    @Override
    public int getLayoutId() {
        return R.layout.activity_index;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        tv_youke.setOnClickListener(this);
        layout_more.setOnClickListener(this);
        layout_weixin.setOnClickListener(this);
        mmusci.setOnClickListener(this);
        SetTranslanteBar();
        mBGABanner.setData(image);
        mBGABanner.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The modulo keeps the index inside the four-entry arrays; for example, position 5
                // maps to page 1.
                selectPostion(position % image.length);
            }
        });
        // Shows page 0's caption and dot before any page change is reported.
        selectPostion(0);
        // Subscribes through mRxManager to the login-success event so this screen closes once any
        // login flow completes.
        mRxManager.on(AppConstant.loginsuccess, new Action1<Boolean>() {
            @Override
            public void call(Boolean isfinsh) {
                finish();
            }
        });


    }


    @Override
    protected void onResume() {
        super.onResume();
        play();

    }

    private void play(){
        try {
            // openFd works only for an asset stored uncompressed in the package; otherwise it
            // throws and the screen runs without music.
            AssetFileDescriptor afd=getAssets().openFd("login_bg.mp3");
            player=new MediaPlayer();
            player.setDataSource(afd.getFileDescriptor(),afd.getStartOffset(),afd.getLength());
            afd.close(); // the player keeps its own copy of the descriptor
            player.setLooping(true); // 循环播放
            player.prepare();//准备
            player.start();//播放
        } catch (Exception e) {
            e.printStackTrace();
        }



    }
    private  void selectPostion(int postion){
        // The guard skips the update whenever one of the four dots is unbound.
        if(mindex_one!=null&&mindex_two!=null&&mindex_three!=null&&mindex_four!=null){
            // All four dots are reset first so that only the current page's dot is left focused.
            mindex_one.setBackgroundResource(R.drawable.index_guild_dian_nofocus);
            mindex_two.setBackgroundResource(R.drawable.index_guild_dian_nofocus);
            mindex_three.setBackgroundResource(R.drawable.index_guild_dian_nofocus);
            mindex_four.setBackgroundResource(R.drawable.index_guild_dian_nofocus);
            mglide_title.setText(title[postion]);
            mglide_content.setText(content[postion]);
            switch (postion){
                case 0:
                    mindex_one.setBackgroundResource(R.drawable.index_guild_dian_focus);
                    break;
                case 1:
                    mindex_two.setBackgroundResource(R.drawable.index_guild_dian_focus);
                    break;
                case 2:
                    mindex_three.setBackgroundResource(R.drawable.index_guild_dian_focus);
                    break;
                case 3:
                    mindex_four.setBackgroundResource(R.drawable.index_guild_dian_focus);
                    break;

            }
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.musci:
                // Pausing and resuming happen only when a player exists; without one, neither the
                // flag nor the icon changes.
                if(isSatrt){
                    if (player!=null){
                        isSatrt=false;
                        player.pause();
                        mmusci.setImageResource(R.drawable.music_stop);
                    }
                }else {
                    if (player!=null){
                        isSatrt=true;
                        player.start();
                        mmusci.setImageResource(R.drawable.music_start);
                    }
                }

                break;
            case R.id.layout_more:
                startActivity(RegisterActivity.class);
                break;
            case R.id.tv_youke:
                startActivity(LoginActivity.class);
                break;

        }

    }

    private  void  VisitorLogin() {


    }

    public void doLoginThrity(String type) {

    }

    @Override
    protected void onPause() {
        super.onPause();
        stopProgressDialog();
        mBGABanner.stopAutoPlay();
        if (player!=null){
            // The player is stopped and set to null so the next onResume builds a new one from the
            // asset.
            player.stop();
            player=null;
        }
    }

    @OnClick(R.id.switch_id)
    void  switch_id(){

        // In any other mode the hidden switch does nothing.
        if (AppConstant.MODE == 0 || AppConstant.MODE == 1)
        {
            // Example: taps at 1000, 1200 and 1400 ms leave mHits as {1000, 1200, 1400}; since
            // 1000 ≥ 1400 − 500 = 900, the mode toggles, while a first tap at 800 would fail the
            // check.
            System.arraycopy(mHits, 1, mHits, 0, mHits.length - 1);
            // 实现数组的位移拷贝，把数组中的点击时间整体向前移一位
            mHits[mHits.length - 1] = SystemClock.uptimeMillis();
            // 为数组最后一位赋值，实际就是记录到该代码的时间（单位ms）
            if (mHits[0] >= (SystemClock.uptimeMillis() - 500))
            {
                // 500ms内连续点击三次
                if(AppConstant.MODE == 0){
                    AppConstant.MODE = 1;
                    showShortToast("已切换为"+getString(R.string.debug));
                }else  if(AppConstant.MODE == 1) {
                    AppConstant.MODE = 0;
                    showShortToast("已切换为"+getString(R.string.dev));
                }

            }
        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // data and its extras are assumed to be present.
        if (resultCode == RESULT_OK) {
            // The result extra is shown as a short toast.
            String result = data.getExtras().getString("result");
            showShortToast(result);
        }
    }
}
