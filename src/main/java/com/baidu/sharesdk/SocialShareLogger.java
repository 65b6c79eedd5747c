/*
 * A static debug logger that stays silent until on() is called. Each d/e/i/w/debug call formats
 * the message, writes it to Logcat and starts a thread running LogWriteRunnable. commit() appends
 * logBuffer to one of two files on external storage under commitLock. Writing alternates between
 * the two files, and the current one is swapped out once it reaches 5 MiB.
 */
package com.baidu.sharesdk;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

/**
 * 向应用层提供用于记录分享平台调试日志的类。<br>
 * 日志默认关闭，调用on()后才会打印并记录。
 *
 */
public class SocialShareLogger 
{
	/**
	 * Selects which of the two files receives the next commit. Its starting value is replaced on
	 * the first commitLog call.
	 */
	private static int fileIndex = 1;
	private static boolean initialized = false;
	static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private static final String logDirectory = Environment.getExternalStorageDirectory().getPath() + "/";
    private static boolean loggingEnabled = false;
    private static boolean preciousLogEnabled = false;
    static Integer commitLock = 0;
    /**
     * commitLog writes this raw list's entries in order and casts each one to String.
     */
    static ArrayList logBuffer = new ArrayList();
	
	private static String formatMessage(String tag, String msg)
	{	
		StringBuilder sb = new StringBuilder();		
		
		// traces[2] is the caller of the public logging method: frame 0 is formatMessage and frame
		// 1 is d/e/i/w/debug. The output looks like msg@method(...)(File.java:42) and leaves out
		// the tag.
		if (preciousLogEnabled) {
	        StackTraceElement[] traces = (new Throwable()).getStackTrace();
	        StackTraceElement trace = traces[2];
	        sb.append(msg).append("@").append(trace.getMethodName()).append("(...)").append("(").append(trace.getFileName()).append(":").append(trace.getLineNumber()).append(")");
	        String clsName = trace.getClassName();
	        int nameStart = clsName.lastIndexOf(".") + 1;
	        String shortClsName = nameStart > 0 ? clsName.substring(nameStart) : clsName;
		} else {
			// Default format: the tag, a tab, then the message.
			sb.append(tag).append("\t").append(msg);
		}
		return sb.toString();
	}
	
