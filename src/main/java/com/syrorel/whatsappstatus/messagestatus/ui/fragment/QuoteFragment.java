/*
 * Shows a paged list of status quotes for one category, taking cached rows from the local database
 * first and asking the server only when none are stored. onCreateView binds the views, starts the
 * ads, builds the adapter over mQuotes and calls getList. Server pages all pass through the shared
 * observer, which parses the response, stores pageNumber and totalPages, and hands the list to
 * createPopular; that method appends the list to the adapter and writes it to the database. When
 * the list reaches its end, the load-more listener raises pageNumber and fetches the next page
 * through the same observer for as long as totalPages allows. Row callbacks from StatusAdapter
 * copy, share or toggle favourites, and several of these actions also request an interstitial ad;
 * the rewarded video ad follows the fragment's resume, pause and destroy calls.
 */
package com.syrorel.whatsappstatus.messagestatus.ui.fragment;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.gson.Gson;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.syrorel.status.quotes.messagestatus.video.forwhatsapp.R;
import com.syrorel.whatsappstatus.messagestatus.app.MyApplication;
import com.syrorel.whatsappstatus.messagestatus.helper.CommonMethods;
import com.syrorel.whatsappstatus.messagestatus.helper.Const;
import com.syrorel.whatsappstatus.messagestatus.helper.Constants;
import com.syrorel.whatsappstatus.messagestatus.helper.DatabaseHelper;
import com.syrorel.whatsappstatus.messagestatus.helper.L;
import com.syrorel.whatsappstatus.messagestatus.helper.Preferences;
import com.syrorel.whatsappstatus.messagestatus.model.Category;
import com.syrorel.whatsappstatus.messagestatus.model.Result;
import com.syrorel.whatsappstatus.messagestatus.model.Status;
import com.syrorel.whatsappstatus.messagestatus.ui.adapter.StatusAdapter;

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

/**
 * Receives row taps through StatusAdapter.OnItemClickListener, and rewarded video events so that
 * closing a video can bring back the gift icon and queue the next video.
 */
public class QuoteFragment extends BaseFragment implements StatusAdapter.OnItemClickListener, RewardedVideoAdListener {


    /**
     * Bundle key under which both factories store the request type.
     */
    public static final String REQUEST_TYPE = "requestype";

    /**
     * Bundle key for the Category that onCreateView reads for the list query, the title and the
     * adapter.
     */
    public static final String REQUEST_OBJECT = "request_object";

    @BindView(R.id.adView)
    AdView mAdView;
    @BindView(R.id.ivAds)
    ImageView ivAds;

    private UltimateRecyclerView mImageRecycler;

    private ProgressBar mImagesProgress;

    private ErrorView mImagesErrorView;

    private StatusAdapter mStatusAdapter;

    /**
     * Rows currently shown. getList replaces this list with the cached one, and createPopular
     * appends each server page to it.
     */
    private ArrayList<Status> mItems;

    private ArrayList<Status> mQuotes;

    private RewardedVideoAd mRewardedVideoAd;

    private DatabaseHelper databaseHelper;

    private Category category;

    int offsets = 0;

    private int request;
    private int CURENT_REQUEST = -1;
    private int position = -1;
    /**
     * Zero-based page last fetched. It is overwritten from the server's pageNo in onNext and from
     * the last cached row in getList.
     */
    private Integer pageNumber = 0;
    /**
     * Page count reported by the server or the cache; it bounds the load-more listener.
     */
    private Integer totalPages = 0;
    private TextView tvTitle;
    /**
     * List last handed to the adapter; onFavoriteClick indexes into this one.
     */
    private ArrayList<Status> mCurrentQuote;
    private InterstitialAd interstitialFbAd;
    /**
     * Subscription of the latest request made on the shared observer; each new request replaces
     * it.
     */
    private Disposable disposable;

