/*
 * Edits one child's profile (name, sex, birthday, expected date, area, address, head image) and
 * saves it through a chain of requests. initData picks the starting child and shows fields by its
 * breeding status; the toolbar submit item validates by that status, uploads a new head image
 * first when one was selected, then calls doModifyBabyInfoReq. A successful save triggers a
 * baby-list query, whose result is stored locally before a user query refreshes AppSession. The
 * mutable `child` field is shared by all these steps: pickers, the upload callback and the "born"
 * button write into it before it is sent.
 */
package com.elterel.student.activity.my;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.elterel.base.Dictitem;
import com.elterel.base.util.CustomToast;
import com.elterel.base.util.DateUtil;
import com.elterel.base.util.StringUtil;
import com.elterel.base.util.log.LogUtil;
import com.elterel.base.view.FormEditView;
import com.elterel.student.R;
import com.elterel.student.activity.ChooseActivity;
import com.elterel.student.activity.ChooseAreaActivity;
import com.elterel.student.app.AppSession;
import com.elterel.student.base.activity.BaseImageUploadActivity;
import com.elterel.student.base.activity.BaseUploadImageOneActivity;
import com.elterel.student.db.datautil.DictitemDataUtil;
import com.elterel.student.db.datautil.UserDataUtil;
import com.elterel.student.meta.ApiCallback;
import com.elterel.student.meta.callbak.QueryDictionaryDataCallback;
import com.elterel.student.meta.req.ManageChild;
import com.elterel.student.meta.req.ManageUser;
import com.elterel.student.meta.resp.ManageChildResp;
import com.elterel.student.meta.resp.ManageUserResp;
import com.elterel.student.util.ActivityManage;
import com.elterel.student.widget.HeadView;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import retrofit2.Response;

/**
 * 宝宝信息编辑界面
 * */
public class MyBabyInfoActivity extends BaseUploadImageOneActivity implements View.OnClickListener {

