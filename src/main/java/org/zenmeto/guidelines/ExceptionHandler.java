/*
 * Builds an uncaught-exception handler bound to an activity. On a crash it logs the throwable,
 * writes a text crash report into the folder from Constants.getBackupPath, and then hands the
 * exception to an ExceptionListener with code 102. It also offers resource-string lookup and a way
 * to send the user to the home screen.
 */
package org.zenmeto.guidelines;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Calendar;

import org.zenmeto.behavior.appbehavior.Constants;
import org.zenmeto.supporting_modules.modules.ExceptionListener;
import org.zenmeto.supporting_modules.utils.io.LogCatManager;

public class ExceptionHandler {

	private final Activity activity;

	public ExceptionHandler(Activity activity) {
		this.activity = activity;


	}

	/**
	 * Method returns java default uncaught exception handler instance
	 * 
	 * @param exceptionListener
	 *            listener to stop the activity
	 * @return java default uncaught exception handler instance
	 */
	public Thread.UncaughtExceptionHandler getUncaughtExceptionHandler(
			final ExceptionListener exceptionListener) {

		return new Thread.UncaughtExceptionHandler() {

			@Override
			public void uncaughtException(Thread thread, Throwable ex) {
				// errors are wrapped so they can be reported as exceptions
				Exception e = ex instanceof Exception ? (Exception) ex : new Exception(ex);

				LogCatManager.printLog(e);

				generateExceptionLog(ex);


				// The listener runs after the report file is written, so the report exists before
				// the listener reacts.
				exceptionListener.onException(e, 102);
			}
		};
	}

	private void generateExceptionLog(Throwable e)
	{
		Calendar cal=Calendar.getInstance();

		// Fields are not zero-padded, Calendar.HOUR is 12-hour and Calendar.MONTH is zero-based,
		// so 3:05:09 pm on the 7th of January gives 3:5:9_7_0 followed by the year.
		String timeString=cal.get(Calendar.HOUR)+":"+cal.get(Calendar.MINUTE)+":"+cal.get(Calendar.SECOND)+"_"+
				cal.get(Calendar.DAY_OF_MONTH)+"_"+cal.get(Calendar.MONTH)+"_"+cal.get(Calendar.YEAR);

		File report_folder=new File(Constants.getBackupPath());
		String file_name="CrashReport_"+timeString+".txt";

		FileWriter fw=null;
		try{
			// The mkdirs result is not checked, so a failure to create the folder surfaces as an
			// IOException from the FileWriter.
			if(!report_folder.exists())
				report_folder.mkdirs();

			fw=new FileWriter(report_folder.getPath()+"/"+file_name);

			fw.write("Time:"+timeString+"\n");
			fw.write("TimeInMillies:"+cal.getTimeInMillis()+"\n");
			fw.write("OS:"+System.getProperty("os.version")+"\n");
			fw.write("OS Version:"+Build.VERSION.SDK_INT+"\n");
			fw.write("Device:"+Build.DEVICE+"\n");
			fw.write("Model:"+Build.MODEL+"\n");
			fw.write("Product:"+Build.PRODUCT+"\n");
			fw.write("App Name:"+activity.getResources().getString(R.string.app_name)+"\n");
			fw.write("Build no:6.33"+"\n");

			fw.write("---------------------------Stack Trace----------------------------\n");
			fw.write("Message:"+e.getMessage()+"\n");
			fw.write("Localise Message:"+e.getLocalizedMessage()+"\n");
			fw.write("Cause:"+e.getCause()+"\n");

			for(StackTraceElement ste:e.getStackTrace())
			{
				fw.write(ste.getClassName()+"(");
				fw.write(ste.getMethodName()+":");
				fw.write(ste.getLineNumber()+")\n");
			}

			LogCatManager logcat=new LogCatManager(activity);

			fw.write("---------------------------LogCat----------------------------------\n");
			// Appends only logcat lines from the System.err tag at warn level.
			fw.write(logcat.getLog(new String[]{"System.err"}, new String[]{"warn"}));

		}catch(IOException e1)
		{
			LogCatManager.printLog(e1);
		}finally{
			try {
				if(fw!=null)
					fw.close();
			} catch (IOException e1) {
				LogCatManager.printLog(e1);
			}
		}

		sendCrashReport(report_folder.getPath()+"/"+file_name);

	}

	private void sendCrashReport(String report)
	{

	}

	public String getString(int resourceId) {
		String message = "";

		message = activity.getResources().getString(resourceId);

		return message;
	}

	/**
	 * Starts the home screen in a new task; the activity itself is not finished here.
	 */
	public void closeApp() {
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_HOME);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		activity.startActivity(intent);
	}

}
