/*
 * Shows a paged list of categories that is cached in the local database. onCreateView wires the
 * recycler, adapter and load-more listener, then getList reads the cache. If the cache has rows,
 * the list is shown and the page position comes from the last cached row; otherwise showAll
 * fetches page 0 from the API. Every network page, first or load-more, goes through the shared
 * observer. The observer parses the Result, updates pageNumber and totalPages, appends the
 * categories to the list, and writes them to the database through createPopular and addToCat.
 * onResume schedules a notification once the database holds statuses.
 */
package com.syrorel.whatsappstatus.messagestatus.ui.fragment;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.syrorel.status.quotes.messagestatus.video.forwhatsapp.R;
import com.syrorel.whatsappstatus.messagestatus.apimanger.ApiManager;
import com.syrorel.whatsappstatus.messagestatus.app.MyApplication;
import com.syrorel.whatsappstatus.messagestatus.helper.Constants;
import com.syrorel.whatsappstatus.messagestatus.helper.DatabaseHelper;
import com.syrorel.whatsappstatus.messagestatus.helper.L;
import com.syrorel.whatsappstatus.messagestatus.helper.NotificationUtils;
import com.syrorel.whatsappstatus.messagestatus.helper.Preferences;
import com.syrorel.whatsappstatus.messagestatus.model.Category;
import com.syrorel.whatsappstatus.messagestatus.model.Result;
import com.syrorel.whatsappstatus.messagestatus.reciver.NotificationPublisher;
import com.syrorel.whatsappstatus.messagestatus.ui.activity.NavigateActivity;
import com.syrorel.whatsappstatus.messagestatus.ui.adapter.CatAdapter;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import tr.xip.errorview.ErrorView;
import tr.xip.errorview.RetryListener;

public class CatFragment extends BaseFragment implements CatAdapter.OnItemClickListener {
    private TextView tvTitle;

    private ErrorView mImagesErrorView;
    private UltimateRecyclerView mImageRecycler;
    private ProgressBar mImagesProgress;
    private Category quoteItem;
    private CatAdapter mQuoteCatAdapter;
    private ArrayList<Category> mCategoriesList;

    private NotificationUtils notificationUtils;
    private DatabaseHelper databaseHelper;

    int offsets = 0;
    private ArrayList<Category> mCurrentCatQuote;
    /**
     * Zero-based index of the last page loaded or cached; load-more stops once it reaches
     * totalPages - 1.
     */
    private Integer pageNumber = 0;
    private Integer totalPages = 0;
    /**
     * Set by the shared observer's onSubscribe, so it holds only the most recent network
     * subscription.
     */
    private Disposable disposable;

