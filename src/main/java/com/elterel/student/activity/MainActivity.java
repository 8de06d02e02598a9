/*
 * Hosts the app's main screen. A four-page ViewPager of fragments is kept in step with a bottom
 * tab bar, and the toolbar title, search box and location label change with the page. onCreate
 * registers for EventBus events and an IM message listener, and onDestroy unregisters both. Each
 * onStart logs into the IM server again when the client is not connected and runs an upgrade check
 * that reports back through the IUpgradeCallback methods. Actions that need a login go through
 * PermissionManager; the LoginEvent that follows a login is replayed one second later by
 * loginEventHandler. Unread IM counts drive a small dot over tab 1.
 */
package com.elterel.student.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.elterel.base.adapter.BaseFragmentPagerAdapter;
import com.elterel.base.dialog.MaterialDialog;
import com.elterel.base.download.DownloadReceiver;
import com.elterel.base.encrypt.EncryptInterface;
import com.elterel.base.entity.TabEntity;
import com.elterel.base.upgrade.IUpgradeCallback;
import com.elterel.base.upgrade.UpgradeHelper;
import com.elterel.base.util.ACache;
import com.elterel.base.util.CommonUtils;
import com.elterel.base.util.CustomToast;
import com.elterel.base.util.DateUtil;
import com.elterel.base.util.DensityUtil;
import com.elterel.base.util.StringUtil;
import com.elterel.base.util.SystemManage;
import com.elterel.base.util.log.LogUtil;
import com.elterel.student.R;
import com.elterel.student.activity.consult.OrderExpertActivity;
import com.elterel.student.activity.mum.MedicalManageActivity;
import com.elterel.student.activity.mum.PhysicalReportActivity;
import com.elterel.student.activity.mum.VaccineManageActivity;
import com.elterel.student.activity.my.MerchantMessageActivity;
import com.elterel.student.activity.my.MyActionsActivity;
import com.elterel.student.activity.my.MyBabyActivity;
import com.elterel.student.activity.my.MyCollectActivity;
import com.elterel.student.activity.my.MyFansActivity;
import com.elterel.student.activity.my.MyFollowActivity;
import com.elterel.student.activity.my.MyIntegralActivity;
import com.elterel.student.activity.my.MyLevelActivity;
import com.elterel.student.activity.my.MyNotifyActivity;
import com.elterel.student.app.AppSession;
import com.elterel.student.app.CacheKey;
import com.elterel.student.app.DemoHelper;
import com.elterel.student.app.PermissionManager;
import com.elterel.student.base.activity.BaseActivity;
import com.elterel.student.bean.ConsultObject;
import com.elterel.student.db.ChatProvider;
import com.elterel.student.db.datautil.DictitemDataUtil;
import com.elterel.student.dialog.OpenUpgradeDialog;
import com.elterel.student.event.LoginEvent;
import com.elterel.student.event.RefreshEvent;
import com.elterel.student.event.ToAdvisoryEvent;
import com.elterel.student.fragment.WebFragment;
import com.elterel.student.fragment.main.HomeFragment;
import com.elterel.student.fragment.main.MyFragment;
import com.elterel.student.fragment.mom.CurrentAdvisoryFrag;
import com.elterel.student.meta.ApiCallback;
import com.elterel.student.meta.callbak.CheckOrderOvertimeCallBack;
import com.elterel.student.meta.callbak.QueryDictionaryDataCallback;
import com.elterel.student.meta.req.CheckOrderOvertime;
import com.elterel.student.meta.req.UserAction;
import com.elterel.student.meta.resp.UserActionResp;
import com.elterel.student.util.ApkAutoInstall;
import com.elterel.student.util.ChatUtil;
import com.elterel.student.util.IntentUtil;
import com.elterel.student.widget.HeadView;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.model.EaseDefaultEmojiconDatas;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

public class MainActivity extends BaseActivity implements IUpgradeCallback {
    private static final String TAG = "MainActivity";
    /**
     * Request code passed to startActivityForResult in publish; onActivityResult compares against
     * it to recognise the publish screen's result.
     */
    public static final int PUBLISH_ARTICLE_REQUEST_CODE = 1000;
    private CommonTabLayout mCtlMain;
    private ViewPager mVpMain;
    private RelativeLayout mRlMain;
    private HeadView mHvNewMsg;
    
