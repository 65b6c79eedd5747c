/*
 * Builds and runs a full-screen share editor: a title bar with cancel and send buttons, a text box
 * with a character counter and the share URL, an optional image preview with a delete button, and
 * a row of selectable platform icons. startDialog first shows an empty loading dialog and posts a
 * task 50 ms later. initDialogView fills that same dialog's window, so progressDialog must exist
 * before it runs. State kept on the instance, such as selectedPlatforms, noImage and the view
 * fields, is read by the static helpers and by sendShareContent. sendShareContent checks the
 * input, may strip the image, and passes the chosen platform types to
 * BaiduSocialShare.shareToCommunities.
 */
package com.baidu.sharesdk.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Handler;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.baidu.sharesdk.AccessTokenHelper;
import com.baidu.sharesdk.BaiduCommonProgressDialog;
import com.baidu.sharesdk.BaiduSocialShare;
import com.baidu.sharesdk.R.DrawableUtils;
import com.baidu.sharesdk.R.ImageTool;
import com.baidu.sharesdk.ShareContent;
import com.baidu.sharesdk.ShareListener;
import com.baidu.sharesdk.Utility;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The package-private static methods below take the dialog as an argument and change its fields.
 * Listener objects built with the dialog instance can therefore update the same view state from
 * outside.
 */
public class ShareDialog implements View.OnClickListener {

    TextView titleView = null;  //标题

    Button cancelButton = null;  //"取消分享" 按钮
    TextView sendButton = null;  //"发送" 按钮

    RelativeLayout rootLayout = null;  //最底层Layout，用于作为父View

    EditText contentEdit = null;    //分享内容
    RelativeLayout titleBar = null; //标题栏Layout


    RelativeLayout platformBar = null;
    RelativeLayout contentLayout = null;

    /**
     * These are view ids used as RelativeLayout anchors: 1 for the title bar, 2 for the cancel
     * button and 4 for the send button. initDialogView also uses bare numbers: 5 for the text box,
     * 6 for the platform bar, 8 for the content area, 0x10 for the preview switcher and 100 upward
     * for platform icons. A new id must not collide with any of these within the same parent.
     */
    public static final int ID_TEXTVIEWLAYOUT = 1;
    public static final int ID_CANCEL_BUTTON = 2;
    public static final int ID_SEND_BUTTON = 4;

    ImageView iconImageView = null; //"添加图片" 按钮

    ImageView shadowView = null;    //阴影View
    TextView countView = null;      //"指定文字内字数" 计数器

    TextView urlView = null;        //分享的 url

    ImageButton deleteImageButton = null;   //删除图片按钮
    ImageView previewImage = null;

    ViewSwitcher imageSwitcher = null;

    BaiduCommonProgressDialog progressDialog = null;

    /**
     * This is true when the image must be left out of the share, either because no preview could
     * be built or after hidePreview. sendShareContent then calls content.clearImage() before
     * sending.
     */
    boolean noImage = false;
    AccessTokenHelper tokenHelper = null;

    //是否有预览图片
    boolean hasImage = false;
    //已经选中的平台列表
    protected ArrayList selectedPlatforms = new ArrayList();
    /**
     * clearSocialShare sets this to null, and sendShareContent calls it directly, so it must still
     * be set when sending.
     */
    BaiduSocialShare socialShare = null;
    //用于延时构建对话框内容
    Handler handler = null;
    Runnable delayedTask = null;

    //内容输入框变化监听器
    TextWatcher textWatcher = new ContentTextWatcher(this);

    @Override
    public void onClick(View v) {
    }

    /**
     * Handler() binds to the calling thread's Looper, so the dialog must be constructed on a
     * thread that has one, normally the UI thread, for the delayed task to run there.
     */
    public ShareDialog(BaiduSocialShare socialShare) {
        this.socialShare = socialShare;
        handler = new Handler();
    }

