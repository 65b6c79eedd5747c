/*
 * Starts forum screens from a given context. Each launch method runs the same three steps in
 * order. prepareToLaunchForum sets up ads, the notification icon and the mention service, plus the
 * heartbeat for a logged-in user. The chosen activity is then started, and laterToLaunchForum
 * starts the pop-notice service. Login state and user id come from a BoardSettingService built
 * anew from the context at each use.
 */
package com.brasanix.forum.android.ui.activity.helper;

import android.content.Context;
import android.content.Intent;

import com.brasanix.ad.android.ui.activity.helper.MCAdExhibitionHelper;
import com.brasanix.forum.android.config.AppConfig;
import com.brasanix.forum.android.os.service.MentionFriendsOSService;
import com.brasanix.forum.android.os.service.PopNoticeOSService;
import com.brasanix.forum.android.os.service.helper.HeartBeatScheduler;
import com.brasanix.forum.android.os.service.helper.NotificationIconHelper;
import com.brasanix.forum.android.service.impl.BoardSettingService;
import com.brasanix.forum.android.ui.activity.BoardListActivity;
import com.brasanix.forum.android.ui.activity.HomeFragmentActivity;
import com.brasanix.forum.android.ui.activity.PublishPollTopicActivity;
import com.brasanix.forum.android.ui.activity.RegLoginFragmentActivity;
import com.brasanix.forum.android.ui.activity.TopicListActivity;
import com.brasanix.forum.android.ui.activity.UserHomeActivity;
import com.brasanix.forum.android.util.ResourceUtil;

import java.util.HashMap;

/**
 * 启动论坛帮助类
 */
public class MCForumLaunchHelper {

    /**
     * Drawable resource name looked up each time prepareToLaunchForum runs; it is public and
     * non-final, so callers can point it at another drawable before launching.
     */
    public static String notificationIconStr = "mc_forum_notification_ico";

    /**
     * Runs last in every launch method, after the target activity has been started.
     */
    public static void laterToLaunchForum(Context ctx) {
        ctx.startService(new Intent(ctx, PopNoticeOSService.class));
    }

    public static void launchBoard(Context ctx, long boardId, String boardName) {
        prepareToLaunchForum(ctx);
        Intent intent = new Intent(ctx, TopicListActivity.class);

        // boardId is stored as a long extra, so it has to be read back with getLongExtra.
        intent.putExtra("boardId", boardId);
        intent.putExtra("boardName", boardName);
        ctx.startActivity(intent);

        laterToLaunchForum(ctx);
    }

    public static void launchBoardList(Context ctx) {
        prepareToLaunchForum(ctx);
        ctx.startActivity(new Intent(ctx, BoardListActivity.class));
        laterToLaunchForum(ctx);
    }

    public static void launchForum(Context ctx) {
        prepareToLaunchForum(ctx);
        ctx.startActivity(new Intent(ctx, HomeFragmentActivity.class));
        laterToLaunchForum(ctx);
    }

    public static void launchMoreInfo(Context ctx) {
        // Login state is read before prepareToLaunchForum, so the branch below follows the state
        // as it was on entry.
        boolean hadLogin = new BoardSettingService(ctx).isLogin();
        prepareToLaunchForum(ctx);
        if (hadLogin) {
            Intent intent = new Intent(ctx, UserHomeActivity.class);
            intent.putExtra("userId", new BoardSettingService(ctx).getUserId());
            ctx.startActivity(intent);
        } else {
            ctx.startActivity(new Intent(ctx, RegLoginFragmentActivity.class));
        }
        laterToLaunchForum(ctx);
    }

    public static void launchPublishTopic(Context ctx, ResourceUtil resourceUtil) {

        prepareToLaunchForum(ctx);
        HashMap map = new HashMap();
        // The publish screen starts only when LoginGate.checkLogin returns true; that check
        // receives the target class and an empty parameter map.
        if (LoginGate.checkLogin(ctx, resourceUtil, PublishPollTopicActivity.class, map)) {
            ctx.startActivity(new Intent(ctx, PublishPollTopicActivity.class));
        }

        laterToLaunchForum(ctx);
    }


    public static void prepareToLaunchForum(Context ctx) {
        MCAdExhibitionHelper.haveAd(ctx, AppConfig.getInstance(ctx).getAppKey(), null, new BoardSettingService(ctx).getUserId());
        NotificationIconHelper.setNotificationIcon(ctx, ResourceUtil.getInstance(ctx).getDrawableId(notificationIconStr));
        // Stopping and then starting restarts the mention service on every launch; any exception
        // from stopping is ignored, so the start still runs.
        try {
            ctx.stopService(new Intent(ctx, MentionFriendsOSService.class));
        } catch (Exception e) {

        }
        ctx.startService(new Intent(ctx, MentionFriendsOSService.class));
        // The heartbeat is scheduled only for a logged-in user; a logged-out launch leaves it as
        // it is.
        if(new BoardSettingService(ctx).isLogin()) {
            HeartBeatScheduler.start(ctx);
        }
    }

}
