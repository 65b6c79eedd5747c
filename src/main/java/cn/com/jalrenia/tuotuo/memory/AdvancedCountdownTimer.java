package cn.com.jalrenia.tuotuo.memory;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

/**
 * 可暂停的倒计时. It ticks on the main thread once per whole interval, always reporting a remaining
 * time that is a whole number of intervals (from millisInFuture minus one interval down to one
 * interval), then calls onFinish. cancel and pause both stop it and keep the time left, so resume
 * goes on from there; resume does nothing while it runs or once it has finished.
 */
public abstract class AdvancedCountdownTimer {

	private static final int MSG_RUN = 1;

	private final long mCountdownInterval;
	private final long mTotalTime;
	/** 剩余时间, kept while stopped. */
	private long mRemainTime;
	/** When the countdown reaches 0, on the uptime clock; valid while running. */
	private long mStopTime;
	/** The remaining time the next message reports. */
	private long mNextRemain;
	private boolean mRunning = false;

	public AdvancedCountdownTimer(long millisInFuture, long countDownInterval) {
		mTotalTime = millisInFuture;
		mRemainTime = millisInFuture;
		mCountdownInterval = countDownInterval;
	}

	public final AdvancedCountdownTimer start() {
		if (mRunning || mRemainTime <= 0) {
			return this;
		}
		mRunning = true;
		mStopTime = SystemClock.uptimeMillis() + mRemainTime;
		scheduleNext();
		return this;
	}

	public final void cancel() {
		if (mRunning) {
			mRemainTime = Math.max(0, mStopTime - SystemClock.uptimeMillis());
			mRunning = false;
		}
		mHandler.removeMessages(MSG_RUN);
	}

	public final void pause() {
		cancel();
	}

	public final void resume() {
		start();
	}

	/** The next report is the largest whole number of intervals below the time left (0 = finish). */
	private void scheduleNext() {
		long left = mStopTime - SystemClock.uptimeMillis();
		mNextRemain = left > 0 ? (left - 1) / mCountdownInterval * mCountdownInterval : 0;
		mHandler.sendMessageAtTime(mHandler.obtainMessage(MSG_RUN), mStopTime - mNextRemain);
	}

	public abstract void onTick(long millisUntilFinished, int percent);

	public abstract void onFinish();

	private final Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (!mRunning) {
				return;
			}
			if (mNextRemain <= 0) {
				mRunning = false;
				mRemainTime = 0;
				onFinish();
				return;
			}
			onTick(mNextRemain, (int) ((mTotalTime - mNextRemain) * 100 / mTotalTime));
			if (mRunning) {
				scheduleNext();
			}
		}
	};
}