    /**
     * Creates the preview area only once: a ViewSwitcher whose first child is a spinner and whose
     * second is the image view, placed top-right in contentLayout. A ViewSwitcher shows its first
     * child by default, so the spinner stays visible until something switches to the image. A
     * repeat call returns early, so each image source in initDialogView can call it without
     * checking. contentLayout must already exist.
     */
    final void addPreviewView(Activity context) {
        // 如果已经创建了，直接返回
        if (this.imageSwitcher != null) {
            return;
        }

        //imageSwitcher
        imageSwitcher = new PreviewSwitcher(this, context);
        // The text box's LEFT_OF rule refers to id 0x10, which keeps the text to the left of the
        // preview.
        imageSwitcher.setId(0x10);

        // Half of 20dp gives 10dp. It is used as top and right padding on both children and added
        // to the image's maximum bounds, giving at most 105 by 85 dp, so the padding does not
        // shrink the 95 by 75 dp image.
        int space = Utility.dip2px(context, 20) / 2;

        //progressBar
        ProgressBar bar = new ProgressBar(context);
        bar.setPadding(0, space, space, 0);

        int imageHeight = Utility.dip2px(context, 75);
        int imageWidth = Utility.dip2px(context, 95);
        //imageView
        previewImage = new PreviewImageView(this, context);
        previewImage.setScaleType(ImageView.ScaleType.FIT_XY);
        previewImage.setAdjustViewBounds(true);
        previewImage.setMaxHeight(imageHeight + space);
        previewImage.setMaxWidth(imageWidth + space);
        previewImage.setPadding(0, space, space, 0);

        //放入视图中
        imageSwitcher.addView(bar);
        imageSwitcher.addView(previewImage);
        RelativeLayout.LayoutParams layoutParams =
                new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        contentLayout.addView(imageSwitcher, layoutParams);

        imageSwitcher.setPadding(0, 0, 0, 0);

    }

    /**
     * The parameter, not the hasImage field, picks the colored or the gray add-image icon. Nothing
     * changes if the bitmap cannot be loaded or the icon view does not exist yet.
     */
    final void updateIconImage(Activity context, boolean hasImage) {
        Bitmap iconImage = DrawableUtils.getOriBitmap(
                context,
                hasImage ? "icon_image"
                        : "icon_image_gray");
        if (iconImage != null) {
            if (iconImageView != null) {
                iconImageView.setImageBitmap(iconImage);
            }
        }
    }

    /**
     * Chooses the selected or unselected icon by checking whether the type string is in
     * selectedPlatforms. The icon only follows changes to that list when this method is called
     * again.
     */
    final void setPlatformIcon(ImageView imageView, Activity context, String type) {
        boolean select = selectedPlatforms.contains(type);
        String iconName = Utility.getShareChoiceIconByType(type, select);
        Bitmap icon = DrawableUtils.getOriBitmap(context, iconName);
        if (icon != null) {
            if (imageView != null) {
                imageView.setImageBitmap(icon);
            }
        }
    }