	private HeadView photoDv;
	private LinearLayout headLl;
	private FormEditView localFev, addressFev, sexFev, ageFev, nameFev, expecteddateFev;
	/**
	 * Request codes that let onActivityResult tell the expected-date screen, the dictionary
	 * chooser and the area chooser apart.
	 */
	private final int SET_EXPECTEDDATE_REQ_CODE = 997;
	private final int CHOOSE_REQ_CODE = 998;
	private final int CITY_REQ_CODE = 999;
	private Button btnNext;
	private View llMoreInfo;
	/**
	 * Record being edited; its breeding status decides which fields are shown and which checks run
	 * on submit, and its location and headpic are filled in by the pickers and the upload before
	 * saving.
	 */
	private ManageChildResp.Response_Body.Child child;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_baby_info_frag);
		initView();
		initData();
		setListener();
		// Registered so that ActivityManage.clearActivity, called in QueryUserCallback, can close
		// this screen as well.
		ActivityManage.addActivity(this);
	}

	private void initView() {
		headLl = (LinearLayout) findViewById(R.id.ll_head);
		photoDv = (HeadView) findViewById(R.id.dv_photo);
		localFev = (FormEditView) findViewById(R.id.fev_local);
		addressFev = (FormEditView) findViewById(R.id.fev_address);
		sexFev = (FormEditView) findViewById(R.id.fev_sex);
		ageFev = (FormEditView) findViewById(R.id.fev_age);
		nameFev = (FormEditView) findViewById(R.id.fev_name);
		expecteddateFev = (FormEditView) findViewById(R.id.fev_expecteddate);
		llMoreInfo = findViewById(R.id.ll_moreinfo);
		btnNext = (Button) findViewById(R.id.btn_next);

		/*** 设置menu菜单栏 ***/
		getToolbar().setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {

			@Override
			public boolean onMenuItemClick(MenuItem item) {
				// The branch uses the child's current status, which the "born" button may already
				// have switched from "1" to "2", so that case gets the stricter born-child checks;
				// every path returns false.
				if("0".equals(child.getBreedingstatus()))
				{//0-未怀孕；1-怀孕（有预产期）；2-已出生
					// Accepts a name length from 2 to 6 inclusive: 3 characters pass, while 1 or 7
					// characters show the toast and stop the submit.
					if(nameFev.getText().length() < 2 || nameFev.getText().length() > 6)
					{
						CustomToast.shortShow(R.string.nickname_is_too_long);
						return false;
					}
					//如果是头像有改变，需要先保存头像
					if (imageSelectList.size() > 0) {
						doUpload(new MyUploadCallBack());
					}else{
						doModifyBabyInfoReq();// 提交上传资料
					}
				}else if("1".equals(child.getBreedingstatus()))
				{
					if(nameFev.getText().length() < 2 || nameFev.getText().length() > 6)
					{
						CustomToast.shortShow(R.string.nickname_is_too_long);
						return false;
					}
					//如果是头像有改变，需要先保存头像
					if (imageSelectList.size() > 0) {
						doUpload(new MyUploadCallBack());
					}else{
						doModifyBabyInfoReq();// 提交上传资料
					}
				}else if("2".equals(child.getBreedingstatus()))
				{
					// For a born child the name must be non-blank, the sex must be chosen and not
					// the literal placeholder label, and a birthday must be set before anything is
					// sent.
					if (StringUtil.isEmpty(nameFev.getText().trim())) {
						CustomToast.shortShow("请输入学生昵称");
						return false;
					}
					if (StringUtil.isEmpty(nameFev.getText().trim())) {
						CustomToast.shortShow("请输入学生昵称");
						return false;
					}
					if(nameFev.getText().length() < 2 || nameFev.getText().length() > 6)
					{
						CustomToast.shortShow(R.string.nickname_is_too_long);
						return false;
					}
					if (StringUtil.isEmpty(sexFev.getText())) {
						CustomToast.shortShow("请选择学生性别");
						return false;
					}
					if (sexFev.getText().equals("未知") || StringUtil.isEmpty(sexFev.getText().trim())) {
						CustomToast.shortShow("请选择学生性别");
						return false;
					}
					if (StringUtil.isEmpty(ageFev.getText())) {
						CustomToast.shortShow("请选择学生生日");
						return false;
					}
					//如果是头像有改变，需要先保存头像
					if (imageSelectList.size() > 0) {
						doUpload(new MyUploadCallBack());
					}else{
						doModifyBabyInfoReq();// 提交上传资料
					}
				}
				// Returns false whatever branch ran, including statuses other than "0", "1" and
				// "2", which submit nothing.
				return false;
			}
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		getMenuInflater().inflate(R.menu.menu_submit, menu);
		return true;
	}

	private void initData() {
		// Without a "ChildInfo" extra a fresh child with status "0" is used; it has no id, so
		// doModifyBabyInfoReq later sends action "3".
		child = (ManageChildResp.Response_Body.Child) getIntent().getSerializableExtra("ChildInfo");
		if (child == null) {
			child = new ManageChildResp.Response_Body.Child();
			child.setBreedingstatus("0");
		}
		
		if("0".equals(child.getBreedingstatus()))
		{
			// Status "0": only the name and area fields stay visible, and the button opens
			// SetExpectedDateActivity; a RESULT_OK from it closes this screen in onActivityResult.
			expecteddateFev.setVisibility(View.GONE);
			ageFev.setVisibility(View.GONE);
			sexFev.setVisibility(View.GONE);
			llMoreInfo.setVisibility(View.GONE);
			btnNext.setText("我怀孕了");
			btnNext.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(MyBabyInfoActivity.this,SetExpectedDateActivity.class);
					intent.putExtra("ChildInfo", child);
					startActivityForResult(intent, SET_EXPECTEDDATE_REQ_CODE);
				}
			});
		}else if("1".equals(child.getBreedingstatus()))
		{
			// Status "1": the expected date is shown and the button reveals the born-child fields
			// instead of opening another screen.
			llMoreInfo.setVisibility(View.GONE);
			ageFev.setVisibility(View.GONE);
			sexFev.setVisibility(View.GONE);
			expecteddateFev.setVisibility(View.VISIBLE);
			btnNext.setText("学生出生了");
			expecteddateFev.setText(child.getExpecteddate());
			btnNext.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Swaps to the born layout and presets the birthday: today's date when
					// DateUtil.isBefore reports it before the expected date, otherwise the
					// expected date itself.
					llMoreInfo.setVisibility(View.VISIBLE);
					expecteddateFev.setVisibility(View.GONE);
					btnNext.setVisibility(View.GONE);
					sexFev.setVisibility(View.VISIBLE);
					ageFev.setVisibility(View.VISIBLE);
					String date=DateUtil.getCurrentDate();
					if(DateUtil.isBefore(date, child.getExpecteddate(), "yyyy-MM-dd")){
						ageFev.setText(date);
					}else{
						ageFev.setText(child.getExpecteddate());
					}
					
					
					// The status change lives only in memory until submit; it selects the born
					// checks in the menu handler and is sent as breedingstatus.
					child.setBreedingstatus("2");
				}
			});
		}else if("2".equals(child.getBreedingstatus()))
		{
			// Status "2": fields are prefilled and the button is hidden since no further status
			// step exists.
			nameFev.setText(child.getChildname());
			ageFev.setText(child.getChildbirth());
			sexFev.setText(child.getChildsex());
			btnNext.setVisibility(View.GONE);
		}else
		{
			btnNext.setVisibility(View.GONE);
		}
		// These lines run for every status and overwrite the name and birthday set above; sex goes
		// through the dictionary so the view's tag ends up holding the matching Dictitem.
		photoDv.setHeadImage(MyBabyInfoActivity.this, child.getHeadurl(), 2, R.drawable.icon_default_baby);// 头像
		localFev.setText(child.getLocatname());
		addressFev.setText(child.getAddress());
		setFevDataWithCheckDic(sexFev, "GENDER", child.getChildsex());
		ageFev.setText(child.getChildbirth());
		nameFev.setText(child.getChildname());
	}

	private void setListener() {
		localFev.setOnClickListener(this);
		sexFev.setOnClickListener(this);
		ageFev.setOnClickListener(this);
		nameFev.setOnClickListener(this);
		expecteddateFev.setOnClickListener(this);
	}

	/*** 修改信息 ***/
	private void doModifyBabyInfoReq() {
		showProgressDialog();
		ManageChild request = new ManageChild();
		request.setConsulterid(AppSession.getUserid());
		// A child without an id is sent with action "3"; one with an id is sent with that id and
		// action "2".
		if(StringUtil.isEmpty(child.getId()))
		{
			request.setAction("3");
		}else
		{
			request.setId(child.getId());
			request.setAction("2");
		}
		request.setBreedingstatus(child.getBreedingstatus());
		// Optional fields are copied only when non-empty, while location is always copied from the
		// child and may be null if no area was picked.
		if (StringUtil.isNotEmpty(child.getHeadpic()))
			request.setHeadpic(child.getHeadpic());
		request.setChildname(nameFev.getText().trim());
		// Sex is sent as the dictionary item code kept in the view's tag, not the displayed text.
		if (StringUtil.isNotEmpty(getTagCode(sexFev)))
			request.setChildsex(getTagCode(sexFev));
		if(StringUtil.isNotEmpty(expecteddateFev.getText()))
			request.setExpecteddate(expecteddateFev.getText());
		if(StringUtil.isNotEmpty(ageFev.getText()))
			request.setChildbirth(ageFev.getText());
		if(StringUtil.isNotEmpty(addressFev.getText()))
			request.setAddress(addressFev.getText());
		request.setLocation(child.getLocation());
		// Starts the save chain: ModifyBabyCallback → doQueryBabysReq → QueryBabyCallback →
		// doQryUserInfoReq → QueryUserCallback.
		doRequest(request, new ModifyBabyCallback(this));
	}
	
	/*** 查询宝宝列表 ***/
	private void doQueryBabysReq() {
		// Action "1" with the current user id; QueryBabyCallback stores the returned list.
		ManageChild request = new ManageChild();
		request.setAction("1");
		request.setConsulterid(AppSession.getUserid());
		doRequest(request, new QueryBabyCallback(this));
	}
	
	/*** 查询用户状态 ***/
	private void doQryUserInfoReq() {
		// Action "1" for the current user; QueryUserCallback uses the result to update AppSession.
		ManageUser request = new ManageUser();
		request.setAction("1");
		request.setConsulterid(AppSession.getUserid());
		doRequest(request, new QueryUserCallback(this));
	}
	
	

	protected String getTagCode(FormEditView view) {
		// Returns "" when the tag is absent or not a Dictitem, e.g. when no sex was picked and
		// none was resolved from the dictionary, so the sex is then left out of the request.
		if (view.getTag() != null && view.getTag() instanceof Dictitem) {
			return ((Dictitem) view.getTag()).getItemcode();
		}
		return "";
	}

	@Override
	public void onClick(View v) {
		LogUtil.e("", "");
		switch (v.getId()) {
			case R.id.fev_sex:
				toChooseItem("GENDER", sexFev.getText());
				break;
			case R.id.fev_age:
				showCalendarPop(ageFev);
				break;
			case R.id.fev_expecteddate:
				showCalendarPop(expecteddateFev);
				break;
			case R.id.fev_local:
				// Opens the area picker with an empty default; the chosen code and name come back
				// under CITY_REQ_CODE.
				Intent intent_le = new Intent(MyBabyInfoActivity.this, ChooseAreaActivity.class);
				intent_le.putExtra("defaultArea","");
				startActivityForResult(intent_le, CITY_REQ_CODE);
				break;
		}
	}

	/**
	 * Passes the dictionary code plus the currently displayed text as "checkedcode" so the chooser
	 * can mark the current choice.
	 */
	private void toChooseItem(String dicCode, String checkcode) {
		Intent intent = new Intent(MyBabyInfoActivity.this, ChooseActivity.class);
		intent.putExtra("dictcode", dicCode);
		intent.putExtra("checkedcode", checkcode);
		startActivityForResult(intent, CHOOSE_REQ_CODE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Each result is handled only with RESULT_OK; a cancelled chooser leaves the fields
		// unchanged.
		if (RESULT_OK == resultCode && requestCode == CHOOSE_REQ_CODE) {
			Dictitem selVal = (Dictitem) data.getSerializableExtra("data");
			reSetItemData(sexFev, "GENDER", selVal);
		} else if(requestCode==CITY_REQ_CODE && resultCode==RESULT_OK){//选择城市回调
			// The area code is kept on the child, to be sent as location, while only the name is
			// shown.
			child.setLocation(data.getStringExtra("areacode"));
			localFev.setText(data.getStringExtra("areaname"));
		}else if(requestCode==SET_EXPECTEDDATE_REQ_CODE && resultCode==RESULT_OK){
			// The expected date was handled on the other screen, so this editor closes instead of
			// refreshing.
			finish();
		}
	}

	private void reSetItemData(FormEditView view, String dicCode, Dictitem dicitem) {
		// An item from a different dictionary is ignored; a matching one is both shown and stored
		// as the tag that getTagCode reads at save time.
		if (dicCode.equals(dicitem.getDictcode())) {
			//将选中项页面上显示
			view.setText(dicitem.getItemname());
			//并且将选中项对象保存，因为上传时，需要上传对应字典的itemcode字段
			view.setTag(dicitem);
		}
	}

	/**
	 * 在界面上显示选中项，还需要检查字典缓存中有没有，
	 * 如果有，就显示
	 * 如果没有，先加载字典数据，然后再显示
	 * @param view 对应界面控件
	 * @param dicname 字典名称
	 * @param itemcode  选中item的code
	 */
	private void setFevDataWithCheckDic(final FormEditView view, final String dicname, final String itemcode) {
		//判断字典数据是否已经缓存
		if (DictitemDataUtil.getDictitem().getDictiemsByDictcode(dicname).isEmpty()) {
			//未缓存
			showProgressDialog();
			// When the dictionary is not cached it is reloaded first and the field is filled only
			// in the success callback, so it stays empty until then.
			DictitemDataUtil.getDictitem().reloadDictiems(MyBabyInfoActivity.this, new QueryDictionaryDataCallback(MyBabyInfoActivity.this) {
				@Override
				public void onResponseSuccess(Response response) {
					super.onResponseSuccess(response);
					setFevData(itemcode, view, dicname);
				}
			});
		} else {
			//已缓存
			setFevData(itemcode, view, dicname);
		}
	}

	/**
	 * 设置界面数据
	 */
	private void setFevData(String itemCode, FormEditView fev, String dicName) {
		// An empty code leaves the view untouched, and the tag is set only when a matching
		// dictionary item exists.
		if (StringUtil.isNotEmpty(itemCode)) {
			fev.setText(DictitemDataUtil.getDictitem().getItemname(dicName, itemCode));
			List<Dictitem> items = DictitemDataUtil.getDictitem().getDictiemItemname(dicName, itemCode);
			if (!items.isEmpty()) {
				fev.setTag(items.get(0));
			}
		}
	}

	private void showCalendarPop(final FormEditView feview) {
		Calendar calendar = Calendar.getInstance();//Calendar获取当前日历
		DatePickerDialog dpd=DatePickerDialog.newInstance(new DatePickerDialog.OnDateSetListener() {
			
			@Override
			public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
				// monthOfYear is zero-based, hence +1, and both parts are zero-padded: month index
				// 0 and day 5 give the suffix "-01-05".
				String dateString = year+"-"+String.format("%02d",(monthOfYear+1))+"-"+String.format("%02d",dayOfMonth);
				Date date= DateUtil.parseString(dateString, DateUtil.FORMAT_DATE);
				Calendar c = Calendar.getInstance();
				// The birthday rejects a picked date after the current moment; the expected-date
				// field accepts whatever the dialog allows.
				if(feview==ageFev){
					if(c.getTime().before(date)){
						CustomToast.shortShow("不能晚于今天");
						return;
					}else{
						feview.setText(dateString);
					}
				}else{
					feview.setText(dateString);
				}
			}
		},calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH),calendar.get(Calendar.DAY_OF_MONTH));
		//生日最晚为今天，预产期在今天起280天内
		if(feview==ageFev){
			// Birthday picker is capped at today; the expected-date picker allows today through
			// today plus 280 days.
			dpd.setMaxDate(Calendar.getInstance());
		}else{
			dpd.setMinDate(Calendar.getInstance());
			Calendar maxcalendar = Calendar.getInstance();
			maxcalendar.add(Calendar.DAY_OF_YEAR, 280);
			dpd.setMaxDate(maxcalendar);
		}
		dpd.show(getFragmentManager(),"Datepickerdialog");
	}
	
	/*** 处理宝宝信息保存结果回调 ***/
	private class ModifyBabyCallback extends ApiCallback<ManageChildResp> {

		public ModifyBabyCallback(Context context) {
			super(context);
		}

		@Override
		public void onResponseSuccess(Response<ManageChildResp> response) {
			// Runs the base handling first, then starts the next request in the chain.
			super.onResponseSuccess(response);
			doQueryBabysReq();
		}
	}
	
	/*** 处理宝宝信息查询结果回调 ***/
	private class QueryBabyCallback extends ApiCallback<ManageChildResp> {

		public QueryBabyCallback(Context context) {
			super(context);
		}

		@Override
		public void onResponseSuccess(Response<ManageChildResp> response) {
			super.onResponseSuccess(response);
			// The returned list is saved to the local user database before the user query runs.
			ManageChildResp.Response_Body resbody=response.body().getResponsebody();
			UserDataUtil.getUserDB().saveBabys(resbody);
			doQryUserInfoReq();
		}
	}
	
	/*** 处理用户详情查询结果回调 ***/
	private class QueryUserCallback extends ApiCallback<ManageUserResp> {

		public QueryUserCallback(Context context) {
			super(context);
		}

		@Override
		public void onResponseSuccess(Response<ManageUserResp> response) {
			super.onResponseSuccess(response);
			// Closes the progress dialog opened by doModifyBabyInfoReq, since this is the last
			// step of the chain.
			dismissProgressDialog();
			AppSession.setChildinfo(response.body().getResponsebody().getChildinfo());
			// When launched with "baby" set to "select_baby", every activity registered with
			// ActivityManage is cleared; otherwise the caller gets RESULT_OK and this screen
			// finishes.
			if("select_baby".equals(getIntent().getStringExtra("baby"))){
				//进入app
				ActivityManage.clearActivity();
			}else{
				setResult(RESULT_OK);
				finish();
			}
		}
	}

	/*** 上传回调 **/
	public class MyUploadCallBack implements BaseImageUploadActivity.OnUploadCallback {
		@Override
		public void uploadImageSuccess(List<String> uploadFileKeys) {
			// Only the first returned key becomes headpic; an empty list saves nothing.
			if (uploadFileKeys.size() > 0) {
				child.setHeadpic(uploadFileKeys.get(0));
				doModifyBabyInfoReq();// 提交上传资料
			}
		}

		@Override
		public void uploadImageFailure() {
			// On failure only a toast is shown, and the profile is not saved.
			CustomToast.shortShow("上传失败，请稍后再试");
		}
	}
}