    private String[] mTitles;
    private String[] mToolbarTitles;
    /**
     * Indexed by tab position in the same order as tab_titles_main. initView reads entry i for
     * every title, so each icon array needs at least as many entries as there are titles.
     */
    private int[] mIconUnSelectIds = {
            R.drawable.ic_home, R.drawable.ic_find, R.drawable.ic_mum, R.drawable.ic_my};
    private int[] mIconSelectIds = {
            R.drawable.ic_home_selected, R.drawable.ic_find_selected,
            R.drawable.ic_mum_selected, R.drawable.ic_my_selected};
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    /**
     * One badge view per tab, built by initItemMsg and toggled by showItemMessage; it is null
     * until initView has run.
     */
    private TextView[] tvMsg;
    private MaterialDialog dialog;
    private BaseFragmentPagerAdapter fragmentAdapter;
    private List<Fragment> listFragment;
    private TextView mTvLocation, mTvSigned, mEtSearch;
    private OpenUpgradeDialog upgradeDialog;

    private View mNewMsgLL;
    private IntentFilter mIntentFilter;
    private DownloadReceiver mDownloadReceiver;
    /**
     * Static, so it is shared by every instance of this activity. The first back press sets it,
     * and a Timer thread clears it again after two seconds.
     */
    private static Boolean isExit = false;
    /**
     * Last selected page other than 2. onPageSelected sends the pager back here whenever page 2 is
     * chosen.
     */
    private int lastPos = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        LogUtil.e("XXXXXXXXXXXXX","*********** MainActivity onCreate start **************");
        // Indexed by page position in both tab listeners, so it needs one title per page.
        mToolbarTitles = getResources().getStringArray(R.array.title_activity_main);          // tab标题