    /**
     * 构建对话框界面：标题栏、内容编辑区、平台选择栏
     */
    static void initDialogView(ShareDialog dialog, Activity context, ShareContent content,
            String currentPlatform, ShareListener listener) {
        // The platform the dialog was opened for starts out selected. This runs before the icons
        // are built, so setPlatformIcon draws that platform in its selected state.
        dialog.tokenHelper = new AccessTokenHelper(context);
        dialog.selectedPlatforms.add(currentPlatform);

        //根布局
        dialog.rootLayout = new RelativeLayout(context);
        dialog.rootLayout.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));

        //标题栏
        dialog.titleBar = new RelativeLayout(context);
        // ShareUIConfiguration styling is used when it supplies a drawable or a nonzero text
        // color; otherwise built-in resources are used. A color of 0 counts as unset throughout
        // this method.
        ShareUIElement titleElement = ShareUIConfiguration.getInstance()
                .getElementConfigByElementType(0, 1);
        if (titleElement != null && titleElement.getBackgroundDrawable() != null) {
            dialog.titleBar.setBackgroundDrawable(titleElement.getBackgroundDrawable());
        } else {
            dialog.titleBar.setBackgroundDrawable(DrawableUtils.getDrawable(context, "title_background"));
        }
        dialog.titleBar.setGravity(Gravity.CENTER);
        dialog.titleBar.setId(ID_TEXTVIEWLAYOUT);

        //取消按钮
        RelativeLayout.LayoutParams cancelParams = new RelativeLayout.LayoutParams(
                Utility.dip2px(context, 61),
                Utility.dip2px(context, 32));
        // For ALIGN_PARENT_* rules the second argument only has to be nonzero, so
        // ID_TEXTVIEWLAYOUT here acts as true. The same applies to the 8 and 6 used in later
        // ALIGN_PARENT rules.
        cancelParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, ID_TEXTVIEWLAYOUT);
        // The left margin is 20 raw pixels, not converted from dp like the button size, so its
        // visual width depends on screen density.
        cancelParams.leftMargin = 20;
        dialog.cancelButton = new Button(context);
        dialog.cancelButton.setGravity(Gravity.CENTER);
        dialog.cancelButton.setId(ID_CANCEL_BUTTON);
        ShareUIElement cancelElement = ShareUIConfiguration.getInstance()
                .getElementConfigByElementId(3, 2, 2);
        if (cancelElement != null && cancelElement.getBackgroundDrawable() != null) {
            dialog.cancelButton.setBackgroundDrawable(cancelElement.getBackgroundDrawable());
        } else {
            dialog.cancelButton.setBackgroundDrawable(DrawableUtils.getDrawable(context, "button_background"));
        }
        if (cancelElement != null && cancelElement.getTextColor() != 0) {
            dialog.cancelButton.setTextColor(cancelElement.getTextColor());
        }
        dialog.cancelButton.setText(DrawableUtils.getString(context, "cancel"));
        dialog.cancelButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        // This runs after the cancel element's color is applied, so a nonzero color from the
        // generic button config overrides the cancel-specific one.
        ShareUIElement buttonElement = ShareUIConfiguration.getInstance()
                .getElementConfigByElementType(3, 1);
        if (buttonElement != null && buttonElement.getTextColor() != 0) {
            dialog.cancelButton.setTextColor(buttonElement.getTextColor());
        }
        dialog.titleBar.addView(dialog.cancelButton, cancelParams);
        dialog.cancelButton.setOnClickListener(new CancelClickListener(dialog));

        //标题
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        titleParams.topMargin = Utility.dip2px(context, 3);
        titleParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        dialog.titleView = new TextView(context);
        dialog.titleView.setLayoutParams(new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT));
        dialog.titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        dialog.titleView.setText(DrawableUtils.getString(context, "share_to_plateform"));
        if (titleElement != null && titleElement.getTextColor() != 0) {
            dialog.titleView.setTextColor(titleElement.getTextColor());
        }
        dialog.titleBar.addView(dialog.titleView, titleParams);

        //发送按钮
        RelativeLayout.LayoutParams sendParams = new RelativeLayout.LayoutParams(
                Utility.dip2px(context, 61),
                Utility.dip2px(context, 32));
        sendParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, ID_TEXTVIEWLAYOUT);
        sendParams.rightMargin = 20;
        dialog.sendButton = new TextView(context);
        dialog.sendButton.setGravity(Gravity.CENTER);
        // The default background is set here and set again below. The second assignment, from
        // configuration or the same fallback, is the one that remains.
        dialog.sendButton.setBackgroundDrawable(DrawableUtils.getDrawable(context, "button_background"));
        dialog.sendButton.setText(DrawableUtils.getString(context, "share"));
        dialog.sendButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        ShareUIElement sendElement = ShareUIConfiguration.getInstance()
                .getElementConfigByElementId(3, 2, 4);
        if (sendElement != null && sendElement.getBackgroundDrawable() != null) {
            dialog.sendButton.setBackgroundDrawable(sendElement.getBackgroundDrawable());
        } else {
            dialog.sendButton.setBackgroundDrawable(DrawableUtils.getDrawable(context, "button_background"));
        }
        if (sendElement != null && sendElement.getTextColor() != 0) {
            dialog.sendButton.setTextColor(sendElement.getTextColor());
        }
        dialog.sendButton.setId(ID_SEND_BUTTON);
        dialog.titleBar.addView(dialog.sendButton, sendParams);
        dialog.sendButton.setOnClickListener(new SendClickListener(dialog, context, content, listener));
        RelativeLayout.LayoutParams titleBarParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                Utility.dip2px(context, 43));
        dialog.rootLayout.addView(dialog.titleBar, titleBarParams);

        //内容编辑区
        dialog.contentLayout = new RelativeLayout(context);
        dialog.contentLayout.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT));
        dialog.contentLayout.setBackgroundDrawable(DrawableUtils.getDrawable(context, "text_bg"));
        // Id 8 is the anchor that places the platform bar below this area.
        dialog.contentLayout.setId(8);
        dialog.contentLayout.setPadding(0, 0, 0, 0);
        RelativeLayout.LayoutParams editParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        editParams.addRule(RelativeLayout.BELOW, ID_TEXTVIEWLAYOUT);
        editParams.addRule(RelativeLayout.ALIGN_LEFT, ID_TEXTVIEWLAYOUT);
        // 0x10 is the preview switcher's id. When no preview is created, no child has that id,
        // RelativeLayout ignores the rule, and the text box can use the full width.
        editParams.addRule(RelativeLayout.LEFT_OF, 0x10);
        dialog.contentEdit = new EditText(context);
        dialog.contentEdit.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        dialog.contentEdit.setGravity(Gravity.TOP);
        dialog.contentEdit.setLines(5);
        dialog.contentEdit.setText(content.getContent());
        // Id 5 anchors the URL line and the counter beneath the text box.
        dialog.contentEdit.setId(5);
        dialog.contentEdit.setBackgroundDrawable(null);
        // setText ran before the watcher was attached, so the prefilled text does not trigger it,
        // and the counter's first value is set by hand further down.
        dialog.contentEdit.addTextChangedListener(dialog.textWatcher);
        dialog.contentEdit.setSelection(dialog.contentEdit.length());
        dialog.contentLayout.addView(dialog.contentEdit, editParams);

        //预览图片：依次尝试本地文件、图片数据、远程地址
        int imageHeight = Utility.dip2px(context, 75);
        int imageWidth = Utility.dip2px(context, 95);
        // Sources are tried in order: local file, then raw bytes, then URL. Once an earlier source
        // sets hasImage, the rest are skipped. A decode that throws is logged and treated as a
        // missing image, so control falls through to the next source.
        String localUri = content.getLocalUri();
        if (localUri != null && localUri.length() > 0) {
            Bitmap bitmap = null;
            try {
                bitmap = ImageTool.decodeFromFile(localUri, imageHeight, imageWidth);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (bitmap != null) {
                dialog.addPreviewView(context);
                dialog.hasImage = true;
                dialog.previewImage.setImageBitmap(bitmap);
            }
        }
        if (!dialog.hasImage) {
            byte[] imageData = content.getImageData();
            if (imageData != null && imageData.length > 0) {
                Bitmap bitmap = null;
                try {
                    bitmap = ImageTool.decodeFromByteArray(imageData, imageHeight, imageWidth);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (bitmap != null) {
                    dialog.addPreviewView(context);
                    dialog.hasImage = true;
                    dialog.previewImage.setImageBitmap(bitmap);
                }
            }
        }
        // For a URL, hasImage is set as soon as the LoadImageTask starts, without waiting for any
        // result. The delete button is therefore created right away.
        if (!dialog.hasImage) {
            String imageUrl = content.getImageUrl();
            if (imageUrl != null && imageUrl.length() > 0) {
                dialog.addPreviewView(context);
                // The cache path is fixed under the app-private tmp_cache directory, so every
                // dialog passes the same file name to LoadImageTask.
                String cachePath = context.getDir("tmp_cache", Context.MODE_PRIVATE).getAbsolutePath()
                        + File.separator + "remotesharingimage.jpg";
                new LoadImageTask(dialog.previewImage, cachePath, imageHeight, imageWidth)
                        .execute(new String[]{imageUrl});
                dialog.hasImage = true;
            }
        }
        if (dialog.hasImage) {
            //删除图片按钮
            dialog.deleteImageButton = new ImageButton(context);
            int iconSize = Utility.dip2px(context, 20);
            dialog.deleteImageButton.setImageDrawable(
                    DrawableUtils.resizeImage(context, "icon_deletepic", iconSize, iconSize));
            RelativeLayout.LayoutParams deleteParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            deleteParams.addRule(RelativeLayout.ALIGN_TOP, 0);
            // The 20dp icon sits in a 50dp square (20 + 30). The 30dp padding on the left and
            // bottom pushes the icon to the top-right corner and enlarges the tap target.
            int touchSpace = Utility.dip2px(context, 30);
            deleteParams.width = iconSize + touchSpace;
            deleteParams.height = iconSize + touchSpace;
            dialog.deleteImageButton.setPadding(touchSpace, 5, 5, touchSpace);
            dialog.deleteImageButton.setBackgroundColor(Color.TRANSPARENT);
            deleteParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            dialog.contentLayout.addView(dialog.deleteImageButton, deleteParams);
            dialog.deleteImageButton.setOnClickListener(new DeleteImageClickListener(dialog, context));
        } else {
            // With no preview at all, noImage makes sendShareContent clear any image from content.
            dialog.noImage = true;
        }

        //url
        dialog.urlView = new TextView(context);
        dialog.urlView.setText(content.getUrl());
        dialog.urlView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 8);
        dialog.urlView.setSingleLine(true);
        dialog.urlView.setMaxWidth(Utility.dip2px(context, 220));
        // valueOf("END") gives TruncateAt.END, so URLs longer than 220dp end in an ellipsis.
        dialog.urlView.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
        dialog.urlView.setTextColor(Color.GRAY);
        RelativeLayout.LayoutParams urlParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        urlParams.addRule(RelativeLayout.BELOW, 5);
        urlParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        urlParams.leftMargin = 8;
        urlParams.topMargin = 3;
        dialog.contentLayout.addView(dialog.urlView, urlParams);

        //字数计数器
        dialog.countView = new TextView(context);
        // The first count uses the plain character count, while later updates go through
        // Utility.calculateLength. content.getContent() must not be null here because length() is
        // called on it; 30 characters shows 30/140.
        int length = content.getContent().length() > 0 ? content.getContent().length() : 0;
        dialog.countView.setText(length + "/140");
        dialog.countView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        RelativeLayout.LayoutParams countParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        countParams.addRule(RelativeLayout.BELOW, 5);
        countParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        countParams.rightMargin = Utility.dip2px(context, 7);
        dialog.contentLayout.addView(dialog.countView, countParams);
        RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        contentParams.addRule(RelativeLayout.BELOW, ID_TEXTVIEWLAYOUT);
        // The side margins are 20 raw pixels and the top margin is 12dp.
        contentParams.leftMargin = 20;
        contentParams.rightMargin = 20;
        contentParams.topMargin = Utility.dip2px(context, 12);
        dialog.rootLayout.addView(dialog.contentLayout, contentParams);

        //平台选择栏
        dialog.platformBar = new RelativeLayout(context);
        dialog.platformBar.setId(6);
        dialog.iconImageView = new ImageView(context);
        dialog.iconImageView.setId(12);
        RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        iconParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 6);
        iconParams.addRule(RelativeLayout.CENTER_VERTICAL);
        int iconMargin = Utility.dip2px(context, 4);
        iconParams.rightMargin = iconMargin;
        int iconPadding = Utility.dip2px(context, 4);
        // The height is 43dp and the width is 43dp plus the 4dp margin, so 47dp. The left padding
        // of 4 + 4 = 8dp absorbs the extra width.
        iconParams.width = (iconParams.height = Utility.dip2px(context, 43)) + iconMargin;
        dialog.iconImageView.setPadding(iconMargin + iconPadding, iconPadding, iconPadding, iconPadding);
        // The icon always starts gray here, because false is passed whatever hasImage is.
        dialog.updateIconImage(context, false);
        dialog.iconImageView.setOnClickListener(new IconImageClickListener(dialog, context));
        dialog.platformBar.addView(dialog.iconImageView, iconParams);

        // Each supported platform gets ids 100, 101 and so on in order, and each icon after the
        // first is placed RIGHT_OF the one before, forming a chain from the left. Platforms
        // failing isBaiduPlatformSupport use no id, so the chain has no gaps.
        List supportPlatforms = Utility.getSupportPlatforms();
        int viewId = 100;
        for (String platform : (List<String>) supportPlatforms) {
            if (Utility.isBaiduPlatformSupport(platform)) {
                // nextId holds the id for the following icon, because viewId is decremented below
                // to name the previous icon.
                int nextId = viewId + 1;
                ImageView platformView = new ImageView(context);
                int platformSize = Utility.dip2px(context, 43);
                dialog.setPlatformIcon(platformView, context, platform);
                platformView.setId(viewId);
                RelativeLayout.LayoutParams platformParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                platformParams.height = platformSize;
                int platformPadding = Utility.dip2px(context, 4);
                int leftSpace = Utility.dip2px(context, 15);
                if (viewId == 100) {
                    platformParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 8);
                    platformParams.addRule(RelativeLayout.CENTER_VERTICAL);
                } else {
                    //排在上一个平台图标右边
                    viewId--;
                    platformParams.addRule(RelativeLayout.RIGHT_OF, viewId);
                    platformParams.addRule(RelativeLayout.CENTER_VERTICAL);
                    leftSpace = Utility.dip2px(context, 10);
                }
                // The width is 43dp plus 15dp of spacing for the first icon and 10dp for the
                // others. The spacing goes into the left padding, so it shows as a gap before each
                // icon.
                platformParams.width = platformSize + leftSpace;
                platformView.setPadding(leftSpace + platformPadding, platformPadding,
                        platformPadding, platformPadding);
                dialog.platformBar.addView(platformView, platformParams);
                platformView.setOnClickListener(
                        new PlatformClickListener(dialog, platform, platformView, context, listener));
                viewId = nextId;
            }
        }
        RelativeLayout.LayoutParams platformBarParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The platform bar sits below the content area, id 8.
        platformBarParams.addRule(RelativeLayout.BELOW, 8);
        platformBarParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        platformBarParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 8);
        platformBarParams.height = Utility.dip2px(context, 43);
        dialog.rootLayout.addView(dialog.platformBar, platformBarParams);

        //阴影
        dialog.shadowView = new ImageView(context);
        dialog.shadowView.setBackgroundDrawable(DrawableUtils.getDrawable(context, "middle_shadow"));
        RelativeLayout.LayoutParams shadowParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The shadow sits below the platform bar, id 6.
        shadowParams.addRule(RelativeLayout.BELOW, 6);
        dialog.rootLayout.addView(dialog.shadowView, shadowParams);

        //对话框占满状态栏以下的区域
        dialog.progressDialog.setContentView(dialog.rootLayout);
        WindowManager.LayoutParams attributes = dialog.progressDialog.getWindow().getAttributes();
        DisplayMetrics metrics = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        Rect frame = new Rect();
        context.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        // The height is the screen height minus the top of the visible frame. A 1920 px tall
        // screen with frame.top of 72 gives 1848.
        attributes.height = metrics.heightPixels - frame.top;
        attributes.width = metrics.widthPixels;
        dialog.progressDialog.show();
    }

    /**
     * hidePreview and showPreview change the preview's visibility together with noImage, so the
     * state at send time decides whether the image is kept. INVISIBLE keeps the preview's space,
     * so the text box does not widen.
     */
    static void hidePreview(ShareDialog dialog) {
        if (dialog.imageSwitcher != null) {
            dialog.imageSwitcher.setVisibility(View.INVISIBLE);
        }
        dialog.noImage = true;
    }

    static void showPreview(ShareDialog dialog) {
        if (dialog.imageSwitcher != null) {
            dialog.imageSwitcher.setVisibility(View.VISIBLE);
        }
        dialog.noImage = false;
    }

    /**
     * Clears noImage without changing visibility and always returns false.
     */
    static boolean resetNoImage(ShareDialog dialog) {
        dialog.noImage = false;
        return false;
    }

    /**
     * Recomputes the counter from the current text with Utility.calculateLength. countView and
     * contentEdit must already exist, so this only works after initDialogView.
     */
    static void updateCount(ShareDialog dialog) {
        dialog.countView.setText(Utility.calculateLength(dialog.contentEdit.getText().toString()) + "/140");
    }

    /**
     * Drops the share service and always returns null. After this call, sendShareContent has no
     * service to call.
     */
    static BaiduSocialShare clearSocialShare(ShareDialog dialog) {
        dialog.socialShare = null;
        return null;
    }

    /**
     * 发送消息
     */

    public void sendShareContent(
        Activity context,
        ShareContent content,
        ShareListener listener) {

        // Checks run in order: empty text first, then no selected platform. Each failure shows an
        // alert titled with the tishi string and stops. Text made only of spaces does not count as
        // empty.
        String tishi = DrawableUtils.getString(context, "tishi");

        String text = contentEdit.getText().toString();

        if ("".equals(text)) {
            Utility.showAlert(
                    context, tishi, DrawableUtils.getString(context, "content_null"));
        } else {
            if (selectedPlatforms.size() == 0) {
                Utility.showAlert(
                        context, tishi,
                        DrawableUtils.getString(context, "choose_plateform"));
            } else {
                // This is reached only with text and at least one platform. The edited text is
                // written back into content, so the caller's ShareContent object changes.
                progressDialog.startShowingProgress();

                if (noImage) {
                    content.clearImage();
                }
                content.setContent(contentEdit.getText().toString());

                // selectedPlatforms is a raw list copied into a String[]. Every element must be a
                // String, or toArray throws ArrayStoreException.
                String[] type = new String[selectedPlatforms.size()];
                selectedPlatforms.toArray(type);

                socialShare.shareToCommunities(
                        context,
                        type,
                        content,
                        listener,
                        this.progressDialog);
            }
        }
    }

    /**
     * Shows the empty loading dialog at once and assigns progressDialog before anything else, then
     * posts DelayedStartTask with the same arguments.
     */
    public void startDialog(Activity context, ShareContent content, String currentPlatform, ShareListener listener) {
        progressDialog = new ShareLoadingDialog(this, context, android.R.style.Theme_Light_NoTitleBar);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.show();

        delayedTask = new DelayedStartTask(this, context, content, currentPlatform, listener);
        // Posting to the handler returns control to the looper, so the loading dialog can be drawn
        // before the posted task runs 50 ms later on the same thread.
        handler.postDelayed(delayedTask, 50);
    }

}