	private static void writeLogAsync(String msg)
	{
		// Each message starts its own new thread.
		Thread thread = new Thread(new LogWriteRunnable(msg));
		thread.start();
	}
    /**
     * 提交日志到文件，大量日志时可能导致性能问题，一般只在错误发生时提交错误日志
     *
     */
    public static void commit()
    {
    	// This does nothing while logging is off, but commitLog itself has no such gate. Commits
    	// are serialized on commitLock.
    	if (loggingEnabled)
    	{
    		synchronized (commitLock)
    		{
        		commitLog();
			}
    	}
    }
    /**
     * 提交日志到文件，两个日志文件轮流写入，单个文件达到5MB时切换
     *
     */
    public static void commitLog()
    {
    	long lastModify1 = 0, lastModify2 = 0;

        // On the first commit, the more recently modified file becomes current. Ties go to file 2,
        // including when neither file exists and both times are 0.
        if (!initialized) {
            File logFile1 = null, logFile2 = null;
            
            logFile1 = new File(logDirectory + "sslog1.txt");
            logFile2 = new File(logDirectory + "sslog2.txt");
            
            try {
                lastModify1 = logFile1.exists() ? logFile1.lastModified() : 0;
            } catch (SecurityException e) {
                lastModify1 = 0;
            }
            try {
                lastModify2 = logFile2.exists() ? logFile2.lastModified() : 0;
            } catch (SecurityException e) {
                lastModify2 = 0;
            }
            
            fileIndex = lastModify2 >= lastModify1 ? 2 : 1;

            initialized = true;
        }

		try {
			// Nothing is written unless external storage is mounted.
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                File logFile = null;
                if (fileIndex == 1) {
                	logFile = new File(logDirectory + "sslog1.txt");
                	// 5242880 is 5 × 1024 × 1024. For example, if sslog1.txt holds 5,300,000
                	// bytes, sslog2.txt is deleted and becomes the target. This keeps at most two
                	// files.
                	if (logFile.length() >= 5242880L) {
                	    logFile = new File(logDirectory + "sslog2.txt");
                	    logFile.delete();
                	    fileIndex = 2;
                	}
                } else {
                    logFile = new File(logDirectory + "sslog2.txt");
                    if (logFile.length() >= 5242880L) {
                        logFile = new File(logDirectory + "sslog1.txt");
                        logFile.delete();
                        fileIndex = 1;
                    }
                }
                if (!logFile.exists())
					logFile.createNewFile();
                
	        	// The file is opened in append mode, and the whole buffer is written on every
	        	// commit. Lines are encoded with the platform default charset.
	        	FileOutputStream log = new FileOutputStream(logFile, true);
	        	try {
	        		for (Object o: logBuffer) {
	        			String line = (String) o;
	        			log.write(line.getBytes());
	        		}
	        	} finally {
	        		log.close();
	        	}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
	/**
     * 打印调试级别(d)的日志信息。
     * 
     * @param tag 标签内容
     * @param msg 要打印的日志内容
     */
	public static void d(String tag, String msg) {
		// A null message is ignored and a null tag is replaced with "BaiduSSLog". e, i and w
		// follow the same rule.
		if (msg != null) {
			if (tag == null)
				tag = "BaiduSSLog";
			if (loggingEnabled) {
				String aggregatedMessage = formatMessage(tag, msg);
				Log.d(tag, aggregatedMessage);
				writeLogAsync(aggregatedMessage);
			}
		}
	}
	/**
     * 打印调试级别(d)的日志信息，标签以默认值输出。
     * 
     * @param msg 要打印的日志内容
     */
	public static void debug(String msg) {
		// Uses the fixed "BaiduSSLog" tag and, unlike d, does not check msg for null.
		if (loggingEnabled) {
			String aggregatedMessage = formatMessage("BaiduSSLog", msg);
			Log.d("BaiduSSLog", aggregatedMessage);
			writeLogAsync(aggregatedMessage);
		}
	}
	/**
     * 打印错误级别(e)的日志信息。
     * 
     * @param tag 标签内容
     * @param msg 要打印的日志内容
     */
	public static void e(String tag, String msg) {
		if (msg != null) {
			if (tag == null) {
				tag = "BaiduSSLog";
			}
			if (loggingEnabled) {
				String aggregatedMessage = formatMessage(tag, msg);
				Log.e(tag, aggregatedMessage);
				writeLogAsync(aggregatedMessage);
			}
		}
	}
	/**
     * 启用详细日志模式，此情况下将打印日志所在的方法名、文件名以及行号
     * 
     */
	public static void enablePreciousLog() {
		// Takes effect for messages formatted after this call, switching them to the method, file
		// and line format.
		preciousLogEnabled = true;
	}
	/**
     * 打印信息级别(i)的日志信息。
     * 
     * @param tag 标签内容
     * @param msg 要打印的日志内容
     */
	public static void i(String tag, String msg) {
		if (msg != null) {
			if (tag == null) {
				tag = "BaiduSSLog";
			}
			if (loggingEnabled) {
				String aggregatedMessage = formatMessage(tag, msg);
				Log.i(tag, aggregatedMessage);
				writeLogAsync(aggregatedMessage);
			}
		}
	}
	/**
     * 打开日志开关
     * 
     */
	public static void on() {
		loggingEnabled = true;
	}
	/**
     * 打印警告级别(w)的日志信息。
     * 
     * @param tag 标签内容
     * @param msg 要打印的日志内容
     */
	public static void w(String tag, String msg) {
		if (msg != null) {
			if (tag == null) {
				tag = "BaiduSSLog";
			}
			if (loggingEnabled) {
				String aggregatedMessage = formatMessage(tag, msg);
				Log.w(tag, aggregatedMessage);
				writeLogAsync(aggregatedMessage);
			}
		}
	}
}
