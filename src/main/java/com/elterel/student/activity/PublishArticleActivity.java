/*
 * Screen for publishing an article, built on the add-event screen. It loads the privacy-rights
 * dictionary, reloading it from the server when the local copy is empty, and shows the first right
 * as the default visibility. LookPermissionsActivity can return another choice, which then
 * replaces isPublic. Submitting needs text or at least one image: images are uploaded first, then
 * an AddEvent request is sent, and its callback posts a RefreshEvent and closes the screen. The
 * toolbar arrow and the back key both lead to confirmation dialogs before anything is discarded.
 */
package com.elterel.student.activity;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elterel.base.Dictitem;
import com.elterel.base.dialog.MaterialDialog;
import com.elterel.base.util.CustomToast;
import com.elterel.base.util.StringUtil;
import com.elterel.student.R;
import com.elterel.student.app.AppSession;
import com.elterel.student.base.activity.BaseImageUploadActivity;
import com.elterel.student.db.datautil.DictitemDataUtil;
import com.elterel.student.event.RefreshEvent;
import com.elterel.student.meta.ApiCallback;
import com.elterel.student.meta.callbak.QueryDictionaryDataCallback;
import com.elterel.student.meta.req.AddEvent;
import com.elterel.student.meta.resp.AddArticleResp;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

/**
 * 发表文章
 */
public class PublishArticleActivity extends AddEventActivity {
	
    /**
     * Request code that lets onActivityResult recognise the answer from the permission picker.
     */
    private static final int LOOK_PERMISSION_CODE = 1000; //查看权限请求码
    private RelativeLayout mRlPermission;
    private TextView mTvPermission;
    /**
     * Item code of the chosen privacy right, sent as ispublic; it stays null until initData runs.
     */
    private String isPublic;
    /**
     * Privacy-right dictionary items: index 0 is the default choice and index 1 is the alternative
     * shown by onActivityResult.
     */
    private List<Dictitem> rights;
    private MaterialDialog dialog;

