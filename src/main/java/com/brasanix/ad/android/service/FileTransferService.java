package com.brasanix.ad.android.service;

import java.io.File;

/**
 * 文件传输服务
 */
public interface FileTransferService {

	/** 下载到本地文件 */
	void downloadFile(String requestUrl, File file);
}
