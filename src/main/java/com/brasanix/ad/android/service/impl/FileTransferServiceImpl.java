/*
 * Implements FileTransferService by passing each request URL and target file, with the Context
 * stored at construction, to HttpClientUtil.downloadFile, which does the actual transfer.
 */
package com.brasanix.ad.android.service.impl;

import android.content.Context;

import com.brasanix.ad.android.api.util.HttpClientUtil;
import com.brasanix.ad.android.service.FileTransferService;

import java.io.File;

public class FileTransferServiceImpl implements FileTransferService {

	private Context context;
	
	public FileTransferServiceImpl(Context context) {
		this.context = context;
	}
	
	@Override
	public void downloadFile(String requestUrl, File file) {
		HttpClientUtil.downloadFile(requestUrl, file, context);
	}

}
