/*
 * Hands out a single shared CommonLog, created lazily on first call; every call resets its tag, so
 * the most recent caller's tag applies to all holders.
 */
package cn.com.jalrenia.tuotuo.picutil;

/**
 * 日志工厂类,使用的设计模式为单例模式
 */
public class LogFactory {
	private static CommonLog log;
	private static final String TAG="CommonLog";
	
	public static CommonLog createLog(){
		if(log==null){
			log=new CommonLog();
		}
		log.setTag(TAG);
		return log;
	}
	public static CommonLog createLog(String tag){
		if(log==null){
			log=new CommonLog();
		}
		// A null or empty tag falls back to the default TAG.
		if(tag==null||tag.length()<1){
			log.setTag(TAG);
		}else{
			log.setTag(tag);
		}
		return log;
	}
}
