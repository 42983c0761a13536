/*
 * Base activity that builds a screen with a collapsing app bar, a header image, a hidden bottom
 * button, and either a paged RecyclerView or a layout inflated from a subclass. onCreate asks the
 * subclass for its view type, layout manager, adapter and layout id. In recycler mode a Calbedor
 * attacher calls loadMoreData, and its callbacks report the loading and loadedAllItems flags that
 * subclasses set through setters. setToolBarHeaderImage loads the header with Picasso and uses the
 * image's Palette to set the scrim and status bar colors, which the app bar listener applies as it
 * expands and collapses. onSocialLinkClicked posts a user action to the server, and share opens a
 * text share chooser.
 */
package com.brinofen.android.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.graphics.Palette;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.brinofen.android.R;
import com.brinofen.android.app.BrinoFen;
import com.brinofen.android.listener.AppBarStateChangeListener;
import com.brinofen.android.manager.DataManager;
import com.brinofen.android.manager.FontManager;
import com.brinofen.android.model.responsedata.UserActionResponseData;
import com.brinofen.android.network.NetworkClient;
import com.brinofen.android.network.NetworkRequestManager;
import com.brinofen.android.network.NetworkRequestParam;
import com.brinofen.android.network.NetworkResponseListener;
import com.brinofen.android.network.data.JsonUtil;
import com.brinofen.android.util.PictUtil;
import com.brinofen.android.util.Utility;
import com.calbedor.Calbedor;
import com.calbedor.CalbedorCallbacks;
import com.calbedor.attachers.BaseAttacher;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * <p>
 * Activity with collapsing toolbar
 */
public abstract class CollapsingToolBarActivity extends ActivityWithHelperMethods {

