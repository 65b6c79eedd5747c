/*
 * Empty serializable base; AdApkModel and ApkInfoModel inherit Serializable through it.
 */
package com.brasanix.ad.android.model;

import java.io.Serializable;

public class BaseModel implements Serializable {

}
