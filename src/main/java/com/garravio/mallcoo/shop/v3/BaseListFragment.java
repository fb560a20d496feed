/*
 * Provides a list screen with pull-to-refresh and load-on-scroll-to-end, leaving the actual
 * requests to subclasses through onRefreshs and onLoadMore. A gesture moves currentState from
 * STATE_NORMAL to STATE_LOAD and stamps currentTime. The subclass's request later ends in
 * showRefreshData, showMoreData or showError, which set the state back to normal and close the
 * pull indicator. List updates are posted through updateData, which holds them back when the
 * answer arrives within DEF_DELAY of the gesture. currentPage holds the page for the next
 * load-more request.
 */
package com.garravio.mallcoo.shop.v3;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garravio.mallcoo.R;
import com.garravio.mallcoo.shop.v3.views.RefreshAndLoadMoreView;
import com.garravio.mallcoo.util.adapter.QuickAdapter;
import com.garravio.mallcoo.widget.pull.PullToRefreshBase;
import com.garravio.mallcoo.widget.pull.PullToRefreshListView;
import com.garravio.mallcoo.widget.v2.LoadingLayout;

import java.util.List;

/**
 * 可刷新和加载更多 ListView
 */
public abstract class BaseListFragment<T> extends BaseFragment implements RefreshAndLoadMoreView<T> {

    protected QuickAdapter<T> adapter;

    /**
     * 当前加载数据
     */
    protected static final int STATE_LOAD = 0;

    /**
     * 正常模式
     */
    protected static final int STATE_NORMAL = 1;

    /**
     * 当前刷新数据
     */
    protected static final int STATE_REFRESH = 2;

    /**
     * 默认请求间隔
     */
    protected static final int DEF_DELAY = 1000;

    /**
     * 当前状态 , 默认状态为普通模式
     */
    protected int currentState = STATE_NORMAL;

    /**
     * 当前请求时间
     */
    protected long currentTime = 0L;
    private PullToRefreshListView mPullToRefreshListView;
    private LoadingLayout mLoadingLayout;
    /**
     * Starts at 1, becomes 2 after a refresh and grows by one with each appended page.
     */
    protected int currentPage = 1;
    private ProgressBar mProgressBar;
    private TextView mTextView;
    private ListView mListView;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_pull_to_refresh;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mLoadingLayout = (LoadingLayout) findViewById(R.id.loadingLayout);
        // showError and showLoading are the only other calls here that change what this layout
        // shows.
        mLoadingLayout.showContent();
        // 获取 PullToRefreshListView 、配置模式并获取原生 ListView
        mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.pullToRefreshListView);
        // 3: 上拉和下拉均可刷新
        mPullToRefreshListView.setMode(3);
        mListView = mPullToRefreshListView.getRefreshableView();

        // The footer is inflated with no parent and added hidden (GONE); its message and progress
        // views are kept in fields.
        View footer = LayoutInflater.from(getActivity()).inflate(R.layout.listview_footer_v2, null);
        footer.setVisibility(View.GONE);
        mTextView = footer.findViewById(R.id.textView_msg);
        mProgressBar = footer.findViewById(R.id.progressBar);
        mListView.addFooterView(footer);
        mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // Refresh and load-more share one state flag, and a gesture is acted on only from
                // STATE_NORMAL. A second pull while a request is pending is dropped until a
                // result or an error sets the flag back.
                if (currentState == STATE_NORMAL) {
                    currentState = STATE_LOAD;
                    currentTime = System.currentTimeMillis();
                    onRefreshs();
                }
            }
        });

        mPullToRefreshListView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // Same guard as the refresh listener, so repeated last-item callbacks while a page
                // is loading issue only one onLoadMore.
                if (currentState == STATE_NORMAL) {
                    currentState = STATE_LOAD;
                    currentTime = System.currentTimeMillis();
                    onLoadMore();
                }
            }
        });
        // Runs last, after the list and both listeners exist, so a subclass can call setAdapter
        // and start its first request here.
        onFragmentCreate();
    }

    public QuickAdapter<T> getAdapter() {
        return adapter;
    }

    public void setAdapter(QuickAdapter<T> adapter) {
        this.adapter = adapter;
        // mListView is only set in onViewCreated, so this must not run before it.
        mListView.setAdapter(adapter);
    }

    @Override
    public void showError() {
        // Back to STATE_NORMAL so the next pull or scroll can retry; the error view is shown at
        // once, not through updateData's delay.
        currentState = STATE_NORMAL;
        mPullToRefreshListView.onRefreshComplete();
        mLoadingLayout.showError();
    }

    @Override
    public void showLoading() {
        mLoadingLayout.showLoading();
    }

    @Override
    public void showMoreData(final List<T> dataList) {
        updateData(new Runnable() {
            @Override
            public void run() {
                // Example: after a refresh currentPage is 2; appending that page moves it to 3 for
                // the next request.
                currentPage++;
                adapter.addAll(dataList);
                currentState = STATE_NORMAL;
                mPullToRefreshListView.onRefreshComplete();
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void showRefreshData(final List<T> dataList) {
        updateData(new Runnable() {
            @Override
            public void run() {
                // The refreshed list counts as page 1, so the next load-more asks for page 2; old
                // rows are cleared before the new ones are added.
                currentPage = 2;
                adapter.clear();
                adapter.addAll(dataList);
                currentState = STATE_NORMAL;
                adapter.notifyDataSetChanged();
                mPullToRefreshListView.onRefreshComplete();
            }
        });
    }

    /**
     * 处理UI更新
     *
     * @param runnable 更新操作
     */
    private synchronized void updateData(Runnable runnable) {
        // Example: a result 300 ms after the gesture waits a full 1000 ms more, while one after
        // 1500 ms is posted at once. A refresh a subclass starts itself leaves currentTime
        // untouched, and with its initial 0 no delay is applied.
        int delay = 0;
        if ((System.currentTimeMillis() - currentTime) < DEF_DELAY) {
            delay = DEF_DELAY;
        }
        postDelayed(runnable, delay);
    }

    /**
     * 获取当前页
     *
     * @return 页数
     */
    public int getCurrentPage() {
        return currentPage;
    }

    /**
     * Fragment 创建完毕
     */
    protected abstract void onFragmentCreate();

    /**
     * 拉取数据
     */
    protected abstract void onRefreshs();

    /**
     * 加载更多
     */
    protected abstract void onLoadMore();
}
