/*
 * Holds an upload item backed either by a File or by in-memory bytes with a name and an optional
 * MIME type. Content, file name and MIME type are filled lazily on first access and then cached in
 * the fields, so later changes to the file are not seen.
 */
package com.taobao.top.android.api;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class FileItem {
  private File file;
  private String fileName;
  private byte[] content;
  private String mimeType;

  public FileItem(File file) {
    this.file = file;
  }

  public FileItem(String path) {
    this(new File(path));
  }

  public FileItem(String fileName, byte[] content) {
    this.fileName = fileName;
    this.content = content;
  }

  public FileItem(String fileName, byte[] content, String mimeType) {
    this(fileName, content);
    this.mimeType = mimeType;
  }

  public byte[] getContent()
    throws IOException
  {
    // The whole file is read into memory one byte at a time. The result is null when no bytes were
    // given and the file is missing.
    if ((this.content == null) && (this.file != null) && (this.file.exists()))
    {
      FileInputStream input = null;
      ByteArrayOutputStream output = null;
      try {
        input = new FileInputStream(this.file);

        output = new ByteArrayOutputStream();
        int nextByte;
        while ((nextByte = input.read()) != -1) {
          output.write(nextByte);
        }
        this.content = output.toByteArray();
      } finally {
        if (output != null) {
          output.close();
        }
        if (input != null) {
          input.close();
        }
      }
    }

    return this.content;
  }

  public String getFileName() {
    if ((this.fileName == null) && (this.file != null) && (this.file.exists())) {
      this.fileName = this.file.getName();
    }
    return this.fileName;
  }

  public String getMimeType()
    throws IOException
  {
    if (this.mimeType == null) {
      // The type is derived from the content, so this call may read the file first.
      this.mimeType = TaobaoUtils.getMimeType(getContent());
    }
    return this.mimeType;
  }
}
