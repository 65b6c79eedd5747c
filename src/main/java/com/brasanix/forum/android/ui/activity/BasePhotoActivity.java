/*
 * Gets a photo from the camera or the system picker, can crop it to a square, and hands the result
 * to the subclass's showPhoto. takePhoto and pickPhoto start activities with request codes 1 and
 * 2. onActivityResult stores the chosen file in currentFilePath and, when photoMode is 1, sends it
 * to the crop activity with request code 3. A result sets photoMode to 2 for a still image or 3
 * for a picked file ending in .gif. A failure or cancel clears currentFilePath, deletes the temp
 * files and shows an error toast.
 */
package com.brasanix.forum.android.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore.Images.Media;

import com.brasanix.forum.android.callback.ActivityCallback;
import com.brasanix.forum.android.util.UploadPathUtil;

import java.io.File;

public abstract class BasePhotoActivity extends BaseActivity implements
		ActivityCallback {

	protected String uploadDirPath;
	protected String compressFilePath;
	protected String cameraFilePath;
	protected String selectFilePath;
	protected File cameraFile;
	protected File selectFile;
	protected File compressFile;

	protected String currentFilePath = null;
	/**
	 * Mode 1 asks for a square crop and stays 1; in any other mode, a camera or picker result sets
	 * 2 or 3.
	 */
	protected int photoMode = 0;

	/**
	 * Side in pixels of the square crop output; 150 gives a 150x150 JPEG.
	 */
	protected int outputSize = 150;

	@Override
	protected void initData() {
		String basePath = UploadPathUtil.getBaseDir(this);
		uploadDirPath = basePath + uploadSubPath;
		// All temp files share one upload directory and use fixed names, so each new photo
		// overwrites the last one (a publish screen moves each photo it keeps to a file of its own).
		compressFilePath = basePath + uploadSubPath + "compress_file.jpg";
		cameraFilePath = basePath + uploadSubPath + "camera_file.jpg";
		selectFilePath = basePath + uploadSubPath + "select_file.jpg";
		if (!UploadPathUtil.isExist(uploadDirPath))
			UploadPathUtil.createDir(uploadDirPath);

		cameraFile = new File(cameraFilePath);
		if (!cameraFile.getParentFile().exists()) {
			cameraFile.getParentFile().mkdirs();
		}
		selectFile = new File(selectFilePath);
		if (!selectFile.getParentFile().exists()) {
			selectFile.getParentFile().mkdirs();
		}
		compressFile = new File(compressFilePath);
		if (!compressFile.getParentFile().exists()) {
			compressFile.getParentFile().mkdirs();
		}
	}

	@Override
	protected void initView() {
	}

	@Override
	protected void bindListeners() {
	}

	private void cropImage(Uri uri, Uri uri1) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", outputSize);
		intent.putExtra("outputY", outputSize);
		intent.putExtra("output", uri1);
		intent.putExtra("outputFormat", "JPEG");
		startActivityForResult(intent, 3);
	}

	private void checkSelectedFile() {
		// Comparing references works because currentFilePath is assigned from these same fields,
		// while a gallery path from the media query matches neither and goes straight to
		// showPhoto. handlePhotoError nulls currentFilePath, so a missing file skips showPhoto
		// below.
		if (currentFilePath == cameraFilePath) {
			if (!cameraFile.exists()) {
				handlePhotoError();
			}
		} else if (currentFilePath == selectFilePath) {
			if (!selectFile.exists()) {
				handlePhotoError();
			}
		}
		if (currentFilePath != null) {
			showPhoto();
		}
	}

	private void handlePhotoError() {
		currentFilePath = null;
		deleteTempFiles();
		showToast("mc_forum_user_photo_select_error");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		try {
			switch (requestCode) {
			case 1: // 拍照
				currentFilePath = cameraFilePath;
				if (photoMode == 1) {
					if (resultCode != Activity.RESULT_OK) {
						handlePhotoError();
						return;
					}
					cropImage(Uri.fromFile(cameraFile),
							Uri.fromFile(cameraFile));
				} else {
					// Without a crop the camera's result code is not checked. A cancelled capture
					// leaves no camera file, because takePhoto deleted it, and checkSelectedFile
					// then reports the error.
					photoMode = 2;
				}
				break;
			case 2: {
				String iconPath = null;
				currentFilePath = selectFilePath;
				if (photoMode == 1) {
					// A cancelled pick gives null data, so getData() throws and the catch below
					// reports the error.
					cropImage(data.getData(), Uri.fromFile(selectFile));
					return;
				}
				if (resultCode  == Activity.RESULT_OK && data != null) {
					Uri uri = data.getData();
					String[] filePathColumn = { Media.DATA };
					// Resolves the content URI to a file path through the MediaStore DATA column;
					// a null path counts as failure.
					Cursor cursor = managedQuery(uri, filePathColumn, null,
							null, null);
					int columnIndex = cursor.getColumnIndexOrThrow(filePathColumn[0]);
					cursor.moveToFirst();
					iconPath = cursor.getString(columnIndex);
				}
				if (iconPath != null) {
					currentFilePath = iconPath;
					String fileName = iconPath;
					boolean isGif = false;
					// The suffix check is case-sensitive, so "a.GIF" is treated as a still image
					// (mode 2).
					if (fileName != null && fileName.endsWith(".gif")) {
						isGif = true;
					}
					if (isGif) {
						photoMode = 3;
					} else {
						photoMode = 2;
					}
				} else {
					handlePhotoError();
					return;
				}
				break;
			}
			case 3: {
				if (resultCode == Activity.RESULT_OK) {
					checkSelectedFile();
				} else {
					handlePhotoError();
				}
				break;
			}
			default:
				break;
			}
			// In mode 1, codes 1 and 2 only start the crop, and code 3 has already called
			// checkSelectedFile, so the call here is skipped. Any other request code skips the
			// switch but still reaches this check when photoMode is not 1.
			if (photoMode != 1) {
				checkSelectedFile();
			}
		} catch (Exception e) {
			handlePhotoError();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	protected final void takePhoto() {
		// Deleting old files first means cameraFile.exists() after the capture shows that this
		// capture succeeded.
		deleteTempFiles();
		File file = new File(cameraFilePath);
		if (!file.getParentFile().exists()) {
			file.getParentFile().mkdirs();
		}
		Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
		intent.putExtra("output", Uri.fromFile(file));
		startActivityForResult(intent, 1);
	}

	protected final void pickPhoto() {
		deleteTempFiles();
		Intent intent = new Intent();
		intent.setType("image/*");
		intent.setAction("android.intent.action.GET_CONTENT");
		startActivityForResult(intent, 2);
	}

	protected abstract void showPhoto();

	protected final void deleteTempFiles() {
		currentFilePath = null;
		// Before initData sets the paths they are null, so only currentFilePath is cleared.
		if (cameraFilePath == null || compressFilePath == null || selectFilePath == null)
			return;
		if (cameraFile != null && cameraFile.exists()) {
			cameraFile.delete();
		}
		if (compressFile != null && compressFile.exists()) {
			compressFile.delete();
		}
		if (selectFile != null && selectFile.exists()) {
			selectFile.delete();
		}
	}

	/**
	 * Starts and ends with UploadPathUtil.SEPARATOR, so a base dir and a file name can be joined
	 * around it directly.
	 */
	private static final String uploadSubPath = UploadPathUtil.SEPARATOR + "brasanix"
			+ UploadPathUtil.SEPARATOR + "forum" + UploadPathUtil.SEPARATOR + "upload"
			+ UploadPathUtil.SEPARATOR;
}
