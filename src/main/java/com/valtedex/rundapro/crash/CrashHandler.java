/*
 * Replaces the process-wide uncaught exception handler so that a crash is first written to a text
 * file on external storage and then passed on. install must run before any crash, since it saves
 * the previous default handler and the application context that writeDeviceInfo later reads.
 * uncaughtException calls dumpCrash, which writes a timestamp, app and device details and the
 * stack trace, then forwards to the saved handler or kills the process.
 */
package com.valtedex.rundapro.crash;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Build;
import android.os.Environment;
import android.os.Process;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.sql.Date;
import java.text.SimpleDateFormat;

/**
 * UncaughtException处理类,当程序发生Uncaught异常的时候,有该类来接管程序,并记录发送错误报告.
 * 
 * @see Thread.UncaughtExceptionHandler
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

	private static final String TAG = "CrashHandler";
	/* 是否启用崩溃处理 */
	private static final boolean ENABLED = true;

	/* 异常文件存储目录 */
	private static final String LOG_DIR = Environment.getExternalStorageDirectory().getPath() + "/Ci/CrashLog";
	private static final String FILE_PREFIX = "crash";
	private static final String FILE_SUFFIX = ".txt";

	/* 系统默认的UncaughtException处理类 */
	private Thread.UncaughtExceptionHandler defaultHandler;

	/* 上下文对象 */
	private Context appContext;

	/* 异常报告文本 */
	private String crashInfo;

	// ------------------------Singleton
	// pattern--------------------------------

	private static CrashHandler INSTANCE = new CrashHandler();

	private CrashHandler() {
	}

	public static CrashHandler getInstance() {
		return INSTANCE;
	}

	/**
	 * 程序的Context对象
	 * 
	 * @param context
	 */
	public void install(Context context) {
		// The old default is read before being replaced so it can still be reached afterwards;
		// keeping the application context means the singleton never holds on to an Activity.
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
		appContext = context.getApplicationContext();
	}

	/**
	 * UncaughtException处理类,当程序发生Uncaught异常的时候,有该类来接管程序,并记录发送错误报告.
	 * 
	 * @param thread
	 *            出错的线程
	 * 
	 * @param ex
	 *            导致程序抛出异常的Throwable
	 */
	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		if (!ENABLED) {
			return;
		}

		// An IOException from createNewFile skips onCrashHandled but is caught here, so the crash
		// is still forwarded below.
		try {
			dumpCrash(ex);
			onCrashHandled();
		} catch (IOException e) {
			e.printStackTrace();
		}

		// 系统提示应用强制退出
		ex.printStackTrace();
		// Forwarding lets the system's handler report the crash and end the process; with no
		// previous handler the process is killed directly.
		if (defaultHandler != null) {
			defaultHandler.uncaughtException(thread, ex);
		} else {
			// 自行退出应用
			Process.killProcess(Process.myPid());
		}
	}

	private void dumpCrash(Throwable ex) throws IOException {
		/* 判断是否存在sdcard */
		String saveState = Environment.getExternalStorageState();
		// "mounted" is the MEDIA_MOUNTED state; in any other state nothing is written, but the
		// crash is still forwarded.
		if (!saveState.equals("mounted")) {
			Log.w(TAG, "sdcard unmounted,skip dump exception");
			return;
		}
		File dir = new File(LOG_DIR);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		/* 使用当前时间戳组成异常报告的标题 */
		long current = System.currentTimeMillis();
		String timestamp = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss").format(new Date(current));
		// One file per second: two crashes in the same second get the same name, and FileWriter
		// truncates the existing file.
		File file = new File(dir, FILE_PREFIX + "_" + timestamp.trim() + FILE_SUFFIX);
		if (!file.exists()) {
			file.createNewFile();
		}
		// Errors in here, including NameNotFoundException from writeDeviceInfo, are only logged,
		// so dumpCrash still returns normally.
		try {
			PrintWriter pw = new PrintWriter(new BufferedWriter(new FileWriter(file)));
			pw.println(timestamp);
			writeDeviceInfo(pw);
			pw.println();
			ex.printStackTrace(pw);
			crashInfo = pw.toString();
			pw.close();
		} catch (Exception e) {
			Log.e(TAG, "dump crash info failed：" + e.toString());
		}
	}

	/**
	 * 收集设备参数信息
	 * 
	 * @param pw
	 */
	private void writeDeviceInfo(PrintWriter pw) throws NameNotFoundException {
		PackageManager pm = appContext.getPackageManager();
		PackageInfo pi = pm.getPackageInfo(appContext.getPackageName(), PackageManager.GET_ACTIVITIES);
		pw.print("App Version: ");
		pw.print(pi.versionName);
		pw.print('_');
		pw.println(pi.versionCode);

		pw.print("OS Version: ");
		pw.print(Build.VERSION.RELEASE);
		pw.print("_");
		pw.println(Build.VERSION.SDK_INT);

		pw.print("Vendor: ");
		pw.println(Build.MANUFACTURER);

		pw.print("Model: ");
		pw.println(Build.MODEL);

		pw.print("CPU ABI: ");
		pw.println(Build.CPU_ABI);
	}

	/**
	 * 错误信息已处理完毕
	 */
	private void onCrashHandled() {
		// 错误信息已处理完毕,这里做些扫尾工作
	}

}
