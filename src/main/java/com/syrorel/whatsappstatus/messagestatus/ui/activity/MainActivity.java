/*
 * Shows the popular categories fetched from the server for this device, plus buttons for
 * favourites and the status of the day. onCreate builds the list around mCategoriesList, which the
 * adapter shares. showPopular then requests the categories on a new thread and delivers the reply
 * to the observer on the main thread. The observer parses the body and refills the list with an
 * empty Category appended for the view-all row. It switches between the progress, list and error
 * views, and the error view's retry calls showPopular again. The subscription is kept in
 * disposable so that onDestroy and a parse failure can end it.
 */
package com.syrorel.whatsappstatus.messagestatus.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.syrorel.status.quotes.messagestatus.video.forwhatsapp.R;
import com.syrorel.whatsappstatus.messagestatus.apimanger.ApiManager;
import com.syrorel.whatsappstatus.messagestatus.helper.Constants;
import com.syrorel.whatsappstatus.messagestatus.helper.L;
import com.syrorel.whatsappstatus.messagestatus.helper.Preferences;
import com.syrorel.whatsappstatus.messagestatus.model.Category;
import com.syrorel.whatsappstatus.messagestatus.model.Result;
import com.syrorel.whatsappstatus.messagestatus.ui.adapter.PopularCatAdapter;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import tr.xip.errorview.ErrorView;
import tr.xip.errorview.RetryListener;

/**
 * Main screen: the popular categories, a last row that opens all categories, and the ways to the
 * favourites and the status of the day.
 */
public class MainActivity extends BaseActivity implements PopularCatAdapter.OnItemClickListener {

    private UltimateRecyclerView mImageRecycler;
    private ProgressBar mImagesProgress;
    private ErrorView mImagesErrorView;
    private PopularCatAdapter mPopularCatAdapter;
    /**
     * The adapter shares this list from onCreate and receives it again through updateData; after a
     * successful reply its last entry is the empty placeholder.
     */
    private ArrayList<Category> mCategoriesList = new ArrayList<>();
    /**
     * Set in onSubscribe; each call to showPopular overwrites it with the newest subscription.
     */
    private Disposable disposable;

    public static void openActivity(Activity activity) {
        Intent i = new Intent(activity, MainActivity.class);
        activity.startActivity(i);
        // Called right after startActivity, so the two animations apply to this transition.
        activity.overridePendingTransition(R.anim.slid_in, R.anim.slid_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ((TextView) findViewById(R.id.tvTitle)).setText(R.string.popular_categories);
        mImageRecycler = (UltimateRecyclerView) findViewById(R.id.fragment_last_images_recycler);
        mImagesProgress = (ProgressBar) findViewById(R.id.fragment_images_progress);
        mImagesErrorView = (ErrorView) findViewById(R.id.fragment_images_error_view);
        mImageRecycler.setLayoutManager(new LinearLayoutManager(this));
        mPopularCatAdapter = new PopularCatAdapter(mCategoriesList, getResources().getIntArray(R.array.placescolor));
        mPopularCatAdapter.setOnItemClickListener(this);
        mImageRecycler.setAdapter(mPopularCatAdapter);
        findViewById(R.id.btnFavorite).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NavigateActivity.openActivity(MainActivity.this, Constants.CURRENT_REQUEST_FAV);
            }
        });
        findViewById(R.id.btnQuoteOfDay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NavigateActivity.openActivity(MainActivity.this, Constants.CURRENT_REQUEST_QUOTE_OF_DAY);
            }
        });
        // The list stays hidden behind the progress bar until the observer has a result.
        showPopular();
    }

    @Override
    protected void onDestroy() {
        // A request still running when the screen goes away is dropped.
        if (disposable != null)
            disposable.dispose();
        super.onDestroy();
    }

    private void showPopular() {
        mImagesProgress.setVisibility(View.VISIBLE);
        mImageRecycler.setVisibility(View.GONE);
        mImagesErrorView.setVisibility(View.GONE);
        // The device id comes from preferences and is null if none has been saved yet.
        ApiManager.mUrlManager
                .getPopularCategories(0, Preferences.getString(this, Constants.DEVICE_ID))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * The adapter draws its last entry as the "view all" row, which opens all categories.
     */
    @Override
    public void onItemClick(View v, int position) {
        // For example, three popular categories make the list size 4, so position 3 is the
        // placeholder and opens all categories.
        if (position == mCategoriesList.size() - 1) {
            NavigateActivity.openActivity(this, Constants.CURRENT_REQUEST_CAT);
        } else {
            NavigateActivity.openActivity(this, mCategoriesList.get(position));
        }
    }

    private Observer<ResponseBody> observer = new Observer<ResponseBody>() {
        @Override
        public void onSubscribe(@NonNull Disposable d) {
            disposable = d;
        }

        @Override
        public void onNext(ResponseBody response) {
            try {
                // string() reads the whole body once and closes it; a second call would fail.
                String jsonStr = response.string();
                L.m(jsonStr);
                JSONObject obj = new JSONObject(jsonStr);
                // getString returns the RESULT member as text, turning a nested object into its
                // JSON, and Gson parses that text into Result.
                Result popularResult = new Gson().fromJson(obj.getString(Constants.RESULT), Result.class);
                // When the server reports an error the list is left as it was, and onComplete
                // still shows it.
                if (!popularResult.error) {
                    mCategoriesList.clear();
                    mCategoriesList.addAll(popularResult.categoriesList);
                    // an empty entry at the end stands for the "view all" row
                    mCategoriesList.add(new Category());
                    mPopularCatAdapter.updateData(mCategoriesList);
                }
            } catch (Exception e) {
                // Ending the subscription keeps onComplete from hiding the error view.
                disposable.dispose();
                // Called directly so the parse failure shows the same error view and retry as a
                // network failure.
                onError(e);
            }
        }

        @Override
        public void onError(Throwable e) {
            mImagesProgress.setVisibility(View.GONE);
            mImageRecycler.setVisibility(View.GONE);
            mImagesErrorView.setVisibility(View.VISIBLE);
            // Retry goes back through showPopular, which hides the error view again and shows
            // progress.
            mImagesErrorView.setOnRetryListener(new RetryListener() {
                @Override
                public void onRetry() {
                    showPopular();
                }
            });
        }

        @Override
        public void onComplete() {
            // Runs after onNext for a reply with or without an error flag, so the list becomes
            // visible in both cases.
            mImagesProgress.setVisibility(View.GONE);
            mImageRecycler.setVisibility(View.VISIBLE);
            mImagesErrorView.setVisibility(View.GONE);
        }
    };
}
