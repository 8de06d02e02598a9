/*
 * An Application subclass that, at process start, loads BaseConfig from the raw resource named
 * config. When either log flag is on, it installs ExceptionHandler as the default
 * uncaught-exception handler. On a crash, that handler shows a toast and records the exception on
 * a helper thread, waits, then kills the process.
 */
package com.elterel.base;

import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.elterel.base.exception.ExceptionUtil;
import com.elterel.base.exception.FinException;
import com.elterel.base.util.StringUtil;
import com.elterel.base.util.log.LogUtil;

public class FinApplication extends Application {
	
	private static final String TAG = FinApplication.class.getSimpleName();
	private static Context context;
	public static Context getContext(){
		return context;
	}
	
	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Stored before initConfig, so static getContext callers get the application context from
		// this point on.
		context = getApplicationContext();
		initConfig();
		// Read after initConfig. Without a config resource both flags keep their false defaults,
		// and no handler is installed.
		if(BaseConfig.IS_LOG_OUT || BaseConfig.IS_EXCEPTION_LOG_OUT){ 
			ExceptionHandler.getInstance().init(this);
		}
	}
	
	private void initConfig(){
		int identifier = getResources().getIdentifier("config", "raw", getPackageName());
		// getIdentifier returns 0 when no such resource exists, which leaves BaseConfig
		// uninitialized.
		if(identifier == 0){
			return;
		}
		//初始化配置值
		BaseConfig.init(getResources().openRawResource(identifier));
	}
	
	static final class ExceptionHandler implements Thread.UncaughtExceptionHandler{

		private static final ExceptionHandler INSTANCE = new ExceptionHandler();
		
		private FinApplication mContext;
		
		private ExceptionHandler(){
		}
		
		
		public static ExceptionHandler getInstance(){
			return INSTANCE;
		}
		
		
		private Thread.UncaughtExceptionHandler mDefaultHandler;
		
		public void init(FinApplication context) {
			this.mContext = context;
			// Keeps the previous default handler so that a throwable this handler declines can
			// still reach it.
			mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
			Thread.setDefaultUncaughtExceptionHandler(this);
		}
		
		public static final boolean DEBUG = true;
		@Override
		public void uncaughtException(Thread thread, Throwable ex) {
			// handleException returns false only for a null throwable. If there is no previous
			// handler, even that case falls through to the sleep and kill.
			if(!handleException(ex) && mDefaultHandler!=null){
				//如果未处理异常,则由系统处理
				mDefaultHandler.uncaughtException(thread, ex);
				return;
			}else{
				try{
					// Gives the helper thread about four seconds to show the toast and record the
					// exception before the process is killed.
					Thread.sleep(4000);
				}catch(InterruptedException e){
				}
			}
				Log.e("XXXXXXXXXXXXXXXXXXXXX", "KILL PROCESS");
				android.os.Process.killProcess(android.os.Process.myPid());  
				System.exit(10);
		}
		
		private boolean handleException(final Throwable ex){
			if(ex == null){
				return false;
			}
			
			new Thread(){
				@Override
				public void run(){
					// A toast needs a Looper on the calling thread, so this thread prepares one;
					// loop() then keeps the thread running until the process dies.
					Looper.prepare();
					Toast.makeText(mContext,"系统出错,即将退出...",Toast.LENGTH_LONG).show();
					recordException(ex);
					LogUtil.e(TAG, FinException.getExceptionMsg(ex));
					Looper.loop();
				}
			}.start();
			
			return true;
		}
		
		private void recordException(Throwable e){
			if(StringUtil.isEmpty(BaseConfig.EXCEPTION_CLASS)){
				ExceptionUtil exception = new ExceptionUtil();
				exception.e(e);
			}else{
				try {
					// The configured class must extend ExceptionUtil and have an accessible
					// no-argument constructor. If reflection fails, the error is only logged and
					// the crash goes unrecorded.
					ExceptionUtil exception = (ExceptionUtil) Class.forName(BaseConfig.EXCEPTION_CLASS).newInstance();
					exception.e(e);
				} catch (InstantiationException e1) {
					LogUtil.e(TAG,e1.getMessage());
				} catch (IllegalAccessException e1) {
					LogUtil.e(TAG,e1.getMessage());
				} catch (ClassNotFoundException e1) {
					LogUtil.e(TAG,e1.getMessage());
				} 
			}
		}
	}
	
}
