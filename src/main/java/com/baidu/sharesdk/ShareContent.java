package com.baidu.sharesdk;

import android.text.TextUtils;

import com.baidu.sharesdk.weixin.Constants;

/**
 * 分享内容对象
 */
public class ShareContent {
    private String title = ""; // 标题
    private String content = ""; // 分享内容
    private String imageUrl; // 图片地址，可以是远程的。
    private byte[] imageData; // 图片数据，如果没有分享图片，请设置为null
    private String localUri; // 图片本地Uri
    private String url; // 网页URL
    private Constants.WeiXinShareType wxShareFlag = Constants.WeiXinShareType.WEB_PAGE;

    /**
     * 默认构造函数
     */
    public ShareContent() {
    }

    /**
     * 带有标题、分享内容和网页URL的构造函数
     * 
     * @param title 标题
     * @param content 分享内容
     * @param url 网页URL
     */
    public ShareContent(String title, String content, String url) {
        this.title = title;
        this.content = content;
        this.url = url;
    }

    /**
     * 设置分享内容的图片数据
     * 
     * @param imageData 图片数据
     */
    public void addImageByContent(byte[] imageData) {
        if (imageData != null && imageData.length > 0) {
            clearImage();
            this.imageData = imageData;
        }
    }

    /**
     * 设置图片本地Uri
     * 
     * @param localUri 图片本地Uri
     */
    public void addImageByLocalUrl(String localUri) {
        if (!TextUtils.isEmpty(localUri)) {
            clearImage();
            this.localUri = localUri;
        }
    }

    /**
     * 远程图片地址，可以是远程的。
     * 
     * @param imageUrl 远程图片地址
     */
    public void addImageByRemoteUrl(String imageUrl) {
        setImageUrl(imageUrl);
    }

    /**
     * 清空图片
     */
    public void clearImage() {
        imageData = null;
        localUri = null;
        imageUrl = null;
    }

    /**
     * 获取分享的内容
     * 
     * @return 分享的内容
     */
    public String getContent() {
        return content;
    }

    /**
     * 获取图片的二进制数据，如果无图片则返回null
     * 
     * @return 图片的二进制数据
     */
    public byte[] getImageData() {
        if (imageData == null || imageData.length <= 0) {
            return null;
        }
        return imageData;
    }

    /**
     * 返回图片的地址
     * 
     * @return 图片的地址。
     */
    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * 返回本地图的本地Uri
     * 
     * @return 本地图的本地Uri
     */
    public String getLocalUri() {
        return localUri;
    }

    /**
     * 获取分享的标题
     * 
     * @return 分享的标题
     */
    public String getTitle() {
        return title;
    }

    /**
     * 获取分享内容相关的网页的地址
     * 
     * @return 分享内容相关的网页的地址
     */
    public String getUrl() {
        return url;
    }

    /**
     * 微信分享的标记<br>
     * 默认为WEB_PAGE分享网页内容<br>
     * 
     * @return 微信分享资源类型
     */
    public Constants.WeiXinShareType getWxShareFlag() {
        return wxShareFlag;
    }

    /**
     * 是否需要上传图片，如果返回的是true，代表需要上传图片，否则的话代表不需要上传图片。
     * 
     * @return true,需要上传图片
     */
    public boolean needUploadPic() {
        if (!TextUtils.isEmpty(imageUrl)) {
            return false;
        }
        return (imageData != null && imageData.length > 0) || !TextUtils.isEmpty(localUri);
    }

    /**
     * 设置分享的内容
     * 
     * @param content 分享的内容
     */
    public void setContent(String content) {
        this.content = content;
    }

    /**
     * 设置图片地址，是远程的。
     * 
     * @param imageUrl 图片地址
     */
    public void setImageUrl(String imageUrl) {
        if (!TextUtils.isEmpty(imageUrl)) {
            clearImage();
            this.imageUrl = imageUrl;
        }
    }

    /**
     * 设置分享的标题
     * 
     * @param title 分享的标题
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * 设置分享内容相关的网页的地址
     * 
     * @param url 分享内容相关的网页的地址
     */
    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * 微信分享的标记<br>
     * 默认为WEB_PAGE分享网页内容<br>
     * 
     * @param wxShareFlag 微信分享资源类型
     */
    public void setWxShareFlag(Constants.WeiXinShareType wxShareFlag) {
        this.wxShareFlag = wxShareFlag;
    }
}
