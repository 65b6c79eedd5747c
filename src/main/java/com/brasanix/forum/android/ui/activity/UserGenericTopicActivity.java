/*
 * Base of the per-user topic screens. Subclasses supply loadTopics for the page source, getTypeId
 * for the ad position, and their own title. onCreate builds the topic and favorite services and
 * the adapter over the shared topics list, then starts a refresh right away. Refresh and load-more
 * tasks, listeners and the ad callback receive the activity and use pageNo, loaded, pendingTopics
 * and the static helpers resetPage, setLoaded and excludeDuplicates. Each batch is tagged with
 * pageNo and, when its first item has no ad tag, triggers an ad request.
 */
package com.brasanix.forum.android.ui.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.Button;

import com.brasanix.ad.android.ui.activity.delegate.MCAdInitDataDelegate;
import com.brasanix.ad.android.ui.activity.helper.MCAdExhibitionHelper;
import com.brasanix.ad.android.ui.activity.helper.MCAdHelper;
import com.brasanix.ad.android.util.MCPositionUtil;
import com.brasanix.forum.android.callback.ActivityCallback;
import com.brasanix.forum.android.model.Topic;
import com.brasanix.forum.android.service.FavoriteService;
import com.brasanix.forum.android.service.ForumDataService;
import com.brasanix.forum.android.service.impl.FavoriteServiceImpl;
import com.brasanix.forum.android.service.impl.ForumDataServiceImpl;
import com.brasanix.forum.android.ui.activity.adapter.TopicListAdapter;
import com.brasanix.forum.android.util.ImageUrlUtil;
import com.brasanix.forum.android.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class UserGenericTopicActivity extends
        BasePullDownWithFooterListActivity implements MCAdInitDataDelegate, ActivityCallback {

    protected Button backButton;
    protected Button topicTitleButton;
    TopicListAdapter topicAdapter;
    private LayoutInflater layoutInflater;
    private MCAdHelper adHelper;

    int pageNo = 1;
    /**
     * Fifty topics per request, used by both tasks, the adapter and the ad position.
     */
    private int pageSize = 50;
    protected ForumDataService topicService;
    protected FavoriteService favoriteService;
    boolean loaded = false;

    /**
     * Created with the instance, so it already exists when onCreate hands it to the adapter.
     */
    List topics = new ArrayList();
    List pendingTopics;
   
    @Override
    protected final void initViews() {
        setContentView(ResourceHelper.getLayoutId("mc_forum_user_generic_topic_activity"));
        super.initListView();
        backButton = (Button) findViewById(ResourceHelper
                .getViewId("mc_forum_back_btn"));
        topicTitleButton = (Button) findViewById(ResourceHelper.getViewId("mc_forum_topic_list_title_btn"));

    }

    @Override
    protected final void initListeners() {
        backButton.setOnClickListener(new UserTopicBackClickListener(this));
        topicTitleButton.setOnClickListener(new UserTopicTitleClickListener(this));
    }

    @Override
    protected final List getData() {
        return getImageUrls(0, topics.size());
    }
    
    @Override
    protected final List getImageUrls(int startIndex, int endIndex) {
        // Indexes run from startIndex up to but excluding endIndex, which must not exceed
        // topics.size(). Topics without a picture path are skipped, and each URL joins base URL
        // and picture path at size 100x100.
        List imgUrl = new ArrayList();
        int i = startIndex;
        for (int length = endIndex; i < length; i++) {
            Topic topic = (Topic) topics.get(i);
            if (StringUtil.isEmpty(topic.getPicPath()) == false)
                imgUrl.add(ImageUrlUtil.formatUrl(topic.getBaseUrl()
                        + topic.getPicPath(), "100x100"));
        }
        return imgUrl;
    }

    // Helpers used by the listener, task and callback classes of this screen.
    static int resetPage(UserGenericTopicActivity activity) {
        activity.pageNo = 1;
        return 1;
    }

    // Keeps the topics that are not among the shown ones.
    static List excludeDuplicates(List topics, List shown) {
        // Returns a new list in input order. For example, new topics with picture paths x, y and
        // none, checked against shown topics with x, keep y and the one without a picture.
        ArrayList result = new ArrayList();
        for (int i = 0; i < topics.size(); i++) {
            if (!containsSameTopic((Topic) topics.get(i), shown))
                result.add(topics.get(i));
        }
        return result;
    }

    static boolean setLoaded(UserGenericTopicActivity activity) {
        activity.loaded = true;
        return true;
    }
    
    private static boolean containsSameTopic(Topic topic, List topics) {
        int i = 0;
         for (int length = topics.size(); i < length; i++) {
            Topic overlappedTopic = (Topic) topics
                    .get(i);
            // Topics match only when both picture paths are non-empty and equal, so a topic
            // without a picture is never treated as already shown.
            if (StringUtil.isEmpty(topic.getPicPath()) 
                    || StringUtil.isEmpty(overlappedTopic.getPicPath())
                    || !topic.getPicPath().equals(overlappedTopic.getPicPath()))
                continue;
            return true;
        }

        return false;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // These are created after super.onCreate, so anything the base class runs during its own
        // onCreate still sees them as null.
        layoutInflater = LayoutInflater.from(this);
        adHelper = new MCAdHelper(this);
        topicService = new ForumDataServiceImpl(this);
        favoriteService = new FavoriteServiceImpl(this);
        topicAdapter = new TopicListAdapter(this,
                topics, "", imageLoader, layoutInflater, adHelper,
                pageSize, imageRecycler);

        onRefresh();

        pendingTopics = new ArrayList();
    }

    @Override
    public void onLoadMore() {
        new UserTopicLoadMoreTask(this, (byte) 0).execute(pageSize);
    }

    @Override
    public void getDataDoInBackground(List data, int type) {
        // Type 1 marks a refresh and picks a refresh position; anything else picks a load-more
        // position. Both use the subclass's getTypeId, pageSize, the batch size and 3.
        if (data != null && !data.isEmpty()
                && StringUtil.isEmpty(((Topic) data.get(0)).getAdTag()))
            MCAdExhibitionHelper.getAdData(UserGenericTopicActivity.this,
                    (type == 1) ? MCPositionUtil.createRefreshPosition(
                            getTypeId(), pageSize, data.size(), 3)
                            : MCPositionUtil.createMorePosition(getTypeId(),
                                    pageSize, data.size(), 3), adHelper, null,
                    new UserTopicAdCallback(this, type), forumKey);
    }

    /**
     * Ad position type of the concrete list, for example 271 for posted topics and 291 for
     * favorites.
     */
    protected abstract int getTypeId();

    @Override
    public void initDataOnPreExecute() {
        topicAdapter.setAdInfoMap(new HashMap());
    }

    @Override
    public void updateDataOnPostExecute(List data) {
        // Each topic in the batch records the current pageNo.
        for (int i = 0, size = data.size(); i < size; i++)
            ((Topic) data.get(i)).setPage(pageNo);

    }

    /**
     * Fetches one page of topics for the concrete list, with pageNo as the page and pageSize as
     * the count.
     */
    protected abstract List loadTopics(int pageNo, int pageSize);

    @Override
    public void onRefresh() {
        new UserTopicRefreshTask(this, (byte) 0).execute(pageSize);
    }
}
