package com.brasanix.forum.android.service;

/**
 * 举报; reportType 3 是用户, 其余是帖子
 */
public interface ReportPresenter {

	String report(int reportType, long objectId, String reason, String detail);
}
