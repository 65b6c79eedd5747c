package com.taobao.top.android.api;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * An upload item backed either by a File that is read lazily or by bytes supplied directly.
 */
public class FileItem {
  private File file;
  private String fileName;
  private byte[] content;
  private String mimeType;

  public FileItem(File paramFile) {
    this.file = paramFile;
  }

  public FileItem(String paramString) {
    this(new File(paramString));
  }

  public FileItem(String paramString, byte[] paramArrayOfByte) {
    this.fileName = paramString;
    this.content = paramArrayOfByte;
  }

  public FileItem(String paramString1, byte[] paramArrayOfByte, String paramString2) {
    this(paramString1, paramArrayOfByte);
    this.mimeType = paramString2;
  }

  public byte[] getContent()
    throws IOException
  {
    // The file is read once and the bytes are cached. This returns null when there are no bytes
    // and the file is missing.
    if ((this.content == null) && (this.file != null) && (this.file.exists()))
    {
      FileInputStream localFileInputStream = null;
      ByteArrayOutputStream localByteArrayOutputStream = null;
      try {
        localFileInputStream = new FileInputStream(this.file);

        localByteArrayOutputStream = new ByteArrayOutputStream();
        int i;
        while ((i = localFileInputStream.read()) != -1) {
          localByteArrayOutputStream.write(i);
        }
        this.content = localByteArrayOutputStream.toByteArray();
      } finally {
        if (localByteArrayOutputStream != null) {
          localByteArrayOutputStream.close();
        }
        if (localFileInputStream != null) {
          localFileInputStream.close();
        }
      }
    }

    return this.content;
  }

  public String getFileName() {
    // The name comes from the file only if the file exists; otherwise this stays null.
    if ((this.fileName == null) && (this.file != null) && (this.file.exists())) {
      this.fileName = this.file.getName();
    }
    return this.fileName;
  }

  public String getMimeType()
    throws IOException
  {
    if (this.mimeType == null) {
      // The type is computed from the content when none was given, which may read the whole file.
      this.mimeType = TaobaoUtils.getMimeType(getContent());
    }
    return this.mimeType;
  }
}
