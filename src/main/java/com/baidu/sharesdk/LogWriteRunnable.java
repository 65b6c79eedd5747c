/*
 * Appends one line to the logger's shared buffer: the current time formatted by the shared
 * dateFormat, a tab, the message and a newline.
 */
package com.baidu.sharesdk;

import java.util.Date;

/**
 * 给一条日志加上时间，放进 SocialShareLogger 的缓冲区，待 commit 时写入文件
 */
class LogWriteRunnable implements Runnable {
    private final String message;

    LogWriteRunnable(String message) {
        this.message = message;
    }

    @Override
    public void run() {
        // Holding commitLock keeps this append from interleaving with any other block synchronized
        // on the same lock.
        synchronized (SocialShareLogger.commitLock) {
            SocialShareLogger.logBuffer.add(SocialShareLogger.dateFormat.format(new Date()) + "\t"
                    + message + "\n");
        }
    }
}