    private CollapsingToolbarLayout collapsingToolbar;
    private RecyclerView.Adapter recyclerAdapter;
    private RecyclerView recyclerView;
    private ImageView toolBarHeaderImageView;
    private TextView bottomButton;
    /**
     * Returned by the Calbedor hasLoadedAllItems callback; subclasses set it through
     * setLoadedAllItems.
     */
    private boolean loadedAllItems;
    /**
     * Returned by the Calbedor isLoading callback; subclasses set it through setLoading around
     * their loadMoreData work.
     */
    private boolean loading;
    /**
     * Holds a resource attribute id until a header image's palette replaces it with a real color.
     */
    int scrimColor = R.attr.colorPrimary;
    /**
     * Starts at 0, which as an ARGB color is fully transparent; the palette later sets it to a
     * darkened scrim color, and it is applied when the app bar collapses.
     */
    int statusBarColor = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // On Lollipop and later, the layout flags let content draw under the status bar so the
        // header image can reach the top of the screen.
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            int flag = window.getDecorView().getSystemUiVisibility();
            flag = flag | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            window.getDecorView().setSystemUiVisibility(flag);
            window.setStatusBarColor(this.statusBarColor);

        }
        // The layout must be set before any of the findViewById lookups below.
        setContentView(R.layout.activity_collapsing_tool_bar);

        //setup toolbar
        // Find the toolbar view inside the activity layout
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // Sets the Toolbar to act as the ActionBar for this Activity window.
        // Make sure the toolbar exists in the activity and is not null
        setSupportActionBar(toolbar);
        // setSupportActionBar has just installed the toolbar, so the action bar exists; the up
        // arrow it enables is handled in onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        //initialize collapsible tool bar
        collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id
                .collapsing_toolbar);

        toolBarHeaderImageView = (ImageView) findViewById(R.id.toolbar_header_image);

        collapsingToolbar.setCollapsedTitleTextColor(getResources().getColor(R.color.white));
        // A transparent expanded title means the title is seen only once the bar has collapsed.
        collapsingToolbar.setExpandedTitleColor(getResources().getColor(R.color.transparent));

        CollapsingToolBarActivity.ViewType viewType = getViewType();
        FrameLayout activityFrame = (FrameLayout) findViewById(R.id.content_frame);
        recyclerView = (RecyclerView) findViewById(R.id.scrollableView);

        // Only one content container stays visible: the recycler in RECYCLE_VIEW mode, otherwise
        // the frame holding the subclass layout.
        if (viewType == CollapsingToolBarActivity.ViewType.RECYCLE_VIEW) {
            activityFrame.setVisibility(View.GONE);
            //setup recycleview
            recyclerView.setHasFixedSize(true);
            //attach layout manager
            RecyclerView.LayoutManager layoutManager = getLayoutManager();
            // A subclass may return null to get a vertical LinearLayoutManager.
            if (layoutManager == null)
                layoutManager = new LinearLayoutManager(this);
            recyclerView.setLayoutManager(layoutManager);


            //attach recyclerview adapter
            recyclerAdapter = getRecyclerAdapter();
            // A null adapter leaves the recycler with no adapter set.
            if (recyclerAdapter != null) {
                recyclerView.setAdapter(recyclerAdapter);

            }

            // The callbacks read this activity's fields on each call, so the paging state lives
            // entirely in loading and loadedAllItems.
            BaseAttacher baseAttacher = Calbedor.with(recyclerView, new CalbedorCallbacks() {
                @Override
                public void onLoadMore() {
                    loadMoreData();
                }

                @Override
                public boolean isLoading() {
                    return loading;
                }

                @Override
                public boolean hasLoadedAllItems() {
                    return loadedAllItems;
                }
            });


            baseAttacher.setLoadMoreOffset(3);
            baseAttacher.start();
        } else {
            recyclerView.setVisibility(View.GONE);

            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with no parent, so the layout is added to the frame with the frame's
            // default layout params.
            View views = inflater.inflate(getViewLayoutId(), null);

            activityFrame.addView(views);
        }


        bottomButton = (TextView) findViewById(R.id.fixed_bottom_button);

        this.setFontForTextView(bottomButton, FontManager.MONTSERRAT.SEMIBOLD);
        // The button starts hidden; subclasses reach it through getBottomButton to set it up and
        // show it.
        bottomButton.setVisibility(View.GONE);

        setToolbarTitle("  ");

        final AppBarLayout appBarLayout = (AppBarLayout) findViewById(R.id.appbar);
        // Makes the status bar transparent while the bar is expanded or idle, and gives it
        // statusBarColor when it is collapsed.
        appBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                //expand
                if (state == State.EXPANDED) {
                    if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                        Window window = getWindow();
                        window.setStatusBarColor(Color.TRANSPARENT);
                    }
                }
                //collapse
                if (state == State.COLLAPSED) {
                    if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                        Window window = getWindow();
                        window.setStatusBarColor(statusBarColor);
                    }

                }
                if (state == State.IDLE) {
                    if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                        Window window = getWindow();
                        window.setStatusBarColor(Color.TRANSPARENT);
                    }
                }
            }
        });

    }

    public TextView getBottomButton() {
        return bottomButton;
    }

    public void setToolbarTitle(String title) {
        collapsingToolbar.setTitle(title);
    }

    public void setToolBarHeaderImage(String imageBase, String imageName) {


        // The requested size is the app's stored width by 180dp converted to pixels, both passed
        // as strings. For example, 180dp at density 2.0 gives 360.
        final String imageWidth = BrinoFen.getInstance().getWidth() + "";
        final String imageHeight = Utility.dipToPixels(this, 180f) + "";

        String url = PictUtil.getImgixUrl(imageBase, imageName, imageWidth,
                imageHeight);

        // If PictUtil returns an empty url, nothing is loaded and the colors keep their current
        // values.
        if (!TextUtils.isEmpty(url)) {
            Picasso.with(this).load(url).into(toolBarHeaderImageView, new com.squareup.picasso.Callback() {
                @Override
                public void onSuccess() {

                    // This cast relies on Picasso having set a BitmapDrawable; the same bitmap is
                    // then also set as the view's background.
                    Bitmap bitmap = ((BitmapDrawable) toolBarHeaderImageView.getDrawable()).getBitmap();
                    // setBackgroundDrawable is used below API 16 (Jelly Bean), where setBackground
                    // is not available.
                    if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN) {
                        toolBarHeaderImageView.setBackgroundDrawable(new BitmapDrawable(getResources(), bitmap));
                    } else {
                        toolBarHeaderImageView.setBackground(new BitmapDrawable(getResources(), bitmap));
                    }

                    // Runs asynchronously. It uses the dark vibrant swatch, or colorAccent if
                    // there is none, and darkens it for the status bar by scaling its HSV value by
                    // 0.8, so a value of 0.5 becomes 0.4. The new status color is seen only on the
                    // next collapse.
                    Palette.from(bitmap)
                            .generate(new Palette.PaletteAsyncListener() {
                                public void onGenerated(Palette palette) {
                                    scrimColor = palette.getDarkVibrantColor(getResources().getColor(R.color.colorAccent));
                                    collapsingToolbar.setContentScrimColor(scrimColor);

                                    float[] hsv = new float[3];
                                    Color.colorToHSV(scrimColor, hsv);

                                    hsv[2] *= 0.8f; // value component
                                    statusBarColor = Color.HSVToColor(hsv);
                                }
                            });
                }

                @Override
                public void onError() {

                }
            });
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean value;
        // The toolbar's up arrow closes the activity instead of navigating up.
        if (item.getItemId() == android.R.id.home) {
            finish();
            value = true;
        } else {
            value = super.onOptionsItemSelected(item);

        }
        return value;
    }


    public enum ViewType {
        RECYCLE_VIEW,
        FRAME_LAYOUT
    }

    public abstract CollapsingToolBarActivity.ViewType getViewType();

    public abstract int getViewLayoutId();

    protected abstract RecyclerView.LayoutManager getLayoutManager();

    public abstract RecyclerView.Adapter getRecyclerAdapter();

    public abstract void loadMoreData();

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public boolean isLoadedAllItems() {
        return loadedAllItems;
    }

    public void setLoadedAllItems(boolean loadedAllItems) {
        this.loadedAllItems = loadedAllItems;
    }

    public enum SOCIAL_TYPE {
        SHARE,
        LIKE,
        GETDEAL;
    }

    /**
     * Sends four parameters with call id 1. usract is the enum name in lowercase, so GETDEAL
     * becomes "getdeal". The user id comes from the stored user.
     */
    public void onSocialLinkClicked(SOCIAL_TYPE type, String screenName, String screenId) {

        List<NetworkRequestParam> allParams = new ArrayList<>();

        allParams.add(new NetworkRequestParam("userid", new DataManager(this).getUser().getUserid()));
        allParams.add(new NetworkRequestParam("screentype", screenName));
        allParams.add(new NetworkRequestParam("screenid", screenId));
        allParams.add(new NetworkRequestParam("usract", type.name().toLowerCase(Locale.ENGLISH)));


        NetworkClient.execute(1, NetworkRequestManager.getInstance().generateNetworkRequest("user_action", allParams, this), new NetworkResponseListener() {
            @Override
            public void onSuccess(int callId, String response) {
                UserActionResponseData userActionResponse = JsonUtil.getObject(response, UserActionResponseData.class);
                // A response that reports failure shows the server's message as a short toast; a
                // successful response shows nothing.
                if (!userActionResponse.getSuccess()) {
                    Toast.makeText(CollapsingToolBarActivity.this, userActionResponse.getMessage(), Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onProtocolError(int callId, String msg) {
                showProtocolErrorAlert();
            }

            @Override
            public void onCommunicationError(int callId, String msg) {
                showNetworkErrorAlert();
            }
        });

    }

    public void share(String subject, String body) {
        // Sends plain text with a subject and body through a system chooser, so the user picks the
        // app.
        Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
        shareIntent.setType("text/plain");

        shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
        shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, body);

        startActivity(Intent.createChooser(shareIntent, "Share using"));

    }
}