    /**
     * Stores the Category and the type Constants.CATEGORY in the arguments Bundle, so both are
     * kept when the system re-creates the fragment.
     */
    public static QuoteFragment newInstance(@android.support.annotation.NonNull Category category) {
        QuoteFragment fragment = new QuoteFragment();
        Bundle args = new Bundle();
        args.putSerializable(REQUEST_OBJECT, category);
        args.putInt(REQUEST_TYPE, Constants.CATEGORY);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Stores only the request type, with no Category.
     */
    public static QuoteFragment newInstance(int type) {
        QuoteFragment fragment = new QuoteFragment();
        Bundle args = new Bundle();
        args.putInt(REQUEST_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_images, container, false);
        ButterKnife.bind(this, rootView);
        // Runs after ButterKnife.bind because it uses the bound mAdView and ivAds.
        initializeAds();
        databaseHelper = MyApplication.getInstance().getDatabaseInstance();
        category = (Category) getArguments().getSerializable(REQUEST_OBJECT);
        mImageRecycler = rootView.findViewById(R.id.fragment_last_images_recycler);
        mImagesProgress = rootView.findViewById(R.id.fragment_images_progress);
        mImagesErrorView = rootView.findViewById(R.id.fragment_images_error_view);
        tvTitle = rootView.findViewById(R.id.tvTitle);
        ImageView ivBack = rootView.findViewById(R.id.ivBack);
        ivBack.setImageResource(R.drawable.back_arrow_ic);
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                displayAds();
                getActivity().finish();
            }
        });
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mImageRecycler.setLayoutManager(mLayoutManager);
        mImageRecycler.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        mQuotes = new ArrayList<>();
        enableEmptyViewPolicy();
        enableLoadMore();
        // The colour array is passed to the adapter together with the category.
        final int[] placesscolor = getResources().getIntArray(R.array.placescolor);
        mStatusAdapter = new StatusAdapter(mQuotes, placesscolor, category);
        mStatusAdapter.setOnItemClickListener(this);
        mImageRecycler.setAdapter(mStatusAdapter);
        tvTitle.setText(category.name);
        // Shows cached rows if the database has any for this category; otherwise it asks the
        // server for page pageNumber.
        try {
            getList();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return rootView;
    }

    /**
     * Shows the spinner in place of the list and the error view, then requests page pageNumber for
     * this category with the stored device id. The request runs on a new thread and its result is
     * delivered on the main thread to the shared observer. The retry button also uses this method,
     * so a retry asks again for the same pageNumber.
     */
    private void showAllQuoteByCatId() {
        mImagesProgress.setVisibility(View.VISIBLE);
        mImageRecycler.setVisibility(View.GONE);
        mImagesErrorView.setVisibility(View.GONE);
        app.apiManager.mUrlManager.getItemByCategoryId(pageNumber, category.id, Preferences.getString(getActivity(), Constants.DEVICE_ID))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Keeps mCurrentQuote pointing at the same list the adapter shows, so favourite clicks act on
     * the row that was tapped.
     */
    private void updateAdapter(ArrayList<Status> statuses) {
        mCurrentQuote = statuses;
        mStatusAdapter.updateData(mCurrentQuote);
    }


    @Override
    public void onItemClick(View view, int position) {
        Status status = mQuotes.get(position);
    }


    /**
     * Flips isFavorite on the tapped row, redraws every row and saves the new state through
     * makFav. For example, a row with isFavorite true becomes false and is written back.
     */
    @Override
    public void onFavoriteClick(View view, int position) {
        displayAds();
        Status status = mCurrentQuote.get(position);
        if (status.isFavorite) {
            status.isFavorite = false;
        } else {
            status.isFavorite = true;
        }
        mCurrentQuote.set(position, status);
        mStatusAdapter.notifyDataSetChanged();
        databaseHelper.makFav(status);
    }

    /**
     * Builds a text/plain send intent from the quote text, three line breaks and a store link made
     * from the package name, and offers it in a chooser.
     */
    @Override
    public void onShareClick(View view, int position) {
        Status status = mQuotes.get(position);
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        String shareBody = status.status + "\n\n\n" +
                "Hi,Download the best QuoteTweets app for free now at #quotetweets" +
                "https://play.google.com/store/apps/details?id=" + getActivity().getPackageName();
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Tweet Quote");
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        startActivity(Intent.createChooser(sharingIntent, "Share via"));
    }

    /**
     * Puts the quote and the same kind of promotion text on the clipboard, labelled with the app
     * name, then confirms with a dialog.
     */
    @Override
    public void onCopyClick(View view, int position) {
        displayAds();
        Status status = mQuotes.get(position);
        ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText(getString(R.string.app_name), status.status + "\n\n\nHi,Download the best QuoteTweets app for free now at#quotetweets\n" +
                " https://play.google.com/store/apps/details?id=" + getActivity().getPackageName());
        clipboard.setPrimaryClip(clip);
        showDialog();
    }

    /**
     * The dialog can't be cancelled, so only OK closes it; the OK handler is empty because the
     * button closes the dialog by default.
     */
    public void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("Text Copied!");
        builder.setMessage("Your Text is Copied Use AnyWhere")
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    protected void enableLoadMore() {
        mImageRecycler.setLoadMoreView(R.layout.custom_bottom_progressbar);
        mImageRecycler.setOnLoadMoreListener(new UltimateRecyclerView.OnLoadMoreListener() {
            @Override
            public void loadMore(int itemsCount, final int maxLastVisiblePosition) {
                // Pages are zero-based. With totalPages 3, pages 0 to 2 exist, so loading stops
                // once pageNumber reaches 2. The counter goes up before the request so that the
                // next page is fetched.
                if (pageNumber < totalPages - 1) {
                    pageNumber++;
                    // Keeps the footer active so the next scroll to the end triggers loadMore
                    // again.
                    mImageRecycler.reenableLoadmore();
                    loadMoreRequest();
                } else {
                    // At the last page, load more is switched off and the footer stops asking.
                    mImageRecycler.disableLoadmore();
                }


            }
        });
    }

    /**
     * Sets the layout shown when the adapter has no rows, using the library's
     * EMPTY_SHOW_LOADMORE_ONLY policy.
     */
    void enableEmptyViewPolicy() {
        mImageRecycler.setEmptyView(R.layout.empty_view, UltimateRecyclerView.EMPTY_SHOW_LOADMORE_ONLY);
    }

    /**
     * Makes the same request as showAllQuoteByCatId but leaves the visibility of the views
     * unchanged, so the loaded rows stay on screen while the footer spinner runs.
     */
    private void loadMoreRequest() {
        app.apiManager.mUrlManager.getItemByCategoryId(pageNumber, category.id, Preferences.getString(getActivity(), Constants.DEVICE_ID))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);

    }


    /**
     * Parses the server response for a page of statuses and hands it to createPopular.
     */
    private Observer<ResponseBody> observer = new Observer<ResponseBody>() {
        // Hides both the spinner and the list and shows the error view. Retry asks again for the
        // current pageNumber.
        @Override
        public void onError(Throwable error) {
            mImagesProgress.setVisibility(View.GONE);
            mImageRecycler.setVisibility(View.GONE);
            mImagesErrorView.setVisibility(View.VISIBLE);
            mImagesErrorView.setOnRetryListener(new RetryListener() {
                @Override
                public void onRetry() {
                    showAllQuoteByCatId();
                }
            });

        }

        // Shows the list once the response has been handled.
        @Override
        public void onComplete() {
            mImagesProgress.setVisibility(View.GONE);
            mImageRecycler.setVisibility(View.VISIBLE);
            mImagesErrorView.setVisibility(View.GONE);

        }

        @Override
        public void onSubscribe(@NonNull Disposable d) {
            disposable = d;
        }

        // Reads the body as a string and parses the object under Constants.RESULT into Result with
        // Gson. The paging fields are copied before the error flag is checked, and rows are added
        // only when the flag is false. For example, pageNo 1 with totalPages 3 lets load more
        // fetch page 2, because 1 < 3 - 1.
        @Override
        public void onNext(ResponseBody response) {
            try {
                String jsonStr = response.string();
                L.m(jsonStr);
                JSONObject obj = new JSONObject(jsonStr);
                Gson gson = new Gson();
                Result statusResult = gson.fromJson(obj.getString(Constants.RESULT), Result.class);
                pageNumber = statusResult.pageNo;
                totalPages = statusResult.totalPages;
                if (!statusResult.error)
                    createPopular(statusResult);
            } catch (Exception e) {
                // Ending the subscription keeps onComplete from hiding the error view.
                disposable.dispose();
                // A failed read or failed JSON parse is shown the same way as a network error.
                onError(e);
            }

        }


    };

    /**
     * Writes every row with the page number and record count of this response. An empty list
     * writes nothing.
     */
    public Result addToCat(Result cateResult) {
        List<Status> statuses = cateResult.list;
        for (int i = 0; i < statuses.size(); i++) {
            Status status = statuses.get(i);
            // Each row is saved with the page number and the total record count of its response.
            databaseHelper.createStatus(status, cateResult.pageNo, cateResult.totalRec);
        }
        return cateResult;
    }

    /**
     * Observable.just runs the database query on the calling thread when the chain is built, and
     * subscribeOn and observeOn only move where the result is delivered. The Observer's other
     * callbacks do nothing.
     */
    public void getList() throws IOException {
        Observable.just(databaseHelper.getStatusByCatId(category.id))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ArrayList<Status>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(ArrayList<Status> statuses) {
                        // Replaces the list the adapter was built with, so later server pages are
                        // appended to the cached rows.
                        mQuotes = statuses;
                        if (mQuotes.size() > 0) {
                            // The last cached row gives the newest page stored and the page count,
                            // which lets load more continue from there.
                            Status status = mQuotes.get(mQuotes.size() - 1);
                            pageNumber = status.currentPages;
                            totalPages = status.totallPages;
                            mImagesProgress.setVisibility(View.GONE);
                            mImageRecycler.setVisibility(View.VISIBLE);
                            mImagesErrorView.setVisibility(View.GONE);
                            updateAdapter(mQuotes);
                        } else {
                            // Nothing is cached yet, so the first page comes from the server, with
                            // pageNumber still 0.
                            showAllQuoteByCatId();
                        }
                    }

                    @Override
                    public void onError(Throwable error) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * Appends the page to mQuotes and refreshes the adapter, then saves it. Observable.just calls
     * addToCat at once on the calling thread, so the database writes finish before anything
     * subscribes, and the Observer's callbacks do nothing.
     */
    public void createPopular(Result statusResult) throws IOException {
        mQuotes.addAll(statusResult.list);
        updateAdapter(mQuotes);
        Observable.just(addToCat(statusResult))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Result>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(Result statusResult) {

                    }

                    @Override
                    public void onError(Throwable error) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * Loads the banner only when Const.isAd() is true; the request registers one test device.
     */
    public void initializeBannerAdMob() {
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build();
        if (Const.isAd())
            mAdView.loadAd(adRequest);
    }

    /**
     * Starts loading the inherited interstitial and sets up the Facebook interstitial, the banner
     * and the rewarded video. It then makes ivAds fade from 0 to full alpha over 1000 ms, starting
     * after 20 ms, reversing and repeating without end.
     */
    private void initializeAds() {
        getInterstitial().loadAd(new AdRequest.Builder().build());
        initializeFacebookInterstitial();
        initializeBannerAdMob();
        initializeRewardListener();
        Animation anim = new AlphaAnimation(0.0f, 1.0f);
        anim.setDuration(1000); //You can manage the blinking time with this parameter
        anim.setStartOffset(20);
        anim.setRepeatMode(Animation.REVERSE);
        anim.setRepeatCount(Animation.INFINITE);
        ivAds.startAnimation(anim);
    }

    /**
     * Shows the Facebook interstitial as soon as it loads, so a loadAd call from displayAds leads
     * straight to a display; load errors are only logged.
     */
    private void initializeFacebookInterstitial() {
        getInterstitialFaceBook().setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {
                L.m("Facebook" + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                getInterstitialFaceBook().show();
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
    }

    /**
     * Creates the interstitial on first use from the activity and the string resource id, then
     * returns the same instance on every later call.
     */
    private InterstitialAd getInterstitialFaceBook() {
        if (interstitialFbAd == null) {
            interstitialFbAd = new InterstitialAd(getActivity(), getString(R.string.facebook_interstitial_id));
            return interstitialFbAd;
        } else
            return interstitialFbAd;
    }

    /**
     * Runs only when Const.isAd() is true. It shows the rewarded video if one is loaded and hides
     * the icon until the video is closed; otherwise it shows the gift interstitial if that is
     * loaded; otherwise it calls show on the Facebook interstitial.
     */
    @OnClick(R.id.ivAds)
    void loadReward() {
        if (Const.isAd()) {
            if (mRewardedVideoAd.isLoaded()) {
                logEvent("Reward Videos");
                mRewardedVideoAd.show();
                ivAds.setVisibility(View.INVISIBLE);
            } else if (getInterstitialGift().isLoaded()) {
                logEvent("Interstitial gift");
                getInterstitialGift().show();
            } else {
                getInterstitialFaceBook().show();
            }
        }
    }

    /**
     * Gets the rewarded video instance for the activity, registers this fragment as its listener
     * and starts the first load.
     */
    public void initializeRewardListener() {
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(getActivity());
        mRewardedVideoAd.setRewardedVideoAdListener(this);
        loadRewardedVideoAd();
    }

    private void loadRewardedVideoAd() {
        mRewardedVideoAd.loadAd(getString(R.string.g_admob_reward_id), new AdRequest.Builder().build());
    }

    @Override
    public void onRewardedVideoAdLoaded() {

    }

    @Override
    public void onRewardedVideoAdOpened() {

    }

    @Override
    public void onRewardedVideoStarted() {

    }

    /**
     * Brings the icon back, queues the next video and thanks the user.
     */
    @Override
    public void onRewardedVideoAdClosed() {
        ivAds.setVisibility(View.VISIBLE);
        loadRewardedVideoAd();
        CommonMethods.showToast(getActivity(), "Thank you for yours appreciation!");
    }

    @Override
    public void onRewarded(RewardItem rewardItem) {

    }

    @Override
    public void onRewardedVideoAdLeftApplication() {

    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {

    }

    /**
     * Passes resume, pause and destroy on to the rewarded video ad.
     */
    @Override
    public void onResume() {
        mRewardedVideoAd.resume(getActivity());
        super.onResume();
    }

    @Override
    public void onPause() {
        mRewardedVideoAd.pause(getActivity());
        super.onPause();
    }

    @Override
    public void onDestroy() {
        mRewardedVideoAd.destroy(getActivity());
        // A page request still running when the screen goes away is dropped.
        if (disposable != null)
            disposable.dispose();
        super.onDestroy();
    }

    /**
     * Only starts a load when showAdRequest() allows it; the ad is shown later, in onAdLoaded.
     */
    private void displayAds() {
        if (showAdRequest()) {
            getInterstitialFaceBook().loadAd();
        }
    }
}
