/*
 * Shows a full-screen loading layout while a background task installs MultiDex and initialises the
 * ad plug-in through WfApp. Once that task finishes, whether or not initialisation threw, the
 * activity closes and the process exits.
 */
package com.calvonia.adplugin;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import androidx.multidex.MultiDex;

import bp.free.puzzle.game.mahjong.onet.StringDecoder;

/**
 * 资源加载窗口
 */
public class LoadResActivity extends Activity{
	@Override
	public void onCreate(Bundle savedInstanceState)  
	{ 
		// Window features have to be requested before setContentView, so this comes first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);//1、隐藏标题窗口，放到setContentView()之前
		super.onCreate(savedInstanceState);  
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);//2、设置全屏，放到setContentView()之前
		setContentView(R.layout.layout_load);  
	    new ResourceLoadTask().execute(); //异步加载资源  
	}
	
	@Override
	public void onBackPressed()
	{
		;//不处理点返回键
	}
	
	/**
	 * 异步初始化任务
	 */
	class ResourceLoadTask extends AsyncTask<Object, Integer, Object>
	{
		@Override
		protected Object doInBackground(Object... arg0)
		{
			try
			{
				//解决加载资源时的“64k方法限制”问题
				MultiDex.install(getApplication());
				 //对插件初始化处理
				((WfApp)(getApplication())).initAdPlugIn(getApplication());
			}
			catch (Exception e)
			{
				//初始化失败，不影响游戏启动
				Log.e( StringDecoder.decode(""), String.valueOf(e.getLocalizedMessage()));
			}
			// onPostExecute runs on the UI thread after this returns, so a failed initialisation
			// still reaches the finish and exit step.
			return null;
		}

		@Override
		protected void onPostExecute(Object result)
		{
			finish();//关闭该Activity
			System.exit(0);
		}	
	}
}