        setCenterTitle(mToolbarTitles[0]);
        // The main screen shows no navigation (back) icon.
        getToolbar().setNavigationIcon(null);
        getToolbar().setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Publishes at once only when no login is needed. ACTION_CODE_PUBLISH is also a
                // case in loginEventHandler, which calls publish when a LoginEvent carrying that
                // code is replayed.
                if (PermissionManager.isNotNeedLogin(MainActivity.this, LoginEvent.ACTION_CODE_PUBLISH, "")) {
                    publish();
                }
                return false;
            }
        });
        // initView runs before the EventBus and IM registrations because onLoginEvent and the
        // message listener use the views it creates.
        initView();
        EventBus.getDefault().register(this);
        EMClient.getInstance().chatManager().addMessageListener(messageListener);
        //修改表情样式
        EaseDefaultEmojiconDatas.setEmojiconType(1);
    }
    
    private void publish() {
        Intent intent = new Intent(this, PublishArticleActivity.class);
        startActivityForResult(intent, PUBLISH_ARTICLE_REQUEST_CODE);
    }
    
    @Override protected void onStart() {
        super.onStart();
        // The upgrade callback is registered before checkUpdate, so that onCheckResult and
        // onUpgradeComplete reach this instance.
        checkImLoginStatus();
        showMsgDotIfNeed();
        UpgradeHelper.getInstance().setUpgradeCallback(this);
        UpgradeHelper.getInstance().checkUpdate(this);
        boolean conflict =
                getIntent().getBooleanExtra("conflict", false);
        if (!conflict) {
            getIntent().getBooleanExtra("account_removed", false);
        }
    }
    @Override protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        EMClient.getInstance().chatManager().removeMessageListener(messageListener);
        // Drops pending delayed login replays, so no sub-screen is launched after this activity is
        // destroyed.
        loginEventHandler.removeCallbacksAndMessages(null);
    }

    private void initView() {
        mRlMain = (RelativeLayout) findViewById(R.id.rl_main);
        mVpMain = (ViewPager) findViewById(R.id.vp_main);
        mCtlMain = (CommonTabLayout) findViewById(R.id.ctl_main);
        mTvLocation = (TextView) findViewById(R.id.tv_location);
        mTvSigned = (TextView) findViewById(R.id.tv_signed);
        mTvSigned.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Same login gate as publishing. ACTION_CODE_SIGNED is routed back to
                // doUserActionReq by loginEventHandler.
                if (PermissionManager.isNotNeedLogin(MainActivity.this, LoginEvent.ACTION_CODE_SIGNED, "")) {
                    doUserActionReq();
                }
            }
        });

        mTitles = getResources().getStringArray(R.array.tab_titles_main);   // tab文本
        mEtSearch = (TextView) findViewById(R.id.et_search);
        // The screen opens on page 0, which shows the search box instead of the toolbar.
        mEtSearch.setVisibility(View.VISIBLE);
        mEtSearch.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {

                IntentUtil.sendIntent(MainActivity.this, SearchOnPlatformWebActivity.class);
            }
        });

        getToolbar().setVisibility(View.GONE);

        // Builds one TabEntity per title, pairing it with the selected and unselected icons at the
        // same index.
        for (int i = 0, length = mTitles.length; i < length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i], mIconSelectIds[i], mIconUnSelectIds[i]));
        }
        
        // Fragment order fixes the page positions: 0 home, 1 advisory, 2 web, 3 my.
        // loginEventHandler fetches page 3 by index, so reordering this list means updating that
        // index too.
        listFragment = new ArrayList<>();
        listFragment.add(new HomeFragment());                       // 首页
        listFragment.add(new CurrentAdvisoryFrag());         // 发现
        listFragment.add(new WebFragment());    // 妈妈圈
        listFragment.add(new MyFragment());                         // 我的
        fragmentAdapter =
                new BaseFragmentPagerAdapter(getSupportFragmentManager(), listFragment, mTitles);
        mVpMain.setAdapter(fragmentAdapter);
        
        mCtlMain.setTabData(mTabEntities);
        // A tab tap sets the title, moves the pager (which also fires onPageSelected) and updates
        // the menu extras. Page 0 swaps the toolbar for the search box, and every other page shows
        // the toolbar.
        mCtlMain.setOnTabSelectListener(new OnTabSelectListener() {
            @Override public void onTabSelect(int position) {
                
                setCenterTitle(mToolbarTitles[position]);
                mVpMain.setCurrentItem(position);
                swipeMenu(position);

                Log.e("TAB", position+"");
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)mVpMain.getLayoutParams();
                if(position ==0){
                    mEtSearch.setVisibility(View.VISIBLE);
                    getToolbar().setVisibility(View.GONE);
                } else {
                    mEtSearch.setVisibility(View.GONE);
                    getToolbar().setVisibility(View.VISIBLE);
                }

            }
            
            @Override public void onTabReselect(int position) {
                
            }
        });
        // Keeps the tab bar in step when the user swipes the pager instead of tapping a tab.
        mVpMain.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override public void onPageSelected(int position) {
                mCtlMain.setCurrentTab(position);
                setCenterTitle(mToolbarTitles[position]);
                Log.e("ViewPager--position", position+"");
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)mVpMain.getLayoutParams();
                // Page 2 is never shown in place. Selecting it opens WebMarketActivity and puts
                // the pager back on lastPos. For example, swiping from page 1 to page 2 opens the
                // market, then selects page 1 again, so the tab bar briefly shows 2 and returns to
                // 1.
                if(position ==2){
                    startActivity(new Intent(MainActivity.this,WebMarketActivity.class));
                    mVpMain.setCurrentItem(lastPos);
                }else{
                        lastPos =position;
                }

                // The 500 ms delay lets the bounce away from page 2 settle first. The handler
                // reads getCurrentItem when the message runs, so it applies the visibility for the
                // page finally shown.
                showHeadFragTitleViewHandler.sendEmptyMessageDelayed(0, 500);
            }

            @Override public void onPageScrollStateChanged(int state) {

            }

            @Override public void onPageScrolled(int position, float positionOffset,
                    int positionOffsetPixels) {

            }
        });

        mNewMsgLL = findViewById(R.id.ll_new_msg);
        // Tapping the new-message banner hides it, marks the new circle messages read, posts a
        // RefreshEvent so subscribers can reload, and recomputes the tab dot.
        mNewMsgLL.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                mNewMsgLL.setVisibility(View.GONE);
                ChatProvider.markNewCircleMsgAsRead(getContentResolver());//将新消息清除
                EventBus.getDefault().post(new RefreshEvent());
                showMsgDotIfNeed();
            }

         });


        mHvNewMsg = (HeadView) findViewById(R.id.hv_new_msg);
        // initItemMsg depends on mTabEntities filled above, and initData on mTvSigned found above.
        initItemMsg();
        initData();
    }
    /**
     * dispatchMessage is overridden, so every message runs showHeadFragTitleView, whatever its
     * what value.
     */
    private Handler showHeadFragTitleViewHandler = new Handler() {
        @Override public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            showHeadFragTitleView();
        }
    };
    /**
     * Reapplies the per-page header state for the pager's current item. It uses the same page-0
     * rule as the tab listener.
     */
    private void showHeadFragTitleView(){
        swipeMenu(mVpMain.getCurrentItem());
        if(mVpMain.getCurrentItem() ==0){
            mEtSearch.setVisibility(View.VISIBLE);
            getToolbar().setVisibility(View.GONE);
        }else {
            mEtSearch.setVisibility(View.GONE);
            getToolbar().setVisibility(View.VISIBLE);
        }
    }

    /**
     * 签到请求
     */
    private void doUserActionReq() {
        // Sends a sign-in UserAction for the stored user id. UserActionCallBack shows the result
        // dialog and updates the label.
        UserAction req = new UserAction();
        req.setConsulterid(AppSession.getUserid());
        req.setAction("0");
        doRequest(req, new UserActionCallBack(this));
    }

    public TextView getLocationTextView() {
        return mTvLocation;
    }
    
    /**
     * Only position 4 can show the new-message banner: it is shown when a user is logged in and
     * ChatUtil reports unread messages for code 6. Any other position hides the banner and calls
     * hiddenEditMenu. The location label is visible only on page 0.
     */
    private void swipeMenu(int position) {
        
        if (position == 4) {
            showMsgDotIfNeed();
            int notReadMsgNum = AppSession.isLogining() ? ChatUtil.getNotReadMsgNum(getContentResolver(), 6) : 0;
            mNewMsgLL.setVisibility(notReadMsgNum>0?View.VISIBLE:View.GONE);

        } else {
            mNewMsgLL.setVisibility(View.GONE);
            hiddenEditMenu();
        }

        if (position == 0) {
            mTvLocation.setVisibility(View.VISIBLE);
            
        } else {
            mTvLocation.setVisibility(View.GONE);
        }
    }
    
    public void showItemMessage(int position, boolean isShow) {
        // position must lie within 0 to the tab count minus one, or the array access throws.
        tvMsg[position].setVisibility(isShow ? View.VISIBLE : View.GONE);
    }
    
    private void initItemMsg() {
        
        // Screen width in pixels, used to spread the badges evenly across the tabs.
        int wm = CommonUtils.getDisplayMetrics().widthPixels;
        
        tvMsg = new TextView[mTabEntities.size()];
        for (int i = 0, length = tvMsg.length; i < length; i++) {
            RelativeLayout.LayoutParams params =
                    new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);
            
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            
            params.bottomMargin = DensityUtil.dip2px(this, 40);
            
            int i2 = i + 1;
            
            // Places each badge 32 dp left of its tab's right edge. The division happens before
            // the multiplication. For example, with a width of 1080 px, four tabs, and 32 dp
            // converting to 96 px, tab 0 gets 1080/4*1 - 96 = 174 and tab 1 gets 540 - 96 = 444.
            params.leftMargin = wm / length * i2 - DensityUtil.dip2px(this, 32);
            
            // The badge is a square 11 dp on each side.
            params.width = 	DensityUtil.dip2px(this, 11);
            
            params.height = params.width;
            
            tvMsg[i] = new TextView(this);
            tvMsg[i].setBackground(ContextCompat.getDrawable(this,R.drawable.bg_tab_msg));
            
            mRlMain.addView(tvMsg[i], params);
            // Each badge starts hidden until showItemMessage turns it on.
            tvMsg[i].setVisibility(View.GONE);
        }
    }

    @Override public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // Applies the page-0 state once the menu exists, because swipeMenu may change menu items
        // through hiddenEditMenu.
        swipeMenu(0);
        return true;
    }

    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first event of a held key counts, so holding Back does not count as the second
        // press.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            exitBy2Click(); // 调用双击退出函数
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The first press shows a toast and arms isExit for 2000 ms. A second press inside that window
     * finishes the activity. After the timer clears the flag, the next press starts over.
     */
    private void exitBy2Click() {
        Timer tExit = null;
        if (!isExit) {
            isExit = true; // 准备退出
            CustomToast.shortShow("再按一次退出程序");
            tExit = new Timer();
            tExit.schedule(new TimerTask() {
                @Override
                public void run() {
                    isExit = false; // 取消退出
                }
            }, 2000); // 2秒后重置退出标志

        } else {
            finish();
        }
    }

    /**
     * On success, message is the score and days is the streak, both placed into HTML-formatted
     * text in a custom layout. On failure, message is shown as plain dialog text and days is not
     * used.
     */
    public void showSignedInfo(boolean isSucess, String message, String days) {
        if (isSucess) {
            dialog = new MaterialDialog(this);
            View v = LayoutInflater.from(this).inflate(R.layout.dialog_signed_success, null);
            TextView tv_sore = (TextView) v.findViewById(R.id.tv_sore);
            tv_sore.setText(Html.fromHtml("获得 <font size=\"3\" color=\"#2196f3\">" + message + "</font> 积分"));

            TextView tv_day = (TextView) v.findViewById(R.id.tv_day);
            tv_day.setText(Html.fromHtml("已连续签到 <font color=\"#2196f3\">" + days + "</font> 天"));


            dialog.setView(v);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setBackground(ContextCompat.getDrawable(this,R.drawable.bg_signed_success));
            dialog.show();
            // The height is fixed at 114 dp after show(), replacing the inflated view's layout
            // parameters.
            v.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(this, 114)));

        } else {
            // The confirm button dismisses whichever dialog the dialog field holds when it is
            // clicked.
            dialog = new MaterialDialog(this)
                    .setMessage(message)
                    .setCanceledOnTouchOutside(false)
                    .setPositiveButton("确认", new View.OnClickListener() {
                        @Override public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
            dialog.show();

        }


    }

    public void showInfoOtherLogin() {
        // A local final dialog, so its button always dismisses this same dialog.
        final MaterialDialog dialog = new MaterialDialog(this);
        dialog.setMessage("该账号已经在其他设备登录")
                .setCanceledOnTouchOutside(false)
                .setPositiveButton("确定", new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        dialog.dismiss();
                    }
                }).show();
    }
    
    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PUBLISH_ARTICLE_REQUEST_CODE:
                    // PublishArticleActivity posts the RefreshEvent that reloads the circle; page 2
                    // is the shop.
                    break;
                default:
                    break;
            }
        }
    }
    
    @Override
    public void onUpgradeBack(boolean isShowed) {
    }
    
    @Override
    public void onCheckResult(boolean isNeedUpgrade, UpgradeHelper.UpgradeResp resp) {
        // A null response leaves the stored versions and dialogs unchanged.
        if (resp == null) {
            return;
        }
        int dictitemVersion = resp.getUpgradeInfo().getVersiondatacode();
        int apkVersioncode = resp.getUpgradeInfo().getVersioncode();
        // A server version code above the installed one resets the stored guide version to 0. For
        // example, installed 10 and server 12 gives a reset, plus the upgrade dialog below.
        if (SystemManage.getVersionCode(this) < apkVersioncode) {
            AppSession.setGuideVersion(0);
        }

        // Any difference in the dictionary data version, higher or lower, reloads the dictionary.
        // The new version is stored right after the reload is started.
        if (AppSession.getDictitemVersion() != dictitemVersion) {
            doQueryDictionaryDataReq();
            AppSession.setDictitemVersion(dictitemVersion);
        }
        if (SystemManage.getVersionCode(this) < apkVersioncode) {
            // A new upgrade dialog is created only when none is showing, so repeated onStart
            // checks do not stack dialogs.
            if (upgradeDialog == null || !upgradeDialog.isShowing()) {
                upgradeDialog = new OpenUpgradeDialog(this, resp);
                upgradeDialog.execute();
            }
        }
    }

    private void doQueryDictionaryDataReq() {
        // The reload result goes to QueryDictionaryDataCallback, built with this activity.
        DictitemDataUtil.getDictitem().reloadDictiems(this, new QueryDictionaryDataCallback(this));
    }
    
    /**
     * Handles the sign-in response on behalf of doUserActionReq.
     */
    private class UserActionCallBack extends ApiCallback<UserActionResp> {
        public UserActionCallBack(Context context) {
            super(context);
        }
        
        @Override
        public void onResponseSuccess(Response response) {
            super.onResponseSuccess(response);
            UserActionResp resp = (UserActionResp) response.body();
            mTvSigned.setText("已签到");
            // Stores a sign-in marker in ACache under a key that ends with today's date.
            ACache.get().put("sign_info_" + DateUtil.getCurrentDate() ,"0");
            showSignedInfo(true, resp.getResponsebody().getScore(), resp.getResponsebody().getDays());
        }
        
        @Override
        public void onResponseFailure(String errorCode, String msg) {
            super.onResponseFailure(errorCode, msg);
            // The server's failure message becomes the text of the non-cancelable error dialog.
            showSignedInfo(false, msg, null);
        }
    }
    
    /**
     * Builds a ConsultObject for the given event id, stamped with the current time in milliseconds
     * and the stored user id, and opens the chat through ChatUtil.toChatSync.
     */
    public void toChat(String eventid) {
        
        ConsultObject mConsult = new ConsultObject();
        mConsult.setConsulteventid(eventid);

        mConsult.setConsultcontent("");
        mConsult.setConsulttime(Calendar.getInstance().getTimeInMillis() + "");
        mConsult.setConsultuserid(AppSession.getUserid());
        mConsult.setConsultnature("1");
        mConsult.setServicecomment("0");
        mConsult.setNeedConfirmService(true);
        ChatUtil.toChatSync(this, "", mConsult, false);
        
    }
    
    /* ----------- 安装apk ----------- */

    @Override
    public void onUpgradeComplete(boolean isNeedUpdateApk, String path) {
        // true means the package is ready at path: it is handed to an install intent and this
        // activity finishes. Otherwise a failure toast is shown.
        if (isNeedUpdateApk) {
            ApkAutoInstall.installPackageViaIntent(this, path);
            finish();
        } else {
            CustomToast.shortShow("更新失败，请稍后重试");
        }
    }


    @Override
    public void onLoginEvent(LoginEvent event) {
        super.onLoginEvent(event);
        // Refreshes the signed label first, so that it follows the new login state for every event
        // code.
        initData();

        // Returns early when the pager adapter has not been built, since every branch below uses
        // the pager or MyFragment.
        if (this.fragmentAdapter == null) {
            return;
        }
        // Logout and login-on-another-device both return to page 0; the second also shows a notice
        // dialog.
        if (event.getEventCode() == LoginEvent.ACTION_CODE_LOGOUT) {

            mVpMain.setCurrentItem(0);

        } else if (event.getEventCode() == LoginEvent.ACTION_CODE_OTHER_LOGIN) {
            mVpMain.setCurrentItem(0);
            showInfoOtherLogin();
        } else {
            // Any other code is replayed after one second as the message's what value, and
            // loginEventHandler routes it.
            loginEventHandler.sendEmptyMessageDelayed(event.getEventCode(), 1000);

        }
    }

    /**
     * Routes a replayed login code to the screen or action that first required the login. Nothing
     * happens if the user is no longer logged in. Every code that gets past that check also
     * refreshes MyFragment at index 3 after the switch.
     */
    private Handler loginEventHandler = new Handler() {
        @Override public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            if(!AppSession.isLogining()){
                return;
            }
            switch (msg.what) {

                case LoginEvent.ACTION_CODE_VACCINE_MANAGE://登录在接种管理
                    IntentUtil.sendIntent(MainActivity.this, VaccineManageActivity.class);
                    break;

                case LoginEvent.ACTION_CODE_PHYSICAL_REPORT://登录在体检报告管理
                    IntentUtil.sendIntent(MainActivity.this, PhysicalReportActivity.class);
                    break;

                case LoginEvent.ACTION_CODE_MEDICAL_MANAGE://登录在就医管理
                    IntentUtil.sendIntent(MainActivity.this, MedicalManageActivity.class);
                    break;

                case LoginEvent.ACTION_CODE_TO_CHAT://在线提问
                    //判断是否建档
                    if (StringUtil.isEmpty(AppSession.getChildinfo())) {
                        // 建档
                        EventBus.getDefault().post(new ToAdvisoryEvent());
                    } else {
                        CheckOrderOvertime req = new CheckOrderOvertime();
                        String userid = AppSession.getUserid();
                        Log.e("用户id",userid+"");
                        req.setConsulterid(userid);
                        doRequest(req, new CheckOrderOvertimeCallBack(MainActivity.this));


                    }

                    break;

                case LoginEvent.ACTION_CODE_EXPECT:// 登录在线预约
                    IntentUtil.sendIntent(MainActivity.this, OrderExpertActivity.class);
                    break;
                case LoginEvent.ACTION_CODE_PUBLISH:
                    publish();

                    break;
                case LoginEvent.ACTION_CODE_MUM_HEADER:
                    EventBus.getDefault().post(new RefreshEvent());
                    break;
                case LoginEvent.ACTION_CODE_LOGIN_HEADER://我的页面登录检测
                    ((MyFragment) fragmentAdapter.getItem(3)).initData();
                    break;
                case LoginEvent.ACTION_CODE_MY_BABY://我的宝贝
                    IntentUtil.sendIntent(MainActivity.this, MyBabyActivity.class);
                    break;
                case LoginEvent.ACTION_CODE_MERCHANT_MESSAGE://我发出的消息
                    IntentUtil.sendIntent(MainActivity.this, MerchantMessageActivity.class);

                    break;
                case LoginEvent.ACTION_CODE_SYSTEM_MESSAGE://系统通知
                    IntentUtil.sendIntent(MainActivity.this, MyNotifyActivity.class);

                    break;
                case LoginEvent.ACTION_CODE_FOLLOW://关注
                    IntentUtil.sendIntent(MainActivity.this, MyFollowActivity.class);
                    break;
                case LoginEvent.ACTION_CODE_FANS://粉丝
                    IntentUtil.sendIntent(MainActivity.this, MyFansActivity.class);

                    break;
                case LoginEvent.ACTION_CODE_MY_ACTIONS://动态
                    IntentUtil.sendIntent(MainActivity.this, MyActionsActivity.class);

                    break;
                case LoginEvent.ACTION_CODE_COLLECT://收藏
                    IntentUtil.sendIntent(MainActivity.this, MyCollectActivity.class);

                    break;
                case LoginEvent.ACTION_CODE_SIGNED://签到
                    doUserActionReq();
                    break;
                case LoginEvent.ACTION_CODE_LEVEL://等级
                    IntentUtil.sendIntent(MainActivity.this, MyLevelActivity.class);

                    break;
                case LoginEvent.ACTION_CODE_SCORE://积分
                    IntentUtil.sendIntent(MainActivity.this, MyIntegralActivity.class);

                    break;
            }
            MyFragment fragment = (MyFragment) fragmentAdapter.getItem(3);
            fragment.initData();
        }
    };


    EMMessageListener messageListener = new EMMessageListener() {

        // UI work is posted to mHandler instead of being done in the callback. The listener is
        // added in onCreate and removed in onDestroy.
        @Override
        public void onMessageReceived(List<EMMessage> messages) {

            for (final EMMessage message : messages) {
                Log.e("XXXXXXXXXXXXXXXXXXXX", "MainActvity onEvent");
                LogUtil.e("XXXXXXXXXXXXXXXXXXXXXXXXX --- MainActvity", message.toString());
                // A missing type attribute defaults to -1. A non-numeric value makes
                // Integer.parseInt throw NumberFormatException. For type 201, the banner is shown
                // only while the pager is on page 2, together with the sender's head image from
                // executor_headurl.
                if (Integer.parseInt(message.getStringAttribute("type", "-1")) == 201) {

                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mNewMsgLL.setVisibility(mVpMain.getCurrentItem()==2?View.VISIBLE:View.GONE);
                            mHvNewMsg.setHeadImage(MainActivity.this, message.getStringAttribute("executor_headurl", ""), 2, R.drawable.icon_default_baby);
                        }
                    });
                }
                // The tab dot is recomputed once for every message in the batch.
                mHandler.post(new Runnable() {
                    @Override public void run() {
                        showMsgDotIfNeed();
                    }
                });
            }
        }

        @Override
        public void onCmdMessageReceived(List<EMMessage> messages) {

        }

        @Override
        public void onMessageRead(List<EMMessage> messages) {

        }

        @Override
        public void onMessageDelivered(List<EMMessage> message) {

        }

        @Override
        public void onMessageRecalled(List<EMMessage> messages) {

        }

        @Override
        public void onMessageChanged(EMMessage message, Object change) {

        }
    };

    public void showMsgDotIfNeed() {
        // Adds the unread counts ChatUtil reports for codes 2 and 1. Logged-out users count as 0,
        // so the tab 1 dot stays hidden.
        int notReadImNum = AppSession.isLogining() ?
                ChatUtil.getNotReadMsgNum(this.getContentResolver(), 2) + ChatUtil.getNotReadMsgNum(this.getContentResolver(), 1) : 0;
        showItemMessage(1, notReadImNum > 0);
        LogUtil.w("qIIIIIIIIII","MianActivity  this thread ---->"+Thread.currentThread() +"   id ---->"+Thread.currentThread().getId());
    }


    /**
     * Static Handler created without an explicit Looper, shared by every instance. The message
     * listener posts its UI updates through it.
     */
    public static Handler mHandler = new Handler();

    private void checkImLoginStatus() {
        // Logs in only when the helper says the user is not logged in or the client is not
        // connected. The account comes from AppSession, and the password is the stored random code
        // after DES decryption.
        if (!DemoHelper.getInstance().isLoggedIn() || !EMClient.getInstance().isConnected()) {
            String imAccount = AppSession.getImaccount();
            String imRandomcode = EncryptInterface.desUnEncryptData(AppSession.getImrandomcode());
            if (StringUtil.isNotEmpty(imAccount) && StringUtil.isNotEmpty(imRandomcode)) {
                // On success, groups and conversations are loaded on the UI thread. On error, a
                // stored user id causes all messages to be marked read and the session to be
                // cleared.
                EMClient.getInstance().login(imAccount, imRandomcode, new EMCallBack() {//回调
                    @Override
                    public void onSuccess() {
                        runOnUiThread(new Runnable() {
                            public void run() {
                                Log.e(TAG, "登录聊天服务器成功！");
                                EMClient.getInstance().groupManager().loadAllGroups();
                                EMClient.getInstance().chatManager().loadAllConversations();
                            }
                        });
                    }

                    @Override
                    public void onProgress(int progress, String status) {

                    }

                    @Override
                    public void onError(int code, String message) {
                        Log.e("xxxxxxxxxxxxxxxxxx", "main checkImLoginStatus onError :" + message + code);
                        if (StringUtil.isNotEmpty(AppSession.getUserid())) {
                            ChatProvider.markAllMsgAsRead(getContentResolver());
                            AppSession.clearUserInfo();
                        }

                    }
                });
            } else {
                // With no IM credentials, all messages are marked read and the user session is
                // cleared.
                ChatProvider.markAllMsgAsRead(getContentResolver());
                AppSession.clearUserInfo();
            }
        }
    }

    private void initData() {
        // Counts as signed in only when a user is logged in and ACache holds an entry under
        // KEY_SIGN_INFO plus today's date, so the label resets each new day.
        boolean signed = AppSession.isLogining()
                && ACache.get().getAsString(CacheKey.KEY_SIGN_INFO + DateUtil.getCurrentDate()) != null;
        mTvSigned.setText(signed ? "已签到" : "签到");
    }

}