    @Override
    protected void initView() {
        super.initView();
        Log.e("进入了", "发表页面");
        // The toolbar arrow always asks before leaving, even when nothing was typed; the back key
        // only asks when doBack finds content.
        getToolbar().setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog = new MaterialDialog(PublishArticleActivity.this);
                dialog.setMessage("退出编辑？");
                dialog.setPositiveButton("继续编辑", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.setNegativeButton("放弃", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        finish();
                    }
                });
                dialog.show();
            }
        });
        // When the cache has no PRIVACY_RIGHTS items, they are reloaded and initData waits for
        // that response; otherwise initData runs at once.
        rights = DictitemDataUtil.getDictitem().getDictiemsByDictcode("PRIVACY_RIGHTS");
        if (rights.isEmpty()) {
            showProgressDialog();
            final Context context = this;
            DictitemDataUtil.getDictitem().reloadDictiems(this, new QueryDictionaryDataCallback(context) {
                @Override
                public void onResponseSuccess(Response response) {
                    super.onResponseSuccess(response);
                    rights = DictitemDataUtil.getDictitem().getDictiemsByDictcode("PRIVACY_RIGHTS");
                    initData();
                }
            });
        } else {
            initData();
        }
    }

    /**
     * Reads rights index 0, so it must only run once rights holds items, which is why initView
     * calls it after the reload when needed.
     */
    private void initData() {
        mRlPermission = (RelativeLayout) findViewById(R.id.rl_permission);
        mRlPermission.setVisibility(View.VISIBLE);
        mTvPermission = (TextView) findViewById(R.id.tv_permission);
        mTvPermission.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PublishArticleActivity.this, LookPermissionsActivity.class);
                // The current choice goes to the picker under the same "isPublic" key that
                // onActivityResult reads back.
                intent.putExtra("isPublic", isPublic);
                startActivityForResult(intent, LOOK_PERMISSION_CODE);
            }
        });
        isPublic = rights.get(0).getItemcode();
        mTvPermission.setText(rights.get(0).getItemname());
    }

    @Override
    protected void doSubmit() {
        // Stored in the field so that doAddEvent, which runs after the asynchronous upload, can
        // send it.
        content = getContent();
        if (StringUtil.isEmpty(content) && imageList.size() <= 0) {
            CustomToast.shortShow("请输入内容");
            return;
        }
        // The article request goes out only after a successful upload stores the returned ids; a
        // failed upload shows a toast and sends nothing.
        doUpload(new BaseImageUploadActivity.OnUploadCallback() {
            @Override
            public void uploadImageSuccess(List<String> uploadImage) {
                PublishArticleActivity.this.uploadImage = uploadImage;
                doAddEvent();
            }

            @Override
            public void uploadImageFailure() {
                CustomToast.shortShow("图片上传失败");
            }
        });
    }

    @NonNull
    private String getContent() {
        return mEtContent.getText().toString().trim();
    }

    @Override
    protected void doAddEvent() {
        // Fixed codes: event type "2" and record type "1", together with the current user's id and
        // the chosen visibility.
        showProgressDialog();
        AddEvent req = new AddEvent();
        req.setConsulterid(AppSession.getUserid());
        req.setEventtype("2");
        req.setRecordcontent(content);
        req.setRecordtype("1");
        req.setIspublic(isPublic);
        if (uploadImage != null && uploadImage.size() != 0) {
            // The list's toString is turned into a comma list, e.g. [a1, b2] becomes "[a1, b2]"
            // and then "a1,b2"; spaces inside ids are removed as well.
            String imageStrig = uploadImage.toString();
            if (StringUtil.isNotEmpty(imageStrig)) {
                //删除空格和[]
                imageStrig = imageStrig.replace("[", "").replace("]", "").replace(" ", "");
                req.setAttchid(imageStrig);
            }
        }
         
        Context context = this;
        Log.e("点发表了啊", "看看这");
        doRequest(req, new AddArticleCallback(context));
        hideSoftInput();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A returned code equal to the first right's code shows that right's name; any other code
        // shows the name of the second right.
        if (resultCode == RESULT_OK && requestCode == LOOK_PERMISSION_CODE) {
            isPublic = data.getStringExtra("isPublic");
            mTvPermission.setText(isPublic.equals(rights.get(0).getItemcode()) ? rights.get(0).getItemname() : rights.get(1).getItemname());
        }
    }

    @Override
    public void onBackPressed() {
        // doBack returns true when it has opened a dialog, and the press is then consumed here.
        if (!doBack()) {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // When doBack opened a dialog, super.onKeyDown is skipped and the activity stays open.
            if (doBack()) {
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 返回事件处理
     *
     * @return true=拦截事件 false=关闭Activity
     */
    private boolean doBack() {
        //判断是否有数据
        if (StringUtil.isNotEmpty(getContent()) || imageList.size() > 0) {
            // Built only when there is text or an image; pressing 退出 closes the screen without
            // saving.
            final MaterialDialog dialog = new MaterialDialog(this);
            dialog.setMessage("退出此次编辑");
            dialog.setNegativeButton("取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.setPositiveButton("退出", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                    dialog.dismiss();
                }
            });
            dialog.show();
            return true;
        } else {
            return false;
        }
    }

    @Override
    public int getMenuViewId() {
        return R.menu.menu_add_event;
    }

    /**
     * 发表文章，保存成功后, 直接关闭此界面
     */
    public class AddArticleCallback extends ApiCallback<AddArticleResp> {
        public AddArticleCallback(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(Response response) {
            // Sets RESULT_OK for the caller, posts a RefreshEvent so listeners reload, then
            // finishes.
            super.onResponseSuccess(response);
            dismissProgressDialog();
            Intent intent = new Intent();
            setResult(RESULT_OK, intent);
            EventBus.getDefault().post(new RefreshEvent());
            CustomToast.shortShow("添加成功");
            finish();
        }
    }
}