    public static CatFragment newInstance() {
        return new CatFragment();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_category, container, false);
        ButterKnife.bind(this, rootView);
        // Must be set before getList runs below, and before onResume uses it.
        databaseHelper = MyApplication.getInstance().getDatabaseInstance();
        tvTitle = rootView.findViewById(R.id.tvTitle);
        ImageView ivBack = rootView.findViewById(R.id.ivBack);
        ivBack.setImageResource(R.drawable.back_arrow_ic);
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow closes the whole host activity, not just this fragment.
                getActivity().finish();
            }
        });

        mImageRecycler = rootView.findViewById(R.id.fragment_last_images_recycler);
        mImagesProgress = rootView.findViewById(R.id.fragment_images_progress);
        mImagesErrorView = rootView.findViewById(R.id.fragment_images_error_view);
        mImagesProgress.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        mImageRecycler.setLayoutManager(mLayoutManager);
        // Returning false lets every touch continue to the recycler's normal scrolling.
        mImageRecycler.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        // Starts empty; getList may replace it with the database list, and createPopular appends
        // to whichever list it holds at that time.
        mCategoriesList = new ArrayList<Category>();
        int[] placesscolor = getResources().getIntArray(R.array.placescolor);
        enableLoadMore();
        enableEmptyViewPolicy();
        mQuoteCatAdapter = new CatAdapter(mCategoriesList,placesscolor);
        mQuoteCatAdapter.setOnItemClickListener(this);
        mImageRecycler.setAdapter(mQuoteCatAdapter);
        // Called only after the adapter is attached, because its callback updates the adapter or
        // calls showAll, which touches these views.
        try {
            getList();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Created after the view is built; onResume, which uses it, runs after onCreateView.
        notificationUtils = new NotificationUtils(getActivity());
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The saved flag makes scheduling happen once across launches; while the database has no
        // statuses, the check repeats on every resume.
        if (!Preferences.getBool(getActivity(), Constants.IS_NOTIFICATION_SCHEDULED, false)) {
            if(databaseHelper.getAllStatusCount()>0){
                notificationUtils.scheduleNotification(NotificationPublisher.class);
                Preferences.saveBool(getActivity(), Constants.IS_NOTIFICATION_SCHEDULED, true);
            }

        }
    }

    @Override
    public void onDestroy() {
        // A request still running when the screen goes away is dropped.
        if (disposable != null)
            disposable.dispose();
        super.onDestroy();
    }

    private void showAll() {
        mImagesProgress.setVisibility(View.VISIBLE);
        mImageRecycler.setVisibility(View.GONE);
        mImagesErrorView.setVisibility(View.GONE);
        // Requests page pageNumber: 0 at first, and after a failed load-more the page that failed.
        // Later pages go through loadMoreRequest. Both use the same observer, so results are
        // handled the same way.
        ApiManager.mUrlManager
                .getCategories(pageNumber, Preferences.getString(getActivity(), Constants.DEVICE_ID))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        item.getItemId();
        return super.onOptionsItemSelected(item);
    }


    /**
     * Keeps a reference to the passed list, not a copy, so mCurrentCatQuote and mCategoriesList
     * end up as the same list.
     */
    private void updateAdapter(ArrayList<Category> categories) {
        mCurrentCatQuote = categories;
        mQuoteCatAdapter.updateData(mCurrentCatQuote);
    }

    @Override
    public void onItemClick(View view, int position) {
        // The extra slot after the last category opens NavigateActivity with 1. After updateAdapter,
        // mCategoriesList and mCurrentCatQuote are the same list, so positions line up.
        if(position!=mCategoriesList.size()){
            Category category = mCurrentCatQuote.get(position);
            NavigateActivity.openActivity(mContext, category);
        }else {
          NavigateActivity.openActivity(mContext,1);
        }

    }

    /**
     * Shared by showAll and loadMoreRequest, so page results take one path whichever request
     * produced them.
     */
    private Observer<ResponseBody> observer = new Observer<ResponseBody>() {
        @Override
        public void onSubscribe(@NonNull Disposable d) {
            disposable = d;
        }
        public void onNext(ResponseBody response) {

            try {
                // The body can be read only once, so the string is kept and used for both logging
                // and parsing.
                String jsonStr = response.string();
                L.m(jsonStr);
                JSONObject obj = new JSONObject(jsonStr);

                Gson gson = new Gson();

                // The payload sits as a string under the Constants.RESULT key and is parsed by
                // Gson into a Result.
                Result categoryResult = gson.fromJson(obj.getString(Constants.RESULT), Result.class);
                // Page fields are copied before the error check, so a response flagged as an error
                // still moves the page position.
                pageNumber =categoryResult.pageNo;
                totalPages =categoryResult.totalPages;

                // An error-flagged result adds nothing, but onComplete still runs afterward and
                // shows the recycler.
                if(categoryResult.error)
                return;
                createPopular(categoryResult);

            } catch (Exception e) {
                // Ending the subscription keeps onComplete from hiding the error view.
                disposable.dispose();
                onError(e);
            }
        }
        @Override
        public void onError(Throwable error) {
            mImagesProgress.setVisibility(View.GONE);
            mImageRecycler.setVisibility(View.GONE);
            mImagesErrorView.setVisibility(View.VISIBLE);
            mImagesErrorView.setOnRetryListener(new RetryListener() {
                @Override
                public void onRetry() {
                    // Retry asks again for the page that failed.
                    showAll();
                }
            });

        }
        // Runs after each successful response, including after a load-more, and swaps the progress
        // bar for the list.
        public void onComplete() {
            mImagesProgress.setVisibility(View.GONE);
            mImageRecycler.setVisibility(View.VISIBLE);
            mImagesErrorView.setVisibility(View.GONE);
        }
    };
    /**
     * Appends the new page to the visible list and refreshes the adapter before saving.
     * Observable.just takes a value that is already computed, so addToCat runs right here on the
     * calling thread. The io scheduler and the empty observer only pass the result along.
     */
    public void createPopular(Result categories) throws IOException {
        mCategoriesList.addAll(categories.categoriesList);
        updateAdapter(mCategoriesList);
        Observable.just(addToCat(categories)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Result>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(Result categoryResult) {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Stores each category with the response's page number and total record count, which getList
     * later reads back as currentPages and totallPages.
     */
    public Result addToCat(Result cateResult) {
        List<Category> categories = cateResult.categoriesList;
        for (int i = 0; i < categories.size(); i++) {
            Category category = categories.get(i);
            databaseHelper.createCategory(category, cateResult.pageNo, cateResult.totalRec, false);
        }
        return cateResult;
    }

    public void getList() throws IOException {
        // As in createPopular, getCategory runs on the calling thread while this chain is built;
        // only delivery goes through the schedulers.
        Observable.just(databaseHelper.getCategory())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ArrayList<Category>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(ArrayList<Category> categories) {
                        // Replaces the list created in onCreateView, so later pages are appended
                        // to the cached list. The adapter is only pointed at it in the non-empty
                        // branch.
                        mCategoriesList = categories;

                        if(mCategoriesList.size()>0){
                            // The last cached row carries the paging state. For example, if it has
                            // currentPages 2 and totallPages 5, the next load-more asks for page
                            // 3.
                            Category category =categories.get(categories.size()-1);
                            pageNumber =category.currentPages;
                            totalPages =category.totallPages;
                            mImagesProgress.setVisibility(View.GONE);
                            mImageRecycler.setVisibility(View.VISIBLE);
                            mImagesErrorView.setVisibility(View.GONE);
                            updateAdapter(mCategoriesList);
                        }else {
                            // Nothing is cached yet, so page 0 is fetched from the network.
                            showAll();
                        }

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    protected void enableLoadMore() {
        mImageRecycler.setLoadMoreView(R.layout.custom_bottom_progressbar);
        mImageRecycler.setOnLoadMoreListener(new UltimateRecyclerView.OnLoadMoreListener() {
            @Override
            public void loadMore(int itemsCount, final int maxLastVisiblePosition) {
                // With totalPages 3, the pages are 0, 1 and 2. At pageNumber 1 it moves to 2 and
                // requests that page; at 2, the check 2 < 2 fails and load-more is turned off.
                if (pageNumber < totalPages - 1) {
                    pageNumber++;
                    mImageRecycler.reenableLoadmore();
                    loadMoreRequest();
                } else {
                    mImageRecycler.disableLoadmore();
                }
            }
        });
    }

    void enableEmptyViewPolicy() {
        mImageRecycler.setEmptyView(R.layout.empty_view, UltimateRecyclerView.EMPTY_SHOW_LOADMORE_ONLY);
    }

    /**
     * Unlike showAll, this leaves the progress bar and error view alone, so the list stays on
     * screen while the next page loads.
     */
    private void loadMoreRequest() {
        ApiManager.mUrlManager
                .getCategories(pageNumber, Preferences.getString(getActivity(), Constants.DEVICE_ID))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
}
