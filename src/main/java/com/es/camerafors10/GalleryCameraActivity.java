/*
 * Shows the media in the app's "Camera For S10" folder as a swipeable full-screen pager. Items
 * arrive from CPHelper on an IO thread and collect in mediaItems, newest first; one list backs
 * both the main pager and the slideshow pager. Each page change updates the date header and shows
 * only the actions that fit that item. Share, delete and edit first show an interstitial and run
 * in its callback; rename, delete and rotate act on the item at the pager's current index. Rx
 * subscriptions are collected so they can be disposed in onDestroy.
 */
package com.es.camerafors10;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.es.camerafors10.adapter.ViewPagerAdapter;
import com.es.camerafors10.common.CustomTextView;
import com.es.camerafors10.fragment.GifFragment;
import com.es.camerafors10.fragment.SingleMediaFragment;
import com.es.camerafors10.fragment.VideoFragment;
import com.es.camerafors10.metadata.MetaDataItem;
import com.es.camerafors10.utils.Album;
import com.es.camerafors10.utils.CPHelper;
import com.es.camerafors10.utils.LegacyCompatFileProvider;
import com.es.camerafors10.utils.Media;
import com.es.camerafors10.utils.MediaHelper;
import com.es.camerafors10.utils.StringUtils;
import com.es.camerafors10.utils.preference.Prefs;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class GalleryCameraActivity extends AppCompatActivity {

    ViewPager gallery_pager;
    ImageView iv_back, iv_menu;
    MediaPagerAdapter pAdapter;
    CardView cardMenuList;
    RelativeLayout rlMenuList;
    TextView tvSlideshow, tvRotate, tvDetail, tvSetas, tvRename, tvShowOnMap;
    LinearLayout ll_edit, ll_share, ll_delete, ll_detail;
    TextView tvError;
    /**
     * The one list behind the main pager's adapter, which reads its size and items on every
     * refresh, and the slideshow adapter, which is given this same reference. Every index taken
     * from gallery_pager or vpSlideShow is looked up here, so the list must stay sorted and in
     * step with the adapters before an index is used.
     */
    List<Media> mediaItems = new ArrayList<>();
    File file;
    /**
     * Rebuilt by loadAlbum for each reload and passed to CPHelper.getMedia to choose which
     * folder's media is queried.
     */
    private Album album;

    RelativeLayout rlSlideShow, rlHideShow;
    ViewPager vpSlideShow;
    ViewPagerAdapter viewAdapter;
    /** Runs the slideshow's one chain of steps. */
    private final Handler slideHandler = new Handler();
    /**
     * Maps each page position to the live fragment that the pager created for it. instantiateItem
     * adds entries and destroyItem removes them, so only pages inside the pager's kept range are
     * present.
     */
    private SparseArray<Fragment> registeredFragments = new SparseArray<>();

    RelativeLayout rlProgress;

    CustomTextView tvTitleName, tvTitleTime;
    /**
     * When true, a reload keeps the pager on its current page instead of going back to the newest
     * item.
     */
    boolean isImageEdited = false;

    private AdView mAdView;
    private FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Binds the views, starts the ad and analytics, sets up the pager and wires every menu and
     * toolbar action. The album itself is loaded later by a delayed task, not here.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        gallery_pager = findViewById(R.id.gallery_pager);
        iv_back = findViewById(R.id.iv_back);
        iv_menu = findViewById(R.id.iv_menu);
        cardMenuList = findViewById(R.id.cardMenuList);
        rlMenuList = findViewById(R.id.rlMenuList);
        tvSlideshow = findViewById(R.id.tvSlideshow);
        tvRotate = findViewById(R.id.tvRotate);
        tvRename = findViewById(R.id.tvRename);
        tvSetas = findViewById(R.id.tvSetas);
        tvDetail = findViewById(R.id.tvDetail);
        tvShowOnMap = findViewById(R.id.tvShowOnMap);
        ll_edit = findViewById(R.id.ll_edit);
        ll_share = findViewById(R.id.ll_share);
        ll_delete = findViewById(R.id.ll_delete);
        ll_detail = findViewById(R.id.ll_detail);
        tvError = findViewById(R.id.tvError);
        rlSlideShow = findViewById(R.id.rlSlideShow);
        vpSlideShow = findViewById(R.id.vpSlideShow);
        rlHideShow = findViewById(R.id.rlHideShow);
        rlProgress = findViewById(R.id.rlProgress);
        tvTitleName = findViewById(R.id.tvTitleName);
        tvTitleTime = findViewById(R.id.tvTitleTime);

        // Clears an app-wide flag on the application object whenever this screen opens.
        MyApp.getInstance().isFromPuzzle = false;

        // A failure to set up preferences is printed and ignored, so the screen still opens.
        try {
            Prefs.init(GalleryCameraActivity.this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The album folder sits directly under the external storage root; loadAlbum rebuilds this
        // same path on every reload.
        file = new File(Environment.getExternalStorageDirectory() + File.separator + "Camera For S10");
        album = new Album(file.getAbsolutePath(), "Camera For S10");


        pAdapter = new MediaPagerAdapter(getSupportFragmentManager());
        gallery_pager.setAdapter(pAdapter);

        // The first load runs 500 ms after creation on the main thread, so the empty pager is
        // shown before items arrive.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadAlbum();
            }
        }, 500);

        // The header and the action bar are updated in onPageScrolled, which fires many times
        // during each drag with the index of the page the user is leaving or entering, so the
        // labels follow the swipe as it happens.
        gallery_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Yesterday is exactly 24 hours before now, 1000 * 60 * 60 * 24 = 86,400,000 ms,
                // which still fits in an int. Day, month and year are compared to choose "Today"
                // or "Yesterday".
                Date yesterday = new Date(System.currentTimeMillis() - (1000 * 60 * 60 * 24));
                Date current = new Date(System.currentTimeMillis());

                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd MMMM yyyy");
                String formattedYesterday = simpleDateFormat.format(yesterday);
                String formattedCurrent = simpleDateFormat.format(current);

                // The item's modification time is formatted with the same day-month-year pattern
                // as today and yesterday and compared as text. An item saved earlier today shows
                // "Today" with its clock time, such as "09:05 AM"; one from any older day shows
                // its day and month name with no year.
                if (formattedCurrent.equalsIgnoreCase(DateFormat.format("dd MMMM yyyy", new Date(mediaItems.get(position).getDateModified())).toString())) {
                    tvTitleName.setText("Today");
                    tvTitleTime.setText(DateFormat.format("hh:mm a", new Date(mediaItems.get(position).getDateModified())).toString());
                } else if (formattedYesterday.equalsIgnoreCase(DateFormat.format("dd MMMM yyyy", new Date(mediaItems.get(position).getDateModified())).toString())) {
                    tvTitleName.setText("Yesterday");
                    tvTitleTime.setText(DateFormat.format("hh:mm a", new Date(mediaItems.get(position).getDateModified())).toString());
                } else {
                    tvTitleName.setText(DateFormat.format("dd MMMM", new Date(mediaItems.get(position).getDateModified())).toString());
                    tvTitleTime.setText(DateFormat.format("hh:mm a", new Date(mediaItems.get(position).getDateModified())).toString());
                }

                // Videos and GIFs hide edit, rotate and set-as, which apply only to still images;
                // details stays visible for every kind.
                if (mediaItems.get(position).isVideo() || mediaItems.get(position).isGif()) {
                    ll_edit.setVisibility(View.GONE);
                    tvRotate.setVisibility(View.GONE);
                    ll_detail.setVisibility(View.VISIBLE);
                    tvSetas.setVisibility(View.GONE);
                } else {
                    ll_edit.setVisibility(View.VISIBLE);
                    tvRotate.setVisibility(View.VISIBLE);
                    ll_detail.setVisibility(View.VISIBLE);
                    tvSetas.setVisibility(View.VISIBLE);
                }

                // Both coordinates must be non-zero, so an item whose latitude or longitude is
                // exactly 0 is treated as having no location and the map action is hidden.
                if (mediaItems.get(position).getLatitude() != 0 && mediaItems.get(position).getLongitude() != 0)
                    tvShowOnMap.setVisibility(View.VISIBLE);
                else tvShowOnMap.setVisibility(View.GONE);


            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // The full-screen layer behind the menu card catches outside taps and closes the menu; the
        // card and this layer are always shown and hidden together.
        rlMenuList.setOnClickListener(view -> {
            cardMenuList.setVisibility(View.GONE);
            rlMenuList.setVisibility(View.GONE);
        });

        // Toggles the menu, keying on the card's visibility for both views.
        iv_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (cardMenuList.getVisibility() == View.VISIBLE) {
                    cardMenuList.setVisibility(View.GONE);
                    rlMenuList.setVisibility(View.GONE);
                } else {
                    cardMenuList.setVisibility(View.VISIBLE);
                    rlMenuList.setVisibility(View.VISIBLE);
                }
            }
        });

        ll_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The share intent is built only inside the ad callback, so nothing is shared
                // until the interstitial step has finished.
                loadintertialads.getInstance().displayInterstitial(GalleryCameraActivity.this, new loadintertialads.MyCallback() {
                    @Override
                    public void callbackCall() {
                        try {

                            // The authority must equal the FileProvider authority declared for
                            // this package, or getUriForFile throws and the share is skipped. The
                            // MIME type is the shared item's own.
                            Uri bmpUri = FileProvider.getUriForFile(GalleryCameraActivity.this,
                                    getPackageName() + ".provider",
                                    new File(mediaItems.get(gallery_pager.getCurrentItem()).getPath()));

                            Intent shareIntent = new Intent();
                            shareIntent.setAction(Intent.ACTION_SEND);
                            shareIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);
                            shareIntent.setType(mediaItems.get(gallery_pager.getCurrentItem()).getMimeType());
                            startActivityForResult(Intent.createChooser(shareIntent, "Share File"), 33);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
        tvDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cardMenuList.setVisibility(View.GONE);
                rlMenuList.setVisibility(View.GONE);
                showDetailsDialog();
            }
        });
        tvRename.setOnClickListener(view -> {
            cardMenuList.setVisibility(View.GONE);
            rlMenuList.setVisibility(View.GONE);
            showRenameDialog();
        });
        tvSetas.setOnClickListener(view -> {
            cardMenuList.setVisibility(View.GONE);
            rlMenuList.setVisibility(View.GONE);
            useMediaAs();
        });
        // Each tap turns the current image a further 90 degrees; rotateMedia also closes the menu.
        tvRotate.setOnClickListener(view -> rotateMedia(90));
        ll_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The delete confirmation opens only after the interstitial callback runs.
                loadintertialads.getInstance().displayInterstitial(GalleryCameraActivity.this, new loadintertialads.MyCallback() {
                    @Override
                    public void callbackCall() {
                        cardMenuList.setVisibility(View.GONE);
                        rlMenuList.setVisibility(View.GONE);
                        showDeleteConfirmationDialog();
                    }
                });
            }
        });
        tvSlideshow.setOnClickListener(view -> {
            cardMenuList.setVisibility(View.GONE);
            rlMenuList.setVisibility(View.GONE);
            startSlideShow();
        });
        ll_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The editor gets only the file path of the current item, not the Media object.
                loadintertialads.getInstance().displayInterstitial(GalleryCameraActivity.this, new loadintertialads.MyCallback() {
                    @Override
                    public void callbackCall() {
                        cardMenuList.setVisibility(View.GONE);
                        rlMenuList.setVisibility(View.GONE);
                        Intent intent = new Intent(GalleryCameraActivity.this, EditCameraImageActivity.class);
                        intent.putExtra("FilePath", mediaItems.get(gallery_pager.getCurrentItem()).getPath());
                        startActivity(intent);
                    }
                });
            }
        });
        tvShowOnMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cardMenuList.setVisibility(View.GONE);
                rlMenuList.setVisibility(View.GONE);
                String uriBegin = "http://maps.google.com/maps?q=loc:";
                // Locale.ENGLISH makes the decimal separator a dot on every device; with %f each
                // coordinate has six decimals, so 12.5 and 77.25 become "12.500000,77.250000"
                // after the "q=loc:" prefix.
                String query = String.format(Locale.ENGLISH, uriBegin + "%f,%f",
                        mediaItems.get(gallery_pager.getCurrentItem()).getLatitude(), mediaItems.get(gallery_pager.getCurrentItem()).getLongitude());
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(query));
                startActivity(i);
            }
        });
        // Closing the slideshow stops its timer and moves the main pager to the slideshow's
        // current page, so the user lands on the last image shown.
        rlHideShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rlSlideShow.setVisibility(View.GONE);
                slideHandler.removeCallbacksAndMessages(null);
                gallery_pager.setCurrentItem(vpSlideShow.getCurrentItem());
            }
        });
        ll_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cardMenuList.setVisibility(View.GONE);
                rlMenuList.setVisibility(View.GONE);
                showDetailsDialog();
            }
        });

    }

    /**
     * When the app-wide edit flag is set, the flag is cleared and the album is reloaded after 500
     * ms, so edited files show up; otherwise the existing list is kept.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (MyApp.getInstance().isFromEdit) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    MyApp.getInstance().isFromEdit = false;

                    loadAlbum();
                }
            }, 500);
        }
        mFirebaseAnalytics.setCurrentScreen(this, "CurrentScreen: " + getClass().getSimpleName(), null);
    }

    Float Latitude;
    Float Longitude;

    /**
     * Joins the two boxed coordinate fields with a comma; a field that was never set prints as
     * "null".
     */
    @Override
    public String toString() {

        return Latitude + ", " + Longitude;
    }

    /**
     * Empties the list, shows the progress view and streams the folder's media back in. The
     * subscription is kept by disposeLater so it is cut off in onDestroy.
     */
    private void loadAlbum() {
        rlProgress.setVisibility(View.VISIBLE);
        // The adapter is told about the empty list at once, so the pager drops its old pages
        // before new items arrive.
        mediaItems.clear();
        pAdapter.notifyDataSetChanged();
        file = new File(Environment.getExternalStorageDirectory() + File.separator + "Camera For S10");

        album = new Album(file.getAbsolutePath(), "Camera For S10");

        // Media are read on an IO thread and each one is delivered to the main thread, where every
        // list and view change in these callbacks happens.
        disposeLater(CPHelper.getMedia(GalleryCameraActivity.this, album).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(media -> {
            mediaItems.add(media);
            // newest first
            Collections.sort(mediaItems, new Comparator<Media>() {
                @Override
                public int compare(Media media, Media t1) {
                    return t1.getDateModified().compareTo(media.getDateModified());
                }
            });

            if (mediaItems.size()==0) {
                tvError.setVisibility(View.VISIBLE);
                rlProgress.setVisibility(View.GONE);
            } else {
                pAdapter.notifyDataSetChanged();
                tvError.setVisibility(View.GONE);
                // A refresh is posted 500 ms after each delivered item, so the header and action
                // views are set once per item, each time from whatever item is first in the list
                // when the task runs.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        // Passes the current item count to the application object.
                        MyApp.getInstance().setSize(mediaItems.size());

                        Date yesterday = new Date(System.currentTimeMillis() - (1000 * 60 * 60 * 24));
                        Date current = new Date(System.currentTimeMillis());

                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd MMMM yyyy");
                        String formattedYesterday = simpleDateFormat.format(yesterday);
                        String formattedCurrent = simpleDateFormat.format(current);

                        if (formattedCurrent.equalsIgnoreCase(DateFormat.format("dd MMMM yyyy", new Date(mediaItems.get(0).getDateModified())).toString())) {
                            tvTitleName.setText("Today");
                            tvTitleTime.setText(DateFormat.format("hh:mm a", new Date(mediaItems.get(0).getDateModified())).toString());
                        } else if (formattedYesterday.equalsIgnoreCase(DateFormat.format("dd MMMM yyyy", new Date(mediaItems.get(0).getDateModified())).toString())) {
                            tvTitleName.setText("Yesterday");
                            tvTitleTime.setText(DateFormat.format("hh:mm a", new Date(mediaItems.get(0).getDateModified())).toString());
                        } else {
                            tvTitleName.setText(DateFormat.format("dd MMMM", new Date(mediaItems.get(0).getDateModified())).toString());
                            tvTitleTime.setText(DateFormat.format("hh:mm a", new Date(mediaItems.get(0).getDateModified())).toString());
                        }
                        // item starts at 0 and takes the pager's current index only when
                        // isImageEdited is set.
                        int item = 0;
                        if (isImageEdited) {
                            gallery_pager.setCurrentItem(gallery_pager.getCurrentItem());
                            item = gallery_pager.getCurrentItem();
                        } else {
                            gallery_pager.setCurrentItem(0);
                        }

                        if (mediaItems.get(0).isVideo() || mediaItems.get(0).isGif()) {
                            ll_edit.setVisibility(View.GONE);
                            tvRotate.setVisibility(View.GONE);
                            ll_detail.setVisibility(View.VISIBLE);
                        } else {
                            ll_edit.setVisibility(View.VISIBLE);
                            tvRotate.setVisibility(View.VISIBLE);
                            ll_detail.setVisibility(View.VISIBLE);
                        }

                        rlProgress.setVisibility(View.GONE);
                        if (mediaItems.get(0).getLatitude() != 0 && mediaItems.get(item).getLongitude() != 0)
                            tvShowOnMap.setVisibility(View.VISIBLE);
                        else tvShowOnMap.setVisibility(View.GONE);
                    }
                }, 500);
            }
        }, e -> {
            // A load failure hides the progress view and shows the error message in a short toast;
            // the list keeps any items already delivered.
            rlProgress.setVisibility(View.GONE);
            Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
        }, () -> {
            // No item was emitted: the folder holds no media.
            if (mediaItems.isEmpty()) {
                tvError.setVisibility(View.VISIBLE);
                rlProgress.setVisibility(View.GONE);
            }
        }));
    }

    /**
     * Offers the current item to other apps with ACTION_ATTACH_DATA. The content URI comes from
     * LegacyCompatFileProvider, read and write grants go with it, and the item's MIME type is set
     * both on the data and as an extra.
     */
    private void useMediaAs() {
        Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        intent.setDataAndType(LegacyCompatFileProvider.getUri(this, mediaItems.get(gallery_pager.getCurrentItem()).getFile()),
                mediaItems.get(gallery_pager.getCurrentItem()).getMimeType());
        intent.putExtra("mimeType", mediaItems.get(gallery_pager.getCurrentItem()).getMimeType());
        startActivity(Intent.createChooser(intent, "Use as"));
    }

    /**
     * Builds the details dialog for the current item from two sources: metadata read from the
     * item's URI, and fields of the Media object itself.
     */
    private void showDetailsDialog() {

        MetaDataItem metaDataItem = MetaDataItem.getMetadata(GalleryCameraActivity.this, mediaItems.get(gallery_pager.getCurrentItem()).getUri());
        AlertDialog.Builder builder = new AlertDialog.Builder(GalleryCameraActivity.this);
        View dialogView = LayoutInflater.from(GalleryCameraActivity.this).inflate(R.layout.image_dialog_details, null);
        builder.setView(dialogView);
        CustomTextView tvPathValue = dialogView.findViewById(R.id.tvPathValue);
        TextView tvTypeValue = dialogView.findViewById(R.id.tvTypeValue);
        TextView tvSizeValue = dialogView.findViewById(R.id.tvSizeValue);
        TextView tvOrientationValue = dialogView.findViewById(R.id.tvOrientationValue);
        TextView tvResolutionValue = dialogView.findViewById(R.id.tvResolutionValue);
        TextView tvDateValue = dialogView.findViewById(R.id.tvDateValue);
        TextView tvTimeValue = dialogView.findViewById(R.id.tvTimeValue);

        FrameLayout frameLayout = dialogView.findViewById(R.id.frameLayout);

        // The dialog's frame hosts an ad that loads into it.
        loadintertialads.getInstance().refreshAd(GalleryCameraActivity.this, frameLayout);
        AlertDialog dialog = builder.create();
        // A transparent window background lets the inflated layout draw the dialog's own shape.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        Media media = mediaItems.get(gallery_pager.getCurrentItem());

        if (!TextUtils.isEmpty(media.getDisplayPath())) {
            tvPathValue.setText(media.getDisplayPath());
        } else {
            tvPathValue.setVisibility(View.GONE);
        }

        // Resolution is set only when the metadata has one; otherwise the view keeps its layout
        // text.
        if (!TextUtils.isEmpty(metaDataItem.getResolution())) {
            tvResolutionValue.setText(metaDataItem.getResolution());
        }

        if (!TextUtils.isEmpty(media.getMimeType())) {
            tvTypeValue.setText(media.getMimeType());
        } else {
            tvTypeValue.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(String.valueOf(media.getSize()))) {
            tvSizeValue.setText(formatFileSize(media.getSize()));
        } else {
            tvSizeValue.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(String.valueOf(media.getOrientation()))) {
            tvOrientationValue.setText(String.valueOf(media.getOrientation()));
        } else {
            tvOrientationValue.setVisibility(View.GONE);
        }

        // Date and time come from the same modification time, shown as month, day and year with a
        // 12-hour clock that includes seconds.
        tvDateValue.setText(DateFormat.format("MMM dd, yyyy", new Date(media.getDateModified())).toString());
        tvTimeValue.setText(DateFormat.format("hh:mm:ss a", new Date(media.getDateModified())).toString());
        dialog.show();
    }

    /**
     * Turns a byte count into the largest unit whose value is strictly above 1, dividing by 1024
     * at each step and keeping two decimals. 1,572,864 gives kb 1536 and mb 1.5, so "1.50 MB".
     * Because the test is strictly greater, exactly 1024 bytes gives kb 1.0 and falls through to
     * "1024.00 Bytes"; 0 gives "0.00 Bytes".
     */
    public static String formatFileSize(long size) {
        double dsize = size;
        double kb = dsize / 1024;
        double mb = kb / 1024;
        double gb = mb / 1024;
        double tb = gb / 1024;
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        // Units are tried from largest to smallest, so the first one above 1 wins.
        if (tb > 1) {
            return decimalFormat.format(tb).concat(" TB");
        } else if (gb > 1) {
            return decimalFormat.format(gb).concat(" GB");
        } else if (mb > 1) {
            return decimalFormat.format(mb).concat(" MB");
        } else if (kb > 1) {
            return decimalFormat.format(kb).concat(" KB");
        } else {
            return decimalFormat.format(dsize).concat(" Bytes");
        }
    }

    /**
     * Shows a rename dialog prefilled with the current item's name as
     * StringUtils.getPhotoNameByPath extracts it from the path.
     */
    private void showRenameDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(GalleryCameraActivity.this);
        View dialogView = LayoutInflater.from(GalleryCameraActivity.this).inflate(R.layout.image_rename_dialog, null);
        builder.setView(dialogView);
        AlertDialog dialog = builder.create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        EditText etRename = dialogView.findViewById(R.id.etRename);
        Button btnCancel = dialogView.findViewById(R.id.btnCancel);
        Button btnOk = dialogView.findViewById(R.id.btnOK);

        etRename.setText(StringUtils.getPhotoNameByPath(mediaItems.get(gallery_pager.getCurrentItem()).getPath()));

        btnCancel.setOnClickListener(view -> dialog.dismiss());

        btnOk.setOnClickListener(view -> {
            // Empty input keeps the dialog open and returns focus to the field.
            if (TextUtils.isEmpty(etRename.getText().toString())) {
                Toast.makeText(GalleryCameraActivity.this, "Enter file name!", Toast.LENGTH_SHORT).show();
                etRename.requestFocus();
            } else {
                dialog.dismiss();
                Media media = mediaItems.get(gallery_pager.getCurrentItem());
                boolean success = MediaHelper.renameMedia(getApplicationContext(), media, etRename.getText().toString());
                // RESULT_OK is set whether or not the rename succeeds; a failure is reported only
                // by a toast.
                setResult(Activity.RESULT_OK);
                if (!success) {
                    StringUtils.showToast(getApplicationContext(), "Unable to rename this file");
                }
            }
        });
        dialog.show();
    }

    /**
     * Pages over mediaItems, picking a fragment type for each item and recording live fragments in
     * registeredFragments so other actions can reach the one on screen.
     */
    private class MediaPagerAdapter extends FragmentStatePagerAdapter {

        public MediaPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mediaItems.size();
        }

        @NonNull
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Records whatever fragment the base class returns for the position, whether it was
            // created new or restored.
            final Fragment fragment = (Fragment) super.instantiateItem(container, position);
            registeredFragments.put(position, fragment);
            return fragment;
        }

        /**
         * Video takes priority over GIF, and every other item opens as a single still image.
         */
        @Override
        public Fragment getItem(int i) {
            Media media = mediaItems.get(i);
            if (media.isVideo()) {
                return VideoFragment.newInstance(media);
            } else if (media.isGif()) {
                return GifFragment.newInstance(media);
            } else {
                return SingleMediaFragment.newInstance(mediaItems.get(i));
            }
        }

        // forces pages to be recreated on every data change
        @Override
        public int getItemPosition(@NonNull Object object) {
            return POSITION_NONE;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The entry is removed before the base class destroys the fragment, so lookups never
            // return a destroyed page.
            registeredFragments.remove(position);
            super.destroyItem(container, position, object);
        }

        /**
         * Returns null for a position whose page is not currently live.
         */
        public Fragment getRegisteredFragment(int position) {
            return registeredFragments.get(position);
        }
    }

    /**
     * Rotates only when the page on screen is a still-image fragment; for a video or GIF page, or
     * a page not yet registered, nothing changes beyond closing the menu.
     */
    private void rotateMedia(int angle) {
        cardMenuList.setVisibility(View.GONE);
        rlMenuList.setVisibility(View.GONE);

        Fragment fragment = pAdapter.getRegisteredFragment(gallery_pager.getCurrentItem());
        if (fragment instanceof SingleMediaFragment) {
            SingleMediaFragment singleMediaFragment = (SingleMediaFragment) fragment;
            singleMediaFragment.rotateImage(angle);
        }
    }

    /**
     * Asks before deleting; only the yes button leads to deleteCurrentMedia, and RESULT_OK is set
     * before the delete starts.
     */
    private void showDeleteConfirmationDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(GalleryCameraActivity.this);
        View dialogView = LayoutInflater.from(GalleryCameraActivity.this).inflate(R.layout.image_confirmation_dialog, null);
        builder.setView(dialogView);
        AlertDialog dialog = builder.create();

        RelativeLayout btnNo = dialogView.findViewById(R.id.btnNo);
        RelativeLayout btnYes = dialogView.findViewById(R.id.btnYes);
        btnNo.setOnClickListener(view -> dialog.dismiss());
        btnYes.setOnClickListener(view -> {
            dialog.dismiss();
            setResult(Activity.RESULT_OK);
            deleteCurrentMedia();
        });
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }

    /**
     * The item is chosen by the pager's index when delete starts. MediaHelper.deleteMedia runs on
     * an IO thread; each deleted item is removed from the list on the main thread, and the adapter
     * is refreshed only when the stream completes.
     */
    private void deleteCurrentMedia() {
        Media media = mediaItems.get(gallery_pager.getCurrentItem());
        disposeLater(MediaHelper.deleteMedia(getApplicationContext(), media).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(media1 -> {
                    // Removal goes by the emitted object, not by index, so a page change made
                    // during the delete does not affect which entry is removed.
                    mediaItems.remove(media1);
                    setResult(Activity.RESULT_OK);

                    // Deleting the last item closes the screen with RESULT_OK instead of leaving
                    // an empty pager.
                    if (mediaItems.size() == 0) displayAlbums();
                }, error -> Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_SHORT).show(),
                () -> pAdapter.notifyDataSetChanged()));
    }

    /**
     * Returns RESULT_OK to the caller and finishes this screen.
     */
    private void displayAlbums() {
        setResult(Activity.RESULT_OK);
        finish();
    }

    /**
     * Collects every Rx subscription from loading and deleting so all of them can be cancelled
     * together.
     */
    CompositeDisposable disposables = new CompositeDisposable();

    public void disposeLater(Disposable disposable) {
        disposables.add(disposable);
    }

    @Override
    protected void onDestroy() {
        // Disposing first stops pending callbacks before the views are destroyed; per RxJava,
        // anything added after this is disposed right away.
        disposables.dispose();
        super.onDestroy();
    }


    /**
     * Opens the slideshow over the gallery using the same item list, always starting from the
     * slideshow pager's current page. Any earlier timer is cleared before a new chain starts, so
     * two chains never advance the pages at once.
     */
    private void startSlideShow() {
        rlSlideShow.setVisibility(View.VISIBLE);
        viewAdapter = new ViewPagerAdapter(GalleryCameraActivity.this, mediaItems);
        vpSlideShow.setAdapter(viewAdapter);

        vpSlideShow.setPageTransformer(true, new ViewPager.PageTransformer() {

            @Override
            public void transformPage(View page, float position) {
                // Shifting each page back by its scroll offset holds all pages in place, so paging
                // becomes a crossfade: at position 0.25 the page has alpha 0.75, and at -1 or 1
                // and beyond it is invisible.
                page.setTranslationX(-position * page.getWidth());

                if (position <= -1.0F || position >= 1.0F) {
                    page.setAlpha(0.0F);
                } else if (position == 0.0F) {
                    page.setAlpha(1.0F);
                } else {
                    // position is between -1.0F & 0.0F OR 0.0F & 1.0F
                    page.setAlpha(1.0F - Math.abs(position));
                }
            }
        });
        slideHandler.removeCallbacksAndMessages(null);
        animate();
    }

    /**
     * Schedules one advance 3.5 seconds ahead, and each advance schedules the next, so pages move
     * every 3.5 seconds. The chain stops by itself on the last item and is otherwise cut off by
     * clearing slideHandler.
     */
    private void animate() {
        // With a single item, index 0 is already the last, so nothing is scheduled; with an empty
        // list the check compares against -1 and an advance is posted.
        if (vpSlideShow.getCurrentItem() != (mediaItems.size() - 1)) {
            slideHandler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    int item = vpSlideShow.getCurrentItem() + 1;
                    vpSlideShow.setCurrentItem(item);
                    animate();
                }
            }, 3500);
        }
    }


    /**
     * Back closes the open menu first, then the slideshow together with its timer, and only then
     * leaves the screen.
     */
    @Override
    public void onBackPressed() {
        if (rlMenuList.getVisibility() == View.VISIBLE) {
            cardMenuList.setVisibility(View.GONE);
            rlMenuList.setVisibility(View.GONE);
        } else if (rlSlideShow.getVisibility() == View.VISIBLE) {
            rlSlideShow.setVisibility(View.GONE);
            slideHandler.removeCallbacksAndMessages(null);
        } else {
            super.onBackPressed();
        }

    }
}
